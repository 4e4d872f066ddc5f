/*
 * Stores four objects of three types and runs the search for Part, then checks the dialog's title
 * and that its search form has a mass field. Searching with a wildcard identifier and a mass of 5
 * stacks the results dialog, whose shown text gives the noun and the items found.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcasearch: the pprSearch dialog, built from its view, searches objects of a type; the portal's lcaSearchResults
 * dialog lists what its query finds.
 */
public class SearchControllerTest {

	@Test
	public void searchListsTheObjectsOfTheTypeThatMatchTheCriteria() {
		Console console = new Console();
		console.exec("logon ALICE");
		console.exec("put Part P1 V_mass=5");
		console.exec("put Assembly P2 V_mass=5");
		console.exec("put Part P3 V_mass=7");
		console.exec("put Document P4");
		assertTrue(console.exec("run lcasearch Type=Part").contains("stacked pprSearch"));
		SearchController controller = (SearchController) console.portal.top().controller;
		assertEquals("Part", controller._dlgBoxSearch.getTitle());
		assertNotNull(controller._searchUI.getChild("V_mass"));

		console.exec("set V_ID P*");
		console.exec("set V_mass 5");
		assertTrue(console.exec("fire onSearch").contains("stacked lcaSearchResults"));
		String shown = console.exec("show");
		assertTrue(shown.contains("Noun = Part"));
		// Found holds P1 and the Assembly P2, but not P3, whose mass is 7, nor the Document P4.
		assertTrue(shown.contains("Found = [Part P1, Assembly P2]"));
	}
}
