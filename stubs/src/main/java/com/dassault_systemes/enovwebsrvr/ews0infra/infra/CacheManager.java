// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.infra.CacheManager (the host
// can't be had here): the objects and relations a logon has read from the server, kept until cleared.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.Enumeration;
import java.util.Hashtable;

public class CacheManager {

	private final Hashtable _objects = new Hashtable();
	private final Hashtable _related = new Hashtable();

	public Object getObject(String uuid) {
		return _objects.get(uuid);
	}

	public void putObject(String uuid, Object object) {
		_objects.put(uuid, object);
	}

	/** Forgets an object and its relations. */
	public void removeObject(String uuid) {
		_objects.remove(uuid);
		clearRelatedObjects(uuid);
	}

	public Object getRelatedObjects(String uuid, String relation) {
		return _related.get(uuid + "/" + relation);
	}

	public void putRelatedObjects(String uuid, String relation, Object objects) {
		_related.put(uuid + "/" + relation, objects);
	}

	public void clearRelatedObjects(String uuid) {
		for (Enumeration e = new Hashtable(_related).keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(uuid + "/"))
				_related.remove(key);
		}
	}

	public void clear() {
		_objects.clear();
		_related.clear();
	}
}
