// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.adapter.AdapterServices (the host can't be had
// here): makes sure the adapters of objects are ready (here: ENOVIA, once the user is logged on), then calls the
// target's OK method back with them, else its KO method with the error, where the target has one.
package com.dassault_systemes.PPRNBregistry.adapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.dassault_systemes.PPRNBbase.exception.CATPPRCtrlError;
import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;

public class AdapterServices {

	public void checkAndInitAdapters(CATDialog dialog, PortalUID[] uids, Object target, String okMethod, String koMethod) {
		for (int i = 0; i < uids.length; i++)
			if (!"ENOVIA".equals(uids[i].getAdapter()))
				return;
		callBack(dialog, uids, PortalUID[].class, target, okMethod, koMethod);
	}

	public void checkAndInitAdapters(CATDialog dialog, String[] adapters, Object target, String okMethod, String koMethod) {
		callBack(dialog, adapters, String[].class, target, okMethod, koMethod);
	}

	private void callBack(CATDialog dialog, Object ids, Class idsType, Object target, String okMethod, String koMethod) {
		boolean ready = dialog != null && LCAJLogonUtils.getLogonToken(dialog.getSession()) != null;
		try {
			if (ready)
				target.getClass().getMethod(okMethod, idsType).invoke(target, ids);
			else {
				Method ko;
				try {
					ko = target.getClass().getMethod(koMethod, idsType, CATPPRCtrlError.class);
				}
				catch (NoSuchMethodException e) {
					return;
				}
				ko.invoke(target, ids, new CATPPRCtrlError("The ENOVIA adapter is not ready: log on first"));
			}
		}
		catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new IllegalStateException(e.getCause());
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no callback " + okMethod + " on " + target.getClass().getName(), e);
		}
	}
}
