// Stand-in for the portal's class com.dassault_systemes.pprnblcabase.upload.VaultFileUploader (the host can't be had
// here): takes the file an upload form sends (through CATUploadServlet), keeps its bytes in the server's vault, and
// tells its listener.
package com.dassault_systemes.pprnblcabase.upload;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import standin.client.LogonToken;
import standin.server.Server;

public class VaultFileUploader {

	private static int _nextId = 1;

	private final UploadListener _listener;
	private final ENOVIDataObject _document;
	private final String _vault;
	private final LogonToken _token;
	private final String _id;
	private String _sourceName;
	private String _sourcePath;
	private long _fileSize;
	private String _vaultDoc;

	public VaultFileUploader(UploadListener listener, ENOVIDataObject document, String vault, ENOVILogonToken token) {
		_listener = listener;
		_document = document;
		_vault = vault;
		_token = (LogonToken) token;
		synchronized (VaultFileUploader.class) {
			_id = "upload" + _nextId++;
		}
	}

	/** The id an upload form sends its file under. */
	public String getID(Object request) {
		return _id;
	}

	/** Keeps an uploaded file in the vault, then tells the listener. */
	public void receive(String name, String path, byte[] content) {
		_sourceName = name;
		_sourcePath = path;
		_fileSize = content.length;
		_vaultDoc = _token.server.newUuid();
		_token.server.vault.put(_vaultDoc, content);
		_listener.uploadDone();
	}

	public String getSourceName() {
		return _sourceName;
	}

	public String getSourcePath() {
		return _sourcePath;
	}

	public long getFileSize() {
		return _fileSize;
	}

	public byte[] getVaultDocUUID() {
		return _vaultDoc == null ? null : Server.bytes(_vaultDoc);
	}
}
