// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVISettings (the host
// can't be had here): the settings values of a logon.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.catjsystem.CATSession;

public interface ENOVISettings {

	CATSession getCATSessionObject();

	Object removeSettingsValue(String name);
}
