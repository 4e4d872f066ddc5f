// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType (the host
// can't be had here): a type's definition: its attributes for one use (read, edit, create, query).
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import java.util.Enumeration;

public interface ENOVIType {

	String getName();

	String getAlias();

	String getModelerName();

	String getWebTypeName();

	String getQueryDriver();

	Enumeration getAttributes();

	ENOVIAttribute getAttribute(String id);
}
