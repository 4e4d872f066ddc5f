// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.favorites.PPRHistoryAccessFactory (the host can't be had here): gives the history service, which keeps the history
// in the session (property History: a Vector of command and object lines, latest last).
package com.dassault_systemes.PPRNBbase.favorites;

import java.util.Vector;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;

public class PPRHistoryAccessFactory {

	private static final PPRHistoryIF SERVICE = new PPRHistoryIF() {
		public void putInHistory(String command, PortalUID[] uids, CATSession session) {
			Vector history = (Vector) session.getProperty("History");
			if (history == null) {
				history = new Vector();
				session.setProperty("History", history);
			}
			for (int i = 0; i < uids.length; i++)
				history.add(command + " " + uids[i]);
		}
	};

	public static PPRHistoryIF getHistoryService() {
		return SERVICE;
	}
}
