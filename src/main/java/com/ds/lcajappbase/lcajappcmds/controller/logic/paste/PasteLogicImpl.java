package com.ds.lcajappbase.lcajappcmds.controller.logic.paste;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATITranslator;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappbase.utils.LCAClipboardUtils;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachInfoImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachLogicImpl;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicIF;
import com.ds.lcajappbase.lcajappcmds.controller.logic.detach.DetachLogicImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Paste reuses the attach logic and narrows its relationships to those that accept every clipboard
 * object. executeCommand then detaches cut objects from their former parents.
 */
public class PasteLogicImpl extends AttachLogicImpl implements PasteLogicIF
{
	// trace name
    private final static String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.PasteLogicImpl";

    /**
     * Cached by the first getInfo call, so this instance keeps the info found for the first object
     * it was given, even when later called with another object.
     */
    protected AttachInfoIF _attachInfo = null;
    
    // create paste logic
    public static PasteLogicIF CreatePasteLogicIF()
    {
        return (new PasteLogicImpl());
    }
    
    /**
     * The paste mode is handed to the helper in getCmdName so it can tell a paste from an attach.
     */
    public PasteLogicImpl()
    {
        // special "Paste" mode for helpers.
        _mode = PasteLogicIF.PASTE_MODE;
    }   
    
	/**
     * getCmdName - gets the command name to be executed
     *
     */
    protected String getCmdName(ENOVIDataObject dataObj, Hashtable parmTable)
    {
        String cmdName = null;
        String selectedRel = (String) parmTable.get(PasteLogicIF.SELECTED_RELATIONSHIP_PARM);
        // The relationship type is read under the key Type.
        String selectedRelType = (String)parmTable.get("Type");

        cmdName = (selectedRel == null) ? null : dataObj.getWebType().getRels().getPasteServerCommand(selectedRel);

        // A paste-specific server command wins, and the attach command of the same relationship is
        // the fallback. When a helper exists, it receives this candidate, which may be null, and
        // its return value is the name used.
        if (cmdName == null)
            cmdName = (selectedRel == null)? null : dataObj.getWebType().getRels().getAttachServerCommand(selectedRel);

        // let the helper adjust the command name
        if (getHelper(dataObj) != null)
            cmdName = _helper.getCmdName(dataObj, selectedRel, selectedRelType, cmdName, _mode);
        
        return cmdName;
    }
    

    
    /**
     * getInfo - get the attach info.
     *
     * @param dataObj - the object on which the paste command will be called
     * @return the attach info which will be used to build the paste dialog
     */
    protected AttachInfoIF getInfo(ENOVIDataObject dataObj)
    {
        // An AttachInfoIF provided by the object is preferred. AttachInfoImpl is the default when
        // the object has none or dataObj is null.
        if (_attachInfo == null)
        {
            // query the data object for the context data object
            if (dataObj != null)
                _attachInfo = (AttachInfoIF) dataObj.getInterface(AttachInfoIF.class);
            if (_attachInfo == null)
                _attachInfo = new AttachInfoImpl();
        }
        
        return _attachInfo;
    }
    
