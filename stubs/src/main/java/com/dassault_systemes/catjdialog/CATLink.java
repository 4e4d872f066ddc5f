// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATLink (the host can't be had here): a label the user can click.
package com.dassault_systemes.catjdialog;

public class CATLink extends CATLabel {

	private final CATNotification _navigate = new CATNotification("Navigate");

	public CATLink() {
	}

	public CATLink(CATDialog parent, String name) {
		super(parent, name);
	}

	public CATNotification getNavigateNotification() {
		return _navigate;
	}
}
