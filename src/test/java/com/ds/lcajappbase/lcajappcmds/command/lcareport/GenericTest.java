/*
 * Runs lcareport on a part and a document and checks that a single dialog holds both objects, in
 * selection order.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcareport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcareport: the portal's lcaReport dialog is stacked once for all the selected objects.
 */
public class GenericTest {

	@Test
	public void reportStacksOneDialogForAllTheSelectedObjects() {
		Console console = new Console();
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Document D1");
		console.exec("select P1 D1");
		assertTrue(console.exec("run lcareport").contains("stacked lcaReport"));
		// Two objects of different types still give one dialog, not one each.
		assertEquals(1, console.portal.getDialogs().size());
		assertTrue(console.exec("show").contains("PortalUIDs = [Part P1, Document D1]"));
	}
}
