// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATKeyTableModel (the host can't be had here): the rows of a table, by key.
package com.dassault_systemes.catjdialog;

public abstract class CATKeyTableModel {

	public abstract int getKeyCount();

	/** Fills keys with the keys of the rows from index from on. */
	public abstract void getKeys(int from, String[] keys);

	public abstract int getColumnCount();

	public abstract String getColumnTitle(int column);

	public abstract String getCell(String key, int column);

	/** The cell's kind, bit flags: 1 image, 2 check box, 64 link. */
	public int getType(String key, int column) {
		return 0;
	}

	public String getImage(String key, int column) {
		return null;
	}

	public boolean isColumnSortable(int column) {
		return false;
	}
}
