package com.ds.lcajappbase.lcajappcmds.command.lcaopen;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * LCAJOpen command
 *
 *
 */
public class Generic extends LCABaseCommand{

    /**
     * The default constructor.
     */
    public Generic ()
    {
        super();
    }

    /**
     * Invoked when the 'Open' action is activated.
     * Opens the LcaIDCard dialog for the selected objects.
     * @param  catsession
     * 		The current session.
     */
    public void execute ( CATSession catsession )
    {
        // Every selected object goes to the lcaIDcard dialog, which is stacked without the
        // read-write right.
        stackMultiObjectDialog(catsession, "lcaIDcard", false);
    }
}
