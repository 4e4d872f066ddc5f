/*
 * Dialog controller that lets the user pick one of the current object's relationships, see its
 * related objects in a table, select rows and detach them. onCreate disables OK and fills the
 * relationship combo. doRelSelected then refreshes the title and rebuilds the table; onRelSelected
 * repeats that refresh whenever the combo changes. onOK turns the selected table keys into data
 * objects, and runCommand validates and then executes them through the detach logic before the
 * dialog is unstacked. _selectedRelation is the shared state that every step reads; _relObjs and
 * _model are replaced on each relationship change.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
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
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicImpl;

import java.util.Hashtable;

public class DetachController extends LCASingleObjectDialogController
{
 private static final String TRACE_NAME = "LCAJAppBase.LCAJAppBaseCmds.DetachController";
 public CATDialogBox _dialogBox;
 public CATComboBox  _comboRelSelect;
 public CATTable     _table;
 public CATWebPartFrame _borderRelObjects;
 public CATFrame     _mainFrame;
 /**
  * Table model for the current relationship; it is rebuilt by initRelObjects each time the
  * selection changes.
  */
 protected ENOVDataPPRTableModel _model;
 protected ENOVIDataObject[] _relObjs;
 private String _selectedRelation;
 protected DetachLogicIF _logic;

 public DetachController()
 {
  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
    "DetachController::DetachController");
  trace.endMethod();
 }

 /**
  * Lazily resolves the logic once: the data object's own DetachLogicIF is used if it provides one,
  * else DetachLogicImpl, and the result is cached in _logic.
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
  WSTrace trace =
    WSTraceMgr.startMethod(TRACE_NAME, "DetachController::onCreate");

  try
  {
   super.onCreate(iDialog, iEvtDat, iData);
   // OK stays disabled until initRelObjects finds at least one related object.
   _dialogBox.setOKEnable(false);
   initRelList(iDialog, iEvtDat, iData);

   if (noCurrentCommand())
   {
    // When no command is current, registers lcadetach for the object's type before the button
    // title is looked up below.
    setCurrentCommand(_dataObj.getObjectType(),"lcadetach");
   }
   // Falls back to the label "Detach" when CommandButton.Title has no value.
   String title = getStringValue("CommandButton.Title","Detach");
   _dialogBox.setOKTitle(title);   
   getLogic().customUI(_dialog,this,_dataObj);
  }

   finally
   {
    trace.endMethod();
   }
  }

  protected void initRelList(CATDialog iDialog, CATNotification iEvtDat, Object iData)
  {
   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
     "DetachController::initRelList");
   try
   {
    // Combo items are passed through a translator built from the object's web type, while the
    // stored items remain relation names.
    _comboRelSelect.setItemTranslator(new LCARelNameTranslator(_dataObj.getWebType()));
    String [] relationList=null;
    _selectedRelation = (String) getParameter("Relation");

    // With no Relation parameter and logic returning {r1, r2}, r1 is selected and the combo is
    // enabled. With Relation r1 passed in, the list is just {r1} and the combo is disabled.
    if (_selectedRelation == null)
    {
      // get list of relationships with "detach" support and insert into combo box
        relationList = getLogic().getRelationshipList(_dataObj);

      // set the default relationship for this object instance
        if (relationList!=null && relationList.length >0)
        {
            _selectedRelation = relationList[0];
        }
    }
    else
    {
      relationList = new String[] {_selectedRelation};
    }
    // With no relationships, the combo stays empty and the table is not built, so OK remains
    // disabled from onCreate.
    if (relationList!=null && relationList.length >0)
    {
        _comboRelSelect.setItems(relationList);
        _comboRelSelect.setSelection(_selectedRelation);
        _comboRelSelect.setEnable(relationList.length>1);

        doRelSelected();
    }
   }
   finally
   {
    trace.endMethod();
   }
  }

  protected  void initRelObjects()
  {
   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
     "DetachController::initRelObjects");
   try
   {
    // get related objects for the selected relationship
    _relObjs = _dataObj.getRelatedObjects(_selectedRelation);

    // Enables OK only when the selected relationship has related objects; a null or empty result
    // disables it.
    _dialogBox.setOKEnable(_relObjs != null && _relObjs.length > 0);

    ENOVWebRelationships rels = _dataObj.getWebType().getRels();

    // set the selected relationship name in the web part frame title
    String value = rels.getLabel(_session, _selectedRelation);
    _borderRelObjects.setTitle(value);

    // set the related objects in the table
    String displayType = rels.getDisplayType(_selectedRelation);
    // If no display type is configured, the table falls back to the first related object's type;
    // the null check covers relationships that have no objects.
    if (displayType == null && _relObjs != null && _relObjs.length > 0)
    {
     displayType = _relObjs[0].getObjectType();
    }

    _model = new ENOVDataPPRTableModel(_table, displayType, _relObjs, LCAJDialogUtils.getLogonToken(_session));
    _table.setKeyModel(_model);
    // The logic decides, for each relationship, whether the table allows multiple selection.
    _table.setMultipleSelection(getLogic().isMultiObjectEnabled(_dataObj,_selectedRelation));
   }
   catch(Exception e)
   {
       // Failures are only traced, so the table and OK state keep whatever values were set before
       // the error.
       trace.printError(e);
   }
   finally
   {
    trace.endMethod();
   }
  }

  public void  doRelSelected()
  {
      // Both steps read _selectedRelation, so it must be updated before this is called.
      updateTitle();
      initRelObjects();
  }

  public void onRelSelected(CATDialog iDialog, CATNotification iEvtDat, Object iData)
  {
   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
     "DetachController::onRelSelected");
   try
   {
    // Copies the combo's choice into _selectedRelation before the refresh, because doRelSelected
    // reads the field and not the combo.
    _selectedRelation = _comboRelSelect.getSelection();
    doRelSelected();
   }
   finally
   {
    trace.endMethod();
   }
  }

  public String getSelectedRelationship()
  {
   return _selectedRelation;
  }

  public void onOK(CATDialog iDialog, CATNotification iEvtDat, Object iData)
  {
   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
     "SearchWizardController::runCommand");
   try
   {
    String[] sUids = _table.getSelectedKeys();
    // With no rows selected, a message is shown and the dialog stays open so the user can choose.
    if (sUids==null || sUids.length==0)
    {
        trace.println("No rows selected before performing command");
        showNoSelectionMessage(false);
        return ;
    }
    else
    {
     trace.println("The number of selected rows= " + sUids.length);
    }
    ENOVIDataObject[] oUids = new ENOVIDataObject[sUids.length];
    for (int i=0; i< sUids.length; i++)
    {
     // Each selected table key is resolved to a data object in this session.
     oUids[i] = LCAJPortalUtils.getUIDObject(_session,sUids[i]);
    }

    // The result of runCommand is ignored, and the dialog is unstacked afterwards whether it
    // succeeded or not.
    runCommand(oUids);
    unstack();

   }
   finally
   {
    trace.endMethod();
   }
  }

  protected boolean runCommand(ENOVIDataObject[] iObjects)
  {

   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
     "DetachController::runCommand");
   try
   {
    trace.println("iObjects.length = " + iObjects.length);
    // Objects and Relation are the two keys the logic's validate and executeCommand receive.
    Hashtable parms = new Hashtable(2);
    parms.put("Objects", iObjects);
    parms.put("Relation", _selectedRelation);
    boolean result = getLogic().validate(_session, _dataObj, parms);

    if (result)
    {
     // _logic is non-null here because the getLogic call above has set it.
     result = _logic.executeCommand(_session, _dataObj,parms);
     trace.println("logic execution = " + result);
    }
    else
    {
     trace.println("logic validation failed for parms " + parms);
    }
    // The status is shown for both outcomes, but the updated notification is raised only on
    // success.
    showStatusMessage(result);
    if (result)
    {
     raiseObjectUpdatedNotification(_dataObj);
    }
    return result;
   }
   finally
   {
    trace.endMethod();
   }
  }

  /**
   * Uses the method-specific label for the current relationship and command name. Any exception or
   * null result falls back to the NLS Title, whose default is "Detach Object".
   */
  private void updateTitle()
  {
     String title = null;
     try
     {
      title = _dataObj.getWebType().getRels().getMethodSpecificLabel(_session, _selectedRelation, _lcaCmdObject.getName(), null);
     }
     catch (Exception e)
     {
     }

     if (title == null)
     {
      title =  _dialogBox.getNLS("Title", "Detach Object");
     }
     _dialogBox.setTitle(title);
  }
}
