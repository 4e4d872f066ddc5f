/*
 * Multi-object delete logic whose command name is looked up on each object's web type under
 * "lcadelete". The factory builds a new instance on each call.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.delete;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.MultiObjectLogicBase;

import java.util.Hashtable;

public class DeleteLogicImpl extends MultiObjectLogicBase implements DeleteLogicIF
{
	// trace name
    private final static String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.EditLogicImpl";

	// delete logic
    public static DeleteLogicIF CreateDeleteLogicIF()
    {
        return (new DeleteLogicImpl());
    }
    
	/**
     * getCmdName - gets the command name to be executed
     *
     */
    protected String getCmdName(ENOVIDataObject dataObj, Hashtable parmTable)
    {
        // Unlike the edit logic, a missing entry yields null with no fallback.
        return dataObj.getWebType().getCommandName("lcadelete");
    }
}
