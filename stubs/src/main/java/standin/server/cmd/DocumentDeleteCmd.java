// Part of the stand-in of the ENOVIA server (the host can't be had here): deletes the documents or document
// revisions of parameter iDocUUID (objects), and the relations to them.
package standin.server.cmd;

import standin.server.Call;
import standin.server.Handler;
import standin.server.Item;

public class DocumentDeleteCmd implements Handler {

	public boolean run(Call call) {
		for (Item item : call.items("iDocUUID"))
			call.server.remove(item.uuid);
		return true;
	}
}
