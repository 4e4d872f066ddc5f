// The start of the stand-in of the portal (the host can't be had here): a console that plays the user of the LCA
// navigator, logged on as the administrator ADMIN until a logon names another person. It reads one action per line
// from standard input and prints what the portal shows:
//   logon <person> [context]              log on as a person of the P&O sample data
//   put <type> <name> [attr=value ...]    store an object straight into the server (test data)
//   relate <name> <relation> <name> ...   relate stored objects straight in the server (test data)
//   list                                  the server's objects
//   select <name> ...                     select objects
//   run <command> [name=value ...]        run a command on the selection; SelectedObjects=a,b names objects,
//                                         Criteria=<type>[:attr=value,...] a query
//   open <dialog> [a=b;c]                 open a dialog by name
//   show                                  the top dialog, the message stack, the status line
//   set <widget> <value>                  set a widget of the top dialog (text, combo item, check box, date)
//   rows <table> <row> ...                select rows of a table of the top dialog (1 is the first, 0 none)
//   fire <handler>                        fire a handler of the top dialog's controller (or of a form built in it)
//   outbox                                the mails the server has sent
//   click <table> <row> <column>          click a cell's link in a table of the top dialog (row 0: the column's
//                                         title, which sorts the table by it)
//   upload <form> <file>                  send a local file through an upload form of the top dialog
//   choose [context]                      choose a context in the portal's context search (none: cancel)
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDateEditor;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATKeyTableModel;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATLongText;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATUploadForm;
import com.dassault_systemes.catjsystem.CATDate;
import com.dassault_systemes.catjsystem.CATUploadServlet;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import standin.client.AttributeDefinition;
import standin.portal.DialogBuilder;
import standin.portal.Portal;
import standin.server.Item;
import standin.server.Server;

public class Console {

	public final Server server;
	public final Portal portal;
	private StringBuilder _out;

	public Console() {
		server = new Server();
		portal = new Portal(server);
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console();
		console.portal.logon("ADMIN", null);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.print("> ");
		System.out.flush();
		for (String line; (line = in.readLine()) != null;) {
			System.out.print(console.exec(line));
			System.out.print("> ");
			System.out.flush();
		}
		System.out.println();
	}

	/** Runs one action and returns what the portal shows. */
	public String exec(String line) {
		_out = new StringBuilder();
		String[] words = line.trim().split("\\s+");
		if (words[0].length() == 0 || words[0].startsWith("#"))
			return "";
		portal.session.clearVolatileProperties();
		try {
			Console.class.getMethod(words[0], String[].class).invoke(this, (Object) words);
		}
		catch (NoSuchMethodException e) {
			println("unknown action " + words[0]);
		}
		catch (java.lang.reflect.InvocationTargetException e) {
			Throwable cause = e.getCause();
			println("error: " + cause);
			if (!(cause instanceof IllegalArgumentException)) {
				StringWriter trace = new StringWriter();
				cause.printStackTrace(new PrintWriter(trace));
				System.err.print(trace);
			}
		}
		catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return _out.toString();
	}

	private void println(String text) {
		_out.append(text).append('\n');
	}

