// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATTextField (the host can't be had here): a one-line text entry.
package com.dassault_systemes.catjdialog;

public class CATTextField extends CATDialog {

	private String _text = "";
	private String _format;

	public CATTextField() {
	}

	public CATTextField(CATDialog parent, String name) {
		super(parent, name);
	}

	public String getText() {
		return _text;
	}

	public void setText(String text) {
		_text = text == null ? "" : text;
	}

	public void setExpectedFormat(String regex) {
		_format = regex;
	}
}
