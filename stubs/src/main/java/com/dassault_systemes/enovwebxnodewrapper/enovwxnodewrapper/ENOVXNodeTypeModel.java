// Stand-in for the portal's class com.dassault_systemes.enovwebxnodewrapper.enovwxnodewrapper.ENOVXNodeTypeModel (the
// host can't be had here): the type model the server's web types are read into, kept until it is cleared.
package com.dassault_systemes.enovwebxnodewrapper.enovwxnodewrapper;

import java.util.Date;
import java.util.Hashtable;

public class ENOVXNodeTypeModel {

	/** When the model was last loaded; null while it is empty. */
	public static Date CACHE_LOAD_TIME;

	private static final Hashtable MODEL = new Hashtable();

	public static synchronized Object get(String name) {
		return MODEL.get(name);
	}

	public static synchronized void put(String name, Object value) {
		if (MODEL.isEmpty())
			CACHE_LOAD_TIME = new Date();
		MODEL.put(name, value);
	}

	public static synchronized void clearCache() {
		MODEL.clear();
		CACHE_LOAD_TIME = null;
	}
}
