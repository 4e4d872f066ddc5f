package com.ds.lcajappbase.lcajappbase.utils;

import java.lang.reflect.Field;
import java.util.Vector;

import com.dassault_systemes.catjsystem.CATSession;

/**
 * Helpers shared by the LCA application commands and their dialogs.
 */
public class LCAJAppBaseUtils {

	/**
	 * Unpacks a UUID as the portal writes it (its 16 bytes in hexadecimal) into the bytes the server takes.
	 *
	 * @param session	the session context of the application
	 * @param uuid		the packed UUID
	 * @return the UUID's bytes
	 */
	public static byte[] unpackUUID(CATSession session, String uuid) {
		byte[] bytes = new byte[uuid.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(uuid.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	/**
	 * Unpacks each of a list of packed UUIDs.
	 *
	 * @see #unpackUUID(CATSession, String)
	 */
	public static byte[][] unpackUUIDs(CATSession session, String[] uuids) {
		byte[][] unpacked = new byte[uuids.length][];
		for (int i = 0; i < uuids.length; i++)
			unpacked[i] = unpackUUID(session, uuids[i]);
		return unpacked;
	}

	/**
	 * Returns the value of a dialog controller's public attribute (e.g. one of its widgets).
	 *
	 * @param owner	the dialog controller
	 * @param name	the name of the attribute
	 * @param type	the class the value must be an instance of
	 * @return the value, or null when the owner has no such attribute or its value is not of that class
	 */
	public static Object getDialogAttribute(Object owner, String name, Class type) {
		try {
			Field field = owner.getClass().getField(name);
			Object value = field.get(owner);
			return type.isInstance(value) ? value : null;
		}
		catch (NoSuchFieldException e) {
			return null;
		}
		catch (IllegalAccessException e) {
			return null;
		}
	}

	/**
	 * Appends to a list the items it doesn't hold yet.
	 *
	 * @param list	the list, or null for a new one
	 * @param items	the items to append, or null
	 * @return the list
	 */
	public static Vector appendItems(Vector list, String[] items) {
		if (list == null)
			list = new Vector();
		for (int i = 0; items != null && i < items.length; i++)
			if (!list.contains(items[i]))
				list.addElement(items[i]);
		return list;
	}

	/**
	 * Tells whether a list holds one of the items at least.
	 *
	 * @param list	the list, or null
	 * @param items	the items looked for, or null
	 */
	public static boolean containsItems(Vector list, String[] items) {
		for (int i = 0; list != null && items != null && i < items.length; i++)
			if (list.contains(items[i]))
				return true;
		return false;
	}

	/**
	 * Returns the item of a list to select: the given one where the list holds it, else the list's first.
	 *
	 * @param list	the items
	 * @param item	the item wanted, or null
	 * @return the item to select, null for an empty list
	 */
	public static String initFromList(String[] list, String item) {
		if (list == null || list.length == 0)
			return null;
		for (int i = 0; i < list.length; i++)
			if (list[i].equals(item))
				return item;
		return list[0];
	}
}
