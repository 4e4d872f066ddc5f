// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.utils.VaultUtilities (the host can't be had
// here): the server's vaults.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class VaultUtilities {

	/** The vault the server keeps uploaded files in. */
	public static String getDefaultVaultName() {
		return "Vault";
	}
}
