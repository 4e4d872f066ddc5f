// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATUserDialog (the host can't be had here): a widget built from its own dialog resource, whose public widget fields it binds.
package com.dassault_systemes.catjdialog;

public class CATUserDialog extends CATFrame {

	public CATUserDialog() {
	}

	public CATUserDialog(CATDialog parent, String name, String dialogResourceName) {
		super(parent, name);
		standin.portal.DialogBuilder.build(this, dialogResourceName, this);
	}
}
