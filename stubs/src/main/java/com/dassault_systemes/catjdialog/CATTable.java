// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATTable (the host can't be had here): a table showing the rows of its key model.
package com.dassault_systemes.catjdialog;

public class CATTable extends CATDialog {

	private CATKeyTableModel _model;
	private String[] _selectedKeys;
	private int _selectionMode = 1;
	private boolean _multipleSelection;
	private int _height;
	private int _firstLine;
	private CATColumnSort _sort;
	private final CATCellActionNotification _actionLink = new CATCellActionNotification();
	private final CATNotification _columnSort = new CATNotification("ColumnSort");

	public CATTable() {
	}

	public CATTable(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setKeyModel(CATKeyTableModel model) {
		_model = model;
		_selectedKeys = null;
	}

	public CATKeyTableModel getKeyModel() {
		return _model;
	}

	/** The keys of the rows, in order. */
	public String[] getKeys() {
		String[] keys = new String[_model == null ? 0 : _model.getKeyCount()];
		if (keys.length > 0)
			_model.getKeys(0, keys);
		return keys;
	}

	public void setSelectedKeys(String[] keys) {
		_selectedKeys = keys == null || keys.length == 0 ? null : (String[]) keys.clone();
	}

	/** The selected keys, null when no row is selected. */
	public String[] getSelectedKeys() {
		return _selectedKeys == null ? null : (String[]) _selectedKeys.clone();
	}

	public void setSelectionMode(int mode) {
		_selectionMode = mode;
	}

	public void setMultipleSelection(boolean multiple) {
		_multipleSelection = multiple;
	}

	public boolean getMultipleSelection() {
		return _multipleSelection;
	}

	public void setHeight(int rows) {
		_height = rows;
	}

	public void setFirstLine(int line) {
		_firstLine = line;
	}

	public CATNotification getActionLinkNotification() {
		return _actionLink;
	}

	public CATNotification getColumnSortNotification() {
		return _columnSort;
	}

	public CATColumnSort getColumnSort() {
		return _sort;
	}

	/** The user clicks the link of a cell. */
	public void clickCell(String key, int column) {
		_actionLink.setSelection(new CATCellSelection(key, column));
		sendNotification(_actionLink);
	}

	/** The user clicks a column's title to sort by it. */
	public void sortColumn(int column, boolean ascending) {
		_sort = new CATColumnSort(column, ascending);
		sendNotification(_columnSort);
	}
}
