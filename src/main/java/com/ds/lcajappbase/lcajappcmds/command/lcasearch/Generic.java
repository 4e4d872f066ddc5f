/*
 * Command that, when executed, stacks the pprSearch entity dialog, passing null for its third
 * argument.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcasearch;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class Generic extends LCABaseCommand {

	public void execute(CATSession ses) {
		stackEntityDialog(ses, "pprSearch", null, false);
	}
}
