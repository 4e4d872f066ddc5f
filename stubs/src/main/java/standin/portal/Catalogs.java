// Part of the stand-in of the portal (the host can't be had here): the message catalogs,
// resources/msgcatalog/<catalog>.CATNls on the classpath, lines of the form  Key = "Text";
package standin.portal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Catalogs {

	private static final Pattern LINE = Pattern.compile("\\s*([^=\\s]+)\\s*=\\s*\"(.*)\"\\s*;\\s*");
	private static final Map<String, Map<String, String>> CATALOGS = new HashMap<String, Map<String, String>>();

	private static synchronized Map<String, String> catalog(String name) {
		Map<String, String> texts = CATALOGS.get(name);
		if (texts == null) {
			texts = new HashMap<String, String>();
			InputStream in = Catalogs.class.getClassLoader().getResourceAsStream("resources/msgcatalog/" + name + ".CATNls");
			if (in != null) {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
					for (String line; (line = reader.readLine()) != null;) {
						Matcher m = LINE.matcher(line);
						if (m.matches())
							texts.put(m.group(1), m.group(2).replace("\\\"", "\""));
					}
				}
				catch (IOException e) {
					throw new IllegalStateException("cannot read catalog " + name, e);
				}
			}
			CATALOGS.put(name, texts);
		}
		return texts;
	}

	/** The text of a key, or null when the catalog has none. */
	public static String get(String catalog, String key) {
		return catalog(catalog).get(key);
	}

	/** The text of a key with {n} replaced by params[n]; catalog.key when the catalog has no text for it. */
	public static String format(String catalog, String key, Object[] params) {
		String text = get(catalog, key);
		if (text == null)
			text = catalog + "." + key;
		for (int i = 0; params != null && i < params.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(params[i]));
		return text;
	}
}
