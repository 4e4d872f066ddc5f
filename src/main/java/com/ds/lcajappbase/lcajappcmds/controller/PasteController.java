package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.model.LCAPortalUIDTableModel;
import com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.paste.PasteLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.paste.PasteLogicImpl;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The PasteController class provides the controller logic of the lcaPaste.XMLDlg dialog model.
 */
//Class PasteController
public class PasteController extends LCASingleObjectDialogController {
	
	// constants
	private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.PasteController";
	
	// members
	public 			CATComboBox 		_comboRelations			;
	public 			CATComboBox 		_comboRelationTypes		;
	public 			CATWebPartFrame 	_borderRelations		;
	public 			CATWebPartFrame 	_borderRelationTypes	;
	public 			CATLabel 			_labelRelations			;
	public 			CATLabel 			_labelRelationTypes		;
	public 			CATTable	 		_table					;
	protected 		ENOVIDataObject[] 	_queryResults			;	
	protected 		Vector 				_pasteUIDs				= null;	
	public 			CATWebPartFrame 	_contentsFrame			;
	protected		PasteLogicIF		_logic					;
	protected		String				_relation				;

	/**
	 * Resolved once and cached. The order is the "LogicImpl" parameter, then the interface of
	 * _dataObj, then a default PasteLogicImpl.
	 */
	protected PasteLogicIF getLogic() {
		if (_logic == null) {
			_logic = (PasteLogicIF)getParameter("LogicImpl");
			if (_logic == null && _dataObj != null) {
				_logic = (PasteLogicIF)_dataObj.getInterface(PasteLogicIF.class);
			}
			if (_logic == null) {				
				_logic = new PasteLogicImpl();
			}
		}
		return _logic;
	}

	/**
	 * Creates a PasteController object.
	 */
	public PasteController() {
		WSTraceMgr.startMethod(TRACE_NAME, "PasteController::PasteController").endMethod();		
	} // end of method PasteController()

	/**
	 * Initializes the paste contents, the relation lists and the custom UI when the dialog is created.
	 * 
	 * @param	iDialog	The current dialog object
	 * @param	iNotif	Notification that triggered the creation
	 * @param	iData	Data associated with the notification
	 *
	 * @see		com.dassault_systemes.catjdialog.CATUserDialog#onCreate
	 */
	public void onCreate(CATDialog 		iDialog,
						CATNotification iNotif,
						Object 			iData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::onCreate");
		try {
			super.onCreate(iDialog, iNotif, iData);
			// A preset "Relation" parameter fixes the relation. initRelationList then disables the
			// combo, or empties it when the relation is not offered.
			_relation = (String)getParameter("Relation");
			if (noCurrentCommand()) {
				setCurrentCommand(_dataObj.getObjectType(), "lcapaste");
			}
			// The clipboard objects must be loaded first, because both relation lists are computed
			// from _pasteUIDs.
			initPasteContents();
			initCriteria();
			// Runs last so the custom UI sees the lists already filled.
			getLogic().customUI(iDialog, this, _dataObj);
		}
		catch (Exception e) {
			e.printStackTrace();
			showStatusMessage(false);
		}
		finally {
			trace.endMethod();
		}
	}

	/**
	 * Closes the dialog when no relation is available for the paste.
	 * 
	 * @param iDialog Built dialog included into the notification sender field.
	 * @param iNotif notification
	 * @param iData Data associated with the notification
	 */
	public void onDocumentChanged(CATDialog 		iDialog		, 
							CATNotification 	iNotif		,
							Object 				iData		) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::onDocumentChanged");
		try {
			// An empty relation list means nothing can be attached, so the dialog closes itself.
			if (_comboRelations.getItemList().length == 0) {
				unstack();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			trace.endMethod();
		}
	}

