package com.ds.lcajappbase.lcajappbase.utils;

import java.util.Vector;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;

/**
 * The clipboard of a session: the entries that lcaCopy, lcaCopyAppend and lcaCut put into it and that lcaPaste pastes.
 * A copy entry holds the objects to paste; a cut entry holds as well the parent they were cut from, the relation and
 * the objects to detach from that parent once the paste is done.
 */
public class LCAClipboardUtils {

	/** The session property that holds the clipboard's entries. */
	public static final String CLIPBOARD_PROPERTY = "LCAClipboard";

	/**
	 * An entry of the clipboard.
	 */
	public static class LCAClipboardEntry {
		public PortalUID[] _pasteObjects;
		public PortalUID _parentObject;
		public String _relation;
		public PortalUID[] _detachObjects;

		public LCAClipboardEntry(PortalUID[] pasteObjects, PortalUID parentObject, String relation, PortalUID[] detachObjects) {
			_pasteObjects = pasteObjects;
			_parentObject = parentObject;
			_relation = relation;
			_detachObjects = detachObjects;
		}

		/**
		 * @return true for an entry of copied objects, which are not detached from anything when pasted
		 */
		public boolean isSimplePasteEntry() {
			return _parentObject == null;
		}
	}

	private static Vector entries(CATSession session) {
		Vector entries = (Vector) session.getProperty(CLIPBOARD_PROPERTY);
		if (entries == null) {
			entries = new Vector();
			session.setProperty(CLIPBOARD_PROPERTY, entries);
		}
		return entries;
	}

	/**
	 * Puts copied objects into the clipboard.
	 *
	 * @param session	the session context of the application
	 * @param objects	the objects to paste
	 * @param append	true to add them to what the clipboard holds, false to replace it
	 */
	public static void setClipboardObjects(CATSession session, PortalUID[] objects, boolean append) {
		if (!append)
			entries(session).clear();
		entries(session).addElement(new LCAClipboardEntry(objects, null, null, null));
	}

	/**
	 * Replaces the clipboard with cut objects.
	 *
	 * @param session		the session context of the application
	 * @param pasteObjects	the objects to paste
	 * @param parent		the object they are cut from
	 * @param relation		the relation of the parent they are cut from
	 * @param detachObjects	the objects to detach from the parent once pasted
	 */
	public static void setClipboardObjects(CATSession session, PortalUID[] pasteObjects, PortalUID parent, String relation, PortalUID[] detachObjects) {
		entries(session).clear();
		entries(session).addElement(new LCAClipboardEntry(pasteObjects, parent, relation, detachObjects));
	}

	/**
	 * @return the objects of all the clipboard's entries, each once (PortalUIDs)
	 */
	public static Vector getPasteObjects(CATSession session) {
		Vector objects = new Vector();
		Vector entries = entries(session);
		for (int i = 0; i < entries.size(); i++) {
			PortalUID[] uids = ((LCAClipboardEntry) entries.elementAt(i))._pasteObjects;
			for (int j = 0; j < uids.length; j++)
				if (!objects.contains(uids[j]))
					objects.addElement(uids[j]);
		}
		return objects;
	}

	/**
	 * @return the clipboard's entries (LCAClipboardEntry)
	 */
	public static Vector getClipboardContents(CATSession session) {
		return new Vector(entries(session));
	}
}
