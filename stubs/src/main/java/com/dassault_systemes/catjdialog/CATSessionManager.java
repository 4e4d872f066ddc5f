// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATSessionManager (the host can't be had here):
// opens the portal's command windows.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import standin.portal.Portal;

public class CATSessionManager {

	private final CATSession _session;

	private CATSessionManager(CATSession session) {
		_session = session;
	}

	public static CATSessionManager getSessionManager(CATSession session) {
		return new CATSessionManager(session);
	}

	public CommandWindow newCommandWindow(Object parent, boolean visible) {
		return new CommandWindow();
	}

	/** A portal window that runs one command. */
	public class CommandWindow {

		/** Stacks the dialog of a command, its parameters the session properties a document names (a/b). */
		public void activate(String command, String document) {
			Portal portal = Portal.of(_session);
			portal.stack(command, portal.parse(document.replace('/', ';')), document);
		}
	}
}
