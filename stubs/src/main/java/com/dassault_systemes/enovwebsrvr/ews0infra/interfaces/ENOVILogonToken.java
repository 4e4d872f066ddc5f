// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken (the host
// can't be had here): a user's logon to the server.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.CacheManager;

public interface ENOVILogonToken {

	String getUserId();

	String getLogonContext();

	String getLogonProject();

	String getServerHost();

	int getServerPort();

	CacheManager getCacheManager();

	ENOVISettings getSettings();
}
