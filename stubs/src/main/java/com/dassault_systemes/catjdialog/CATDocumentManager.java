// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATDocumentManager (the host can't be had here):
// the document manager of a dialog's session: its resources and its error boxes.
package com.dassault_systemes.catjdialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.dassault_systemes.PPRNBbase.exception.CATPPRWidgetError;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class CATDocumentManager {

	private final CATSession _session;

	private CATDocumentManager(CATSession session) {
		_session = session;
	}

	public static CATDocumentManager getDocumentManager(CATDialog dialog) {
		return dialog == null ? null : new CATDocumentManager(dialog.getSession());
	}

	/** A resource of the installation; null when there is none. */
	public Reader getResource(String path) {
		InputStream in = CATDocumentManager.class.getClassLoader().getResourceAsStream(path);
		return in == null ? null : new InputStreamReader(in, StandardCharsets.UTF_8);
	}

	/** Shows an error: its catalog message, on the message stack. */
	public int errorBox(CATPPRWidgetError error, String catalog, int level) {
		MessageStack.pushErrorMessage(catalog, error.getKey(), error.getParameters(), _session);
		return 0;
	}
}
