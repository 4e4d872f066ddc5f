// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATColumnSort (the host can't be had here): the column a table is sorted by.
package com.dassault_systemes.catjdialog;

public class CATColumnSort {

	public int _col;
	public boolean _ascending;

	public CATColumnSort(int column, boolean ascending) {
		_col = column;
		_ascending = ascending;
	}
}
