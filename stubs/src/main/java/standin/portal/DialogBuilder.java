// Part of the stand-in of the portal (the host can't be had here): builds a dialog from its view,
// resources/dialog/<name>.XMLDlg on the classpath. The root element names the controller (Controller="<class>");
// each element is a widget: its element name the widget's class (catjdialog's by simple name, others by full name),
// its Name the controller's public field it is bound to, Callback the handler it fires, Visible="false" to hide it.
package standin.portal;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dassault_systemes.catjdialog.CATDialog;

public class DialogBuilder {

	/** the handler each widget fires, as its view wires it */
	private static final Map<CATDialog, String> CALLBACKS = new WeakHashMap<CATDialog, String>();
	/** the controller of each dialog built from a view */
	private static final Map<CATDialog, Object> CONTROLLERS = new WeakHashMap<CATDialog, Object>();

	/** The root element of a dialog's view; null when the project has no view of that name. */
	public static Element load(String resource) {
		InputStream in = DialogBuilder.class.getClassLoader().getResourceAsStream("resources/dialog/" + resource + ".XMLDlg");
		if (in == null)
			return null;
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		catch (Exception e) {
			throw new IllegalStateException("cannot read the view of " + resource, e);
		}
		finally {
			try {
				in.close();
			}
			catch (java.io.IOException e) {
				// read already
			}
		}
	}

	/** Builds the root widget of a view (child of parent, or a root when parent is null) and its widgets, bound to controller. */
	public static CATDialog instanciate(CATDialog parent, String resource, String name, Object controller) {
		Element root = load(resource);
		if (root == null)
			throw new IllegalArgumentException("no dialog view " + resource);
		CATDialog dialog = create(root, parent, name != null ? name : root.getAttribute("Name"));
		dialog.setRoot(parent == null ? null : parent.getSession(), resource);
		configure(dialog, root, controller);
		kids(root, dialog, controller);
		if (controller != null)
			CONTROLLERS.put(dialog, controller);
		return dialog;
	}

	/** Builds the widgets of a view into an existing container (a CATUserDialog), bound to controller. */
	public static CATDialog build(CATDialog container, String resource, Object controller) {
		Element root = load(resource);
		if (root == null)
			throw new IllegalArgumentException("no dialog view " + resource);
		container.setRoot(null, resource);
		kids(root, container, controller);
		return container;
	}

	private static void kids(Element element, CATDialog parent, Object controller) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element e = (Element) n;
			CATDialog widget = create(e, parent, e.getAttribute("Name"));
			configure(widget, e, controller);
			kids(e, widget, controller);
		}
	}

	private static void configure(CATDialog widget, Element e, Object controller) {
		if (e.getAttribute("Callback").length() > 0)
			CALLBACKS.put(widget, e.getAttribute("Callback"));
		if ("false".equals(e.getAttribute("Visible")))
			widget.setVisibility(false);
		String title = widget.getNLS("Title", null);
		if (title != null)
			widget.setTitle(title);
		bind(controller, widget);
	}

	private static CATDialog create(Element e, CATDialog parent, String name) {
		String cls = e.getTagName().indexOf('.') < 0 ? "com.dassault_systemes.catjdialog." + e.getTagName() : e.getTagName();
		try {
			Constructor[] ctors = Class.forName(cls).getConstructors();
			for (int i = 0; i < ctors.length; i++) {
				Class[] types = ctors[i].getParameterTypes();
				if (types.length == 2 && types[1] == String.class && (parent == null || types[0].isInstance(parent)))
					return (CATDialog) ctors[i].newInstance(parent, name);
			}
			throw new IllegalArgumentException("widget class " + cls + " has no (parent, name) constructor");
		}
		catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("cannot build widget " + name + " of class " + cls, ex);
		}
	}

	/** Puts a widget into the controller's public field of the widget's name. */
	private static void bind(Object controller, CATDialog widget) {
		if (controller == null || widget.getName() == null || widget.getName().length() == 0)
			return;
		try {
			Field field = controller.getClass().getField(widget.getName());
			if (!Modifier.isStatic(field.getModifiers()) && field.getType().isInstance(widget))
				field.set(controller, widget);
		}
		catch (NoSuchFieldException e) {
			// a widget the controller does not bind
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The widget of a dialog wired to a handler, or null. */
	public static CATDialog sender(CATDialog root, String handler) {
		if (handler.equals(CALLBACKS.get(root)))
			return root;
		for (java.util.Enumeration e = root.getChildren(); e.hasMoreElements();) {
			CATDialog found = sender((CATDialog) e.nextElement(), handler);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The controller of a dialog built from a view, the given one or one built inside it, that has a handler of that name; or null. */
	public static Object controller(CATDialog root, String handler) {
		Object controller = CONTROLLERS.get(root);
		if (controller != null && handler(controller, handler))
			return controller;
		for (java.util.Enumeration e = root.getChildren(); e.hasMoreElements();) {
			Object found = controller((CATDialog) e.nextElement(), handler);
			if (found != null)
				return found;
		}
		return null;
	}

	private static boolean handler(Object controller, String handler) {
		try {
			controller.getClass().getMethod(handler, CATDialog.class, com.dassault_systemes.catjdialog.CATNotification.class, Object.class);
			return true;
		}
		catch (NoSuchMethodException e) {
			return false;
		}
	}
}
