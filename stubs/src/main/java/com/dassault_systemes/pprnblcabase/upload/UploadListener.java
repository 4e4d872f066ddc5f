// Stand-in for the portal's interface com.dassault_systemes.pprnblcabase.upload.UploadListener (the host can't be had
// here): told when a file upload is done.
package com.dassault_systemes.pprnblcabase.upload;

public interface UploadListener {

	void uploadDone();
}
