/*
 * Refreshes the selected object in two stages. execute stores the session and asks AdapterServices
 * to check and initialise the adapters for the selected portal UIDs, naming this object's two
 * callbacks as strings. On success, onAfterInitAdaptersOK clears the logon token's cache, runs
 * RefreshCmd on the single selected object and reports the command's messages. If the command
 * succeeds, it also raises an updated notification for the reloaded object. On failure,
 * onAfterInitAdaptersKO shows an error box.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcarefresh;

import com.dassault_systemes.PPRNBbase.exception.CATPPRCtrlError;
import com.dassault_systemes.PPRNBbase.exception.CATPPRWidgetError;
import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBregistry.adapter.AdapterServices;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.CacheManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

/**
 * Implement the Generic LCA Refresh command. This will clear the cache, reload the selected object and
 * notify that it was updated.
 *
 */

public class Generic extends LCABaseCommand
{
    /**
     * Used only by the success callback's trace.
     */
    private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.Generic.Refresh";

    /**
     * Set by execute and read by both callbacks, which receive no session argument of their own.
     */
    protected CATSession _session;

    public Generic ()
    {
        super();
    }

    public void execute ( CATSession session )
    {

        _session = session;

        CATDialog dialog = getActiveDialog(session);

        // The callbacks are named here by string, so renaming either method requires changing
        // these literals too.
        new AdapterServices().checkAndInitAdapters(dialog, getPortalUIDs(session),
                this, "onAfterInitAdaptersOK", "onAfterInitAdaptersKO");

    }


    public void onAfterInitAdaptersKO(PortalUID[] portalUids, CATPPRCtrlError error)
    {
        // A null error produces no message at all.
        if (error == null) return;

        CATPPRWidgetError widgetError = new CATPPRWidgetError(error, "PPRNCUIAccess", "check_error");

        // The adapter of the first UID fills message parameter 1, but only when the array is
        // non-empty and its first entry is non-null.
        if (portalUids != null &&
                portalUids.length > 0 &&
                portalUids[0] != null)
        {
            widgetError.setParameter(1, portalUids[0].getAdapter());
        }

        CATDocumentManager dmanager = CATDocumentManager.getDocumentManager(getActiveDialog(_session));
        // Without a document manager for the active dialog, the error is not shown.
        if (dmanager != null)
            dmanager.errorBox(widgetError, "PPRNCUIAccess", 2);
    }


    public void onAfterInitAdaptersOK(PortalUID[] portalUids)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "Generic.Refresh::execute");
        try
        {
            ENOVILogonToken logontoken = LCAJDialogUtils.getLogonToken(_session);

            // The whole cache of the logon token is cleared, not just the selected object's entry.
            // A null cache manager skips this step.
            CacheManager cache = logontoken.getCacheManager();
            if (cache != null)
                cache.clear();

            // Now execute RefreshCmd to reload the object
            ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("RefreshCmd", logontoken);
            // The UUID comes from the session's single selected object, not from the portalUids
            // argument.
            command.setUUIDParameter("object", getSingleObjectUUID(_session));
            boolean result = command.execute();

            // Messages are processed whether or not the command succeeded, with the result passed
            // along.
            processMessageForCATMessageArea(command, _session, result);

            // The update notification is raised only after a successful refresh.
            if (result)
            {
                ENOVIDataObject object = command.getObjectResult("object");
                raiseObjectUpdatedNotification(_session, object);
            }
        }
        finally
        {
            // Exceptions are not caught here; the finally block only makes sure the trace is
            // ended.
            trace.endMethod();
        }
    }
}
