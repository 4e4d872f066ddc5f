/*
 * Applies one value to one chosen attribute across many data objects at once. onDocumentChanged
 * reads the objects and their type from the dialog parameters, fills the results table, lists the
 * type's editable attributes in the column combo box and selects every row. Choosing a column
 * shows one of three editors placed in the same grid cell, and for translatable attributes keeps
 * only the values offered by every object. Saving writes the editor value into each selected
 * object, checks required attributes, runs the object's edit logic (validate, then executeCommand)
 * and reloads any object whose update failed.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBbase.uid.PortalUIDServices;
import com.dassault_systemes.PPRNBregistry.admin.PPRInfoFormatPrefs;
import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDateEditor;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATDate;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCACATTranslator;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappcmds.controller.logic.edit.EditLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.edit.EditLogicImpl;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class MultiUpdateController extends LCABaseDialogController
{

	public CATDialogBox   _dialogBox;
	public CATFrame       _frameActions;
	public CATButton      _btnSelectAll;
	public CATComboBox    _cbColumns;
	public CATTable       _tableResults;
	
	/**
	 * Built only by fillTable, and only when there is at least one query result.
	 */
	protected PrivateENOVDataPPRTableModel _model;
	protected ENOVIDataObject[] _queryResults;
	protected String _webType;
	/**
	 * Name and alias of the attribute picked in the column combo; updateDataObject needs both to
	 * find the same attribute on each object's type.
	 */
	protected String _changedAttrName;
	protected String _changedAttrAlias;
	/**
	 * Parallel vectors: element i of the internal list is shown as element i of the external list.
	 * Both become null once an object offers no authorized or help values.
	 */
	protected Vector _vCommonIntValue = new Vector();
	protected Vector _vCommonExtValue = new Vector();
	protected boolean _firstCommonValues;
	protected CATTextField   _text;
	protected CATDateEditor  _date;
	protected CATComboBox    _select;

	public void onCreate(CATDialog dialog, CATNotification notification, Object input)
	{
		super.onCreate(dialog, notification, input);
	
		String strPattern = PPRInfoFormatPrefs.getDateFormatPattern(_session);
		
		// All three editors share grid cell (3,0); onColumnSelected keeps just one of them
		// visible.
		_date      = new CATDateEditor(_frameActions, "date");
		_date.setFormat(strPattern);
		_frameActions.setConstraints(_date, new GC(3, 0, 1, 1, 5, 0));
		_date.setVisibility(false);
		
		_select    = new CATComboBox(_frameActions, "select");
		_frameActions.setConstraints(_select, new GC(3, 0, 1, 1, 5, 0));
		_select.setVisibility(false);
		
		_text      = new CATTextField(_frameActions, "text");
		_frameActions.setConstraints(_text, new GC(3, 0, 1, 1, 5, 0));
		_text.setVisibility(false);
	}

	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object input) 
	{
		// Both parameters are read again on every document change, so the table and column list
		// follow the latest input.
		_queryResults = (ENOVIDataObject[])getParameter("ENOVIDataObjects");
		_webType = (String)getParameter("Type");
		
		// An empty or missing result set leaves the table model and column combo untouched.
		if (fillTable())
			fillColumnComboBox();
		
		// Every row starts selected, so a save touches all objects unless the user narrows the
		// selection.
		onSelectAll(dialog, notification, input);
	}

	private boolean fillTable()
	{
		boolean success = false;
		if ( (_queryResults != null) && (_queryResults.length != 0) )
		{
			_model = new PrivateENOVDataPPRTableModel(_tableResults, _webType, _queryResults, getLogonToken(), true);
			_model.setPreferencePrefix("MultiUpdateList");
			_tableResults.setKeyModel(_model);
			_tableResults.setMultipleSelection(true);
			success = true;
		}
		return success;
	}
	
	private void fillColumnComboBox()
	{
		ENOVIAttribute thisAttr;
    	// Candidate columns come from the type's EDIT_MASK attributes, not from the objects
    	// themselves.
    	for (Enumeration enu = ENOVTypeFactory.getType(getLogonToken(), _webType, ENOVTypeMask.EDIT_MASK).getAttributes(); enu.hasMoreElements(); ) 
    	{
          thisAttr = (ENOVIAttribute)enu.nextElement();
          if (thisAttr.isEditable())
      	  {
      	    //Add only if not ID / Translated Internal value attributes
      	    if ( (thisAttr.getName().indexOf("ID")       > -1 ) ||
      	    	 (thisAttr.getName().indexOf("V_externalName") > -1 ) )
      	      continue;
          	_cbColumns.addItem(thisAttr.getAlias());
          }
	    }
	    if (_cbColumns.getItemCount() > 0)
	    {
			// Picks the first column and calls the handler directly with the combo box as the
			// dialog, so the editors match the initial column.
			_cbColumns.setSelection(0);
			onColumnSelected(_cbColumns, null, null);
	    }
	}


    /**
     * The dialog argument must be the column combo box, because its selection is read through a
     * cast.
     */
    public void onColumnSelected(CATDialog dialog, CATNotification notification, Object input)
	{
		_vCommonIntValue = new Vector();
		_vCommonExtValue = new Vector();
		_firstCommonValues = true;
		
		// Only the first object (index 0) decides which editor is shown and what it is prefilled
		// with; every object that has the attribute still feeds getCommonValues.
		for (int index = 0; (index < _queryResults.length); index++)
		{
			for (Enumeration enu = _queryResults[index].getAttributes(); enu.hasMoreElements(); )
			{
				ENOVIAttribute  attr = (ENOVIAttribute)enu.nextElement();
				if (attr.getAlias().equals(((CATComboBox)dialog).getSelection()))
				{
					_changedAttrName = attr.getName();
					_changedAttrAlias = attr.getAlias();
					ENOVAttributeType  attrType = attr.getType();
					if (attrType == ENOVAttributeType.DATE_TYPE) 
					{
						if (index == 0)
						{
							_date.setVisibility(true);
							_select.setVisibility(false);
							_text.setVisibility(false);
	    					// Prefills the date editor only when the default internal value really
	    					// is a java.util.Date.
	    					Object dateValue = attr.getDefaultInternalValue();
	    					if (dateValue instanceof Date)
	    					{
	    						CATDate catDate = new CATDate((Date)dateValue);
	    						_date.setDate(catDate);
	    					}
						}			
			   		} 
					else if(attr.valueTranslatable()) 
					{
						if (index == 0)
						{
							_date.setVisibility(false);
							_select.setVisibility(true);
							_text.setVisibility(false);
						}
	        			getCommonValues(attr);
					}
				    else 
				    {
				    	if (index == 0)
				    	{
							_date.setVisibility(false);
							_select.setVisibility(false);
							_text.setVisibility(true);
							
							_text.setText("");
							_text.setExpectedFormat("");
							
							// If the attribute is required, accept value only if not null
							if (attr.isRequired())
								_text.setExpectedFormat(".");
				    		
							// If it is an integer, set the expected format
		    		        if (attrType.equals(ENOVAttributeType.INTEGER_TYPE)) 
		    		        {
		    		        	// "+" needs one or more digits while "*" also accepts "", so only
		    		        	// a non-required integer may stay blank.
		    		        	if (attr.isRequired())
		        		        	_text.setExpectedFormat("^[0-9]+$");
		    		        	else
		    		        		_text.setExpectedFormat("^[0-9]*$");
		    		        }
	    					// An array default is shown joined by commas, e.g. {"3","7"} becomes
	    					// "3,7".
	    					Object integerValue = attr.getDefaultExternalValue();
	    					if (integerValue != null && integerValue instanceof String[])
	    						_text.setText(arrayToString((String[])integerValue));
				    	}
				    }
				}//end if(attrs.nextElement).alias == selection
			}//end for(attributes)
		}//end for

		// The combo is filled only when the first object's attribute was translatable and
		// therefore showed the combo.
		if(_select.isDisplayed())
		{
			try
			{
			  if (_vCommonIntValue != null)
			  {
		        _select.setItems(_vCommonIntValue.elements());
				
				String[] extValues = new String[_vCommonExtValue.size()];
				_vCommonExtValue.copyInto(extValues);

				// The translator displays each internal item under the external label at the same
				// position.
				LCACATTranslator co = new LCACATTranslator(_select.getItemList(), extValues, false);
				_select.setItemTranslator(co);
			  }
			}
			catch (Exception ex)
			{
				showStatusMessage(false);
			}
		}		
    }//end onColumnSelected()
	
	/**
	 * Uses authorized values when the attribute has any, and otherwise falls back to help values.
	 */
	private void getCommonValues(ENOVIAttribute attr)
	{
		String[] intValues  = null;
		String[] extValues = null;
		intValues = attr.getInternalAuthorizedValues();
		if (intValues != null && intValues.length > 0)
		{
			extValues = attr.getAuthorizedValues();
		}
		else
		{
			intValues = attr.getInternalHelpValues();
			extValues = attr.getHelpValues();
		}
		
		// One object without values empties the common set for good; the null check below then
		// ignores all later objects.
		if (intValues == null || intValues.length == 0) {
			_vCommonIntValue = null;
			_vCommonExtValue = null;
			return;
		}
		
		//fill our datastructures of all elements the first time
		if (_vCommonIntValue == null) return;
		// The first object seeds both vectors; each later object can only remove entries.
		if (_firstCommonValues) {
			_firstCommonValues = false;
			for (int i = 0; i < intValues.length; i++) {
				_vCommonIntValue.addElement(intValues[i]);
				_vCommonExtValue.addElement(extValues[i]);
			}
			return;
		}
		
		// Intersection by internal value: with common {A,B,C} and a next object offering {A,C}, B
		// is removed from both vectors. The i-- re-examines the element that slid into slot i.
		Vector vIntValues = new Vector(intValues.length);
		for (int i = 0; i < intValues.length; i++) {
			vIntValues.addElement(intValues[i]);
		}
		for (int i = 0; i < _vCommonIntValue.size(); i++) {
			if (!vIntValues.contains(_vCommonIntValue.elementAt(i))) {
				_vCommonIntValue.removeElementAt(i);
				_vCommonExtValue.removeElementAt(i);
				i--;
			}
		}
		
		// A second pass drops pairs whose external label the current object does not offer,
		// keeping both vectors aligned.
		Vector vExtValues = new Vector(extValues.length);
		for (int i = 0; i < extValues.length; i++) {
			vExtValues.addElement(extValues[i]);
		}
		for (int i = 0; i < _vCommonExtValue.size(); i++) {
			if (!vExtValues.contains(_vCommonExtValue.elementAt(i))) {
				_vCommonIntValue.removeElementAt(i);
				_vCommonExtValue.removeElementAt(i);
				i--;
			}
		}
	}

	/**
	 * Returns "null" for a null array and "" for an empty one.
	 */
	private String arrayToString(Object[] obj)
	{
		String strRes = "null";
		
		if (obj != null)
		{
			strRes = "";
			// Added a ',' in between all elements
			if (obj.length > 0)
			{
				StringBuffer valueStr = new StringBuffer (obj.length * 30);
				valueStr.append (obj[0].toString());
				for (int index = 1; index < obj.length; index++)
				{
					valueStr.append("," + obj[index]);
				}
				strRes = valueStr.toString();
			}
		}
		return strRes;
	}

	public void onApply(CATDialog dialog, CATNotification notification, Object input)
    {
		doSave();
	}
	
	public void onOK(CATDialog dialog, CATNotification notification, Object input)
	{
		// The dialog closes only when every selected object was saved.
		if (doSave())
			onCancel(dialog, notification, input);
	}

	public void onSelectAll(CATDialog dialog, CATNotification notification, Object input)
	{
	     // Row keys are portal UID strings, the same form getDataObjectFromKey converts back to an
	     // object UUID.
	     PortalUID[] uids = LCAJPortalUtils.getPortalUIDs(dialog.getSession(), _queryResults);
	     String[] strUids = new String[ uids.length ];
	     for (int i = 0; i < uids.length; i++)
	     {
	       strUids[i] = uids[i].toString();
	     }
		_tableResults.setSelectedKeys(strUids);
	}

