// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.LCATypeNameTranslator (the host can't be had here):
// shows a web type by its label.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class LCATypeNameTranslator implements CATITranslator {

	public String translate(CATDialog widget, String type) {
		ENOVWebType webType = ENOVWebType.getWebType(type);
		return webType == null ? type : webType.getLabel(widget == null ? null : widget.getSession());
	}
}
