/*
 * Command that opens the lcaReport dialog for the selected objects, and overrides
 * stackMultiObjectOneDialog to return true for the base command.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcareport;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class Generic extends LCABaseCommand {

	@Override
	public void execute(CATSession iSession) {
		stackMultiObjectDialog( iSession, "lcaReport", false); 		
	}

	protected boolean stackMultiObjectOneDialog() {
		return true;
	}
}
