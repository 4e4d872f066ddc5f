// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.command.LCABaseCommand (the host can't be had
// here): the base of an LCA command, which the portal creates and runs on the selected objects with its parameters.
package com.dassault_systemes.pprnblcabase.command;

import java.util.Hashtable;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.notifications.LCAObjectUpdatedNotification;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommand;

import standin.portal.Portal;
import standin.server.Server;

public abstract class LCABaseCommand {

	/** the command's parameters; PortalUIDs holds the objects it runs on */
	protected Hashtable _parms = new Hashtable();
	private String _commandName;

	public abstract void execute(CATSession session);

	/** The portal hands the command its name and parameters before it runs it. */
	public void setParameters(String commandName, Hashtable parms) {
		_commandName = commandName;
		_parms = parms;
	}

	public Object getParameter(String name) {
		return _parms.get(name);
	}

	public PortalUID[] getPortalUIDs(CATSession session) {
		PortalUID[] uids = (PortalUID[]) _parms.get("PortalUIDs");
		return uids != null ? uids : new PortalUID[0];
	}

	/** The objects the command runs on; null when it runs on none. */
	public ENOVIDataObject[] getObjects(CATSession session) {
		if (getPortalUIDs(session).length == 0)
			return null;
		return LCAJPortalUtils.getPortalUIDsObjects(session, getPortalUIDs(session));
	}

	public String[] getUUIDs(CATSession session) {
		return LCAJPortalUtils.getPortalUIDsUUIDs(session, getPortalUIDs(session));
	}

	/** The server uuid of the one object the command runs on. */
	public byte[] getSingleObjectUUID(CATSession session) {
		String[] uuids = getUUIDs(session);
		return uuids.length == 0 ? null : Server.bytes(uuids[0]);
	}

	public ENOVILogonToken getLogonToken(CATSession session) {
		return LCAJDialogUtils.getLogonToken(session);
	}

	/** The portal window the command runs in. */
	public CATDialog getActiveDialog(CATSession session) {
		return (CATDialog) session.getProperty("Portal.ActivePortal");
	}

	public void showStatusMessage(CATSession session, boolean ok) {
		MessageStack.showStatus(session, _commandName, ok);
	}

	/** Puts the messages of a server command on the message stack. */
	public void processMessageForCATMessageArea(ENOVIClientCommand command, CATSession session, boolean ok) {
		MessageStack.pushMessages(command, session, false);
		showStatusMessage(session, ok);
	}

	public void raiseObjectUpdatedNotification(CATSession session, ENOVIDataObject object) {
		if (object != null)
			new LCAObjectUpdatedNotification(session, LCAJPortalUtils.getPortalUID(session, object)).send(session);
	}

	/** The parameters of a dialog stacked by the command: its text a=b;c, then the objects. */
	private Hashtable dialogParms(CATSession session, String params, PortalUID[] uids) {
		Hashtable parms = Portal.of(session).parse(params);
		String[] uuids = LCAJPortalUtils.getPortalUIDsUUIDs(session, uids);
		parms.put("PortalUIDs", uids);
		parms.put("UUIDs", uuids);
		if (uuids.length > 0)
			parms.put("UUID", uuids[0]);
		parms.put("LCACommandObject", PPRCommand.of("ENOVIA", "default", uids.length > 0 ? uids[0].getType() : null, _commandName));
		return parms;
	}

	public void stackSingleObjectDialog(CATSession session, String dialog, String params, boolean replace) {
		PortalUID[] uids = getPortalUIDs(session);
		Portal.of(session).stack(dialog, dialogParms(session, params, uids.length > 0 ? new PortalUID[] { uids[0] } : uids), null);
	}

	public void stackSingleObjectDialog(CATSession session, String dialog, String params) {
		stackSingleObjectDialog(session, dialog, params, false);
	}

	public void stackSingleObjectDialog(CATSession session, String dialog, boolean replace) {
		stackSingleObjectDialog(session, dialog, null, replace);
	}

	/** Whether the objects of all adapters go to one dialog; else one dialog per adapter. */
	protected boolean stackMultiObjectOneDialog() {
		return false;
	}

	public void stackMultiObjectDialog(CATSession session, String dialog, String params, boolean replace) {
		PortalUID[] uids = getPortalUIDs(session);
		java.util.LinkedHashMap<String, java.util.Vector> groups = new java.util.LinkedHashMap<String, java.util.Vector>();
		for (int i = 0; i < uids.length; i++) {
			String group = stackMultiObjectOneDialog() ? "" : uids[i].getAdapter();
			if (!groups.containsKey(group))
				groups.put(group, new java.util.Vector());
			groups.get(group).add(uids[i]);
		}
		if (groups.isEmpty())
			groups.put("", new java.util.Vector());
		for (java.util.Vector group : groups.values())
			Portal.of(session).stack(dialog, dialogParms(session, params, (PortalUID[]) group.toArray(new PortalUID[group.size()])), null);
	}

	public void stackMultiObjectDialog(CATSession session, String dialog, boolean replace) {
		stackMultiObjectDialog(session, dialog, null, replace);
	}

	/** Stacks a dialog that works on no object, given the command's own parameters. */
	public void stackEntityDialog(CATSession session, String dialog, String params, boolean replace) {
		Hashtable parms = new Hashtable(_parms);
		parms.remove("PortalUIDs");
		parms.putAll(Portal.of(session).parse(params));
		parms.put("LCACommandObject", PPRCommand.of("ENOVIA", "default", (String) parms.get("Type"), _commandName));
		Portal.of(session).stack(dialog, parms, null);
	}

	public static void replaceParmPortalUIDs(Hashtable parms, PortalUID[] uids) {
		parms.put("PortalUIDs", uids);
	}

	/** Puts into the parameters the UUIDs of their PortalUIDs, in place of any there. */
	public static void getParmUUIDs(CATSession session, Hashtable parms) {
		PortalUID[] uids = (PortalUID[]) parms.get("PortalUIDs");
		if (uids != null)
			parms.put("UUIDs", LCAJPortalUtils.getPortalUIDsUUIDs(session, uids));
	}
}
