// Part of the stand-in of the server client API (the host can't be had here): a query of the objects of a type (its
// subtypes included) by attribute values, * as wildcard.
package standin.client;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

import standin.server.Item;

public class Query implements ENOVIQuery {

	private final String _type;
	private final Hashtable _conditions;

	public Query(String type, Hashtable conditions) {
		_type = type;
		_conditions = conditions;
	}

	public String getType() {
		return _type;
	}

	public Hashtable getConditions() {
		return _conditions;
	}

	/** The objects the query finds, as the logon reads them. */
	public List<DataObject> run(LogonToken token) {
		List<DataObject> found = new ArrayList<DataObject>();
		for (Item item : token.server.query(_type, (java.util.Map<String, String>) (java.util.Map) _conditions))
			found.add(token.snapshot(item));
		return found;
	}

	public String toString() {
		return _type + _conditions;
	}
}
