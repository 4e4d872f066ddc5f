/*
 * Checks the two sources of lcaGenerateReport's objects: the selection, or a Criteria query that
 * takes precedence over the selection and is capped by the ReportPrefs setting MaxReportObjects.
 * The objects are expected in the session property ReportObjects and in the dialog's PortalUIDs.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcaxmlreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dassault_systemes.catjsystem.CATSetting;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.Console;

/**
 * lcaxmlreport: lcaGenerateReport is stacked for the selected objects (session property ReportObjects), or for the
 * objects a criteria finds, at most ReportPrefs MaxReportObjects of them.
 */
public class GenericTest {

	@Rule
	public TemporaryFolder settings = new TemporaryFolder();

	private final Console console = new Console();

	/**
	 * Logs on and puts two parts and a document; each test makes its own selection.
	 */
	private void logon() {
		console.exec("logon ALICE");
		console.exec("put Part P1");
		console.exec("put Part P2");
		console.exec("put Document D1");
	}

	@Test
	public void reportOfTheSelectedObjects() {
		logon();
		console.exec("select P2 D1");
		assertTrue(console.exec("run lcaxmlreport").contains("stacked lcaGenerateReport"));
		ENOVIDataObject[] objects = (ENOVIDataObject[]) console.portal.session.getProperty("ReportObjects");
		assertEquals(2, objects.length);
		// The report keeps the selection's order, P2 before D1.
		assertEquals("P2", objects[0].getObjectName());
		assertEquals("D1", objects[1].getObjectName());
	}

	@Test
	public void reportOfTheObjectsACriteriaFinds() {
		logon();
		console.exec("select D1");
		// D1 is selected, yet the criteria's two parts are reported, and no message is shown while
		// the count stays within the maximum.
		String shown = console.exec("run lcaxmlreport Criteria=Part:V_ID=P*");
		assertTrue(shown.contains("stacked lcaGenerateReport"));
		assertFalse(shown.contains("message:"));
		assertEquals(2, ((ENOVIDataObject[]) console.portal.session.getProperty("ReportObjects")).length);
		assertTrue(console.exec("show").contains("PortalUIDs = [Part P1, Part P2]"));
	}

	@Test
	public void aCriteriaReportHoldsAtMostTheMaximumOfObjects() throws Exception {
		String old = System.getProperty("lca.settings");
		// lca.settings points at the temporary folder only for the logon and is restored in
		// finally, even if logon throws, so other tests see the old value.
		System.setProperty("lca.settings", settings.getRoot().getPath());
		try {
			logon();
		}
		finally {
			if (old == null)
				System.clearProperty("lca.settings");
			else
				System.setProperty("lca.settings", old);
		}
		CATSetting setting = new CATSetting(console.portal.session.getEnv(), false);
		setting.setString("ReportPrefs", "MaxReportObjects", "1", 0);
		setting.saveRepo("ReportPrefs");

		// With a maximum of 1, the criteria's two parts exceed it, so an error is shown, but the
		// dialog is still stacked with only P1.
		String shown = console.exec("run lcaxmlreport Criteria=Part");
		assertTrue(shown.contains("message: ERROR: The query finds more objects than a report may hold"));
		assertTrue(shown.contains("stacked lcaGenerateReport"));
		assertTrue(console.exec("show").contains("PortalUIDs = [Part P1]"));
	}
}
