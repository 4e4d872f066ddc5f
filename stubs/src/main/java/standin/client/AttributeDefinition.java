// Part of the stand-in of the server client API (the host can't be had here): an attribute as a web type defines it
// (Attribute.<id>.Type, .Required, .Editable, .Values, .Default) with its label and value labels.
package standin.client;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;

public class AttributeDefinition implements ENOVIAttribute {

	public static final String DATE_FORMAT = "yyyy-MM-dd";

	private final ENOVWebType _webType;
	private final String _id;
	private final Object _default;

	public AttributeDefinition(ENOVWebType webType, String id) {
		_webType = webType;
		_id = id;
		_default = toValue(def("Default"));
	}

	private AttributeDefinition(AttributeDefinition attr, Object dflt) {
		_webType = attr._webType;
		_id = attr._id;
		_default = dflt;
	}

	/** The same attribute with another default value. */
	public AttributeDefinition withDefault(Object dflt) {
		return new AttributeDefinition(this, dflt);
	}

	private String def(String key) {
		return _webType.getDefinition("Attribute." + _id + "." + key);
	}

	/** A text entered for the attribute as its value: a date for a date attribute, else the text. */
	public Object toValue(String text) {
		return text == null || getType() != ENOVAttributeType.DATE_TYPE ? text : parseDate(text);
	}

	public static java.util.Date parseDate(String text) {
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(text);
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("not a date (" + DATE_FORMAT + "): " + text);
		}
	}

	/** The text of a value of the attribute. */
	public static String toText(Object value) {
		if (value instanceof java.util.Date)
			return new SimpleDateFormat(DATE_FORMAT).format((java.util.Date) value);
		return value == null ? null : value.toString();
	}

	public String getID() {
		return _id;
	}

	public String getName() {
		return _id;
	}

	public String getAlias() {
		String label = _webType.getLabelText("Attribute." + _id);
		return label != null ? label : _id;
	}

	public ENOVAttributeType getType() {
		return ENOVAttributeType.forName(def("Type"));
	}

	public boolean isEditable() {
		return !"false".equals(def("Editable"));
	}

	public boolean isRequired() {
		return "true".equals(def("Required"));
	}

	public boolean valueTranslatable() {
		return def("Values") != null;
	}

	public Object getDefaultInternalValue() {
		return _default;
	}

	/** The text shown for the default value: its label for a value of a list. */
	public Object getDefaultExternalValue() {
		return _default == null ? null : translate(toText(_default));
	}

	public String[] getInternalAuthorizedValues() {
		return _webType.getDefinitionList("Attribute." + _id + ".Values");
	}

	public String[] getAuthorizedValues() {
		String[] values = getInternalAuthorizedValues();
		String[] labels = new String[values.length];
		for (int i = 0; i < values.length; i++)
			labels[i] = translate(values[i]);
		return labels;
	}

	public String[] getInternalHelpValues() {
		return null;
	}

	public String[] getHelpValues() {
		return null;
	}

	/** The label of one of the attribute's values. */
	public String translate(String value) {
		String label = _webType.getLabelText("Attribute." + _id + ".Value." + value);
		return label != null ? label : value;
	}
}
