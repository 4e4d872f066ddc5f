// Stand-in for the portal's interface com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomView (the host can't be had here):
// a type's own layout of a form's attributes.
package com.dassault_systemes.pprnblcabase.interfaces;

import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.pprnblcabase.view.AttributesView;

public interface ENOVICustomView {

	void renderInFrame(CATFrame frame, AttributesView view);
}
