// Part of the stand-in of the server client API (the host can't be had here): an object as the client read it from
// the server (or a new instance of a type), with the attribute values the client may change before a command.
package standin.client;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

public class DataObject implements ENOVIDataObject {

	private final LogonToken _token;
	private final String _uuid;
	private final String _type;
	private final Map<String, Object> _values = new LinkedHashMap<String, Object>();

	public DataObject(LogonToken token, String uuid, String type, Map<String, Object> values) {
		_token = token;
		_uuid = uuid;
		_type = type;
		_values.putAll(values);
	}

	public String getObjectUUID() {
		return _uuid;
	}

	public String getObjectType() {
		return _type;
	}

	public String getObjectName() {
		return getAttrString("V_ID");
	}

	public ENOVWebType getWebType() {
		return ENOVWebType.getWebType(_type);
	}

	public ENOVIType getType() {
		return new TypeDefinition(getWebType(), ENOVTypeMask.READ_MASK);
	}

	public ENOVILogonToken getLogonToken() {
		return _token;
	}

	public Enumeration getAttributes() {
		return getType().getAttributes();
	}

	public ENOVIAttribute getAttribute(String id) {
		return getType().getAttribute(id);
	}

	public Object getAttrValue(ENOVIAttribute attribute) {
		return _values.get(attribute.getID());
	}

	public String getAttrString(String id) {
		return AttributeDefinition.toText(_values.get(id));
	}

	public void setAttrValue(String id, Object value) {
		_values.put(id, value);
	}

	/** The values read or set, by attribute id. */
	public Map<String, Object> getValues() {
		return _values;
	}

	public ENOVIDataObject[] getRelatedObjects(String relation) {
		return _uuid == null ? new ENOVIDataObject[0] : _token.readRelated(_uuid, relation);
	}

	public String getRelationshipAlias(String relation) {
		return getWebType().getRels().getLabel(null, relation);
	}

	public Object getInterface(Class itf) {
		return getWebType().getItfImplInst(itf, this);
	}

	public String getItfImplClass(String itfName) {
		return getWebType().getItfImplClass(itfName);
	}

	public boolean equals(Object other) {
		return other instanceof DataObject && _uuid != null && _uuid.equals(((DataObject) other)._uuid);
	}

	public int hashCode() {
		return _uuid == null ? 0 : _uuid.hashCode();
	}

	public String toString() {
		return _type + " " + getObjectName();
	}
}
