/*
 * Runs one server command for one data object. executeCommand asks the subclass for a command
 * name, creates the command through ENOVCommandFactory with the object's logon token, and stores
 * it in _cmd. It then lets assignCmdParameters fill the command and executes it, pushing the
 * command's messages onto MessageStack on failure. The result getters and UUID helpers act on
 * whatever _cmd the latest executeCommand left behind. validate and isEnabled both come down to
 * whether getCmdName returns a name.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;

import java.util.Hashtable;

/////////////////////////////////////////////////////////////////////////
//	CLASS
//		SingleObjectLogicBase
//
//	DESCRIPTION
//		Provides a base implementation of <code>LogicBaseIF</code> that
//		handles the normal case in which a single object is operated
//		upon by a single prime command.
//
//	SEE ALSO
//		Interface	LogicBaseIF
/////////////////////////////////////////////////////////////////////////
public abstract
class SingleObjectLogicBase implements LogicBaseIF
{
	//	TRACE
	private static
final String	TRACE_NAME	= "LCAJAppBase.LCAJAppCmds.SingleObjectLogicBase";

	/**
	 * Replaced on each executeCommand call that finds a command name; it is null before the first
	 * one, in which case getResultObject catches the resulting exception and returns null.
	 */
	protected
	ENOVIClientCommand _cmd;


	public
	void customUI( CATDialog parentWindow , Object graphic , ENOVIDataObject object )
	{
	}

	public
	boolean validate( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		// A null object fails; otherwise the result equals isEnabled, meaning getCmdName returned
		// a name.
		if( object == null )
			return false;
		else
			return isEnabled( session , object , purposeDependentInfo );
	}

	public
boolean executeCommand(
	CATSession session ,
	ENOVIDataObject object ,
	Hashtable purposeDependentInfo
)
{
	WSTrace T = WSTraceMgr.startMethod( TRACE_NAME , "SingleObjectLogicBase::executeCommand" );
	try
	{
		try
		{
			String cmdName = getCmdName( object , purposeDependentInfo );
			// A null name stops before any command is created, so _cmd keeps its previous value
			// and false is returned.
			boolean returnV = ( cmdName != null );
			if( returnV )
			{
				// object must be non-null here; a null object throws, and the catch below returns
				// false.
				_cmd = ENOVCommandFactory.createClientCommand(
					cmdName , object.getLogonToken()
				);

				// Parameter assignment can veto execution: when it returns false, execute is never
				// called.
				if( ( returnV = assignCmdParameters( session , object , purposeDependentInfo ) ) )
				{
					returnV = _cmd.execute();
					if( ! returnV )
					{
						MessageStack.pushMessages( _cmd , session , clearMessageStack() );
					}

					T.println( cmdName + " execute = " + returnV );
				}
				else
					T.println( cmdName + " parameter assignment error" );
			}
			else
				T.println( "Error retrieving server command name" );
			return returnV;
		}
		catch( Exception x )
		{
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
	ENOVIDataObject getResultObject()
	{
		try
		{
			// Reads the result named by getObjCmdResultName from the most recently created
			// command.
			return _cmd.getObjectResult( getObjCmdResultName() );
		}
		catch( Exception x )
		{
			x.printStackTrace();
		}
		return null;
	}

	public
	ENOVIDataObject[] getResultObjects()
	{
		ENOVIDataObject obj = getResultObject();
		// Callers always get an array: empty when there is no result, otherwise holding the single
		// result.
		if( obj == null )
			return new ENOVIDataObject[0];
		else
			return new ENOVIDataObject[] { obj };
	}

	protected
	boolean assignCmdParameters( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		// By default the object goes under the name from getObjCmdParmName, "object" unless
		// overridden, and assignment always succeeds.
		_cmd.setParameter( getObjCmdParmName() , object , false );
		return true;
	}

	protected
	void assignCmdUUIDParameter( CATSession session , String parmName , String uuid )
	{
		// Like the array overload below, this needs _cmd to exist, so call it from
		// assignCmdParameters or later.
		_cmd.setUUIDParameter( parmName , LCAJAppBaseUtils.unpackUUID( session , uuid ) );
	}

	protected
	void assignCmdUUIDParameter( CATSession session , String parmName , String[] uuids )
	{
		_cmd.setUUIDParameter( parmName , LCAJAppBaseUtils.unpackUUIDs( session , uuids ) );
	}

	/**
	 * A null return marks the command as unavailable: isEnabled and validate report false, and
	 * executeCommand creates nothing.
	 */
	protected abstract
	String getCmdName( ENOVIDataObject object , Hashtable purposeDependentInfo );

	protected
	String getObjCmdParmName()
	{
		return "object";
	}

	protected
	String getObjCmdResultName()
	{
		return "object";
	}

	public
	boolean isEnabled( CATSession session , ENOVIDataObject object , Hashtable purposeDependentInfo )
	{
		return getCmdName( object , purposeDependentInfo ) != null;
	}


	//	Passed to MessageStack.pushMessages when a command fails and its
	//	messages are pushed onto the Message Stack.
	protected
	boolean clearMessageStack()
	{
		return true;
	}
}
