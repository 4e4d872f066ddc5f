package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Console;

/**
 * The portal's create panel: PPRCreateController shows the form the type's lcacreate PPR command names, which creates
 * the object.
 */
public class PPRCreateControllerTest {

	@Test
	public void thePanelShowsTheTypesCreateFormWhichCreatesTheObject() {
		Console console = new Console();
		console.exec("logon ALICE");
		// The Type parameter picks the create form of that type.
		console.exec("open pprCreatePanel Type=Document");
		assertTrue(console.exec("show").contains("CATWebPartFrame _attrWebPart \"Document Attributes\""));
		console.exec("set V_ID D1");
		// One OK both closes the panel and stacks the new object's ID card, in that order.
		assertTrue(console.exec("fire onOK").contains("closed pprCreatePanel, stacked lcaIDCardOpen"));
		assertEquals("Document", console.server.find("D1").type);
	}
}
