// Part of the stand-in of the portal (the host can't be had here): a user's portal window. It logs on to the server,
// keeps the selection, runs commands on it, stacks dialogs (built from the project's views, else the portal's own
// dialogs, shown as a plain named dialog), and shows the status line and the notifications it was told of.
package standin.portal;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.LCAJPortalUtils;

import org.w3c.dom.Element;

import standin.client.LogonToken;
import standin.client.Query;
import standin.server.Server;

public class Portal {

	/** the session property holding the logon token */
	public static final String TOKEN = "LogonToken";

	/** A dialog on the portal's stack. */
	public static class Frame {
		public final String name;
		public final CATDialog root;
		public final Object controller;
		public final Hashtable params;

		Frame(String name, CATDialog root, Object controller, Hashtable params) {
			this.name = name;
			this.root = root;
			this.controller = controller;
			this.params = params;
		}
	}

	public final Server server;
	public final CATSession session;
	public final CATDialogBox window;
	private PortalUID[] _selection = new PortalUID[0];
	private final Vector<Frame> _dialogs = new Vector<Frame>();
	private String _status = "";
	private final Vector<String> _notices = new Vector<String>();

	public Portal(Server server) {
		this.server = server;
		CATEnvironment env = new CATEnvironment();
		env.setValue("CATInstallPath", installPath());
		session = new CATSession(env);
		session.setProperty("Portal", this);
		session.setProperty("HTTP.Server", "http://" + server.getHost() + ":" + server.getPort());
		window = new CATDialogBox(null, "Portal");
		window.setRoot(session, "Portal");
		session.setProperty("Portal.ActivePortal", window);
	}

	/** The folder on the classpath that holds resources/ and docs/. */
	private static String installPath() {
		URL url = Portal.class.getClassLoader().getResource("resources");
		if (url == null || !"file".equals(url.getProtocol()))
			return ".";
		try {
			return new File(url.toURI()).getParentFile().getPath();
		}
		catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Portal of(CATSession session) {
		return (Portal) session.getProperty("Portal");
	}

	/** Logs a person of the P&O data on in one of their contexts (their first when none is given). */
	public LogonToken logon(String person, String context) {
		if (server.people.getProperty("Person." + person + ".Contexts") == null)
			throw new IllegalArgumentException("no person " + person);
		List<String> contexts = server.contexts(person);
		if (context == null)
			context = contexts.isEmpty() ? "" : contexts.get(0);
		else if (!contexts.contains(context))
			throw new IllegalArgumentException(person + " has no context " + context);
		LogonToken token = new LogonToken(server, person, context, session);
		session.setProperty(TOKEN, token);
		File settings = new File(System.getProperty("lca.settings", "target/settings"));
		session.getEnv().setValue("CATUserSettingPath", new File(settings, person).getPath());
		session.getEnv().setValue("CATReferenceSettingPath", new File(settings, "reference").getPath());
		CATHookup.getHookup(session).send(new LCAHookupNotification(null, "LOGON_OK"));
		return token;
	}

	public LogonToken token() {
		return (LogonToken) session.getProperty(TOKEN);
	}

	public void select(PortalUID[] uids) {
		_selection = uids;
	}

	public PortalUID[] getSelection() {
		return _selection;
	}

	public String getStatus() {
		return _status;
	}

	public void setStatus(String status) {
		_status = status;
	}

	/** Notes a notification the portal was told of (object updated, hookups). */
	public void notice(String text) {
		_notices.add(text);
	}

	public Vector<String> getNotices() {
		return _notices;
	}

	/** Runs a command on the selection: the class the first selected object's web type names for it, else the project's Generic. */
	public void run(String command, Hashtable params) {
		String cls = null;
		if (_selection.length > 0 && ENOVWebType.getWebType(_selection[0].getType()) != null)
			cls = ENOVWebType.getWebType(_selection[0].getType()).getDefinition("LCACommand." + command);
		if (cls == null)
			cls = "com.ds.lcajappbase.lcajappcmds.command." + command + ".Generic";
		LCABaseCommand cmd;
		try {
			cmd = (LCABaseCommand) Class.forName(cls).newInstance();
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no command " + command + " (" + cls + ")", e);
		}
		Hashtable parms = new Hashtable(params);
		parms.put("PortalUIDs", _selection.clone());
		cmd.setParameters(command, parms);
		cmd.execute(session);
	}

	/** The parameters of a dialog from a text a=b;c, a bare name being the session property of that name. */
	public Hashtable parse(String text) {
		Hashtable params = new Hashtable();
		if (text == null)
			return params;
		String[] parts = text.split(";");
		for (int i = 0; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0)
				params.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			else if (parts[i].length() > 0 && session.getProperty(parts[i]) != null)
				params.put(parts[i], session.getProperty(parts[i]));
		}
		return params;
	}

