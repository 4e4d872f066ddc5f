// Stand-in for the portal's class com.dassault_systemes.catjdialog.CATDialog (the host can't be had here): the base
// of every widget, with its name, parent, children, title, visibility, enablement, texts and callbacks.
package com.dassault_systemes.catjdialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import com.dassault_systemes.catjsystem.CATSession;

import standin.portal.Catalogs;

public class CATDialog {

	protected String _name;
	protected CATDialog _parent;
	protected final Vector _kids = new Vector();
	private final Vector _callbacks = new Vector();
	private boolean _visible = true;
	private boolean _enabled = true;
	private String _title;
	private String _tooltip;
	/** root widgets only: the session and the dialog resource whose catalog holds the texts */
	private CATSession _session;
	private String _resource;

	public CATDialog() {
	}

	public CATDialog(CATDialog parent, String name) {
		_name = name;
		_parent = parent;
		if (parent != null)
			parent._kids.add(this);
	}

	/** The portal gives a root widget its session and the dialog resource it was built from. */
	public void setRoot(CATSession session, String resource) {
		_session = session;
		_resource = resource;
	}

	public String getName() {
		return _name;
	}

	public CATDialog getParent() {
		return _parent;
	}

	public CATSession getSession() {
		return _parent != null && _session == null ? _parent.getSession() : _session;
	}

	/** The dialog resource this widget belongs to: the nearest root's. */
	public String getResource() {
		return _parent != null && _resource == null ? _parent.getResource() : _resource;
	}

	/** A text of the dialog's catalog: key for a root widget, widgetName.key for the others. */
	public String getNLS(String key, String dflt) {
		String resource = getResource();
		String text = null;
		if (resource != null)
			text = Catalogs.get(resource, _resource != null ? key : _name + "." + key);
		return text != null ? text : dflt;
	}

	public void setVisibility(boolean visible) {
		_visible = visible;
	}

	public boolean getVisibility() {
		return _visible;
	}

	public boolean isDisplayed() {
		return _visible && (_parent == null || _parent.isDisplayed());
	}

	/** Brings the widget into view: it and the widgets holding it become visible, a page of a tab page its selected page. */
	public void show() {
		setVisibility(true);
		if (_parent instanceof CATTabPage)
			((CATTabPage) _parent).setSelection(_name);
		if (_parent != null)
			_parent.show();
	}

	public void setEnable(boolean enabled) {
		_enabled = enabled;
	}

	public boolean getEnable() {
		return _enabled;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public String getTitle() {
		return _title;
	}

	public void setTooltip(String tooltip) {
		_tooltip = tooltip;
	}

	public String getTooltip() {
		return _tooltip;
	}

	public CATDialog getChild(String name) {
		for (int i = 0; i < _kids.size(); i++) {
			CATDialog kid = (CATDialog) _kids.get(i);
			if (name.equals(kid._name))
				return kid;
		}
		return null;
	}

	/** A snapshot of the children, so that a child may be destroyed while they are listed. */
	public Enumeration getChildren() {
		return new Vector(_kids).elements();
	}

	public void requestDestruction() {
		if (_parent != null)
			_parent._kids.remove(this);
		_parent = null;
	}

	public void addCallback(CATNotification notification, Object target, String method, Object data) {
		_callbacks.add(new Object[] { notification, target, method, data });
	}

	public void removeCallback(CATNotification notification, Object target, String method, Object data) {
		for (int i = _callbacks.size() - 1; i >= 0; i--) {
			Object[] cb = (Object[]) _callbacks.get(i);
			if (cb[0] == notification && cb[1] == target && cb[2].equals(method))
				_callbacks.remove(i);
		}
	}

	/** The notification the widget sends when the user activates it; null for a widget that sends none. */
	public CATNotification createNotification() {
		return null;
	}

	/** Sends a notification: calls method(sender, notification, data) on each target registered for it. */
	public void sendNotification(CATNotification notification) {
		Vector callbacks = new Vector(_callbacks);
		for (int i = 0; i < callbacks.size(); i++) {
			Object[] cb = (Object[]) callbacks.get(i);
			if (cb[0] == notification)
				invoke(cb[1], (String) cb[2], this, notification, cb[3]);
		}
	}

	/** Calls a handler public void name(CATDialog, CATNotification, Object) by name, as the portal does. */
	public static void invoke(Object target, String name, CATDialog sender, CATNotification notification, Object data) {
		try {
			Method method = target.getClass().getMethod(name, CATDialog.class, CATNotification.class, Object.class);
			method.invoke(target, sender, notification, data);
		}
		catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new IllegalStateException(cause);
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no handler " + name + " on " + target.getClass().getName(), e);
		}
	}

	/** Loads dialog resource dlgName into this widget, binds its widgets to the controller, starts it and returns its root. */
	public CATDialog instanciate(String dlgName, String formName, Object controller) {
		CATDialog form = standin.portal.DialogBuilder.instanciate(this, dlgName, formName, controller);
		if (controller != null)
			standin.portal.Portal.start(controller, form);
		return form;
	}
}
