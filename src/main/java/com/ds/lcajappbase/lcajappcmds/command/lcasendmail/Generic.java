/*
 * Command that stacks the lcaSendMail dialog for a single object; the empty constructor keeps a
 * public no-argument form.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcasendmail;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class Generic extends LCABaseCommand {
    
    public Generic() {
    }
    
    @Override
    public void execute(final CATSession iSession) {
        stackSingleObjectDialog(iSession, "lcaSendMail", false);
    }
}
