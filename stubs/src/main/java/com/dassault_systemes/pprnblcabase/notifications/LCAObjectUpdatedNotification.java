// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification (the host can't be had here):
// tells the portal an object has changed: the logon's cache forgets it, so it is read again.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;

import standin.portal.Portal;

public class LCAObjectUpdatedNotification extends CATNotification {

	private final PortalUID _uid;

	public LCAObjectUpdatedNotification(CATSession session, PortalUID uid) {
		super("ObjectUpdated");
		_uid = uid;
	}

	public void send(CATSession session) {
		ENOVILogonToken token = LCAJLogonUtils.getLogonToken(session);
		if (token != null && _uid != null)
			token.getCacheManager().removeObject(_uid.getID());
		Portal.of(session).notice("object updated: " + _uid);
	}
}
