// Stand-in for the portal's interface com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomValidation (the host can't be had here):
// a type's own check of the values entered in a form.
package com.dassault_systemes.pprnblcabase.interfaces;

import com.dassault_systemes.pprnblcabase.view.AttributesView;

public interface ENOVICustomValidation {

	boolean validateDataEntry(AttributesView view);
}
