// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATComboBox (the host can't be had here): a drop-down list of items with one selection.
package com.dassault_systemes.catjdialog;

import java.util.Enumeration;
import java.util.Vector;

public class CATComboBox extends CATDialog {

	private final Vector _items = new Vector();
	private String _selection;
	private CATITranslator _translator;
	private final CATNotification _activated = new CATNotification("ComboActivated");

	public CATComboBox() {
	}

	public CATComboBox(CATDialog parent, String name) {
		super(parent, name);
	}

	public void setItems(String[] items) {
		_items.clear();
		if (items != null)
			for (int i = 0; i < items.length; i++)
				_items.add(items[i]);
		if (!_items.contains(_selection))
			_selection = _items.isEmpty() ? null : (String) _items.get(0);
	}

	public void setItems(Enumeration items) {
		Vector list = new Vector();
		while (items.hasMoreElements())
			list.add(items.nextElement());
		setItems((String[]) list.toArray(new String[list.size()]));
	}

	public void setItemList(String[] items) {
		setItems(items);
	}

	public String[] getItemList() {
		return (String[]) _items.toArray(new String[_items.size()]);
	}

	public int getItemCount() {
		return _items.size();
	}

	public void addItem(String item) {
		_items.add(item);
		if (_selection == null)
			_selection = item;
	}

	public void removeItem(String item) {
		_items.remove(item);
		if (item.equals(_selection))
			_selection = _items.isEmpty() ? null : (String) _items.get(0);
	}

	public void setSelection(String item) {
		if (item == null || _items.contains(item))
			_selection = item;
	}

	public void setSelection(int index) {
		_selection = index >= 0 && index < _items.size() ? (String) _items.get(index) : null;
	}

	public String getSelection() {
		return _selection;
	}

	public void setItemTranslator(CATITranslator translator) {
		_translator = translator;
	}

	public CATITranslator getItemTranslator() {
		return _translator;
	}

	/** The text shown for an item. */
	public String getItemText(String item) {
		return _translator == null ? item : _translator.translate(this, item);
	}

	public CATNotification getComboActivatedNotification() {
		return _activated;
	}
}
