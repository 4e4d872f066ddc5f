/*
 * Command that stacks the lcaTransfer multi-object dialog with an option string built from three
 * overridable flags.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcatransfer;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class Generic extends LCABaseCommand {

	@Override
	public void execute(CATSession iSession) {
	
		// With every flag left true the string reads
		// "showPerson=true;showEmail=true;showComment=true", and a subclass changes one part by
		// overriding its flag.
		stackMultiObjectDialog( iSession, "lcaTransfer",
				"showPerson=" + showPerson()+ ";showEmail=" + showEmail() + ";showComment=" + showComment(),
				false); 		
	}
	
	protected boolean showEmail() {
		return true;
	}
	
	protected boolean showComment(){
		return true;
	}
    
	protected boolean showPerson(){
		return true;
	}
}
