// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.view.AttributesView (the host can't be had here):
// the form of a type's attributes: one field per attribute (a text field, or a combo
// for a list of values) named after the attribute's id, filled from an object or the type's defaults.
package com.dassault_systemes.pprnblcabase.view;

import java.util.Enumeration;
import java.util.Hashtable;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.utils.LCACATTranslator;

import standin.client.AttributeDefinition;

public class AttributesView {

	private final ENOVIType _type;
	private final ENOVIDataObject _object;
	private final Hashtable _fields = new Hashtable();
	private CATFrame _frame;

	public AttributesView(ENOVIType type, ENOVIDataObject object) {
		_type = type;
		_object = object;
	}

	public AttributesView(ENOVIType type, ENOVIDataObject object, ENOVILogonToken token) {
		this(type, object);
	}

	public AttributesView(ENOVIType type, ENOVILogonToken token) {
		this(type, (ENOVIDataObject) null);
	}

	private String initialText(ENOVIAttribute attr) {
		Object value = _object != null ? _object.getAttrValue(attr) : attr.getDefaultInternalValue();
		return AttributeDefinition.toText(value);
	}

	/** Adds a label and a field for each attribute of the type to the frame. */
	public void renderInFrame(CATFrame frame) {
		_frame = frame;
		int row = 0;
		for (Enumeration e = _type.getAttributes(); e.hasMoreElements(); row++) {
			ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
			CATLabel label = new CATLabel(frame, attr.getID() + "Label");
			label.setTitle(attr.getAlias() + (attr.isRequired() ? " *" : ""));
			frame.setConstraints(label, new GC(0, row, 1, 1, 1, 0));
			CATDialog field;
			String text = initialText(attr);
			if (attr.valueTranslatable()) {
				CATComboBox combo = new CATComboBox(frame, attr.getID());
				combo.setItems(attr.getInternalAuthorizedValues());
				combo.setItemTranslator(new LCACATTranslator(attr.getInternalAuthorizedValues(), attr.getAuthorizedValues(), false));
				combo.setSelection(text);
				field = combo;
			}
			else {
				CATTextField textField = new CATTextField(frame, attr.getID());
				textField.setText(text);
				field = textField;
			}
			field.setEnable(attr.isEditable());
			frame.setConstraints(field, new GC(1, row, 1, 1, 1, 0));
			_fields.put(attr.getID(), field);
		}
	}

	/** The text entered for an attribute; null when the form has no field for it. */
	public String getValue(String id) {
		Object field = _fields.get(id);
		if (field instanceof CATComboBox)
			return ((CATComboBox) field).getSelection();
		return field == null ? null : ((CATTextField) field).getText();
	}

	/** Whether each required attribute has a value and each value fits its attribute; says what is wrong when not. */
	public boolean defaultDataEntryValidation() {
		for (Enumeration e = _type.getAttributes(); e.hasMoreElements();) {
			ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
			String value = getValue(attr.getID());
			if (value == null)
				continue;
			if (attr.isRequired() && value.trim().length() == 0) {
				MessageStack.pushErrorMessage("AttributesView", "Message.MissingRequired", new String[] { attr.getAlias() }, frameSession());
				return false;
			}
			try {
				((AttributeDefinition) attr).toValue(value.trim().length() == 0 ? null : value.trim());
			}
			catch (IllegalArgumentException ex) {
				MessageStack.pushErrorMessage("AttributesView", "Message.InvalidValue", new String[] { attr.getAlias(), value }, frameSession());
				return false;
			}
		}
		return true;
	}

	private com.dassault_systemes.catjsystem.CATSession frameSession() {
		return _frame.getSession();
	}

	/** Sets the object's editable attributes to the values entered. */
	public void updateDataObject(ENOVIDataObject object) {
		for (Enumeration e = _type.getAttributes(); e.hasMoreElements();) {
			ENOVIAttribute attr = (ENOVIAttribute) e.nextElement();
			String value = getValue(attr.getID());
			if (value != null && attr.isEditable())
				object.setAttrValue(attr.getID(), ((AttributeDefinition) attr).toValue(value.trim().length() == 0 ? null : value.trim()));
		}
	}

	public void updateDataObject(ENOVIDataObject object, ENOVIType type) {
		updateDataObject(object);
	}
}
