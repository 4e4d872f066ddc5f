package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSetting;
import com.dassault_systemes.catjsystem.CATXMLNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.UserServices;
import com.dassault_systemes.pprjnavigatorcommonui.pprncuicomponents.homepage.PPRHomePageController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.CATSettingsUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Home page controller whose layout is chosen per context. By default the context is the logon
 * context; admins can also pick any stored layout name from the popup.
 */
public class LCAHomePageController extends PPRHomePageController 
{
	private String      _contextID;
	private CATXMLNode  _xmlDefault;
	private CATFrame    _frmDefault;

    public CATButton   _doLayout;
    public CATLabel    _ctxTitle;
    public CATLabel    _ctxLabel;
    public CATComboBox _ctxPopup;
    public CATButton   _doSearch;

    public LCAHomePageController()
    {
      super();
    }

    public void onCreate(CATDialog dialog, CATNotification notification, Object data) 
    {
       _session = _tabMain.getSession();
       // Keeps the settings and frame from before any context layout is applied;
       // setContextBasedContent and onLayoutReset fall back to these.
       _xmlDefault = getHomepageSettings();
       _frmDefault = _frmDisplay;
       
	   _layoutTableLeft.setSelectionMode(1);
	   _layoutTableLeft.setKeyModel(new HomeletTableModel(_layoutTableLeft, _homeletLists));
	   _layoutTableRight.setSelectionMode (1);
	   _layoutTableRight.setKeyModel(new HomeletTableModel(_layoutTableRight, _homeletLists));

	   // Fills the context popup now, and again after each LOGON_OK hookup notification, so a
	   // later logon refreshes the page.
	   onContextChanged(dialog, notification, data);

       CATHookup.getHookup(_session).addCallback(new LCAHookupNotification(null, "LOGON_OK"),
           this, "onContextChanged", null);
    }

	// Runs the inherited layout handling, then marks the layout as built-in.

    public void onLayout(CATDialog dialog, CATNotification notification, Object data)
    {
       super.onLayout(dialog, notification, data);

       _ctxLabel.setTitle(_ctxLabel.getNLS("Built", null));
    }

    public void onContextSearch(CATDialog dialog, CATNotification notification, Object data)
    {
  	  Hashtable cookie = new Hashtable();
      ENOVILogonToken token = LCAJLogonUtils.getLogonToken(_session);

      if (token != null)
      {
        cookie.put("project", token.getLogonProject());

        String rscName = "rscContextSearch";

        LCAJDialogUtils.stack(dialog, rscName, LCAJDialogUtils.pushDocumentParms(dialog.getSession(), cookie, false));
      }
      else
      {
        LCAJDialogUtils.stack(dialog, "rscContextSearch", dialog.getName());
      }

      // Registered on every search; onContextSearchOK runs when the search dialog posts
      // "onContextSelected".
      CATHookup.getHookup(_session).addCallback(new LCAHookupNotification(null, "onContextSelected"),
          this, "onContextSearchOK", null);
   }

	public void onContextSearchOK(CATDialog dialog, CATNotification notification, Object data)
	{
	  LCAHookupNotification note = (LCAHookupNotification) notification;
	  ENOVIDataObject dataObj = null;
	  String context = null;

	  // Blind cast from the notification object to extract the 'rsrc' object.
	  if (((dataObj = (ENOVIDataObject) note.getObject()) == null) ||
	      ((context = dataObj.getObjectName()) == null))
	  {
		  ;  // Context selection canceled
	  }
	  else
	  {
		  _contextID = context;
		  // Removing before adding keeps the popup free of duplicates when an already listed
		  // context is picked again.
		  _ctxPopup.removeItem(_contextID);
		  _ctxPopup.addItem(_contextID);
		  _ctxPopup.setSelection(_contextID);
	  }

	  // Runs even when the selection was canceled and reapplies the current _contextID. If that is
	  // still null, the popup is reset to "---".
	  setContextBasedContent(_contextID);
	}

	public void onContextChanged(CATDialog dialog, CATNotification notification, Object data)
	{
	  ENOVILogonToken logonToken = LCAJLogonUtils.getLogonToken(_session);

	  // Without a logon token nothing can be read, so only the "Missing" tab is shown.
	  if (logonToken == null)
	  {
        _tabMain.setSelection("Missing");
		return;
	  }
	  else 
        _tabMain.setSelection("Display");

	  boolean isAdmin = UserServices.isAdmin(logonToken);
	  String  loginID = logonToken.getLogonContext();
	  String  item = _ctxPopup.getSelection();

	  // Fetch the set of context-based homepage layout/setting names from
	  // the PLM repository if this is called for the first time

      if (_contextID == null)
      {
        // Add the login ID to the list to provide a list of at least one item

    	_ctxPopup.addItem(loginID);
        _ctxPopup.setSelection(loginID);

		// Only admins get other stored layout names. The list is built only while _contextID is
		// still null, that is, until a context has been set.
		if (isAdmin == true)
		{
		  String[] values = getContextNames(dialog);

		  if (values != null)
		  {
			for (int i = 0; i < values.length; i++)
			{
			  if (loginID.equals(values[i]) == false)
			  {
			    // Only list names containing a '.'
				boolean isValid = (values[i].indexOf('.') > 0);

			    // A name qualifies only with a '.' after its first character, so "a.b" is listed
			    // but ".b" and "ab" are not. The login ID is skipped because it was added above.
			    if (isValid == true)
			      _ctxPopup.addItem(values[i]);
			  }
			}  // for (i in values)
		  }
		}  // if (isAdmin)
      }  // if (_contextID is null)

	  // The popup selection read before the list was filled wins, unless it is empty or the "---"
	  // placeholder; otherwise the login ID is used.
	  if ((item != null) && (item.length() > 0) && (item.equals("---") == false))
		  _contextID = item;
	  else if (loginID != null)
		  _contextID = loginID;

	  setContextBasedContent(_contextID);
	}
	
