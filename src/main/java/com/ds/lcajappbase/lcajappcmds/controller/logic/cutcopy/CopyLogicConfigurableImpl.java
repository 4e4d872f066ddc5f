package com.ds.lcajappbase.lcajappcmds.controller.logic.cutcopy;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * Copy logic that copies through the Configurable relationship when the object has one.
 */
public class CopyLogicConfigurableImpl implements CopyLogicIF
{
    /**
     * Shared instance, built on the first call to CreateCopyLogicIF and returned on later calls.
     */
    protected static CopyLogicIF _inst = null;
    
    // create copy logic.  (This just checks for a Configurable rel).
    public static CopyLogicIF CreateCopyLogicIF()
    {
        if (_inst == null)
            _inst = new CopyLogicConfigurableImpl();
        
        return _inst;
    }
    
    /**
     * Public, so separate instances can be built besides the shared one.
     */
    public CopyLogicConfigurableImpl()
    {
    }
   
    
    /**
     * getCopiedObject - gets the object that needs to be copied:
     * the first "Configurable" related object if there is one, otherwise the object itself.
     *
     */
    public ENOVIDataObject getCopiedObject(ENOVIDataObject dataObj)
    {
        // get the "Configurable" relationship
        ENOVIDataObject []realObject = dataObj.getRelatedObjects("Configurable");
        // Only the first related object is used; a null or empty result falls back to the object
        // itself.
        if ((realObject != null)  &&  (realObject.length > 0))
            return realObject[0];
        else
            return dataObj;
    }
}
