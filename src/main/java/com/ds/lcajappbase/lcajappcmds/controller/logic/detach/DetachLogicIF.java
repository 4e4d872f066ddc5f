package com.ds.lcajappbase.lcajappcmds.controller.logic.detach;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.logic.LogicBaseIF;

/**
 * Detach logic: which relationships of an object may be detached, and whether several objects may
 * go at once. Implementations read the detach list and the chosen relationship from the parameter
 * table under OBJECT_LIST_PARM and SELECTED_RELATIONSHIP_PARM.
 */
public interface DetachLogicIF extends LogicBaseIF
{
    // parameter name to be used to specific the object(s) to be detached
    final String OBJECT_LIST_PARM          = "Objects";
    // parameter name to be used to specify the name of the relationship between the object to
    // which the detach is performed and the object(s) which will be detached.
    final String SELECTED_RELATIONSHIP_PARM = "Relation";
    
    /**
     * getRelationshipList - return the names of the relationships supported by this object
     *
     * @param object - the object on which the Detach command is called
     * @return the relationship(s) supported by the object for the Detach operation
     */
    public String[] getRelationshipList(ENOVIDataObject object);
   
    /**
     * isMultiObjectEnabled - given a selected relationship, return whether a multiSelect list is applicable
     *
     * @param object - the object on which the Detach command is called
     * @param relationship - the name of the relationship for which to obtain the allowable options
     * @return true  if a multiSelect list is applicable for the given relationship
     *         false if only a single object is allowed
     */
    public boolean isMultiObjectEnabled(ENOVIDataObject object, String relationship);
    
}
