// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.LCACATTranslator (the host can't be had here):
// shows internal values by the external values at the same index.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATITranslator;

public class LCACATTranslator implements CATITranslator {

	private final String[] _internal;
	private final String[] _external;

	public LCACATTranslator(String[] internal, String[] external, boolean sort) {
		_internal = internal;
		_external = external;
	}

	public String translate(CATDialog widget, String value) {
		for (int i = 0; _internal != null && _external != null && i < _internal.length && i < _external.length; i++)
			if (_internal[i].equals(value))
				return _external[i];
		return value;
	}
}
