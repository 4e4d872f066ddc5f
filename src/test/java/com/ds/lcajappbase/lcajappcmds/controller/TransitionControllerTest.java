/*
 * setUp logs on and stores a part and an assembly, both starting in the IN_WORK status. The first
 * test selects both, runs the command, finds Promote preselected, enters a comment and confirms;
 * each object then moves to FROZEN and records the transition with its comment in its history. The
 * second test pairs a part stored as RELEASED with one in work, so they share no transition and no
 * dialog opens.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import standin.Console;

/**
 * lcatransition: the lcaTransition dialog moves the selected objects along a lifecycle transition they share.
 */
public class TransitionControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Assembly A1");
	}

	@Test
	public void okMovesEachObjectToTheTransitionsTargetState() {
		console.exec("select P1 A1");
		console.exec("run lcatransition");
		// Promote is preselected as the transition both selected objects share.
		assertEquals("Promote", ((TransitionController) console.portal.top().controller)._transitions.getSelection());
		console.exec("set _comment ready for review");
		String shown = console.exec("fire onOK");

		assertTrue(shown.contains("closed lcaTransition"));
		assertTrue(shown.contains("P1: status changed.") && shown.contains("A1: status changed."));
		assertEquals("FROZEN", console.server.find("P1").attrs.get("V_status"));
		assertEquals("FROZEN", console.server.find("A1").attrs.get("V_status"));
		// A history entry reads the transition name, the from and to states, then the comment.
		assertEquals("[Promote IN_WORK>FROZEN: ready for review]", console.server.find("A1").history.toString());
	}

	@Test
	public void objectsWithNoTransitionInCommonOpenNothing() {
		console.exec("put Part P2 V_status=RELEASED");
		console.exec("select P1 P2");
		String shown = console.exec("run lcatransition");

		assertTrue(shown.contains("The selected objects have no transition in common."));
		// The message is shown instead of a dialog, and the part still in work keeps its status.
		assertNull(console.portal.top());
		assertEquals("IN_WORK", console.server.find("P1").attrs.get("V_status"));
	}
}
