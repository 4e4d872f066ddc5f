// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATITranslator (the host can't be had here): turns an item's internal value into the text shown.
package com.dassault_systemes.catjdialog;

public interface CATITranslator {

	String translate(CATDialog widget, String value);
}
