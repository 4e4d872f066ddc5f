// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType (the host
// can't be had here): a web type as the server defines it in docs/javacommon/ENOVWebObject<Type>.properties (its
// parent's definition applies where it says nothing) with its labels in ENOVWebLabels<Type>_en.properties.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebxnodewrapper.enovwxnodewrapper.ENOVXNodeTypeModel;

public class ENOVWebType {

	public static final String DEFINITION_FOLDER = "docs/javacommon/";

	private final String _noun;
	private final Properties _definition;
	private final Properties _labels;
	private final ENOVWebRelationships _rels;

	private ENOVWebType(String noun, Properties definition, Properties labels) {
		_noun = noun;
		_definition = definition;
		_labels = labels;
		_rels = new ENOVWebRelationships(this);
	}

	/** The web type of that name, read once into the type model; null when the server has no such type. */
	public static ENOVWebType getWebType(String noun) {
		if (noun == null)
			return null;
		ENOVWebType type = (ENOVWebType) ENOVXNodeTypeModel.get("WebType." + noun);
		if (type == null) {
			Properties definition = read(DEFINITION_FOLDER + "ENOVWebObject" + noun + ".properties", null);
			if (definition == null)
				return null;
			ENOVWebType parent = getWebType(definition.getProperty("Parent"));
			Properties defaults = parent == null ? null : parent._definition;
			definition = read(DEFINITION_FOLDER + "ENOVWebObject" + noun + ".properties", defaults);
			Properties labels = read(DEFINITION_FOLDER + "ENOVWebLabels" + noun + "_en.properties",
					parent == null ? null : parent._labels);
			type = new ENOVWebType(noun, definition, labels != null ? labels : new Properties(parent == null ? null : parent._labels));
			ENOVXNodeTypeModel.put("WebType." + noun, type);
		}
		return type;
	}

	private static Properties read(String resource, Properties defaults) {
		try (InputStream in = ENOVWebType.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null)
				return null;
			Properties props = new Properties(defaults);
			props.load(in);
			return props;
		}
		catch (IOException e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
	}

	/** A value of the type's definition (its parent's where it has none). */
	public String getDefinition(String key) {
		String value = _definition.getProperty(key);
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	/** A comma separated value of the definition as a list; an empty list when there is none. */
	public String[] getDefinitionList(String key) {
		return split(getDefinition(key));
	}

	static String[] split(String value) {
		Vector items = new Vector();
		if (value != null)
			for (StringTokenizer st = new StringTokenizer(value, ","); st.hasMoreTokens();) {
				String item = st.nextToken().trim();
				if (item.length() > 0)
					items.add(item);
			}
		return (String[]) items.toArray(new String[items.size()]);
	}

	/** A text of the type's labels, or null. */
	public String getLabelText(String key) {
		return _labels.getProperty(key);
	}

	public String getNoun() {
		return _noun;
	}

	public String getParent() {
		return getDefinition("Parent");
	}

	/** The ancestors, nearest first, the type itself included. */
	public String[] getAncList() {
		Vector list = new Vector();
		for (ENOVWebType type = this; type != null; type = getWebType(type.getParent()))
			list.add(type.getNoun());
		return (String[]) list.toArray(new String[list.size()]);
	}

	public boolean isA(String noun) {
		String[] ancestors = getAncList();
		for (int i = 0; i < ancestors.length; i++)
			if (ancestors[i].equals(noun))
				return true;
		return false;
	}

	public String getLabel(CATSession session) {
		String label = getLabelText("Label");
		return label != null ? label : _noun;
	}

	public String getIcon(CATSession session) {
		return getDefinition("Icon");
	}

	public String[] getCreateTypeList() {
		return getDefinitionList("CreateTypes");
	}

	public ENOVWebRelationships getRels() {
		return _rels;
	}

	/** The server command the type runs for an LCA command (usage), or null. */
	public String getCommandName(String usage) {
		return getDefinition("Command." + usage);
	}

	public Enumeration getCommandUsages() {
		Vector usages = new Vector();
		for (Enumeration e = _definition.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("Command.") && getDefinition(key) != null)
				usages.add(key.substring("Command.".length()));
		}
		return usages.elements();
	}

	public String getCreateCommand() {
		return getCommandName("lcacreate");
	}

	public String getTransferCommand() {
		return getCommandName("lcatransfer");
	}

	public String getNameOverrideClass() {
		return getDefinition("NameOverrideClass");
	}

	public String getInterface() {
		return getDefinition("ImplicitInterface");
	}

	/** The interfaces the type names an implementation for. */
	public Vector getSpptdInterfaces() {
		Vector itfs = new Vector();
		for (Enumeration e = _definition.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("Interface."))
				itfs.add(key.substring("Interface.".length()));
		}
		return itfs;
	}

	public String getItfImplClass(String itf) {
		return getDefinition("Interface." + itf);
	}

	/**
	 * The type's implementation of an interface: the class it names, made by its static factory Create<Interface>()
	 * where it has one, else by its public constructor; null when the type names none.
	 */
	public Object getItfImplInst(Class itf, ENOVIDataObject object) {
		String impl = getItfImplClass(itf.getName());
		if (impl == null)
			return null;
		try {
			Class cls = Class.forName(impl);
			try {
				return cls.getMethod("Create" + itf.getSimpleName()).invoke(null);
			}
			catch (NoSuchMethodException e) {
				return cls.newInstance();
			}
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException("type " + _noun + " names " + impl + " for " + itf.getName(), e);
		}
	}
}
