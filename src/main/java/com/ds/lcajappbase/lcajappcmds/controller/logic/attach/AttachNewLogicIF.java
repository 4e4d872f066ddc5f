package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.LogicBaseIF;

import java.util.Hashtable;

/**
 * This interface helps create the business logic of the attach-new command.
 */
public interface AttachNewLogicIF extends LogicBaseIF {

	/**
	 * Keys of the table filled from the UI. "Relation" and "RelType" are the same keys
	 * AttachLogicImpl reads, so one table can be handed to both.
	 */
	public final static String OBJECT_PARM = "NewObject";
	public final static String SELECTED_RELATIONSHIP_PARM = "Relation";
	public final static String SELECTED_RELATIONSHIP_TYPE_PARM = "RelType";
	public final static String SELECTED_OBJECT_TYPE_PARM = "Type";
	
	/**
	 * Mode passed to the helper for this command.
	 */
	public final static String ATTACH_NEW_MODE = "AttachNew";
	
	/**
	 * Set the current CATIA helper object
	 * @param helper
	 */
	public void setCmdAssistance(AttachCmdAssistanceIF helper);
	
	/**
	 * Set the current CATIA Attach logic object
	 * @param attachLogic
	 */
	public void setStdAttachLogic(AttachLogicIF attachLogic);	
	
	
	/**
	 * Get supported types for a given relationship
	 * @param obj	the current object
	 * @return names
	 */
	public String[] getTypeList(ENOVIDataObject obj, String relationship, String relationshipType);
	
	/**
	 * The command is enabled if there is a valid relationship with the current object.
	 * @param session		the current CATIA dialog session 
	 * @param rootObj		the root object
	 * @param table			the value set selected from UI
	 * @return	true if the validation is ok
	 */
	public boolean isEnabled(CATSession session, ENOVIDataObject rootObj, Hashtable table);
	
}
