package com.ds.lcajappbase.lcajappcmds.command.lcacopy;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.cutcopy.CopyLogicIF;

/**
 * Generic lcaCopy command.
 * <p>
 * Note: this class uses the CopyLogicIF to allow this command to determine,
 * for each selected object, the object that actually needs to be copied.
 */
public class Generic extends LCABaseCommand {

	/**
	 * Execute this command.
	 * <p>
	 * <b>Parameters</b><br>
	 * <DL>
	 * </DL>
	 * 
	 * @param session
	 *            the session context of the application
	 */
	public void execute(CATSession session) {

		// Get the list of objects to copy
		ENOVIDataObject[] sourceObjects = getObjects(session);

		// For each object to copy, get it's CopyLogicIF...
		// it will contain the logic to get the actual object to be copied
		// (the paste object). Store away the corresponding paste objects into the
		// clipboard, appending them or replacing the existing entries.
		LCAClipboardUtils.setClipboardObjects(session, convertToPasteObjects(session, sourceObjects), getAppendFlag());

		// We need to leave a status message on the screen showing we succeeded!
		showStatusMessage(session, true);
	}

	/**
	 * Returns one UID per source object, in the same order as the source array; the cut command
	 * uses this same conversion.
	 */
	protected PortalUID[] convertToPasteObjects(CATSession session,  ENOVIDataObject[] sourceObjects)
	{
		// A null source array throws here; the array length fixes the size of the result.
		ENOVIDataObject pasteObjects[] = new ENOVIDataObject[sourceObjects.length];
		for (int i=0; i<sourceObjects.length; i++)
		{
			// Get the CopyLogicIF which specifies special logic for copy
			CopyLogicIF copyLogic = (CopyLogicIF)sourceObjects[i].getInterface(CopyLogicIF.class);
			// A CopyLogicIF lets an object put a different object on the clipboard than the one
			// selected.
			if (copyLogic != null)
				pasteObjects[i] = copyLogic.getCopiedObject(sourceObjects[i]);
			else
				pasteObjects[i] = sourceObjects[i]; // paste object is the source
		}
		

		return LCAJPortalUtils.getPortalUIDs(session,pasteObjects);
	}
	
	/**
	 * Subclasses override this: false replaces the existing clipboard entries, true appends to
	 * them.
	 */
	protected boolean getAppendFlag()
	{
		return false;
	}
}
