// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.exception.CATPPRCtrlError (the host can't be had here): an error of the portal's controllers, e.g. an adapter that can't be initialized.
package com.dassault_systemes.PPRNBbase.exception;

public class CATPPRCtrlError extends Exception {

	public CATPPRCtrlError(String message) {
		super(message);
	}
}
