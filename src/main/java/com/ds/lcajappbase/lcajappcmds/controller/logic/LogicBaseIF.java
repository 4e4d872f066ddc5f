/*
 * Declares the contract for a command logic object: optional dialog customisation, a validation
 * check, execution of a server command against a data object and a map of extra parameters, and
 * retrieval of the objects that command produced.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;

public
interface LogicBaseIF
{
	public void customUI( CATDialog parentWindow , Object graphic , ENOVIDataObject object );

	public boolean validate( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo );

	public boolean executeCommand( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo );

	public ENOVIDataObject getResultObject();

	public ENOVIDataObject[] getResultObjects();
}