    /**
     * getRelationshipList - build the list of relationships supported by the objects to be pasted
     *
     * @param dataObj - the object where the Paste command is called
     * @param portalUIDs - The PortalUID list of the objects in the Clipboard which will be pasted
     * @return A String[] containing the names of the relationship supported by the objects
     */
    public String[] getRelationshipList(ENOVIDataObject dataObj, Vector portalUIDs)
    {
        // With more than one clipboard object, only relationships that allow multi-object paste
        // are considered; an empty Vector counts as a single selection.
        boolean multipleSelection = portalUIDs.size() > 1;
        
        // get the the list of rel names and the associated object types from the attach logic
        Hashtable relObjTypes = (multipleSelection)
                               ? getRelationshipObjectTypes(dataObj, true)   /* keep only multi obj rel */
                               : getRelationshipObjectTypes(dataObj, false);

        // map used to track the object types found during the call to getPortalUID.
        Hashtable objectTypes = new Hashtable();
        
        // filter the rel names for matching the paste operation
        for (int index = 0; index < portalUIDs.size(); index ++)
        {
            PortalUID portalUID = (PortalUID) portalUIDs.elementAt(index);
            
            // Type key in the form adapter/environment/type, for example A/E/T for adapter A,
            // environment E and type T.
            String objType = portalUID.getAdapter() + "/" + portalUID.getEnvironment() + "/" + portalUID.getType();
            if (objectTypes.get(objType) != null)
                // to save time, only operate if we have a new object type
                continue;
            
            // Each clipboard object removes the relationships that cannot take its type. What
            // survives accepts every object: the intersection over the clipboard.
            removeInvalidRelationships(relObjTypes, portalUID);
        }

        // get the of rel names in the enovia dico order
        String []relTypes = getRelationshipList(dataObj);
        // Sized to the surviving keys, which all come from the same list walked below.
        String []relNames = new String[relObjTypes.size()];
        
        // add the filtered rel name
        int index = 0;
        for (int relndex = 0; relndex < relTypes.length; relndex ++)
        {
            if (relObjTypes.get(relTypes[relndex]) != null)
                relNames[index ++] = relTypes[relndex];
        }

        // The surviving names then pass the attach rules for this object.
        return AttachInfoImpl.verifyRelationshipList(dataObj, relNames);
   }
    
   /**
     * getRelationshipTypeList - return filtered list of relationship type name from this object and the specified relation name
     * If the relationship has no qualifier, null will be returned.
     *
     * @param dataObj - the object on which the Paste command is called
     * @param relationship - the name of the relationship for which to obtain the allowable options
     * @param portalUIDs - The array of portalUID of the object to be pasted
     * @return a String[] containing the name of the relationship type allowed to perform the paste based on the copied object.
     */
   public String[] getRelationshipTypeList(ENOVIDataObject dataObj, String relationship, Vector portalUIDs)
   {
       // get the list of all the possible REL Type for this relationship
       // null is returned if no REL Type is found.
       String []relTypes = getRelationshipTypeList(dataObj, relationship);

       // With no relationship types, the value is returned as is, null or empty, without looking
       // at the clipboard.
       if ((relTypes == null) || (relTypes.length == 0))
           return relTypes;
       
       // get the list of supported REL Type for each REL Type
       Hashtable relLinkObjTypes = getRelationshipLinkTypeObjectTypes(dataObj, relationship, relTypes);

       // map used to track the object types found during the call to getPortalUID.
       Hashtable objectTypes = new Hashtable();
        
       // filter the REL Type names for the paste operation
       for (int index = 0; index < portalUIDs.size(); index ++)
       {
           PortalUID portalUID = (PortalUID) portalUIDs.elementAt(index);
            
           String objType = portalUID.getAdapter() + "/" + portalUID.getEnvironment() + "/" + portalUID.getType();
           if (objectTypes.get(objType) != null)
               // to save time, only operate if we have a new object type
               continue;
            
           // As for relationships, each clipboard object removes the relationship types that
           // cannot take it.
           removeInvalidRelationships(relLinkObjTypes, portalUID);
       }

       // build the list of REL Type names
       String []relLinkNames = new String[relLinkObjTypes.size()];
       int index = 0;
       for (int relndex = 0; relndex < relTypes.length; relndex ++)
       {
           if (relLinkObjTypes.get(relTypes[relndex]) != null)
               relLinkNames[index ++] = relTypes[relndex];
       }
       // Names keep the order of relTypes.
       return relLinkNames;
   }
   
    /**
     * getRelationshipList - return the names of the relationships supported by this object
     * Forward the request to the getInfo() attribute
     *
     * @param dataObj - the object on which the Attach command is called
     * @return the relationship(s) supported by the object for the Attach operation
     */
    public String[] getRelationshipList(ENOVIDataObject dataObj)
    {
        return getInfo(dataObj).getRelationshipList(dataObj);
    }

    /**
     * getRelationshipTypeList - return the relationship type names for this object/rel combo.
     * Forward the request to the getInfo() attribute
     *
     * @param dataObj - the object on which the Attach command is called
     * @param relationship - the relationship name.
     * @return the relationship type list, or null if not relationship qualifiers exist
     */
    public String[] getRelationshipTypeList(ENOVIDataObject dataObj, String relationship)
    {
        return getInfo(dataObj).getRelationshipTypeList(dataObj, relationship);
    }
   
