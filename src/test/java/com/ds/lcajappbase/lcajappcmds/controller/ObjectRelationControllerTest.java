/*
 * setUp stores two parts and a document, relates the first part to the second through Children and
 * to the document through Documents, and keeps the first part's uuid. Each test opens the dialog
 * directly with a UUID parameter and, when wanted, a Relation parameter joined to it by a
 * semicolon, then checks the titles and the shown rows.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import standin.Console;

/**
 * The lcaObjectRelation dialog, built from its view, lists the objects related to its object through a relationship.
 */
public class ObjectRelationControllerTest {

	private final Console console = new Console();
	/**
	 * uuid of P1, the object whose relations the dialog lists.
	 */
	private String uuid;

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("put Document D1");
		console.exec("relate P1 Children P2");
		console.exec("relate P1 Documents D1");
		uuid = console.server.find("P1").uuid;
	}

	@Test
	public void theDialogListsTheObjectsRelatedThroughTheRelation() {
		console.exec("open lcaObjectRelation UUID=" + uuid + ";Relation=Children");
		ObjectRelationController controller = (ObjectRelationController) console.portal.top().controller;
		// The dialog title joins the object's identifier and the relation name with two spaces.
		assertEquals("P1  Children", controller._dialogBox.getTitle());
		assertEquals("Children", controller._objRelBorder.getTitle());
		String shown = console.exec("show");
		assertTrue(shown.contains("1 | P2 |"));
		// D1 is related to P1 only through Documents, so it must not appear in the Children list.
		assertFalse(shown.contains("D1"));
	}

	@Test
	public void withoutRelationTheDialogShowsNothing() {
		console.exec("open lcaObjectRelation UUID=" + uuid);
		ObjectRelationController controller = (ObjectRelationController) console.portal.top().controller;
		// With no Relation parameter the view gets no children and the dialog title stays null.
		assertFalse(controller._objRelView.getChildren().hasMoreElements());
		assertEquals(null, controller._dialogBox.getTitle());
	}
}
