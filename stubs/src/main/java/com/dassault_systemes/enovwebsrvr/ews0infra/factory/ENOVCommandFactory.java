// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory (the host can't be had
// here): makes the server commands of a logon.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.client.ClientCommand;
import standin.client.LogonToken;

public class ENOVCommandFactory {

	public static ENOVIClientCommand createClientCommand(String name, ENOVILogonToken token) {
		return new ClientCommand((LogonToken) token, name);
	}

	public static ENOVICommand getCommandEngine(ENOVILogonToken token) {
		return new ClientCommand((LogonToken) token, null);
	}
}
