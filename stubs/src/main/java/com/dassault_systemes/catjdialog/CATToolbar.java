// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATToolbar (the host can't be had here): a toolbar showing a menu model.
package com.dassault_systemes.catjdialog;

public class CATToolbar extends CATDialog {

	private CATMenuModel _model;

	public CATToolbar() {
	}

	public CATToolbar(CATDialog parent, String name) {
		super(parent, name);
	}

	public CATMenuModel getModel() {
		return _model;
	}

	public void setModel(CATMenuModel model) {
		_model = model;
	}
}
