/*
 * setUp logs on, stores one part and selects it; each test runs the mail command, which stacks the
 * dialog bound to that part. The tests fill the recipient, copy, subject and message widgets, fire
 * onOK and read the server's outbox, where each sent mail is one map keyed by form field name.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import standin.Console;

/**
 * lcasendmail: the lcaSendMail dialog, built from its view, mails a link to the selected object.
 */
public class SendMailControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("select P1");
	}

	@Test
	public void theCommandStacksTheDialogFromItsViewWithItsWidgetsAndObject() {
		assertTrue(console.exec("run lcasendmail").contains("stacked lcaSendMail"));
		SendMailController controller = (SendMailController) console.portal.top().controller;
		// The controller's field is the same widget object found by name in the dialog's root.
		assertSame(console.portal.top().root.getChild("_txtTo"), controller._txtTo);
		// The object label reads the type, then the identifier.
		assertEquals("Part P1", controller._labelObject.getTitle());
		assertEquals(console.server.find("P1").uuid, controller.getObjectUUID());
	}

	@Test
	public void okSendsTheMailWithTheObjectsURL() {
		console.exec("run lcasendmail");
		console.exec("set _txtTo bob@acme.com");
		console.exec("set _txtCC carol@globex.com");
		console.exec("set _txtSubject Look");
		console.exec("set _txtMessage See this part");
		assertTrue(console.exec("fire onOK").contains("closed lcaSendMail"));

		assertEquals(1, console.server.outbox.size());
		Map<String, String> mail = console.server.outbox.get(0);
		assertEquals("bob@acme.com", mail.get("fldTo"));
		assertEquals("carol@globex.com", mail.get("fldCC"));
		assertEquals("Look", mail.get("fldSubject"));
		assertEquals("See this part", mail.get("fldMessage"));
		// The URL must end with the portal path that opens the part's ID card by its uuid; the
		// host part in front is not checked.
		assertTrue(mail.get("fldURL").endsWith("/lcanavigator/servlet/portal?Command=lcaIDCardOpen&UUID=" + console.server.find("P1").uuid));
	}

	@Test
	public void okWithoutRecipientSendsNothing() {
		console.exec("run lcasendmail");
		console.exec("set _txtSubject Look");
		String shown = console.exec("fire onOK");
		// The refusal appears as a message, the outbox stays empty and the dialog is still on top.
		assertTrue(shown.contains("Enter the recipient of the mail (To)."));
		assertTrue(console.server.outbox.isEmpty());
		assertNotNull(console.portal.top());
	}
}
