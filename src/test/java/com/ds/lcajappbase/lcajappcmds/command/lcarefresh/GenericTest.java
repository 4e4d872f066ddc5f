/*
 * Changes an object in the store while the token still holds a copy of it, then runs lcarefresh
 * and checks that reads return the store's values and that an update notice was sent.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcarefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcarefresh: the cache is cleared and the selected object reloaded from the store; the portal is told it changed.
 */
public class GenericTest {

	@Test
	public void refreshShowsWhatChangedInTheStoreSinceTheObjectWasRead() {
		Console console = new Console();
		console.exec("logon ALICE");
		console.exec("put Part P1 V_description=old");
		console.exec("put Part P2");
		console.exec("select P1");
		String uuid = console.server.find("P1").uuid;
		// This first read loads P1 with no children, so later reads may come from the cache.
		assertEquals(0, console.portal.token().read(uuid).getRelatedObjects("Children").length);
		console.server.find("P1").attrs.put("V_description", "new");
		console.exec("relate P1 Children P2");
		// The store now holds "new", but the read still gives "old", which shows it came from the
		// cache.
		assertEquals("old", console.portal.token().read(uuid).getAttrString("V_description"));

		String shown = console.exec("run lcarefresh");
		assertTrue(shown.contains("status: lcarefresh succeeded."));
		assertTrue(shown.contains("notice: object updated: ENOVIA/default/Part/" + uuid));
		assertEquals("new", console.portal.token().read(uuid).getAttrString("V_description"));
		assertEquals(1, console.portal.token().read(uuid).getRelatedObjects("Children").length);
	}
}
