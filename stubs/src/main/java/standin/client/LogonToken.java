// Part of the stand-in of the server client API (the host can't be had here): a person's logon to the server in one
// context (role.organization.project), with the cache of what it has read and its settings values.
package standin.client;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.CacheManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVISettings;

import standin.server.Call;
import standin.server.Item;
import standin.server.Server;

public class LogonToken implements ENOVILogonToken {

	public final Server server;
	private final String _user;
	private final String _context;
	private final CacheManager _cache = new CacheManager();
	private final Settings _settings;

	public LogonToken(Server server, String user, String context, CATSession session) {
		this.server = server;
		_user = user;
		_context = context;
		_settings = new Settings(session);
	}

	public String getUserId() {
		return _user;
	}

	public String getLogonContext() {
		return _context;
	}

	private String contextPart(int index) {
		String[] parts = _context.split("\\.");
		return parts.length > index ? parts[index] : "";
	}

	public String getLogonRole() {
		return contextPart(0);
	}

	public String getLogonOrganization() {
		return contextPart(1);
	}

	public String getLogonProject() {
		return contextPart(2);
	}

	public String getServerHost() {
		return server.getHost();
	}

	public int getServerPort() {
		return server.getPort();
	}

	public CacheManager getCacheManager() {
		return _cache;
	}

	public ENOVISettings getSettings() {
		return _settings;
	}

	/** Runs a server command as this logon's person. */
	public Call run(String command, Map<String, Object> params) {
		return server.execute(command, params, _user, _context);
	}

	/** A stored object as the server has it now; it replaces what the cache held. */
	public DataObject snapshot(Item item) {
		DataObject object = new DataObject(this, item.uuid, item.type, item.attrs);
		_cache.putObject(item.uuid, object);
		return object;
	}

	/** An object as the cache holds it, else read from the server; null when the server has no such object. */
	public DataObject read(String uuid) {
		DataObject object = (DataObject) _cache.getObject(uuid);
		if (object == null) {
			Item item = server.get(uuid);
			object = item == null ? null : snapshot(item);
		}
		return object;
	}

	/** The objects related to an object through a relation, as the cache holds them, else read from the server. */
	public ENOVIDataObject[] readRelated(String uuid, String relation) {
		ENOVIDataObject[] related = (ENOVIDataObject[]) _cache.getRelatedObjects(uuid, relation);
		if (related == null) {
			Item item = server.get(uuid);
			List<String> uuids = item == null ? null : item.relations.get(relation);
			related = new ENOVIDataObject[uuids == null ? 0 : uuids.size()];
			for (int i = 0; i < related.length; i++)
				related[i] = read(uuids.get(i));
			_cache.putRelatedObjects(uuid, relation, related);
		}
		return related;
	}

	/** The settings values of a logon. */
	static class Settings implements ENOVISettings {

		private final CATSession _session;
		private final Hashtable _values = new Hashtable();

		Settings(CATSession session) {
			_session = session;
			_values.put("ENOVITypeModel", "com.dassault_systemes.enovwebxnodewrapper.enovwxnodewrapper.ENOVXNodeTypeModel");
		}

		public CATSession getCATSessionObject() {
			return _session;
		}

		public Object removeSettingsValue(String name) {
			return _values.remove(name);
		}
	}
}
