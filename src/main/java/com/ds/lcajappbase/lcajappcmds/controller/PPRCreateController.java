/*
 * Builds a creation form inside the hosted frame for the current adapter, environment and type.
 * The setters only store values, while setType stores the type and at once rebuilds the view, so
 * adapter, environment and _frame must be set before it. initView clears the frame and looks up
 * the "lcacreate" command. It stops when the command is absent, disabled or invisible; otherwise
 * it runs the command to get a dialog resource name. instanciate then loads that XMLDlg resource,
 * creates the controller class it names by reflection, hands it the Type and command parameters,
 * and builds the form under the frame.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.PPRNBregistry.action.interfaces.ActionDescription;
import com.dassault_systemes.PPRNBregistry.interfaces.PPRAccessWidgetIF;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATUserDialog;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATXMLNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import java.io.Reader;
import java.util.Hashtable;

public class PPRCreateController extends CATUserDialog implements PPRAccessWidgetIF {
	
	// constants
	private static final String TRACE_NAME = "LCAJDialog.PPRNBLcaBase.PPRCreateController";
	
	// members
	public 			CATFrame	_frame;
	/**
	 * Re-read from _frame on every initView call rather than kept from construction.
	 */
	protected		CATSession	_session;
	protected		String		_adapter;
	protected		String		_env;	
	protected		String		_type;
	protected 		PPRCriteria	_criteria;

	public PPRCreateController() {
		WSTraceMgr.startMethod(TRACE_NAME, "PPRCreateController::PPRCreateController").endMethod();		
	}

	/**
	 * Besides iParent and iName, the superclass gets a fixed dialog model name.
	 */
	public PPRCreateController(CATDialog iParent, String iName) {
		super(iParent, iName, "PPRCreateFormENOVIA");
		WSTraceMgr.startMethod(TRACE_NAME, "PPRCreateController::PPRCreateController("+iParent+","+iName+")").endMethod();
	}

	public void setAdapter(String adapter) {
		_adapter = adapter;
	}
	
	public void setEnvironment(String env) {
		_env = env;
	}

	public void setType(String iType) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCreateController::setType");
		try {
			_type = iType;
			trace.println("_type = "+_type);
			trace.println("_env = "+_env);
			trace.println("_adapter = "+_adapter);
			trace.println("_frame = "+_frame);									
			// The view is rebuilt from _adapter, _env and _frame as they are now; a null _frame
			// makes _frame.getSession() throw a NullPointerException.
			initView();
		}
		finally {
			trace.endMethod();
		}
	}

	public void setCriteria(PPRCriteria iCriteria) {
		_criteria = iCriteria;		
	}

	public PPRCriteria getCriteria() {	
		return _criteria;		
	}
					
	public ActionDescription[] getAccessSupportedActions() {
		return null;
	}
	
	protected void initView() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCreateController::setType");
		try {
			_session = _frame.getSession();
			
			// remove the currently displayed form
			LCAJDialogUtils.removeAllKids(_frame);
				
			// The lookup is keyed on adapter, environment, type and the fixed command name;
			// because the old form was already removed, every early return below leaves the frame
			// empty.
			PPRCommand command = PPRCommand.getCommand(_adapter, _env, _type, "lcacreate", _session);
			if (command == null) {
				return;
			}
			
			if (command.isEnabledForList(_session, _adapter, _env, _type) == false) {
				return;
			}

			if (command.isVisibleForList(_session, _adapter, _env, _type) == false) {
				return;
			}
	
			// The command runs with no target objects, and the ID it returns is used both as the
			// resource name and as the form name.
			String xmlFile = command.execute(_session, null, null, _adapter, _type, null).getID();
			trace.println("create XMLDlg = "+xmlFile);
			// These parameters reach the new controller only if it is an LCABaseController.
			Hashtable parms = new Hashtable();
			parms.put("Type", _type);
			parms.put("LCACommandObject", command); 
			
			CATDialog newForm = instanciate(xmlFile, parms, _frame, xmlFile);
			// A null form means the resource or controller could not be loaded, so no layout is
			// applied.
			if (newForm != null) {
				trace.println("setting constraints on "+newForm.getName());
				_frame.setConstraints(newForm, new GC(0, 0, 1, 1, 5, 3));
				if (newForm instanceof CATDialogBox) {
					((CATDialogBox)newForm).setCANCELEnable(false);
				}
			}
		}		
		finally {
			trace.endMethod();
		}
	}

	// Loads the dialog resource, creates its controller and instantiates the form under iParent
	private static CATDialog instanciate(String iName, Hashtable iParms, CATDialog iParent, String iFormName) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PPRCreateController::instanciate");
		try {			
			CATDocumentManager docManager	;
			Reader xmlReader				; 
			CATXMLNode xmlR					;
			Object ctrlr					= null;
			String ctrlrClass;
			Class cls						;
			
			docManager = CATDocumentManager.getDocumentManager(iParent);	
			// The resource path is built from the name, e.g. name "Foo" gives
			// "resources/dialog/Foo.XMLDlg"; a missing resource returns null.
			xmlReader = docManager.getResource("resources/dialog/"+iName+".XMLDlg");
			if(xmlReader == null) {
				return null;
			}
			xmlR = CATXMLNode.createNode(xmlReader);
			xmlReader.close();
			ctrlrClass = xmlR.getAttr( "Controller", null);
			trace.println("ctrlrClass = "+ctrlrClass);
			// Without a Controller attribute, ctrlr stays null and the form is instantiated with
			// no controller.
			if (ctrlrClass != null) {
				cls = Class.forName(ctrlrClass);
				// newInstance needs an accessible no-argument constructor; failures land in the
				// catch below.
				ctrlr = cls.newInstance();
				if(ctrlr instanceof LCABaseController)
					((LCABaseController) ctrlr).setParameters(iParms);
			}
			return iParent.instanciate(iName, iFormName, ctrlr);
		}		
		catch (Exception e) {
			trace.printError(e);
			return null;       
		}
		finally {
			trace.endMethod();
		}
	}		
}
