// Part of the stand-in of the ENOVIA server (the host can't be had here): the in-memory store of objects, the people
// and organization data (sample data in standin/people.properties), the vault of uploaded files and the outbox of
// mail. Server commands are dispatched by name to the classes of standin.server.cmd.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class Server {

	private final Map<String, Item> _items = new LinkedHashMap<String, Item>();
	private long _nextId = 1;
	/** person id to the P&O data: Person.<id>=first,last; Person.<id>.Contexts=role.org.project,...; Person.<id>.Admin */
	public final Properties people = new Properties();
	/** vault document uuid to the file's bytes */
	public final Map<String, byte[]> vault = new LinkedHashMap<String, byte[]>();
	/** the mails sent, each its fields by name */
	public final List<Map<String, String>> outbox = new ArrayList<Map<String, String>>();

	public Server() {
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("standin/people.properties")) {
			people.load(in);
		}
		catch (IOException e) {
			throw new IllegalStateException("cannot read the P&O sample data", e);
		}
	}

	public String getHost() {
		return "localhost";
	}

	public int getPort() {
		return 8080;
	}

	public static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++)
			sb.append(String.format("%02x", bytes[i] & 0xff));
		return sb.toString();
	}

	/** The bytes of a uuid written in hex. */
	public static byte[] bytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	/** A new uuid: 16 bytes, written in hex. */
	public synchronized String newUuid() {
		return String.format("%032x", _nextId++);
	}

	public synchronized Item get(String uuid) {
		return uuid == null ? null : _items.get(uuid);
	}

	public synchronized Collection<Item> items() {
		return new ArrayList<Item>(_items.values());
	}

	/** The object of that name (V_ID), or null. */
	public synchronized Item find(String name) {
		for (Item item : _items.values())
			if (item.name().equals(name))
				return item;
		return null;
	}

	/** Stores a new object of a type, owned by the user in their logon context, in its lifecycle's first state. */
	public synchronized Item add(String type, Map<String, Object> attrs, String user, String context) {
		Item item = new Item(newUuid(), type);
		String[] ctx = context == null ? new String[0] : context.split("\\.");
		item.attrs.put("V_user", user);
		item.attrs.put("V_organization", ctx.length > 1 ? ctx[1] : "");
		item.attrs.put("V_project", ctx.length > 2 ? ctx[2] : "");
		String[] states = ENOVWebType.getWebType(type).getDefinitionList("Lifecycle.States");
		if (states.length > 0)
			item.attrs.put("V_status", states[0]);
		item.attrs.putAll(attrs);
		_items.put(item.uuid, item);
		return item;
	}

	/** Stores a new object from a client's instance of its type, with the values the client set. */
	public Item create(ENOVIDataObject object, String user, String context) {
		Map<String, Object> attrs = new LinkedHashMap<String, Object>();
		for (java.util.Enumeration e = object.getAttributes(); e.hasMoreElements();) {
			ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
			Object value = object.getAttrValue(attr);
			if (value != null && value.toString().length() > 0)
				attrs.put(attr.getID(), value);
		}
		return add(object.getObjectType(), attrs, user, context);
	}

	/** Removes an object, and the relations to it. */
	public synchronized void remove(String uuid) {
		_items.remove(uuid);
		for (Item item : _items.values())
			for (List<String> related : item.relations.values())
				related.remove(uuid);
	}

	/** The objects of a type or its subtypes whose attributes match the conditions (* as wildcard). */
	public synchronized List<Item> query(String type, Map<String, String> conditions) {
		List<Item> found = new ArrayList<Item>();
		for (Item item : _items.values()) {
			ENOVWebType itemType = ENOVWebType.getWebType(item.type);
			if (type != null && (itemType == null || !itemType.isA(type)))
				continue;
			boolean match = true;
			for (Map.Entry<String, String> cond : conditions.entrySet()) {
				Object value = item.attrs.get(cond.getKey());
				match &= value != null && like(cond.getValue(), value.toString());
			}
			if (match)
				found.add(item);
		}
		return found;
	}

	/** The contexts (role.organization.project) of a person of the P&O data, in order; none for an unknown person. */
	public List<String> contexts(String person) {
		List<String> contexts = new ArrayList<String>();
		for (String context : people.getProperty("Person." + person + ".Contexts", "").split(","))
			if (context.trim().length() > 0)
				contexts.add(context.trim());
		return contexts;
	}

	/** Whether a value matches a pattern, * matching any text. */
	public static boolean like(String pattern, String value) {
		return value.matches(java.util.regex.Pattern.quote(pattern).replace("*", "\\E.*\\Q"));
	}

	/** Runs the server command of that name for a user. */
	public Call execute(String command, Map<String, Object> params, String user, String context) {
		Call call = new Call(this, command, user, context, params);
		Handler handler;
		try {
			handler = (Handler) Class.forName("standin.server.cmd." + command).newInstance();
		}
		catch (ReflectiveOperationException e) {
			call.fail("The server has no command " + command);
			return call;
		}
		boolean ok;
		synchronized (this) {
			try {
				ok = handler.run(call);
			}
			catch (IllegalArgumentException e) {
				ok = call.fail(e.getMessage());
			}
		}
		call.results.put("#ok", Boolean.valueOf(ok));
		return call;
	}
}
