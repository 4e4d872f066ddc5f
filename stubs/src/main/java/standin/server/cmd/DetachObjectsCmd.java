// Part of the stand-in of the ENOVIA server (the host can't be had here): removes the relations, through the
// relationship of parameter relationship, between the object of parameter object and those of DetachList.
package standin.server.cmd;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class DetachObjectsCmd implements Handler {

	public boolean run(Call call) {
		Item parent = call.item("object");
		if (parent == null)
			return call.fail("No object to detach from.");
		String relation = call.string("relationship");
		for (Item object : call.items("DetachList"))
			if (!parent.related(relation).remove(object.uuid))
				return call.fail(object.name() + " is not related to " + parent.name() + " through " + relation + ".");
		return true;
	}
}
