// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController (the host
// can't be had here): the controller of an LCA command's dialog, which knows the command it runs for.
package com.dassault_systemes.pprnblcabase.controller;

import java.util.Vector;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import standin.portal.Catalogs;

public class LCABaseDialogController extends LCABaseController {

	/** the LCA command the dialog runs for */
	protected PPRCommand _lcaCmdObject;

	public LCABaseDialogController() {
	}

	public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
		super.onCreate(dialog, notification, data);
		if (_lcaCmdObject == null)
			_lcaCmdObject = (PPRCommand) getParameter("LCACommandObject");
	}

	public void onOK(CATDialog dialog, CATNotification notification, Object data) {
		unstack();
	}

	public void onCancel(CATDialog dialog, CATNotification notification, Object data) {
		unstack();
	}

	public void onApply(CATDialog dialog, CATNotification notification, Object data) {
	}

	public boolean noCurrentCommand() {
		return _lcaCmdObject == null || _lcaCmdObject.getName() == null;
	}

	public void setCurrentCommand(String type, String command) {
		_lcaCmdObject = PPRCommand.of("ENOVIA", "default", type, command);
	}

	private String commandName() {
		return _lcaCmdObject == null ? null : _lcaCmdObject.getName();
	}

	public void showStatusMessage(boolean ok) {
		MessageStack.showStatus(_session, commandName(), ok);
	}

	public void showStatusMessage(boolean ok, String objectName) {
		MessageStack.showStatus(_session, commandName() + " (" + objectName + ")", ok);
	}

	public void showStatusMessage(String catalog, String key, boolean ok) {
		MessageStack.showStatus(_session, Catalogs.format(catalog, key, null), ok ? MessageStack.INFO : MessageStack.ERROR);
	}

	public void showNoSelectionMessage(boolean ok) {
		MessageStack.pushInfoMessage("LCABase", "NoSelection", null, _session);
		showStatusMessage(ok);
	}

	public void raiseObjectUpdatedNotification(ENOVIDataObject object) {
		if (object != null)
			new LCAObjectUpdatedNotification(_session, LCAJPortalUtils.getPortalUID(_session, object)).send(_session);
	}

	/** The dialog's object (parameter UUID), read for a use. */
	public ENOVIDataObject getDataObject(ENOVTypeMask mask) {
		String uuid = (String) getParameter("UUID");
		return uuid == null ? null : LCAJDialogUtils.getDataObject(_session, uuid, mask);
	}

	/** An object by its uuid or its PortalUID text. */
	public ENOVIDataObject getDataObject(String uid) {
		return LCAJPortalUtils.getUIDObject(_session, uid);
	}

	/** Adds an object to the user's relationship navigator (session property RelationshipNavigator). */
	public void addToRelationshipNavigator(ENOVIDataObject object) {
		Vector objects = (Vector) _session.getProperty("RelationshipNavigator");
		if (objects == null) {
			objects = new Vector();
			_session.setProperty("RelationshipNavigator", objects);
		}
		objects.add(LCAJPortalUtils.getPortalUID(_session, object));
	}
}
