// Stand-in for the portal's interface com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomExit (the host can't be had here):
// a type's exits around the display and run of a create or edit form.
package com.dassault_systemes.pprnblcabase.interfaces;

import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

public interface ENOVICustomExit {

	void beforeInit(ENOVIDataObject object, ENOVIType type, CATFrame frame);

	void afterInit(ENOVIDataObject object, ENOVIType type, CATFrame frame);

	void beforeExecute(ENOVIDataObject object, ENOVIType type, CATFrame frame);

	void afterExecute(ENOVIDataObject object, ENOVIType type, CATFrame frame);
}
