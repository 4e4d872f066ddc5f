// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.query.PPRCriteria (the host can't be had here): a query of an adapter's objects of one type by attribute values.
package com.dassault_systemes.PPRNBbase.query;

import java.util.Hashtable;

public class PPRCriteria {

	private final String _adapter;
	private final String _env;
	private final String _type;
	private final Hashtable _conditions;

	public PPRCriteria(String adapter, String env, String type, Hashtable conditions) {
		_adapter = adapter;
		_env = env;
		_type = type;
		_conditions = conditions;
	}

	public String getAdapter() {
		return _adapter;
	}

	public String getEnvironment() {
		return _env;
	}

	public String getTypeName() {
		return _type;
	}

	/** attribute id to value pattern (* as wildcard) */
	public Hashtable getConditions() {
		return _conditions;
	}

	public String toString() {
		return _type + _conditions;
	}
}
