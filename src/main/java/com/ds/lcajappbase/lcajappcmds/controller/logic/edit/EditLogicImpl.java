/*
 * Single-object edit logic that takes the command name from the object's web type under "lcaedit"
 * and falls back to a fixed default.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.edit;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.SingleObjectLogicBase;

import java.util.Hashtable;

public class EditLogicImpl extends SingleObjectLogicBase implements EditLogicIF
{
	
	// trace name
    private final static String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.EditLogicImpl";
    
    // create edit logic
    public static EditLogicIF CreateEditLogicIF()
    {
        // A new instance on each call, so no state is shared between callers.
        return (new EditLogicImpl());
    }
    
	/**
     * getCmdName - gets the command name to be executed
     *
     */
    protected String getCmdName(ENOVIDataObject dataObj, Hashtable parmTable)
    {
        String cmdName = dataObj.getWebType().getCommandName("lcaedit");
                
        // A type with no "lcaedit" command still gets "UpdateObjectCommand", so this method never
        // returns null.
        if (cmdName == null)
        {
            // get default.
            cmdName = "UpdateObjectCommand";
        }
        
        return cmdName;
    }
}
