package com.ds.lcajappbase.lcajappcmds.controller.logic.detach;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.SingleObjectLogicBase;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The object passed in is the parent. The parameter table names the children to detach and the
 * relationship that links them.
 */
public class DetachLogicImpl extends SingleObjectLogicBase implements DetachLogicIF
{
	// trace name
    private final static String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.EditLogicImpl";

	/**
	 * CreateDetachLogicIF
	 * 
	 * @return the detach logic interface
	 */
    public static DetachLogicIF CreateDetachLogicIF()
    {
        // A new instance is returned on every call.
        return (new DetachLogicImpl());
    }
    
    /**
     * verifyRelationshipList - for the given object, checks to make sure that
     * rules are satisfied to enable relationships for Detach operations
     *
     * @param object - the object on which the Detach command is called
     * @param relationships - the full list of relationship names
     * @return a possibly trimmed list of relationships which pass the Detach rule.
     */
    public static String[] verifyRelationshipList(ENOVIDataObject object, String[] relationships)
    {
        // A null object or a null list skips the rules engine and is returned unchanged, so
        // callers can get null back.
        if ((relationships != null) && (object != null))
        {
            // The session and the parent UID are computed once and reused for every rule check in
            // the loop.
            CATSession sessionObj = object.getLogonToken().getSettings().getCATSessionObject();
            PortalUID parentUID   = LCAJPortalUtils.getPortalUID(sessionObj, object);
            
            Vector fullList = new Vector(relationships.length);
            String [] execList;
            
            // apply the detach relationship list against the rules engine
            for (int index = 0; index < relationships.length; index ++)
            {
                // Each relationship has its own detach rule. A relationship is kept only when the
                // rules engine accepts that rule for this parent, and input order is kept.
                String rule = object.getWebType().getRels().getDetachRule(relationships[index]);
                if (PPRCommand.executeRulesDefinition(sessionObj, parentUID, rule))
                    fullList.addElement(relationships[index]);
            }
            
            // The result can be empty when no rule passes, but it is not null on this path.
            execList = new String[fullList.size()];
            fullList.copyInto(execList);
            return execList;
        }
        else  // if nothing was passed in, just return it.
            return relationships;
    }
    
	
    /**
     * assignCmdParameters - assigns the proper values to the command parameters.
     *
     * @return true if successful, false if not.
     */
    protected boolean assignCmdParameters(CATSession sessionObj, ENOVIDataObject dataObj, Hashtable parmTable)
    {
        // The casts are unchecked. The detach list must be stored as an ENOVIDataObject array and
        // the relationship as a String, or a ClassCastException is thrown.
        ENOVIDataObject[] detachObjects = (ENOVIDataObject[]) parmTable.get(OBJECT_LIST_PARM);
        String selectedRel = (String) parmTable.get(SELECTED_RELATIONSHIP_PARM);
        
        if (dataObj == null)
            return false;
        
        // first parm.
        _cmd.setParameter("object", dataObj);
            
        // second parm
        if ((detachObjects == null)  ||  (detachObjects.length == 0))
            return false;
        // Parameters are set one after another. A false return can leave the earlier ones already
        // set on _cmd.
        _cmd.setParameter("DetachList", detachObjects);
            
        // third parm
        if (selectedRel == null)
            return false;
        _cmd.setParameter("relationship", selectedRel);
        
        return true;
    }
    
    /**
     * Only detach relationships whose rule passes for this object are offered.
     */
    public String[] getRelationshipList(ENOVIDataObject dataObj)
	{
    	return verifyRelationshipList(dataObj, dataObj.getWebType().getRels().getDetachRelationships());
    }
   
    public boolean isMultiObjectEnabled(ENOVIDataObject dataObj, String relationship)
    {
        // The relationship's detach cardinality flag decides whether more than one object may be
        // selected.
        return dataObj.getWebType().getRels().getDetachCardinality(relationship);
    }
    
    // ------------------------------------------------------------------------
    // getCmdName - gets the command name to be executed
    // ------------------------------------------------------------------------
    protected String getCmdName(ENOVIDataObject dataObj, Hashtable parmTable)
    {
        // assuming there is only one relationship to get the name from...
        String selectedRel = (String) parmTable.get(SELECTED_RELATIONSHIP_PARM);

        // Without a selected relationship no command name is returned.
        if (selectedRel == null)
            return null;

        // The server command is defined per relationship, not per object type.
        String cmdName = dataObj.getWebType().getRels().getDetachServerCommand(selectedRel);
        return cmdName;
    }
    
    /**
     * Checks only that the detach list is non-empty and that a relationship is chosen. The session
     * and dataObj are not examined.
     */
    public boolean validate(CATSession sessionObj, ENOVIDataObject dataObj, Hashtable params)
    {
        // get the objects to be detached
        ENOVIDataObject[] detachObjects = (ENOVIDataObject[])params.get(OBJECT_LIST_PARM);
        if ((null == detachObjects) || (detachObjects.length == 0))
        {
            return false;
        }
        
        // get the selected relationship
        String relationship = (String)params.get(SELECTED_RELATIONSHIP_PARM);
        if (null == relationship)
        {
            return false;
        }
        return true;
    }
}
