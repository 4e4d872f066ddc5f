// Stand-in for the portal's class com.dassault_systemes.catjsystem.CATUtilities (the host can't be had here):
// file searches under the installation folder.
package com.dassault_systemes.catjsystem;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

public class CATUtilities {

	/** Returns the file relPath under rootPath, or null when there is none. */
	public static File searchFile(String rootPath, String relPath) {
		File file = new File(rootPath, relPath);
		return file.exists() ? file : null;
	}

	/** Returns the names, postfix removed, of the files of rootPath/dir whose names end with postfix; null when the folder is missing. */
	public static String[] searchFileNames(String rootPath, String dir, String postfix) {
		String[] names = new File(rootPath, dir).list();
		if (names == null)
			return null;
		Arrays.sort(names);
		Vector found = new Vector();
		for (int i = 0; i < names.length; i++) {
			if (names[i].endsWith(postfix) && new File(new File(rootPath, dir), names[i]).isFile())
				found.add(names[i].substring(0, names[i].length() - postfix.length()));
		}
		return (String[]) found.toArray(new String[found.size()]);
	}
}
