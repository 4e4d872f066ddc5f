// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.utils.UserServices (the host can't be had
// here): what the server's P&O data says of the logged-on person.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.client.LogonToken;

public class UserServices {

	/** Whether the person is an administrator in the P&O data. */
	public static boolean isAdmin(ENOVILogonToken token) {
		return "true".equals(((LogonToken) token).server.people.getProperty("Person." + token.getUserId() + ".Admin"));
	}
}
