/*
 * Helper base for attach commands that follows the relationship chosen in the dialog's relations
 * combo box. On the first customUI call that finds the combo among the sub-pages, it registers
 * onRelationSelected for combo activation. If a relation is already selected at that point, it
 * calls doRelationSelected at once. Each later activation stores the new selection in
 * _selectedRelation and calls doRelationSelected again.
 */
package com.ds.lcajappbase.lcajappcmds.controller.logic.attach;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.ds.lcajappbase.lcajappbase.utils.LCAJAppBaseUtils;

/**
 * Attach command assistance that tracks the relationship selected in the dialog's relationship combo.
 * Subclasses react to the selection in doRelationSelected.
 */
public abstract class RelationshipCmdAssistanceImpl extends AttachCmdAssistanceImpl {

	private final static String TRACE_NAME = "LCAJAppBase.LCAJAppBaseCmds.RelationshipCmdAssistanceImpl";


	protected String _selectedRelation = null;
	protected CATComboBox _relCombo = null;
	
	public void customUI(CATDialog dialog, Object subPages, ENOVIDataObject obj, String mode) {
		// The lookup runs only while the combo is unknown, so the callback is registered once; if
		// the lookup fails, the next call tries again.
		if (_relCombo == null) {
			_relCombo = (CATComboBox)LCAJAppBaseUtils.getDialogAttribute(subPages, "_comboRelations", CATComboBox.class);
			if (_relCombo == null)
				return;
			doCustomUI(dialog, subPages, obj, mode);
		}
		
	}
	
	protected void doCustomUI(CATDialog dialog, Object subPages, ENOVIDataObject obj, String mode) {
		if (_relCombo == null)
			return;
		// The callback is bound by the method name string, so renaming onRelationSelected breaks
		// the hookup.
		_relCombo.addCallback(_relCombo.getComboActivatedNotification(), this, "onRelationSelected", null);
		_selectedRelation = _relCombo.getSelection();
		if (_selectedRelation != null)
			doRelationSelected();
	}
	
	protected abstract void doRelationSelected();
	
	public void onRelationSelected(CATDialog dialog, CATNotification notif, Object subPages) { 
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "RelationshipCmdAssistanceImpl::onRelationSelected");
		try {
			_selectedRelation = ((CATComboBox)dialog).getSelection();
			doRelationSelected();
		} 
		finally {
			trace.endMethod();
		}
	}

	
}
