/*
 * Logs on, stores one part and opens the admin page, then reads its text widgets: the user, the
 * server's host and port joined by a colon, the logon context, and the type model's load time.
 * Firing onClearCache must then null the load time, drop the cached Part type and leave no
 * ENOVITypeModel value in the token's settings.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.DateFormat;

import org.junit.Test;

import com.dassault_systemes.enovwebxnodewrapper.enovwxnodewrapper.ENOVXNodeTypeModel;

import standin.Console;

/**
 * JTS admin: the lcaJTSAdmin page shows the logon and when the type model was loaded; onClearCache clears the model.
 */
public class JTSAdminControllerTest {

	private final Console console = new Console();

	@Test
	public void showsTheLogonAndTheModelsLoadTimeAndClearCacheClearsTheModel() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("open lcaJTSAdmin");
		JTSAdminController controller = (JTSAdminController) console.portal.top().controller;
		assertEquals("ALICE", controller._user.getText());
		assertEquals(console.server.getHost() + ":" + console.server.getPort(), controller._server.getText());
		assertEquals("DESIGNER.ACME.WIDGET", controller._logonContext.getText());
		// The expected text comes from the same default date-time formatter, so the comparison
		// does not depend on the locale.
		assertEquals(DateFormat.getDateTimeInstance().format(ENOVXNodeTypeModel.CACHE_LOAD_TIME), controller._loadTime.getText());

		console.exec("fire onClearCache");
		assertNull(ENOVXNodeTypeModel.CACHE_LOAD_TIME);
		assertNull(ENOVXNodeTypeModel.get("WebType.Part"));
		// removeSettingsValue returns null here because clearing the cache has already removed the
		// model from the settings.
		assertNull(console.portal.token().getSettings().removeSettingsValue("ENOVITypeModel"));
	}
}
