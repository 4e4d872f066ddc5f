// Part of the stand-in of the ENOVIA server (the host can't be had here): checks a file of the vault (parameter
// V_VaultDoc, its uuid's bytes) in as the document the client built (parameter object: file name, size, MIME type),
// owned by the user in their logon context, and relates it to the document revision the command is set on (Files);
// the document is the command's result.
package standin.server.cmd;

import java.util.Collections;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class DocumentCheckInCmd implements Handler {

	public boolean run(Call call) {
		Item revision = call.item("#object");
		if (revision == null)
			return call.fail("No document revision to check the file in for.");
		Item document = call.server.create((ENOVIDataObject) call.params.get("object"), call.user, call.context);
		document.attrs.put("V_ID", document.attrs.get("V_name"));
		document.attrs.put("V_VaultDoc", Call.uuidOf(call.params.get("V_VaultDoc")));
		if (!AttachObjectsCmd.attach(call, revision, "Files", Collections.singletonList(document)))
			return false;
		call.results.put("#results", Collections.singletonList(document));
		return true;
	}
}
