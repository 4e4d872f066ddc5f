// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.admin.PPRInfoFormatPrefs (the host can't be had here): the user's display formats.
package com.dassault_systemes.PPRNBregistry.admin;

import com.dassault_systemes.catjsystem.CATSession;

public class PPRInfoFormatPrefs {

	public static String getDateFormatPattern(CATSession session) {
		return "yyyy-MM-dd";
	}
}
