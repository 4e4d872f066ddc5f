// Part of the stand-in of the ENOVIA server (the host can't be had here): the P&O query. It answers, as rows
// "id|first|last|project|organization|role", each person and context of the P&O data matching the patterns
// person, project, organization and role (% or * as wildcard, empty for any); a person without a context matches
// empty context patterns with empty context fields.
package standin.server.cmd;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Server;

public class VPMQueryPersonContextsCmd implements Handler {

	private static boolean matches(String pattern, String value) {
		return pattern == null || pattern.length() == 0 || Server.like(pattern.replace('%', '*'), value);
	}

	public boolean run(Call call) {
		TreeSet<String> persons = new TreeSet<String>();
		for (Enumeration e = call.server.people.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("Person.") && key.indexOf('.', "Person.".length()) < 0)
				persons.add(key.substring("Person.".length()));
		}
		List<String> rows = new ArrayList<String>();
		for (String id : persons) {
			if (!matches(call.string("person"), id))
				continue;
			String[] names = (call.server.people.getProperty("Person." + id) + ",").split(",", -1);
			String person = id + "|" + names[0] + "|" + names[1];
			List<String> contexts = call.server.contexts(id);
			if (contexts.isEmpty()) {
				if (matches(call.string("project"), "") && matches(call.string("organization"), "") && matches(call.string("role"), ""))
					rows.add(person + "|||");
				continue;
			}
			for (String context : contexts) {
				String[] parts = context.split("\\.");
				if (matches(call.string("role"), parts[0]) && matches(call.string("organization"), parts[1]) && matches(call.string("project"), parts[2]))
					rows.add(person + "|" + parts[2] + "|" + parts[1] + "|" + parts[0]);
			}
		}
		call.results.put("rows", rows);
		return true;
	}
}