//==============================================================================
//=================Do Save implementation=======================================
//==============================================================================
	// Returns an object 'dataObject' for the 'selectedKeys' object passed in, if found 
    private ENOVIDataObject getDataObjectFromKey(String key, CATSession session)
	{
		// Linear search of the query results by UUID; returns null when no object matches.
		String uuid  = PortalUIDServices.convertToUID(key).getID();
				
		for (int i = 0; i < _queryResults.length; i++) {
			if(_queryResults[i].getObjectUUID().equals(uuid)) return _queryResults[i];
		}
		return null;
	}
    
    // Returns an object that implements the EditLogicIF interface which
    // contains routines for validating and saving this ENOVIDataObject
    protected EditLogicIF getLogic(ENOVIDataObject dataObj)
    {
      EditLogicIF logicClass = null;

      // Edit logic supplied by the object itself wins; otherwise EditLogicImpl is used.
      if (dataObj != null) 
    	logicClass = (EditLogicIF)
          dataObj.getInterface(EditLogicIF.class);

      if (logicClass == null)
        logicClass = new EditLogicImpl();

      return logicClass;
    }
    
	/**
     * Edit the current document and validate the new content.
     * 
     * If the validation failed, put error message in the MessageStack.
     */
    private boolean doSave() 
    {
    	String[] selectedKeys = _tableResults.getSelectedKeys();
    	// A null selection pushes an info message and saves nothing.
    	if (selectedKeys == null)
    	{
    		MessageStack.pushInfoMessage("lcaMultiUpdate", "NoRowSelected", null, _session);
    		showStatusMessage(false);
    		return false;
    	}
    	else
    	{
    	   return doSave(selectedKeys);
    	}
    }
    
    private boolean doSave(String[] selectedKeys)
    {
        boolean hasErrors = true;
    	
    	// Errors are collected rather than stopping the loop, so every selected row is attempted.
    	hasErrors = false;
    	for ( int index = 0; index < selectedKeys.length; index++ ) {
			ENOVIDataObject dataObj    = getDataObjectFromKey(selectedKeys[index], _session);
	    	ENOVIDataObject workingDataObj = dataObj;
	    	
	    	// The object is changed in place; workingDataObj and dataObj refer to the same
	    	// instance.
	    	workingDataObj = updateDataObject( workingDataObj ) ;
	    	
	        // Required attributes are checked first; the edit logic runs only if all are set.
	        boolean updateResult = validateDataObject(workingDataObj);

	        if (updateResult) 
	        {
	        	EditLogicIF logicClass = getLogic(workingDataObj);

	        	updateResult = logicClass.validate(_session, workingDataObj, null);
	        	if ( updateResult == true ) { 
	        		updateResult = logicClass.executeCommand(_session, workingDataObj, null);
	        	}
	        	
	        	if (updateResult == false) {
	        		// Reports the failing object by name; the overall outcome is reported once
	        		// after the loop.
	        		showStatusMessage( updateResult, dataObj.getObjectName() ) ; 	
	        	}
	        }

	        if (updateResult == false) {
	        	// A failed object is replaced by a fresh copy, so its unsaved change does not
	        	// carry into the next save.
	        	restoreObject( workingDataObj );
				hasErrors = true;  
	        }
    	}
    	showStatusMessage( ! hasErrors ) ;
    	
    	return ! hasErrors;
    }
    
    
    // Returns the name of the command to perform the actual editing of the ENOVIDataObject
    private String getCommandName(ENOVIDataObject dataObj)
    {
      // Uses the type's "lcaedit" command name, or "UpdateObjectCommand" when the type defines
      // none.
      String cmdName = ENOVWebType.getWebType(dataObj.getObjectType()).getCommandName("lcaedit");

      if (cmdName == null)
        cmdName = "UpdateObjectCommand";
      return cmdName;
    }

    private ENOVIDataObject updateDataObject(ENOVIDataObject aDataObj) 
    {
		Enumeration enumA=aDataObj.getType().getAttributes();
		ENOVIAttribute thisAttr = null;
		while(enumA.hasMoreElements()){
			thisAttr=(ENOVIAttribute)enumA.nextElement();
			// Both name and alias must match; thisAttr is reset on each miss, so it stays null
			// when the type lacks the chosen attribute.
			if(thisAttr.getName().equals(_changedAttrName)&& thisAttr.getAlias().equals(_changedAttrAlias))  break;
			thisAttr = null;
		}
		if (thisAttr == null) return aDataObj;
		ENOVAttributeType attrType  = thisAttr.getType();
		Object obj = null;
		if (attrType == ENOVAttributeType.DATE_TYPE)
		{
			CATDate catDate = _date.getDate();
			if (catDate != null) obj = new Date(catDate.getTime());
		}
		else if (thisAttr.valueTranslatable())
		{
			obj = _select.getSelection();
		}
		else 
		{
			 obj = _text.getText();
		 }
 		 // Nothing is written for a null value or an empty string on a required attribute; an
 		 // empty string on an optional attribute is written.
 		 if (obj == null || (thisAttr.isRequired() && obj instanceof String && ((String)obj).length() == 0)) return aDataObj;
    	 aDataObj.setAttrValue(thisAttr.getID(), obj);
    	 return aDataObj;
    }
  
    private void restoreObject(ENOVIDataObject aDataObj)
    {
    	String uuid = aDataObj.getObjectUUID();
    	// The replacement is fetched from the repository with EDIT_MASK using the failed object's
    	// UUID.
    	ENOVIDataObject dataObjRestore = LCAJDialogUtils.getDataObject(_dialogBox.getSession(), uuid, ENOVTypeMask.EDIT_MASK);
		for (int i = 0; i < _queryResults.length; i++) {
	      // The slot is found with equals, and only the first matching slot is replaced.
	      if (_queryResults[i].equals(aDataObj))
	      {
	    	  _queryResults[i] = dataObjRestore;
	    	  break;
	      }
	    }
    } 

    
    private boolean validateDataObject(ENOVIDataObject dataObj) 
    {
	    boolean ok = true;   	

	    Enumeration anum = dataObj.getType().getAttributes();
	    while (anum.hasMoreElements())
	    {
	    	ENOVIAttribute eatt  = (ENOVIAttribute)anum.nextElement();
	    	if ( eatt.isRequired())
	    	{
		    	Object val =  dataObj.getAttrValue(eatt);
	    		boolean isSet = true ;
	    		
	    		// The explicit null check is needed because String.valueOf(null) yields "null",
	    		// which would pass the length test; whitespace-only text also counts as unset.
	    		if( val == null )   { isSet = false; }
	    		if( ( String.valueOf(val).trim().length() == 0) ) { isSet = false ; }
	    		
	    		if ( isSet == false )
	    		{
	    			ok = false;
	    			// One error message is pushed per missing required attribute, naming it by
	    			// alias.
	    			MessageStack.pushErrorMessage("lcaMultiUpdate", "Message.MissingRequired", new String[]{eatt.getAlias()}, _session);
	    		}
	    	}
		}
	    
        return ok;
    }
}
