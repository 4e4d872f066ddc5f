// Stand-in for the portal's class com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment (the host can't be had
// here): the named values of the installation (CATInstallPath, the user's and the reference settings folders).
package com.dassault_systemes.catjsystem.catjsyenv;

import java.util.Hashtable;

public class CATEnvironment {

	private final Hashtable _values = new Hashtable();

	public String getValue(String name, String dflt) {
		String value = (String) _values.get(name);
		return value != null ? value : dflt;
	}

	public void setValue(String name, String value) {
		_values.put(name, value);
	}
}
