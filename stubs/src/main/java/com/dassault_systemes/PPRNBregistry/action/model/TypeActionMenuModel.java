// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.action.model.TypeActionMenuModel (the host can't be had here): the actions of the PPR commands of types, for the objects
// the subclass gives.
package com.dassault_systemes.PPRNBregistry.action.model;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;

public abstract class TypeActionMenuModel extends ActionMenuModel {

	private String[] _adapters, _envs, _types;

	public TypeActionMenuModel(CATDialog owner) {
		super(owner);
	}

	public void setType2Action(String[] adapters, String[] envs, String[] types) {
		_adapters = adapters;
		_envs = envs;
		_types = types;
	}

	public abstract PortalUID[] retrievePortalUIDList();
}
