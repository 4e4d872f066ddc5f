// Part of the stand-in of the ENOVIA server (the host can't be had here): the lifecycle of a web type, from its
// definition: Lifecycle.Transitions names the transitions, Lifecycle.Transition.<name> lists the state changes
// FROM>TO it makes.
package standin.server;

import java.util.ArrayList;
import java.util.List;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class Lifecycle {

	private final ENOVWebType _type;

	public Lifecycle(String type) {
		_type = ENOVWebType.getWebType(type);
	}

	/** The state a transition leads to from a state; null when it doesn't start there. */
	public String target(String transition, String state) {
		String[] changes = _type.getDefinitionList("Lifecycle.Transition." + transition);
		for (int i = 0; i < changes.length; i++)
			if (changes[i].startsWith(state + ">"))
				return changes[i].substring(state.length() + 1);
		return null;
	}

	/** The transitions that start from a state. */
	public List<String> transitions(String state) {
		List<String> names = new ArrayList<String>();
		for (String name : _type.getDefinitionList("Lifecycle.Transitions"))
			if (target(name, state) != null)
				names.add(name);
		return names;
	}
}
