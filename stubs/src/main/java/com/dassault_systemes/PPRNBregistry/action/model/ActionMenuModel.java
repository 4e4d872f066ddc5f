// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.action.model.ActionMenuModel (the host can't be had here): a menu model of the portal's actions, shown in a container.
package com.dassault_systemes.PPRNBregistry.action.model;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATMenuModel;

public class ActionMenuModel extends CATMenuModel {

	protected final CATDialog _owner;

	public ActionMenuModel(CATDialog owner) {
		_owner = owner;
	}

	public void removeFromContainer(CATDialog container) {
	}
}
