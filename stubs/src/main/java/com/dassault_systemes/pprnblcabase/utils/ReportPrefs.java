// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.ReportPrefs (the host can't be had here):
// the user's report preferences (setting ReportPrefs, MaxReportObjects).
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATSetting;

public class ReportPrefs {

	/** The most objects a report holds, as the user set it; null when not set. */
	public static String getMaxReportObjects(CATSession session) {
		try {
			return new CATSetting(session.getEnv(), false).getString("ReportPrefs", "MaxReportObjects", null);
		}
		catch (Exception e) {
			return null;
		}
	}
}
