// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATCellActionNotification (the host can't be had here): the click on a table cell's link.
package com.dassault_systemes.catjdialog;

public class CATCellActionNotification extends CATNotification {

	private CATCellSelection _selection;

	public CATCellActionNotification() {
		super("CellAction");
	}

	public CATCellSelection getSelection() {
		return _selection;
	}

	public void setSelection(CATCellSelection selection) {
		_selection = selection;
	}
}
