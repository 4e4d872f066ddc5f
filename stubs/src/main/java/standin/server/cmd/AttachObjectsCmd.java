// Part of the stand-in of the ENOVIA server (the host can't be had here): relates the objects of parameter
// AttachList (objects or uuids) to the object of parameter object through the relationship of parameter relationship.
package standin.server.cmd;

import java.util.List;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class AttachObjectsCmd implements Handler {

	/** Relates objects to a parent, each once; fails on an object of a type the relationship doesn't take. */
	static boolean attach(Call call, Item parent, String relation, List<Item> objects) {
		String[] types = ENOVWebType.getWebType(parent.type).getRels()._internalGetAttachTypes(relation);
		for (Item object : objects) {
			boolean allowed = false;
			for (String type : types)
				allowed |= ENOVWebType.getWebType(object.type).isA(type);
			if (!allowed)
				return call.fail(object.name() + " can't be related to " + parent.name() + " through " + relation + ".");
			if (object == parent)
				return call.fail(object.name() + " can't be related to itself.");
		}
		for (Item object : objects)
			if (!parent.related(relation).contains(object.uuid))
				parent.related(relation).add(object.uuid);
		return true;
	}

	public boolean run(Call call) {
		Item parent = call.item("object");
		if (parent == null)
			return call.fail("No object to attach to.");
		return attach(call, parent, call.string("relationship"), call.items("AttachList"));
	}
}
