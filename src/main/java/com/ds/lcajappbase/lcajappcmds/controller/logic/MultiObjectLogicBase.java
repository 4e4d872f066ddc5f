/*
 * Extends the single-object command logic so that one request can cover several objects. In
 * multi-object mode, executeCommand groups the PortalUIDs in the parameter map by the command name
 * getCmdName gives for each one. It then runs the inherited single-object execution once per
 * group, each time with a copied map holding only that group's identifiers. After each successful
 * group it sends an updated notification for every object in that group. isEnabled and validate
 * always reduce the input to one representative object first, and executeCommand and
 * assignCmdParameters do the same when isLimitedToSingleObject returns true.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Abstract base <code>LogicBaseIF</code> implementation that supports a basic prime
 * server command that accepts as its parameter an array of <code>ENOVIDataObject</code>
 * instances.
 */public
abstract class MultiObjectLogicBase extends SingleObjectLogicBase
{
	//	TRACE
	private static
final String	TRACE_NAME	= "LCAJAppBase.LCAJAppCmds.MultiObjectLogicBase";

	/**
	 * Key for an ENOVIDataObject array, consulted only when no UUID array is present under
	 * MULTI_OBJECT_UUID_PARM.
	 */
	public static
final String	MULTI_OBJECT_PARM			= "Objects";

	/**
	 * Key for the PortalUID array that getObjectsByCommand groups; it has the same value as
	 * AttachLogicIF.PORTALUID_LIST_PARM, so one map serves both.
	 */
	public static
final String MULTI_OBJECT_PortalUID_PARM = "PortalUIDs";

	/**
	 * Key for a String array of UUIDs; both assignCmdParameters and getSingleDataObject check it
	 * before the object array.
	 */
	public static
final String	MULTI_OBJECT_UUID_PARM		= "UUIDs";

	/**
	 * Returning true in a subclass sends executeCommand and assignCmdParameters down the
	 * single-object path of the parent class.
	 */
	protected
boolean isLimitedToSingleObject()
	{
		return false;
	}

	protected
boolean assignCmdParameters( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		// _cmd has already been created by the parent executeCommand when this runs, and the
		// passed object is not used in multi-object mode.
		if( isLimitedToSingleObject() )
			return assignSingleObjectCmdParameters( session , object , purposeDependentInfo );

		String[] uuids = (String[])purposeDependentInfo.get( MULTI_OBJECT_UUID_PARM );
		// UUIDs take precedence; if neither UUIDs nor objects are present, the method returns
		// false, and the parent then logs a parameter assignment error and skips execution.
		if( uuids != null )
			assignCmdUUIDParameter( session , getObjCmdParmName() , uuids );
		else
		{
			ENOVIDataObject[] objects = (ENOVIDataObject[])purposeDependentInfo.get( MULTI_OBJECT_PARM );

			if( objects == null )
				return false;
			else
				_cmd.setParameter( getObjCmdParmName() , objects , false );
		}
		return true;
	}

	protected
	boolean assignSingleObjectCmdParameters( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		// Resolving the object first means the parent still sets a parameter when the caller
		// passed null but the map holds objects.
		return super.assignCmdParameters(
			session ,
			getSingleDataObject( session , object , purposeDependentInfo ) ,
			purposeDependentInfo
		);
	}

	protected
	ENOVIDataObject getSingleDataObject( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		// A non-null object is returned unchanged. Otherwise the first UUID is looked up, and
		// failing that the first array element is used. For example, with no object, no UUIDs and
		// Objects holding two entries, the first entry is returned. An empty or absent array gives
		// null, which makes the parent validate return false.
		if( object == null )
		{
			String[] uuids = (String[])purposeDependentInfo.get( MULTI_OBJECT_UUID_PARM );
			if( uuids != null && uuids.length > 0 )
				object = LCAJDialogUtils.getDataObject( session , uuids[0] );
			else
			{
				ENOVIDataObject[] objects = (ENOVIDataObject[])purposeDependentInfo.get( MULTI_OBJECT_PARM );
				if( objects == null )
					object = null;
				else
				if( objects.length > 0 )
					object = objects[0];
				else
					object = null;
			}
		}
		return object;
	}

	public
	boolean isEnabled( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		// The parent check calls getCmdName with the resolved object, so subclasses get a
		// representative object even for multi-object calls.
		return super.isEnabled(
			session ,
			getSingleDataObject( session , object , purposeDependentInfo ) ,
			purposeDependentInfo
		);
	}

