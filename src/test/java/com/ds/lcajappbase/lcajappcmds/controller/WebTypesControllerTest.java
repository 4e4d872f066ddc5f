/*
 * Opens the web types list as a logged-on user and reads its table column by column to check the
 * names, the count label, the sort order and the name links. After a click re-sorts the table, the
 * name on the first row must be the one whose page the name link opens.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.dassault_systemes.catjdialog.CATTable;

import standin.Console;

/**
 * Web types: the lcaWebTypes page lists every web type with its count, sorts by a column, and a name's link opens
 * lcaWebType for that type.
 */
public class WebTypesControllerTest {

	private final Console console = new Console();

	/**
	 * Collects one column's cells in the order getKeys gives the rows, which the sort checks take
	 * as the order shown.
	 */
	private static List<String> column(CATTable table, int column) {
		List<String> cells = new ArrayList<String>();
		for (String key : table.getKeys())
			cells.add(table.getKeyModel().getCell(key, column));
		return cells;
	}

	/**
	 * Each neighbour pair must be in order ignoring case, e.g. "DocRevision" before "Document"
	 * since "r" < "u"; a failure prints the whole list. An empty or one-item list passes.
	 */
	private static void assertSorted(List<String> cells) {
		for (int i = 1; i < cells.size(); i++)
			assertTrue(cells.toString(), cells.get(i - 1).compareToIgnoreCase(cells.get(i)) <= 0);
	}

	@Test
	public void listsTheWebTypesSortedAndANamesLinkOpensTheType() {
		console.exec("logon ALICE");
		console.exec("open lcaWebTypes");
		WebTypesController controller = (WebTypesController) console.portal.top().controller;
		List<String> names = column(controller._table, 0);
		assertTrue(names.containsAll(Arrays.asList("Item", "Part", "Assembly", "Document", "DocRevision")));
		// The label must give the number of rows, e.g. "5" for five rows, so the five names above
		// are a lower bound, not the whole list.
		assertEquals(String.valueOf(names.size()), controller._lblCount.getTitle());
		assertSorted(names);
		assertEquals("Part", column(controller._table, 1).get(names.indexOf("Part")));
		assertEquals("VPMPart:Part_Master", column(controller._table, 2).get(names.indexOf("Part")));

		console.exec("click _table 0 2");
		assertSorted(column(controller._table, 2));

		// Read after the re-sort, so this is the name now on the first row, which the opened
		// page's name label must show.
		String first = column(controller._table, 0).get(0);
		assertTrue(console.exec("click _table 1 0").contains("stacked lcaWebType"));
		assertEquals(first, ((WebTypeController) console.portal.top().controller)._lblWebTypeName.getTitle());
	}
}
