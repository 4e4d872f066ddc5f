// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATWebPartFrame (the host can't be had here): a frame with a titled border.
package com.dassault_systemes.catjdialog;

public class CATWebPartFrame extends CATFrame {

	private boolean _border = true;

	public CATWebPartFrame() {
	}

	public CATWebPartFrame(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setBorder(boolean border) {
		_border = border;
	}
}
