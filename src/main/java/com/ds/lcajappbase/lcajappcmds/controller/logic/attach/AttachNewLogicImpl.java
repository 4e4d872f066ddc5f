/*
 * Runs the attach-new command: it creates an object of a chosen type and attaches it to the root
 * object under a chosen relationship. Inputs arrive in a Hashtable keyed by the AttachNewLogicIF
 * constants. An AttachCmdAssistanceIF helper, either injected or found on the root object, can
 * take over validation, parameters, command names, UI and reading the result. executeCommand
 * chooses between running the attach-new server command alone and a two-step path: the create
 * logic runs first, then its new object goes to the plain attach logic. getResultObject returns
 * the created object afterwards.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappcmds.controller.logic.SingleObjectLogicBase;
import com.ds.lcajappbase.lcajappcmds.controller.logic.create.CreateLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.create.CreateLogicImpl;

import java.util.Hashtable;

/**
 * Implementation of the business logic behind the attach-new command
 * Class implementing the AttachNewLogicIF interface
 */
public class AttachNewLogicImpl extends SingleObjectLogicBase implements
		AttachNewLogicIF {

	private final static String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.AttachLogicImpl";
	
	/**
	 * Factory method to create a AttachNewLogicIF.
	 * @return AttachNewLogicIF
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewLogicIF
	 */
	public static AttachNewLogicIF CreateAttachNewLogicIF() {
		return new AttachNewLogicImpl();
	}
	
	public AttachNewLogicImpl() {
		super();
		
		
	}
	
	public AttachNewLogicImpl(AttachCmdAssistanceIF helper) {
		this();
		_helper = helper;
		
	}
	
	/**
	 * Holds the object made by the last run; it is reset to null once validation passes, before
	 * either path starts.
	 */
	protected ENOVIDataObject _returnedInstance = null;
	protected AttachCmdAssistanceIF _helper = null;
	/**
	 * Plain attach logic used by the two-step path, either set through setStdAttachLogic or found
	 * lazily by getStdAttachLogic.
	 */
	protected AttachLogicIF			_attachLogic = null;
	protected String _mode = "AttachNew";
	
	/**
	 * Looks the helper up on the root object only while none is set; once found it is kept for the
	 * life of this instance, and without one the built-in logic below is used.
	 */
	protected AttachCmdAssistanceIF getHelper(ENOVIDataObject rootObj) {
		if (_helper == null) {
			_helper = (AttachCmdAssistanceIF)rootObj.getInterface(AttachCmdAssistanceIF.class);
		}
		return _helper;
	}
	
	/**
	 * Prefers an AttachLogicIF supplied by the root object, else a new AttachLogicImpl, and hands
	 * it this command's helper so both share one assistance object; later calls return the cached
	 * instance.
	 */
	protected AttachLogicIF getStdAttachLogic(ENOVIDataObject rootObj) {
		if (_attachLogic == null) {
			_attachLogic = (AttachLogicIF)rootObj.getInterface(AttachLogicIF.class);
			if(_attachLogic == null)
				_attachLogic = new AttachLogicImpl();
			_attachLogic.setCmdAssistance(getHelper(rootObj));			
		}
		return _attachLogic;
	}
	
	
	public boolean validate(CATSession session, ENOVIDataObject rootObj,
			Hashtable table) {
		
		if (super.validate(session, rootObj, table) == false)
			return false;
		// A helper's verdict replaces the built-in checks, and the mode "AttachNew" tells it which
		// command is asking.
		if (getHelper(rootObj) != null) {
			return _helper.validate(session, rootObj, table, _mode);
		}
		//	Custom logic to validate the command execution
		try {
			// Needs the new-object template, the relationship and the target type; the
			// relationship type stays optional.
			if (table.get(OBJECT_PARM) == null)
				return false;
			if (table.get(SELECTED_RELATIONSHIP_PARM) == null)
				return false;
			if (table.get(SELECTED_OBJECT_TYPE_PARM) == null)
				return false;
			
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}
	
	public boolean executeCommand(CATSession session, ENOVIDataObject rootObj, Hashtable rootObjAux) {
		// When the attach-new and attach server commands are the same, create the object first and then attach it
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachLogicImpl::executeNewCommand");
		try {
			if (validate(session, rootObj, rootObjAux) == false) {
				return false;
			}
			boolean status = true;
			_returnedInstance = null;
			String createCmdName = getCmdName(rootObj, rootObjAux);
			String attachCmdName = getExistingCmdName(rootObj, rootObjAux);
			// Example: if the relationship's attach-new and attach server commands carry the same
			// name, the template is created first and then attached; if the names differ, or the
			// attach name is null, only the attach-new command runs.
			if (attachCmdName != null && createCmdName.equals(attachCmdName)) {
				String objType = (String) rootObjAux.get(SELECTED_OBJECT_TYPE_PARM);
				
				// Create the new object
				ENOVIDataObject objectTemplate = (ENOVIDataObject) rootObjAux.get(OBJECT_PARM);
				// Uses the template's own create logic when it offers one, else the default; it is
				// validated with a null table and executed only if valid.
				CreateLogicIF createLogic = (CreateLogicIF)objectTemplate.getInterface(CreateLogicIF.class);
				if (createLogic == null)
					createLogic = new CreateLogicImpl();
				
				status = createLogic.validate(session, objectTemplate, null);
				if (status == true)
					status = createLogic.executeCommand(session, objectTemplate, null);
				trace.println("create command ok = "+ status);
				_returnedInstance = createLogic.getResultObject();
				// A missing result fails the run even when the create step reported success, and
				// it pushes a message for the user.
				if (_returnedInstance == null) {
					status = false;
					trace.printError("No results from create command");
					MessageStack.pushErrorMessage("lcaAttachWizard","Message.NoCreateResults.Msg", session, false);
				}
				if (status == true) {
					AttachLogicIF stdLogic = getStdAttachLogic(rootObj);
					// Passed again so that a helper set or found after the attach logic was cached
					// is the one used.
					stdLogic.setCmdAssistance(_helper);
					ENOVIDataObject[] objectArray = new ENOVIDataObject[] {_returnedInstance};
					// Writes the created object into the caller's table under the "Objects" key
					// that AttachLogicImpl reads; "Relation" is the same key for both commands, so
					// the relationship carries over unchanged.
					rootObjAux.put("Objects", objectArray);
					status = stdLogic.executeCommand(session, rootObj, rootObjAux);
				}
			}
			else
				status = executeNewCommand(session, rootObj, rootObjAux);
			
			
			
			
			
			return status;
		} catch(Exception e) {
			// Any exception is printed and turned into false; the trace is ended on every path.
			e.printStackTrace();
			return false;
		} finally {
			trace.endMethod();
		}
	}
	
	public boolean executeNewCommand(CATSession session, ENOVIDataObject rootObj, Hashtable rootObjAux) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachLogicImpl::executeNewCommand");
		try {
			_returnedInstance = null;
			// The result is read only after the base execution succeeds, through the helper when
			// one exists, else from the command result named by getObjCmdResultName.
			boolean status = super.executeCommand(session, rootObj, rootObjAux);
			if (status == true) { 
				if (getHelper(rootObj) != null)
					_returnedInstance = _helper.getResultObject(_cmd, _mode, getObjCmdResultName());
				else
					_returnedInstance = _cmd.getObjectResult(getObjCmdResultName());
					
			}
			return status;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			trace.endMethod();
		}
	}
		
	
	protected boolean assignCmdParameters(CATSession session,
			ENOVIDataObject rootObj, Hashtable table) {
		
		if (getHelper(rootObj) != null) {
			return _helper.assignCmdParameters(session, rootObj, table, _cmd, _mode);
		}
		ENOVIDataObject obj				= (ENOVIDataObject) table.get(OBJECT_PARM);
		String relationship 			= (String) table.get(SELECTED_RELATIONSHIP_PARM);
		String relationshipType 		= (String) table.get(SELECTED_RELATIONSHIP_TYPE_PARM);
		String type 					= (String) table.get(SELECTED_OBJECT_TYPE_PARM);
		if (rootObj == null)
			return false;
		// Parameters are set as each check passes, so a false return can leave earlier ones on the
		// command.
		_cmd.setParameter("object", rootObj);
		if (obj == null)
			return false;
		// The template object itself is passed as "attachObject".
		_cmd.setParameter("attachObject", obj, false);
		if (relationship == null) {
			return false;
		}
		_cmd.setParameter("relationship", relationship);		
		if (relationshipType != null) {
			// The relationship type name becomes a fresh instance from the session's type engine
			// and is passed as "relObject".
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
	
	/* (non-Javadoc)
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewLogicIF#getTypeList(com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject, java.lang.String, java.lang.String)
	 */
	public String[] getTypeList(ENOVIDataObject obj, String relationship, String relationshipType) {
		return (relationship == null) ? null :obj.getWebType().getRels().getAttachNewTypes(obj, relationship, relationshipType);
	}

	
	protected String getCmdName(ENOVIDataObject obj, Hashtable table) {
		String relationship = (String) table.get(SELECTED_RELATIONSHIP_PARM);
		String type = (String) table.get(SELECTED_OBJECT_TYPE_PARM);
		// The default is the attach-new server command stored for the relationship; a helper may
		// replace it and receives that default.
		String cmdName = (relationship == null) ? null : obj.getWebType().getRels().getAttachNewServerCommand(relationship);
		if (getHelper(obj) != null)
			cmdName = _helper.getCmdName(obj, relationship, type, cmdName, _mode);
		return cmdName;
		
	}
	
	protected String getExistingCmdName(ENOVIDataObject obj, Hashtable table) {
		String relationship = (String) table.get(SELECTED_RELATIONSHIP_PARM);
		String type = (String) table.get(SELECTED_OBJECT_TYPE_PARM);
		// Same lookup, but for the plain attach command, and the helper is asked in "Attach" mode
		// so that it answers as it would for plain attach.
		String cmdName = (relationship == null) ? null : obj.getWebType().getRels().getAttachServerCommand(relationship);
		if (getHelper(obj) != null)
			cmdName = _helper.getCmdName(obj, relationship, type, cmdName, "Attach");
		return cmdName;
		
	}

	public ENOVIDataObject getResultObject() {
		return _returnedInstance;
	}

	/**
	 * Only a single result is offered; callers asking for an array get null.
	 */
	public ENOVIDataObject[] getResultObjects() {
		return null;
	}
	
	/**
	 * Name of the result slot read from the command on the single-command path; subclasses can
	 * override it.
	 */
	protected String getObjCmdResultName() {
		return "newObject";
	}

	/* (non-Javadoc)
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewLogicIF#setCmdAssistance(com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachCmdAssistanceIF)
	 */
	public void setCmdAssistance(AttachCmdAssistanceIF helper) {
		_helper = helper;
	}

	/* (non-Javadoc)
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewLogicIF#setStdAttachLogic(com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachLogicIF)
	 */
	public void setStdAttachLogic(AttachLogicIF attachLogic) {
		_attachLogic = attachLogic;		
	}
	
	
	
}
