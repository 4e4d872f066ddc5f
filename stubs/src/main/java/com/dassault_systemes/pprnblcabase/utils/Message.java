// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.Message (the host can't be had here):
// a message of the message stack, with its severity (0 information, 1 warning, 2 error).
package com.dassault_systemes.pprnblcabase.utils;

public class Message {

	private final String _text;
	private final int _severity;

	public Message(String text, int severity) {
		_text = text;
		_severity = severity;
	}

	public String getText() {
		return _text;
	}

	public int getSeverity() {
		return _severity;
	}

	public String toString() {
		return (_severity >= MessageStack.ERROR ? "ERROR: " : _severity == 1 ? "WARNING: " : "INFO: ") + _text;
	}
}
