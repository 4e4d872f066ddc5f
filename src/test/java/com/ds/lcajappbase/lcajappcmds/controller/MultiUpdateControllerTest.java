/*
 * A single test selects two parts and an assembly, runs the edit command and drives the
 * multi-update table. Each round picks a column in _cbColumns and fires onColumnSelected so the
 * value widget follows that column, sets a value, chooses rows and fires Apply or OK. Apply writes
 * and keeps the dialog open, while OK writes and closes it.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcaedit on several objects: the lcaMultiUpdate dialog sets the attribute picked to one value on the rows selected.
 */
public class MultiUpdateControllerTest {

	private final Console console = new Console();

	@Test
	public void applyAndOkWriteTheValueToTheSelectedRows() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("put Assembly A1");
		console.exec("select P1 P2 A1");
		assertTrue(console.exec("run lcaedit").contains("stacked lcaMultiUpdate"));

		console.exec("set _cbColumns Material");
		console.exec("fire onColumnSelected");
		console.exec("set select PLASTIC");
		// Rows are numbered from 1 in selection order, so rows 1 and 3 are P1 and A1, and P2 keeps
		// no material.
		console.exec("rows _tableResults 1 3");
		assertTrue(console.exec("fire onApply").contains("lcaedit succeeded."));
		assertEquals("PLASTIC", console.server.find("P1").attrs.get("V_material"));
		assertNull(console.server.find("P2").attrs.get("V_material"));
		assertEquals("PLASTIC", console.server.find("A1").attrs.get("V_material"));

		console.exec("set _cbColumns Due date");
		console.exec("fire onColumnSelected");
		console.exec("set date 2026-01-02");
		console.exec("fire onSelectAll");
		assertTrue(console.exec("fire onOK").contains("closed lcaMultiUpdate"));
		// The DOTALL pattern requires the due value to appear at least three times in the listing,
		// once for each selected object.
		assertTrue(console.exec("list").matches("(?s)(.*V_due=2026-01-02.*){3}"));
	}
}
