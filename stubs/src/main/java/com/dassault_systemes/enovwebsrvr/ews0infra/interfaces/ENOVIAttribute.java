// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute (the host
// can't be had here): an attribute's definition.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAttributeType;

public interface ENOVIAttribute {

	String getID();

	String getName();

	String getAlias();

	ENOVAttributeType getType();

	boolean isEditable();

	boolean isRequired();

	boolean valueTranslatable();

	Object getDefaultInternalValue();

	Object getDefaultExternalValue();

	String[] getInternalAuthorizedValues();

	String[] getAuthorizedValues();

	String[] getInternalHelpValues();

	String[] getHelpValues();
}
