// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace (the host can't be had
// here): a method's trace, printed to standard error when the system property
// lca.trace is set.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTrace {

	private final String _name;

	WSTrace(String name) {
		_name = name;
	}

	public void println(String text) {
		if (WSTraceMgr.ON)
			System.err.println(_name + ": " + text);
	}

	public void printError(String text) {
		System.err.println(_name + " ERROR: " + text);
	}

	public void printError(Throwable error) {
		System.err.println(_name + " ERROR: " + error);
		if (WSTraceMgr.ON)
			error.printStackTrace();
	}

	public void endMethod() {
		println("end");
	}
}
