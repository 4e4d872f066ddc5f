// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.pprcommand.PPRCommandPackage (the host can't be had here):
// the Java packages the portal takes an adapter's commands from.
package com.dassault_systemes.pprnblcabase.pprcommand;

import com.dassault_systemes.catjsystem.CATSession;

public class PPRCommandPackage {

	public static String[] getCommandPackagePrefixes(String adapter, CATSession session) {
		return new String[] { "com.ds.lcajappbase.lcajappcmds.command" };
	}
}
