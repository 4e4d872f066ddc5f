package com.ds.lcajappbase.lcajappcmds.command.lcaattach;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * Generic lcaAttach command.
 */
public class Generic extends LCABaseCommand
{
    
    /**
     * Execute this command.
     * <p><b>Parameters</b><br><DL>
     * <DT>Relation
     * <DD>Relation which specifies which relation type for creating the attach relationship
     * </DL>
     * @param session	the session context of the application
     */
    public void execute(CATSession session)
    {
        // Without a Relation parameter the dialog gets an empty parameter string, not null.
        String params = "";
        Object relation = getParameter("Relation");
        if (relation != null)
            params = "Relation=" + relation;
        // The parameter string is either empty or Relation= followed by the parameter's string
        // value.
        stackSingleObjectDialog(session, "lcaAttach", params);
    }
}
