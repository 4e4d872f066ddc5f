// Stand-in for the portal's class com.dassault_systemes.catjsystem.CATSetting (the host can't be had here):
// the reference settings, shared by all users, or the user's own settings, which fall back to the reference settings
// for what the user has not set; one properties file per repository in the reference settings folder or the user's
// settings folder (environment values CATReferenceSettingPath and CATUserSettingPath, which the portal sets at logon).
package com.dassault_systemes.catjsystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment;
import com.dassault_systemes.catjsystem.catjsysetting.CATSettingException;

public class CATSetting {

	public static class CATAttribute {
		public String _name;
	}

	private final File _folder;
	private final CATSetting _reference;
	private final Hashtable _repos = new Hashtable();

	public CATSetting(CATEnvironment env, boolean reference) {
		_folder = new File(reference ? env.getValue("CATReferenceSettingPath", "target/settings/reference")
				: env.getValue("CATUserSettingPath", "target/settings/default"));
		_reference = reference ? null : new CATSetting(env, true);
	}

	private Properties repo(String repo) {
		Properties values = (Properties) _repos.get(repo);
		if (values == null) {
			values = _reference == null ? new Properties() : new Properties(_reference.repo(repo));
			File file = new File(_folder, repo + ".CATSettings");
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					values.load(in);
				}
				catch (IOException e) {
					throw new IllegalStateException("cannot read " + file, e);
				}
			}
			_repos.put(repo, values);
		}
		return values;
	}

	public String getString(String repo, String attr, String dflt) throws CATSettingException {
		return repo(repo).getProperty(attr, dflt);
	}

	public boolean getBoolean(String repo, String attr, boolean dflt) {
		String value = repo(repo).getProperty(attr);
		return value == null ? dflt : Boolean.valueOf(value).booleanValue();
	}

	public byte[] getXML(String repo, String attr, byte[] dflt) {
		String value = repo(repo).getProperty(attr);
		return value == null ? dflt : Base64.getDecoder().decode(value);
	}

	public void setString(String repo, String attr, String value, int flags) throws CATSettingException {
		repo(repo).setProperty(attr, value);
	}

	public void setXML(String repo, String attr, byte[] value) {
		repo(repo).setProperty(attr, Base64.getEncoder().encodeToString(value));
	}

	public CATAttribute[] getAttributes(String repo) {
		Vector attrs = new Vector();
		for (Enumeration e = repo(repo).propertyNames(); e.hasMoreElements();) {
			CATAttribute attr = new CATAttribute();
			attr._name = (String) e.nextElement();
			attrs.add(attr);
		}
		return (CATAttribute[]) attrs.toArray(new CATAttribute[attrs.size()]);
	}

	public void saveRepo(String repo) throws CATSettingException {
		File file = new File(_folder, repo + ".CATSettings");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			repo(repo).store(out, repo);
		}
		catch (IOException e) {
			throw new CATSettingException("cannot write " + file, e);
		}
	}
}
