// Stand-in for the portal's class com.dassault_systemes.PPRNBregistry.interfaces.PPRAccessWidgetIF (the host can't be had here): a widget the portal embeds for an adapter's type (e.g. its
// create panel).
package com.dassault_systemes.PPRNBregistry.interfaces;

import com.dassault_systemes.PPRNBbase.query.PPRCriteria;
import com.dassault_systemes.PPRNBregistry.action.interfaces.ActionDescription;

public interface PPRAccessWidgetIF {

	void setAdapter(String adapter);

	void setEnvironment(String env);

	void setType(String type);

	void setCriteria(PPRCriteria criteria);

	PPRCriteria getCriteria();

	ActionDescription[] getAccessSupportedActions();
}
