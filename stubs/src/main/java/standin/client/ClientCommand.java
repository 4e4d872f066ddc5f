// Part of the stand-in of the server client API (the host can't be had here): a server command as the client builds
// it, runs it on the server and reads its results and messages.
package standin.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.server.Call;
import standin.server.Item;

public class ClientCommand implements ENOVIClientCommand, ENOVICommand {

	/** the parameter that carries the object ENOVICommand.setObject names */
	public static final String OBJECT_PARAM = "#object";
	/** the result that carries ENOVICommand.getResults */
	public static final String RESULTS = "#results";

	private final LogonToken _token;
	private String _name;
	private final Map<String, Object> _params = new LinkedHashMap<String, Object>();
	private Call _call;

	public ClientCommand(LogonToken token, String name) {
		_token = token;
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public void setCommandName(String name) {
		_name = name;
	}

	public void setParameter(String name, Object value) {
		_params.put(name, value);
	}

	public void setParameter(String name, Object value, boolean full) {
		_params.put(name, value);
	}

	public void setUUIDParameter(String name, byte[] uuid) {
		_params.put(name, uuid);
	}

	public void setUUIDParameter(String name, byte[][] uuids) {
		_params.put(name, uuids);
	}

	public void setObject(String uuid) {
		_params.put(OBJECT_PARAM, uuid);
	}

	public void addParameter(String name, Object value) {
		_params.put(name, value);
	}

	public boolean execute() {
		_call = _token.run(_name, _params);
		return Boolean.TRUE.equals(_call.results.get("#ok"));
	}

	/** The messages the server gave back, none before the command ran. */
	public String[] getMessages() {
		return _call == null ? new String[0] : _call.messages.toArray(new String[0]);
	}

	private Object result(String name) {
		return _call == null ? null : _call.results.get(name);
	}

	public ENOVIDataObject getObjectResult(String name) {
		Object value = result(name);
		if (value instanceof List)
			value = ((List) value).isEmpty() ? null : ((List) value).get(0);
		return value instanceof Item ? _token.snapshot((Item) value) : null;
	}

	public String[] getStringResults(String name) {
		Object value = result(name);
		if (value instanceof List)
			return (String[]) ((List) value).toArray(new String[0]);
		return value == null ? null : new String[] { value.toString() };
	}

	public ENOVIDataObject[] getResults() {
		Object value = result(RESULTS);
		List items = value instanceof List ? (List) value : new java.util.ArrayList();
		ENOVIDataObject[] objects = new ENOVIDataObject[items.size()];
		for (int i = 0; i < objects.length; i++)
			objects[i] = _token.snapshot((Item) items.get(i));
		return objects;
	}
}
