// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebTypeMapper (the host
// can't be had here): maps web types to the server's modelers and types, from the web type definitions.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class ENOVWebTypeMapper {

	/** The names of all the web types the server defines. */
	public static Vector getWebTypes(ENOVILogonToken token) {
		Vector types = new Vector();
		URL folder = ENOVWebTypeMapper.class.getClassLoader().getResource(ENOVWebType.DEFINITION_FOLDER);
		if (folder == null)
			return types;
		String[] names;
		try {
			names = new File(folder.toURI()).list();
		}
		catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++)
			if (names[i].startsWith("ENOVWebObject") && names[i].endsWith(".properties"))
				types.add(names[i].substring("ENOVWebObject".length(), names[i].length() - ".properties".length()));
		return types;
	}

	/** The web types mapped to a server type. */
	public static String[] getWebTypes(String serverType, ENOVILogonToken token) {
		Vector all = getWebTypes(token);
		Vector found = new Vector();
		for (int i = 0; i < all.size(); i++)
			if (serverType.equals(getRealTypeName((String) all.get(i), token)))
				found.add(all.get(i));
		return (String[]) found.toArray(new String[found.size()]);
	}

	public static String getWebTypeName(String modeler, String serverType, ENOVILogonToken token) {
		String[] types = getWebTypes(serverType, token);
		for (int i = 0; i < types.length; i++)
			if (modeler.equals(getModelerName(types[i], token)))
				return types[i];
		return null;
	}

	/** The modeler of a web type; null when the server has no such type. */
	public static String getModelerName(String webType, ENOVILogonToken token) {
		ENOVWebType type = ENOVWebType.getWebType(webType);
		return type == null ? null : type.getDefinition("Modeler");
	}

	public static String getRealTypeName(String webType, ENOVILogonToken token) {
		ENOVWebType type = ENOVWebType.getWebType(webType);
		return type == null ? null : type.getDefinition("ServerType");
	}
}
