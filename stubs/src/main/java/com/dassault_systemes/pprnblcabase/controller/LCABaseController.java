// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.controller.LCABaseController (the host can't be
// had here): the base of a dialog's controller, with the dialog's parameters and document and the portal's stack.
package com.dassault_systemes.pprnblcabase.controller;

import java.util.Hashtable;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import standin.portal.Catalogs;
import standin.portal.Portal;

public class LCABaseController {

	protected CATDialog _dialog;
	protected CATSession _session;
	protected String _document;
	private Hashtable _parameters = new Hashtable();

	public LCABaseController() {
	}

	public void setParameters(Hashtable parameters) {
		_parameters = parameters;
	}

	/** The portal hands a stacked dialog's controller its parameters and document. */
	public void setParameters(Hashtable parameters, String document) {
		setParameters(parameters);
		_document = document;
	}

	public Object getParameter(String name) {
		return _parameters.get(name);
	}

	public Object getParameter(String name, String dflt) {
		Object value = _parameters.get(name);
		return value != null ? value : dflt;
	}

	public void init(CATDialog dialog, CATNotification notification, Object data) {
		_dialog = dialog;
		if (dialog != null && dialog.getSession() != null)
			_session = dialog.getSession();
	}

	public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
		init(dialog, notification, data);
	}

	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object data) {
		init(dialog, notification, data);
	}

	public ENOVILogonToken getLogonToken() {
		return LCAJDialogUtils.getLogonToken(_session);
	}

	/** Whether the user is logged on; says so on the message stack when not. */
	public boolean ensureLogon() {
		if (getLogonToken() != null)
			return true;
		MessageStack.pushErrorMessage("LCABase", "NotLoggedOn", _session);
		return false;
	}

	public void addParameter(String name, Object value, StringBuffer params) {
		LCAJDialogUtils.addParameter(_session, name, value, params, false);
	}

	public void stack(String dialog, String params) {
		Portal.of(_session).stack(dialog, Portal.of(_session).parse(params), null);
	}

	public void stackView(String dialog, String document) {
		Portal.of(_session).stack(dialog, new Hashtable(), document);
	}

	public void unstack() {
		Portal.of(_session).unstack(_dialog);
	}

	/** A text of the dialog's catalog. */
	public String getStringValue(String key, String dflt) {
		String text = _dialog == null ? null : Catalogs.get(_dialog.getResource(), key);
		return text != null ? text : dflt;
	}
}
