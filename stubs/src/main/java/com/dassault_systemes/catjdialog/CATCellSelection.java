// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATCellSelection (the host can't be had here): the cell a user acted on.
package com.dassault_systemes.catjdialog;

public class CATCellSelection {

	public String _key;
	public int _column;

	public CATCellSelection(String key, int column) {
		_key = key;
		_column = column;
	}
}
