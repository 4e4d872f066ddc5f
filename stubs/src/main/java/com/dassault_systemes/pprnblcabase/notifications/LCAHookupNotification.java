// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification (the host can't be had here):
// a named portal event, with the object it carries.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATNotification;

public class LCAHookupNotification extends CATNotification {

	private final Object _object;

	public LCAHookupNotification(Object object, String name) {
		super(name);
		_object = object;
	}

	public Object getObject() {
		return _object;
	}
}
