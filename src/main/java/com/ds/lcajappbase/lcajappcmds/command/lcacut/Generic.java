package com.ds.lcajappbase.lcajappcmds.command.lcacut;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;

/**
 * Generic lcaCut command.
 */
public class Generic extends com.ds.lcajappbase.lcajappcmds.command.lcacopy.Generic {

	/**
	 * Execute this command.
	 * <p><b>Parameters</b><br>
	 * <DL>
	 * <DT>Relation
	 * <DD>Symbolic name of the relation which defines the relationship from which the cut occurs
	 * </DL>
	 *
	 * @param session the session context of the application
	 */
	public void execute(CATSession session)
	{
		// Get object that will be the source side of the paste operation
		PortalUID objUid = getPortalUIDs(session)[0];

		// Get the relation definition from which the copied objects will be cut
		String relSymbolic = (String)getParameter("Relation");
		// Without a Relation nothing goes on the clipboard and no status message is shown.
		if (relSymbolic == null)
			return;

		// Get the list of objects to copy (the paste objects)
		ENOVIDataObject[] pasteObjects = (ENOVIDataObject[])getParameter("SelectedObjects");
		// These are the selected objects themselves, taken from SelectedObjects before any
		// CopyLogicIF conversion; both lists are stored on the clipboard.
		PortalUID[] pasteObjUids = LCAJPortalUtils.getPortalUIDs(session, pasteObjects);

		// For each object to copy, get it's CopyLogicIF...
		// it will contain the logic to get the actual object to be copied
		// (the object to be placed on the clipboard). Store away the corresponding
		// copy objects into the clipboard.
		// Also, store away the source for the cut operation, and the relation.
		LCAClipboardUtils.setClipboardObjects(session,
											  convertToPasteObjects(session,pasteObjects),
											  objUid, relSymbolic, pasteObjUids);

		// We need to leave a status on the screen showing we succeeded!
		showStatusMessage(session, true);
	}
	
	protected boolean getAppendFlag()
	{
		return false;
	}
}