    /**
     * With no relationship chosen, multi-paste is allowed; otherwise the relationship's paste
     * cardinality flag decides.
     */
    public boolean isMultiObjectEnabled(ENOVIDataObject dataObj, String relationship)
    {
        // no relationship selected: multi-paste is allowed
        return ((relationship == null)? true : dataObj.getWebType().getRels().getPasteCardinality(relationship));
    }
    
    // delegate to info obj
    public CATITranslator getRelationshipTypeTranslator(ENOVIDataObject dataObj, String relationship)
    {
        return getInfo(dataObj).getRelationshipTypeTranslator(dataObj, relationship);
    }
    
    // get all the types allowed for the given relationship based on the it REL Type
    protected String[] getObjectTypes(ENOVIDataObject dataObj, String relationship, String relType)
	{
        // Paste types take precedence, and attach types apply only when no paste types are
        // defined. A null relationship yields null.
        String []objTypes = (relationship == null)
                          ? null 
                          : dataObj.getWebType().getRels().getPasteTypes(dataObj, relationship, relType);

        // If there are no pasteTypes defined, then get the attachTypes.
        if (objTypes == null)
        {
            if (relationship != null)
                objTypes = dataObj.getWebType().getRels().getAttachTypes(dataObj, relationship, relType);
        }
        return objTypes;
    }
    
    // map each relationship name to the object types it supports for the paste
    protected Hashtable getRelationshipObjectTypes(ENOVIDataObject dataObj, boolean multipleSelection)
    {
    	String relType = "";

		Hashtable relObjTypes = new Hashtable ();

		String []relNames = getRelationshipList(dataObj);
        
	    for (int counter =0 ; counter < relNames.length; counter ++)
    	{
            // When several objects are pasted, relationships without multi-object paste are left
            // out of the map entirely.
            if (multipleSelection && (!isMultiObjectEnabled(dataObj, relNames[counter])) )
                continue;
            
            // get the relationship qualifier
    		Vector objTypes = new Vector ();

        	String[] relNamesType = getRelationshipTypeList(dataObj, relNames[counter]);
			// The object types of all relationship types of one relationship are merged into one
			// Vector. A relationship with no types is queried with a null type.
			if ((relNamesType != null) && (relNamesType.length != 0))
			{
				for (int indexname=0; indexname<relNamesType.length; indexname++)
				{
					relType = relNamesType[indexname];
				    LCAJAppBaseUtils.appendItems(objTypes, getObjectTypes(dataObj, relNames[counter], relType));
				}
			}
			else
			{
			    LCAJAppBaseUtils.appendItems(objTypes, getObjectTypes(dataObj, relNames[counter], null));
			}

        	// Each relationship that is not skipped gets an entry, even one whose type Vector is
        	// empty.
        	relObjTypes.put(relNames[counter], objTypes);			
		}
		return relObjTypes;
    }

    /**
     * getRelationshipLinkTypeObjectTypes - for a given relationship and list of relationship qualifiers,
     * determine what object types are supported for each relationship qualifier.
     *
     * @param dataObj - the object on which to perform the paste.
     * @param relationship - the relationship name.
     * @param relTypeList - the list of links names which we can paste objects
     *
     * @return a Hashtable with key being the REL Type names and value being Vector of the supported types, for each REL Type
     */
    protected Hashtable getRelationshipLinkTypeObjectTypes(ENOVIDataObject dataObj, String relationship, String[] relTypeList)
    {
		Hashtable relLinkObjTypes = new Hashtable ();

        // for each REL Type let's create an association in a Hashtable
		for (int counter =0 ; counter < relTypeList.length; counter ++)
    	{
		    // Unlike getRelationshipObjectTypes, object types are kept apart per relationship type
		    // here, so each type can be filtered on its own.
		    Vector objTypes = LCAJAppBaseUtils.appendItems(null, getObjectTypes(dataObj, relationship, relTypeList[counter]));
            // map the REL Type to its supported object types
        	relLinkObjTypes.put(relTypeList[counter], objTypes);			
    	}
		return relLinkObjTypes;
    }
    
