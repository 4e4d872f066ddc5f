/*
 * Creates a new document revision on the server, then passes it to the "docFileAttach" dialog
 * together with an attach relation and relation type that subclasses supply through the two
 * abstract getters. execute calls createRevision first, and createRevision stores the created
 * revision in _docRev. execute then reads that field to build the dialog parameter string, so this
 * order of calls is required. If the revision cannot be created, execute shows a status message
 * and returns without stacking any dialog.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcadocfileattach;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * This class implements the Generic LCA document attach action.
 */

public abstract class Generic extends LCABaseCommand
{
    /**
     * Holds the revision returned by the create command's "object" result. execute passes it to
     * the dialog as the DocRev parameter; it is null until createRevision has stored a result.
     */
    protected ENOVIDataObject _docRev = null;

    /**
     * Shared trace category for execute and createRevision; each method opens its own trace under
     * it.
     */
    private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.Generic.lcaDocFileAttach";

    /**
     * The default constructor.
     */
    public Generic ()
    {
        super();
    }

    public void execute ( CATSession catsession )
    {
        // The trace is ended on both exit paths: the early return after a failed create and the
        // normal end after the dialog is stacked.
        WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "Generic.lcadocfileattach::execute");

        boolean hasDocumentReadWriteRight = false;

        // Must run before the parameters are built, because the DocRev parameter comes from
        // _docRev, which createRevision fills.
        if (createRevision(catsession))
        {
            lTrace.println("createRevision is successful");
        }
        else
        {
            lTrace.println("createRevision failed");
            // Passing false reports the failure in the status area. Any messages createRevision
            // pushed to the session are already on the stack by this point.
            showStatusMessage(catsession, false);
            lTrace.endMethod();
            return;
        }

        String relation = getAttachRelation();
        String relationType = getAttachRelationType();
        lTrace.println("relationType=" + relationType);

        // Receives the three parameters in this order: DocRev, AttachRelation, AttachRelationType.
        // The resulting string is the dialog's context.
        StringBuffer stringbuffer = new StringBuffer();

        LCAJDialogUtils.addParameter(catsession, "DocRev", _docRev, stringbuffer, false);
        LCAJDialogUtils.addParameter(catsession, "AttachRelation", relation, stringbuffer, false);
        LCAJDialogUtils.addParameter(catsession, "AttachRelationType", relationType, stringbuffer, false);

        // hasDocumentReadWriteRight is never changed in this method, so the dialog is always
        // stacked with false.
        stackSingleObjectDialog(catsession, "docFileAttach", stringbuffer.toString(), hasDocumentReadWriteRight);
        lTrace.endMethod();
    }

    /**
     * Subclass hooks. Their return values are passed unchanged as the AttachRelation and
     * AttachRelationType parameters.
     */
    abstract public String getAttachRelation ();
    abstract public String getAttachRelationType ();

    /**
     * Returns true only when a logon token exists, the command reports success and the command
     * yields a non-null object. Any exception is traced and turned into false, and the finally
     * block ends the trace on every path.
     */
    protected boolean createRevision ( CATSession catsession )
    {
        WSTrace lTrace = WSTraceMgr.startMethod(TRACE_NAME, "Generic.lcadocfileattach::createRevision");

        try
        {
            ENOVILogonToken logontoken = getLogonToken(catsession);

            if (logontoken == null)
            {
                lTrace.println("ERROR: Logon token is NULL");
                return false;
            }

            // The DocRevision instance built locally by the type engine is the input object handed
            // to the create command.
            ENOVIDataObject object = ENOVTypeFactory.getTypeEngine(logontoken).createInstance("DocRevision");

            String V_Id = "";

            lTrace.println("Setting V_ID to empty for auto gen id ");

            object.setAttrValue("V_ID", V_Id);

            ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("CreateDocRevisionCmd", logontoken);

            command.setParameter("object", object, false);
            command.setParameter("V_type", "");

            boolean ok = command.execute();

            // Messages are pushed before ok is tested, so the command's messages reach the session
            // on failure as well as on success.
            MessageStack.pushMessages(command,catsession);


            lTrace.println("revision create ok = " + ok);

            if (!ok)
                return false;

            // The created revision is read back under the same "object" name that was used as
            // input.
            _docRev = command.getObjectResult("object");

            lTrace.println("_docRev = " + _docRev);

            // The command can report success yet return no object; this case also counts as a
            // failure.
            if (_docRev == null)
            {
                lTrace.printError("No result from revision create command");
                return false;
            }

            return true;
        }
        catch (Exception e)
        {
            lTrace.printError(e);
            return false;
        }
        finally
        {
            lTrace.endMethod();
        }
    }
}
