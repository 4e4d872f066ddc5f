// Part of the stand-in of the ENOVIA server (the host can't be had here): creates the object the client built
// (parameter object), owned by the user in their logon context; result object.
package standin.server.cmd;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.server.Call;
import standin.server.Handler;

public class CreateObjectCmd implements Handler {

	public boolean run(Call call) {
		ENOVIDataObject object = (ENOVIDataObject) call.params.get("object");
		String id = object.getAttrString("V_ID");
		if (id == null || id.trim().length() == 0)
			return call.fail("An object needs an identifier (V_ID).");
		if (call.server.find(id) != null)
			return call.fail("An object " + id + " exists already.");
		call.results.put("object", call.server.create(object, call.user, call.context));
		return true;
	}
}
