/*
 * Declares the attach-new-from contract on top of attach-new. It builds a creation type whose
 * defaults come from a reference object, copies a reference object's attribute values into a new
 * object, and lists the types that can be searched as sources.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Hashtable;

/**
 * This interface helps create the business logic of the attach-new-from command.
 */
public interface AttachNewFromLogicIF extends AttachNewLogicIF {

	
	/**
	 * Mode string handed to the command helper so it can tell this command apart from plain
	 * attach-new.
	 */
	public final static String ATTACH_NEW_FROM_MODE = "AttachNewFrom";
	
	
	
	public ENOVIType getCreateFromTypeDefinition(ENOVIType type, ENOVIDataObject obj, String relationship, ENOVIDataObject refObj);
	
	public void getNewObjectFrom(ENOVIDataObject newObject, ENOVIDataObject refObject);
	
	public String[] getTypeList(ENOVIDataObject obj, String relationship, String relationshipType);
	
	public String[] getTypeSearchList(ENOVIDataObject obj, String relationship, String relationshipType, String type);
	
	public boolean isEnabled(CATSession session, ENOVIDataObject rootObj, Hashtable table);
	
	
	
}
