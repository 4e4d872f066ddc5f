// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATLabel (the host can't be had here): a text or image.
package com.dassault_systemes.catjdialog;

public class CATLabel extends CATDialog {

	private String _image;

	public CATLabel() {
	}

	public CATLabel(CATDialog parent, String name) {
		super(parent, name);
	}

	public CATLabel(CATDialog parent, String name, int style) {
		super(parent, name);
	}

	public void setImage(String image) {
		_image = image;
	}

	public String getImage() {
		return _image;
	}
}
