// Stand-in for the portal's interface com.dassault_systemes.pprnblcabase.controller.SearchDelegate (the host can't be
// had here): a dialog that embeds a search form and takes its queries.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

public interface SearchDelegate {

	CATDialog getDialog();

	void processQuery(ENOVIQuery query);
}
