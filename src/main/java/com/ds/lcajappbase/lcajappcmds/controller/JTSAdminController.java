/*
 * Shows the logged-on user, the server host and port, the logon context and the load time of a
 * type-model cache, and lets the user clear that cache. onCreate calls init first, then fills the
 * load-time field, then the three logon fields. onClearCache calls a static clearCache method by
 * reflection, then removes the "ENOVITypeModel" settings value. The cache class is looked up by
 * name at run time, and every failure in these steps is caught and traced or printed rather than
 * thrown to the dialog.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVISettings;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.Date;

public class JTSAdminController extends LCABaseController {

	private static final String TRACE_NAME = "LCAJDialog.JTSAdminController";

	public CATTextField _user;
	public CATTextField _server;
	public CATTextField _logonContext;	
	public CATTextField _loadTime;

	public JTSAdminController()
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,	"JTSAdminController::JTSAdminController");	trace.endMethod();
	}

	/**{@inheritDoc}	 */
	public void onCreate(CATDialog dialog, CATNotification notification,	Object data)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"JTSAdminController::onCreate");
		try
		{
			init(dialog, notification, data);
			initLoadTime();
			initLogonInfo();
		} finally
		{
			trace.endMethod();
		}
	}

	private void initLoadTime()
	{
		try
		{
			// The class is loaded by name, so a missing class raises ClassNotFoundException, which
			// the catch below traces, and the field is left as it was.
			Class classJTS =Class.forName("com.dassault_systemes.enovwebxnodewrapper.enovwxnodewrapper.ENOVXNodeTypeModel");

			Field field = classJTS.getDeclaredField("CACHE_LOAD_TIME");

			// Passing null as the receiver reads a static field; a null date makes format throw,
			// which is also caught.
			Date date = (Date)	field.get(null);

			String sDate = DateFormat.getDateTimeInstance().format(date);

			_loadTime.setText(sDate);

		} catch (Exception ex)
		{
			WSTraceMgr.printError(ex);
		}      
	}

	private void initLogonInfo()
	{
		try
		{
			ENOVILogonToken logon = getLogonToken();
			
			String val = logon != null ?  logon.getUserId() : "<none>";
			_user.setText(val);
			_user.setEnable(false);

			// Host and port are joined with a colon, so host "srv" and port 8080 give "srv:8080".
			val = logon != null ?  logon.getServerHost()+":"+ logon.getServerPort() : "<none>";
			_server.setText(val);
			_server.setEnable(false);

			val = logon != null ?  logon.getLogonContext() : "<none>" ;
			_logonContext.setText(val);
			_logonContext.setEnable(false);

		} catch (Exception ex)
		{
			WSTraceMgr.printError(ex);
		}
		
	}

	
    public void onClearCache(CATDialog dialog,
                             CATNotification notification,
                             Object data)
    {
        try {
            Class[] parametersTypes = new Class[0];
            Class    classJTS    = Class.forName("com.dassault_systemes.enovwebxnodewrapper.enovwxnodewrapper.ENOVXNodeTypeModel");
            Method   clearCache  = classJTS.getDeclaredMethod("clearCache", parametersTypes);
            // The empty parameter-type array selects the no-argument overload, and the null
            // receiver makes this a static call.
            clearCache.invoke(null, (Object[]) null);
            
            ENOVILogonToken token = getLogonToken();
            ENOVISettings   setting = token != null ? token.getSettings() : null;
            if ( setting != null )
            {
                // The settings value is removed only when both a token and its settings exist.
                setting.removeSettingsValue("ENOVITypeModel");
            }           
            
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
    }
}
