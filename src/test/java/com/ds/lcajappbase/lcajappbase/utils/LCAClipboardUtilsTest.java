/*
 * Drives the clipboard through the console's lcacopy, lcacopyappend and lcacut commands, then
 * reads it back with getPasteObjects and getClipboardContents. JUnit makes a new instance for each
 * test, so each one starts from its own console, logged on with parts P1, P2 and P3.
 */
package com.ds.lcajappbase.lcajappbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils.LCAClipboardEntry;

import standin.Console;

/**
 * The clipboard rules, through the lcacopy, lcacopyappend and lcacut commands as the portal runs them.
 */
public class LCAClipboardUtilsTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("put Part P3");
	}

	/**
	 * Maps each PortalUID to its store name and joins them with spaces in the Vector's order, so
	 * one string checks both which objects come back and in what order.
	 */
	private String ids(Vector uids) {
		StringBuilder sb = new StringBuilder();
		for (Object uid : uids)
			sb.append(console.server.get(((PortalUID) uid).getID()).name()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void copyReplacesTheClipboardAndCopyAppendAddsToIt() {
		console.exec("select P1 P2");
		console.exec("run lcacopy");
		console.exec("select P3");
		console.exec("run lcacopy");
		// The second lcacopy cleared the first entry, so P1 and P2 are gone.
		assertEquals("P3", ids(LCAClipboardUtils.getPasteObjects(console.portal.session)));

		console.exec("select P1 P3");
		console.exec("run lcacopyappend");
		// Appending P1 and P3 adds a second entry, and getPasteObjects skips the P3 it already
		// has, giving "P3 P1" rather than "P3 P1 P3".
		assertEquals("P3 P1", ids(LCAClipboardUtils.getPasteObjects(console.portal.session)));
		Vector entries = LCAClipboardUtils.getClipboardContents(console.portal.session);
		assertEquals(2, entries.size());
		assertTrue(((LCAClipboardEntry) entries.get(1)).isSimplePasteEntry());
	}

	@Test
	public void cutRecordsTheParentTheRelationAndTheObjectsToDetach() {
		console.exec("select P3");
		console.exec("run lcacopy");
		console.exec("select P1");
		// The cut replaces the earlier copy entry with a single entry whose parent is expected to
		// be the selected P1.
		console.exec("run lcacut Relation=Children SelectedObjects=P2,P3");

		Vector entries = LCAClipboardUtils.getClipboardContents(console.portal.session);
		assertEquals(1, entries.size());
		LCAClipboardEntry cut = (LCAClipboardEntry) entries.get(0);
		assertFalse(cut.isSimplePasteEntry());
		assertEquals(console.server.find("P1").uuid, cut._parentObject.getID());
		assertEquals("Children", cut._relation);
		assertEquals(2, cut._detachObjects.length);
		assertEquals("P2 P3", ids(LCAClipboardUtils.getPasteObjects(console.portal.session)));
	}

	@Test
	public void cutWithoutRelationLeavesTheClipboard() {
		console.exec("select P3");
		console.exec("run lcacopy");
		console.exec("select P1");
		// Without a Relation parameter the cut leaves the clipboard as it was: P3 remains the
		// paste object, and its entry still has no parent.
		console.exec("run lcacut SelectedObjects=P2");
		assertEquals("P3", ids(LCAClipboardUtils.getPasteObjects(console.portal.session)));
		assertNull(((LCAClipboardEntry) LCAClipboardUtils.getClipboardContents(console.portal.session).get(0))._parentObject);
	}
}
