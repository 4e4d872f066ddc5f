// Stand-in for the portal's class
// com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.homepage.PPRHomePageController (the host can't be had
// here): the controller of the home page. Its display frame holds two homelet containers, Left and Right; each layout
// table lists the homelets of one side, and the settings of the home page are those lists as XML.
package com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.homepage;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATKeyTableModel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATXMLNode;

public class PPRHomePageController {

	/** the setting that holds the home page layouts */
	public static final String HOMEPAGE_LAYOUT = "HomePageLayout";

	protected CATSession _session;
	public CATTabPage _tabMain;
	public CATFrame _frmDisplay;
	public CATTable _layoutTableLeft;
	public CATTable _layoutTableRight;
	/** the homelets of each layout table, by table */
	protected Hashtable _homeletLists = new Hashtable();

	public PPRHomePageController() {
	}

	public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
		_session = _tabMain.getSession();
	}

	/** The names of the visible homelets of a container. */
	public Vector getHomeletContainerKids(CATFrame container) {
		Vector kids = new Vector();
		if (container != null)
			for (Enumeration e = container.getChildren(); e.hasMoreElements();) {
				CATDialog kid = (CATDialog) e.nextElement();
				if (kid.getVisibility())
					kids.add(kid.getName());
			}
		return kids;
	}

	private Vector list(CATTable table, String side) {
		Vector list = (Vector) _homeletLists.get(table);
		if (list == null) {
			list = getHomeletContainerKids((CATFrame) _frmDisplay.getChild(side));
			_homeletLists.put(table, list);
		}
		return list;
	}

	/** The layout: the homelets of each side, as XML. */
	public CATXMLNode getHomepageSettings() {
		CATXMLNode root = new CATXMLNode("HomePage");
		String[] sides = { "Left", "Right" };
		CATTable[] tables = { _layoutTableLeft, _layoutTableRight };
		for (int i = 0; i < sides.length; i++) {
			CATXMLNode side = new CATXMLNode(sides[i]);
			Vector homelets = list(tables[i], sides[i]);
			for (int j = 0; j < homelets.size(); j++) {
				CATXMLNode homelet = new CATXMLNode("Homelet");
				homelet.setAttr("Name", (String) homelets.get(j));
				side.addChild(homelet);
			}
			root.addChild(side);
		}
		return root;
	}

	/** Takes a layout: the homelets of each side. */
	public void setHomepageSettings(CATXMLNode settings) {
		for (CATXMLNode side : settings.getChildren()) {
			Vector homelets = new Vector();
			for (CATXMLNode homelet : side.getChildren())
				homelets.add(homelet.getAttr("Name", null));
			_homeletLists.put("Left".equals(side.getName()) ? _layoutTableLeft : _layoutTableRight, homelets);
		}
	}

	/** Shows the homelets of the layout in the display, each side in its order. */
	public void onLayout(CATDialog dialog, CATNotification notification, Object data) {
		String[] sides = { "Left", "Right" };
		CATTable[] tables = { _layoutTableLeft, _layoutTableRight };
		for (int i = 0; i < sides.length; i++) {
			CATFrame container = (CATFrame) _frmDisplay.getChild(sides[i]);
			Vector homelets = list(tables[i], sides[i]);
			for (Enumeration e = container.getChildren(); e.hasMoreElements();) {
				CATDialog kid = (CATDialog) e.nextElement();
				kid.setVisibility(homelets.contains(kid.getName()));
			}
		}
	}

	/** Removes the homelets selected in the layout tables from the layout. */
	public void onHomeletRemove(CATDialog dialog, CATNotification notification, Object data) {
		String[] sides = { "Left", "Right" };
		CATTable[] tables = { _layoutTableLeft, _layoutTableRight };
		for (int i = 0; i < sides.length; i++) {
			Vector homelets = list(tables[i], sides[i]);
			String[] keys = tables[i].getSelectedKeys();
			Vector removed = new Vector();
			for (int k = 0; keys != null && k < keys.length; k++)
				removed.add(homelets.get(Integer.parseInt(keys[k])));
			homelets.removeAll(removed);
			tables[i].setSelectedKeys(null);
		}
	}

	/** The homelets of one layout table. */
	public class HomeletTableModel extends CATKeyTableModel {

		private final CATTable _table;
		private final Hashtable _lists;

		public HomeletTableModel(CATTable table, Hashtable lists) {
			_table = table;
			_lists = lists;
		}

		private Vector rows() {
			Vector rows = (Vector) _lists.get(_table);
			return rows != null ? rows : new Vector();
		}

		public int getKeyCount() {
			return rows().size();
		}

		public void getKeys(int from, String[] keys) {
			for (int i = 0; i < keys.length; i++)
				keys[i] = Integer.toString(from + i);
		}

		public int getColumnCount() {
			return 1;
		}

		public String getColumnTitle(int column) {
			return "Homelet";
		}

		public String getCell(String key, int column) {
			int row = Integer.parseInt(key);
			return row < rows().size() ? (String) rows().get(row) : "";
		}
	}
}
