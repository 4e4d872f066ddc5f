// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATNotification (the host can't be had here):
// a named event that a widget sends to the callbacks registered for it.
package com.dassault_systemes.catjdialog;

public class CATNotification {

	private final String _name;

	public CATNotification() {
		this(null);
	}

	public CATNotification(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
