// Stand-in for the portal's class com.dassault_systemes.catjsystem.catjsysetting.CATSettingException (the host can't
// be had here): a settings repository that can't be read or written.
package com.dassault_systemes.catjsystem.catjsysetting;

public class CATSettingException extends Exception {

	public CATSettingException(String message, Throwable cause) {
		super(message, cause);
	}
}
