// Stand-in for the portal's class com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard.PPRSearchUI
// (the host can't be had here): the criteria page of the search wizard, one field per attribute of the type searched.
package com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.search.wizard;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.PPRNBregistry.services.query.PPRQueryServices;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.view.LCASearchUI;

public class PPRSearchUI extends LCASearchUI {

	public PPRSearchUI(CATDialog parent, String name) {
		super(parent, name);
	}

	/** The criteria of the fields filled. */
	public PPRCriteria createQuery() {
		return new PPRCriteria("ENOVIA", "default", _type, getConditions());
	}

	/** Says how many objects the criteria find. */
	public void onCount(CATDialog dialog, CATNotification notification, Object data) {
		int count = PPRQueryServices.getQueryObjectsCount(getSession(), createQuery());
		MessageStack.pushInfoMessage("pprSearchWizard", "Message.Count", new String[] { Integer.toString(count) }, getSession(), true);
	}
}
