// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.pprsearch.PPRQueryResultModelImpl (the
// host can't be had here): runs a criteria's query on the server and pages its objects.
package com.dassault_systemes.pprnblcabase.utils.pprsearch;

import java.util.List;

import com.dassault_systemes.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.dassault_systemes.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;

import standin.client.DataObject;
import standin.client.LogonToken;
import standin.client.Query;
import standin.portal.Portal;

public class PPRQueryResultModelImpl implements PPRQueryResultModelIF {

	private static List<DataObject> run(CATSession session, PPRCriteria criteria) {
		return new Query(criteria.getTypeName(), criteria.getConditions()).run((LogonToken) LCAJLogonUtils.getLogonToken(session));
	}

	public int getQueryObjectsCount(CATSession session, PPRCriteria criteria) {
		return run(session, criteria).size();
	}

	public PPRQueryObjectsIF getQueryObjects(CATSession session, PPRCriteria criteria, int from, int count) {
		final List<DataObject> page = run(session, criteria).subList(from, from + count);
		return new PPRQueryObjectsIF() {
			public int getObjectCount() {
				return page.size();
			}

			public String getObjectID(int index) {
				return Portal.uid(page.get(index)).toString();
			}
		};
	}
}
