// Part of the stand-in of the portal (the host can't be had here): the controller of the portal's create panel
// (view pprCreatePanel). It gives the create widget the view embeds (a PPRAccessWidgetIF) the ENOVIA adapter and the
// type of parameter Type; the widget then shows the create form of that type.
package standin.portal;

import com.dassault_systemes.PPRNBregistry.interfaces.PPRAccessWidgetIF;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;

public class CreatePanel extends LCABaseController {

	public PPRAccessWidgetIF _createWidget;

	public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
		super.onCreate(dialog, notification, data);
		_createWidget.setAdapter("ENOVIA");
		_createWidget.setEnvironment("default");
		_createWidget.setType((String) getParameter("Type"));
	}
}
