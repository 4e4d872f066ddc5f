/*
 * Works the lcaDetach dialog on part P1, which has two children and one document: choosing a
 * relation, picking rows and firing onOK. It also covers onOK with no rows picked, and a released
 * part whose Children are not offered.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import standin.Console;

/**
 * lcadetach: the lcaDetach dialog, built from its view, detaches the chosen objects related to the selected object.
 */
public class DetachControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("put Part P3");
		console.exec("put Document D1");
		console.exec("relate P1 Children P2 P3");
		console.exec("relate P1 Documents D1");
		console.exec("select P1");
	}

	/**
	 * Returns the uuids in relation order, ready for assertArrayEquals.
	 */
	private String[] related(String name, String relation) {
		return console.server.find(name).related(relation).toArray(new String[0]);
	}

	@Test
	public void okDetachesTheSelectedRowsOfTheChosenRelation() {
		assertTrue(console.exec("run lcadetach").contains("stacked lcaDetach"));
		// Choosing Documents first and then Children checks that the table and title follow the
		// relation chosen last.
		console.exec("set _comboRelSelect Documents");
		console.exec("fire onRelSelected");
		console.exec("set _comboRelSelect Children");
		assertTrue(console.exec("fire onRelSelected").contains("fired onRelSelected"));
		DetachController controller = (DetachController) console.portal.top().controller;
		assertEquals("Detach child parts", controller._dialogBox.getTitle());
		assertEquals(2, controller._table.getKeys().length);
		// Row 2 is P3, so only P2 stays a child, and the Documents relation is left untouched.
		console.exec("rows _table 2");

		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("closed lcaDetach"));
		assertTrue(shown.contains("status: lcadetach succeeded."));
		assertArrayEquals(new String[] { console.server.find("P2").uuid }, related("P1", "Children"));
		assertEquals(1, related("P1", "Documents").length);
	}

	@Test
	public void okWithNoRowSelectedDetachesNothingAndKeepsTheDialog() {
		console.exec("run lcadetach");
		Object top = console.portal.top();
		// With no rows picked, onOK shows a prompt, keeps the same dialog on top and detaches
		// nothing.
		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("Select at least one object."));
		assertSame(top, console.portal.top());
		assertEquals(2, related("P1", "Children").length);
	}

	@Test
	public void theDetachRuleHidesChildrenOfAReleasedPart() {
		console.exec("put Part P4 V_status=RELEASED");
		console.exec("relate P4 Children P2");
		console.exec("relate P4 Documents D1");
		console.exec("select P4");
		console.exec("run lcadetach");
		DetachController controller = (DetachController) console.portal.top().controller;
		// P4 has a child and a document, yet only Documents is offered because P4 is released.
		assertEquals(Arrays.asList("Documents"), Arrays.asList(controller._comboRelSelect.getItemList()));
	}
}
