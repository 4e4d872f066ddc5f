/*
 * Sends an email about the current object by running the server command "SendMailCmd" with the To,
 * CC, subject and message fields plus a text block that ends in a link to the object's ID card.
 * onCreate sets the current command to "lcasendmail" under "ObjectDetailView" unless one is
 * already set. onOK checks only that To is filled; it then runs the command, pushes the command's
 * messages, shows the status and closes the dialog, whether or not the send succeeded.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCAJApplicationUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * The SendMailController class provides the controller logic of the send mail dialog.
 */
//Class SendMailController
public class SendMailController extends LCASingleObjectDialogController
{
	// constants
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.SendMailController";
		
	// members
	public CATTextField _txtTo;
	public CATTextField _txtCC;
	public CATTextField _txtSubject;
	public CATTextField _txtMessage;

	/**
	 * Creates a SendMailController object.
	 */
	public SendMailController() {
		WSTraceMgr.startMethod(TRACE_NAME, "SendMailController::SendMailController").endMethod();		
	} // end of method SendMailController()

	public void onCreate(	CATDialog 		iDialog		, 
							CATNotification iNotif		,
							Object 			iData		) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SendMailController::onCreate");
		try {
			super.onCreate(iDialog, iNotif, iData);
			// An existing current command is kept; the default is set only when none exists.
			if (noCurrentCommand()) {
				setCurrentCommand("ObjectDetailView", "lcasendmail");
			}
		}
		finally {
			trace.endMethod();
		}
	}

	public void onOK(	CATDialog 		iDialog		, 
						CATNotification iNotif		,
						Object 			iData		) {
		// On a failed check the dialog stays open and only the status is shown, with the error
		// already pushed by validate.
		if(validate()) {
			StringBuffer buff = new StringBuffer(512);
			CATSession session = iDialog.getSession();
			buff.append("\r\n");
			// The first line is the object label's title when the label exists, otherwise the
			// object name.
			buff.append((_labelObject != null) ? _labelObject.getTitle() : _dataObj.getObjectName());
			buff.append("\r\n");
			buff.append((String)session.getProperty("HTTP.Server"));
			buff.append(LCAJApplicationUtils.getServletURL(session));			
			// The text ends as <server><servlet path>?Command=lcaIDCardOpen&UUID=<object UUID>,
			// preceded by two CRLF-separated lines.
			buff.append("?Command=");
			buff.append("lcaIDCardOpen");
			buff.append("&UUID=");
			buff.append(getObjectUUID());
			// Despite its name, url holds the whole block, including the leading name line.
			String url = buff.toString();			
			ENOVICommand command = ENOVCommandFactory.getCommandEngine(getLogonToken());
			command.setCommandName("SendMailCmd");
			command.addParameter("fldTo", _txtTo.getText());
			command.addParameter("fldCC", _txtCC.getText());
			command.addParameter("fldSubject", _txtSubject.getText());
			command.addParameter("fldMessage", _txtMessage.getText());
			command.addParameter("fldURL", url);
			boolean ok = command.execute();
			// Messages from the command are pushed whether it succeeded or failed.
			MessageStack.pushMessages(command, _session);			
			showStatusMessage(ok);
			// The dialog is closed after any send attempt, including a failed one.
			unstack();
		}
		else {
			showStatusMessage(false);
		}
	}
	
	protected boolean validate() {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SendMailController::validate");
		try {
			// make sure the user has defined To
			boolean ok = true;
			String to = _txtTo.getText();
			// A null To value, or one made only of whitespace, fails; CC, subject and message are
			// not checked.
			if((to == null) || (to.trim().length() == 0)) {
				ok = false;
				MessageStack.pushErrorMessage("lcaSendMail", "Message.MissingTo", _session, true);
			}		

			return ok;
		}
		finally {
			trace.endMethod();
		}		
	}
	
}
