package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.factory.ENOVCustomFactory;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomExit;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomValidation;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomView;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.view.AttributesView;
import com.ds.lcajappbase.lcajappcmds.controller.logic.edit.EditLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.edit.EditLogicImpl;

import java.text.MessageFormat;

/**
 * This Controller object is responsible for editing all the attributes of the current object.
 * 
 * You can change the following trace constant to
 * LCAJDialog.LCAJdgBase.EditAttributesController: TRACE
 * LCAJDialog.LCAJdgBase.EditAttributesController: INFO
 * LCAJDialog.LCAJdgBase.EditAttributesController: ERROR
 * LCAJDialog.LCAJdgBase.EditAttributesController: WARNING
 * to get different tracing messages.
 * 
 */
public class EditAttributesController extends LCASingleObjectDialogController
{
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.EditAttributesController";

    /**
     * Main Frame of the Edit Command.
     */
    public CATFrame _mainFrame;
    /**
     * DialogBox to display the Edit Command.
     */
    public CATDialogBox _dialogBox;

    /**
     * Attribute View object that builds the Attributes UI.
     */
    protected AttributesView _objAttrView;

    /**
     * Business logic interface for performing the Edit.
     */
    protected EditLogicIF _logicImpl;
    /**
     * User Exit Object.
     */
    protected ENOVICustomExit _userExit;
    /**
     * Attribute list object.
     */
    protected ENOVIType _editType;

    /**
     * Constructor for this controller.
     */
    public EditAttributesController()
    {
	// The constructor only writes trace entries.
	WSTraceMgr.startMethod(TRACE_NAME, "EditAttributesController::EditAttributesController").endMethod();
    }

