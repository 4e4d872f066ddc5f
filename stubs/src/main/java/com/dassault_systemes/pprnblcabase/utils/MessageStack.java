// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.MessageStack (the host can't be had here):
// the session's message stack, whose messages the portal shows with the status line;
// texts come from the message catalogs. A true flag after the session clears the stack first.
package com.dassault_systemes.pprnblcabase.utils;

import java.util.Vector;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;

import standin.client.ClientCommand;
import standin.portal.Catalogs;
import standin.portal.Portal;

public class MessageStack {

	public static final int INFO = 0;
	public static final int ERROR = 2;

	/** The messages of the session, oldest first. */
	public static Vector getMessages(CATSession session) {
		Vector messages = (Vector) session.getProperty("MessageStack");
		if (messages == null) {
			messages = new Vector();
			session.setProperty("MessageStack", messages);
		}
		return messages;
	}

	public static void clearStack(CATSession session) {
		getMessages(session).clear();
	}

	public static void push(Message message, CATSession session) {
		getMessages(session).add(message);
	}

	private static void push(String catalog, String key, Object[] params, int severity, CATSession session, boolean clear) {
		if (clear)
			clearStack(session);
		push(new Message(Catalogs.format(catalog, key, params), severity), session);
	}

	public static void pushMessage(String catalog, String key, Vector params, int severity, CATSession session, boolean clear) {
		push(catalog, key, params == null ? null : params.toArray(), severity, session, clear);
	}

	public static void pushErrorMessage(String catalog, String key, CATSession session) {
		push(catalog, key, null, ERROR, session, false);
	}

	public static void pushErrorMessage(String catalog, String key, CATSession session, boolean clear) {
		push(catalog, key, null, ERROR, session, clear);
	}

	public static void pushErrorMessage(String catalog, String key, String[] params, CATSession session) {
		push(catalog, key, params, ERROR, session, false);
	}

	public static void pushErrorMessage(String catalog, String key, String[] params, CATSession session, boolean clear) {
		push(catalog, key, params, ERROR, session, clear);
	}

	public static void pushInfoMessage(String catalog, String key, String[] params, CATSession session) {
		push(catalog, key, params, INFO, session, false);
	}

	public static void pushInfoMessage(String catalog, String key, String[] params, CATSession session, boolean clear) {
		push(catalog, key, params, INFO, session, clear);
	}

	/** Puts the messages the server gave back for a command on the stack, as errors. */
	public static void pushMessages(ENOVIClientCommand command, CATSession session, boolean clear) {
		if (clear)
			clearStack(session);
		String[] texts = ((ClientCommand) command).getMessages();
		for (int i = 0; i < texts.length; i++)
			push(new Message(texts[i], ERROR), session);
	}

	public static void pushMessages(ENOVIClientCommand command, CATSession session) {
		pushMessages(command, session, false);
	}

	public static void pushMessages(ENOVICommand command, CATSession session) {
		pushMessages((ENOVIClientCommand) command, session, false);
	}

	/** Shows whether a command succeeded on the portal's status line. */
	public static void showStatus(CATSession session, String command, boolean ok) {
		showStatus(session, Catalogs.format("LCABase", ok ? "Status.OK" : "Status.KO", new Object[] { command }), ok ? INFO : ERROR);
	}

	public static void showStatus(CATSession session, String text, int severity) {
		Portal.of(session).setStatus((severity >= ERROR ? "ERROR: " : "") + text);
	}
}
