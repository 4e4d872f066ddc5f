/*
 * Drives a Console session through the attach command and then checks what the server stores, not
 * the dialog's widgets. setUp logs on, stores a part, selects it and runs the command, so every
 * test starts with the dialog stacked and one document revision already in the store. Each test
 * then either uploads a file or cancels, and reads the server's items back by name or type.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Console;
import standin.server.Item;

/**
 * lcadocfileattach: the docFileAttach dialog, built from its view, checks an uploaded file in as a document of the
 * selected part.
 */
public class DocFileAttachControllerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("select P1");
		assertTrue(console.exec("run lcadocfileattach").contains("stacked docFileAttach"));
	}

	@Test
	public void anUploadedFileIsCheckedInAsADocumentOfTheObject() throws Exception {
		File file = folder.newFile("notes.txt");
		// The text has twelve ASCII characters, so its UTF-8 form is 12 bytes, which is why the
		// size attribute below must read 12.
		Files.write(file.toPath(), "twelve bytes".getBytes("UTF-8"));
		assertTrue(console.exec("upload _uploadForm " + file).contains("closed docFileAttach"));

		Item document = console.server.find("notes.txt");
		assertEquals("Document", document.type);
		assertEquals("notes.txt", document.attrs.get("V_name"));
		assertEquals("12", document.attrs.get("V514_FileSize"));
		assertEquals("text/plain", document.attrs.get("V_format_type"));
		// The part's Documents relation must hold exactly one entry, the new document's uuid.
		assertEquals(Collections.singletonList(document.uuid), console.server.find("P1").related("Documents"));
	}

	@Test
	public void cancelDeletesTheRevision() {
		// The one revision counted here was created when setUp ran the command; after cancelling,
		// the same query must return an empty list.
		assertEquals(1, console.server.query("DocRevision", new HashMap<String, String>()).size());
		assertTrue(console.exec("fire onCancel").contains("closed docFileAttach"));
		assertTrue(console.server.query("DocRevision", new HashMap<String, String>()).isEmpty());
	}

	@Test
	public void noDialogWhenNoRevisionIsCreated() {
		// A fresh Console that never logs on: running the command there creates no revision, so no
		// dialog may be stacked and a failure notice is shown instead.
		Console loggedOff = new Console();
		loggedOff.exec("put Part P2");
		loggedOff.exec("select P2");
		String shown = loggedOff.exec("run lcadocfileattach");
		// The shown text is passed as the assertion message, so a failure prints what the console
		// displayed.
		assertFalse(shown, shown.contains("docFileAttach"));
		assertTrue(shown, shown.contains("lcadocfileattach failed"));
	}
}
