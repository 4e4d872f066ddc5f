// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.uid.PortalUIDServices (the host can't be had here): reads portal ids back from their text.
package com.dassault_systemes.PPRNBbase.uid;

public class PortalUIDServices {

	/** The PortalUID of a text adapter/environment/type/id; null when the text is not one. */
	public static PortalUID convertToUID(String text) {
		String[] parts = text == null ? new String[0] : text.split("/", 4);
		return parts.length < 4 ? null : PortalUID.getPortalUID(parts[0], parts[1], parts[3], parts[2]);
	}
}
