package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATMenuModel;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.model.ENOVDataPPRTableModel;

/**
 * Table model for ENOVIA data objects that provides no contextual menu.
 */
class PrivateENOVDataPPRTableModel extends ENOVDataPPRTableModel {
	/**
	 * Creates a PrivateENOVDataPPRTableModel object.
	 */
	public PrivateENOVDataPPRTableModel(CATTable iTable,
							String 			iWebType,
							ENOVIDataObject	iOwners[],
							ENOVILogonToken	iToken,
							boolean			iFromSearch) {
		// Every argument is passed on unchanged. Only the contextual menu differs from
		// ENOVDataPPRTableModel.
		super(iTable, iWebType, iOwners, iToken, iFromSearch);
	}	

    /**
	 * This method is called to create a contextual menu at a given
	 * column and row. 
	 * 
     * @param s The column composing the current selected cell.
     * @param row The row composing the current selected cell
     * (the first row has the index 0).
     * @return Always <b>null</b>: no custom menu is available.
     */
   public CATMenuModel getContextualMenu(String s, int row) {
	   return null;
   }		
}
