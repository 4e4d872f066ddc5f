package com.ds.lcajappbase.lcajpnoservices;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * Looks people and their contexts up in the server's P&O data. The patterns take % as a wildcard; an empty pattern
 * matches everything.
 */
public class VpmRscManager {

	/** The server command that lists the (person, context) pairs matching patterns. */
	public static final String QUERY_COMMAND = "VPMQueryPersonContextsCmd";

	/**
	 * @return the rows of the server's answer: person id, first name, last name, project, organization, role; the
	 *         context fields are empty for a person without any context
	 */
	private static String[][] query(String person, String project, String organization, String role, ENOVILogonToken token) {
		ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(QUERY_COMMAND, token);
		cmd.setParameter("person", person == null ? "" : person);
		cmd.setParameter("project", project == null ? "" : project);
		cmd.setParameter("organization", organization == null ? "" : organization);
		cmd.setParameter("role", role == null ? "" : role);
		String[] rows = cmd.execute() ? cmd.getStringResults("rows") : null;
		String[][] fields = new String[rows == null ? 0 : rows.length][];
		for (int i = 0; i < fields.length; i++)
			fields[i] = rows[i].split("\\|", -1);
		return fields;
	}

	private static Person person(String[] row) {
		return new Person(row[0], row[1], row[2]);
	}

	private static boolean hasContext(String[] row) {
		return row[3].length() > 0;
	}

	private static Context[] contexts(Vector rows) {
		Map<String, Context> contexts = new LinkedHashMap<String, Context>();
		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.elementAt(i);
			if (hasContext(row))
				contexts.put(row[3] + "." + row[4] + "." + row[5], new Context(row[3], row[4], row[5]));
		}
		return contexts.values().toArray(new Context[contexts.size()]);
	}

	private static Vector rows(String[][] fields) {
		Vector rows = new Vector();
		for (int i = 0; i < fields.length; i++)
			rows.addElement(fields[i]);
		return rows;
	}

	private static Person[] persons(String[][] rows, boolean withContextOnly) {
		Vector persons = new Vector();
		for (int i = 0; i < rows.length; i++)
			if ((!withContextOnly || hasContext(rows[i])) && !persons.contains(person(rows[i])))
				persons.addElement(person(rows[i]));
		return (Person[]) persons.toArray(new Person[persons.size()]);
	}

	/**
	 * @return the contexts matching the project, organization and role patterns
	 */
	public static Context[] getContexts(String project, String organization, String role, ENOVILogonToken token) {
		return contexts(rows(query("", project, organization, role, token)));
	}

	/**
	 * @return the persons whose id matches the pattern
	 */
	public static Person[] getPersons(String idPattern, ENOVILogonToken token) {
		return persons(query(idPattern, "", "", "", token), false);
	}

	/**
	 * @return each person whose id matches the pattern and who has a context matching the other patterns, with those
	 *         contexts (Person to Context[])
	 */
	public static Hashtable getPersonsAndContexts(String idPattern, String project, String organization, String role, ENOVILogonToken token) {
		String[][] rows = query(idPattern, project, organization, role, token);
		Hashtable byPerson = new Hashtable();
		for (int i = 0; i < rows.length; i++) {
			if (!hasContext(rows[i]))
				continue;
			Vector personRows = (Vector) byPerson.get(person(rows[i]));
			if (personRows == null) {
				personRows = new Vector();
				byPerson.put(person(rows[i]), personRows);
			}
			personRows.addElement(rows[i]);
		}
		Hashtable result = new Hashtable();
		for (java.util.Enumeration e = byPerson.keys(); e.hasMoreElements();) {
			Person person = (Person) e.nextElement();
			result.put(person, contexts((Vector) byPerson.get(person)));
		}
		return result;
	}

	/**
	 * @return the persons who have a context matching the patterns
	 */
	public static Person[] getPersonsByContext(String project, String organization, String role, ENOVILogonToken token) {
		return persons(query("", project, organization, role, token), true);
	}

	/**
	 * @return the contexts of a person; an empty array when the person has none
	 */
	public static Context[] getContextsByPerson(String personId, ENOVILogonToken token) {
		String[][] rows = query(personId, "", "", "", token);
		Vector personRows = new Vector();
		for (int i = 0; i < rows.length; i++)
			if (rows[i][0].equals(personId))
				personRows.addElement(rows[i]);
		return contexts(personRows);
	}
}
