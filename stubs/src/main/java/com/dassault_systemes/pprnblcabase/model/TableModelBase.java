// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.model.TableModelBase (the host can't be had here):
// a table model by row index; a row's key is its index in decimal.
package com.dassault_systemes.pprnblcabase.model;

import com.dassault_systemes.catjdialog.CATColumnSort;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATKeyTableModel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;

public abstract class TableModelBase extends CATKeyTableModel {

	public TableModelBase() {
	}

	public abstract int getRowCount();

	public abstract String getCell(int row, int column);

	public int getType(int row, int column) {
		return 0;
	}

	public String getImage(int row, int column) {
		return null;
	}

	public boolean getState(int row, int column) {
		return false;
	}

	public void sortColumn(CATColumnSort sort) {
	}

	public boolean isListExportable() {
		return false;
	}

	/** The rows changed: the table shows them again. */
	public void refreshContent() {
	}

	/** Sorts by the column the user clicked (the table's column sort). */
	public void onColumnSort(CATDialog dialog, CATNotification notification, Object data) {
		CATColumnSort sort = ((CATTable) dialog).getColumnSort();
		if (sort != null && isColumnSortable(sort._col))
			sortColumn(sort);
	}

	public int getKeyCount() {
		return getRowCount();
	}

	public void getKeys(int from, String[] keys) {
		for (int i = 0; i < keys.length; i++)
			keys[i] = Integer.toString(from + i);
	}

	public String getCell(String key, int column) {
		return getCell(Integer.parseInt(key), column);
	}

	public int getType(String key, int column) {
		return getType(Integer.parseInt(key), column);
	}

	public String getImage(String key, int column) {
		return getImage(Integer.parseInt(key), column);
	}
}
