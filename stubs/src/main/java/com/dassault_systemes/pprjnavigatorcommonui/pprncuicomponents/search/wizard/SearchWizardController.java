// Stand-in for the portal's class
// com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard.SearchWizardController (the host can't be
// had here): the search wizard of a dialog on one object. Page 0, the criteria: the user picks a type (_comboTypes)
// and fills the search form (_ui); OK searches. Page 1, the results (_tableResults): the user selects objects and OK
// hands them to runCommand (one only where the results can't be multi-selected); Apply goes back to the criteria (on
// page 0 it counts).
package com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.PPRNBregistry.services.query.PPRQueryServices;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.LCATypeNameTranslator;
import com.dassault_systemes.pprnblcabase.utils.Message;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class SearchWizardController extends LCASingleObjectDialogController {

	public CATDialogBox _dialogBox;
	public CATFrame _mainFrame;
	public CATComboBox _comboTypes;
	public PPRSearchUI _ui;
	public CATTable _tableResults;
	protected int _currFrame;
	protected PPRSearchWizardTableModel _model;
	protected String _webType;

	public SearchWizardController() {
	}

	/** The dialog whose catalog holds the wizard's texts. */
	protected String getSearchWizardDialog() {
		return "pprSearchWizard";
	}

	public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
		super.onCreate(dialog, notification, data);
		initCriteria();
		internalSetDialogBoxButtons(_currFrame);
		updateTitle();
	}

	public void onTypeSelected(CATDialog dialog, CATNotification notification, Object data) {
		doTypeSelected(_comboTypes.getSelection());
	}

	public void doTypeSelected(String type) {
		_webType = type;
		if (_ui != null && type != null)
			_ui.buildUI(type);
	}

	protected void initCriteria() {
		initTypeList();
	}

	protected void initTypeList() {
		String[] types = getSearchTypes();
		_comboTypes.setItems(types == null ? new String[0] : types);
		_comboTypes.setItemTranslator(new LCATypeNameTranslator());
		_comboTypes.setEnable(types != null && types.length > 1);
		doTypeSelected(_comboTypes.getSelection());
	}

	/** The types the wizard searches: the dialog's Type parameter, else the one chosen. */
	protected String[] getSearchTypes() {
		String type = (String) getParameter("Type");
		if (type == null)
			type = _webType;
		return type == null ? new String[0] : new String[] { type };
	}

	protected String initFromList(String[] list, String dflt) {
		if (list == null || list.length == 0)
			return null;
		for (int i = 0; i < list.length; i++)
			if (list[i].equals(dflt))
				return dflt;
		return list[0];
	}

	protected boolean canMultiSelectResults() {
		return true;
	}

	/** Called with the objects selected on the results page when the user presses OK. */
	protected void runCommand(ENOVIDataObject[] objects) {
	}

	/** Runs the current page: searches on the criteria page, hands the selected results on from the results page. */
	protected boolean processFrame() {
		if (_currFrame == 0) {
			PPRCriteria criteria = _ui.createQuery();
			if (PPRQueryServices.getQueryObjectsCount(_session, criteria) == 0) {
				MessageStack.push(new Message(_ui.getNLS("Message.ZeroSearchResults", "No object matching criteria"), 2), _session);
				showStatusMessage(getSearchWizardDialog(), "Message.ZeroSearchResults.Title", false);
				return false;
			}
			_model = new PPRSearchWizardTableModel(_tableResults);
			_model.init(criteria.getAdapter(), criteria);
			_tableResults.setKeyModel(_model);
			_tableResults.setMultipleSelection(canMultiSelectResults());
			_currFrame = 1;
		}
		else {
			String[] keys = _tableResults.getSelectedKeys();
			if (keys == null) {
				MessageStack.push(new Message(_ui.getNLS("Message.EmptySelection", "Please select at least one object"), 2), _session);
				showStatusMessage(getSearchWizardDialog(), "Message.ZeroSearchResults.Title", false);
				return false;
			}
			if (keys.length > 1 && !canMultiSelectResults()) {
				MessageStack.push(new Message(_ui.getNLS("Message.SingleSelection", "Please select one object only"), 2), _session);
				showStatusMessage(getSearchWizardDialog(), "Message.SingleSelection.Title", false);
				return false;
			}
			ENOVIDataObject[] objects = new ENOVIDataObject[keys.length];
			for (int i = 0; i < keys.length; i++)
				objects[i] = LCAJPortalUtils.getUIDObject(_session, keys[i]);
			runCommand(objects);
		}
		internalSetDialogBoxButtons(_currFrame);
		return true;
	}

	public void onOK(CATDialog dialog, CATNotification notification, Object data) {
		processFrame();
	}

	public void onApply(CATDialog dialog, CATNotification notification, Object data) {
		if (_currFrame == 0)
			_ui.onCount(dialog, notification, data);
		else {
			_currFrame = 0;
			internalSetDialogBoxButtons(_currFrame);
		}
	}

	/** Shows the page's widgets and titles the buttons for it. */
	protected void internalSetDialogBoxButtons(int frame) {
		if (_ui != null)
			_ui.setVisibility(frame == 0);
		if (_tableResults != null)
			_tableResults.setVisibility(frame == 1);
		if (_dialogBox != null) {
			_dialogBox.setOKTitle(frame == 0 ? "Search" : "OK");
			_dialogBox.setAPPLYTitle(frame == 0 ? "Count" : "Criteria");
		}
	}

	protected String getDialogBoxTitle() {
		return _dialogBox == null ? null : _dialogBox.getNLS("Title", "Search");
	}

	protected void updateTitle() {
		if (_dialogBox != null)
			_dialogBox.setTitle(getDialogBoxTitle());
	}
}
