// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATUploadForm (the host can't be had here): a form that sends a local file to the portal's upload servlet under its ID.
package com.dassault_systemes.catjdialog;

public class CATUploadForm extends CATDialog {

	private String _id;

	public CATUploadForm() {
	}

	public CATUploadForm(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setID(String id) {
		_id = id;
	}

	public String getID() {
		return _id;
	}
}
