// Part of the stand-in of the ENOVIA server (the host can't be had here): creates the object the client built
// (parameter attachObject), owned by the user in their logon context, and relates it to the object of parameter object
// through the relationship of parameter relationship; result newObject.
package standin.server.cmd;

import java.util.Collections;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class AttachNewObjectCmd implements Handler {

	public boolean run(Call call) {
		Item parent = call.item("object");
		if (parent == null)
			return call.fail("No object to attach to.");
		ENOVIDataObject object = (ENOVIDataObject) call.params.get("attachObject");
		String id = object.getAttrString("V_ID");
		if (id == null || id.trim().length() == 0)
			return call.fail("An object needs an identifier (V_ID).");
		Item created = call.server.create(object, call.user, call.context);
		if (!AttachObjectsCmd.attach(call, parent, call.string("relationship"), Collections.singletonList(created))) {
			call.server.remove(created.uuid);
			return false;
		}
		call.results.put("newObject", created);
		return true;
	}
}
