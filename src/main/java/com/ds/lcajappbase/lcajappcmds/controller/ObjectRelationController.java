/*
 * Builds the dialog that lists the objects linked to the current object through one relationship.
 * onCreate first runs the base dialog setup, then reads the "Relation" parameter. If it is
 * present, its display alias titles the border frame and the dialog, and a RelObjListViewWidget
 * for that relation is placed in _objRelView. If it is absent, an error is traced and the dialog
 * is left without a list.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCASingleObjectDialogController;
import com.dassault_systemes.pprnblcabase.view.RelObjListViewWidget;

/**
 * Controller for the dialog listing the objects related through a given relationship.
 **/
public class ObjectRelationController extends LCASingleObjectDialogController {
	/**
	 * Trace category used by every WSTraceMgr call in this class.
	 */
	private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.ObjectRelationController";

	public CATDialogBox _dialogBox;
	public CATWebPartFrame _objRelBorder;
	public CATFrame _objRelView;

	/**
	 * Constructor.
	 **/
	public ObjectRelationController() {
		WSTraceMgr.startMethod(TRACE_NAME, "ObjectRelationController::ObjectRelationController").endMethod();
	}

	/**
	 * Called when the Dialog is created.
	 **/
	public void onCreate(CATDialog iSource, CATNotification iEvent, Object iInfo) {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ObjectRelationController::onCreate");

		try {
			// The base setup runs first, before anything below reads _dataObj or getParameter.
			super.onCreate(iSource, iEvent, iInfo);

			String relation = (String) getParameter("Relation");
			trace.println("Relation = " + relation);
			if (relation == null) {
				trace.printError("Missing required parameter \"Relation\"");
				return;
			}
			// The raw relationship name stays the key for the widget; the alias is only used in
			// the titles.
			String alias = _dataObj.getRelationshipAlias(relation);

			// Create our List view
			_objRelBorder.setTitle(alias);
			// For example, object "Part1" with alias "Owner" gives the title "Part1  Owner", with
			// two spaces between.
			_dialogBox.setTitle(_dataObj.getObjectName() + "  " + alias);
			RelObjListViewWidget view = new RelObjListViewWidget(_objRelView, relation);
			_objRelView.setConstraints(view, new GC(0, 1, 1, 1, 1, 1));
			view.initialize(_dataObj, relation);
		} finally {
			// Placed in finally so the trace is closed on the early return and on any exception.
			trace.endMethod();
		}
	}

}
