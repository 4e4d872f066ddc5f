// Part of the stand-in of the ENOVIA server (the host can't be had here): moves the object of parameter object along
// the transition of parameter transitionName to its target state, and records the comment transitionDesc.
package standin.server.cmd;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;
import standin.server.Lifecycle;

public class GenericApplyTransitionCmd implements Handler {

	public boolean run(Call call) {
		Item item = call.item("object");
		if (item == null)
			return call.fail("No such object.");
		String state = String.valueOf(item.attrs.get("V_status"));
		String target = new Lifecycle(item.type).target(call.string("transitionName"), state);
		if (target == null)
			return call.fail(item.name() + ": no transition " + call.string("transitionName") + " from " + state + ".");
		item.attrs.put("V_status", target);
		item.history.add(call.string("transitionName") + " " + state + ">" + target + ": " + call.string("transitionDesc"));
		return true;
	}
}
