/*
 * Single-object create logic whose command name is looked up on the object's web type under the
 * key "lcacreate". The factory builds a new instance on each call.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.create;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.SingleObjectLogicBase;

import java.util.Hashtable;

public class CreateLogicImpl extends SingleObjectLogicBase implements CreateLogicIF
{
	
	// trace name
    private final static String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.EditLogicImpl";
    
    // create logic
    public static CreateLogicIF CreateCreateLogicIF()
    {
        return (new CreateLogicImpl());
    }
    

	/**
     * getCmdName - gets the command name to be executed
     *
     */
    protected String getCmdName(ENOVIDataObject dataObj, Hashtable parmTable)
    {
        // No default is applied here, so a null from the web type goes straight back to the
        // caller.
        return dataObj.getWebType().getCommandName("lcacreate");
    }
}
