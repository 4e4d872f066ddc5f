package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAccessType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implementation of the business logic behind the attach-new-from command
 * Class implementing the AttachNewFromLogicIF interface
 */
public class AttachNewFromLogicImpl extends AttachNewLogicImpl implements
		AttachNewFromLogicIF {

	/**
	 * Factory method to create a AttachNewFromLogicIF.
	 * @return AttachNewFromLogicIF
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewFromLogicIF
	 */
	public static AttachNewFromLogicIF CreateAttachNewFromLogicIF() {
		return new AttachNewFromLogicImpl();
	}
	
	
	
	
	public AttachNewFromLogicImpl() {
		super();
		// Set after super() so every helper call made by the inherited logic receives this mode
		// instead of attach-new.
		_mode = ATTACH_NEW_FROM_MODE;
		
	}
	
	
	/* (non-Javadoc)
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewFromLogicIF#getCreateFromTypeDefinition(com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType, com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject, java.lang.String, com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject)
	 */
	public ENOVIType getCreateFromTypeDefinition(ENOVIType type, ENOVIDataObject obj, String relationship, ENOVIDataObject refObj) {
		// Make a proxy
		ENOVAccessType proxy = new ENOVAccessType(type);
		// Only attributes that exist on the proxy and are editable there get defaults from refObj.
		// All others are skipped.
		Enumeration attributes = refObj.getAttributes();
		while (attributes.hasMoreElements()) {
			ENOVIAttribute attribute =(ENOVIAttribute)attributes.nextElement();
			ENOVIAttribute proxyAttr = proxy.getAttribute(attribute.getID());
			if (proxyAttr == null || proxyAttr.isEditable() == false)
				continue;
			setAttrFromObject(proxy, obj, relationship, refObj, attribute);
		}
		return proxy;
	}
	
	/* (non-Javadoc)
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewFromLogicIF#getNewObjectFrom(com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject, com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject)
	 */
	public void getNewObjectFrom(ENOVIDataObject newObj, ENOVIDataObject refObj) {
		// Unlike the proxy path, editability is not checked here. Every attribute that exists on
		// the new object is copied.
		Enumeration attributes = refObj.getAttributes();
		while (attributes.hasMoreElements()) {
			ENOVIAttribute attribute =(ENOVIAttribute)attributes.nextElement();
			ENOVIAttribute newAttr = newObj.getAttribute(attribute.getID());
			if (newAttr == null)
				continue;
			setAttrFromObject(newObj, refObj, newAttr);
		}
	}

	/**
	 * Set the default value in proxy attribute from object attribute
	 * Use the default implementation
	 * @param proxyType		the proxy type
	 * @param obj			the reference object
	 * @param relationship	the current relationship
	 * @param refObj		the object to attach
	 * @param refAttribute	the attribute to set in proxy
	 */
	protected void setAttrFromObject(ENOVAccessType proxyType, ENOVIDataObject obj, String relationship, ENOVIDataObject refObj, ENOVIAttribute refAttribute) {
		// The default value is set first, then the editability hook runs for the same attribute.
		setAttrDftValueFromObject(proxyType, obj, relationship, refObj, refAttribute, refObj.getAttrValue(refAttribute));
		setAttrEditFromObject(proxyType, obj, relationship, refObj, refAttribute);
	}
	
	/**
	 * Set the default value in newObj attribute from object attribute
	 * Uses the from object default value
	 * @param newObj		the new object
	 * @param refObj		the reference object
	 * @param refAttribute	the attribute to set in new object
	 */
	protected void setAttrFromObject(ENOVIDataObject newObj, ENOVIDataObject refObj, ENOVIAttribute refAttribute) {
		Object value = refObj.getAttrValue(refAttribute);
		// A null value leaves the new object's existing value unchanged.
		if (value != null)
			newObj.setAttrValue(refAttribute.getID(), value);
	}
	
	/**
	 * Set the default value in proxy attribute from the given value, if not null
	 * @param proxyType		the proxy type
	 * @param obj			the reference object
	 * @param relationship	the current relationship
	 * @param refObj		the object to attach
	 * @param refAttribute	the attribute to set in proxy
	 * @param value			the value to set
	 */
	protected void setAttrDftValueFromObject(ENOVAccessType proxyType, ENOVIDataObject obj, String relationship, ENOVIDataObject refObj, ENOVIAttribute refAttribute, Object value) {
		// A null value leaves the proxy's default unchanged.
		if (value != null)
			proxyType.setDefaultInternalValue(refAttribute.getID(), value);
	}
	
	/**
	 * Set the attribute editability in proxy attribute from object attribute
	 * Does nothing by default; subclasses may override
	 * @param proxyType		the proxy type
	 * @param obj			the reference object
	 * @param relationship	the current relationship
	 * @param refObj		the object to attach
	 * @param refAttribute	the attribute to set in proxy
	 */
	protected void setAttrEditFromObject(ENOVAccessType proxyType, ENOVIDataObject obj, String relationship, ENOVIDataObject refObj, ENOVIAttribute refAttribute) {
		
	}

	
	/* (non-Javadoc)
	 * @see com.ds.lcajappbase.lcajappcmds.controller.logic.attach.AttachNewFromLogicIF#getTypeSearchList(com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject, java.lang.String, java.lang.String, java.lang.String)
	 */
	public String[] getTypeSearchList(ENOVIDataObject obj,
			String relationship, String relationshipType, String type) {
		// A null relationship yields null, which isEnabled treats as disabled.
		return (relationship == null) ? null :obj.getWebType().getRels().getAttachNewFromTypes(obj, relationship, relationshipType);
	}
	
	public boolean isEnabled(CATSession session, ENOVIDataObject rootObj, Hashtable table) {
		// Call super to test
		String rootRel = (String) table.get(SELECTED_RELATIONSHIP_PARM);
		String type = (String) table.get(SELECTED_RELATIONSHIP_TYPE_PARM);
		String objType = (String) table.get(SELECTED_OBJECT_TYPE_PARM);
		// Enabled only when the attach-new checks pass and the relationship offers types to create
		// from.
		return (super.isEnabled(session, rootObj, table) && getTypeSearchList(rootObj, rootRel, type, objType) != null);
	}
}
