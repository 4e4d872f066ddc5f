// Part of the stand-in of the ENOVIA server (the host can't be had here): reloads an object (parameter object, its
// uuid) as the store holds it now; result object.
package standin.server.cmd;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class RefreshCmd implements Handler {

	public boolean run(Call call) {
		Item item = call.item("object");
		if (item == null)
			return call.fail("No such object.");
		call.results.put("object", item);
		return true;
	}
}
