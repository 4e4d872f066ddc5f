/*
 * Runs lcaedit on a part and a document together and expects an info message about no common type,
 * then a failure.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcaedit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * lcaedit: objects whose types share no type with a modeler open no dialog.
 */
public class GenericTest {

	@Test
	public void objectsOfDifferentTypesOpenNothing() {
		Console console = new Console();
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Document D1");
		console.exec("select P1 D1");
		String shown = console.exec("run lcaedit");
		assertTrue(shown.contains("INFO: The selected objects have no type in common"));
		assertTrue(shown.contains("ERROR: lcaedit failed."));
		// The command fails before any dialog is stacked.
		assertTrue(console.portal.getDialogs().isEmpty());
	}
}
