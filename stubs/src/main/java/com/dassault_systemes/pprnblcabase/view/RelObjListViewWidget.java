// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.view.RelObjListViewWidget (the host can't be had
// here): the list of the objects related to an object through one relationship, in a table.
package com.dassault_systemes.pprnblcabase.view;

import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel;

public class RelObjListViewWidget extends CATFrame {

	private final CATTable _table;

	public RelObjListViewWidget(CATFrame parent, String name) {
		super(parent, name);
		_table = new CATTable(this, "RelatedObjects");
		setConstraints(_table, new GC(0, 0, 1, 1, 5, 3));
	}

	public void initialize(ENOVIDataObject object, String relation) {
		ENOVIDataObject[] related = object.getRelatedObjects(relation);
		String type = object.getWebType().getRels().getDisplayType(relation);
		if (type == null && related.length > 0)
			type = related[0].getObjectType();
		_table.setKeyModel(new ENOVDataPPRTableModel(_table, type, related, object.getLogonToken()));
	}
}
