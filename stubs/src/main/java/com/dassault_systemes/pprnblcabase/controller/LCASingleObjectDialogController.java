// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController (the
// host can't be had here): the controller of a dialog on one object, read when the dialog is created.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class LCASingleObjectDialogController extends LCABaseDialogController {

	protected ENOVIDataObject _dataObj;
	public CATLabel _labelObject;

	public LCASingleObjectDialogController() {
	}

	public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
		super.onCreate(dialog, notification, data);
		_dataObj = getDataObject(getDataMask());
		if (_labelObject != null && _dataObj != null)
			setupObjectIdentityLabel(_labelObject, _dataObj);
	}

	/** The use the dialog's object is read for. */
	protected ENOVTypeMask getDataMask() {
		return ENOVTypeMask.READ_MASK;
	}

	public String getObjectUUID() {
		return _dataObj == null ? (String) getParameter("UUID") : _dataObj.getObjectUUID();
	}

	/** Shows an object's type and name, with its type's icon. */
	public void setupObjectIdentityLabel(CATLabel label, ENOVIDataObject object) {
		label.setTitle(object.getWebType().getLabel(_session) + " " + object.getObjectName());
		label.setImage(object.getWebType().getIcon(_session));
	}
}
