// Stand-in for the portal's class com.dassault_systemes.PPRNBbase.uid.PortalUID (the host can't be had here): the portal's id of an object: adapter,
// environment, type and the object's id in that adapter.
package com.dassault_systemes.PPRNBbase.uid;

public class PortalUID {

	private final String _adapter;
	private final String _env;
	private final String _id;
	private final String _type;

	private PortalUID(String adapter, String env, String id, String type) {
		_adapter = adapter;
		_env = env;
		_id = id;
		_type = type;
	}

	public static PortalUID getPortalUID(String adapter, String env, String id, String type) {
		return new PortalUID(adapter, env, id, type);
	}

	public String getAdapter() {
		return _adapter;
	}

	public String getEnvironment() {
		return _env;
	}

	public String getID() {
		return _id;
	}

	public String getType() {
		return _type;
	}

	/** adapter/environment/type/id, the form PortalUIDServices.convertToUID reads. */
	public String toString() {
		return _adapter + "/" + _env + "/" + _type + "/" + _id;
	}

	public boolean equals(Object other) {
		return other instanceof PortalUID && toString().equals(other.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
}