    /**
     * Handles the onCreate event in the modal dialog.
     */
    public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "EditAttributesController::onCreate");
	try
	{
	    super.onCreate(iDialog, iNotification, iData);
	    // buildObjectUI builds nothing when _dataObj is null.
	    buildObjectUI();
	}
	finally
	{
	    trace.endMethod();
	}
    }

    /**
     * Validation of the input parameters before editing the attribute of the object.
     */
    protected boolean validate()
    {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "EditAttributesController::validate");
	try
	{
	    boolean validate = true;
	    // Custom validation is consulted only after the default validation passes. A custom
	    // failure always pushes the same message key, whatever check failed.
	    validate = _objAttrView.defaultDataEntryValidation();
	    if (validate == true)
	    {
		// Check whether Custom Validation Object exists.
		ENOVICustomValidation customValid = ENOVCustomFactory.getCustomValidationExit(_dataObj.getObjectType(),
		        null, "Edit", _session);

		if (customValid != null)
		{
		    validate = customValid.validateDataEntry(_objAttrView);
		    if (validate == false)
		    {
			MessageStack.pushErrorMessage("lcaEditAttributes", "Message.IncorrectStartEndDate", null, _session, false);
		    }
		}
	    }
	    return validate;
	}
	catch (Throwable t)
	{
	    t.printStackTrace();
	    return false;
	}
	finally
	{
	    trace.endMethod();
	}
    }

    /**
     * Builds the window title from the object's type alias and name.
     */
    protected String getWindowTitle()
    {
	// create default window title
	String name = MessageFormat.format(_dialogBox.getNLS("NameFormat", "{0} : {1}"), _dataObj.getType().getAlias(),
	        _dataObj.getObjectName());
	String title = MessageFormat.format(_dialogBox.getNLS("Title", "Edit Command for {0}"), name);
	return title;
    }

    /**
     * Handles the onOK event in the modal dialog.
     * 
     * @param iDialog
     *            Main Dialog.
     * @param iNotification
     *            Notification object.
     * @param iData
     *            Input data.
     */
    public void onOK(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "EditAttributesController::onOK");
	try
	{
	    boolean isSuccess = validate();

	    if (isSuccess)
	    {
		// The view's values are copied into _dataObj first, so beforeExecute and the logic's
		// validate both see the edited values.
		_objAttrView.updateDataObject(_dataObj);
		if (_userExit != null)
		{
		    _userExit.beforeExecute(_dataObj, _editType, _mainFrame);
		}

		// The command runs only if the logic's validate succeeds.
		isSuccess = _logicImpl.validate(_session, _dataObj, null);
		if (isSuccess)
		{
		    isSuccess = _logicImpl.executeCommand(_session, _dataObj, null);
		}

		// The current command is set whether or not the edit succeeded.
		if (noCurrentCommand())
		{
		    // default to "edit" current command.
		    setCurrentCommand(_dataObj.getObjectType(), "lcaedit");
		}

		if (isSuccess)
		{
		    ENOVIDataObject retObject = _logicImpl.getResultObject();

		    // Custom Exit after edit has been performed.
		    if (_userExit != null)
		    {
			// afterExecute receives the result object when there is one, and otherwise the edited
			// object.
			_userExit.afterExecute((retObject != null ? retObject : _dataObj), _editType, _mainFrame);
		    }

		    // If new object has been created then we pass that as the context
		    // object
		    // else we pass the old object... just in case.
		    if (retObject != null)
		    {
			raiseObjectUpdatedNotification(retObject);
		    }

		    // If it's not the same object as the parameter, then we send an
		    // update.
		    if ((retObject == null) || (!retObject.equals(_dataObj)))
		    {
			// we are assured that an update is sent to the context with
			// old object
			raiseObjectUpdatedNotification(_dataObj);
		    }
		    // This call is reached only on success. Failures skip it and go straight to the status
		    // message below.
		    onCancel(iDialog, iNotification, iData);
		}
	    }
	    // The status is also shown when the view or custom validation fails.
	    showStatusMessage(isSuccess);
	}
	finally
	{
	    trace.endMethod();
	}
    }

    /**
     * Builds the user interface of the object.
     */
    protected void buildObjectUI()
    {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "IDCardBaseController::buildObjectUI");
	try
	{
	    if (_dataObj == null)
	    {
		return;
	    }

	    String strWindowTitle = getWindowTitle();
	    _dialogBox.setTitle(strWindowTitle);
	    buildUI();
	}
	finally
	{
	    trace.endMethod();
	}
    }

    /**
     * Returns the edit logic of the object, or a default implementation.
     */
    protected EditLogicIF getLogic()
    {
	// The logic is resolved once and then cached. The object's own EditLogicIF is preferred, and
	// EditLogicImpl is used only when the object has none.
	if (_logicImpl == null)
	{
	    if (_dataObj != null)
	    {
		_logicImpl = (EditLogicIF) _dataObj.getInterface(EditLogicIF.class);
	    }

	    // if _logicImpl is null create our own default impl.
	    if (_logicImpl == null)
	    {
		_logicImpl = new EditLogicImpl();
	    }
	}
	return _logicImpl;
    }

    /**
     * Build the Edit Attribute UI.
     */
    protected void buildUI()
    {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "EditAttributesController::buildUI");

	try
	{
	    // The logic, type definition and user exit must be set before rendering, because
	    // renderEditFrame and the exits use them. Removing the old children keeps a rebuild from
	    // adding a second frame.
	    _logicImpl = getLogic();
	    _editType = ENOVCustomFactory.getTypeDefinition(_dataObj.getType(), null, "Edit", _session);
	    _userExit = ENOVCustomFactory.getCustomUserExit(_dataObj.getObjectType(), null, "Edit", _session);
	    LCAJDialogUtils.removeAllKids(_mainFrame);
	    // Check again that the object does have a custom exit for beforeInit...
	    if (_userExit != null)
	    {
		_userExit.beforeInit(_dataObj, _editType, _mainFrame);
	    }
	    renderEditFrame(_mainFrame);
	    // customUI runs after the default frame is rendered and before afterInit, so afterInit
	    // sees the customized UI.
	    _logicImpl.customUI(_dialog, this, _dataObj);
	    // Check again for after init custom exit
	    if (_userExit != null)
	    {
		_userExit.afterInit(_dataObj, _editType, _mainFrame);
	    }
	}
	finally
	{
	    trace.endMethod();
	}
    }

    /**
     * Returns the edit mask.
     */
    protected ENOVTypeMask getDataMask()
    {
	return ENOVTypeMask.EDIT_MASK;
    }

    /**
     * renderEditFrame renders the edit mask attribute in the Frame which is passed to the method.
     * 
     * @param iObjectFrame
     *            Main Frame.
     */
    public void renderEditFrame(CATFrame iObjectFrame)
    {
	WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "EditAttributesController::renderEditFrame");
	try
	{
	    CATWebPartFrame editFrame = new CATWebPartFrame(iObjectFrame, "EditWebPartFrame");
	    editFrame.setBorder(true);
	    editFrame.setTitle("");
	    iObjectFrame.setConstraints(editFrame, new GC(0, 0, 1, 1, 5, 1));

	    CATFrame attrFrame = new CATFrame(editFrame, "AttributesFrame");
	    // The view is built from _editType, so the type definition for "Edit" from buildUI decides
	    // which attributes appear. A custom view, when present, renders it instead of the default.
	    _objAttrView = new AttributesView(_editType, _dataObj);

	    // Check for custom view object
	    ENOVICustomView customView = ENOVCustomFactory.getCustomViewExit(_dataObj.getObjectType(), null, "Edit",
	            _session);
	    if (customView != null)
	    {
		customView.renderInFrame(attrFrame, _objAttrView);
	    }
	    else
	    {
		// Render the frame using the default view.
		_objAttrView.renderInFrame(attrFrame);
	    }
	}
	finally
	{
	    trace.endMethod();
	}
    }

}