	/**
	 * Stacks a dialog: the project's view of that name with its controller, given its parameters, then onCreate and
	 * onDocumentChanged; else the portal's own dialog of that name, shown with its parameters.
	 */
	public Frame stack(String name, Hashtable params, String document) {
		Element view = DialogBuilder.load(name);
		Object controller = null;
		CATDialog root;
		if (view == null) {
			root = new CATDialogBox(null, name);
			root.setRoot(session, name);
			if (params.get("Query") instanceof Query) // the portal's search results: the objects the query finds
				params.put("Found", LCAJPortalUtils.getPortalUIDs(session, ((Query) params.get("Query")).run(token()).toArray(new ENOVIDataObject[0])));
		}
		else {
			try {
				controller = Class.forName(view.getAttribute("Controller")).newInstance();
			}
			catch (ReflectiveOperationException e) {
				throw new IllegalStateException("dialog " + name + ": no controller " + view.getAttribute("Controller"), e);
			}
			if (controller instanceof LCABaseController)
				((LCABaseController) controller).setParameters(params, document);
			root = DialogBuilder.instanciate(null, name, null, controller);
			root.setRoot(session, name);
		}
		Frame frame = new Frame(name, root, controller, params);
		_dialogs.add(frame);
		if (controller != null)
			start(controller, root);
		return frame;
	}

	/** Runs a controller's onCreate then onDocumentChanged, where it has them. */
	public static void start(Object controller, CATDialog root) {
		String[] handlers = { "onCreate", "onDocumentChanged" };
		for (int i = 0; i < handlers.length; i++) {
			try {
				controller.getClass().getMethod(handlers[i], CATDialog.class, com.dassault_systemes.catjdialog.CATNotification.class, Object.class);
			}
			catch (NoSuchMethodException e) {
				continue;
			}
			CATDialog.invoke(controller, handlers[i], root, null, null);
		}
	}

	/** Removes the dialog of a widget, and those stacked over it. */
	public void unstack(CATDialog widget) {
		CATDialog root = widget;
		while (root != null && root.getParent() != null)
			root = root.getParent();
		for (int i = _dialogs.size() - 1; i >= 0; i--) {
			if (_dialogs.get(i).root == root) {
				while (_dialogs.size() > i)
					_dialogs.remove(_dialogs.size() - 1);
				return;
			}
		}
	}

	/**
	 * The user chooses a context of the P&O data (role.organization.project) in the portal's context search
	 * (rscContextSearch), or none (null) to cancel: the search closes and tells the hookup onContextSelected, its
	 * object the chosen context.
	 */
	public void chooseContext(String context) {
		if (top() == null || !"rscContextSearch".equals(top().name))
			throw new IllegalArgumentException("the context search is not open");
		boolean known = context == null;
		for (String key : server.people.stringPropertyNames())
			if (key.endsWith(".Contexts") && server.contexts(key.substring("Person.".length(), key.length() - ".Contexts".length())).contains(context))
				known = true;
		if (!known)
			throw new IllegalArgumentException("no context " + context);
		unstack(top().root);
		Object chosen = context == null ? null : new standin.client.DataObject(token(), null, null, java.util.Collections.singletonMap("V_ID", (Object) context));
		CATHookup.getHookup(session).send(new LCAHookupNotification(chosen, "onContextSelected"));
	}

	public Frame top() {
		return _dialogs.isEmpty() ? null : _dialogs.lastElement();
	}

	public Vector<Frame> getDialogs() {
		return _dialogs;
	}

	/** The portal's id of an object. */
	public static PortalUID uid(ENOVIDataObject object) {
		return PortalUID.getPortalUID("ENOVIA", "default", object.getObjectUUID(), object.getObjectType());
	}
}
