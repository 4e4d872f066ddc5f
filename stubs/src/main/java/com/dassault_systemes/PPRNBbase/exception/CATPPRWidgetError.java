// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.exception.CATPPRWidgetError (the host can't be had here): an error shown to the user, a message of a catalog with its parameters.
package com.dassault_systemes.PPRNBbase.exception;

import java.util.Hashtable;

public class CATPPRWidgetError extends Exception {

	private final String _catalog;
	private final String _key;
	private final Hashtable _params = new Hashtable();

	public CATPPRWidgetError(CATPPRCtrlError error, String catalog, String key) {
		super(error == null ? null : error.getMessage(), error);
		_catalog = catalog;
		_key = key;
	}

	public void setParameter(int index, String value) {
		_params.put(Integer.valueOf(index), value);
	}

	public String getCatalog() {
		return _catalog;
	}

	public String getKey() {
		return _key;
	}

	/** The parameters in order, {1} first. */
	public String[] getParameters() {
		String[] params = new String[_params.size()];
		for (int i = 0; i < params.length; i++)
			params[i] = (String) _params.get(Integer.valueOf(i + 1));
		return params;
	}
}
