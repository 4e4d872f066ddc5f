// Stand-in for the portal's class com.dassault_systemes.catjsystem.CATSession (the host can't be had here):
// a user's session, with its properties, the request's volatile properties and its environment.
package com.dassault_systemes.catjsystem;

import java.util.Hashtable;

import com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment;

public class CATSession {

	private final Hashtable _properties = new Hashtable();
	private final Hashtable _volatileProperties = new Hashtable();
	private final CATEnvironment _env;

	public CATSession(CATEnvironment env) {
		_env = env;
	}

	public CATEnvironment getEnv() {
		return _env;
	}

	public void setProperty(String name, Object value) {
		if (value == null)
			_properties.remove(name);
		else
			_properties.put(name, value);
	}

	/** Reads a volatile property of the current request first, then a session property. */
	public Object getProperty(String name) {
		Object value = _volatileProperties.get(name);
		return value != null ? value : _properties.get(name);
	}

	public void setVolatileProperty(String name, Object value) {
		if (value == null)
			_volatileProperties.remove(name);
		else
			_volatileProperties.put(name, value);
	}

	/** The portal drops the volatile properties when a request ends. */
	public void clearVolatileProperties() {
		_volatileProperties.clear();
	}
}
