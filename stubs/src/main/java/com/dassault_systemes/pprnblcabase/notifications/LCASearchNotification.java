// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.notifications.LCASearchNotification (the host can't be had here):
// the search a search form asks for.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

public class LCASearchNotification extends CATNotification {

	private final ENOVIQuery _query;

	public LCASearchNotification(ENOVIQuery query) {
		super("Search");
		_query = query;
	}

	public ENOVIQuery getQuery() {
		return _query;
	}
}
