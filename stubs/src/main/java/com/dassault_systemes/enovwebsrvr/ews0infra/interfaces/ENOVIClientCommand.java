// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand (the host
// can't be had here): a server command: named parameters in, named results out.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIClientCommand {

	void setParameter(String name, Object value);

	void setParameter(String name, Object value, boolean full);

	void setUUIDParameter(String name, byte[] uuid);

	void setUUIDParameter(String name, byte[][] uuids);

	boolean execute();

	ENOVIDataObject getObjectResult(String name);

	String[] getStringResults(String name);
}
