// Part of the stand-in of the ENOVIA server (the host can't be had here): sends a mail, that is puts it into the
// server's outbox (mail goes nowhere else), with the fields fldTo, fldCC, fldSubject, fldMessage and fldURL and its
// sender.
package standin.server.cmd;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Call;
import standin.server.Handler;

public class SendMailCmd implements Handler {

	public boolean run(Call call) {
		Map<String, String> mail = new LinkedHashMap<String, String>();
		mail.put("from", call.user);
		for (String field : new String[] { "fldTo", "fldCC", "fldSubject", "fldMessage", "fldURL" })
			mail.put(field, call.string(field));
		call.server.outbox.add(mail);
		return true;
	}
}
