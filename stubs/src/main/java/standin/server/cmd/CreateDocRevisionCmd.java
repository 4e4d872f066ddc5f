// Part of the stand-in of the ENOVIA server (the host can't be had here): creates the document revision the client
// built (parameter object), owned by the user in their logon context, with an identifier the server generates;
// result object.
package standin.server.cmd;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class CreateDocRevisionCmd implements Handler {

	public boolean run(Call call) {
		Item revision = call.server.create((ENOVIDataObject) call.params.get("object"), call.user, call.context);
		revision.attrs.put("V_ID", String.format("DOC%06d", Long.parseLong(revision.uuid, 16)));
		call.results.put("object", revision);
		return true;
	}
}
