/*
 * Points the lca.settings system property at a fresh temporary folder for each test and restores
 * the earlier value afterwards, so every test starts with no saved layouts and leaves none behind.
 * The open helper logs a person on in a given Console, opens the home page and returns its
 * controller. A new Console per logon begins a new session, which is how the second test shows
 * that a layout saved in one session is found by later ones, for the administrator and for a plain
 * user of that context.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dassault_systemes.catjdialog.CATTable;

import standin.Console;

/**
 * lcaHomePage: the home page, built from its view, lays out its homelets for the user's context: the layout saved
 * for the context, else the default; an administrator saves layouts for the contexts they find, for all their users.
 */
public class LCAHomePageControllerTest {

	@Rule
	public final TemporaryFolder settings = new TemporaryFolder();

	/**
	 * Value of lca.settings before setUp, or null when it was unset; tearDown restores or clears
	 * it accordingly.
	 */
	private String _oldSettings;

	@Before
	public void setUp() {
		// System.setProperty returns the value it replaces, kept here for tearDown.
		_oldSettings = System.setProperty("lca.settings", settings.getRoot().getPath());
	}

	@After
	public void tearDown() {
		if (_oldSettings == null)
			System.clearProperty("lca.settings");
		else
			System.setProperty("lca.settings", _oldSettings);
	}

	private static LCAHomePageController open(Console console, String person) {
		console.exec("logon " + person);
		assertTrue(console.exec("open lcaHomePage").contains("opened lcaHomePage"));
		return (LCAHomePageController) console.portal.top().controller;
	}

	/**
	 * Reuses the first-column reader of PIICheckControllerTest, so a homelet's name is the first
	 * cell of its row.
	 */
	private static List<String> homelets(CATTable table) {
		return PIICheckControllerTest.names(table);
	}

	@Test
	public void aUserGetsTheDefaultLayoutForTheirContext() {
		LCAHomePageController page = open(new Console(), "ALICE");
		assertEquals("DESIGNER.ACME.WIDGET", page._ctxTitle.getTitle());
		assertArrayEquals(new String[] { "DESIGNER.ACME.WIDGET" }, page._ctxPopup.getItemList());
		// A plain user sees a single context with the popup disabled and neither the search nor
		// the layout button visible; the administrator test below uses both.
		assertFalse(page._ctxPopup.getEnable());
		assertFalse(page._doSearch.getVisibility());
		assertFalse(page._doLayout.getVisibility());
		assertEquals("Default layout for", page._ctxLabel.getTitle());
		assertEquals(Arrays.asList("Favorites", "RecentObjects"), homelets(page._layoutTableLeft));
		assertEquals(Arrays.asList("QuickSearch", "Tasks"), homelets(page._layoutTableRight));
	}

	@Test
	public void aLayoutSavedForAContextComesBackForIt() {
		Console console = new Console();
		LCAHomePageController page = open(console, "ADMIN");
		assertTrue(console.exec("fire onContextSearch").contains("stacked rscContextSearch"));
		// The context search is stacked with the current context's project, WIDGET, as its project
		// parameter.
		assertEquals("WIDGET", console.portal.top().params.get("project"));
		assertTrue(console.exec("choose DESIGNER.ACME.WIDGET").contains("closed rscContextSearch"));
		assertEquals("DESIGNER.ACME.WIDGET", page._ctxPopup.getSelection());
		// The DESIGNER context has no saved layout yet, so the left column shows the default
		// Favorites and RecentObjects; row 2 is RecentObjects, which is removed before
		// onHomeletUpdate saves the layout.
		console.exec("rows _layoutTableLeft 2");
		console.exec("fire onHomeletRemove");
		console.exec("fire onHomeletUpdate");

		console = new Console();
		page = open(console, "ADMIN");
		// The administrator's popup now lists their own context and the one a layout was saved
		// for, while their own context still shows the default left column.
		assertEquals(Arrays.asList("ADMIN.ACME.WIDGET", "DESIGNER.ACME.WIDGET"), Arrays.asList(page._ctxPopup.getItemList()));
		assertEquals(Arrays.asList("Favorites", "RecentObjects"), homelets(page._layoutTableLeft));
		console.exec("set _ctxPopup DESIGNER.ACME.WIDGET");
		console.exec("fire onContextChanged");
		assertEquals("DESIGNER.ACME.WIDGET", page._ctxTitle.getTitle());
		// The label reads Layout of the context instead of Default layout for once a layout is
		// saved for the shown context.
		assertEquals("Layout of the context", page._ctxLabel.getTitle());
		assertEquals(Arrays.asList("Favorites"), homelets(page._layoutTableLeft));
		assertEquals(Arrays.asList("QuickSearch", "Tasks"), homelets(page._layoutTableRight));

		// Reset puts the default left column back on the page, yet the saved layout stays, as the
		// next logon below shows.
		console.exec("fire onLayoutReset");
		assertEquals(Arrays.asList("Favorites", "RecentObjects"), homelets(page._layoutTableLeft));

		// a user of that context gets it too
		page = open(new Console(), "ALICE");
		assertEquals("Layout of the context", page._ctxLabel.getTitle());
		assertEquals(Arrays.asList("Favorites"), homelets(page._layoutTableLeft));
	}
}
