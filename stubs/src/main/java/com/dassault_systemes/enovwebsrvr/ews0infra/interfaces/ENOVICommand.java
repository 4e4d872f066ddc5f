// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand (the host
// can't be had here): the command engine: a server command named after creation.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVICommand {

	void setCommandName(String name);

	void setObject(String uuid);

	void addParameter(String name, Object value);

	boolean execute();

	ENOVIDataObject[] getResults();
}
