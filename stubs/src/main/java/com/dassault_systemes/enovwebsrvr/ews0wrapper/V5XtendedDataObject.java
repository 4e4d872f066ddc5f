// Stand-in for the server client API's class com.dassault_systemes.enovwebsrvr.ews0wrapper.V5XtendedDataObject (the host can't be had
// here): objects of the V5X query driver read again as their own type.
package com.dassault_systemes.enovwebsrvr.ews0wrapper;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.client.LogonToken;

public class V5XtendedDataObject {

	/** The object read again from the server. */
	public static ENOVIDataObject createFrom(ENOVIDataObject object, String webType, ENOVTypeMask mask, ENOVILogonToken token) {
		ENOVIDataObject read = ((LogonToken) token).read(object.getObjectUUID());
		return read != null ? read : object;
	}
}
