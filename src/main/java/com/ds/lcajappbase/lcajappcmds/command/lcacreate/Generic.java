package com.ds.lcajappbase.lcajappcmds.command.lcacreate;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * A generic command to create objects.
 */
public class Generic extends LCABaseCommand {
	/**
	 * Execute
	 * <p>
	 * <b>Parameters</b>
	 * <br>
	 * <DL>
	 * </DL>
	 *
	 * @param session	the session context of the application
	 */
	public void execute(CATSession session)
	{
		// This command reads no parameters or selection and passes null and false to the entity
		// dialog.
		stackEntityDialog(session, "lcaGenericCreate",null,false);
	}
}