	public void setContextBasedContent(String context)
	{
	  if (context == null)
	  {
		// Nothing to change at this point
		_ctxPopup.setItems(new String[] { "---" });
		return;
	  }

	  CATXMLNode xmlnode = null;

      ENOVILogonToken logonToken = LCAJLogonUtils.getLogonToken(_session);
      boolean isAdmin = (logonToken != null) && UserServices.isAdmin(logonToken);

      try
      {
        CATSetting setting = new CATSetting(_session.getEnv(), true);
        // A null result means no layout is stored under this context name. That case shows the
        // "Title" label, while a stored layout is labelled "Built".
        byte[] xml = setting.getXML(HOMEPAGE_LAYOUT, context, null);

        if (xml == null)
		{
		  // Fallback to using the default layout
		  xmlnode = _xmlDefault;
		  setHomepageSettings(xmlnode);
		  _ctxLabel.setTitle(_ctxLabel.getNLS("Title", null));
		}
		else
		{
		  ByteArrayInputStream iStream = new ByteArrayInputStream(xml);
		  // The stored bytes are read back as a Java-serialized CATXMLNode. Any read or cast
		  // failure lands in the catch and falls back to the default layout.
		  ObjectInputStream oStream = new ObjectInputStream(iStream);

		  xmlnode = (CATXMLNode) oStream.readObject();
          iStream.close();
		  oStream.close();
		  setHomepageSettings(xmlnode);
		  _ctxLabel.setTitle(_ctxLabel.getNLS("Built", null));
		}
	  }
      catch (Exception e)
      {
        e.printStackTrace();
        // Fallback to using the default layout
        setHomepageSettings(_xmlDefault);
        _ctxLabel.setTitle(_ctxLabel.getNLS("Title", null));
      }

	  // Show/hide visible buttons only if the ModelerUI is run under ADMIN role
	  _doLayout.setVisibility(isAdmin);
	  _doSearch.setVisibility(isAdmin);

	  // Display current active context name on the screen
	  _ctxTitle.setTitle(context);
	  // Non-admins see the context name but cannot switch it.
	  _ctxPopup.setEnable(isAdmin);	
	}

	public String[] getContextNames(CATDialog dialog)
	{
	  CATSetting.CATAttribute[] result;
	  String[] values = null;

      try
      {
        CATSetting setting = new CATSetting(_session.getEnv(), false);

	    if ((result = setting.getAttributes(HOMEPAGE_LAYOUT)) != null)
	    {
		  values = new String[result.length];
			
		  for (int i = 0; i < result.length; i++)
		  {
		    // Returns null when the setting has no attributes or reading fails; callers must
		    // check.
		    values[i] = result[i]._name;
		  }
		}
      }
      catch (Exception e) {e.printStackTrace();}

      return values;
	}

	// Restores the default homelet lists of both layout tables

	public void onLayoutReset(CATDialog dialog, CATNotification notification, Object data)
	{
	  // Refresh all visible homelets in the container for the left frame
	  Vector vLeft = getHomeletContainerKids((CATFrame)_frmDefault.getChild("Left"));
	  // Rebuilt from the frame captured in onCreate, not from the layout currently displayed.
	  _homeletLists.put(_layoutTableLeft, vLeft);

	  // Refresh all visible homelets in the container for the right frame; if any
	  Vector vRight = getHomeletContainerKids((CATFrame)_frmDefault.getChild("Right"));
	  _homeletLists.put(_layoutTableRight, vRight);
	}

	// Saves the current homepage settings for the active context
	
	public void onHomeletUpdate(CATDialog dialog, CATNotification notification, Object data)
	{
	  CATXMLNode xmlnode = getHomepageSettings();

	  if (xmlnode != null)
	  {
		// Nothing is saved until a context is known.
		if (_contextID != null)
		{
	      System.err.println("Context ID for settings is " + _contextID);

		  // Save the settings as a role setting to the PLM repository
		  CATSettingsUtils.setRoleSettingsToRepo(_session, HOMEPAGE_LAYOUT,
		      _contextID, xmlnode);
		}
	  }
	}
}
