/*
 * Each test points lca.settings at a fresh temporary folder, restored in tearDown, logs on and
 * stores two parts owned by the logged-on user. The owner helper joins an item's person,
 * organization and project with dots for comparison. The tests drive the transfer dialog three
 * ways: filling the new owner's fields and firing onOK, checking that each incomplete or unchanged
 * owner is refused, and searching the P&O data, whose results fill the person and context tables
 * and, once picked, the owner fields.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Console;
import standin.server.Item;

/**
 * lcatransfer: the lcaTransfer dialog, built from its view, finds a recipient in the P&O data and transfers the
 * ownership of the selected objects to them.
 */
public class TransferControllerTest {

	@Rule
	public final TemporaryFolder settings = new TemporaryFolder();

	private final Console console = new Console();
	/**
	 * Value of lca.settings before setUp, or null when it was unset; tearDown puts it back or
	 * clears the property.
	 */
	private String _oldSettings;

	@Before
	public void setUp() {
		_oldSettings = System.setProperty("lca.settings", settings.getRoot().getPath());
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
	}

	@After
	public void tearDown() {
		if (_oldSettings == null)
			System.clearProperty("lca.settings");
		else
			System.setProperty("lca.settings", _oldSettings);
	}

	private TransferController controller() {
		return (TransferController) console.portal.top().controller;
	}

	private String owner(String name) {
		Item item = console.server.find(name);
		// Joins person, organization and project with dots; a missing attribute shows as null in
		// the result.
		return item.attrs.get("V_user") + "." + item.attrs.get("V_organization") + "." + item.attrs.get("V_project");
	}

	@Test
	public void okTransfersTheObjectsMailsTheRecipientAndOffersThemNextTime() {
		console.exec("select P1 P2");
		assertTrue(console.exec("run lcatransfer").contains("stacked lcaTransfer"));
		console.exec("set _newPersonValue carol");
		console.exec("set _newProjValue gadget");
		console.exec("set _newOrgValue globex");
		console.exec("set _commentValue yours now");
		assertTrue(console.exec("fire onOK").contains("closed lcaTransfer"));

		// The lower-case entries are stored upper-cased, in person, organization, project order.
		assertEquals("CAROL.GLOBEX.GADGET", owner("P1"));
		assertEquals("CAROL.GLOBEX.GADGET", owner("P2"));
		// One mail is sent for each transferred object, two here, addressed to the new owner's
		// person, with the comment as its message.
		assertEquals(2, console.server.outbox.size());
		assertEquals("CAROL", console.server.outbox.get(0).get("fldTo"));
		assertEquals("yours now", console.server.outbox.get(0).get("fldMessage"));

		console.exec("select P1");
		console.exec("run lcatransfer");
		// Running the command again lists the last recipient in the first row, key 0, of the
		// latest-recipients table.
		assertEquals("CAROL", controller()._latestRecipientsTable.getKeyModel().getCell("0", 0));
		console.exec("rows _latestRecipientsTable 1");
		console.exec("fire onRecipientSelected");
		assertEquals("CAROL", controller()._newPersonValue.getText());
		assertEquals("GADGET", controller()._newProjValue.getText());
		assertEquals("GLOBEX", controller()._newOrgValue.getText());
		// Picking that row fills all four fields, including a role that was never entered in the
		// first run.
		assertEquals("DESIGNER", controller()._newRoleValue.getText());
	}

	@Test
	public void okRefusesAMissingFieldAndTheCurrentOwner() {
		console.exec("select P1");
		console.exec("run lcatransfer");
		// Each case gives person, project and organization in that order, followed by the message
		// expected; the last case names the current owner, which is refused as well.
		String[][] cases = { { "", "WIDGET", "ACME", "Enter the person of the new owner." },
				{ "BOB", "", "ACME", "Enter the project of the new owner." },
				{ "BOB", "WIDGET", "", "Enter the organization of the new owner." },
				{ "ALICE", "WIDGET", "ACME", "The object already belongs to this owner." } };
		for (String[] c : cases) {
			console.exec("set _newPersonValue " + c[0]);
			console.exec("set _newProjValue " + c[1]);
			console.exec("set _newOrgValue " + c[2]);
			String shown = console.exec("fire onOK");
			assertTrue(shown, shown.contains(c[3]));
			// No case closes the dialog, so the same open dialog serves every case.
			assertFalse(shown.contains("closed"));
		}
		// After all four refusals the owner is unchanged and no mail was sent.
		assertEquals("ALICE.ACME.WIDGET", owner("P1"));
		assertTrue(console.server.outbox.isEmpty());
	}

	@Test
	public void searchFindsPersonsContextsOrBoth() {
		console.exec("select P1");
		console.exec("run lcatransfer");
		TransferController c = controller();

		// a person only: the persons, then the contexts of the one picked
		console.exec("set _newPersonValue c*");
		// With only a person pattern, the search fills the person table; c* matches one person.
		console.exec("fire onSearch");
		assertEquals(1, c._personTable.getKeys().length);
		console.exec("rows _personTable 1");
		console.exec("fire onPersonSelected");
		// Selecting that person lists their two contexts; picking the second one fills the fields
		// from it, role included.
		assertEquals(2, c._contextTable.getKeys().length);
		console.exec("rows _contextTable 2");
		console.exec("fire onContextSelected");
		assertEquals("CAROL", c._newPersonValue.getText());
		assertEquals("REVIEWER", c._newRoleValue.getText());

		// a context only: the contexts, then the persons of the one picked
		console.exec("fire onClear");
		console.exec("set _newOrgValue acme");
		console.exec("set _newRoleValue designer");
		// Organization and role without a person search contexts first; exactly one context
		// matches.
		console.exec("fire onSearch");
		assertEquals(1, c._contextTable.getKeys().length);
		console.exec("rows _contextTable 1");
		console.exec("fire onContextSelected");
		// Picking that context fills the person table with its persons, rows keyed from 0.
		assertEquals("ALICE", c._personTable.getKeyModel().getCell("0", 0));
		assertEquals("BOB", c._personTable.getKeyModel().getCell("1", 0));

		// both: the persons having such a context, the first one picked with its matching contexts
		console.exec("fire onClear");
		console.exec("set _newPersonValue a*");
		console.exec("set _newProjValue gadget");
		// A person pattern together with a project searches persons holding a matching context; a*
		// matches one person.
		console.exec("fire onSearch");
		assertEquals(1, c._personTable.getKeys().length);
		assertEquals("ALICE", c._personTable.getKeyModel().getCell("0", 0));
		// The context table keeps only that person's contexts matching the project: one row, whose
		// third column holds the role.
		assertEquals("MANAGER", c._contextTable.getKeyModel().getCell("0", 2));
		assertEquals(1, c._contextTable.getKeys().length);
	}
}
