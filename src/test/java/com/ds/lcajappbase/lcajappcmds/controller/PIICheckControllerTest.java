/*
 * Logs on and opens the checker page, then inspects it through three helpers: count reads one
 * label of the counts frame by its name, files reads the first column of the details table, and
 * names does that reading for any table, which the home page test reuses. The expected catalog
 * count is computed separately by listing the install's msgcatalog folder, so the test follows
 * whatever files are installed.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATTable;

import standin.Console;

/**
 * lcaPIICheck: the NLS checker, built from its view, counts the catalogs and properties files shipped for each
 * language, lists them, filters the list and opens a file.
 */
public class PIICheckControllerTest {

	private final Console console = new Console();

	@Before
	public void setUp() {
		console.exec("logon ALICE");
		console.exec("open lcaPIICheck");
	}

	private PIICheckController controller() {
		return (PIICheckController) console.portal.top().controller;
	}

	private String count(String label) {
		// Each count is a label title named by file kind and language, so it is compared as a
		// string.
		return ((CATLabel) controller()._frmCounts.getChild(label)).getTitle();
	}

	private List<String> files() {
		return names(controller()._table);
	}

	/** The first column of a table's rows. */
	static List<String> names(CATTable table) {
		Vector<String> names = new Vector<String>();
		// Walks the table's row keys in order and takes cell 0 of each row from the key model.
		for (String key : table.getKeys())
			names.add(table.getKeyModel().getCell(key, 0));
		return names;
	}

	@Test
	public void countsListsAndOpensTheShippedFiles() {
		// The install root comes from the session's CATInstallPath variable, null when the
		// variable is unset.
		String root = console.portal.session.getEnv().getValue("CATInstallPath", null);
		String[] catalogs = new File(root, "resources/msgcatalog").list((dir, name) -> name.endsWith(".CATNls"));
		assertEquals(String.valueOf(catalogs.length), count("CATNlsEnglish"));
		assertEquals("0", count("CATNlsFrench"));
		// English properties files are only required to exist; their exact number is not checked.
		assertTrue(Integer.parseInt(count("PropertiesEnglish")) > 0);
		assertEquals("0", count("PropertiesChinese"));

		assertTrue(console.exec("fire onShowCATNlsDetails").contains("fired"));
		assertTrue(controller()._wpfDetails.getVisibility());
		assertEquals(catalogs.length, files().size());
		// indexOf gives a 0-based position while click rows start at 1, hence the plus one.
		int row = files().indexOf("lcaPIICheck") + 1;
		assertTrue(console.exec("click _table " + row + " 0").contains("stacked lcaDisplayURL"));
		// Clicking a name stacks the URL display with a servlet path relative to the install root
		// and the file's absolute path.
		assertEquals("/lcanavigator/servlet/file/resources/msgcatalog/lcaPIICheck.CATNls", console.portal.top().params.get("url"));
		assertEquals(new File(root, "resources/msgcatalog/lcaPIICheck.CATNls").getAbsolutePath(), console.portal.top().params.get("file"));
	}

	@Test
	public void theFilterKeepsTheNamesOfPrefixSearchPostfix() {
		// The properties list is shown first to check that one of its names is present; the
		// catalog list shown next is the one the filter cases run on.
		console.exec("fire onShowPropertiesDetails");
		assertTrue(files().contains("ENOVWebLabelsPart"));
		console.exec("fire onShowCATNlsDetails");
		int all = files().size();
		// Each case is a pattern followed by the names it must keep, in table order. Text before
		// the first star must start the name, text after the last star must end it, and the pieces
		// between must follow in order without overlapping: lcaHome*e*Page keeps nothing, because
		// after lcaHome only Page is left and its e belongs to the postfix. LCA* keeps LCABase but
		// none of the lca names, so case matters.
		String[][] cases = {
				{ "lcaHome", "lcaHomePage" },
				{ "*Check", "lcaPIICheck" },
				{ "*Home*", "lcaHomePage" },
				{ "lca*II*Check", "lcaPIICheck" },
				{ "lcaH*ome*Page", "lcaHomePage" },
				{ "lcaHome*e*Page" },
				{ "LCA*", "LCABase" },
		};
		for (String[] c : cases) {
			console.exec("set _filter " + c[0]);
			console.exec("fire onApplyFilter");
			// c[0] is the assertion message; subList(1, c.length) gives the expected names, an
			// empty list for the case that keeps none.
			assertEquals(c[0], Arrays.asList(c).subList(1, c.length), files());
		}
		// A lone star brings back every catalog counted before filtering.
		console.exec("set _filter *");
		console.exec("fire onApplyFilter");
		assertEquals(all, files().size());
	}
}