    /**
     * removeInvalidRelationships - given an object type, remove relationships where the passed in object
     * is not allowed.
     *
     * @param pasteRelObjTypes - a Hashtable with keys as relationship names, and values a Vector
     *     containing the list of ENOVIA object types and all ancestors allowed to be pasted.
     * @param reference - the PortalUID of the object to be pasted
     */
    protected void removeInvalidRelationships(Hashtable pasteRelObjTypes, PortalUID reference)
    {
        Vector weTypes = null;

        String []ancObjTypes = null;
        // For this adapter, the object's type and all its ancestor types are matched, so a
        // relationship that allows a parent type also accepts a subtype. Other adapters match only
        // their exact adapter/environment/type string.
        if (reference.getAdapter().equals("ENOVIA"))
            ancObjTypes = ENOVWebType.getWebType(reference.getType()).getAncList();
        else
        {
            ancObjTypes = new String [1];
            ancObjTypes[0] = reference.getAdapter() + "/" + reference.getEnvironment() + "/" + reference.getType();
        }
        
        removeInvalidRelationships(pasteRelObjTypes, ancObjTypes);
    }

    protected void removeInvalidRelationships(Hashtable pasteRelObjTypes, String []ancObjTypes)
    {
        Vector weTypes = null;
        // Entries are removed while the keys are enumerated. Hashtable key enumerations are not
        // fail-fast, so this does not throw ConcurrentModificationException.
        Enumeration pasteRelObjTypesEnum = pasteRelObjTypes.keys();

        // for each entry, let's get the Enumeration and match against the list of ancestor for the object
        // get rid of this entry in case of no match at all
		while (pasteRelObjTypesEnum.hasMoreElements()) 
		{
            // get the next relationship
            String relation = (String) pasteRelObjTypesEnum.nextElement();
            if (relation != null)
            {
                // get the associated list of object types
                weTypes = (Vector) pasteRelObjTypes.get(relation);
                // if no matching object types, remove the relationship
                if (! (LCAJAppBaseUtils.containsItems(weTypes, ancObjTypes)) )
                {
                    pasteRelObjTypes.remove(relation);
                }
            }
        }
    }
    
