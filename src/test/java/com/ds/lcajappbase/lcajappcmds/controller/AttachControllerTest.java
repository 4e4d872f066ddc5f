/*
 * Drives the lcaAttach dialog through console commands that set widget values, pick table rows and
 * fire its handlers, then reads assembly A1's relations back from the store. The tests cover
 * attaching search results, creating new objects on the New tab, copying from a reference on the
 * CreateFrom tab, and the Drawing relation's one-object limit and its absence for a released
 * assembly.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.Console;

/**
 * lcaattach: the lcaAttach dialog, built from its view, attaches objects to the selected assembly, found by a search
 * (tab Existing), new (tab New) or new from a reference object (tab CreateFrom).
 */
public class AttachControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Assembly A1");
		console.exec("select A1");
	}

	/** The names of the objects related to an object. */
	private List<String> related(String name, String relation) {
		// Maps the related uuids back to names, keeping the relation's order.
		List<String> names = new ArrayList<String>();
		for (String uuid : console.server.find(name).related(relation))
			names.add(console.server.get(uuid).name());
		return names;
	}

	@Test
	public void existingAttachesTheObjectsTheSearchFoundAndTheUserSelected() {
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("put Part Q1");
		assertTrue(console.exec("run lcaattach").contains("stacked lcaAttach"));
		// The search pattern P* matches P1 and P2 but not Q1. The first onOK fills the results,
		// rows 1 and 2 are picked, and the second onOK attaches them and closes the dialog.
		console.exec("set V_ID P*");
		console.exec("fire onOK");
		console.exec("rows _tableResults 1 2");
		assertTrue(console.exec("fire onOK").contains("closed lcaAttach"));
		assertEquals(Arrays.asList("P1", "P2"), related("A1", "Children"));
	}

	@Test
	public void newCreatesTheObjectAndAttachesIt() {
		console.exec("run lcaattach");
		AttachController controller = (AttachController) console.portal.top().controller;
		console.exec("set _tabPageAttach New");
		console.exec("fire onTabSelected");
		console.exec("set V_ID P9");
		// onApply attaches P9 and the dialog stays open, so the same controller serves the second
		// creation below.
		console.exec("fire onApply");
		assertEquals(Arrays.asList("P9"), related("A1", "Children"));
		// through the attach-new server command, the helper hands the new object back
		assertEquals(console.server.find("P9").uuid, controller.getNewLogic().getResultObject().getObjectUUID());

		// the same attach and attach-new commands: created, then attached
		console.exec("set _comboRelations Documents");
		// Choosing the Documents relation before returning to the New tab makes the created DOC1 a
		// Document.
		console.exec("fire onRelationSelected");
		console.exec("set _tabPageAttach New");
		console.exec("fire onTabSelected");
		console.exec("set V_ID DOC1");
		assertTrue(console.exec("fire onOK").contains("closed lcaAttach"));
		assertEquals("Document", console.server.find("DOC1").type);
		assertEquals(Arrays.asList("DOC1"), related("A1", "Documents"));
	}

	@Test
	public void createFromMakesANewObjectFromTheReferencePickedAndAttachesIt() {
		console.exec("put Part P1 V_description=Bracket");
		console.exec("put Part P2");
		console.exec("run lcaattach");
		console.exec("set _tabPageAttach CreateFrom");
		console.exec("fire onTabSelected");
		console.exec("set V_ID P1");
		// On CreateFrom, the first onOK searches for P1, the second takes row 1 as the reference,
		// and the third creates and attaches the copy.
		console.exec("fire onOK");
		console.exec("rows _tableFrom 1");
		console.exec("fire onOK");
		console.exec("set V_ID P1COPY");
		assertTrue(console.exec("fire onOK").contains("closed lcaAttach"));

		// the identifier typed wins, the reference's other values are copied
		assertEquals(Arrays.asList("P1COPY"), related("A1", "Children"));
		assertEquals("Bracket", console.server.find("P1COPY").attrs.get("V_description"));
		// Only one part still has V_ID P1, so the reference was copied, not renamed.
		assertEquals(1, console.server.query("Part", Collections.singletonMap("V_ID", "P1")).size());
	}

	@Test
	public void aSingleRelationTakesOneObjectAtATimeAndItsRuleHidesItFromAReleasedObject() {
		console.exec("put Document D1");
		console.exec("put Document D2");
		console.exec("run lcaattach Relation=Drawing");
		// With both documents picked, onOK refuses the one-object Drawing relation and attaches
		// nothing; picking row 2 alone then attaches D2.
		console.exec("fire onOK");
		console.exec("rows _tableResults 1 2");
		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("This relation takes one object at a time"));
		assertTrue(related("A1", "Drawing").isEmpty());
		console.exec("rows _tableResults 2");
		console.exec("fire onOK");
		assertEquals(Arrays.asList("D2"), related("A1", "Drawing"));

		console.exec("put Assembly A2 V_status=RELEASED");
		console.exec("select A2");
		console.exec("run lcaattach");
		AttachController controller = (AttachController) console.portal.top().controller;
		// For an assembly with V_status RELEASED, Drawing is not offered in the relation combo.
		assertFalse(Arrays.asList(controller._comboRelations.getItemList()).contains("Drawing"));
	}
}
