// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATLongText (the host can't be had here): a multi-line text shown read-only.
package com.dassault_systemes.catjdialog;

public class CATLongText extends CATDialog {

	public CATLongText() {
	}

	public CATLongText(CATDialog parent, String name) {
		super(parent, name);
	}
}
