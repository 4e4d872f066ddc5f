// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.JdgResourceManager (the host can't be had here):
// the texts of the message catalogs.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;

import standin.portal.Catalogs;

public class JdgResourceManager {

	public static String getStringValue(CATSession session, String catalog, String key, String dflt) {
		String text = Catalogs.get(catalog, key);
		return text != null ? text : dflt;
	}
}
