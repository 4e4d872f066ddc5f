// Part of the stand-in of the ENOVIA server (the host can't be had here): transfers the ownership of the objects of
// parameter uuidList to person in organization and project (a context of the person's in the P&O data) and, when
// sendMail is true, mails the person (into the server's outbox) the comment; result object, the last one transferred.
package standin.server.cmd;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class TransferOwnershipCmd implements Handler {

	public boolean run(Call call) {
		String person = call.string("person"), org = call.string("organization"), project = call.string("project");
		if (call.server.people.getProperty("Person." + person) == null)
			return call.fail("No person " + person + ".");
		boolean inContext = false;
		for (String context : call.server.contexts(person))
			inContext |= context.endsWith("." + org + "." + project);
		if (!inContext)
			return call.fail(person + " has no context in " + org + "." + project + ".");
		for (Item item : call.items("uuidList")) {
			item.attrs.put("V_user", person);
			item.attrs.put("V_organization", org);
			item.attrs.put("V_project", project);
			if (Boolean.TRUE.equals(call.params.get("sendMail"))) {
				Map<String, String> mail = new LinkedHashMap<String, String>();
				mail.put("from", call.user);
				mail.put("fldTo", person);
				mail.put("fldSubject", "Ownership of " + item.type + " " + item.name() + " transferred to you");
				mail.put("fldMessage", call.string("comment"));
				call.server.outbox.add(mail);
			}
			call.results.put("object", item);
		}
		return true;
	}
}
