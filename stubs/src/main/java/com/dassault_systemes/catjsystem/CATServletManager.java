// Stand-in for the portal's class com.dassault_systemes.catjsystem.CATServletManager (the host can't be had here):
// the URIs of the portal's servlets.
package com.dassault_systemes.catjsystem;

public class CATServletManager {

	public static final String CONTEXT_ROOT = "/lcanavigator";

	public static String getURI(CATSession session, String servletName) {
		return CONTEXT_ROOT + "/servlet/" + servletName;
	}
}
