/*
 * Default attach assistance: it uses the configured attach command name unchanged and adds nothing
 * to the dialog. It checks that the parameter map holds what each attach mode needs and copies
 * those entries onto the client command. A result object is read back only for modes whose name
 * starts with AttachNew.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;

import java.util.Hashtable;

/**
 * Default pluggable component implementation that can be used to tailor the
 * behavior of the attach-style operations.
 */public
class AttachCmdAssistanceImpl implements AttachCmdAssistanceIF
{
	public
boolean assignCmdParameters(
	CATSession session ,
	ENOVIDataObject object ,
	Hashtable purposeDependentInfo ,
	ENOVIClientCommand cmd ,
	String attachMode
)
{
	ENOVIDataObject[]	srcObjects		= (ENOVIDataObject[])purposeDependentInfo.get( AttachLogicIF.OBJECT_LIST_PARM );
	PortalUID[] uids				= (PortalUID[])purposeDependentInfo.get( AttachLogicIF.PORTALUID_LIST_PARM );
	// The NewObject key has no constant in AttachLogicIF, so the literal must match the one used
	// in validate.
	ENOVIDataObject		newObject		= (ENOVIDataObject) purposeDependentInfo.get( "NewObject" );
	String				relationship	= (String)purposeDependentInfo.get( AttachLogicIF.SELECTED_RELATIONSHIP_PARM );
	String				relType			= (String)purposeDependentInfo.get( AttachLogicIF.SELECTED_RELATIONSHIP_TYPE_PARM );
	String				objectType		= (String)purposeDependentInfo.get( AttachLogicIF.SELECTED_OBJECT_TYPE_PARM );


	// The target object is required, and it is set on cmd before the other checks run.
	if( object == null )
		return false;
	else
	{
		cmd.setParameter( "object" , object );
	}

	// Sources take precedence in this order: object list, then PortalUIDs converted to UUIDs, then
	// the new object as attachObject. For example, with both Objects and NewObject present,
	// AttachList comes from Objects and NewObject is ignored. A false return here still leaves
	// "object" set on cmd.
	if( ( srcObjects == null && uids == null ) && newObject == null )
		return false;
	else
	if( srcObjects != null )
		cmd.setParameter( "AttachList" , srcObjects );
	else
	if (uids != null)
		cmd.setUUIDParameter(
			"AttachList" ,
			LCAJAppBaseUtils.unpackUUIDs(
				session ,
				LCAJPortalUtils.getPortalUIDsUUIDs( session , uids )
			)
		);
	else
		cmd.setParameter( "attachObject" , newObject , false );

	// The relationship is mandatory, while the relationship type below is optional.
	if( relationship == null )
		return false;
	else
		cmd.setParameter( "relationship" , relationship );

	// When given, the type name becomes a fresh instance from the type engine of the session's
	// logon token, passed as relObject.
	if( relType != null )
 		cmd.setParameter(
			"relObject" ,
			ENOVTypeFactory.getTypeEngine( LCAJLogonUtils.getLogonToken( session ) ).createInstance( relType ) ,
			false
		);

	return true;
}

	public
	void customUI( CATDialog parentWindow , Object graphic , ENOVIDataObject object , String attachMode )
	{
	}

	public
	String getCmdName(
		ENOVIDataObject object ,
		String attachMode ,
		String purpose ,
		String attachCommand ,
		String relType
	)
	{
		// Returns the configured command regardless of the other arguments.
		return attachCommand;
	}

	public
	boolean validate( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo , String attachMode )
	{
		// Checks run in order and the first failure returns false; attachMode must be non-null.
		// For example, "Paste" needs PortalUIDs and a relationship but no selected object type.
		// "Attach" needs Objects, a relationship and a type. A mode starting with "AttachNew"
		// needs NewObject, a relationship and a type.
		if( attachMode.equals( AttachLogicIF.ATTACH_MODE ) && null == purposeDependentInfo.get( AttachLogicIF.OBJECT_LIST_PARM ) )
			return false;
		else
		if( attachMode.equals( "Paste" ) && null == purposeDependentInfo.get( "PortalUIDs" ) )
			return false;
		else
		if( attachMode.startsWith( "AttachNew" ) && null == purposeDependentInfo.get( "NewObject" ) )
			return false;
		else
		if( null == purposeDependentInfo.get( AttachLogicIF.SELECTED_RELATIONSHIP_PARM ) )
			return false;
		else
		if( ! attachMode.equals( "Paste" ) && null == purposeDependentInfo.get( AttachLogicIF.SELECTED_OBJECT_TYPE_PARM ) )
			return false;
		else
			return true;
	}

	public
ENOVIDataObject getResultObject(
	ENOVIClientCommand cmd ,
	String attachMode ,
	String objCmdResultName
)
{
	// Every other mode returns null, so callers get no result object for them.
	if( attachMode.startsWith( "AttachNew" ) )
		return cmd.getObjectResult( objCmdResultName );
	else
		return null;
}
}
