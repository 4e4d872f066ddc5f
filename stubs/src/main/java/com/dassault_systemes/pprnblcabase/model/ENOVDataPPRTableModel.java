// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel (the host can't be had here):
// a table of server objects, keyed by their PortalUID text, with a column for their
// name and each attribute of their web type.
package com.dassault_systemes.pprnblcabase.model;

import java.util.Enumeration;
import java.util.Vector;

import com.dassault_systemes.catjdialog.CATMenuModel;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.client.TypeDefinition;
import standin.portal.Portal;

public class ENOVDataPPRTableModel extends TableModelBase {

	protected final CATTable _table;
	protected final ENOVIDataObject[] _objects;
	private final Vector _attributes = new Vector();
	private String _preferencePrefix;

	public ENOVDataPPRTableModel(CATTable table, String webType, ENOVIDataObject[] objects, ENOVILogonToken token) {
		this(table, webType, objects, token, false);
	}

	public ENOVDataPPRTableModel(CATTable table, String webType, ENOVIDataObject[] objects, ENOVILogonToken token, boolean fromSearch) {
		_table = table;
		_objects = objects == null ? new ENOVIDataObject[0] : objects;
		ENOVWebType type = ENOVWebType.getWebType(webType);
		if (type != null)
			for (Enumeration e = new TypeDefinition(type, ENOVTypeMask.READ_MASK).getAttributes(); e.hasMoreElements();)
				_attributes.add(e.nextElement());
	}

	public void setPreferencePrefix(String prefix) {
		_preferencePrefix = prefix;
	}

	public CATMenuModel getContextualMenu(String column, int row) {
		return new CATMenuModel();
	}

	public int getRowCount() {
		return _objects.length;
	}

	public void getKeys(int from, String[] keys) {
		for (int i = 0; i < keys.length; i++)
			keys[i] = Portal.uid(_objects[from + i]).toString();
	}

	private int row(String key) {
		for (int i = 0; i < _objects.length; i++)
			if (Portal.uid(_objects[i]).toString().equals(key))
				return i;
		return -1;
	}

	public String getCell(String key, int column) {
		int row = row(key);
		return row < 0 ? "" : getCell(row, column);
	}

	public int getType(String key, int column) {
		return column == 0 ? 1 : 0;
	}

	public String getImage(String key, int column) {
		int row = row(key);
		return row < 0 || column != 0 ? null : _objects[row].getWebType().getIcon(null);
	}

	public int getColumnCount() {
		return 1 + _attributes.size();
	}

	public String getColumnTitle(int column) {
		return column == 0 ? "Name" : ((ENOVIAttribute) _attributes.get(column - 1)).getAlias();
	}

	public String getCell(int row, int column) {
		if (column == 0)
			return _objects[row].getObjectName();
		String value = _objects[row].getAttrString(((ENOVIAttribute) _attributes.get(column - 1)).getID());
		return value == null ? "" : value;
	}
}
