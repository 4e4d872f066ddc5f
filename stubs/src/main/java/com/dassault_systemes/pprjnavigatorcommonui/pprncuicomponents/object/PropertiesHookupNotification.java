// Stand-in for the portal's class com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.object.PropertiesHookupNotification
// (the host can't be had here): tells the portal's properties views of an event on an object.
package com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.object;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;

import standin.portal.Portal;

public class PropertiesHookupNotification extends CATNotification {

	private final PortalUID _uid;
	private final String _event;

	public PropertiesHookupNotification(CATSession session, PortalUID uid, String event) {
		super("Properties");
		_uid = uid;
		_event = event;
	}

	public void send(CATSession session) {
		Portal.of(session).notice("properties " + _event + ": " + _uid);
	}
}
