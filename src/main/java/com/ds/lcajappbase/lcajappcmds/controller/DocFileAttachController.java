package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATUploadForm;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjsystem.CATUploadServlet;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.VaultUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.upload.UploadListener;
import com.dassault_systemes.pprnblcabase.upload.VaultFileUploader;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.view.AttributesView;

/**
 * This Controller object is responsible for attaching a document with file to the current
 * object.
 * 
 * You can change the following trace constant to
 * LCAJDialog.LCAJdgBase.DocFileAttachController: TRACE
 * LCAJDialog.LCAJdgBase.DocFileAttachController: INFO
 * LCAJDialog.LCAJdgBase.DocFileAttachController: ERROR
 * LCAJDialog.LCAJdgBase.DocFileAttachController: WARNING
 * to get different tracing messages.
 * 
 */
public class DocFileAttachController extends LCABaseDialogController implements UploadListener
{
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.DocFileAttachController";

	/**
	 * DialogBox
	 */
	public CATDialogBox _dialogBox;
	/**
	 * Main Frame
	 */
	public CATFrame _mainFrame;
	
	/**
	 * UploadForm
	 */
	public CATUploadForm _uploadForm;
	/**
	 * FileUpload WebPart
	 */
	public CATWebPartFrame _FileUpload;
	
	/**
	 * Vault Uploader
	 */
	private VaultFileUploader _uploader;
	/**
	 * Attributes View
	 */
	private AttributesView _attrView;
	/**
	 * The Document object being checked in.
	 */
	protected ENOVIDataObject _documentObj;
	/**
	 * The name of the vault to upload the document to
	 */
	private String _vaultName;
	private boolean _bogusFile;
	protected ENOVIDataObject _docRev;
	/**
	 * The object that holds the document and file
	 */
	protected ENOVIDataObject _docFile;
	
	/**
	 * Boolean to indicate if the attach command had failed
	 */
	private boolean _bAttachFailed;

