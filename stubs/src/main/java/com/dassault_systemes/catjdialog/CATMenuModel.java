// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATMenuModel (the host can't be had here): the items of a menu or toolbar.
package com.dassault_systemes.catjdialog;

public class CATMenuModel {
}
