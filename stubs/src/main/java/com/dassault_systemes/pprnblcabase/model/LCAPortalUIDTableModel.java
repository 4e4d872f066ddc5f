// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.model.LCAPortalUIDTableModel (the host can't be had here):
// a table of objects given by their portal ids: type and name.
package com.dassault_systemes.pprnblcabase.model;

import java.util.Vector;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATKeyTableModel;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;

public class LCAPortalUIDTableModel extends CATKeyTableModel {

	private final CATDialog _dialog;
	private final Vector _uids;

	public LCAPortalUIDTableModel(CATDialog dialog, Vector uids, boolean multiAdapter) {
		_dialog = dialog;
		_uids = uids == null ? new Vector() : uids;
	}

	public int getKeyCount() {
		return _uids.size();
	}

	public void getKeys(int from, String[] keys) {
		for (int i = 0; i < keys.length; i++)
			keys[i] = _uids.get(from + i).toString();
	}

	public int getColumnCount() {
		return 2;
	}

	public String getColumnTitle(int column) {
		return column == 0 ? "Type" : "Name";
	}

	public String getCell(String key, int column) {
		for (int i = 0; i < _uids.size(); i++) {
			PortalUID uid = (PortalUID) _uids.get(i);
			if (uid.toString().equals(key)) {
				if (column == 0) {
					ENOVWebType type = ENOVWebType.getWebType(uid.getType());
					return type == null ? uid.getType() : type.getLabel(_dialog.getSession());
				}
				ENOVIDataObject object = LCAJPortalUtils.getPortalUIDObject(_dialog.getSession(), uid);
				return object == null ? uid.getID() : object.getObjectName();
			}
		}
		return "";
	}
}
