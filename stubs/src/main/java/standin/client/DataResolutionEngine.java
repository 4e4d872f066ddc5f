// Part of the stand-in of the server client API (the host can't be had here): reads objects by uuid for a logon.
package standin.client;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class DataResolutionEngine {

	private final LogonToken _token;

	public DataResolutionEngine(LogonToken token) {
		_token = token;
	}

	/** The objects of the uuids the server holds, in order. */
	public ENOVIDataObject[] getObjectsFromUUIDs(String[] uuids) {
		java.util.Vector objects = new java.util.Vector();
		for (int i = 0; i < uuids.length; i++) {
			DataObject object = uuids[i] == null ? null : _token.read(uuids[i]);
			if (object != null)
				objects.add(object);
		}
		return (ENOVIDataObject[]) objects.toArray(new ENOVIDataObject[objects.size()]);
	}
}
