/*
 * Command that, when executed, stacks the lcaTransition dialog for the selected objects.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcatransition;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class Generic extends LCABaseCommand {

	public void execute(CATSession iSession) {
		stackMultiObjectDialog(iSession, "lcaTransition", false);
	}
		
}
