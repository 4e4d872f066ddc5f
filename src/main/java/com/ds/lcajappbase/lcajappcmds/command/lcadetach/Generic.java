package com.ds.lcajappbase.lcajappcmds.command.lcadetach;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

/**
 * Generic lcaDetach command.
 */
public class Generic extends LCABaseCommand
{
	
	/**
	 * Execute this command.
	 * <p><b>Parameters</b><br><DL>
	 * <DT>Relation
	 * <DD>Relation which specifies the relation type from which objects are detached
	 * </DL>
	 * @param session	the session context of the application
	 */
	public void execute(CATSession session)
	{
        // Get the relation definition from which the objects will be detached
        String relSymbolic = (String)getParameter("Relation");

        // Get the list of objects to detach
        ENOVIDataObject[] detachObjects = (ENOVIDataObject[])getParameter("SelectedObjects");

        // params is empty or Relation= plus the relation name; DetachList is added only when
        // objects are also given.
        String params = "";
        if (relSymbolic != null)
            params = "Relation=" + relSymbolic;
        // The confirm dialog needs both a relation and selected objects; otherwise the plain
        // lcaDetach dialog opens.
        if (relSymbolic != null && detachObjects != null)
        {
            if (params.length() > 0)
                params += ";DetachList";
            else
                params = "DetachList";
                
            // The selected objects reach the confirm dialog as a session property under the same
            // name that params lists.
            session.setProperty("DetachList", detachObjects);
            stackSingleObjectDialog(session, "lcaDetachConfirm", params);
        }
        else
		stackSingleObjectDialog(session, "lcaDetach", params);
	}
}
