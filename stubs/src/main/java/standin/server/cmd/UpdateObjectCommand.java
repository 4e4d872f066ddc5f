// Part of the stand-in of the ENOVIA server (the host can't be had here): writes the editable attribute values the
// client set on an object (parameter object) to the store; result object.
package standin.server.cmd;

import java.util.Enumeration;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class UpdateObjectCommand implements Handler {

	public boolean run(Call call) {
		ENOVIDataObject object = (ENOVIDataObject) call.params.get("object");
		Item item = call.item("object");
		if (item == null)
			return call.fail("No such object.");
		for (Enumeration e = object.getAttributes(); e.hasMoreElements();) {
			ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
			if (!attr.isEditable())
				continue;
			Object value = object.getAttrValue(attr);
			if (attr.isRequired() && (value == null || value.toString().trim().length() == 0))
				return call.fail(attr.getAlias() + " is required.");
			if (value == null || value.toString().length() == 0)
				item.attrs.remove(attr.getID());
			else
				item.attrs.put(attr.getID(), value);
		}
		call.results.put("object", item);
		return true;
	}
}
