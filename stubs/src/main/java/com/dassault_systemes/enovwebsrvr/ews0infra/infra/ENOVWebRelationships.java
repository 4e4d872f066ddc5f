// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebRelationships (the host
// can't be had here): the relationships a web type defines (Relationship.<name>.* in its definition).
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.Vector;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class ENOVWebRelationships {

	private final ENOVWebType _type;

	ENOVWebRelationships(ENOVWebType type) {
		_type = type;
	}

	private String get(String rel, String key) {
		return _type.getDefinition("Relationship." + rel + "." + key);
	}

	private String[] list(String rel, String key) {
		return ENOVWebType.split(get(rel, key));
	}

	private String[] relsWith(String key) {
		Vector rels = new Vector();
		String[] names = _type.getDefinitionList("Relationships");
		for (int i = 0; i < names.length; i++)
			if (get(names[i], key) != null)
				rels.add(names[i]);
		return (String[]) rels.toArray(new String[rels.size()]);
	}

	public Vector getRelNames() {
		Vector names = new Vector();
		String[] rels = _type.getDefinitionList("Relationships");
		for (int i = 0; i < rels.length; i++)
			names.add(rels[i]);
		return names;
	}

	public Vector getExposedRelNames() {
		Vector names = getRelNames();
		for (int i = names.size() - 1; i >= 0; i--)
			if ("false".equals(get((String) names.get(i), "Exposed")))
				names.remove(i);
		return names;
	}

	public String getLabel(CATSession session, String rel) {
		String label = _type.getLabelText("Relationship." + rel);
		return label != null ? label : rel;
	}

	/** The label of the relationship for one LCA command (lcaattach, lcadetach ...), else dflt. */
	public String getMethodSpecificLabel(CATSession session, String rel, String method, String dflt) {
		String label = _type.getLabelText("Relationship." + rel + "." + method);
		return label != null ? label : dflt;
	}

	public String getDisplayType(String rel) {
		return get(rel, "DisplayType");
	}

	public String getVisibilityRule(String rel) {
		return get(rel, "VisibilityRule") != null ? get(rel, "VisibilityRule") : "true";
	}

	public boolean isMethod(String rel) {
		return get(rel, "HandlerClass") != null;
	}

	public String getHandlerClass(String rel) {
		return get(rel, "HandlerClass");
	}

	public String getHandlerMethod(String rel) {
		return get(rel, "HandlerMethod");
	}

	public String getRelAttribute(String rel) {
		return get(rel, "Attribute") != null ? get(rel, "Attribute") : rel;
	}

	public String[] getAttachRelationships() {
		return relsWith("AttachCommand");
	}

	public String[] getDetachRelationships() {
		return relsWith("DetachCommand");
	}

	public String getAttachRule(String rel) {
		return get(rel, "AttachRule");
	}

	public String getDetachRule(String rel) {
		return get(rel, "DetachRule");
	}

	public String[] getAttachRelTypes(String rel) {
		return list(rel, "RelTypes");
	}

	/** Whether several objects may be attached at once. */
	public boolean getAttachCardinality(String rel) {
		return !"single".equals(get(rel, "AttachCardinality"));
	}

	public boolean getDetachCardinality(String rel) {
		return !"single".equals(get(rel, "DetachCardinality"));
	}

	public boolean getPasteCardinality(String rel) {
		return get(rel, "PasteCardinality") != null ? !"single".equals(get(rel, "PasteCardinality")) : getAttachCardinality(rel);
	}

	public String getAttachServerCommand(String rel) {
		return get(rel, "AttachCommand");
	}

	public String getAttachNewServerCommand(String rel) {
		return get(rel, "AttachNewCommand");
	}

	public String getDetachServerCommand(String rel) {
		return get(rel, "DetachCommand");
	}

	public String getPasteServerCommand(String rel) {
		return get(rel, "PasteCommand");
	}

	public String[] _internalGetAttachTypes(String rel) {
		return list(rel, "AttachTypes");
	}

	public String[] _internalGetAttachNewTypes(String rel) {
		return get(rel, "AttachNewTypes") != null ? list(rel, "AttachNewTypes") : _internalGetAttachTypes(rel);
	}

	public String[] getAttachTypes(ENOVIDataObject object, String rel, String relType) {
		return _internalGetAttachTypes(rel);
	}

	public String[] getAttachNewTypes(ENOVIDataObject object, String rel, String relType) {
		return _internalGetAttachNewTypes(rel);
	}

	public String[] getAttachNewFromTypes(ENOVIDataObject object, String rel, String relType) {
		return get(rel, "AttachNewFromTypes") != null ? list(rel, "AttachNewFromTypes") : _internalGetAttachNewTypes(rel);
	}

	public String[] getPasteTypes(ENOVIDataObject object, String rel, String relType) {
		return get(rel, "PasteTypes") != null ? list(rel, "PasteTypes") : _internalGetAttachTypes(rel);
	}
}
