// Stand-in for the portal's class com.dassault_systemes.catjsystem.CATUploadServlet (the host can't be had here): the
// servlet an upload form sends a local file to; it hands the file to the uploader registered under the form's id.
package com.dassault_systemes.catjsystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;

import com.dassault_systemes.pprnblcabase.upload.VaultFileUploader;

public class CATUploadServlet {

	private static final Hashtable UPLOADERS = new Hashtable();

	public static void register(VaultFileUploader uploader) {
		UPLOADERS.put(uploader.getID(null), uploader);
	}

	public static void unregister(VaultFileUploader uploader) {
		UPLOADERS.remove(uploader.getID(null));
	}

	/** Receives a file sent under an upload id. */
	public static void upload(String id, File file) throws IOException {
		VaultFileUploader uploader = (VaultFileUploader) UPLOADERS.get(id);
		if (uploader == null)
			throw new IllegalArgumentException("no upload is awaited under " + id);
		uploader.receive(file.getName(), file.getAbsoluteFile().getParent(), Files.readAllBytes(file.toPath()));
	}
}
