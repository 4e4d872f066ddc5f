// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.LCAJApplicationUtils (the host can't be had here):
// the portal application's addresses.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.catjsystem.CATSession;

public class LCAJApplicationUtils {

	/** The path of the portal's servlet, which runs a command given in its query. */
	public static String getServletURL(CATSession session) {
		return CATServletManager.getURI(session, "portal");
	}
}
