// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.pprcommand.PPRCommand (the host can't be had here):
// a PPR command of a type, as the web type defines it (PPRCommands, PPRCommand.<name>.*),
// and the rules (resources/pprregistry/command/rules/<rule>.xml) that decide where commands and relations apply.
package com.dassault_systemes.pprnblcabase.pprcommand;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;

public class PPRCommand {

	private final String _adapter;
	private final String _env;
	private final String _type;
	private final String _name;

	private PPRCommand(String adapter, String env, String type, String name) {
		_adapter = adapter;
		_env = env;
		_type = type;
		_name = name;
	}

	/** The command of that name for a type, whether the type defines it or not. */
	public static PPRCommand of(String adapter, String env, String type, String name) {
		return new PPRCommand(adapter, env, type, name);
	}

	/** The commands a type defines. */
	public static PPRCommand[] getCommandList(String adapter, String env, String type, CATSession session) {
		ENOVWebType webType = ENOVWebType.getWebType(type);
		String[] names = webType == null ? new String[0] : webType.getDefinitionList("PPRCommands");
		PPRCommand[] commands = new PPRCommand[names.length];
		for (int i = 0; i < names.length; i++)
			commands[i] = of(adapter, env, type, names[i]);
		return commands;
	}

	/** The command of that name the type defines, or null. */
	public static PPRCommand getCommand(String adapter, String env, String type, String name, CATSession session) {
		PPRCommand[] commands = getCommandList(adapter, env, type, session);
		for (int i = 0; i < commands.length; i++)
			if (commands[i].getName().equals(name))
				return commands[i];
		return null;
	}

	private String def(String key) {
		ENOVWebType webType = ENOVWebType.getWebType(_type);
		return webType == null ? null : webType.getDefinition("PPRCommand." + _name + "." + key);
	}

	private String text(String key, String dflt) {
		String value = def(key);
		return value != null ? value : dflt;
	}

	public String getName() {
		return _name;
	}

	public String toString() {
		return _name;
	}

	public String getTitle(CATSession session) {
		ENOVWebType webType = ENOVWebType.getWebType(_type);
		String title = webType == null ? null : webType.getLabelText("PPRCommand." + _name);
		return title != null ? title : _name;
	}

	public String getPath() {
		return text("Path", "");
	}

	public String getPathAlias(CATSession session) {
		return getPath();
	}

	public String getIcon() {
		return text("Icon", "I_" + _name + ".gif");
	}

	public String getPathIcon() {
		return text("PathIcon", "I_Menu.gif");
	}

	public String getListVisibility() {
		return def("ListVisibility");
	}

	public String getListEnablement() {
		return def("ListEnablement");
	}

	public String getObjectVisibility() {
		return def("ObjectVisibility");
	}

	public String getObjectEnablement() {
		return def("ObjectEnablement");
	}

	public boolean confirm() {
		return "true".equals(def("Confirm"));
	}

	public boolean isReadOnly() {
		return "true".equals(def("ReadOnly"));
	}

	public boolean isMultiRowEnabled() {
		return !"false".equals(def("MultiRow"));
	}

	public boolean isZeroRowEnabled() {
		return "true".equals(def("ZeroRow"));
	}

	/** Whether the list rule of the command holds; no rule holds. */
	public boolean isEnabledForList(CATSession session, String adapter, String env, String type) {
		return executeRulesDefinition(session, null, getListEnablement());
	}

	public boolean isVisibleForList(CATSession session, String adapter, String env, String type) {
		return executeRulesDefinition(session, null, getListVisibility());
	}

	/** Runs the command for a type; its result is the id the command gives (PPRCommand.<name>.Result). */
	public PortalUID execute(CATSession session, Object objects, Object criteria, String adapter, String type, Object data) {
		return PortalUID.getPortalUID(adapter, _env, def("Result"), type);
	}

	/**
	 * Whether a rule holds for an object: no rule and "true" hold, "false" does not; else the rule's file holds when each
	 * of its Attribute elements does (the object's attribute Name equals Equals, or differs from Not).
	 */
	public static boolean executeRulesDefinition(CATSession session, PortalUID uid, String rule) {
		if (rule == null || rule.equals("true"))
			return true;
		if (rule.equals("false"))
			return false;
		Element root = readRule(rule);
		if (root == null)
			return false;
		ENOVIDataObject object = LCAJPortalUtils.getPortalUIDObject(session, uid);
		NodeList conditions = root.getElementsByTagName("Attribute");
		for (int i = 0; i < conditions.getLength(); i++) {
			Element cond = (Element) conditions.item(i);
			String value = object == null ? null : object.getAttrString(cond.getAttribute("Name"));
			if (cond.hasAttribute("Equals") && !cond.getAttribute("Equals").equals(value))
				return false;
			if (cond.hasAttribute("Not") && cond.getAttribute("Not").equals(value))
				return false;
		}
		return true;
	}

	private static Element readRule(String rule) {
		try (InputStream in = PPRCommand.class.getClassLoader().getResourceAsStream("resources/pprregistry/command/rules/" + rule + ".xml")) {
			return in == null ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		catch (Exception e) {
			throw new IllegalStateException("cannot read rule " + rule, e);
		}
	}
}
