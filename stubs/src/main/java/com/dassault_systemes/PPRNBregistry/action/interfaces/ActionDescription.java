// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.action.interfaces.ActionDescription (the host can't be had here): an action a widget offers.
package com.dassault_systemes.PPRNBregistry.action.interfaces;

public interface ActionDescription {
}
