// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.factory.ENOVCustomFactory (the host can't be had here):
// a type's definition for a form and the custom exits its web type names
// (CustomExit.<context>, CustomValidation.<context>, CustomView.<context>).
package com.dassault_systemes.pprnblcabase.factory;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomExit;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomValidation;
import com.dassault_systemes.pprnblcabase.interfaces.ENOVICustomView;

import standin.client.TypeDefinition;

public class ENOVCustomFactory {

	public static ENOVIType getTypeDefinition(String type, ENOVIDataObject object, String context, CATSession session) {
		return new TypeDefinition(ENOVWebType.getWebType(type), "Edit".equals(context) ? ENOVTypeMask.EDIT_MASK : ENOVTypeMask.CREATE_MASK);
	}

	public static ENOVIType getTypeDefinition(ENOVIType type, ENOVIDataObject object, String context, CATSession session) {
		return type;
	}

	private static Object exit(String kind, String type, String context) {
		ENOVWebType webType = ENOVWebType.getWebType(type);
		String cls = webType == null ? null : webType.getDefinition(kind + "." + context);
		if (cls == null)
			return null;
		try {
			return Class.forName(cls).newInstance();
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException("type " + type + " names " + cls + " as " + kind, e);
		}
	}

	public static ENOVICustomExit getCustomUserExit(String type, ENOVIDataObject object, String context, CATSession session) {
		return (ENOVICustomExit) exit("CustomExit", type, context);
	}

	public static ENOVICustomValidation getCustomValidationExit(String type, ENOVIDataObject object, String context, CATSession session) {
		return (ENOVICustomValidation) exit("CustomValidation", type, context);
	}

	public static ENOVICustomView getCustomViewExit(String type, ENOVIDataObject object, String context, CATSession session) {
		return (ENOVICustomView) exit("CustomView", type, context);
	}
}
