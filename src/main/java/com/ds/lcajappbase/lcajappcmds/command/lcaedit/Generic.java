package com.ds.lcajappbase.lcajappcmds.command.lcaedit;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebTypeMapper;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * LCAJEdit command
 *
 */
public class Generic extends LCABaseCommand
{
    /**
     * The default constructor.
     */
    public Generic ()
    {
        super();
    }

    /**
     * Activated when the LCAJEdit command is invoked in order to edit the attributes
     * of the selected business object. If more than 1 object is selected and these are of the same
     * object types, then the multi-modify is invoked, otherwise an error will be displayed.
     * @param  catsession
     * 		The current session.
     *
     */
    public void execute ( CATSession catsession )
    {
        boolean hasDocumentReadWriteRight = false;

        // One selection opens the single-object edit dialog; any other count goes to the
        // multi-update path.
        String[] UUID = getUUIDs(catsession);
        if (UUID.length == 1)
        {
            stackSingleObjectDialog(catsession, "lcaEditAttributes", hasDocumentReadWriteRight);
        }
        else
        {
            // First get the ENOVIDataObjects for the selected UUIDs
            ENOVIDataObject[] dataObjects = new ENOVIDataObject[UUID.length];
            for (int i = 0; i < UUID.length; i++)
            {
                dataObjects[i] = LCAJDialogUtils.getDataObject(catsession,UUID[i], ENOVTypeMask.EDIT_MASK);
            }

            // Now loop through the dataObjects array and check that the selected objects are of the same
            // type (actually they just have to have a common ancestor, or this fails)
            boolean ok = false;
            String commonAncestor = null;
            ENOVILogonToken logonToken = LCAJDialogUtils.getLogonToken(catsession);
            // Start from the first object's type and walk up its parents until every selected
            // object is of the candidate type.
            ENOVWebType objType = dataObjects[0].getWebType();
            while (!ok && objType != null)
            {
                commonAncestor = objType.getNoun();
                // Stop searching as soon as a type without a modeler is reached
                if (ENOVWebTypeMapper.getModelerName(commonAncestor,logonToken) == null)
                {
                    break;
                }
                // Test if we have all objects of the commonAncestor type - if not then
                // move up to it's parent if any or show error if all objects are not of the
                // same type
                ok = true;
                // Starts at 1 because the candidate type comes from object 0 itself; stops at the
                // first object that is not of that type.
                for (int i=1; ok && i<dataObjects.length; i++)
                    ok = dataObjects[i].getWebType().isA(commonAncestor);
                if (!ok)
                {
                    // The loop also ends when no parent type is returned.
                    objType = ENOVWebType.getWebType(objType.getParent());
                }
            }

            if (!ok)
            {
                MessageStack.pushInfoMessage("lcaMultiUpdate", "ObjectsOfDifferentTypes", null, catsession);
                showStatusMessage(catsession, false);
                return;
            }

            // The dialog finds the objects through the volatile property named in its context, for
            // example "ENOVIDataObjects;Type=" followed by the common ancestor noun.
            catsession.setVolatileProperty("ENOVIDataObjects", dataObjects);
            stackMultiObjectDialog(catsession, "lcaMultiUpdate", "ENOVIDataObjects;Type="+commonAncestor, hasDocumentReadWriteRight);
        }
    }
}
