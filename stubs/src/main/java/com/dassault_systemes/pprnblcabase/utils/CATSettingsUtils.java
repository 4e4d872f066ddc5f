// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.utils.CATSettingsUtils (the host can't be had here):
// settings of a role or context kept in the repository.
package com.dassault_systemes.pprnblcabase.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATSetting;
import com.dassault_systemes.catjsystem.CATXMLNode;

public class CATSettingsUtils {

	/** Saves an XML node as the value of attr of a setting. */
	public static void setRoleSettingsToRepo(CATSession session, String setting, String attr, CATXMLNode node) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(node);
			out.close();
			CATSetting settings = new CATSetting(session.getEnv(), true);
			settings.setXML(setting, attr, bytes.toByteArray());
			settings.saveRepo(setting);
		}
		catch (IOException | com.dassault_systemes.catjsystem.catjsysetting.CATSettingException e) {
			throw new IllegalStateException("cannot save setting " + setting, e);
		}
	}
}
