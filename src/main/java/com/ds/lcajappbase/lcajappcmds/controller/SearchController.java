/*
 * Drives a search dialog: it builds the search fields for one object type and turns a submitted
 * query into results. The no-argument constructor is used when the dialog framework creates the
 * controller, while the delegate constructor takes the dialog and session from the delegate.
 * onDocumentChanged checks for a logon token and builds the UI for the "Type" parameter; buildUI
 * records that type in _noun. onSearch either passes the query to the delegate or stacks the
 * "lcaSearchResults" dialog with Noun and Query parameters.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.controller.SearchDelegate;
import com.dassault_systemes.pprnblcabase.notifications.LCASearchNotification;
import com.dassault_systemes.pprnblcabase.view.LCASearchUI;

/**
 * The SearchController class provides the controller logic of the search dialog.
 */
//Class SearchController
public class SearchController extends LCABaseController {
	
	// constants
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.SearchController";
		
	// members
	public CATDialogBox _dlgBoxSearch;
	public LCASearchUI _searchUI;
	/**
	 * Set by buildUI and sent as the Noun parameter by onSearch; it is still null if a search
	 * arrives before buildUI ran.
	 */
	protected String _noun;
	/**
	 * Set only by the delegate constructor; its presence decides which branch onSearch takes.
	 */
	private SearchDelegate _delegate;

	/**
	 * Creates a SearchController object.
	 */
	public SearchController() {
		WSTraceMgr.startMethod(TRACE_NAME, "SearchController::SearchController").endMethod();		
	}


	/**
	 * Creates a SearchController object.
	 */
	public SearchController(SearchDelegate iDelegate) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SearchController::SearchController");
		try {
			_delegate = iDelegate;
			trace.println("iDelegate = "+_delegate);
			// iDelegate must not be null, or this line throws a NullPointerException.
			_dialog = _delegate.getDialog();
			_session = _dialog.getSession();
		}
		finally {
			trace.endMethod();
		}		
	} // end of method SearchController()

	
	public void onCreate(	CATDialog 		iDialog		, 
							CATNotification iNotif		,
							Object 			iData		) {
		init(iDialog, iNotif, iData);
		// Listeners are registered only after init has run for this dialog.
		_searchUI.registerListeners(_dlgBoxSearch);
	}
	
	/**
	 * Builds the search UI for the type given by the "Type" parameter.
	 * 
	 * @param iDialog Built dialog included into the notification sender field.
	 * @param iNotif notification
	 * @param iData Data associated with the notification
	 */
	public void onDocumentChanged(	CATDialog 		iDialog		, 
									CATNotification iNotif		,
									Object 			iData		) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SearchController::onDocumentChanged");
		try {
			init(iDialog, iNotif, iData);
			// ensure that we have a logon token
			if(ensureLogon() == false) {
				return;
			}
			buildUI((String)getParameter("Type"));
		}
		finally {
			trace.endMethod();			
		}		
	}
	
	public void buildUI(String iWebType) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SearchController::buildUI");
		try {
			trace.println("iWebType = "+iWebType);
			// Stored before the lookup, so _noun holds the requested type even when the lookup
			// fails.
			_noun = iWebType;
			ENOVIType type = ENOVTypeFactory.getTypeEngine(getLogonToken()).getType(_noun, ENOVTypeMask.QUERY_MASK);
			// A type unknown for querying leaves the title and fields unchanged.
			if(type == null)
			{
				WSTraceMgr.printError("Failed to get type from: "+_noun);
				return;								
			}
			_dlgBoxSearch.setTitle(type.getAlias());
			_searchUI.buildUI(_noun);
		}
		finally {
			trace.endMethod();
		}				
	}

	public void onSearch(	CATDialog 		iDialog		, 
							CATNotification iNotif		,
							Object 			iData		) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "SearchController::onSearch");
		try {
			trace.println("iNotification = "+iNotif);
			// Notifications that carry no query are ignored.
			if(iNotif instanceof LCASearchNotification == false)
				return;
			ENOVIQuery query = ((LCASearchNotification)iNotif).getQuery();
			if (_delegate != null) {
				_delegate.processQuery(query);
			}
			else {
				// With no delegate, the noun and query are encoded into a parameter string for the
				// results dialog.
				StringBuffer buff = new StringBuffer();
				addParameter("Noun", _noun, buff);
				addParameter("Query", query, buff);
				stack("lcaSearchResults", buff.toString());
			}
		}
		finally {
			trace.endMethod();
		}		
	}	
}
