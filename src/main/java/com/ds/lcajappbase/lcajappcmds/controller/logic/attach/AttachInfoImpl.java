/*
 * Answers attach dialog queries from the relationship definitions of the object's web type. The
 * relationship list is filtered so that only relationships whose attach rule passes
 * PPRCommand.executeRulesDefinition for this object remain. Type lists and titles come directly
 * from the same definitions.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.LCATypeNameTranslator;

import java.util.Vector;

public class AttachInfoImpl implements AttachInfoIF
{
	private   static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.AttachLogicImpl";
	ENOVIDataObject _returnedInstance 		 = null;

	public static AttachInfoIF CreateAttachInfoIF()
	{
		// Each call builds a new instance; nothing is shared between callers.
		return new AttachInfoImpl();
	}

	public static
	String[] verifyRelationshipList( ENOVIDataObject object , String[] relationshipList )
	{
		// A null list or a null object is returned as it is, without filtering.
		if( relationshipList == null || object == null  )
			return relationshipList;

		CATSession catSession = object.getLogonToken().getSettings().getCATSessionObject();
		PortalUID portalUObject		= LCAJPortalUtils.getPortalUID( catSession , object );
		Vector verifiedRelationshipList = new Vector( relationshipList.length );
		// Each attach rule is evaluated against the object's PortalUID in the session of its logon
		// token, and relationships that pass keep their order. For example, [A, B, C] where only
		// B's rule fails gives [A, C], and a list where every rule fails gives an empty array.
		for (int i = 0; i < relationshipList.length;i++)
		{
			if( PPRCommand.executeRulesDefinition( catSession, portalUObject, object.getWebType().getRels().getAttachRule( relationshipList[i] )))
			{
				verifiedRelationshipList.addElement( relationshipList[i] );
			}
		}

		String[] verifiedRelList = new String[ verifiedRelationshipList.size() ];
		verifiedRelationshipList.copyInto( verifiedRelList );
		return verifiedRelList;
	}


	public String[] getRelationshipList( ENOVIDataObject object )
	{
		// object must be non-null, since getWebType is called before verifyRelationshipList can
		// check it.
		return verifyRelationshipList( object , object.getWebType().getRels().getAttachRelationships() );
	}

	public String[] getRelationshipTypeList( ENOVIDataObject object , String relationship )
	{
		// A null relationship yields null rather than an empty array.
		return ( relationship == null ) ?
			null :
			object.getWebType().getRels().getAttachRelTypes( relationship );
	}

	public CATITranslator getRelationshipTypeTranslator(ENOVIDataObject _objectTemp, String relationship)
	{
		// A new translator is made on each call, and the arguments are not used.
		return new LCATypeNameTranslator();
	}

	public String getCustomTitle(CATSession session,ENOVIDataObject _objectTemp, String relationship, String attachMode)
	{
		return _objectTemp.getWebType().getRels().getMethodSpecificLabel( session, relationship, attachMode, null);
	}

}
