/*
 * Dialog controller that confirms the detach of a list of related objects that is already chosen,
 * all under one relation. onCreate reads the Relation and DetachList parameters, sets the dialog
 * and frame titles from the relation, and fills the table with the objects. onOK closes the dialog
 * and passes the objects and relation to the detach logic: it validates first and executes only if
 * validation passes. On success it raises an object-updated notification. The logic object is
 * resolved once and then shared by both steps.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebRelationships;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicImpl;

import java.util.Hashtable;

public class DetachConfirmController extends LCASingleObjectDialogController
{

 private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.DetachConfirmController";

 public CATDialogBox _dialogBox;
 public CATTable     _table;
 public CATWebPartFrame _borderRelObjects;
 public CATFrame     _mainFrame;

 private String _selectedRelation;
 protected ENOVIDataObject[] _relObjs;
 protected String _detachCommand;
 protected DetachLogicIF _logic;

 public DetachConfirmController()
 {
  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "DetachConfirmController::DetachConfirmController");
  trace.endMethod();
 }

 /**
  * Resolves the logic once and caches it in _logic. An implementation supplied by the data object
  * is preferred, then DetachLogicImpl; later calls return the same instance.
  */
 protected DetachLogicIF getLogic()
 {
  if (_logic==null)
  {
   if (_dataObj!=null)
   {
    _logic = (DetachLogicIF)_dataObj.getInterface(DetachLogicIF.class);
   }
   if (_logic == null)
   {
    _logic = new DetachLogicImpl();
   }   
  }
  return _logic;
 }


 public void onCreate(CATDialog iDialog, CATNotification iEvtDat, Object iData)
 {
  String value, displayType;
  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "DetachConfirmController::onCreate");

  try
  {
   super.onCreate(iDialog, iEvtDat, iData);

   // get the relation type passed by the command controller
   _selectedRelation = (String)getParameter("Relation");
   trace.println("Relation = " + _selectedRelation);

   // If DetachList is missing and the relation has no display type, the length check below throws,
   // and the catch turns that into a disabled OK button.
   _relObjs = (ENOVIDataObject[])this.getParameter("DetachList");
   trace.println("_selectedRelation = " + _selectedRelation);

   ENOVWebRelationships rels = _dataObj.getWebType().getRels();
   _detachCommand = rels.getDetachServerCommand(_selectedRelation);
   trace.println("DetachServerCommand = " + _detachCommand);

   // dialog title: method specific label, or the default NLS title
   String title = null;
   // A failure while fetching the method-specific label is ignored, so the default NLS title is
   // used instead.
   try
   {
    title = rels.getMethodSpecificLabel(_session, _selectedRelation, _lcaCmdObject.getName(), null);
   }
   catch (Exception e)
   {
   }

   if (title == null)
   {
    title =  _dialogBox.getNLS("Title", "Detach Object");
   }
   _dialogBox.setTitle(title);

  value = rels.getLabel(_session, _selectedRelation);
  _borderRelObjects.setTitle(value);

  displayType = rels.getDisplayType(_selectedRelation);
  // With no display type configured for the relation, the table uses the type of the first object
  // in the list.
  if (displayType == null && _relObjs.length > 0)
  {
   displayType = _relObjs[0].getObjectType();
  }

  ENOVDataPPRTableModel model = new ENOVDataPPRTableModel(_table, displayType, _relObjs, getLogonToken());

  _table.setKeyModel(model);
  _table.setSelectionMode(0);
  getLogic().customUI(_dialog, this, _dataObj);

  }
  catch(Exception e)
  {
   trace.printError(e);
   // Any setup failure leaves the dialog open with OK disabled, so a detach cannot run on state
   // that is only half built.
   _dialogBox.setOKEnable(false);
  }
  finally
  {
   trace.endMethod();
  }
 }

 public void onOK(CATDialog iDialog, CATNotification iEvtDat, Object iData)
 {


  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "DetachConfirmController::onOK");

  try
  {
   boolean result = true;
   // The dialog is unstacked before validation, so it closes whether or not the detach then
   // succeeds.
   unstack();
   Hashtable parms = new Hashtable(2);
   parms.put("Objects", _relObjs);
   parms.put("Relation", _selectedRelation);


   result = getLogic().validate(_session, _dataObj, parms);

   if (result)
   {
    // _logic can be used directly here because the getLogic call above has already set it.
    result = _logic.executeCommand(_session, _dataObj,parms);
    trace.println("logic execution = " + result);
   }
   else
   {
    trace.println("logic validation failed for parms " + parms);
   }
   showStatusMessage(result);
   // The updated notification is raised only when both validation and execution returned true.
   if (result)
   {
    raiseObjectUpdatedNotification(_dataObj);
   }
  }
  finally
  {
   trace.endMethod();
  }
 }

 /**
  * Returns the relation read in onCreate; it is null before onCreate runs.
  */
 public String getSelectedRelationship()
 {
  return _selectedRelation;
 }
}
