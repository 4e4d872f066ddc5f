/*
 * Drives the web type page through a text console and checks what WebTypeController shows and
 * where its handlers lead. Each test opens lcaWebType with parameters, reads the controller of the
 * top page, then sets widgets or fires handlers by name and reads the widgets again. The first
 * test checks the Part type's labels, tables and relation views, then follows the parent link to
 * Item and a file link to the display page. The other tests swap the type in place and check the
 * feedback of the command combo.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

import standin.Console;

/**
 * Web type: the lcaWebType page shows one web type, its definition files, PPR commands, relationships, server
 * commands and interfaces; its links open the parent and a file.
 */
public class WebTypeControllerTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test gets its own console and
	 * portal.
	 */
	private final Console console = new Console();

	/**
	 * Runs before each test, so every test starts with a logged-on session.
	 */
	@Before
	public void setUp() {
		console.exec("logon ALICE");
	}

	/**
	 * Reads the top page again on each call, because a fired handler can stack a new page or
	 * change the shown type; a controller kept in a variable would still be the old page's.
	 */
	private WebTypeController controller() {
		return (WebTypeController) console.portal.top().controller;
	}

	@Test
	public void showsTheTypeAndItsLinksOpenTheParentAndAFile() {
		console.exec("open lcaWebType WebType=Part");
		WebTypeController controller = controller();
		assertEquals("Web Type Part (Part)", controller._dialogBox.getTitle());
		assertEquals("VPMPart:Part_Master", controller._lblWebTypeMapping.getTitle());
		assertEquals("Item", controller._lnkParent.getTitle());
		assertEquals("Assembly", controller._frmCreateTypes.getChild("CreateType1").getTitle());
		assertEquals("check_mark.gif", controller._lnkENOVWebObjectFile.getImage());
		assertEquals("docs/javacommon/ENOVWebLabelsPart_en.properties", controller._lnkENOVWebLabelsFile.getTitle());
		assertEquals("check_mark.gif", controller._lnkENOVWebLabelsFile.getImage());
		// Row key "2" of the PPR command table: column 0 holds the command name and column 12 its
		// state.
		assertEquals("Delete", controller._tblPPRCommands.getKeyModel().getCell("2", 0));
		assertEquals("NotReleased", controller._tblPPRCommands.getKeyModel().getCell("2", 12));
		// The placeholder comes first, so the combo's items are the three commands plus one.
		assertArrayEquals(new String[] { "-- Please Select --", "lcacreate", "lcaedit", "lcadelete" }, controller._cmbCmdImpl.getItemList());
		WebTypeController.WebTypeRelationView children = (WebTypeController.WebTypeRelationView) controller._frmRel.getChild("rel0");
		assertEquals("Children", children._lblAlias.getTitle());
		assertEquals("AttachObjectsCmd", children._lblAttachExistingCommand.getTitle());
		assertEquals("Detach child parts", children._lblDetachTitle.getTitle());
		assertEquals("CreateObjectCmd", controller._frmCmd.getChild("Cmd0").getTitle());
		assertEquals("com.ds.lcajappbase.lcajappcmds.controller.logic.delete.DeleteLogicImpl", controller._frmItf.getChild("Impl0").getTitle());

		// The parent link stacks a new lcaWebType page for Item, so controller() now returns that
		// page, not the held Part controller.
		assertTrue(console.exec("fire onStackWebType").contains("stacked lcaWebType"));
		assertEquals("Web Type Item (Item)", controller()._dialogBox.getTitle());

		// The file link on the Item page stacks lcaDisplayURL, whose url parameter names Item's
		// object file and whose file parameter must name a file that exists.
		assertTrue(console.exec("fire onShowFile").contains("stacked lcaDisplayURL"));
		assertTrue(((String) console.portal.top().params.get("url")).endsWith("/docs/javacommon/ENOVWebObjectItem.properties"));
		assertTrue(new File((String) console.portal.top().params.get("file")).isFile());
	}

	@Test
	public void anotherWebTypeReplacesTheRelationships() {
		console.exec("open lcaWebType WebType=Part");
		// With the type switched to Item, onDocumentChanged reloads the page; Item has no
		// relationships, so the rel views built for Part must all be gone.
		controller().setParameters(new Hashtable(), "Item");
		console.exec("fire onDocumentChanged");
		assertEquals("Web Type Item (Item)", controller()._dialogBox.getTitle());
		assertFalse(controller()._frmRel.getChildren().hasMoreElements());
	}

	@Test
	public void aChosenCommandIsSaidToExist() {
		// Opens the same Part type by its modeler and server type, the two halves of the mapping
		// "VPMPart:Part_Master".
		console.exec("open lcaWebType Modeler=VPMPart;ServerType=Part_Master");
		console.exec("set _cmbCmdImpl lcaedit");
		console.exec("fire onCmdSelected");
		assertEquals("question_mark.gif", controller()._lblCmdImpl.getImage());
		assertEquals("This function is still being implemented...", controller()._lblCmdImpl.getTitle());

		// Selecting the placeholder clears the feedback label: no image and an empty title.
		console.exec("set _cmbCmdImpl -- Please Select --");
		console.exec("fire onCmdSelected");
		assertNull(controller()._lblCmdImpl.getImage());
		assertEquals("", controller()._lblCmdImpl.getTitle());
	}
}
