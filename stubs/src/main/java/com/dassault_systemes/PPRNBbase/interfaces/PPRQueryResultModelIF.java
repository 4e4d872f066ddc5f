// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.interfaces.PPRQueryResultModelIF (the host can't be had here): runs the queries of criteria.
package com.dassault_systemes.PPRNBbase.interfaces;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.catjsystem.CATSession;

public interface PPRQueryResultModelIF {

	int getQueryObjectsCount(CATSession session, PPRCriteria criteria) throws Exception;

	PPRQueryObjectsIF getQueryObjects(CATSession session, PPRCriteria criteria, int from, int count) throws Exception;
}
