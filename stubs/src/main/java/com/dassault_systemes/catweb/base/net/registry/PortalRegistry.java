// Stand-in for the portal's class com.dassault_systemes.catweb.base.net.registry.PortalRegistry (the host can't be had here):
// the MIME type of a file extension, read from the JDK's file-name map of content types; null for an extension it
// doesn't know.
package com.dassault_systemes.catweb.base.net.registry;

import java.net.URLConnection;

public class PortalRegistry {

	public static MIMEType getMIMETypesForExtension(String ext) {
		String type = URLConnection.getFileNameMap().getContentTypeFor("file." + ext);
		return type == null ? null : new MIMEType(type);
	}

	public static class MIMEType {

		private final String _type;

		MIMEType(String type) {
			_type = type;
		}

		public String getType() {
			return _type;
		}
	}
}
