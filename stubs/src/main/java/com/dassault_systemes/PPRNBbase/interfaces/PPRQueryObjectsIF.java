// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.interfaces.PPRQueryObjectsIF (the host can't be had here): a page of the objects a query found.
package com.dassault_systemes.PPRNBbase.interfaces;

public interface PPRQueryObjectsIF {

	int getObjectCount();

	/** The PortalUID text of the object at an index of the page. */
	String getObjectID(int index);
}
