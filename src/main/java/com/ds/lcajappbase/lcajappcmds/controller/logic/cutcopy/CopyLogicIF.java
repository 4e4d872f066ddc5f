package com.ds.lcajappbase.lcajappcmds.controller.logic.cutcopy;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

// Encapsulates the logic for any "copy" operation
public interface CopyLogicIF
{
    /**
     * getCopiedObject - for a given object, get what needs to be copied
     */
    public ENOVIDataObject getCopiedObject(ENOVIDataObject dataObj);
}
