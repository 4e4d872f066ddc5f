// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATCheckBox (the host can't be had here): a check box.
package com.dassault_systemes.catjdialog;

public class CATCheckBox extends CATDialog {

	private boolean _state;

	public CATCheckBox() {
	}

	public CATCheckBox(CATDialog parent, String name) {
		super(parent, name);
	}

	public boolean getState() {
		return _state;
	}

	public void setState(boolean state) {
		_state = state;
	}
}
