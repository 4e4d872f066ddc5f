// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAttributeType (the host
// can't be had here): the value type of an attribute.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

public class ENOVAttributeType {

	public static final ENOVAttributeType STRING_TYPE = new ENOVAttributeType("String");
	public static final ENOVAttributeType INTEGER_TYPE = new ENOVAttributeType("Integer");
	public static final ENOVAttributeType DATE_TYPE = new ENOVAttributeType("Date");

	private final String _name;

	private ENOVAttributeType(String name) {
		_name = name;
	}

	/** The type of a definition's name; String when the name is missing or unknown. */
	public static ENOVAttributeType forName(String name) {
		if (INTEGER_TYPE._name.equals(name))
			return INTEGER_TYPE;
		if (DATE_TYPE._name.equals(name))
			return DATE_TYPE;
		return STRING_TYPE;
	}

	public String toString() {
		return _name;
	}
}