	private static String rest(String[] words, int from) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < words.length; i++)
			sb.append(i > from ? " " : "").append(words[i]);
		return sb.toString();
	}

	private Item item(String name) {
		Item item = server.find(name);
		if (item == null)
			throw new IllegalArgumentException("no object " + name);
		return item;
	}

	private ENOVIDataObject object(String name) {
		return portal.token().read(item(name).uuid);
	}

	public void logon(String[] w) {
		portal.logon(w[1], w.length > 2 ? w[2] : null);
		println("logged on as " + portal.token().getUserId() + " in " + portal.token().getLogonContext());
	}

	public void put(String[] w) {
		if (ENOVWebType.getWebType(w[1]) == null)
			throw new IllegalArgumentException("no web type " + w[1]);
		Map<String, Object> attrs = new LinkedHashMap<String, Object>();
		attrs.put("V_ID", w[2]);
		for (int i = 3; i < w.length; i++) {
			int eq = w[i].indexOf('=');
			attrs.put(w[i].substring(0, eq), new AttributeDefinition(ENOVWebType.getWebType(w[1]), w[i].substring(0, eq)).toValue(w[i].substring(eq + 1)));
		}
		String user = portal.token() == null ? "" : portal.token().getUserId();
		String context = portal.token() == null ? "" : portal.token().getLogonContext();
		println("put " + describe(server.add(w[1], attrs, user, context)));
	}

	public void relate(String[] w) {
		Item from = item(w[1]);
		for (int i = 3; i < w.length; i++)
			from.related(w[2]).add(item(w[i]).uuid);
		println("related " + describe(from));
	}

	public void list(String[] w) {
		for (Item item : server.items())
			println(describe(item));
	}

	private String describe(Item item) {
		StringBuilder sb = new StringBuilder(item.type + " " + item.name() + " (" + item.uuid + ")");
		for (Map.Entry<String, Object> attr : item.attrs.entrySet())
			if (!attr.getKey().equals("V_ID"))
				sb.append(' ').append(attr.getKey()).append('=').append(AttributeDefinition.toText(attr.getValue()));
		for (Map.Entry<String, List<String>> rel : item.relations.entrySet()) {
			if (rel.getValue().isEmpty())
				continue;
			sb.append(" | ").append(rel.getKey()).append(':');
			for (String uuid : rel.getValue())
				sb.append(' ').append(server.get(uuid) == null ? uuid : server.get(uuid).name());
		}
		if (!item.history.isEmpty())
			sb.append(" | history: ").append(item.history);
		return sb.toString();
	}

	public void select(String[] w) {
		PortalUID[] uids = new PortalUID[w.length - 1];
		for (int i = 1; i < w.length; i++)
			uids[i - 1] = PortalUID.getPortalUID("ENOVIA", "default", item(w[i]).uuid, item(w[i]).type);
		portal.select(uids);
		println("selected " + rest(w, 1));
	}

	public void run(String[] w) {
		Hashtable params = new Hashtable();
		for (int i = 2; i < w.length; i++) {
			int eq = w[i].indexOf('=');
			String name = w[i].substring(0, eq), value = w[i].substring(eq + 1);
			if (name.equals("SelectedObjects")) {
				String[] names = value.split(",");
				ENOVIDataObject[] objects = new ENOVIDataObject[names.length];
				for (int j = 0; j < names.length; j++)
					objects[j] = object(names[j]);
				params.put(name, objects);
			}
			else if (name.equals("Criteria"))
				params.put(name, criteria(value));
			else
				params.put(name, value);
		}
		int dialogs = portal.getDialogs().size(), notices = portal.getNotices().size();
		request();
		portal.run(w[1], params);
		println("ran " + w[1] + (portal.getDialogs().size() > dialogs ? ", stacked " + portal.top().name : ""));
		messages();
		for (String notice : portal.getNotices().subList(notices, portal.getNotices().size()))
			println("notice: " + notice);
	}

	/** A criteria of a text type[:attr=value,...]. */
	private static PPRCriteria criteria(String text) {
		int colon = text.indexOf(':');
		Hashtable conditions = new Hashtable();
		if (colon > 0)
			for (String cond : text.substring(colon + 1).split(",")) {
				int eq = cond.indexOf('=');
				conditions.put(cond.substring(0, eq), cond.substring(eq + 1));
			}
		return new PPRCriteria("ENOVIA", "default", colon > 0 ? text.substring(0, colon) : text, conditions);
	}

	public void open(String[] w) {
		request();
		portal.stack(w[1], portal.parse(rest(w, 2)), null);
		println("opened " + portal.top().name);
		messages();
	}

	/** A new request of the user: the message area and the status line start empty. */
	private void request() {
		MessageStack.clearStack(portal.session);
		portal.setStatus("");
	}

	private Portal.Frame top() {
		if (portal.top() == null)
			throw new IllegalArgumentException("no dialog is open");
		return portal.top();
	}

	private CATDialog widget(String name) {
		CATDialog widget = find(top().root, name, true);
		if (widget == null)
			widget = find(top().root, name, false);
		if (widget == null)
			throw new IllegalArgumentException("no widget " + name + " in " + top().name);
		return widget;
	}

	/** The widget of that name, the first shown one when shownOnly. */
	private static CATDialog find(CATDialog widget, String name, boolean shownOnly) {
		if (shownOnly && !widget.getVisibility())
			return null;
		if (name.equals(widget.getName()))
			return widget;
		for (Enumeration e = widget.getChildren(); e.hasMoreElements();) {
			CATDialog found = find((CATDialog) e.nextElement(), name, shownOnly);
			if (found != null)
				return found;
		}
		return null;
	}

	public void show(String[] w) {
		Portal.Frame top = portal.top();
		if (top == null)
			println("no dialog");
		else {
			println("dialog " + top.name + (top.controller == null ? " (portal)" : " (" + top.controller.getClass().getSimpleName() + ")"));
			if (top.controller == null)
				for (Object name : top.params.keySet())
					println("  " + name + " = " + value(top.params.get(name)));
			else
				show(top.root, "  ");
		}
		messages();
	}

	/** The message area and the status line. */
	private void messages() {
		Vector messages = MessageStack.getMessages(portal.session);
		for (int i = 0; i < messages.size(); i++)
			println("message: " + messages.get(i));
		if (portal.getStatus().length() > 0)
			println("status: " + portal.getStatus());
	}

	private String value(Object value) {
		if (value instanceof Object[]) {
			StringBuilder sb = new StringBuilder("[");
			for (Object v : (Object[]) value)
				sb.append(sb.length() > 1 ? ", " : "").append(value(v));
			return sb.append(']').toString();
		}
		if (value instanceof PortalUID) {
			Item item = server.get(((PortalUID) value).getID());
			return item == null ? value.toString() : item.type + " " + item.name();
		}
		if (value instanceof String && server.get((String) value) != null)
			return server.get((String) value).type + " " + server.get((String) value).name();
		return String.valueOf(value);
	}

	private void show(CATDialog widget, String indent) {
		if (!widget.getVisibility())
			return;
		StringBuilder sb = new StringBuilder(indent + widget.getClass().getSimpleName() + " " + widget.getName());
		if (widget.getTitle() != null)
			sb.append(" \"").append(widget.getTitle()).append('"');
		if (!widget.getEnable())
			sb.append(" (off)");
		if (widget instanceof CATDialogBox)
			sb.append(' ').append(((CATDialogBox) widget).describeButtons());
		if (widget instanceof CATTextField)
			sb.append(": ").append(((CATTextField) widget).getText());
		if (widget instanceof CATLongText || widget instanceof CATLabel && ((CATLabel) widget).getImage() != null)
			sb.append(widget instanceof CATLabel ? " image " + ((CATLabel) widget).getImage() : "");
		if (widget instanceof CATCheckBox)
			sb.append(": ").append(((CATCheckBox) widget).getState() ? "[x]" : "[ ]");
		if (widget instanceof CATDateEditor && ((CATDateEditor) widget).getDate() != null)
			sb.append(": ").append(AttributeDefinition.toText(new java.util.Date(((CATDateEditor) widget).getDate().getTime())));
		if (widget instanceof CATTabPage)
			sb.append(": ").append(((CATTabPage) widget).getSelection()).append(" of ").append(java.util.Arrays.toString(((CATTabPage) widget).getTabs()));
		if (widget instanceof CATComboBox) {
			CATComboBox combo = (CATComboBox) widget;
			sb.append(": ").append(combo.getSelection() == null ? "-" : combo.getItemText(combo.getSelection())).append(" of [");
			String[] items = combo.getItemList();
			for (int i = 0; i < items.length; i++)
				sb.append(i > 0 ? ", " : "").append(combo.getItemText(items[i]));
			sb.append(']');
		}
		println(sb.toString());
		if (widget instanceof CATTable)
			showRows((CATTable) widget, indent + "  ");
		for (Enumeration e = widget.getChildren(); e.hasMoreElements();)
			show((CATDialog) e.nextElement(), indent + "  ");
	}

	private void showRows(CATTable table, String indent) {
		CATKeyTableModel model = table.getKeyModel();
		if (model == null)
			return;
		StringBuilder titles = new StringBuilder(indent + "#");
		for (int c = 0; c < model.getColumnCount(); c++)
			titles.append(" | ").append(model.getColumnTitle(c));
		println(titles.toString());
		String[] keys = table.getKeys();
		List<String> selected = java.util.Arrays.asList(table.getSelectedKeys() == null ? new String[0] : table.getSelectedKeys());
		for (int r = 0; r < keys.length; r++) {
			StringBuilder row = new StringBuilder(indent + (r + 1) + (selected.contains(keys[r]) ? "*" : ""));
			for (int c = 0; c < model.getColumnCount(); c++)
				row.append(" | ").append(model.getCell(keys[r], c));
			println(row.toString());
		}
	}

	public void set(String[] w) {
		CATDialog widget = widget(w[1]);
		String value = rest(w, 2);
		if (widget instanceof CATTextField)
			((CATTextField) widget).setText(value);
		else if (widget instanceof CATCheckBox)
			((CATCheckBox) widget).setState(Boolean.parseBoolean(value));
		else if (widget instanceof CATDateEditor)
			((CATDateEditor) widget).setDate(new CATDate(AttributeDefinition.parseDate(value)));
		else if (widget instanceof CATComboBox) {
			CATComboBox combo = (CATComboBox) widget;
			String item = null;
			for (String candidate : combo.getItemList())
				if (candidate.equals(value) || combo.getItemText(candidate).equals(value))
					item = candidate;
			if (item == null)
				throw new IllegalArgumentException(w[1] + " offers no " + value);
			combo.setSelection(item);
		}
		else if (widget instanceof CATTabPage)
			((CATTabPage) widget).setSelection(value);
		else
			throw new IllegalArgumentException(w[1] + " takes no value");
		println("set " + w[1] + " = " + value);
	}

	public void rows(String[] w) {
		CATTable table = (CATTable) widget(w[1]);
		String[] keys = table.getKeys();
		Vector selected = new Vector();
		for (int i = 2; i < w.length; i++) {
			int row = Integer.parseInt(w[i]);
			if (row < 0 || row > keys.length)
				throw new IllegalArgumentException(w[1] + " has no row " + row);
			if (row > 0)
				selected.add(keys[row - 1]);
		}
		table.setSelectedKeys((String[]) selected.toArray(new String[selected.size()]));
		println("selected rows " + rest(w, 2) + " of " + w[1]);
	}

	public void click(String[] w) {
		CATTable table = (CATTable) widget(w[1]);
		int row = Integer.parseInt(w[2]), column = Integer.parseInt(w[3]);
		String[] keys = table.getKeys();
		if (row < 0 || row > keys.length)
			throw new IllegalArgumentException(w[1] + " has no row " + row);
		request();
		if (row == 0)
			table.sortColumn(column, table.getColumnSort() == null || table.getColumnSort()._col != column || !table.getColumnSort()._ascending);
		else
			table.clickCell(keys[row - 1], column);
		println("clicked " + w[1] + " " + row + " " + column + (portal.top() != null && portal.top().root != top(table) ? ", stacked " + portal.top().name : ""));
		messages();
	}

	private static CATDialog top(CATDialog widget) {
		return widget.getParent() == null ? widget : top(widget.getParent());
	}

	public void outbox(String[] w) {
		for (Map<String, String> mail : server.outbox)
			println("mail " + mail.toString().replace("\r\n", " / "));
	}

	/** Sends a local file to the portal's upload servlet under the id of an upload form, as the form does. */
	public void upload(String[] w) throws java.io.IOException {
		Portal.Frame top = top();
		CATUploadForm form = (CATUploadForm) widget(w[1]);
		request();
		CATUploadServlet.upload(form.getID(), new java.io.File(rest(w, 2)));
		println("uploaded " + rest(w, 2) + (portal.getDialogs().contains(top) ? "" : ", closed " + top.name));
		messages();
	}

	public void choose(String[] w) {
		portal.chooseContext(w.length > 1 ? w[1] : null);
		println((w.length > 1 ? "chose " + w[1] : "chose none") + ", closed rscContextSearch");
	}

	public void fire(String[] w) {
		Portal.Frame top = top();
		if (top.controller == null)
			throw new IllegalArgumentException(top.name + " is a portal dialog");
		CATDialog sender = DialogBuilder.sender(top.root, w[1]);
		if (sender == null)
			sender = top.root;
		Object target = DialogBuilder.controller(top.root, w[1]);
		Vector<Portal.Frame> before = new Vector<Portal.Frame>(portal.getDialogs());
		request();
		CATDialog.invoke(target != null ? target : top.controller, w[1], sender, sender.createNotification(), null);
		println("fired " + w[1] + (portal.getDialogs().contains(top) ? "" : ", closed " + top.name)
				+ (portal.top() != null && !before.contains(portal.top()) ? ", stacked " + portal.top().name : ""));
		messages();
	}
}
