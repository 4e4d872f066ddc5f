package com.ds.lcajappbase.lcajappcmds.controller.logic.paste;

import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.LogicBaseIF;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Paste logic adds the paste dialog's relationship and relationship type lists, filtered against
 * the clipboard objects, and an enabled check to the logic base. The relationship lists take the
 * clipboard as a Vector of PortalUIDs.
 */
public interface PasteLogicIF extends LogicBaseIF
{
    // value used to indicate that command is being invoked during Paste.
    public final static String PASTE_MODE = "Paste";

    // parameter name to be used for the command in order to pass a list of 
    // PortalUIDs, specified as elements of type Vector, in order to obtain the relationships
    // supported by the selected objects.
    // NOTE: when this parameter name is specified, the values stored in the object parameter wrapped in the
    // PortalSelection parameter (for example lcaPortalSelection) are not taken into account.
    final String PORTALUID_LIST_PARM        = "PortalUIDs";
    
    // parameter name to be used to specified the name of the relationship between the object to
    // which the paste is performed and the object(s) which will be placed in the clipboard.
    final String SELECTED_RELATIONSHIP_PARM = "Relation";

    // parameter name to be used to specified the name of the relationship type which will
    // be used to paste the object(s) to the target object.
    final String SELECTED_RELATIONSHIP_TYPE_PARM = "RelType";
    
    // parameter name to be used to specified whether the User has the ability to paste an object to another location in one paste operation
    // so the command gets executed multiple times
    final String PASTE_MULTIPLE_COUNT = "PasteCount";

    /**
     * getRelationshipList - from the clipboard build the list of the relationship to be used for the Paste operation
     *
     * @param object - the object where the Paste command is called
     * @param portalUIDs - The PortalUID list of the objects in the Clipboard which will be pasted
     * @return A String[] containing the names of the relationship supported by the objects
     */
    public String[] getRelationshipList(ENOVIDataObject object, Vector portalUIDs);

    /**
     * getRelationshipTypeList - return the types of relationship that can be used between the target and source objects for the
     * paste operation, against the specified relationship. This list will vary according to the objects in clipboard.
     *
     * @param object - the object on which the Paste command is called
     * @param relationship - the name of the relationship for which we want to obtain the relationship type allowed for the paste.
     * @param portalUIDs - The PortalUID list of the objects in the Clipboard which will be pasted
     * @return a String[] containing the names of the relationship type supported, or null if no relationship types are supported
     *         for the passed in relationship.
     */
    public String[] getRelationshipTypeList(ENOVIDataObject object, String relationship, Vector portalUIDs);
    
    /**
     * getRelationshipTypeTranslator - For a given object and relationship, return the CATITranslator instance
     * to be used for the given relationship.  These translators are extremely powerful because they allow you to
     * recalculate based on changes in the user environment (language change, current user etc.).
     *
     * @param object - the object which is defining the command.
     * @param relationship - the name of the relationship
     * @return a CATITranslator object to be used for retrieving the translated relationship name at execution time.
     */
    public CATITranslator getRelationshipTypeTranslator(ENOVIDataObject object, String relationship);

        /**
     * isEnabled - indicates whether the Paste command is enabled, based on the currently copied
     * objects and the currently selected object(s)
     * @param sessionObj - the correct CATSession
     * @param object - the object on which the Paste command is called
     * @param parmTable - a Hashtable which holds the list of parameter to pass to the paste logic
     * @return true  if the Paste operation is enabled
     *         false otherwise
     */
    public boolean isEnabled(CATSession sessionObj, ENOVIDataObject object, Hashtable parmTable);
}
