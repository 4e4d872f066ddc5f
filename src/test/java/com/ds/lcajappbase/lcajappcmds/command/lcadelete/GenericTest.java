/*
 * Deletes a part, an assembly and a document in one run, then checks the store, the parent's
 * Children relation, the token's cache and the last notice the portal got.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcadelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcadelete: the selected objects, of several types, leave the store through each type's lcadelete server command.
 */
public class GenericTest {

	@Test
	public void deleteRemovesTheSelectedObjectsClearsTheCacheAndTellsThePropertiesViews() {
		Console console = new Console();
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Assembly A1");
		console.exec("put Document D1");
		console.exec("put Part P2");
		console.exec("relate P2 Children P1 A1");
		String p1 = console.server.find("P1").uuid;
		console.exec("select P1 A1 D1");
		// P2 is left out of the selection, so after the delete the store holds only P2, and its
		// Children, which held P1 and A1, is empty.
		assertTrue(console.exec("run lcadelete").contains("status: lcadelete succeeded."));

		assertEquals(1, console.server.items().size());
		assertTrue(console.server.find("P2").related("Children").isEmpty());
		assertNull(console.portal.token().getCacheManager().getObject(p1));
		assertEquals("properties #$%&?$unstackdeleted: ENOVIA/default/Part/" + p1, console.portal.getNotices().lastElement());
	}
}
