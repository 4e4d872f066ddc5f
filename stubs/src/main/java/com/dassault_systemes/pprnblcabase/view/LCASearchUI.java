// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.view.LCASearchUI (the host can't be had here):
// the search form of a type, one text field per attribute (named after its id, * as wildcard); searching sends an
// LCASearchNotification with the query of the fields filled to the dialog box it was registered with.
package com.dassault_systemes.pprnblcabase.view;

import java.util.Enumeration;
import java.util.Hashtable;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.pprnblcabase.notifications.LCASearchNotification;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import standin.client.Query;
import standin.client.TypeDefinition;

public class LCASearchUI extends CATFrame {

	private CATDialogBox _listener;
	protected String _type;

	public LCASearchUI(CATDialog parent, String name) {
		super(parent, name);
	}

	public void registerListeners(CATDialogBox box) {
		_listener = box;
	}

	/** Shows a field for each attribute of a type. */
	public void buildUI(String type) {
		_type = type;
		LCAJDialogUtils.removeAllKids(this);
		int row = 0;
		for (Enumeration e = new TypeDefinition(ENOVWebType.getWebType(type), ENOVTypeMask.QUERY_MASK).getAttributes(); e.hasMoreElements(); row++) {
			ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
			CATLabel label = new CATLabel(this, attr.getID() + "Label");
			label.setTitle(attr.getAlias());
			setConstraints(label, new GC(0, row, 1, 1, 1, 0));
			setConstraints(new CATTextField(this, attr.getID()), new GC(1, row, 1, 1, 1, 0));
		}
	}

	/** The search of the fields filled. */
	public CATNotification createNotification() {
		return new LCASearchNotification(new Query(_type, getConditions()));
	}

	/** The values of the fields filled, by attribute id. */
	protected Hashtable getConditions() {
		Hashtable conditions = new Hashtable();
		for (Enumeration e = getChildren(); e.hasMoreElements();) {
			Object kid = e.nextElement();
			if (kid instanceof CATTextField && ((CATTextField) kid).getText().trim().length() > 0)
				conditions.put(((CATTextField) kid).getName(), ((CATTextField) kid).getText().trim());
		}
		return conditions;
	}
}
