// Part of the stand-in of the ENOVIA server (the host can't be had here): one object of the in-memory store, with its
// web type, attribute values (owner, project, organization and lifecycle state among them) and relations.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Item {

	public final String uuid;
	public final String type;
	public final Map<String, Object> attrs = new LinkedHashMap<String, Object>();
	/** relation name to the uuids of the related objects, in the order they were related */
	public final Map<String, List<String>> relations = new LinkedHashMap<String, List<String>>();
	/** the comments given with the object's lifecycle transitions */
	public final List<String> history = new ArrayList<String>();

	public Item(String uuid, String type) {
		this.uuid = uuid;
		this.type = type;
	}

	public String name() {
		Object id = attrs.get("V_ID");
		return id == null ? uuid : id.toString();
	}

	public List<String> related(String relation) {
		List<String> uuids = relations.get(relation);
		if (uuids == null) {
			uuids = new ArrayList<String>();
			relations.put(relation, uuids);
		}
		return uuids;
	}
}
