// Stand-in for the portal's class
// com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard.PPRSearchWizardTableModel (the host can't
// be had here): the results page of the search wizard, the objects criteria find, keyed by their PortalUID text.
package com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard;

import java.util.List;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;

import standin.client.DataObject;
import standin.client.LogonToken;
import standin.client.Query;
import standin.portal.Portal;

public class PPRSearchWizardTableModel extends TableModelBase {

	private final CATTable _table;
	private List<DataObject> _objects = new java.util.ArrayList<DataObject>();
	private String _preferencePrefix;

	public PPRSearchWizardTableModel(CATTable table) {
		_table = table;
	}

	/** Runs the criteria's query. */
	public void init(String adapter, PPRCriteria criteria) {
		LogonToken token = (LogonToken) LCAJLogonUtils.getLogonToken(_table.getSession());
		_objects = new Query(criteria.getTypeName(), criteria.getConditions()).run(token);
	}

	public void setPreferencePrefix(String prefix) {
		_preferencePrefix = prefix;
	}

	public int getRowCount() {
		return _objects.size();
	}

	public void getKeys(int from, String[] keys) {
		for (int i = 0; i < keys.length; i++)
			keys[i] = Portal.uid(_objects.get(from + i)).toString();
	}

	public String getCell(String key, int column) {
		for (int i = 0; i < _objects.size(); i++)
			if (Portal.uid(_objects.get(i)).toString().equals(key))
				return getCell(i, column);
		return "";
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnTitle(int column) {
		return column == 0 ? "Name" : "Type";
	}

	public String getCell(int row, int column) {
		DataObject object = _objects.get(row);
		return column == 0 ? object.getObjectName() : object.getWebType().getLabel(null);
	}
}