	public
	boolean validate( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		return super.validate(
			session ,
			getSingleDataObject( session , object , purposeDependentInfo ) ,
			purposeDependentInfo
		);
	}

	public
boolean executeCommand(
	CATSession session ,
	ENOVIDataObject object ,
	Hashtable purposeDependentInfo
)
{
	WSTrace T = WSTraceMgr.startMethod( TRACE_NAME , "MultiObjectLogicBase::executeCommand" );
	try
	{
		if( isLimitedToSingleObject() )
			return super.executeCommand(
				session ,
				getSingleDataObject( session , object , purposeDependentInfo ) ,
				purposeDependentInfo
			);

		boolean	returnV		= true;
		// Hashtable enumeration order is unspecified, so groups run in no defined order; with no
		// PortalUIDs in the map, nothing runs and true is returned.
		Enumeration e = getObjectsByCommand( session , purposeDependentInfo ).elements();
		while(
			e.hasMoreElements()
		)
		{
			Vector objects	= (Vector)e.nextElement();

			// Because && short-circuits, once one group fails executeMultiObjectCommand is not
			// called for the remaining groups.
			returnV			= returnV && executeMultiObjectCommand( session , objects , purposeDependentInfo );
		}

		return returnV;
	}
	finally
	{
		T.endMethod();
	}
}

	/**
	 * Buckets UIDs by server command name. For example, UIDs a, b and c, where a and c map to cmdX
	 * and b maps to cmdY, give {cmdX:[a,c], cmdY:[b]}. getCmdName must return a non-null name for
	 * each UID, since Hashtable.put rejects a null key.
	 */
	protected
	Hashtable getObjectsByCommand( CATSession session , Hashtable purposeDependentInfo )
	{
		PortalUID[] uids = (PortalUID[]) purposeDependentInfo.get( MULTI_OBJECT_PortalUID_PARM );

		Hashtable ht = new Hashtable();
		if( uids == null )
			return ht;

		for( int i = 0; i < uids.length; i++ )
		{
			String cmdName = getCmdName(
				LCAJPortalUtils.getPortalUIDObject( session , uids[i] ) ,
				purposeDependentInfo
			);

			Vector objVector = (Vector)ht.get( cmdName );
			if( objVector == null )
			{
				objVector = new Vector();
				ht.put( cmdName , objVector );
			}

			objVector.addElement( uids[i] );
		}

		return ht;
	}

	protected
	boolean executeMultiObjectCommand( CATSession session , Vector objects , Hashtable purposeDependentInfo )
	{
		WSTrace T = WSTraceMgr.startMethod( TRACE_NAME , "MultiObjectLogicBase::executeMultiObjectCommand" );
		try
		{
			try
			{
				// Each group built by getObjectsByCommand holds at least one UID, so objArray[0]
				// exists; that object is passed to the parent and supplies the logon token for the
				// created command.
				PortalUID[] objArray		= (PortalUID[])objects.toArray( new PortalUID[objects.size()] );

				// Work is done on a copy so that per-group changes reach neither the caller's map
				// nor later groups; Hashtable.clone is shallow, so array values are shared until
				// replaced.
				Hashtable newDPInfo	= (Hashtable)purposeDependentInfo.clone();

				// These helpers run on the copy before execution, so anything they set is what
				// assignCmdParameters reads for this group.
				LCABaseCommand.replaceParmPortalUIDs( newDPInfo , objArray );
				LCABaseCommand.getParmUUIDs( session , newDPInfo );

				boolean returnV =
					super.executeCommand(
						session ,
						LCAJPortalUtils.getPortalUIDObject( session , objArray[0] ) ,
						newDPInfo
					);
				// Notifications are sent only after a successful execution, one per UID in the
				// group.
				if( returnV )
					raiseObjectUpdatedNotifications( session , objArray );

				return returnV;
			}
			catch( Exception x )
			{
				// Exceptions from the helpers, the lookup or notification sending are printed and
				// turned into a false result for this group.
				x.printStackTrace();
				return false;
			}
		}
		finally
		{
			T.endMethod();
		}
	}

	public
	void raiseObjectUpdatedNotifications( CATSession session , PortalUID[] objects )
	{
		// A null array sends nothing.
		if( objects == null )
			return;
		for( int i = 0; i < objects.length; i++ )
			new LCAObjectUpdatedNotification( session , objects[i] ).send( session );
	}
}
