/*
 * Extends the command logic contract for attach commands. It names the parameter map keys that
 * attach logic and its assistance read and the default attach mode, and adds queries for
 * selectable types and multi-object support. It also adds a setter for plugging in the
 * AttachCmdAssistanceIF that tailors command name, validation, parameters and result.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.LogicBaseIF;

import java.util.Hashtable;

/**
 * Takes care of all the information required for the Attach commands.
 */public
interface AttachLogicIF extends LogicBaseIF
{
	public
	static
final String	ATTACH_MODE						= "Attach";

	/**
	 * Same values as the keys in MultiObjectLogicBase, so one parameter map serves both attach and
	 * multi-object logic.
	 */
	public
	static
final String	OBJECT_LIST_PARM				= "Objects";
	public
	static
final String	PORTALUID_LIST_PARM				= "PortalUIDs";
	public
	static
final String	SELECTED_RELATIONSHIP_PARM		= "Relation";
	public
	static
final String	SELECTED_RELATIONSHIP_TYPE_PARM	= "RelType";
	public
	static
final String	SELECTED_OBJECT_TYPE_PARM		= "Type";
	
	public String[]	getTypeList( ENOVIDataObject _objectTemp , String method , String relationship );
	
    public boolean isMultiObjectEnabled(ENOVIDataObject _object,String method);
	public boolean isEnabled( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo );

	public void	setCmdAssistance(AttachCmdAssistanceIF  implementation);
}