	/**
	 * Called when the user changed the choice of relations.
	 * 
	 * @param	iDialog	The current dialog object
	 * @param	iNotif	Notification of the selection
	 * @param	iData	Data associated with the notification
	 */	
	public void onRelationSelected(CATDialog 		iDialog,
						CATNotification iNotif,
						Object 			iData) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::onRelationshipSelected");
		try {
			_relation = _comboRelations.getSelection();
			// Relation types depend on the chosen relation, so that list is rebuilt on every
			// selection.
			initRelTypeList();
		}		
		finally {
			trace.endMethod();
		}		
	}

	/**
	 * Called when the user changed the choice of relation types
	 * 
	 * @param	iDialog	The current dialog object
	 * @param	iNotif	Notification of the selection
	 * @param	iData	Data associated with the notification
	 */	
	public void onRelationTypeSelected(CATDialog 		iDialog,
						CATNotification iNotif,
						Object 			iData) {				
		WSTraceMgr.startMethod(TRACE_NAME, "PasteController::onRelationshipSelected").endMethod();
	}

	/**
	 * This method is invoked when the dialog is actioned by the user. 
	 * 
	 * <br><b>Role:</b> The event handler method in which the code
	 * of the selected action must be enclosed.
	 * @param iDialog Built dialog included into the notification sender field.
	 * @param iNotif notification
	 * @param iData Data associated with the notification
	 */
	public void onOK(CATDialog 	iDialog,
					CATNotification iNotif,
					Object 			iData	 ) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::onOK");
		try {
			// _pasteUIDs must already be filled by initPasteContents. The logic receives
			// "PortalUIDs", "Relation" and, only when a type is selected, "RelType".
			trace.println("iObjects.length = "+_pasteUIDs.size());
			Hashtable parms = new Hashtable(5);
			String relType = _comboRelationTypes.getSelection();
			PortalUID[] uids = (PortalUID[])_pasteUIDs.toArray(new PortalUID[_pasteUIDs.size()]);
			parms.put("PortalUIDs", uids);
			parms.put("Relation", _relation);
			if (relType != null) {
				parms.put("RelType", relType);
			}
			// The command runs only when validation passes. Only success notifies listeners and
			// closes the dialog. Otherwise the dialog stays open with a failed status.
			boolean ok = getLogic().validate(_session, _dataObj, parms);
			if (ok) {
				ok = getLogic().executeCommand(_session, _dataObj, parms);		
				trace.println("logic execution = "+ok);
			}
			else {
				trace.println("logic validation failed for parms "+parms);
			}		
			showStatusMessage(ok);
			// if it worked, tell everybody to refresh		
			if (ok) {			
				raiseObjectUpdatedNotification(_dataObj);
				unstack();
			}
		}
		finally {
			trace.endMethod();
		}
	}

    /**
     * Initializes the list of objects to be pasted to the current destination object.
     * The list is generated from the clipboard.
     */
	protected void initPasteContents() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::initClipboardContents");
		try {
			// The clipboard is read once, at creation. Later clipboard changes do not show in this
			// dialog.
			_pasteUIDs = LCAClipboardUtils.getPasteObjects(_session);
			LCAPortalUIDTableModel model = new LCAPortalUIDTableModel(_dialog, _pasteUIDs, false);	
			_table.setKeyModel(model);
		}
		finally {
			trace.endMethod();
		}
	}
	
	/**
     * Initializes the relation list and the relation type list.
     */
	protected void initCriteria() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::initCriteria");
		try {
			initRelationList();
			initRelTypeList();
		}		
		catch (Exception e) {
			// Errors are caught here, so onCreate still goes on to customUI.
			trace.printError(e);
			showStatusMessage(false);
		}		
		finally {
			trace.endMethod();
		}		
	}

	/**
	 * Fills the relation list with the relations available between the destination object
	 * and the objects to be pasted.
	 */
	protected void initRelationList() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::initRelationList");
		try {
			String[] relList = getLogic().getRelationshipList(_dataObj, _pasteUIDs);
			// With no relation available, the combo and _relation are left unchanged.
			if ((relList == null) || (relList.length == 0)) {				
				MessageStack.pushInfoMessage("lcaPaste", "CannotAttachAnyOfTheSelectedObjectsToTheDestinationObject", null, _session);
				showStatusMessage(false);
				return;
			}			
			String selRel = LCAJAppBaseUtils.initFromList(relList, _relation);
			// A preset relation that does not match the selected entry counts as not attachable.
			// The combo is emptied so that onDocumentChanged closes the dialog.
			if ((_relation != null) && !_relation.equals(selRel)) {			
				MessageStack.pushInfoMessage("lcaPaste", "CannotAttachAnyOfTheSelectedObjectsToTheDestinationObject", null, _session);
				showStatusMessage(false);
				_comboRelations.setItemList(new String[0]);
				return;
			}
			_comboRelations.setItemList(relList);
			_comboRelations.setItemTranslator(new LCARelNameTranslator(_dataObj.getWebType()));
			_comboRelations.setSelection(selRel);			
			// disable the combobox if no choice
			_comboRelations.setEnable(((_relation == null) && (relList.length > 1)));
			_relation = selRel;
		}
		finally {
			trace.endMethod();
		}		
	}

	/**
	 * Updates the relationship type list based on the selected relation
	 */
	protected void initRelTypeList() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "PasteController::initRelTypeList");
		try {
			// Cleared first, so types from the previous relation never remain.
			_comboRelationTypes.setItemList(new String[0]);
			String[] relTypes = getLogic().getRelationshipTypeList(_dataObj, _relation, _pasteUIDs);
			if ((relTypes != null) && (relTypes.length > 0)) {
				_comboRelationTypes.setItems(relTypes);
				_comboRelationTypes.setSelection(relTypes[0]);
				_comboRelationTypes.setItemTranslator(getLogic().getRelationshipTypeTranslator(_dataObj, _relation));
				_borderRelationTypes.setVisibility(true);
			}
			else {
				_comboRelationTypes.setItems(new String[0]);
				_comboRelationTypes.setSelection(null);
				// With no types, the frame is hidden and no RelType is sent on OK.
				_borderRelationTypes.setVisibility(false);
			}			
		}
		finally {
			trace.endMethod();
		}		
	}
}
