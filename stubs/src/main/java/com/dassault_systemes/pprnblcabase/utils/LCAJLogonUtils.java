// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils (the host can't be had here):
// the session's logon to the server.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.portal.Portal;

public class LCAJLogonUtils {

	/** The session's logon token; null before the user logs on. */
	public static ENOVILogonToken getLogonToken(CATSession session) {
		return session == null ? null : (ENOVILogonToken) session.getProperty(Portal.TOKEN);
	}
}
