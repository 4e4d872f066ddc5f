// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATDateEditor (the host can't be had here): a date entry.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATDate;

public class CATDateEditor extends CATDialog {

	private CATDate _date;
	private String _format = "yyyy-MM-dd";

	public CATDateEditor() {
	}

	public CATDateEditor(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setFormat(String format) {
		_format = format;
	}

	public String getFormat() {
		return _format;
	}

	public void setDate(CATDate date) {
		_date = date;
	}

	public CATDate getDate() {
		return _date;
	}
}
