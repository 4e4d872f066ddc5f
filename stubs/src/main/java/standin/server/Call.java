// Part of the stand-in of the ENOVIA server (the host can't be had here): one run of a server command, with its
// parameters, its results and the messages it gives back.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class Call {

	public final Server server;
	public final String command;
	/** the person who runs the command and the context (role.organization.project) they logged on with */
	public final String user;
	public final String context;
	public final Map<String, Object> params;
	public final Map<String, Object> results = new LinkedHashMap<String, Object>();
	public final List<String> messages = new ArrayList<String>();

	public Call(Server server, String command, String user, String context, Map<String, Object> params) {
		this.server = server;
		this.command = command;
		this.user = user;
		this.context = context;
		this.params = params;
	}

	public String string(String param) {
		Object value = params.get(param);
		return value == null ? null : value.toString();
	}

	/** The uuid a parameter names: an object, an object's uuid or its unpacked bytes. */
	public static String uuidOf(Object value) {
		if (value instanceof ENOVIDataObject)
			return ((ENOVIDataObject) value).getObjectUUID();
		if (value instanceof byte[])
			return Server.hex((byte[]) value);
		return value == null ? null : value.toString();
	}

	/** The stored object a parameter names, or null. */
	public Item item(String param) {
		Object value = params.get(param);
		if (value instanceof Object[] || value instanceof byte[][])
			value = ((Object[]) value).length > 0 ? ((Object[]) value)[0] : null;
		String uuid = uuidOf(value);
		return uuid == null ? null : server.get(uuid);
	}

	/** The stored objects a parameter names, one or several; an object the store doesn't hold fails the call. */
	public List<Item> items(String param) {
		List<Item> list = new ArrayList<Item>();
		Object value = params.get(param);
		Object[] values = value == null ? new Object[0] : value instanceof Object[] ? (Object[]) value : new Object[] { value };
		for (int i = 0; i < values.length; i++) {
			Item item = server.get(uuidOf(values[i]));
			if (item == null)
				throw new IllegalArgumentException("no object " + uuidOf(values[i]));
			list.add(item);
		}
		return list;
	}

	public boolean fail(String message) {
		messages.add(message);
		return false;
	}
}
