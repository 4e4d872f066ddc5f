/*
 * Command that collects objects and opens the lcaGenerateReport dialog for them. execute keeps the
 * session and asks AdapterServices to initialize adapters for the active portal, naming the
 * success and failure callbacks by string, so those methods must keep their public names and
 * signatures. If there is no Criteria parameter, the adapters are the ones for the command's own
 * portal UIDs. Otherwise they come from the criteria, and the success callback runs the query,
 * caps the result count and stores the resulting UIDs in _parms. Both routes end in multiExecute,
 * which puts the objects in the session property ReportObjects and stacks the dialog.
 */
package com.ds.lcajappbase.lcajappcmds.command.lcaxmlreport;

import com.dassault_systemes.PPRNBbase.exception.CATPPRCtrlError;
import com.dassault_systemes.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.dassault_systemes.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBbase.uid.PortalUIDServices;
import com.dassault_systemes.PPRNBregistry.adapter.AdapterServices;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.pprnblcabase.utils.ReportPrefs;
import com.dassault_systemes.pprnblcabase.utils.pprsearch.PPRQueryResultModelImpl;

public class Generic extends LCABaseCommand {
	public static final String	REPORT_SERVLET = "reporting";
	/**
	 * Set in execute and read by the callbacks and maxObjectsObjectSupported, so those must run
	 * only after execute.
	 */
	CATSession _session = null;
	
	public void execute(CATSession ses) {
		_session = ses;
		CATDialog activePortal = (CATDialog)_session.getProperty("Portal.ActivePortal");
		// When there is no active portal, nothing happens: no adapters are initialized and no
		// dialog opens.
		if(activePortal != null)
		{	
			AdapterServices services = new AdapterServices();
			if(getParameter("Criteria") == null)
				services.checkAndInitAdapters(activePortal, getPortalUIDs(ses),this,"onAfterInitAdaptersOK","onAfterInitAdaptersKO");
			else
			{
				PPRCriteria crit = (PPRCriteria)getParameter("Criteria");
				// Builds one UID from the criteria's adapter, environment and type name, so only
				// the adapter the query needs is initialized.
				PortalUID uid = PortalUID.getPortalUID(crit.getAdapter(), crit.getEnvironment(), "", crit.getTypeName());
				services.checkAndInitAdapters(activePortal, new PortalUID[] {uid},this,"onAfterInitAdaptersOK","onAfterInitAdaptersKO");	
			}
		}
	}
	
	public void onAfterInitAdaptersKO(PortalUID[] ids, CATPPRCtrlError error)
	{
	}
	
	public void onAfterInitAdaptersOK(PortalUID[] ids)
	{
		// Without Criteria this block is skipped and multiExecute works on the objects already
		// chosen for the command.
		if (getParameter("Criteria") != null)
		{
			PPRCriteria crit = (PPRCriteria)getParameter("Criteria");
			try
			{
				PPRQueryResultModelIF model = new PPRQueryResultModelImpl();
				int total =model.getQueryObjectsCount(_session, crit);
				int maxAllowed = maxObjectsObjectSupported();
				// With total 1500 and the default limit 1000, count is 1000 and an error message
				// is pushed; with total 20, count is 20 and no message is shown.
				int count = total>maxAllowed?maxAllowed:total;
				if(total>maxAllowed)
				{
					MessageStack.pushErrorMessage("lcaGenerateReport","Msg.ObjectLimitExceeded",_session,false);
					showStatusMessage(_session, false);
				}

				// Fetches results starting at index 0, count items, so any results past the limit
				// are dropped.
				PPRQueryObjectsIF queryObj = model.getQueryObjects(_session,crit,0,count);
				PortalUID[] uids = new PortalUID[count];
				for(int i=0;i<count;i++)
					uids[i] = PortalUIDServices.convertToUID(queryObj.getObjectID(i));
				_parms.put("PortalUIDs",uids);
			}
			catch(Exception e)
			{
				// On any query failure the status message is shown and the method returns before
				// multiExecute, so no report dialog is stacked.
				e.printStackTrace();
				showStatusMessage(_session, false);
				return;
			}
		}
		multiExecute(_session);
	}
	
	public void multiExecute(CATSession iSession) {
	    iSession.setProperty("ReportObjects", getObjects(iSession));
        stackMultiObjectDialog( iSession, "lcaGenerateReport", false); 
	}	
	
	protected int maxObjectsObjectSupported()
	{
		// The preference string is parsed as an int; if it is null or cannot be parsed (for
		// example "abc"), the result falls back to 1000.
		String number = ReportPrefs.getMaxReportObjects(_session);
	    
		if (number!=null)
	    {
	    	try
	    	{
	    		return new Integer(number).intValue();
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    }
	    return 1000;
	}

    protected boolean stackMultiObjectOneDialog() {
        return true;
    }
}
