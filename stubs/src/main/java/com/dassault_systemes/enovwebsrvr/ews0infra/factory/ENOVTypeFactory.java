// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory (the host can't be had
// here): gives a logon's type engine and type definitions.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import standin.client.LogonToken;
import standin.client.TypeEngine;

public class ENOVTypeFactory {

	public static TypeEngine getTypeEngine(ENOVILogonToken token) {
		return new TypeEngine((LogonToken) token);
	}

	public static ENOVIType getType(ENOVILogonToken token, String webType, ENOVTypeMask mask) {
		return getTypeEngine(token).getType(webType, mask);
	}
}
