// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATTabPage (the host can't be had here): tabs of which one is shown,
// each the page of its name (a child of the tab page).
package com.dassault_systemes.catjdialog;

import java.util.Enumeration;
import java.util.Vector;

public class CATTabPage extends CATFrame {

	private final Vector _tabs = new Vector();
	private String _selection;
	private boolean _tabsVisible = true;

	public CATTabPage() {
	}

	public CATTabPage(CATDialog parent, String name) {
		super(parent, name);
	}

	/** The tabs shown, by name. */
	public void setTabs(Enumeration tabs) {
		_tabs.clear();
		while (tabs.hasMoreElements())
			_tabs.add(tabs.nextElement().toString());
	}

	public String[] getTabs() {
		return (String[]) _tabs.toArray(new String[_tabs.size()]);
	}

	public void setTabVisibility(boolean visible) {
		_tabsVisible = visible;
	}

	public String getSelection() {
		return _selection;
	}

	/** Selects a tab: its page is shown, the others are hidden. */
	public void setSelection(String tab) {
		_selection = tab;
		for (int i = 0; i < _kids.size(); i++)
			((CATDialog) _kids.get(i)).setVisibility(((CATDialog) _kids.get(i)).getName().equals(tab));
	}
}
