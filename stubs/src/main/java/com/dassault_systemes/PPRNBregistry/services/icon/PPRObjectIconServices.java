// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.services.icon.PPRObjectIconServices (the host can't be had here): the icons of objects, from their web types.
package com.dassault_systemes.PPRNBregistry.services.icon;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public class PPRObjectIconServices {

	/** The icon of an object's type: the web type's Icon, else a generic one. */
	public static String getIconName(CATSession session, PortalUID uid) {
		ENOVWebType type = ENOVWebType.getWebType(uid.getType());
		String icon = type == null ? null : type.getIcon(session);
		return icon != null ? icon : "I_ENOVIAObject.gif";
	}

	/** The icon model of an adapter. */
	public static IconModel getObjectIconModel(CATSession session, String adapter) {
		return new IconModel();
	}

	public static class IconModel {

		public String getIconName(CATSession session, PortalUID uid, int size) {
			return PPRObjectIconServices.getIconName(session, uid);
		}
	}
}
