// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATFrame (the host can't be had here): a container of widgets placed on a grid.
package com.dassault_systemes.catjdialog;

import java.util.Hashtable;

public class CATFrame extends CATDialog {

	private final Hashtable _constraints = new Hashtable();

	public CATFrame() {
	}

	public CATFrame(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setConstraints(CATDialog child, GC gc) {
		_constraints.put(child, gc);
	}

	/** The constraints of a child; a child placed by its dialog resource stands in the row of its rank. */
	public GC getConstraints(String childName) {
		CATDialog child = getChild(childName);
		GC gc = child == null ? null : (GC) _constraints.get(child);
		return gc != null ? gc : new GC(0, _kids.indexOf(child), 1, 1, 0, 0);
	}

	public void setColumnResizable(int column, int flag) {
	}
}
