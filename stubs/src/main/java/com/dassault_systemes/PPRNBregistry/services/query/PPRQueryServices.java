// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.services.query.PPRQueryServices (the host can't
// be had here): counts what the queries of criteria find.
package com.dassault_systemes.PPRNBregistry.services.query;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.utils.pprsearch.PPRQueryResultModelImpl;

public class PPRQueryServices {

	public static boolean supportsCount(CATSession session, PPRCriteria criteria) {
		return true;
	}

	public static int getQueryObjectsCount(CATSession session, PPRCriteria criteria) {
		return new PPRQueryResultModelImpl().getQueryObjectsCount(session, criteria);
	}
}
