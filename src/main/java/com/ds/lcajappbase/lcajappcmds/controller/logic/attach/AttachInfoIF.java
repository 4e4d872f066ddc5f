/*
 * Declares the lookups an attach dialog needs for a data object: the relationships it may attach
 * under, the relationship types for a chosen relationship, a translator for those type names, and
 * a title that depends on mode and relationship.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/**
 * Takes care of all the information required for the Attach commands.
 */public
interface AttachInfoIF
{
	public String[]				getRelationshipList( ENOVIDataObject _object );

	public String[]				getRelationshipTypeList( ENOVIDataObject _object , String relationship );

	public CATITranslator		getRelationshipTypeTranslator( ENOVIDataObject _object , String relationship );

	public String				getCustomTitle( CATSession session , ENOVIDataObject _object , String mode , String relationship );
}
