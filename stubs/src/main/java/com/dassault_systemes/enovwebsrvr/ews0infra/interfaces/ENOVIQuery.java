// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIQuery (the host
// can't be had here): a query of objects of one type by attribute values.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIQuery {

	String getType();

	/** The attribute conditions: attribute id to value pattern (* as wildcard). */
	java.util.Hashtable getConditions();
}
