// Part of the stand-in of the ENOVIA server (the host can't be had here): the lifecycle transitions that start from
// the state of the object of parameter object; result transitionList.
package standin.server.cmd;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;
import standin.server.Lifecycle;

public class GenericGetTransitionsCmd implements Handler {

	public boolean run(Call call) {
		Item item = call.item("object");
		if (item == null)
			return call.fail("No such object.");
		call.results.put("transitionList", new Lifecycle(item.type).transitions(String.valueOf(item.attrs.get("V_status"))));
		return true;
	}
}
