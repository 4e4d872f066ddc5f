// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATHookup (the host can't be had here): the session's hookup, which tells the registered targets of named portal events.
package com.dassault_systemes.catjdialog;

import java.util.Vector;

import com.dassault_systemes.catjsystem.CATSession;

public class CATHookup {

	private final Vector _callbacks = new Vector();

	public static CATHookup getHookup(CATSession session) {
		CATHookup hookup = (CATHookup) session.getProperty("CATHookup");
		if (hookup == null) {
			hookup = new CATHookup();
			session.setProperty("CATHookup", hookup);
		}
		return hookup;
	}

	public void addCallback(CATNotification notification, Object target, String method, Object data) {
		_callbacks.add(new Object[] { notification.getName(), target, method, data });
	}

	/** Calls method(null, notification, data) on each target registered for the notification's name. */
	public void send(CATNotification notification) {
		Vector callbacks = new Vector(_callbacks);
		for (int i = 0; i < callbacks.size(); i++) {
			Object[] cb = (Object[]) callbacks.get(i);
			if (cb[0].equals(notification.getName()))
				CATDialog.invoke(cb[1], (String) cb[2], null, notification, cb[3]);
		}
	}
}
