// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr (the host can't be had
// here): starts the traces of methods.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTraceMgr {

	static final boolean ON = System.getProperty("lca.trace") != null;

	public static WSTrace startMethod(String traceName, String methodName) {
		WSTrace trace = new WSTrace(traceName + " " + methodName);
		trace.println("start");
		return trace;
	}

	public static void printError(Throwable error) {
		new WSTrace("WSTraceMgr").printError(error);
	}

	public static void printError(String text) {
		new WSTrace("WSTraceMgr").printError(text);
	}
}
