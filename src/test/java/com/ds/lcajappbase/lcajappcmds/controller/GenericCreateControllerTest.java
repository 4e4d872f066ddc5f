/*
 * setUp logs on and stacks the create dialog for Part, so each test starts from an empty store
 * with that form open. The tests fill the form by widget name, fire OK or Add, and then check the
 * server store, the portal's dialog stack and the session's History and RelationshipNavigator
 * properties. OK closes the dialog and opens the new object's ID card, Add keeps the dialog open
 * for the next object, and a missing identifier leaves both the store and History untouched.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import standin.Console;

/**
 * lcacreate: the lcaGenericCreate dialog, built from its view for the command's Type, creates objects of the type's
 * creatable types from the attributes entered in its form.
 */
public class GenericCreateControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		assertTrue(console.exec("run lcacreate Type=Part").contains("stacked lcaGenericCreate"));
	}

	@Test
	public void okCreatesTheObjectClosesTheDialogAndOpensItsIDCard() {
		GenericCreateController controller = (GenericCreateController) console.portal.top().controller;
		// The type list offers Part first, then Assembly; the test fires onTypeSelected after
		// changing the selection so the form follows the new type before any field is set.
		assertEquals(Arrays.asList("Part", "Assembly"), Arrays.asList(controller._typeList.getItemList()));
		console.exec("set _typeList Assembly");
		console.exec("fire onTypeSelected");
		console.exec("set V_ID A1");
		console.exec("set V_material Steel");
		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("closed lcaGenericCreate, stacked lcaIDCardOpen"));
		assertTrue(shown.contains("status: lcacreate succeeded."));

		String uuid = console.server.find("A1").uuid;
		assertEquals("Assembly", console.server.find("A1").type);
		// The material entered as Steel is stored upper-cased, and V_user holds the logon name of
		// the creator.
		assertEquals("STEEL", console.server.find("A1").attrs.get("V_material"));
		assertEquals("ALICE", console.server.find("A1").attrs.get("V_user"));
		// The ID card now on top receives the new object's uuid as its UUID parameter.
		assertEquals(uuid, console.portal.top().params.get("UUID"));
		// The first History entry's text starts with the PPR properties command name.
		assertTrue(((Vector) console.portal.session.getProperty("History")).get(0).toString().startsWith("PPRCommand_pprproperties"));
	}

	@Test
	public void addCreatesTheObjectAndKeepsTheDialogOpenForAnother() {
		console.exec("set V_ID P1");
		assertTrue(console.exec("fire onAdd").contains("status: lcacreate succeeded."));
		console.exec("set V_ID P2");
		console.exec("fire onAdd");

		assertEquals("Part", console.server.find("P1").type);
		assertEquals("Part", console.server.find("P2").type);
		assertEquals("lcaGenericCreate", console.portal.top().name);
		// Two Add clicks leave two entries in the session's RelationshipNavigator vector.
		assertEquals(2, ((Vector) console.portal.session.getProperty("RelationshipNavigator")).size());
	}

	@Test
	public void anEmptyMandatoryAttributeIsRefusedAndCreatesNothing() {
		console.exec("set V_description no identifier");
		String shown = console.exec("fire onOK");
		assertTrue(shown.contains("Identifier is required."));
		assertTrue(shown.contains("lcacreate failed."));
		// Nothing was stored in setUp, so an empty item list shows the refused OK created nothing;
		// History also stays unset and the dialog remains on top.
		assertTrue(console.server.items().isEmpty());
		assertEquals("lcaGenericCreate", console.portal.top().name);
		assertNull(console.portal.session.getProperty("History"));
	}
}
