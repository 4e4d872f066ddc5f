// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATDialogBox (the host can't be had here): a dialog window with OK, Apply and Cancel buttons.
package com.dassault_systemes.catjdialog;

public class CATDialogBox extends CATFrame {

	private String _okTitle = "OK";
	private String _applyTitle = "Apply";
	private boolean _okEnabled = true;
	private boolean _applyEnabled = true;
	private boolean _cancelEnabled = true;
	private boolean _okVisible = true;

	public CATDialogBox() {
	}

	public CATDialogBox(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setOKTitle(String title) {
		_okTitle = title;
	}

	public void setAPPLYTitle(String title) {
		_applyTitle = title;
	}

	public void setOKEnable(boolean enabled) {
		_okEnabled = enabled;
	}

	public void setAPPLYEnable(boolean enabled) {
		_applyEnabled = enabled;
	}

	public void setCANCELEnable(boolean enabled) {
		_cancelEnabled = enabled;
	}

	public void setOKVisibility(boolean visible) {
		_okVisible = visible;
	}

	/** The buttons as the portal shows them. */
	public String describeButtons() {
		return (_okVisible ? "[" + _okTitle + (_okEnabled ? "]" : " (off)]") : "") + " [" + _applyTitle
				+ (_applyEnabled ? "]" : " (off)]") + " [Cancel" + (_cancelEnabled ? "]" : " (off)]");
	}
}