    // ------------------------------------------------------------------------
    // execute - special method to handle multi-object paste operation
    // ------------------------------------------------------------------------
    public boolean executeCommand(CATSession sessionObj, ENOVIDataObject dataObj, Hashtable parmTable)
    {
        WSTrace trace = null;
        
        trace = WSTraceMgr.startMethod(TRACE_NAME, "DetachConfirmController::onOK");
        
        // Tracing ends in finally, so it also ends on the early return and on exceptions.
        try
        {
            // first execute the paste by calling superclass
            boolean pasteOK = super.executeCommand(sessionObj, dataObj, parmTable);

            // Cut objects are detached only after the paste succeeds. A failed paste returns false
            // and leaves the clipboard untouched.
            if (pasteOK == false)   // if paste failed, return false
                return false;
            
            // get the set of objects that needs to be cut.
            Vector pasteInfo = LCAClipboardUtils.getClipboardContents(sessionObj);
            int cutCount = 0;
            int cutErrorCount = 0;

            // use the clipboard contents to detach the cut objects from their former parents.
            for (int i = 0; i < pasteInfo.size(); i ++)
            {
                // Entries that came from a copy are skipped; only cut entries are detached.
                LCAClipboardUtils.LCAClipboardEntry clipEntry = (LCAClipboardUtils.LCAClipboardEntry) pasteInfo.elementAt(i);

                // if this is the result from a copy, then we do not detach.
                if (clipEntry.isSimplePasteEntry() == true)
                    continue;

                // Tells the catch block whether this entry's objects were already added to
                // cutCount, so no entry is counted twice.
                boolean counted = false;
                try
                {
                    // OK, now get the parent's data object
                    ENOVIDataObject parentDataObj = LCAJDialogUtils.getDataObject(sessionObj, clipEntry._parentObject.getID());

                    // Pasting back onto the former parent needs no detach, and those objects are
                    // not counted.
                    if (dataObj.getObjectUUID().equals(parentDataObj.getObjectUUID()) == true)
                    {
                        // same object...nothing to detach.
                        trace.println("MAP::::executeCommand on same dataobject");
                        System.out.println("MAP::::executeCommand on same dataobject");
                    }
                    else
                    {
                        // different object
                        trace.println("MAP::::executeCommand on different dataobject");
                        System.out.println("MAP::::executeCommand on different dataobject");

                        // and now we try the "detach" logic
                        Hashtable logicParms = new Hashtable(2);

                        // keep track of the # of objects to detach
                        cutCount += clipEntry._detachObjects.length;
                        // Counted before the detach is attempted, so a failure still shows in the
                        // totals.
                        counted = true;

                        // get the list of fully-qualified UUIDs to detach.
                        logicParms.put(DetachLogicIF.OBJECT_LIST_PARM,
                                       LCAJPortalUtils.getPortalUIDsObjects(sessionObj,
                                                                            clipEntry._detachObjects));
                        logicParms.put(DetachLogicIF.SELECTED_RELATIONSHIP_PARM, clipEntry._relation);

                        // get the former parent object and use it to validate the detach using the logic interface.
                        DetachLogicIF detachLogic = getDetachLogic(parentDataObj);
                        // The detach logic comes from the former parent, not from the paste
                        // target.
                        if (detachLogic.validate(sessionObj, parentDataObj, logicParms) == true)
                        {
                            boolean detachOK = detachLogic.executeCommand(sessionObj, parentDataObj, logicParms);
                            if (detachOK == false)
                                cutErrorCount += clipEntry._detachObjects.length;
                            trace.println("cut/detach logic execution = " + detachOK);
                        }
                        else
                        {
                            trace.println("cut/detach logic validation failed for parms " + logicParms);
                            // A failed validation or execution counts all of the entry's objects
                            // as errors.
                            cutErrorCount += clipEntry._detachObjects.length;
                        }
                    }
                }
                catch (Exception e) 
                {
                    // Any exception marks the whole entry as failed, and the loop goes on with the
                    // next entry.
                    if (!counted)
                        cutCount += clipEntry._detachObjects.length;
                    cutErrorCount += clipEntry._detachObjects.length;
                    e.printStackTrace();
                }
            }
            
            // When no cut objects were detached, no message is pushed and the clipboard keeps its
            // contents.
            if (cutCount > 0)
            {
                // OK..now we adjust the messages that got added to reflect the outcome of the detach/cut operations.
                Vector parmList = new Vector(3);

                // Message parameters are an unused first slot, the succeeded count and the total.
                // For example, 5 cut objects with 2 failures give 3 and 5.
                parmList.addElement("");        /* dummy placeholder */
                parmList.addElement(""+(cutCount - cutErrorCount));
                parmList.addElement(""+cutCount);
                MessageStack.pushMessage("lcaPaste",
                                         "CutCompletionMessage",
                                         parmList, 0, sessionObj, false);
                
                // now set all IDs in the clipboard to the pasted objects.
                Vector newPasteObjs = LCAClipboardUtils.getPasteObjects(sessionObj);
                // After a cut and paste, the clipboard refers to the pasted objects instead of the
                // originals.
                LCAClipboardUtils.setClipboardObjects(sessionObj, (PortalUID[]) newPasteObjs.toArray(new PortalUID[newPasteObjs.size()]), false);
            }
        }
        
        finally
        {
            trace.endMethod();
        }
        
        // Once the paste succeeds, true is returned whatever the detach outcome was.
        return true;
    }
    
    // get the Detach Logic Interface for the given object
    protected DetachLogicIF getDetachLogic(ENOVIDataObject sourceObj)
    {
        DetachLogicIF logic = null;
        
        if (sourceObj != null)
            logic = (DetachLogicIF)sourceObj.getInterface(DetachLogicIF.class);
        
        // DetachLogicImpl is used when the object provides no DetachLogicIF or is null.
        if (logic == null)  // the core provide a default implementation in case no overload code exists.
            logic = new DetachLogicImpl();
        
        return logic;
    }
}
