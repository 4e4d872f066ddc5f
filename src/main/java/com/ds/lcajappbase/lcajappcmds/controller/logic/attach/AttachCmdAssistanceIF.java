/*
 * Declares the hooks that an attach-style command logic delegates to. They cover choosing the
 * server command name from the attach mode, purpose, configured command and relationship type, and
 * customising the dialog. They also validate the parameter map, fill the created client command's
 * parameters and read a result object back from it. Every hook receives the attach mode, so one
 * implementation can vary its behaviour by mode.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;

/**
 * Pluggable component that can be used to tailor the behavior of any command that
 * uses an attach-style operation.
 */public
interface AttachCmdAssistanceIF
{
	public
	String getCmdName(
			ENOVIDataObject object ,
			String attachMode ,
			String purpose ,
			String attachCommand ,
			String relType );

	public
	void customUI( CATDialog parentWindow , Object graphic , ENOVIDataObject object , String attachMode );

	public
	boolean validate( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo , String attachMode );

	public
	boolean assignCmdParameters(
			CATSession session ,
			ENOVIDataObject object ,
			Hashtable purposeDependentInfo ,
			ENOVIClientCommand cmd ,
			String attachMode );

	public
	ENOVIDataObject getResultObject( ENOVIClientCommand cmd , String attachMode , String objCmdResultName );
}
