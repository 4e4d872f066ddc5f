// Part of the stand-in of the ENOVIA server (the host can't be had here): deletes the objects of parameter object
// (their uuids or the objects), and the relations to them.
package standin.server.cmd;

import java.util.List;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class DeleteObjectsCmd implements Handler {

	public boolean run(Call call) {
		List<Item> items = call.items("object");
		if (items.isEmpty())
			return call.fail("No object to delete.");
		for (Item item : items)
			call.server.remove(item.uuid);
		return true;
	}
}