	/**
	 * Constructor for this controller.
	 */
	public DocFileAttachController()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::DocFileAttachController");
		trace.endMethod();
	}

	/**
	 * Handles the onCreate event in the modal dialog.
	 */
	public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iData)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::onCreate");
		super.onCreate(iDialog, iNotification, iData);
		trace.endMethod();
	}

	/**
	 * Initializes the document Controller
	 */
	public void onDocumentChanged(CATDialog iDialog, CATNotification iNotification, Object iData)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::onDocumentChanged");

		try
		{
			super.onDocumentChanged(iDialog, iNotification, iData);

			// The vault name must be read before initUploadView, which passes it to the uploader.
			// On null the dialog is unstacked and the upload view is never built, so _uploader
			// stays null.
			_vaultName = VaultUtilities.getDefaultVaultName();
			// Throw this in a message stack pop up
			if (_vaultName == null)
			{
				trace.printError("Failed to get vault name");

				unstack();
				showStatusMessage(false);
				return;
			}
			trace.println("_vaultName = " + _vaultName);

			// A missing "DocRev" parameter is only traced. The upload view is still built, so a
			// later check-in fails when it reads the object's UUID.
			_documentObj = (ENOVIDataObject) getParameter("DocRev");
			if (_documentObj == null)
			{
				trace.println("documentobject is NULL");
			}
			initUploadView();

		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Handles the onOK event in the modal dialog.
	 */
	public void onOK(CATDialog iDialog, CATNotification iNotification, Object iData)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::onOK");
		trace.endMethod();
	}

	/**
	 * Handles the onCancel event in the modal dialog.
	 */
	public void onCancel(CATDialog iDialog, CATNotification iNotification, Object iData)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::onCancel");

		try
		{
			trace.println("iDialog = " + iDialog);
			trace.println("iNotification = " + iNotification);
			trace.println("iData = " + iData);

			// The DocRevision passed in by the caller is deleted on cancel. Clearing the field
			// keeps a second cancel from deleting it again.
			if (_documentObj != null)
			{
				// This will remove the DocumentRevision
				deleteDocument("DocRevision", _documentObj);
				_documentObj = null;
			}

			// Unregistering stops the servlet from routing further uploads to this controller. The
			// field is cleared even when no uploader was built.
			if (_uploader != null)
			{
				CATUploadServlet.unregister(_uploader);
			}
			_uploader = null;

			unstack();

		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Deletes an Object of type given in the parameter
	 */
	protected void deleteDocument(String iType, ENOVIDataObject iDoc)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::deleteDocument");
		try
		{
			// Failures never reach the caller. A false result pushes messages, and an exception is
			// only traced, so callers cannot tell whether the delete happened.
			ENOVIClientCommand deleteCommand = ENOVCommandFactory.createClientCommand("DocumentDeleteCmd",
					getLogonToken());
			deleteCommand.setParameter("iDocUUID", new ENOVIDataObject[]
			{ iDoc });
			// The flag string is the same for every iType, so it is used for both "DocRevision"
			// and "Document" deletes.
			deleteCommand.setParameter("iFlagstring", "ENOVIA_VPMDocumentRevision");
			deleteCommand.setParameter("iType", iType);

			boolean success = deleteCommand.execute();
			trace.println("doc revision delete ok = " + success);

			if (!success)
			{
				// Pop up an error message but don't stop...
				MessageStack.pushMessages(deleteCommand, _session);
				trace.println("Error: Document Delete failed");
			}
		}
		catch (Exception e)
		{
			trace.printError(e);
		}
		finally
		{
			// this is guaranteed to be executed.
			trace.endMethod();
		}
	}

	/**
	 * Initialize the upload view used to get the filename to upload from the client.
	 */
	protected void initUploadView()
	{

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::initUploadView");
		try
		{
			// Passing this as the listener makes the uploader call uploadDone, and so start the
			// check-in, when the upload finishes.
			_uploader = new VaultFileUploader(this, _documentObj, _vaultName, getLogonToken());

			// The form ID comes from the uploader, which ties what this form posts to the uploader
			// registered with CATUploadServlet below.
			_uploadForm.setID(_uploader.getID(null));

			_uploadForm.setTitle(_dialogBox.getNLS("Upload.Title", "Upload"));
			_FileUpload.setTitle(_dialogBox.getNLS("FileUpload.Title", "FileUpload"));

			CATUploadServlet.register(_uploader);

	
			// Hide the OK button for the first time
			LCAJDialogUtils.hideOKButton(_dialogBox);

		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Returns the mime type for the extension of the given file name,
	 * or "application/octet-stream" if none is known.
	 */
	protected String getMimeType(String name)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::getMimeType");
		try
		{
			try
			{
				// The server runtime property is read only to write it to the trace.
				String wasSvrRuntime = System.getProperty("WASServerRuntime");
				trace.println("WASServerRuntime = " + wasSvrRuntime);

				// lastDot > 0 skips names that start with a dot, such as ".profile", and the
				// length check skips a trailing dot, such as "report.". For "report.pdf", lastDot
				// is 6 and ext is "pdf".
				int lastDot = name.lastIndexOf(".");
				if ((lastDot > 0) && ((lastDot + 1) < name.length()))
				{
					String ext = name.substring(lastDot + 1);
					trace.println("ext = " + ext);
					// The Portal registry is looked up by reflection
					Class portalClass = Class
							.forName("com.dassault_systemes.catweb.base.net.registry.PortalRegistry");
					Object mimetypeObj = portalClass.getMethod("getMIMETypesForExtension",
							new Class[]
							{ String.class }).invoke(null, new Object[]
					{ ext });
					trace.println("mimetypeObj = " + mimetypeObj);
					if (mimetypeObj != null)
					{
						String mimetype = (String) mimetypeObj.getClass().getMethod("getType").invoke(mimetypeObj);
						trace.println("mimetype = " + mimetype);
						if (mimetype != null)
						{
							return mimetype;
						}
						else
						{
							return "application/octet-stream";
						}
					}
					else
					{
						return "application/octet-stream";
					}
				}
				else
				{
					return "application/octet-stream";
				}
			}
			catch (Exception t)
			{
				trace.printError(t);
				return "application/octet-stream";
			}
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * Returns the document type; empty by default.
	 */
	protected String getDocumentType()
	{
		return "";
	}

	/**
	 * Create and check-in the document.
	 * 
	 * @return true if the checkin was successful otherwise false.
	 */
	protected boolean checkInDocument()
	{

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocFileAttachController::checkInDocument");

		try
		{

			long beginTime = System.currentTimeMillis();
			// A null _documentObj makes getObjectUUID throw, and the catch then returns false.
			ENOVIDataObject createObject = ENOVTypeFactory.getTypeEngine(this.getLogonToken()).createInstance("Document");
			ENOVICommand revCommand = ENOVCommandFactory.getCommandEngine(getLogonToken());
			
			revCommand.setCommandName("DocumentCheckInCmd");

			revCommand.setObject(_documentObj.getObjectUUID());
			revCommand.addParameter("object", createObject);

			String fileName = _uploader.getSourceName();
			trace.println("fileName = " + fileName);
			String filePath = _uploader.getSourcePath();
			trace.println("filePath = " + filePath);
			// Uploads that report no source path are recorded with a fixed placeholder path.
			filePath = filePath == null ? "web_client_path" : filePath;
			long fileSize = _uploader.getFileSize();
			trace.println("fileSize = " + fileSize);
			byte[] vaultUUID = _uploader.getVaultDocUUID();
			trace.println("vaultDocUUID = " + vaultUUID);

			// Without a vault document UUID nothing is sent to the server. On this path the
			// DocRevision is not deleted, unlike the failed check-in below.
			if (vaultUUID == null)
			{
				trace.printError("vaultDocUUID is null");
				return false;
			}

			// An empty file is only traced, and the check-in goes ahead with size 0.
			if (fileSize == 0)
			{
				trace.println("File is of size 0KB.");
			}

			createObject.setAttrValue("V_name", fileName);
			createObject.setAttrValue("V_last_ci_name", fileName);
			createObject.setAttrValue("V_last_ci_name", fileName);
			createObject.setAttrValue("V_last_ci_path", filePath);
			createObject.setAttrValue("V_last_ci_host", "web_client");
			createObject.setAttrValue("V_control_code", "1");
			createObject.setAttrValue("V_IsURL", "FALSE");
			createObject.setAttrValue("V_format_type", getMimeType(fileName));
			// The size is stored as a decimal string, so 2048 bytes becomes "2048".
			createObject.setAttrValue("V514_FileSize", String.valueOf(fileSize));

			revCommand.addParameter("V_VaultDoc", vaultUUID);

			revCommand.addParameter("V_VaultName", _vaultName);

			// The checkout fields are left empty because the new document has never been checked
			// out.
			createObject.setAttrValue("V_last_co_name", "");
			createObject.setAttrValue("V_last_co_host", "");
			createObject.setAttrValue("V_last_co_path", "");
			createObject.setAttrValue("V505_SubMimeType", "");
			createObject.setAttrValue("V505_CreationDate", "");
			createObject.setAttrValue("V505_SubMimeType", "");
			createObject.setAttrValue("V505_LastModified", "");

			boolean success = revCommand.execute();
			// The server messages are pushed on both success and failure.
			MessageStack.pushMessages(revCommand, _session);
			trace.println("doc check-in ok = " + success);
			System.out.println("TRACE - server call time" + (System.currentTimeMillis() - beginTime));
			if (success)
			{
				ENOVIDataObject[] retObjects = revCommand.getResults();
				trace.println("retObjects = " + retObjects);

				if ((retObjects == null) || (retObjects.length < 1))
				{
					trace.printError("No results from revision create command");
					return false;
				}

				// Only the first returned object is attached, and any others are ignored.
				_docFile = retObjects[0];

				// Now attach the new object to the current context object
				ENOVIDataObject[] objects =
				{ _docFile };
				// When the attach fails, the newly created Document is deleted so it is not left
				// unattached. When the check-in itself fails, the DocRevision is deleted instead.
				success = runCommand(objects);
				if (success)
				{
					trace.println("success - call from attach is " + success);
				}
				else
				{
					trace.println("failure call from attach is " + success);
					deleteDocument("Document", _docFile);
				}
			}
			else
			{
				// Document document revision object can be deleted.
				deleteDocument("DocRevision", _documentObj);
			}
			// After a successful check-in, this value is the result of the attach.
			return success;

		}
		catch (Exception e)
		{
			trace.printError(e);
			return false;
		}
		finally
		{
			// this is guaranteed to be executed.
			trace.endMethod();
		}
	}

	/**
	 * Execute the relationship command using the passed objects.
	 * 
	 * @return true if the operation was successful otherwise false
	 */
	protected boolean runCommand(ENOVIDataObject[] iObjects)
	{

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "AttachController::runCommand");
		try
		{

			trace.println("iObjects.length = " + iObjects.length);

			String relationship = (String) getParameter("AttachRelation");

			String relType = (String) getParameter("AttachRelationType");
			trace.println("_selectedRelationType=" + relType);

			ENOVIDataObject object = getDataObject(ENOVTypeMask.READ_MASK);

			boolean okToContinue = true;

			// A null relationship or a missing attach command skips the attach. The method then
			// returns false without setting _bAttachFailed or showing a status message.
			String command = relationship == null ? null : object.getWebType().getRels().getAttachServerCommand(
					relationship);

			System.out.println("AttachController.runCommand: " + command);

			okToContinue = (command != null);

			if (okToContinue)
			{

				ENOVIClientCommand attachCommand = ENOVCommandFactory.createClientCommand(command, getLogonToken());
				attachCommand.setParameter("object", object);
				attachCommand.setParameter("AttachList", iObjects);
				attachCommand.setParameter("relationship", relationship);

				// Set the relationship type. Don't do this if it is not being used.
				if ((relType != null) && (relType.length() != 0))
				{
					ENOVIDataObject relObject = ENOVTypeFactory.getTypeEngine(getLogonToken()).createInstance(relType);
					attachCommand.setParameter("relObject", relObject, false);
				}

				// Resetting the flag before executing means doCheckIn sees only this attempt's
				// outcome.
				_bAttachFailed = false;
				okToContinue = attachCommand.execute();

				if (!okToContinue)
				{
					_bAttachFailed = true;

					// Push messages on to the stack for display.
					MessageStack.pushMessages(attachCommand, _session);
				}

				// The attach result is shown here whether it succeeded or not.
				showStatusMessage(okToContinue);

			}
			return okToContinue;
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * performs a checkin of the object then attaches that object to the given parent object.
	 */
	protected void doCheckIn()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentCreateController::doCheckIn");
		try
		{

			boolean success = checkInDocument();
			// if false, show message otherwise unstack window
			if (!success && !_bAttachFailed)
			{
				showStatusMessage(success);
			}

			if (success)
			{
				unstack();
			}
		}
		catch (Exception e)
		{
			WSTraceMgr.printError(e);
		}
		finally
		{
			trace.endMethod();
		}
	}

	/**
	 * doCheckin on done
	 */
	public void uploadDone()
	{
		// This is called by the uploader when the file upload completes.
		doCheckIn();
	}

}
