/*
 * Checks a paste request and then stacks the "lcaPaste" dialog. The checks require that a
 * destination was selected, that only one destination is selected, that the clipboard holds
 * entries, and that no clipboard entry is the destination itself. When a check fails, an info
 * message is pushed, the status message is shown and execute returns without opening the dialog.
 * An optional "Relation" command parameter is carried into the dialog context. The four-argument
 * invokeApplicationDialog lets callers also put a PasteLogicIF into the session.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcapaste;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.paste.PasteLogicIF;

import java.util.Vector;

/**
 * This class implements the 'Generic' paste command applet.
 *
 */

public class Generic extends LCABaseCommand{

    /**
     * Starts empty and is overwritten only when a Relation parameter is present, so a later
     * execute without that parameter keeps the previous value.
     */
    protected String _relation = "";

    public Generic ()
    {
        super();
    }

    public void execute ( CATSession catsession )
    {
        String context = "";
        if (getParameter("Relation") != null)
        {
            // Concatenating with "" turns the parameter object into text. For example, a parameter
            // "Owns" gives the context "Relation=Owns".
            _relation = "" + getParameter("Relation");
            context = "Relation=" + _relation ;
        }

        ENOVIDataObject[] dataObjects = getObjects(catsession);
        // A null result means nothing is selected as the paste target.
        if (dataObjects == null)
        {
            MessageStack.pushInfoMessage("lcaPaste", "NoDestinationObjectSelected", null, catsession);
            showStatusMessage(catsession, false);
            return;
        }

        // Only the first object is used as the destination later, so a selection of two or more is
        // rejected here.
        if (dataObjects.length > 1)
        {
            MessageStack.pushInfoMessage("lcaPaste", "OnlyOneDestinationObjectMustBeSelected", null, catsession);
            showStatusMessage(catsession, false);
            return;
        }

        // Clipboard entries are treated as PortalUID objects by pastingOnItself, which casts each
        // one.
        Vector objectsToPaste = LCAClipboardUtils.getPasteObjects(catsession);
        if (objectsToPaste == null || objectsToPaste.size() == 0)
        {
            MessageStack.pushInfoMessage("lcaPaste", "ClipboardIsEmpty", null, catsession);
            showStatusMessage(catsession, false);
            return;
        }

        // The message depends on the clipboard size: one wording for several pasted objects and
        // another for a single one.
        if (pastingOnItself(objectsToPaste, dataObjects[0]))
        {
            if (objectsToPaste.size() > 1)
                MessageStack.pushInfoMessage("lcaPaste", "OneoftheselectedobjectsisthedestinationObject", null, catsession);
            else
                MessageStack.pushInfoMessage("lcaPaste", "TheSelectedObjectIsTheDestinationObject", null, catsession);
            showStatusMessage(catsession, false);
            return;
        }

        // No logic object is given, so the context reaches the dialog without a LogicImpl entry.
        invokeApplicationDialog(catsession, "lcaPaste", context);
    }

    /**
     * Invoke the dialog specified, without a LogicImpl.
     * @param  catsession
     * 		The current CATSession
     *
     */
    protected void invokeApplicationDialog (CATSession catsession,  String page, String context)
    {
        invokeApplicationDialog(catsession, page, context, null);
    }

    /**
     * Invoke the dialog specified, and add the LogicImpl in the context if required.
     * @param  catsession
     * 		The current CATSession
     *
     */
    protected void invokeApplicationDialog (CATSession catsession,  String page, String context, PasteLogicIF logicImpl)
    {
        // "LogicImpl" is both the session property key and the token added to the context. For
        // example, "Relation=Owns" becomes "Relation=Owns;LogicImpl", and an empty context becomes
        // ";LogicImpl".
        if (logicImpl != null)
        {
            catsession.setVolatileProperty("LogicImpl", logicImpl);
            context += ";" + "LogicImpl";
        }
        stackSingleObjectDialog(catsession, page, context);
    }

    /**
     * Checks if paste action is on itself.
     *
     * @param  objectsToPaste
     * 		Vector of PortalUID's
     * @param  dataObject
     * 		Single ENOVIDataObject
     */
    protected boolean pastingOnItself (Vector objectsToPaste, ENOVIDataObject dataObject)
    {
        // Compares each entry's ID with the destination UUID as plain strings and returns true on
        // the first match. An empty vector gives false.
        for (int i=0; i<objectsToPaste.size(); i++)
        {
            PortalUID tmpUid = (PortalUID)objectsToPaste.elementAt(i);
            String id = tmpUid.getID();
            if (id.equals(dataObject.getObjectUUID()))
            {
                return true;
            }
        }

        return false;
    }

}
