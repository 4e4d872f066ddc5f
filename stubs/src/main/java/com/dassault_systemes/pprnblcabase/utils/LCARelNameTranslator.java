// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.LCARelNameTranslator (the host can't be had here):
// shows a relationship by its label.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class LCARelNameTranslator implements CATITranslator {

	private final ENOVWebType _type;

	public LCARelNameTranslator(ENOVWebType type) {
		_type = type;
	}

	public String translate(CATDialog widget, String rel) {
		return _type.getRels().getLabel(widget == null ? null : widget.getSession(), rel);
	}
}
