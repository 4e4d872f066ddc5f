// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils (the host can't be had here):
// objects by their portal ids.
package com.dassault_systemes.pprnblcabase.utils;

import java.util.Vector;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBbase.uid.PortalUIDServices;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import standin.client.LogonToken;
import standin.portal.Portal;

public class LCAJPortalUtils {

	public static PortalUID getPortalUID(CATSession session, ENOVIDataObject object) {
		return Portal.uid(object);
	}

	public static PortalUID[] getPortalUIDs(CATSession session, ENOVIDataObject[] objects) {
		PortalUID[] uids = new PortalUID[objects.length];
		for (int i = 0; i < objects.length; i++)
			uids[i] = getPortalUID(session, objects[i]);
		return uids;
	}

	/** The object of a portal id, null when the server has no such object. */
	public static ENOVIDataObject getPortalUIDObject(CATSession session, PortalUID uid) {
		return uid == null ? null : ((LogonToken) LCAJLogonUtils.getLogonToken(session)).read(uid.getID());
	}

	/** The objects of portal ids the server holds. */
	public static ENOVIDataObject[] getPortalUIDsObjects(CATSession session, PortalUID[] uids) {
		Vector objects = new Vector();
		for (int i = 0; i < uids.length; i++) {
			ENOVIDataObject object = getPortalUIDObject(session, uids[i]);
			if (object != null)
				objects.add(object);
		}
		return (ENOVIDataObject[]) objects.toArray(new ENOVIDataObject[objects.size()]);
	}

	public static String[] getPortalUIDsUUIDs(CATSession session, PortalUID[] uids) {
		String[] uuids = new String[uids.length];
		for (int i = 0; i < uids.length; i++)
			uuids[i] = uids[i].getID();
		return uuids;
	}

	/** The object of a key: a PortalUID text or an object's uuid. */
	public static ENOVIDataObject getUIDObject(CATSession session, String key) {
		PortalUID uid = PortalUIDServices.convertToUID(key);
		return getPortalUIDObject(session, uid != null ? uid : PortalUID.getPortalUID("ENOVIA", "default", key, null));
	}
}
