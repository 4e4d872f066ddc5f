// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask (the host
// can't be had here): the use a type's definition is read for.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

public class ENOVTypeMask {

	public static final ENOVTypeMask READ_MASK = new ENOVTypeMask("read");
	public static final ENOVTypeMask EDIT_MASK = new ENOVTypeMask("edit");
	public static final ENOVTypeMask CREATE_MASK = new ENOVTypeMask("create");
	public static final ENOVTypeMask QUERY_MASK = new ENOVTypeMask("query");

	private final String _name;

	private ENOVTypeMask(String name) {
		_name = name;
	}

	public String toString() {
		return _name;
	}
}
