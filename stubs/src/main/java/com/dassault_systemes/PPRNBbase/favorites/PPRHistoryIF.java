// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.favorites.PPRHistoryIF (the host can't be had here): the user's history of commands run on objects.
package com.dassault_systemes.PPRNBbase.favorites;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;

public interface PPRHistoryIF {

	void putInHistory(String command, PortalUID[] uids, CATSession session);
}
