/*
 * Passes the relation and the objects to detach as parameters, then checks the rows listed in the
 * confirm dialog and that onOK detaches only those objects.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcadetach with Relation and SelectedObjects: the lcaDetachConfirm dialog lists those objects and detaches them.
 */
public class DetachConfirmControllerTest {

	private final Console console = new Console();

	@Test
	public void okDetachesTheListedObjects() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("put Part P3");
		console.exec("relate P1 Children P2 P3");
		console.exec("select P1");
		assertTrue(console.exec("run lcadetach Relation=Children SelectedObjects=P3").contains("stacked lcaDetachConfirm"));
		DetachConfirmController controller = (DetachConfirmController) console.portal.top().controller;
		// P1 has children P2 and P3, but only P3 was passed, so the table holds one key, with P3
		// in its first column.
		assertEquals(1, controller._table.getKeys().length);
		assertEquals("P3", controller._table.getKeyModel().getCell(controller._table.getKeys()[0], 0));

		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("closed lcaDetachConfirm"));
		assertTrue(shown.contains("status: lcadetach succeeded."));
		// After onOK, P1's Children holds only P2.
		assertArrayEquals(new String[] { console.server.find("P2").uuid }, console.server.find("P1").related("Children").toArray(new String[0]));
	}
}
