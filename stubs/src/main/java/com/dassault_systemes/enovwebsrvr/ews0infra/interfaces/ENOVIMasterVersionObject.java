// Stand-in for the server client API's interface com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject (the host
// can't be had here): the owner of an object's master and version, where a type has both.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIMasterVersionObject {

	String getObjectOwner(ENOVIDataObject obj);

	String getVersionOwner(ENOVIDataObject obj);

	String getObjectProject(ENOVIDataObject obj);

	String getVersionProject(ENOVIDataObject obj);

	String getObjectOrganization(ENOVIDataObject obj);

	String getVersionOrganization(ENOVIDataObject obj);
}
