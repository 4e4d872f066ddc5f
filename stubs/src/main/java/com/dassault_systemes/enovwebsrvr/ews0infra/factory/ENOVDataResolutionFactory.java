// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVDataResolutionFactory (the host can't be had
// here): gives a logon's data resolution engine.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.client.DataResolutionEngine;
import standin.client.LogonToken;

public class ENOVDataResolutionFactory {

	public static DataResolutionEngine getDataResolutionEngine(ENOVILogonToken token) {
		return new DataResolutionEngine((LogonToken) token);
	}
}
