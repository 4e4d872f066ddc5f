package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.PPRNBbase.exception.CATPPRCtrlError;
import com.dassault_systemes.PPRNBbase.favorites.PPRHistoryAccessFactory;
import com.dassault_systemes.PPRNBbase.favorites.PPRHistoryIF;
import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBregistry.adapter.AdapterServices;
import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.enovwebsrvr.ews0wrapper.V5XtendedDataObject;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.factory.ENOVCustomFactory;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomExit;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomValidation;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomView;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.LCATypeNameTranslator;
import com.dassault_systemes.pprnblcabase.view.AttributesView;
import com.ds.lcajappbase.lcajappcmds.controller.logic.create.CreateLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.create.CreateLogicImpl;

import java.text.MessageFormat;

/**
 *  Generic Controller used to create any object.
 *
 */
public class GenericCreateController extends LCABaseDialogController {

	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.GenericCreateController";
	private String _noun;
	private String _selNoun;
	protected AttributesView _attrView;
	protected ENOVICustomExit _userExit;
	protected CreateLogicIF _logicImpl;
	protected ENOVIType _type;
	public CATComboBox _typeList;
	public CATDialogBox _dialogBox;
	public CATFrame _mainFrame;	
	public CATFrame _attrFrame;
	public CATFrame _attrFrameContainer;
	public CATWebPartFrame _attrWebPart;
	public CATCheckBox _cbAddToRelNav;
    
	
	/**
	 * Creates a new instance of GenericCreateController.
	 * 
	 */
	public GenericCreateController()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"GenericCreateController::GenericCreateController");
		trace.endMethod();
	}	
	
	protected CreateLogicIF getLogic(ENOVIDataObject dataObj)
	{
		// The logic is resolved once and cached; later calls ignore dataObj until onTypeSelected
		// resets the field to null.
		if ( _logicImpl == null )
		{
			// Resolution order is the data object's own interface, then the web type's
			// implementation for _selNoun, then the default implementation.
			if ( dataObj != null )
			{
				/* Runs the Create logic on the public definition located within the ENOVIDataObject */
				_logicImpl = (CreateLogicIF) dataObj.getInterface(CreateLogicIF.class);
			}

			if ( _logicImpl == null ){
				/* 
				 * Get type definition (interface) and run the Create logic 
				 * on the individual instance
				 * */
				_logicImpl = (CreateLogicIF)ENOVWebType.getWebType(_selNoun).getItfImplInst (CreateLogicIF.class,dataObj);
			}


			if ( _logicImpl == null )
			{
				/* Default Logic implementation */
				_logicImpl = new CreateLogicImpl();
			}
		}
		// createInstance calls executeCommand and getCreatedInstance reads the result through
		// _logicImpl directly, so this method must run first to fill the field.
		return _logicImpl;
	}


	/** {@inheritDoc} */
	public void onCreate(CATDialog dialog, CATNotification notification,
			Object data)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"GenericCreateController::onCreate");

		try
		{
			super.onCreate(dialog, notification, data);

			_noun     = (String) getParameter("Type");
			// _selNoun starts as the requested type; doInit may replace it with the first entry of
			// the create type list.
			_selNoun = _noun;

			// Handle command stacking
			if (noCurrentCommand())
				setCurrentCommand(_noun, "lcacreate");

			// UI building is deferred to doInit, which runs only once the ENOVIA adapter is
			// initialized; on failure cancelInit runs instead.
			new AdapterServices().checkAndInitAdapters(dialog, new String[]{"ENOVIA"},
					this,	"doInit", "cancelInit");

		} finally
		{
			trace.endMethod();
		}
	}



	/**
	 * Callback called after the ENOVIA adapter has successfully initialized
	 * i.e. logon has been done.
	 * 
	 * @param eventName
	 *            the event that triggered the call to this callback.
	 */
	public void doInit(String[] eventName)
	{
		if (_typeList != null)
		{
			_typeList.setItemTranslator(new LCATypeNameTranslator());
			String types[]  = ENOVWebType.getWebType(_noun).getCreateTypeList();
			_typeList.setItems(types);

			// With one type or none there is nothing to choose, so the combo is disabled.
			if (types.length <= 1)
			{
				_typeList.setEnable(false);
			}
			// This must be set before buildUI, which resolves the type definition, exits and
			// template from _selNoun.
			_selNoun = types[0];

		}
		if (_cbAddToRelNav != null)
		{
			_cbAddToRelNav.setState(true);
		}      
		buildUI();
	}


	/**
	 * Callback called by the ENOVIA adapter when it has failed to initialize.
	 * 
	 * @param eventName
	 *            the event that triggered the call to this callback.
	 * @param ex
	 *            the error generated by the adapter
	 */
	public void cancelInit(String[] eventName,	CATPPRCtrlError ex)
	{
		if (_dialogBox != null)
		{
			// Without a logon nothing can be created, so only Cancel stays enabled.
			_dialogBox.setOKEnable(false);
			_dialogBox.setAPPLYEnable(false);
			_dialogBox.setCANCELEnable(true);
		}
	}

	public String createCommandName()
	{
		return ENOVWebType.getWebType(_selNoun).getCreateCommand();
	}




	/**
	 * Create an instance from the Template object and update it with user supplied data.
	 * 
	 * @return true if create command succeed, false otherwise
	 */
	protected boolean createInstance()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
		"GenericCreateController::createInstance");

		try
		{
			// Attribute validation runs before any instance is built, so a rejected entry creates
			// nothing on the server.
			if ( !validate() )
			{
				return false;
			}

			ENOVIDataObject dataObj = getTemplateInstance();
			// The view's values are copied into the fresh template before the exit, so
			// beforeExecute sees and can change the user's data ahead of the type logic
			// validation.
			_attrView.updateDataObject(dataObj);

			if ( _userExit != null )
			{
				_userExit.beforeExecute(dataObj, _type, _attrFrame);
			}

			boolean isOk = getLogic(dataObj).validate(_session, dataObj, null);
			if (isOk)
			{
				isOk = _logicImpl.executeCommand(_session, dataObj, null);
				trace.println("create command ok = "+isOk);
			}
			else
				trace.println("type logic validation ok = "+isOk);

			return isOk;
		} finally
		{
			trace.endMethod();
		}
	}


	/**
	 * Returns the object created by the create logic.
	 * If its type differs from the selected V5X type, the object is reloaded through V5X.
	 * 
	 * @return The newly created instance of the object
	 */
	protected ENOVIDataObject getCreatedInstance()
	{
		ENOVIDataObject resultObj = _logicImpl.getResultObject();

		// The object is reloaded with read access only when its type differs from the selected
		// type and that type is queried through V5X; otherwise it is returned as is, possibly
		// null.
		if ( resultObj != null
				&& ! _type.getWebTypeName().equals(resultObj.getObjectType())
				&& _type.getQueryDriver().equals("V5X") )
		{
			resultObj = V5XtendedDataObject.createFrom(resultObj, _type.getWebTypeName(), ENOVTypeMask.READ_MASK, getLogonToken());
		}

		return resultObj;
	}   

	/**
	 * Creates a new instance of the type. 
	 * 
	 * @return the new instance of the selected type
	 */
	protected ENOVIDataObject getTemplateInstance()
	{
		return ENOVTypeFactory.getTypeEngine(getLogonToken()).createInstance(_selNoun);
	}

	/**
	 * Execute validation of data entered by user.
	 * Executes the default validation implemented by AttributesView class i.e. check mandatory attributes filled,
	 * then the custom validation exit if one is provided.
	 * 
	 * @return true if data entered ok, false otherwise.
	 */
	protected boolean validate()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"EditAttributesController::validate");

		try
		{
			boolean bRet = false;
			try
			{
				bRet = _attrView.defaultDataEntryValidation();

				// The custom validation exit runs only when the default mandatory-attribute check
				// passes.
				if (bRet)
				{
					ENOVICustomValidation validator = ENOVCustomFactory.getCustomValidationExit(_selNoun, null, "Create",_session);
					if ( validator != null)
					{
						bRet = validator.validateDataEntry(_attrView);
					}                
				}

			} catch (Throwable e)
			{
				e.printStackTrace();
				bRet = false;
			}

			return bRet;
		} finally
		{
			trace.endMethod();
		}
	}   

	public void onAdd(CATDialog        dialog,
			CATNotification  notif,
			Object           data)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "GenericCreateController::onAdd");

		try
		{
			// Apply keeps the dialog open so several objects can be created in a row.
			boolean bCreateSucceed = createInstance();

			if ( bCreateSucceed )
			{
				ENOVIDataObject newObj = getCreatedInstance();
				if ( newObj != null )
				{
					if ( _userExit != null )
					{
						_userExit.afterExecute(newObj,_type,_attrFrame);
					}

					/* 
					 * Add the created object to the relationship navigator 
					 */
					if(_cbAddToRelNav !=null){
						if ( _cbAddToRelNav.getState()){
							addToRelationshipNavigator(newObj);
							putInHistory("PPRCommand_pprrelnavadd", dialog, newObj);
						}           
					}      
				}
				else
				{
					trace.printError("No results from create command");
					// Returning here skips the status message even though the create command
					// reported success.
					return;
				}
			}

			showStatusMessage(bCreateSucceed);
		} finally
		{
			trace.endMethod();
		}
	}


	/**
	 * OnOk callback.
	 * 
	 * @param dialog
	 * @param notif
	 * @param data
	 */
	public void onOK(	CATDialog        dialog,	CATNotification  notif,	Object           data)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "GenericCreateController::onOK");

		try
		{
			boolean bCreateOk = createInstance();

			// The status is shown before the dialog is unstacked, and also on failure, where the
			// dialog stays open.
			showStatusMessage(bCreateOk);

			if ( ! bCreateOk )
			{
				return;
			}

			/* Close create dialog after validation */
			unstack();

			ENOVIDataObject newObj = getCreatedInstance();
			if ( newObj != null )
			{
				// On OK the object always goes into history, whereas Apply records it only when
				// added to the navigator.
				putInHistory("PPRCommand_pprproperties",dialog,newObj);

				if ( _userExit != null )
				{
					_userExit.afterExecute(newObj,_type,_attrFrame);
				}
				callOnOKDialog(newObj);

				/* 
				 * Add the created object to the relationship navigator 
				 */
				if(_cbAddToRelNav !=null){
					if ( _cbAddToRelNav.getState())
						addToRelationshipNavigator(newObj);
				}
			}
			else
			{
				trace.printError("No results from create command");
			}
		} finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Creates the user interface.
	 * Calls user exits.
	 */
	protected void buildUI() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
		"GenericCreateController::buildUI");

		try
		{
			ENOVILogonToken logonToken =  getLogonToken();
			// getContextObject returns null here; overriding it supplies a context object.
			ENOVIDataObject src	= getContextObject(); // (1) from context object.
			String contextName = getContextName();

			_type = ENOVCustomFactory.getTypeDefinition(_selNoun,src,contextName,_session);

			ENOVIDataObject copyfromObject = getCopyFromObject(); // (2) from copyfrom object			
			/* The object template to get data from */
			ENOVIDataObject templateObj = src != null ? src : copyfromObject;

			_userExit = ENOVCustomFactory.getCustomUserExit(_selNoun,src, contextName,_session);
			if ( _userExit != null )
			{
				_userExit.beforeInit(templateObj,_type, _attrFrame);
			}

			/* Set default title and border title */
			if(_dialogBox!=null) {
				String dlgTitle = MessageFormat.format(
						_dialogBox.getNLS("Title","Create: {0}"),
						new String[]{_type.getAlias()});
				_dialogBox.setTitle(dlgTitle);				
			}			

			if(_attrWebPart != null){
				String borderTitle = MessageFormat.format(this.getStringValue("Border.Title", "{0} Attributes")	, new String[] { _type.getAlias() });
				_attrWebPart.setTitle(borderTitle);
			}

			// Only the copy-from object seeds the attribute values; the context object does not.
			_attrView = new AttributesView(_type, copyfromObject, logonToken);

			ENOVICustomView customView = ENOVCustomFactory.getCustomViewExit(_selNoun, null,contextName, _session);

			if ( customView != null ){
				// A custom view exit replaces the default rendering entirely.
				customView.renderInFrame(_attrFrame,_attrView);
			}
			else {
				_attrView.renderInFrame(_attrFrame);
			}

			if ( _userExit != null )
			{
				_userExit.afterInit(templateObj,_type, _attrFrame);
			}
		} finally
		{
			trace.endMethod();
		}
	}


	/**
	 * Stacks the ID card command to open the created object.
	 */
	protected void callOnOKDialog(ENOVIDataObject objectToOpen){
		String params = "UUID=" + objectToOpen.getObjectUUID();
		stack("lcaIDCardOpen", params);		
	}


	/**
	 * Default implementation is to return null.
	 * Default case is to start a creation with no context object.
	 * @return null by default.
	 */
	public ENOVIDataObject getContextObject(){
		// Returning null makes buildUI fall back to the copy-from object as template.
		return null;
	}
	/**
	 * Default Context used by ENOVCustomFactory
	 * @return the context.
	 */
	public String getContextName(){
		return "Create";
	}

	/**
	 * Retrieve the CopyFrom object which is a parameter to get the info from the dialog.
	 * 
	 */
	public ENOVIDataObject getCopyFromObject(){
		ENOVIDataObject copyFromObject = null;
		String copyFrom = (String)getParameter("CopyFrom");
		// With no CopyFrom parameter the creation starts from an empty template.
		if( copyFrom!=null ){
			copyFromObject = getDataObject(copyFrom);
		}
		return copyFromObject;
	}

	/**
	 * OnTypeSelected callback (Callback launched by selecting a value in combo list).
	 */
	public void onTypeSelected(CATDialog        dialog,	CATNotification  notif,	Object           data)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,	"GenericCreateController::onTypeSelected");
		try
		{
			_selNoun = _typeList.getSelection();
			trace.println("_selNoun = "+_selNoun);
			// Clearing the cached logic forces getLogic to resolve it again for the newly selected
			// type.
			_logicImpl = null;
			// Old attribute widgets are removed first; otherwise buildUI would render a second
			// view into the same frame.
			LCAJDialogUtils.removeAllKids(_attrFrame);
			buildUI();
		} finally
		{
			trace.endMethod();
		}
	}

	private void putInHistory(String command,CATDialog dialog, ENOVIDataObject newObj){
		PPRHistoryIF history = PPRHistoryAccessFactory.getHistoryService();
		PortalUID pUID = LCAJPortalUtils.getPortalUID(dialog.getSession(), newObj);
		// Objects without a portal UID are silently left out of history.
		if(pUID!=null) {
			history.putInHistory(command, new PortalUID[] {pUID},dialog.getSession());			
		}
	}
}
