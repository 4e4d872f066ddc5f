// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAccessType (the host
// can't be had here): a type definition whose attributes may be given other default values.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import standin.client.AttributeDefinition;

public class ENOVAccessType implements ENOVIType {

	private final ENOVIType _type;
	private final Hashtable _attributes = new Hashtable();

	public ENOVAccessType(ENOVIType type) {
		_type = type;
	}

	public String getName() {
		return _type.getName();
	}

	public String getAlias() {
		return _type.getAlias();
	}

	public String getModelerName() {
		return _type.getModelerName();
	}

	public String getWebTypeName() {
		return _type.getWebTypeName();
	}

	public String getQueryDriver() {
		return _type.getQueryDriver();
	}

	public ENOVIAttribute getAttribute(String id) {
		ENOVIAttribute attr = (ENOVIAttribute) _attributes.get(id);
		return attr != null ? attr : _type.getAttribute(id);
	}

	public Enumeration getAttributes() {
		Vector attrs = new Vector();
		for (Enumeration e = _type.getAttributes(); e.hasMoreElements();)
			attrs.add(getAttribute(((ENOVIAttribute) e.nextElement()).getID()));
		return attrs.elements();
	}

	public void setDefaultInternalValue(String id, Object value) {
		ENOVIAttribute attr = _type.getAttribute(id);
		if (attr != null)
			_attributes.put(id, ((AttributeDefinition) attr).withDefault(value));
	}
}
