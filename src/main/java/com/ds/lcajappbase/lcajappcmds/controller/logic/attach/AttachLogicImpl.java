/*
 * Runs the plain attach command, which links existing objects to a root object under a
 * relationship. Inputs come from a Hashtable: "Objects" or "PortalUIDs" for the items, "Relation"
 * for the relationship name and an optional "RelType". validate checks these inputs, and
 * assignCmdParameters copies them onto the command _cmd inherited from SingleObjectLogicBase. An
 * AttachCmdAssistanceIF helper, either injected or found on the root object, takes over
 * validation, parameters, UI and the command name, and is told the mode "Attach".
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.SingleObjectLogicBase;

import java.util.Hashtable;

/**
 * Implementation of the business logic behind the attach command
 * Class implementing the AttachLogicIF interface
 */
public class AttachLogicImpl extends SingleObjectLogicBase implements
		AttachLogicIF {

	private final static String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.AttachLogicImpl";
	
	/**
	 * Factory method to create a AttachLogicIF.
	 * @return AttachLogicIF
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachLogicIF
	 */
	public static AttachLogicIF CreateAttachLogicIF() {
		return new AttachLogicImpl();
	}
	
	public AttachLogicImpl() {
		super();
		
	}
	
	public AttachLogicImpl(AttachCmdAssistanceIF helper) {
		this();
		_helper = helper;
		
	}
	
	protected ENOVIDataObject _returnedInstance = null;
	protected AttachCmdAssistanceIF _helper = null;
	protected String _mode = "Attach";
	
	/**
	 * Asks the root object for a helper only while none is set, so an injected helper wins and a
	 * found one is kept; with no helper, every method uses its own built-in logic.
	 */
	protected AttachCmdAssistanceIF getHelper(ENOVIDataObject rootObj) {
		if (_helper == null) {
			_helper = (AttachCmdAssistanceIF)rootObj.getInterface(AttachCmdAssistanceIF.class);
		}
		return _helper;
	}
	
	
	public boolean validate(CATSession session, ENOVIDataObject rootObj,
			Hashtable table) {
		
		if (super.validate(session, rootObj, table) == false)
			return false;
		// When a helper exists, its answer replaces the checks below entirely.
		if (getHelper(rootObj) != null) {
			return _helper.validate(session, rootObj, table, _mode);
		}
		//	Custom logic to validate the command execution
		try {
			// Either item source is enough, but a relationship name is required; a null table
			// throws here and is reported as false.
			if (table.get("Objects") == null && table.get("PortalUIDs") == null)
				return false;
			if (table.get("Relation") == null)
				return false;
			return true;
		}
		catch (Exception e) {
			return false;
		}
		
		
	}
	
	protected boolean assignCmdParameters(CATSession session,
			ENOVIDataObject rootObj, Hashtable table) {
		
		if (getHelper(rootObj) != null) {
			return _helper.assignCmdParameters(session, rootObj, table, _cmd, _mode);
		}
		ENOVIDataObject[] objects 		= (ENOVIDataObject[]) table.get("Objects");
		PortalUID[] portalUids 			= (PortalUID []) table.get("PortalUIDs");
		String relationship 			= (String) table.get("Relation");
		String relationshipType 		= (String) table.get("RelType");
		if (rootObj == null)
			return false;
		// Parameters are set as each check passes, so a false return can leave earlier ones
		// already set on the command.
		_cmd.setParameter("object", rootObj);
		if (objects == null && portalUids == null)
			return false;
		// Existing objects take precedence; portal UIDs are used only when "Objects" is absent,
		// and are converted to UUIDs before being assigned.
		if (objects != null)
			_cmd.setParameter("AttachList", objects);
		else
			assignCmdUUIDParameter(session, "AttachList", LCAJPortalUtils.getPortalUIDsUUIDs(session, portalUids));
		if (relationship == null) {
			return false;
		}
		
		_cmd.setParameter("relationship", relationship);
		
		if (relationshipType != null) {
			// The relationship type name becomes a fresh instance, created through the type engine
			// for the session's logon token, and is passed as "relObject".
			ENOVIDataObject relObject = ENOVTypeFactory.getTypeEngine(LCAJLogonUtils.getLogonToken(session)).createInstance(relationshipType);
			_cmd.setParameter("relObject", relObject, false);
		}
		
		return true;
	}
	
	public void customUI(CATDialog dialog, Object subPages,
			ENOVIDataObject rootObj) {
		if (getHelper(rootObj) != null) {
			_helper.customUI(dialog, subPages, rootObj, _mode);
		}
	}
	
	
	
	public String[] getTypeList(ENOVIDataObject obj, String relationship, String relationshipType) {
		// Without a relationship there is no type list; otherwise the relationship metadata of the
		// object's web type supplies the attachable types.
		return (relationship == null) ? null :obj.getWebType().getRels().getAttachTypes(obj, relationship, relationshipType);
	}

	public boolean isMultiObjectEnabled(ENOVIDataObject obj, String relationship) {
		// With no relationship, selecting several objects is allowed by default.
		return (relationship == null) ? true :obj.getWebType().getRels().getAttachCardinality(relationship);
	}
	
	
	protected String getCmdName(ENOVIDataObject obj, Hashtable table) {
		String relationship = (String) table.get("Relation");
		String type = (String) table.get("Type");
		// The default is the attach server command stored for the relationship; a helper may
		// replace it and receives that default to decide.
		String cmdName = (relationship == null) ? null : obj.getWebType().getRels().getAttachServerCommand(relationship);
		if (getHelper(obj) != null)
			cmdName = _helper.getCmdName(obj, relationship, type, cmdName, _mode);
		return cmdName;
		
	}

	public void setCmdAssistance(AttachCmdAssistanceIF helper) {
		_helper = helper;
	}
	
}
