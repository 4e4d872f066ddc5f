/*
 * Drives a dialog that applies a lifecycle transition to a set of server objects named by the
 * "UUIDs" parameter. When the document changes, the objects are resolved once and cached. The
 * allowed transitions of each object are fetched with a server command and intersected, and the
 * common ones fill the combo box under their localized labels. The table lists each object's name
 * and status. On OK the chosen label is mapped back to its transition name and an apply command
 * runs for each object; afterwards the table and cache hold only the objects that failed. User
 * messages are collected on the session message stack.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVDataResolutionFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleKeyTableModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TransitionController extends LCABaseDialogController
    {

    private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.TransitionController";

    private static final String MSG_FILE = "lcaTransition";
    public CATTable _objectsTable;
    public CATComboBox _transitions;
    public CATTextField _comment;
    public CATLabel _commentLabel;
    /**
     * Cache filled lazily by getDataObjects and replaced by changeStatus after a partial failure,
     * so later calls see only the failed objects.
     */
    private ENOVIDataObject _dataObjects[];
    /**
     * Maps each displayed, localized label to its raw transition name so onOK can send the raw
     * name; if two names share a label, the later one wins.
     */
    private HashMap _transitionVals;
    
	public TransitionController(CATDialog dialog, String name) 
		{
		_transitionVals = new HashMap();
		
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.constructor(CATDialog, String)");
        trace.endMethod();
		}

	public TransitionController()
	    {
		_transitionVals = new HashMap();
		
	    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.constructor() default");
	    trace.endMethod();
	    }
	
    public void onDocumentChanged(CATDialog dialog, CATNotification catnotification, Object obj)
        {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.onDocumentChanged()");
        try
            {
            super.onDocumentChanged(dialog, catnotification, obj);

            // A null result covers a failed fetch, an object with no transitions, no common
            // transition, and also an empty object list, so all of these close the dialog here.
            ArrayList transitions = getTransitions();
            if (transitions == null || transitions.size() == 0)
                {
                trace.printError("No transitions");
                unstack();
                showStatusMessage(false);
                return;
                }

            initTable();
            
            String tmp[] = new String[transitions.size()];
            for (int i = 0; i < transitions.size(); i++)
                {
                String transition = (String) transitions.get(i);
                // Each label is looked up under the key "Transition." plus the raw name, falling
                // back to the raw name itself.
                tmp[i] = getStringValue("Transition." + transition , transition);
                _transitionVals.put(tmp[i], transition);
                }
            
            _transitions.setItems(tmp);
            String defaultTransition = getStringValue("Transition.Promote","Promote");
            // Preselects the localized Promote label when it is among the items, otherwise the
            // first item.
            _transitions.setSelection(initFromList(tmp, defaultTransition));

            }
        finally
            {
            trace.endMethod();
            }
        }
    
    /**
     * Returns defaultVal only if it equals an entry of list, otherwise list[0]; for example
     * ["Demote","Release"] with "Promote" gives "Demote". The caller guarantees list is not empty,
     * since an empty list would throw here.
     */
    private static String initFromList(String[] list, String defaultVal)
        {
        if (defaultVal == null)
            {
            return list[0];
            }
        int i;
        for (i = 0; i < list.length; i++)
            {
            if (list[i].equals(defaultVal))
                {
                break;
                }
            }
        if (i == list.length)
            {
            return list[0];
            }
        return defaultVal;
        }    
    
    
    private void initTable()
        {
        String pfx = "" ;
        String statusLbl =	pfx+getStringValue("Status", "Status");
        String objectLbl = 	pfx+getStringValue("Object", "Object");
        
        String columnNames[] = new String[] { objectLbl, statusLbl };
        SimpleDataObject[] objects = getSimpleObjects();
        _objectsTable.setSelectionMode(0);
        // Columns come out in the order object name, then status, matching the value slots filled
        // by getSimpleObjects.
        _objectsTable.setKeyModel(new SimpleKeyTableModel(columnNames, objects));
        }
		
    
    
    protected SimpleDataObject[] getSimpleObjects()
        {
        ENOVIDataObject dataObjects[] = getDataObjects();
        // Builds one row per cached object, in the same order, with the object name in slot 0, its
        // status in slot 1 and the web type's icon.
        SimpleDataObject ret[] = new SimpleDataObject[dataObjects.length];
        for (int i = 0; i < dataObjects.length; i++)
            {
            String icon = dataObjects[i].getWebType().getIcon(_session);
            String values[] = new String[4];
            values[0] = dataObjects[i].getObjectName();
            values[1] = getCurrentStatus(dataObjects[i]);
            ret[i] = new SimpleDataObject(values);
            ret[i].setIcon(icon);
            }
        return ret;
        }

    
    protected ENOVIDataObject[] getDataObjects()
        {
        // Resolution runs only while the cache is null; once set, even to an empty array, the
        // parameter is not read again.
        if (_dataObjects == null)
            {
            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransferController::getDataObjects");
            try
                {
                String uuids[] = (String[])getParameter("UUIDs");
                if (uuids != null && uuids.length > 0)
                    {
                    _dataObjects = ENOVDataResolutionFactory.getDataResolutionEngine(getLogonToken()).getObjectsFromUUIDs( uuids);
                    if (_dataObjects != null)
                        {
                        trace.println("Length of dataobjects "+ _dataObjects.length);
                        }
                    }
                }
            catch (Exception e)
                {
                // A resolution error is only traced, which leaves the cache null so that it
                // becomes the empty array below.
                trace.printError(e);
                }
            finally
                {
                trace.endMethod();
                }
            }
        if (_dataObjects == null)
            {
            // Callers loop over the result without null checks, so a missing or failed lookup
            // becomes an empty array.
            _dataObjects = new ENOVIDataObject[0];
            }
        return _dataObjects;
        }
    
    
	protected static String getCurrentStatus(ENOVIDataObject dataObject)
		{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.getCurrentStatus()");
		try
			{
		    String val=  dataObject.getAttrString("V_status");
		    trace.println("status = " + val);
		    return val;
			}
		finally
			{
			trace.endMethod();
			}
		}
	
	
	/**
	 * Intersects the transition lists of all objects. For example, if A allows [Promote, Demote]
	 * and B allows [Promote], the result is [Promote]. It returns null as soon as any object
	 * fails, has no transitions, or the running intersection becomes empty, and also when there
	 * are no objects, because the list then stays null.
	 */
	protected ArrayList getTransitions()
		{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.getTransitions()");
		try
			{
			
			ENOVIDataObject dataObjects[] = getDataObjects();
	
			ArrayList transitions = null;
			for (int i = 0; i < dataObjects.length; i++)
				{
				ArrayList trans1 = getTransitions(dataObjects[i]);
				if (trans1 == null)
					{
					trace.printError("failed to get transitions for: "	+ dataObjects[i].getObjectName());
					return null;
					}
				
				trace.println("transitions.size() = " + trans1.size());
				if (trans1.size() == 0)
					{
					trace.printError("no transitions for: " + dataObjects[i].getObjectName());
					return null;
					}
				
				if (transitions != null)
					{
					// retainAll changes the first object's list in place; that list is a fresh
					// ArrayList built by getTransitions(dataObject), so no shared state is
					// changed.
					transitions.retainAll(trans1);
					if (transitions.size() == 0)
						{
						trace.printError("no common transitions");
						// Only this case pushes a user message here; the other null returns rely
						// on messages already pushed or only on the trace.
						MessageStack.pushErrorMessage(MSG_FILE, "Message.ChangeStatus.NoCommonTransitions", _session);
						return null;
						}
					}
				else
					{
					transitions = trans1;
					}
				}
			
			return transitions;
			}
		finally
			{
			trace.endMethod();
			}
		}

	
	protected ArrayList getTransitions(ENOVIDataObject dataObject)
		{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.getTransitions()");
		try
			{
			// The web type may name its own command for this key; otherwise the generic command is
			// used.
			String commandName = dataObject.getWebType().getCommandName("lcatransitionstates");
			if (commandName == null)
				{
				commandName = "GenericGetTransitionsCmd";
				}

            trace.println("the 'Get transitions' command that will be used is = " + commandName);

			
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName, getLogonToken());
			cmd.setParameter("object", dataObject);
			boolean ok = cmd.execute();
			
            trace.println(commandName + " command ok = " + ok);
			
			if (!ok)
				{
				// Command messages reach the user only on failure; on success the list is read
				// from the "transitionList" result.
				MessageStack.pushMessages(cmd, _session);
				return null;
				}
				

			
			String transitions[] = cmd.getStringResults("transitionList");
			if (transitions == null)
				{
			    trace.printError("No results from GetTransitions command");
				return null;
				}
			
			ArrayList ret = new ArrayList(transitions.length);
			for (int i = 0; i < transitions.length; i++)
				{
				ret.add(transitions[i]);
				}
			return ret;
			}
		finally
			{
		    trace.endMethod();
			}	
		}

	/**
	 * called when clicking on OK
	 */
    public void onOK(CATDialog dialog, CATNotification catnotification, Object obj) 
    	{
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransferController::onOK");
        try
            {
            // Cleared first so that the status shown afterwards reflects only this attempt.
            MessageStack.clearStack(_session);
            
            String transition = _transitions.getSelection();
            trace.println("transition = " + transition);
            
            // map the displayed label back to the transition name
            String nlsOther = (String)_transitionVals.get(transition);
            // When the selection has no entry in the map, it is sent unchanged as the transition
            // name.
            if (nlsOther != null)
                transition = nlsOther;
            
            boolean bok = changeStatus(transition, _comment.getText());
            showStatusMessage(bok);
            // unstack runs only when every object changed status; on any failure the dialog stays,
            // with the table reduced to the failed objects.
            if (bok)
                unstack();
            }
            finally
            {
            trace.endMethod();
            }
		}
    
    
	/**
	 * Applies the transition to each cached object, continuing past failures, and returns true
	 * only if every object succeeded. For example, with three objects where only the second fails,
	 * the result is false and the cache and table then hold that one object.
	 */
	private boolean changeStatus(String name, String description)
		{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.changeStatus");
		try
			{
			ENOVIDataObject dataObjects[] = getDataObjects();
	
			ArrayList revisedObjects = new ArrayList(dataObjects.length);
			boolean bok = true;
			boolean bok1;
			for (int i = 0; i < dataObjects.length; i++)
				{
				ENOVIDataObject dataObject = dataObjects[i];
				bok1 = changeStatus1(dataObject, name, description);
				if (!bok1)
					{
					revisedObjects.add(dataObject.getObjectUUID());
					}
				
				
				// Per-object success or failure messages are pushed only for multi-object runs.
				if (dataObjects.length > 1)
					{
                    String param[] = new String[] { dataObject.getObjectName() };
                    if (bok1)
                        {
                        MessageStack.pushInfoMessage(MSG_FILE, "ChangeStatusOK", param, _session, false);
                        }
                    else
                        {
                        MessageStack.pushErrorMessage(MSG_FILE, "ChangeStatusKO", param, _session, false);
                        }
					}
				
				if (!bok1)
					{
					bok = false;
					}
				}
			
			// must we rebuild the table?
			if (!bok)
				{
				String uuids[] = new String[revisedObjects.size()];
				revisedObjects.toArray(uuids);
				// Replaces the cache with the failed objects alone, so the table rebuilt next and
				// any further OK act only on them.
				_dataObjects = ENOVDataResolutionFactory.getDataResolutionEngine(getLogonToken()).getObjectsFromUUIDs( uuids);
				SimpleDataObject[] objects = getSimpleObjects();
				setTableData(_objectsTable, objects);
				}

			return bok;
			}
		finally
			{
		    trace.endMethod();
			}	
		}
	

    private void setTableData(CATTable table, SimpleDataObject[] data)
        {
        if (data == null)
            {
            data = new SimpleDataObject[0];
            }
        ((SimpleKeyTableModel) table.getKeyModel()).setData(data);
        // The selection is cleared because the old keys may not match the new rows.
        table.setSelectedKeys(new String[0]);
        }

    
	/**
	 * Returns the command's own success flag. Its messages are pushed whether or not it succeeds,
	 * and the update notification is raised only on success.
	 */
	private boolean changeStatus1(ENOVIDataObject dataObject, String transitionName, String description)
		{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "TransitionController.changeStatus1");
		try
			{
			// Same lookup-with-fallback pattern as the transitions query, using the
			// "lcatransition" key.
			String commandName = dataObject.getWebType().getCommandName("lcatransition");
			if (commandName == null)
				{
				commandName = "GenericApplyTransitionCmd";
				}
			
			trace.println("the server command for \"" + dataObject.getObjectType() + "\" is \"" + commandName + "\"");
			
			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName, getLogonToken());
			cmd.setParameter("object", dataObject);
			
			cmd.setParameter("transitionName", transitionName);
            cmd.setParameter("transitionDesc", description);
			
			boolean ok = cmd.execute();
			
			trace.println(commandName+" command ok = " + ok);
			
			MessageStack.pushMessages(cmd, _session, false);

			if (ok)
				{
	            raiseObjectUpdatedNotification(dataObject);
				}

			return ok;
			}
		finally
			{
		    trace.endMethod();
			}	
		}
    }
