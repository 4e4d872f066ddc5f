// Part of the stand-in of the server client API (the host can't be had here): the definition of a web type's
// objects (its attributes, from the web type's definition) for one use.
package standin.client;

import java.util.Enumeration;
import java.util.Vector;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;

public class TypeDefinition implements ENOVIType {

	private final ENOVWebType _webType;
	private final ENOVTypeMask _mask;
	private final Vector _attributes = new Vector();

	public TypeDefinition(ENOVWebType webType, ENOVTypeMask mask) {
		if (webType == null)
			throw new IllegalArgumentException("no such web type");
		_webType = webType;
		_mask = mask;
		String[] ids = webType.getDefinitionList("Attributes");
		for (int i = 0; i < ids.length; i++)
			_attributes.add(new AttributeDefinition(webType, ids[i]));
	}

	public ENOVWebType getWebType() {
		return _webType;
	}

	public String getName() {
		return _webType.getDefinition("ServerType");
	}

	public String getAlias() {
		return _webType.getLabel(null);
	}

	public String getModelerName() {
		return _webType.getDefinition("Modeler");
	}

	public String getWebTypeName() {
		return _webType.getNoun();
	}

	public String getQueryDriver() {
		String driver = _webType.getDefinition("QueryDriver");
		return driver != null ? driver : "ENOVIA";
	}

	public Enumeration getAttributes() {
		return _attributes.elements();
	}

	public ENOVIAttribute getAttribute(String id) {
		for (int i = 0; i < _attributes.size(); i++)
			if (((ENOVIAttribute) _attributes.get(i)).getID().equals(id))
				return (ENOVIAttribute) _attributes.get(i);
		return null;
	}
}
