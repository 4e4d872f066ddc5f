// Stand-in for the portal's class com.dassault_systemes.catjsystem.CATXMLNode (the host can't be had here): an XML
// element with its attributes and children, which can be saved as a setting.
package com.dassault_systemes.catjsystem;

import java.io.Reader;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CATXMLNode implements Serializable {

	private final String _name;
	private final Map<String, String> _attrs = new LinkedHashMap<String, String>();
	private final Vector<CATXMLNode> _kids = new Vector<CATXMLNode>();

	public CATXMLNode(String name) {
		_name = name;
	}

	public static CATXMLNode createNode(Reader reader) {
		try {
			return from(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement());
		}
		catch (Exception e) {
			throw new IllegalArgumentException("not an XML document", e);
		}
	}

	private static CATXMLNode from(Element element) {
		CATXMLNode node = new CATXMLNode(element.getTagName());
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			node._attrs.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				node._kids.add(from((Element) n));
		return node;
	}

	public String getName() {
		return _name;
	}

	public String getAttr(String name, String dflt) {
		String value = _attrs.get(name);
		return value != null ? value : dflt;
	}

	public void setAttr(String name, String value) {
		_attrs.put(name, value);
	}

	public Vector<CATXMLNode> getChildren() {
		return _kids;
	}

	public void addChild(CATXMLNode node) {
		_kids.add(node);
	}
}
