/*
 * Runs an attach wizard that links the current data object to other objects through a relationship
 * chosen in a combo box, offering up to three tabs: Existing (the inherited search wizard,
 * finished by runCommand), New (an attribute form for a create type, finished by runCreateNew) and
 * CreateFrom (search for a source object, pick it, then fill a form for a new object seeded from
 * it). Choosing a relationship asks each logic object whether its tab is enabled, then rebuilds
 * the relation type and type lists. The logic objects are resolved lazily and cached, from a
 * command parameter, the data object's interfaces or a default implementation. processFrame and
 * onApply dispatch on the _isAttachNew and _isAttachFrom flags and, in CreateFrom, on which panel
 * is visible.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.PPRNBregistry.services.query.PPRQueryServices;
import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.CacheManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard.PPRSearchUI;
import com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard.PPRSearchWizardTableModel;
import com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard.SearchWizardController;
import com.dassault_systemes.pprnblcabase.factory.ENOVCustomFactory;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomExit;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomValidation;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomView;
import com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator;
import com.dassault_systemes.pprnblcabase.utils.LCATypeNameTranslator;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.view.AttributesView;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachCmdAssistanceIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachLogicImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewFromLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewLogicImpl;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

public class AttachController extends SearchWizardController
{
	/**
	 * Trace category passed to every WSTrace.startMethod call in this class.
	 */
	private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.AttachController";

	// Old Style Widgets
	public CATComboBox _comboRelations = null;
	/**
	 * Filled by initRelTypeList with the relation types of _selectedRelation and translated by the
	 * translator that getInfo returns for that relation.
	 */
	public CATComboBox _comboRelationTypes = null;
	/**
	 * Its tabs are rebuilt by doRelationSelected from the logic objects that report themselves
	 * enabled; the selected tab name sets the mode flags through doTabSelected.
	 */
	public CATTabPage _tabPageAttach = null;
	public CATWebPartFrame _borderRelations = null;
	public CATWebPartFrame _borderRelationTypes = null;
	/**
	 * Its state is kept in step with the current-data table by doShowHideData; its title may be
	 * replaced per relation in doRelationSelected.
	 */
	public CATCheckBox _checkShowData = null;
	/**
	 * Lists the objects already related to _dataObj through _selectedRelation when the show-data
	 * box is checked.
	 */
	public CATTable _tableCurrentData = null;

	// Create from Widgets
	public CATComboBox _comboFromTypes;
	/**
	 * Shown only after a source object is picked from the CreateFrom results; hidden again on a
	 * tab switch or a reselect.
	 */
	public CATFrame _frmSelectedObject ;
	public CATLabel _labelFromObject ;
	/**
	 * Criteria panel of the CreateFrom step; whether it, _borderFromResults or _frameNewFrom is
	 * visible decides which step processFrame and onApply run.
	 */
	public PPRSearchUI _searchFromUI ;
	public CATWebPartFrame _borderFromResults;
	/**
	 * Result table of the CreateFrom search; set to single selection because only the first
	 * selected key is used.
	 */
	public CATTable _tableFrom ;
	public CATFrame _frameNewFrom ;
	/**
	 * Filled from the create type list of _webType once a source object is picked.
	 */
	public CATComboBox _comboNewFromTypes ;
	public CATWebPartFrame _borderNewFromAttrs;
	public CATFrame _frameNewFromAttrs ;

	// New Widgets
	public CATComboBox _comboNewTypes = null;
	/**
	 * Its title is rebuilt as "{0} Attributes" with the alias of the create type.
	 */
	public CATWebPartFrame _borderNewAttrs = null;
	/**
	 * Cleared and refilled by buildCreateUI each time a create type is chosen.
	 */
	public CATFrame _frameNewAttrs = null;

	/**
	 * Labels that echo the chosen relation and relation type; the relation type label is hidden
	 * when no relation type applies.
	 */
	public CATLabel _labelSelectedRelation = null;
	public CATLabel _labelSelectedRelationType = null;
	public CATLabel _valueSelectedRelation = null;
	public CATLabel _valueSelectedRelationType = null;


	// State variables
	protected AttributesView _attrView;
	/**
	 * Set by both doNewTypeSelected and doNewFromTypeSelected, so the form built last decides what
	 * runCreateNew instantiates and validates.
	 */
	protected String _createType = null;
	/**
	 * Source object picked in the CreateFrom results; passed to the new-from logic both for the
	 * type definition and for copying data into the new object.
	 */
	protected ENOVIDataObject _fromObject = null;
	/**
	 * Null when the data object offers no relationship; that null switches off custom titles,
	 * relation types and the type lists that depend on it.
	 */
	protected String _selectedRelation = null;
	protected String _selectedRelationType = null;

	/**
	 * Starts on the Existing tab, so both mode flags start false.
	 */
	protected String _selectedNewExisting = EXISTING_TAB_NAME;

	/**
	 * At most one of the two flags is true, since doTabSelected compares the tab name against two
	 * different constants; both false means Existing mode.
	 */
	protected boolean _isAttachFrom = false;

	protected boolean _isAttachNew = false;

	/**
	 * Lazily resolved by the get methods below and cached for the life of the controller.
	 */
	protected AttachInfoIF _attachInfo = null;
	protected AttachLogicIF _attachLogic = null;
	protected AttachNewLogicIF _attachNewLogic = null;
	protected AttachNewFromLogicIF _attachNewFromLogic = null;
	protected AttachCmdAssistanceIF _attachHelper = null;
	/**
	 * Type definition behind the current attribute form; runCreateNew passes it to
	 * updateDataObject and to the user exit.
	 */
	protected ENOVIType _type;
	/**
	 * Holds the checkbox state across runCreateNew in onApply, because runCreateNew always ends by
	 * hiding the data table.
	 */
	protected boolean _bDoShowHideData;
	/**
	 * Hooks called before and after building the form and before and after creating the object;
	 * may be null.
	 */
	protected ENOVICustomExit _userExit;

	// Factory objects
	protected CATITranslator _translator = null;

	// Tab Names
	protected static final String CREATEFROM_TAB_NAME = "CreateFrom";
	/**
	 * Tab names compared in doTabSelected and doRelationSelected; they must match the tab
	 * identifiers the tab page returns from getSelection.
	 */
	protected static final String EXISTING_TAB_NAME = "Existing";
	protected static final String NEW_TAB_NAME = "New";



	/**
	 * Constructor
	 */
	public AttachController()
	{
		// Only traces entry and exit; all setup happens in onCreate and initCriteria.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::AttachController");
		trace.endMethod();
	}

	/**
	 * Also used as the resource file name when looking up the button titles below.
	 */
	protected String getSearchWizardDialog()
	{
		return "lcaAttachWizard";
	}

	/**
	 * Looks first for an explicit "AttachInfoIF" command parameter, then for the interface on the
	 * data object, and finally creates AttachInfoImpl, so the result is never null; it is cached
	 * after the first call.
	 */
	protected AttachInfoIF getInfo() {
		if (_attachInfo==null)
		{
			Object parm = getParameter("AttachInfoIF");
			if (parm instanceof AttachInfoIF)
				_attachInfo = (AttachInfoIF) parm;
			else
			{
				if (_dataObj!=null)
					_attachInfo = (AttachInfoIF) _dataObj.getInterface(AttachInfoIF.class);
				if (_attachInfo==null)
					_attachInfo = new AttachInfoImpl();
			}
		}
		return _attachInfo;
	}

	/**
	 * Resolves the same way as getInfo; whichever source supplies the logic, it gets the command
	 * assistance object once, right after it is first resolved.
	 */
	protected AttachLogicIF getLogic() {
		if (_attachLogic==null)
		{
			Object parm = getParameter("AttachLogicIF");
			if (parm instanceof AttachLogicIF)
				_attachLogic = (AttachLogicIF) parm;
			else
			{
				if (_dataObj!=null)
					_attachLogic = (AttachLogicIF) _dataObj.getInterface(AttachLogicIF.class);

				if (_attachLogic==null)
					_attachLogic = new AttachLogicImpl();
			}
			_attachLogic.setCmdAssistance(getHelper(_dataObj));
		}
		return _attachLogic;
	}

	/**
	 * Resolves like getLogic and also hands the standard attach logic to the create logic through
	 * setStdAttachLogic.
	 */
	protected AttachNewLogicIF getNewLogic() {
		if (_attachNewLogic==null)
		{
			Object parm = getParameter("AttachNewLogicIF");
			if (parm instanceof AttachNewLogicIF)
				_attachNewLogic = (AttachNewLogicIF) parm;
			else
			{
				if (_dataObj!=null)
					_attachNewLogic = (AttachNewLogicIF) _dataObj.getInterface(AttachNewLogicIF.class);

				if (_attachNewLogic==null)
					_attachNewLogic =  new AttachNewLogicImpl();
			}
			_attachNewLogic.setCmdAssistance(getHelper(_dataObj));
			_attachNewLogic.setStdAttachLogic(getLogic());
		}
		// In CreateFrom mode the new-from logic is returned in its place, so validate and
		// executeCommand in runCreateNew go to it; this reads the field directly, so it only
		// switches once getNewFromLogic has resolved it, as onCreate does.
		if (_isAttachFrom && _attachNewFromLogic != null)
			return _attachNewFromLogic;
		return _attachNewLogic;
	}

	/**
	 * Unlike the other logic getters there is no default implementation, so this can return null;
	 * callers check for null, and doRelationSelected offers the CreateFrom tab only when it is not
	 * null.
	 */
	protected AttachNewFromLogicIF getNewFromLogic() {
		if (_attachNewFromLogic==null)
		{
			Object parm = getParameter("AttachNewFromLogicIF");
			if (parm instanceof AttachNewFromLogicIF)
				_attachNewFromLogic = (AttachNewFromLogicIF) parm;
			else if (_dataObj!=null)
				_attachNewFromLogic = (AttachNewFromLogicIF) _dataObj.getInterface(AttachNewFromLogicIF.class);

			if (_attachNewFromLogic != null)	_attachNewFromLogic.setCmdAssistance(getHelper(_dataObj));
		}
		return _attachNewFromLogic;
	}


	/**
	 * Cached after the first call, so the data object argument only matters the first time; a
	 * "AttachCmdAssistanceIF" parameter takes priority over the data object's interface.
	 */
	protected AttachCmdAssistanceIF getHelper(ENOVIDataObject dataObj) {
		if (_attachHelper==null)
		{
			Object parm = getParameter("AttachCmdAssistanceIF");
			if (parm instanceof AttachCmdAssistanceIF)
				_attachHelper = (AttachCmdAssistanceIF) parm;
			else
				_attachHelper = (AttachCmdAssistanceIF) dataObj.getInterface(AttachCmdAssistanceIF.class);
		}
		return _attachHelper;
	}

	/**
	 * Only frame 0 is customised. In New mode OK and Apply read Create and Add. In CreateFrom mode
	 * the titles follow the visible panel: the attribute form gives Create and Add, the results
	 * give Select and Criteria, and the criteria panel keeps the superclass titles. The last
	 * argument of each lookup is the fallback when the resource has no entry.
	 */
	protected void internalSetDialogBoxButtons(int iFrame)
	{
		if(iFrame == 0)
		{
			if(_isAttachNew)
			{
				String okTitle = JdgResourceManager.getStringValue(_session, "lcaAttachWizard", "ButtonArea.OK.New.Title", "Create");
				_dialogBox.setOKTitle(okTitle);

				String applyTitle = JdgResourceManager.getStringValue(_session, "lcaAttachWizard", "ButtonArea.Apply.New.Title", "Add");
				_dialogBox.setAPPLYTitle(applyTitle);
			}
			else if(_isAttachFrom)
			{
				if(_frameNewFrom.getVisibility())
				{
					String okTitle = JdgResourceManager.getStringValue(_session, "lcaAttachWizard", "ButtonArea.OK.New.Title", "Create");
					_dialogBox.setOKTitle(okTitle);

					String applyTitle = JdgResourceManager.getStringValue(_session, "lcaAttachWizard", "ButtonArea.Apply.New.Title", "Add");
					_dialogBox.setAPPLYTitle(applyTitle);

				}
				else if(_borderFromResults.getVisibility())
				{
					String okTitle = JdgResourceManager.getStringValue(_session, "lcaAttachWizard", "ButtonArea.OK.Select.Title", "Select");
					_dialogBox.setOKTitle(okTitle);

					// The Criteria title is looked up in this controller's own resources first and
					// falls back to the generic search resource.
					String applyTitle = this.getStringValue("CriteriaButton.Title", null);
					if (applyTitle==null)
						applyTitle = JdgResourceManager.getStringValue(_session, "lcaSearch", "CriteriaButton.Title", "Criteria");
					_dialogBox.setAPPLYTitle(applyTitle);
				}
				else
					super.internalSetDialogBoxButtons(iFrame);
			}
			else
				super.internalSetDialogBoxButtons(iFrame);
		}
		else
		{
			super.internalSetDialogBoxButtons(iFrame);
		}
	}

	/**
	 * A custom title from the info object is only asked for once a relation is chosen and a
	 * command is current; a null answer falls back to the superclass title.
	 */
	protected String getDialogBoxTitle()
	{
		String title = null;

		// If user has already selected a relationship
		if (_selectedRelation!=null && _dataObj!=null && !noCurrentCommand())
			title = getInfo().getCustomTitle(_session, _dataObj, _selectedRelation, _lcaCmdObject.getName());

		// If not set through info try regular code
		if (title == null)
			title = super.getDialogBoxTitle();

		return title;
	}

	/**
	 * In create mode the dialog title is set directly from getDialogBoxTitle.
	 */
	protected void updateTitle()
	{
		if(_isAttachNew )
		{
			_dialogBox.setTitle(getDialogBoxTitle());
		}
		else
		{
			super.updateTitle();
		}
	}

	/**
	 * Returning false keeps the wizard on frame 0, because in New and CreateFrom modes the work is
	 * done here instead of advancing. In CreateFrom the checks run in reverse of the flow (form,
	 * then results, then criteria), so a panel shown by one step is not processed again in the
	 * same press.
	 */
	protected boolean processFrame()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::processFrame");
		try
		{
			if(_currFrame == 0 && _isAttachNew)
			{
				runCreateNew(true);
				return false;
			}
			else if(_currFrame == 0 && _isAttachFrom)
			{
				if(_frameNewFrom.getVisibility())
					runCreateNew(true);

				if(_borderFromResults.getVisibility())
				{
					// from search results
					if(processNewFromSearchResults())
					{
						// After a source is picked, the attribute frame is shown and the form
						// rebuilt for the type now selected in the combo.
						_frameNewFromAttrs.show();
						doNewFromTypeSelected(_comboNewFromTypes.getSelection());
					}
				}

				if(_searchFromUI.getVisibility())
				{
					// from search criteria
					if(processNewFromSearchCriteria())
						_borderFromResults.show();
				}

				// Refreshes the button titles to match whichever panel is now visible.
				internalSetDialogBoxButtons(_currFrame);

				return false;
			}
			else
			{
				return super.processFrame();
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Request is passed to PPR code and status of response is checked.
	 * Appropriate error message is set if response is unsuccessful.
	 *
	 * @return boolean True if last query was successful.
	 */
	protected boolean processNewFromSearchCriteria()
	{
		// Builds a query from the criteria panel. When the query service can count, a count of
		// zero or less pushes a "no objects" message and returns false, so the results panel stays
		// hidden. Otherwise the results border gets a title from the translated from-type, and a
		// new table model bound to the query is assigned to the inherited _model and set on the
		// results table. Any exception is traced, a failure status is shown and false is returned.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::processNewFromSearchCriteria");
		try
		{
			boolean success = true;
			// return parent object(s) that match criteria
			PPRCriteria pprCriteria = _searchFromUI.createQuery();
			if (PPRQueryServices.supportsCount(_session, pprCriteria))
			{
				int ncount = PPRQueryServices.getQueryObjectsCount(_session, pprCriteria);
				if (ncount <= 0)
				{
					// Refreshes the count display on the criteria panel before reporting that
					// nothing matched.
					_searchFromUI.onCount(_searchFromUI, null, null);
					String sMsg = _ui.getNLS("Message.ZeroSearchResults", "No object matching criteria");
					MessageStack.push(new Message(sMsg, 2), _session);
					showStatusMessage("pprSearchWizard", "Message.ZeroSearchResults.Title", false);
					success = false;
				}
			}
			if (success)
			{
				String sTitle = null;
				// Replaces the _translator field on each call; it is only used to build the
				// results title.
				_translator = new LCATypeNameTranslator();
				sTitle = MessageFormat.format(_borderFromResults.getNLS("Title", "{0} Search Results"),
					new String[] { _translator.translate(_comboFromTypes, _comboFromTypes.getSelection())});

				_borderFromResults.setTitle(sTitle);

				_model = new PPRSearchWizardTableModel(_tableFrom);
				_model.init(pprCriteria.getAdapter(), pprCriteria);
				_model.setPreferencePrefix("AttachList");

				_tableFrom.setKeyModel(_model);
				_tableFrom.setFirstLine(0);
				// Single selection, because processNewFromSearchResults reads only the first
				// selected key.
				_tableFrom.setMultipleSelection(false);
			}
			return success;
		}
		catch (Exception e)
		{
			trace.printError(e);
			showStatusMessage(false);
			return false;
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Takes the selected search result as source object and sets up the
	 * create type list.
	 *
	 * @return boolean True if an object was selected, false otherwise.
	 */
	protected boolean processNewFromSearchResults()
	{
		// With no row selected it pushes an empty-selection message and returns false. Otherwise
		// the first selected key is resolved to the source object, shown in the identity label,
		// and the create type list of _webType fills the new-from type combo.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SearchWizardController::processNewFromSearchResults");
		try
		{
			boolean success = true;

			// check rows selected
			String selected[] = _tableFrom.getSelectedKeys();
			if(selected == null || selected.length == 0)
			{
				trace.println("No rows selected before performing command");
				String sMsg = _ui.getNLS("Message.EmptySelection", "Please select at least one object");
				MessageStack.push(new Message(sMsg, 2), _session);
				showStatusMessage("pprSearchWizard", "Message.ZeroSearchResults.Title", false);
				success = false;
			}
			else
			{
				// set label and display
				_fromObject = LCAJPortalUtils.getUIDObject(_session, selected[0]);
				setupObjectIdentityLabel(_labelFromObject, _fromObject);
				_frmSelectedObject.setVisibility(true);

				// Setup type list
				String types[] = ENOVWebType.getWebType(_webType).getCreateTypeList();
				_comboNewFromTypes.setItems(types);
				// The combo can only be changed when there is more than one choice; the first
				// entry is used right away to build the form.
				_comboNewFromTypes.setEnable(types.length > 1);
				doNewFromTypeSelected(types[0]);

			}
			return success;
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Apply differs from OK in that nothing is unstacked, so the dialog stays open for more work.
	 * In New mode the checkbox state is saved and restored around runCreateNew, which hides the
	 * data table, so the table reappears refreshed with the new link. In CreateFrom mode Apply
	 * counts on the criteria panel, goes back to the criteria from the results, and creates
	 * without unstacking on the attribute form.
	 */
	public void onApply(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onApply");
		try
		{
			if(_currFrame == 0 && _isAttachNew)
			{
				_bDoShowHideData = _checkShowData.getState();
				runCreateNew(false);
				_checkShowData.setState(_bDoShowHideData);
				doShowHideData(_checkShowData.getState());
			}
			else if(_currFrame == 0 && _isAttachFrom)
			{
				if(_searchFromUI.getVisibility())
				{
					_searchFromUI.onCount(dialog, notification, oToken);
				}

				if(_borderFromResults.getVisibility())
				{
					_searchFromUI.show();
				}

				if(_frameNewFrom.getVisibility())
					runCreateNew(false);

				internalSetDialogBoxButtons(_currFrame);
			}
			else
			{
				super.onApply(dialog, notification, oToken);
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Steps the CreateFrom flow back one panel: results go back to criteria, and the form goes
	 * back to results. The results check runs first, so going back from the form does not also
	 * jump past the results in the same call. The picked source label is always hidden.
	 */
	public void onNewFromReselect(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onNewFromReselect");
		try
		{
			if(_currFrame == 0 && _isAttachFrom)
			{
				if(_borderFromResults.getVisibility())
				{
					// back to search criteria
					_searchFromUI.show();
				}

				if(_frameNewFrom.getVisibility())
					_borderFromResults.show();

				_frmSelectedObject.setVisibility(false);

				internalSetDialogBoxButtons(_currFrame);
			}
			else
			{
				super.onApply(dialog, notification, oToken);
			}
		}
		finally
		{
			trace.endMethod();
		}
	}
	// CALLBACKS

	public void onCreate(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onCreate");
		try
		{
			super.onCreate(dialog, notification, oToken);

			// Installs type name translators so the type combos show display names; the two
			// CreateFrom combos are checked for null before use.
			_comboNewTypes.setItemTranslator(new LCATypeNameTranslator());

			if (_comboFromTypes!=null)
				_comboFromTypes.setItemTranslator(new LCATypeNameTranslator());
			if (_comboNewFromTypes!=null)
				_comboNewFromTypes.setItemTranslator(new LCATypeNameTranslator());

			// Without a current command, "lcaattach" is registered for the object's type so that
			// titles and custom titles keyed by the command name resolve.
			if (noCurrentCommand())
			{
				setCurrentCommand( _dataObj.getObjectType(), "lcaattach");
				updateTitle();
			}
			// Each logic object gets a chance to adjust the dialog; calling getNewFromLogic here
			// also resolves the field that getNewLogic relies on to switch to the new-from logic.
			this.getLogic().customUI(_dialog, this, _dataObj );
			this.getNewLogic().customUI(_dialog, this, _dataObj );
			if (getNewFromLogic()!=null)
				getNewFromLogic().customUI(_dialog, this, _dataObj );
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Set selected relationship.
	 */
	public void onRelationSelected(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onRelationshipSelected");
		try
		{
			// All the work is in doRelationSelected, so a selection made in code and one made by
			// the user take the same path.
			doRelationSelected(_comboRelations.getSelection());
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Set selected relationship Type.
	 */
	public void onRelationTypeSelected(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onRelationshipSelected");
		try
		{
			// Delegates to doRelationTypeSelected with the combo's current selection.
			doRelationTypeSelected(_comboRelationTypes.getSelection());
		}
		finally
		{
			trace.endMethod();
		}
	}

	// CALLBACKS
	public void onFromTypeSelected(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onFromTypeSelected");
		try
		{
			// Rebuilds the CreateFrom criteria panel for the chosen type.
			doFromTypeSelected(_comboFromTypes.getSelection());
		}
		finally
		{
			trace.endMethod();
		}
	}
	// CALLBACKS
	public void onNewFromTypeSelected(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onNewFromTypeSelected");
		try
		{
			// Rebuilds the CreateFrom attribute form for the chosen create type.
			doNewFromTypeSelected(_comboNewFromTypes.getSelection());
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Set selected create type.
	 */
	public void onNewTypeSelected(CATDialog dialog, CATNotification notification, Object oToken)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::onNewTypeSelected");
		try
		{
			// Rebuilds the New attribute form for the chosen create type.
			doNewTypeSelected(_comboNewTypes.getSelection());
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void onShowHideData(CATDialog dialog, CATNotification notification, Object oToken)
	{
		// The dialog argument is the checkbox that sent the notification.
		doShowHideData(((CATCheckBox) dialog).getState());
	}

	public void onTabSelected(CATDialog dialog, CATNotification notification, Object oToken)
	{
		// After a tab switch the relation types and type lists are rebuilt, because getSearchTypes
		// and doTypeSelected depend on the mode flags; the data table and the title are then
		// refreshed.
		String sTabName = ((CATTabPage) dialog).getSelection();
		doTabSelected(sTabName);
		initRelTypeList();
		initTypeList();
		doShowHideData(_checkShowData.getState());
		updateTitle();
	}

	// HELPERS
	// checkbox display the current data related.
	public void doShowHideData(boolean bShowData)
	{
		// When showing, the cached related objects of _dataObj are cleared first so the table
		// reads current links, and the table is typed by the relation's display type or, when that
		// is null, by the first related object's type. The checkbox is set at the end so calls
		// made in code keep it in step.
		if (bShowData)
		{
			_tableCurrentData.setVisibility(true);
			// Clear cached related objects so the table shows current data
			CacheManager cacheManager = getLogonToken().getCacheManager();
			// A null cache manager just skips the clearing.
			if (cacheManager!=null)
				cacheManager.clearRelatedObjects(_dataObj.getObjectUUID());

			ENOVIDataObject[] objs = _dataObj.getRelatedObjects(_selectedRelation);

			String sType = _dataObj.getWebType().getRels().getDisplayType(_selectedRelation);
			if (sType == null && objs.length > 0)
				sType = objs[0].getObjectType();
			ENOVDataPPRTableModel model = new ENOVDataPPRTableModel(_tableCurrentData, sType, objs, getLogonToken());
			_tableCurrentData.setKeyModel(model);
			_tableCurrentData.setSelectionMode(0);
		}
		else
		{
			_tableCurrentData.setVisibility(false);
		}
		_checkShowData.setState(bShowData);
	}

	public void doTabSelected(String sTabName)
	{
		// A null tab name leaves both flags false, which is Existing mode. Entering CreateFrom
		// always restarts at the criteria panel with no source shown.
		_selectedNewExisting = sTabName;
		_isAttachNew = _selectedNewExisting != null && _selectedNewExisting.equals(NEW_TAB_NAME);
		_isAttachFrom = _selectedNewExisting != null && _selectedNewExisting.equals(CREATEFROM_TAB_NAME);
		if(_isAttachFrom)
		{
			_frmSelectedObject.setVisibility(false) ;
			_searchFromUI.show();
		}
		internalSetDialogBoxButtons(_currFrame);
	}

	/**
	 * Sets state to reflect selection of new Relationship.
	 *
	 * @param String
	 *            sRel the new Relationship.
	 */
	public void doRelationSelected(String sRel)
	{
		// Records the relation, updates its label and the checkbox title (custom title keyed by
		// command name plus "_ShowHideLabel"), then asks each logic object whether its tab is
		// enabled for this relation. The previous tab is kept if still enabled; otherwise the
		// first enabled of Existing, New and CreateFrom is chosen. For example, with New
		// previously selected and only Existing and CreateFrom enabled, Existing is selected. The
		// lists, the title and the data table are then refreshed.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::doRelationSelected");
		try
		{
			// Set the new Relationship
			_selectedRelation = sRel;

			// Ensure the correct relationship label is displayed
			_valueSelectedRelation.setTitle(_comboRelations.getItemTranslator().translate(_comboRelations, _selectedRelation));

			if (_checkShowData!=null && _selectedRelation!=null && _dataObj!=null && !noCurrentCommand() )
			{
				String newTitle = getInfo().getCustomTitle(_session, _dataObj, _selectedRelation, _lcaCmdObject.getName()+ "_ShowHideLabel");
				if (newTitle!=null)
					_checkShowData.setTitle(newTitle);
				else
					_checkShowData.setTitle(_checkShowData.getNLS("Title", _checkShowData.getTitle()));
			}

			// Reset so that, if no tab is enabled and none gets selected below, the controller
			// behaves as in Existing mode.
			_isAttachNew = false;
			_isAttachFrom = false;

			// Ensure right tabs enabled.
			Vector vEnabledTabs = new Vector();
			Hashtable args = new Hashtable();
			args.put("Relation", sRel);

			boolean bEnabled = getLogic().isEnabled(_session, _dataObj, args);
			if (bEnabled)
				vEnabledTabs.addElement(EXISTING_TAB_NAME);

			// With no new-from logic the CreateFrom tab is never offered.
			boolean bFromEnabled = getNewFromLogic()!=null && getNewFromLogic().isEnabled(_session, _dataObj, args);
			if (bFromEnabled)
				vEnabledTabs.addElement(CREATEFROM_TAB_NAME);

			boolean bNewEnabled = getNewLogic().isEnabled(_session, _dataObj, args);
			if (bNewEnabled)
				vEnabledTabs.addElement(NEW_TAB_NAME);

			_tabPageAttach.setTabs(vEnabledTabs.elements());
			// The tab strip is only shown when there is a choice, that is with two or more enabled
			// tabs.
			_tabPageAttach.setTabVisibility(vEnabledTabs.size()>1);

			String prevSelection = _tabPageAttach.getSelection();
			if (vEnabledTabs.contains(prevSelection))
			{
				_tabPageAttach.setSelection(prevSelection);
				doTabSelected(prevSelection);
			}
			else if (bEnabled){
				_tabPageAttach.setSelection(EXISTING_TAB_NAME);
				doTabSelected(EXISTING_TAB_NAME);
			}
			else if (bNewEnabled) {
				_tabPageAttach.setSelection(NEW_TAB_NAME);
				doTabSelected(NEW_TAB_NAME);
			}
			else if (bFromEnabled) {
				_tabPageAttach.setSelection(CREATEFROM_TAB_NAME);
				doTabSelected(CREATEFROM_TAB_NAME);
			}

			initRelTypeList();

			// Initialize the type list control based on relationship selected
			initTypeList();
			updateTitle();
			// A relation change always hides the current-data table and unchecks the box.
			doShowHideData(false);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Sets _selectedRelationshipType
	 *
	 * @param String
	 *            sRelType the selected relationship type
	 */
	public void doRelationTypeSelected(String sRelType)
	{
		// The relation type panel is hidden for the "Documents" relation when the selected type is
		// "Folder"; the relation type is still stored. The type list is only rebuilt when the
		// panel is shown.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::doRelationTypeSelected");
		String sType = _comboTypes.getSelection();
		boolean bDoRelTypes = true;
		if (_selectedRelation!=null && sType!=null && _selectedRelation.equals("Documents") && sType.equals("Folder")) {
			bDoRelTypes = false;
		}
		try
		{
			_selectedRelationType = sRelType;
			if (_selectedRelationType!=null && bDoRelTypes)
			{
				_borderRelationTypes.setVisibility(true);
				_valueSelectedRelationType.setTitle(_comboRelationTypes.getItemTranslator().translate(_comboRelations, _selectedRelationType));
				_labelSelectedRelationType.setVisibility(true);
						// Initialize the type list control based on relationship type selected.
				initTypeList();
			}
			else
			{
				_borderRelationTypes.setVisibility(false);
				_valueSelectedRelationType.setTitle("");
				_labelSelectedRelationType.setVisibility(false);
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Sets _webType according to type selected from the typelist
	 *
	 * @param String
	 *            sType the new webType for search.
	 */
	public void doTypeSelected(String sType)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::doTypeSelected");
		try
		{
			// New mode: the chosen type becomes _webType, its create type list fills the create
			// combo, and the first entry builds the form at once.
			if (_isAttachNew)
			{
				_webType = sType;
				// Setup type list
				String types[] = ENOVWebType.getWebType(_webType).getCreateTypeList();
				_comboNewTypes.setItems(types);
				_comboNewTypes.setEnable(types.length > 1);
				doNewTypeSelected(types[0]);
			}
			else if(_isAttachFrom)
			{
				// CreateFrom mode: the new-from logic supplies the source search types for the
				// current relation, relation type and _webType, the criteria panel is rebuilt for
				// the combo's selection and shown. The logic is not null here, because this tab is
				// only enabled when it exists.
				_webType = sType;
				// Setup type list
				String[] typeList = getNewFromLogic().getTypeSearchList(_dataObj, _selectedRelation,  _selectedRelationType ,  _webType) ;
				_comboFromTypes.setItemList(typeList);
				_comboFromTypes.setEnable(typeList.length > 1);
				doFromTypeSelected(_comboFromTypes.getSelection());
				// Do search from  create from Selection
				_searchFromUI.show();
			}
			else
			{
				// Existing mode uses the inherited search behaviour.
				super.doTypeSelected(sType);
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	public void doFromTypeSelected(String sType)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::doFromTypeSelected");
		try
		{
			_searchFromUI.buildUI(sType);
		}
		finally
		{
			trace.endMethod();
		}
	}


	public void doNewTypeSelected(String sType)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::doNewTypeSelected");
		try
		{
			_createType = sType;
			buildCreateUI();
		}
		finally
		{
			trace.endMethod();
		}
	}
	public void doNewFromTypeSelected(String sType)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::doNewTypeSelected");
		try
		{
			_createType = sType;
			buildCreateFromUI();
		}
		finally
		{
			trace.endMethod();
		}
	}

	protected void buildCreateUI()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::buildCreateUI");
		try
		{
			// Steps: clear the frame, resolve the type definition and user exit for the create
			// type in this relation's context, call beforeInit, set the border title, render the
			// attributes with a custom view if one exists or the default view otherwise, then call
			// afterInit. On any exception _attrView is set to null, and validate then returns
			// false because its Throwable catch absorbs the resulting NullPointerException.
			LCAJDialogUtils.removeAllKids(_frameNewAttrs);

			_type = ENOVCustomFactory.getTypeDefinition(_createType, _dataObj, _selectedRelation, _session);
			_userExit =  ENOVCustomFactory.getCustomUserExit(_createType, _dataObj, _selectedRelation, _session );
			if (_userExit!=null) _userExit.beforeInit(_dataObj, _type, _mainFrame);

			String sTitle = MessageFormat.format(_borderNewAttrs.getNLS("Title", "{0} Attributes"), new String[] { _type.getAlias() });
			_borderNewAttrs.setTitle(sTitle);

			// Redraw properties for the selected create type
			_attrView = new AttributesView(_type, getLogonToken());
			ENOVICustomView  customRenderer = ENOVCustomFactory.getCustomViewExit(_createType, _dataObj, _selectedRelation, _session);
			if (customRenderer!=null)
				customRenderer.renderInFrame(_frameNewAttrs, _attrView);
			else
				_attrView.renderInFrame(_frameNewAttrs);

			if (_userExit!=null) _userExit.afterInit(_dataObj, _type, _mainFrame);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			_attrView = null;
			return;
		}
		finally
		{
			trace.endMethod();
		}
	}

	protected void buildCreateFromUI()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::buildCreateFromUI");
		try
		{
			LCAJDialogUtils.removeAllKids(_frameNewFromAttrs);

			// The type is looked up with the create mask, adjusted by the new-from logic using the
			// picked source object, and then passed through the custom factory.
			_type = ENOVCustomFactory.getTypeDefinition(getNewFromLogic().getCreateFromTypeDefinition(  ENOVTypeFactory.getTypeEngine(getLogonToken()).getType(_createType, ENOVTypeMask.CREATE_MASK),  _dataObj, _selectedRelation, _fromObject), _dataObj, _selectedRelation, _session);
			_userExit =  ENOVCustomFactory.getCustomUserExit(_createType, _dataObj, _selectedRelation, _session );
			if (_userExit!=null) _userExit.beforeInit(_dataObj, _type, _mainFrame);

			String sTitle = MessageFormat.format(_borderNewFromAttrs.getNLS("Title", "{0} Attributes"), new String[] { _type.getAlias() });
			_borderNewFromAttrs.setTitle(sTitle);

			// Redraw properties for the selected create type
			_attrView = new AttributesView(_type, getLogonToken());
			ENOVICustomView  customRenderer = ENOVCustomFactory.getCustomViewExit(_createType, _dataObj, _selectedRelation, _session);
			if (customRenderer!=null)
				customRenderer.renderInFrame(_frameNewFromAttrs, _attrView);
			else
				_attrView.renderInFrame(_frameNewFromAttrs);

			if (_userExit!=null) _userExit.afterInit(_dataObj, _type, _mainFrame);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			_attrView = null;
			return;
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Populate box for Relationships and update list of relationship type and
	 * type list.
	 */
	protected void initCriteria()
	{
		// The relation combo shows names translated against the data object's web type.
		_comboRelations.setItemTranslator(new LCARelNameTranslator(_dataObj.getWebType()));
		initRelationList();
		initRelTypeList();
		super.initCriteria(); // last thing as this initializes the actual type
							  // list which is dependant on relation
	}

	/**
	 * Method to initialize the relationship combo box
	 */
	protected void initRelationList()
	{
		// The relation panel is only visible when relations exist. A "Relation" command parameter
		// is applied only while nothing is selected yet, and then it locks the combo; otherwise
		// the current selection is matched through initFromList and the combo is enabled only for
		// two or more relations. doRelationSelected then cascades to the tabs and lists.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::initRelationList");
		try
		{

			_borderRelations.setTitle(_dialogBox.getNLS("RelationBorder.Title", _borderRelations.getTitle()));
			String[] srelations = getRelationshipList();

			_borderRelations.setVisibility(srelations != null && srelations.length > 0);

			if (srelations != null && srelations.length > 0)
			{
				_comboRelations.setItems(srelations);
				String preselectedRelation = (String) getParameter("Relation");
				if (_selectedRelation == null && preselectedRelation != null)
				{
					_selectedRelation = initFromList(srelations, preselectedRelation);
					_comboRelations.setEnable(false);
				}
				else
				{
					_selectedRelation = initFromList(srelations, _selectedRelation);
					_comboRelations.setEnable(srelations.length > 1);
				}

				_comboRelations.setSelection(_selectedRelation);
				doRelationSelected(_selectedRelation);
			}
			else
			{
				// With no relations everything relation-dependent is cleared;
				// getRelationshipTypeList then returns null.
				_selectedRelation = null;
				_comboRelations.setItems(new String[0]);
				_valueSelectedRelation.setTitle("");
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Method to update the relationship type combo box
	 */
	protected void initRelTypeList()
	{
		// The translator is fetched per relation from the info object. The combo is locked to the
		// preselected value only when both the "Relation" and "RelationType" parameters are
		// present and nothing is chosen yet. doRelationTypeSelected runs in every case, including
		// with null, so the panel is hidden when no relation type applies.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::initRelTypeList");
		try
		{
			_borderRelationTypes.setTitle(_dialogBox.getNLS("RelationTypeBorder.Title", _borderRelationTypes.getTitle()));

			String[] sRelTypes = getRelationshipTypeList();
			if (sRelTypes != null && sRelTypes.length > 0)
			{
				_comboRelationTypes.setItems(sRelTypes);

				_comboRelationTypes.setItemTranslator(getInfo().getRelationshipTypeTranslator(_dataObj, _selectedRelation));

				String preselectedRelation = (String) getParameter("Relation");
				String preselectedRelationType = (String) getParameter("RelationType");
				if (_selectedRelationType == null && preselectedRelation!=null && preselectedRelationType!=null)
				{
					_selectedRelationType = initFromList(sRelTypes, preselectedRelationType);
					_comboRelationTypes.setEnable(false);
				}
				else
				{
					_selectedRelationType = initFromList(sRelTypes, _selectedRelationType);
					_comboRelationTypes.setEnable(sRelTypes.length > 1);
				}
				_comboRelationTypes.setSelection(_selectedRelationType);
			}
			else
			{
				_selectedRelationType = null;
				_comboRelationTypes.setItems(new String[0]);
			}
			doRelationTypeSelected(_selectedRelationType);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Returns list of relationships.
	 *
	 * @return String[] Relationship list.
	 */
	protected String[] getRelationshipList()
	{
		return getInfo().getRelationshipList(_dataObj);
	}

	protected String[] getRelationshipTypeList()
	{
		// Returns null without consulting the info object when no relation is chosen.
		return _selectedRelation==null ? null : getInfo().getRelationshipTypeList(_dataObj, _selectedRelation);
	}


	/**
	 * Get the types matching specific search criteria.
	 *
	 * @return String[] The matching types.
	 */
	protected String[] getSearchTypes()
	{
		// Starts from the attach logic's list. In New mode, or when that list is null, a non-null
		// create list replaces it; a list still null falls back to the superclass, and an empty
		// array becomes null. For example, in Existing mode an attach list of {} and a create list
		// of null give a result of null.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::getSearchTypes");
		try
		{
			String[] typeArray = _selectedRelation==null ? null : getLogic().getTypeList(_dataObj, _selectedRelation, _selectedRelationType);

			// Create mode use create list
			if (_selectedRelation!=null && (_isAttachNew || typeArray == null))
			{
				String[] typelist = getNewLogic().getTypeList(_dataObj, _selectedRelation, _selectedRelationType);
				if (typelist!=null) typeArray = typelist;
			}

			if (typeArray == null)
				typeArray = super.getSearchTypes(); // go find it using the
													// select attributes
			else if (typeArray.length == 0)
				typeArray = null;
			return typeArray;
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Returns whether the search results table supports multi-select.
	 *
	 * @return boolean true if multi-selection is enabled.
	 */
	protected boolean canMultiSelectResults()
	{
		// With no relation chosen, multi-selection is allowed.
		return _selectedRelation==null ? true : getLogic().isMultiObjectEnabled(_dataObj, _selectedRelation);
	}

	/**
	 * Default path unstacks after a successful attach.
	 */
	protected void runCommand( ENOVIDataObject[] iObjects)
	{
		runCommand(iObjects, true);
	}

	/**
	 * Method called when the OK button is hit on the standard search result page.
	 */
	protected boolean runCommand(ENOVIDataObject[] iObjects, boolean  bUnstack)
	{
		// Passes the selected objects, the relation, the relation type and _webType to the attach
		// logic under the keys "Objects", "Relation", "RelType" and "Type", validating before
		// executing. The status is shown either way; only on success is the data object announced
		// as updated and, if asked, the wizard unstacked. iObjects must not be null, since its
		// length is traced first.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::runCommand");
		try
		{
			boolean success = true;
			// Validate the attached objects
			trace.println("iObjects.length = "+iObjects.length);

			Hashtable args = new Hashtable(5);
			args.put("Objects", iObjects);
			if (_selectedRelation!=null)
				args.put("Relation", _selectedRelation);
			if (_selectedRelationType!=null)
				args.put("RelType", _selectedRelationType);
			args.put("Type", _webType);

			// validation
			success = this.getLogic().validate(_session, _dataObj, args);
			// Execute
			if (success)
			{
				success = this.getLogic().executeCommand(_session, _dataObj, args);
				trace.println("logic execution = "+success);
			}
			else {
				trace.println("logic validation failed for parms "+args);
			}

			// finishes the processing
			showStatusMessage(success);
			if (success)
			{
				raiseObjectUpdatedNotification(_dataObj);
				if (bUnstack)
					unstack(); // back to command to prompt for another
			}
			return success;
		}
		finally
		{
			trace.endMethod();
		}
	}


	/**
	 * Method to validate input Force user to enter all necessary data.
	 */
	protected boolean validate()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "EditAttributesController::validate");
		boolean bRetVal = true;
		try
		{
			try
			{
				// The default entry checks run first, and the custom validation exit only runs if
				// they pass.
				bRetVal = _attrView.defaultDataEntryValidation();
				if (bRetVal)
				{
					ENOVICustomValidation  validator = ENOVCustomFactory.getCustomValidationExit(_createType, _dataObj, _selectedRelation, _session);
					if (validator!=null)
						bRetVal = validator.validateDataEntry(_attrView);
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
				bRetVal = false;
			}

			return bRetVal;
		}
		finally
		{
			trace.endMethod();
		}
	}


	/**
	 * Method called when the OK or Apply button is hit on the create object. If
	 * validation passess the form is then converted into pass in parameters.
	 *
	 * These parameters are then passed to the create command to do the work of
	 * creation or whatever else is to be done or this step..
	 *
	 * @return boolean True if Apply processing was successful.
	 */
	protected boolean runCreateNew(boolean bUnstack)
	{
		// Validates the form, creates an instance of _createType, copies from the source object in
		// CreateFrom mode, writes the form values, then validates and executes through
		// getNewLogic. That returns the new-from logic in CreateFrom mode when it has been
		// resolved.
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::runCreateNew");
		try
		{
			boolean bReturn = validate();
			if (!bReturn)
				trace.println("Create new validation failed.");

			if (bReturn)
			{
				ENOVIDataObject newObject = ENOVTypeFactory.getTypeEngine(getLogonToken()).createInstance(_createType);

				// Copy data from parent if needed
				if(_isAttachFrom)
				{
					// Copying comes before updateDataObject, so the form values are written after
					// those taken from the source object.
					getNewFromLogic().getNewObjectFrom(newObject,  _fromObject);
				}

				// Update the data object
				_attrView.updateDataObject(newObject, _type);

				if (_userExit!=null) _userExit.beforeExecute(newObject, _type, _mainFrame);

				Hashtable args = new Hashtable(5);
				args.put("NewObject", newObject);
				if (_selectedRelation!=null)
					args.put("Relation", _selectedRelation);
				if (_selectedRelationType!=null)
					args.put("RelType", _selectedRelationType);
				args.put("Type", _webType);

				// validation
				bReturn = this.getNewLogic().validate(_session, _dataObj, args);
				// Execute
				if (bReturn)
				{
					bReturn = this.getNewLogic().executeCommand(_session, _dataObj, args);
					trace.println("logic execution = "+bReturn);
				}
				else {
					trace.println("logic validation failed for parms "+args);
				}

				// finishing processing
				if (bReturn)
				{
					raiseObjectUpdatedNotification(_dataObj);
					// The result object replaces the local instance before afterExecute and may be
					// null, which is only traced.
					newObject = this.getNewLogic().getResultObject();
					if (newObject==null)
						trace.printError("No results from attach new command");
					if (_userExit!=null) _userExit.afterExecute(newObject, _type, _mainFrame);
				}
			}

			// finishes the processing
			showStatusMessage(bReturn);
			// Only OK unstacks; Apply leaves the wizard open.
			if (bReturn && bUnstack)
				unstack();

			// Default do not show data
			doShowHideData(false);

			return bReturn;
		}
		finally
		{
			trace.endMethod();
		}
	}

}
