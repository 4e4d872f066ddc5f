package com.ds.lcajappbase.lcajappcmds.command.lcadelete;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.object.PropertiesHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.ds.lcajappbase.lcajappcmds.command.MultiObjectUpdateCommand;
import com.ds.lcajappbase.lcajappcmds.controller.logic.delete.DeleteLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.delete.DeleteLogicImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Generic deletion command
 * <p>
 * Note: this class uses the DeleteLogicIF or DeleteLogicImpl to allow this command
 * to appropriately handle preconditions specific to the selections, as well as
 * special operations that need to be performed.
 */
public class Generic extends MultiObjectUpdateCommand
{
    private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.Generic.lcadelete";

    /**
     * Execute this command.
     * <b>Parameters</b>
     * <br>
     * <DL>
     * </DL>
     *
     * @param session the session context of the application
     */
    public void execute(CATSession session)
    {
        // The finally block ends this trace on the early return and on exceptions too.
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                "Generic.lcadelete::execute");
        try
        {
            PortalUID[] objUids = getPortalUIDs(session);
            // An empty selection returns before any status message is shown.
            if (objUids == null || objUids.length == 0)
            {
                trace.println( "No objects");
                return;
            }
            // Create hash table of logic implementations, each of which
            // will contain a list of the related objects
            Hashtable logicImplsV = getLogicImplsByClass(session);

            // Now go through the list of hash values; remember that all
            // of the roots in each entry are related, i.e. they have the same
            // logic implementation.
            boolean enabled = true;
            // Hashtable enumeration order is unspecified, so the groups are processed in no fixed
            // order.
            Enumeration values = logicImplsV.elements();
            while (values.hasMoreElements())
            {
                // Because of the &&, once a group fails executeLogic is not called for any later
                // group, and those objects are left untouched.
                Vector relatedRootsV = (Vector) values.nextElement();

                // Now, actually execute the logic
                enabled = enabled && executeLogic(session, relatedRootsV);
            }
            trace.println("Delete result = " + enabled);

            // We need to leave a status on the screen showing if we succeeded
            // or not.
            showStatusMessage(session, enabled);
            // A successful deletion - clear the cache and unstack the properties dialog
            if (enabled)
            {
            	// The cache is cleared only when every group validated and executed; if a later
            	// group fails after earlier groups were deleted, it is not cleared.
            	LCAJDialogUtils.getLogonToken(session).getCacheManager().clear();
                // Only the first selected UID is sent with this fixed action string to unstack the
                // properties dialog.
                new PropertiesHookupNotification(session, objUids[0], "#$%&?$unstackdeleted").send(session);
            }
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Helper function to build up a hash table of vectors. Each vector will
     * contain a group of related roots, where the grouping criterion is their
     * logic implementation class name.
     */
    protected Hashtable getLogicImplsByClass(CATSession session)
    {
    	// A null selection yields an empty table, so execute sends no notification or status for
    	// it.
    	PortalUID[] objUids = getPortalUIDs(session);
        Hashtable implToEntityHash = new Hashtable();
        if (objUids == null)
            return implToEntityHash;
        for (int i=0; i<objUids.length; i++)
        {
        	// Objects are grouped by the class name registered for DeleteLogicIF. For example, two
        	// objects with none and one naming X give two entries: DeleteLogicImpl with two UIDs
        	// and X with one.
        	String implementation = LCAJPortalUtils.getPortalUIDObject(session, objUids[i]).getItfImplClass(DeleteLogicIF.class.getName());

            // If no explicit reference to implementation found, use default
            if (implementation == null)
                implementation = DeleteLogicImpl.class.getName();

            // Find vector for this implementation, create one if needed
            Vector implV = (Vector)implToEntityHash.get(implementation);
            if (implV == null)
            {
                implV = new Vector();
                implToEntityHash.put(implementation, implV);
            }

            // Add this root to the list of entities.
            implV.addElement(objUids[i]);
        }
        return implToEntityHash;
    }

    /**
	 * Returns the DeleteLogicIF of the given object, or a new
	 * DeleteLogicImpl if the object has none.
	 * 
	 * @param dataObject
	 *            the object for which to return the DeleteLogicIF
	 * @return the DeleteLogicIF to use for the object
	 */
    protected DeleteLogicIF getLogic(ENOVIDataObject dataObject)
    {
        DeleteLogicIF deleteLogic = null;
        // A null object, or one without DeleteLogicIF, gets a new DeleteLogicImpl, the same
        // default used for grouping.
        if (dataObject != null)
            deleteLogic = (DeleteLogicIF)dataObject.getInterface(DeleteLogicIF.class);
        if (deleteLogic == null)
            deleteLogic = new DeleteLogicImpl();
        return deleteLogic;
    }

    /**
     * Helper function to execute the preconditions and the actual delete logic for the
     * roots defined in the vector passed in as a parameter. This vector's elements
     * will all have the same DeleteLogicIF implementation.
     */
    protected boolean executeLogic(CATSession session, Vector relatedRootsV)
    {
        // The entities share the same logic implementation; so just get the
        // logic of the first one of the list.
        PortalUID firstEntityUid = (PortalUID)relatedRootsV.firstElement();
        // The group shares one implementation class name, so the first object's logic instance
        // serves the whole group.
        DeleteLogicIF logic = getLogic(LCAJPortalUtils.getPortalUIDObject(session, firstEntityUid));

        // Turn vector into array since that's what the execute method is expecting
        PortalUID objUids[] = (PortalUID[]) relatedRootsV.toArray(
                new PortalUID[relatedRootsV.size()]);

        // Create combination parm list for validate and execute.
        Hashtable<String, Object> parms = new Hashtable<String, Object>();
        // All UIDs of the group go to a single validate and execute call under the key PortalUIDs.
        parms.put("PortalUIDs", objUids);
        // The same table is passed to both validate and executeCommand.
        getParmUUIDs(session, parms);

        // executeCommand runs only if validate returns true; a failed validation counts as a
        // failed delete.
        boolean enabled = logic.validate(session, null, parms);
        if (enabled)
            enabled = logic.executeCommand(session, null, parms);
        return enabled;
    }
}
