// Part of the stand-in of the server client API (the host can't be had here): the type engine of a logon, which makes
// new instances of a type and gives a type's definition.
package standin.client;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

public class TypeEngine {

	private final LogonToken _token;

	public TypeEngine(LogonToken token) {
		_token = token;
	}

	/** A new instance of a type, not stored yet, holding the type's default values. */
	public ENOVIDataObject createInstance(String type) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Enumeration e = getType(type, ENOVTypeMask.CREATE_MASK).getAttributes(); e.hasMoreElements();) {
			ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
			if (attr.getDefaultInternalValue() != null)
				values.put(attr.getID(), attr.getDefaultInternalValue());
		}
		return new DataObject(_token, null, type, values);
	}

	public ENOVIType getType(String type, ENOVTypeMask mask) {
		return new TypeDefinition(ENOVWebType.getWebType(type), mask);
	}
}
