/*
 * setUp logs on and stores four parts; the helpers read a part's Children uuids and its own uuid
 * from the server. The tests fill the clipboard by running copy, append or cut with a selection,
 * select the destination, run paste and confirm with onOK. They then check the relations, the
 * portal's notices and what the clipboard holds afterwards.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;

import standin.Console;

/**
 * lcacopy, lcacopyappend, lcacut then lcapaste: the lcaPaste dialog, built from its view, relates the clipboard's
 * objects to the selected object.
 */
public class PasteControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		for (String name : new String[] { "P1", "P2", "C1", "C2" })
			console.exec("put Part " + name);
	}

	private List<String> children(String name) {
		return console.server.find(name).related("Children");
	}

	private String uuid(String name) {
		return console.server.find(name).uuid;
	}

	@Test
	public void copiedObjectsArePastedUnderTheDestination() {
		console.exec("select C1");
		// lcacopy starts the clipboard with C1 and lcacopyappend adds C2 after it, so the paste
		// table lists them as rows 1 and 2.
		console.exec("run lcacopy");
		console.exec("select C2");
		console.exec("run lcacopyappend");
		console.exec("select P1");
		// The Relation parameter names the relationship through which the clipboard objects are
		// attached.
		assertTrue(console.exec("run lcapaste Relation=Children").contains("stacked lcaPaste"));
		String shown = console.exec("show");
		assertTrue(shown.contains("1 | Part | C1"));
		assertTrue(shown.contains("2 | Part | C2"));

		assertTrue(console.exec("fire onOK").contains("closed lcaPaste"));
		// P1's Children keep the clipboard order.
		assertEquals(Arrays.asList(uuid("C1"), uuid("C2")), children("P1"));
		// A notice names the first selected object, the destination, as updated.
		assertTrue(console.portal.getNotices().contains("object updated: " + console.portal.getSelection()[0]));
	}

	@Test
	public void cutObjectsMoveToTheNewParent() {
		console.exec("relate P1 Children C1 C2");
		console.exec("select P1");
		// Cut gets the parent's relation and the child to detach; C2 stays under P1.
		console.exec("run lcacut Relation=Children SelectedObjects=C1");
		console.exec("select P2");
		// No Relation parameter is given to paste after a cut, yet C1 ends up in P2's Children.
		console.exec("run lcapaste");

		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("closed lcaPaste"));
		// The notice counts the detached objects against the cut ones: 1 of 1 here.
		assertTrue(shown.contains("1 of the 1 cut objects were detached from their former parent."));
		assertEquals(Arrays.asList(uuid("C1")), children("P2"));
		assertEquals(Arrays.asList(uuid("C2")), children("P1"));
		// No dialog remains on the portal's stack after OK.
		assertNull(console.portal.top());
		// After pasting a cut, the clipboard's first entry is a simple paste entry whose first
		// object is C1.
		LCAClipboardUtils.LCAClipboardEntry entry = (LCAClipboardUtils.LCAClipboardEntry) LCAClipboardUtils.getClipboardContents(console.portal.session).get(0);
		assertTrue(entry.isSimplePasteEntry());
		assertEquals(uuid("C1"), entry._pasteObjects[0].getID());
	}
}
