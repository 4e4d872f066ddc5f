/*
 * Runs lcaopen on two parts and checks the stacked ID card dialog and the PortalUIDs it holds, in
 * selection order.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcaopen;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcaopen: the portal's lcaIDcard dialog is stacked with the selected objects.
 */
public class GenericTest {

	@Test
	public void openStacksTheIDCardOfTheSelectedObjects() {
		Console console = new Console();
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("select P1 P2");
		String shown = console.exec("run lcaopen");
		assertTrue(shown.contains("stacked lcaIDcard"));
		// The ID card is expected to have no controller object, unlike the attach and detach
		// dialogs.
		assertNull(console.portal.top().controller);
		assertTrue(console.exec("show").contains("PortalUIDs = [Part P1, Part P2]"));
	}
}
