/*
 * Checks the edit dialog on a single selected part whose material starts as STEEL and mass as 3.
 * Each test runs the command, sets fields by widget name and fires onOK, then reads the stored
 * item back from the server. The refusal test relies on that starting mass of 3 to show that
 * nothing at all was written.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import standin.Console;
import standin.server.Item;

/**
 * lcaedit on one object: the lcaEditAttributes dialog, built from its view, writes the values entered to the store.
 */
public class EditAttributesControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Part P1 V_material=STEEL V_mass=3");
		console.exec("select P1");
	}

	@Test
	public void okWritesTheValuesEnteredAndCloses() {
		assertTrue(console.exec("run lcaedit").contains("stacked lcaEditAttributes"));
		console.exec("set V_mass 7");
		console.exec("set V_material ALUMINIUM");
		// V_due was not among the attributes given to put; it is checked through the list output
		// below.
		console.exec("set V_due 2025-03-01");
		assertTrue(console.exec("fire onOK").contains("closed lcaEditAttributes"));

		Item p1 = console.server.find("P1");
		assertEquals("7", p1.attrs.get("V_mass"));
		assertEquals("ALUMINIUM", p1.attrs.get("V_material"));
		assertTrue(console.exec("list").contains("V_due=2025-03-01"));
	}

	@Test
	public void anEmptiedRequiredValueIsRefusedAndNothingIsWritten() {
		console.exec("run lcaedit");
		// set with no value empties the identifier field, which the dialog requires.
		console.exec("set V_ID");
		console.exec("set V_mass 9");
		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("ERROR: Identifier is required."));
		assertTrue(shown.contains("ERROR: lcaedit failed."));

		// After the refusal the edit dialog is still on top of the portal's stack.
		assertSame(EditAttributesController.class, console.portal.top().controller.getClass());
		// Mass is still 3 although 9 was entered, so one invalid field stops the whole write, not
		// just that field.
		assertEquals("3", console.server.find("P1").attrs.get("V_mass"));
	}
}
