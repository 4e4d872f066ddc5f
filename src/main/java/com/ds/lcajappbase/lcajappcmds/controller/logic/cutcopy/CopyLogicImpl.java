package com.ds.lcajappbase.lcajappcmds.controller.logic.cutcopy;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * Copy logic that copies through the RealObject relationship when the object has one.
 */
public class CopyLogicImpl implements CopyLogicIF
{
    /**
     * Shared instance, built on the first call to CreateCopyLogicIF and returned on later calls.
     */
    protected static CopyLogicIF _inst = null;
    
    // create copy logic.  (This just checks for a RealObject rel).
    public static CopyLogicIF CreateCopyLogicIF()
    {
        if (_inst == null)
            _inst = new CopyLogicImpl();
        
        return _inst;
    }
    
    /**
     * Public, so separate instances can be built besides the shared one.
     */
    public CopyLogicImpl()
    {
    }
    
    /**
     * getCopiedObject - gets the object that needs to be copied:
     * the first "RealObject" related object if there is one, otherwise the object itself.
     *
     */
    public ENOVIDataObject getCopiedObject(ENOVIDataObject dataObj)
    {
        // get the "realObject" relationship
        ENOVIDataObject []realObject = dataObj.getRelatedObjects("RealObject");
        // Only the first related object is used; a null or empty result falls back to the object
        // itself.
        if ((realObject != null)  &&  (realObject.length > 0))
            return realObject[0];
        else
            return dataObj;
    }
}
