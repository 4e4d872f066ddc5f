// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATButton (the host can't be had here): a push button.
package com.dassault_systemes.catjdialog;

public class CATButton extends CATDialog {

	public CATButton() {
	}

	public CATButton(CATDialog parent, String name) {
		super(parent, name);
	}
}
