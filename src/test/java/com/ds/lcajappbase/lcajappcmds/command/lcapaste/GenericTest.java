package com.ds.lcajappbase.lcajappcmds.command.lcapaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcapaste refuses to paste, with its lcaPaste message, when it has no destination or several, when the clipboard is
 * empty and when an object would be pasted under itself.
 */
public class GenericTest {

	private final Console console = new Console();

	/**
	 * Runs lcapaste on the given selection, then checks the message, the failure, that no dialog
	 * was stacked and that the store's listing is unchanged.
	 */
	private void refuses(String selection, String message) {
		String before = console.exec("list");
		console.exec("select " + selection);
		String shown = console.exec("run lcapaste Relation=Children");
		assertTrue(shown, shown.contains("message: INFO: " + message));
		assertTrue(shown, shown.contains("lcapaste failed."));
		assertNull(console.portal.top());
		assertEquals(before, console.exec("list"));
	}

	@Test
	public void pasteIsRefusedWithItsMessage() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		// The empty clipboard is refused even though a destination is selected.
		refuses("P1", "The clipboard is empty: copy or cut objects first.");
		console.exec("select P2");
		console.exec("run lcacopy");
		refuses("", "Select the object to paste under.");
		refuses("P1 P2", "Select only one object to paste under.");
		// Only P2 is on the clipboard, so this would paste P2 under itself.
		refuses("P2", "The object to paste is the object to paste under.");
		console.exec("select P1");
		console.exec("run lcacopyappend");
		// After the append the clipboard holds P2 and P1; one of them being the destination
		// refuses the whole paste.
		refuses("P2", "One of the objects to paste is the object to paste under.");
	}
}
