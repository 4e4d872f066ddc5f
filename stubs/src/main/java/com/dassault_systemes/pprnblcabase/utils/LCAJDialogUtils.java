// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils (the host can't be had here):
// dialog helpers: parameters, stacking, the dialog's objects.
package com.dassault_systemes.pprnblcabase.utils;

import java.util.Enumeration;
import java.util.Hashtable;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.client.LogonToken;
import standin.portal.Portal;

public class LCAJDialogUtils {

	public static ENOVILogonToken getLogonToken(CATSession session) {
		return LCAJLogonUtils.getLogonToken(session);
	}

	/** An object by its uuid, as the cache holds it, else read from the server; null when there is none. */
	public static ENOVIDataObject getDataObject(CATSession session, String uuid) {
		return ((LogonToken) getLogonToken(session)).read(uuid);
	}

	public static ENOVIDataObject getDataObject(CATSession session, String uuid, ENOVTypeMask mask) {
		return getDataObject(session, uuid);
	}

	/**
	 * Adds a dialog parameter to params (a=b;c): a text as name=value, an object as a bare name, the object put into
	 * the session property of that name for the dialog to read.
	 */
	public static void addParameter(CATSession session, String name, Object value, StringBuffer params, boolean encode) {
		if (value == null)
			return;
		if (params.length() > 0)
			params.append(';');
		if (value instanceof String)
			params.append(name).append('=').append(value);
		else {
			session.setVolatileProperty(name, value);
			params.append(name);
		}
	}

	/** The parameters of a document as dialog parameters. */
	public static String pushDocumentParms(CATSession session, Hashtable parms, boolean encode) {
		StringBuffer params = new StringBuffer();
		for (Enumeration e = parms.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			addParameter(session, name, parms.get(name), params, encode);
		}
		return params.toString();
	}

	public static void hideOKButton(CATDialogBox box) {
		box.setOKVisibility(false);
	}

	public static void removeAllKids(CATFrame frame) {
		for (Enumeration e = frame.getChildren(); e.hasMoreElements();)
			((CATDialog) e.nextElement()).requestDestruction();
	}

	public static void stack(CATDialog from, String dialog, String params) {
		Portal portal = Portal.of(from.getSession());
		portal.stack(dialog, portal.parse(params), null);
	}

	public static void stackView(CATDialog from, String dialog, String document, boolean replace) {
		Portal.of(from.getSession()).stack(dialog, new Hashtable(), document);
	}
}
