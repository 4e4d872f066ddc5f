// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject (the host
// can't be had here): an object of the server as the client reads it: its type, attributes and relations.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import java.util.Enumeration;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public interface ENOVIDataObject {

	String getObjectUUID();

	String getObjectType();

	String getObjectName();

	ENOVWebType getWebType();

	ENOVIType getType();

	ENOVILogonToken getLogonToken();

	Enumeration getAttributes();

	ENOVIAttribute getAttribute(String id);

	Object getAttrValue(ENOVIAttribute attribute);

	String getAttrString(String id);

	void setAttrValue(String id, Object value);

	ENOVIDataObject[] getRelatedObjects(String relation);

	String getRelationshipAlias(String relation);

	/** The object's implementation of an interface, as its web type names it; null when there is none. */
	Object getInterface(Class itf);

	String getItfImplClass(String itfName);
}
