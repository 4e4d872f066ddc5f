/*
 * Shows one web type in a dialog view and lets the user move on to related types, runtime files
 * and command rules. On a document change the ENOVIA adapter is checked first, and the callback
 * named for success then works out the web type name from the view parameters or the document
 * string. It loads the web type and, when a real type mapping exists, the matching ENOVIA type.
 * buildUI then fills each section from that shared state: basic data, runtime property files, PPR
 * commands, relationships (one WebTypeRelationView each), command usages and interfaces. Type
 * links in these sections call back onStackWebType, which opens a view of the clicked type.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBregistry.action.model.ActionMenuModel;
import com.dassault_systemes.PPRNBregistry.action.model.TypeActionMenuModel;
import com.dassault_systemes.PPRNBregistry.adapter.AdapterServices;
import com.dassault_systemes.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.dassault_systemes.catjdialog.CATCellActionNotification;
import com.dassault_systemes.catjdialog.CATCellSelection;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATLink;
import com.dassault_systemes.catjdialog.CATLongText;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATToolbar;
import com.dassault_systemes.catjdialog.CATUserDialog;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATSetting;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebRelationships;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebTypeMapper;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommand;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRCommandPackage;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import java.io.File;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Implements the controller class for the Web Type view.
 */
public class WebTypeController extends LCABaseController
{
  /**
   * Trace category used by every method here, including the nested classes, so all their trace
   * output shares one name.
   */
  private static final String TRACE_NAME =
			  				"LCAJAppBase.LCAJAppBaseCmds.WebTypeController";

//////////// Dialog controls //////////////////////////////////////////////////
   public CATDialogBox _dialogBox;
   public CATFrame _mainFrame;
   public CATLabel _lblWebTypeName;
   public CATLabel _lblBigWebTypeImage;
   public CATLabel _lblWebTypeAlias;
   public CATLabel _lblWebTypeMapping;
   public CATLabel _lblENOVIType;
   public CATLabel _lblENOVITypeAlias;
   public CATLink _lnkParent;
   public CATFrame _frmCreateTypes;
   public CATFrame _frmRTV;
   public CATLink _lnkENOVWebObjectFile;
   public CATLink _lnkENOVWebLabelsFile;
   public CATToolbar _tlbDemoToolbar;
   public CATTable _tblPPRCommands;
   public CATComboBox _cmbCmdImpl;
   public CATLabel _lblCmdImpl;
   public CATFrame _frmCmdPkgPrefix;
   public CATFrame _frmRel;
   public CATFrame _frmCmd;
   public CATLongText _ltxNameExitLabel;
   public CATLongText _ltxImplicitItfField;
   public CATFrame _frmItf;

   /**
    * Only opens and closes a trace entry; the view has no state until onAfterInitAdaptersOK
    * resolves a web type.
    */
   public WebTypeController()
   {
      super();
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                               "WebTypeController::WebTypeController");
      trace.endMethod();
   }
   



//////////// Protected attributes /////////////////////////////////////////////
   protected ENOVWebType _webType = null;
   /**
    * Either the WebType parameter, the document string, or the result of a server type lookup, in
    * that order of override.
    */
   protected String _webTypeName = null;
   /**
    * Left null when the web type has no real type mapping; buildBasicWebTypeUI checks for null
    * before reading it.
    */
   protected ENOVIType _type = null;


///////////////////// Call-backs //////////////////////////////////////////////
   /**
    * @callback
    */
  @Override
public void onDocumentChanged(CATDialog src,
								           CATNotification nfy,
								           Object obj)
	{
   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                            "WebTypeController::onDocumentChanged");
    try
      {
		// Base handling runs first so the document and parameters are current before the adapter
		// check leads to onAfterInitAdaptersOK.
		super.onDocumentChanged(src, nfy, obj);
      
       // The success and failure callbacks are given by method name, so renaming
       // onAfterInitAdaptersOK silently breaks the path that builds the view.
       new AdapterServices().checkAndInitAdapters(this._mainFrame, 
                                                 new String[]{"ENOVIA"},
                                                 this,
                                                 "onAfterInitAdaptersOK",
                                                 "onAfterInitAdaptersKO");
      }
      finally
      {
       trace.endMethod();
      }
	}

   /**
    * The name format is nested in the title format; with the default texts, noun "Part" and label
    * "Part Doc" give "Web Type Part (Part Doc)".
    */
   protected String getWindowTitle()
   {
      return MessageFormat.format(_dialogBox.getNLS("Title", "Web Type {0}"),
                                  MessageFormat.format(_dialogBox.getNLS("NameFormat", "{0} ({1})"),
                                                    _webType.getNoun(), _webType.getLabel(_session)));
   }

   /*
    * Callback that gets called once the adapters are found and initialized.
    */
public void onAfterInitAdaptersOK(String[] adapters)
	{
   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                            "WebTypeController::onAfterInitAdaptersOK");
    try
      {
      	// Parameters are read fresh on each call, so a later document change can switch the view
      	// to another type.
      	_webTypeName = (String) getParameter("WebType");
      	String modelerName = (String) getParameter("Modeler");
      	String serverType = (String) getParameter("ServerType");

      	// Extract web type or server type name from _document parameter, if
      	// the web type or server type parameter is missing.
			if ((_webTypeName == null) && (serverType == null) && (_document != null)
    		&& (_document.length() > 0))
    		{
    		// Without a slash the whole document is the web type name; "MOD/PartType" instead
    		// gives modeler "MOD" and server type "PartType".
    		int slashIndex  = _document.indexOf('/');
    		if (slashIndex == -1)
	         _webTypeName = _document;
	      else
	    		{
	         modelerName = _document.substring(0, slashIndex);
    		   serverType = _document.substring(slashIndex + 1);
	   		}
	      }

      	// A known server type overrides any WebType parameter; with a modeler the mapper result is
      	// assigned directly, even if it is null.
      	if (serverType != null)
      	{
          if (modelerName != null)
          {
   	        trace.println("Lookup server modeler " + modelerName + ", type " + serverType);
            _webTypeName = ENOVWebTypeMapper.getWebTypeName(modelerName, 
            														              serverType, getLogonToken());
          }
          else
          {
      	     trace.println("Lookup server type " + serverType);
         	  // Without a modeler the server type can map to several web types; only the first is
         	  // kept, and with no entries the earlier name stays.
         	  String[] webTypes = ENOVWebTypeMapper.getWebTypes(serverType, getLogonToken());
   	        if ((webTypes != null) && (webTypes.length > 0))
   	        {
   	          trace.println("...yields " + webTypes.length
   	                         + ", selecting entry  " + webTypes[0]);
   	          _webTypeName = webTypes[0];
   	        }
   	        else
   	           trace.println("...yields no entries.");
	        }
		  }
        
           trace.println("Web type name " + _webTypeName);
                  // The UI is built only once a name resolves; with no name the dialog keeps
                  // whatever it already showed.
                  if (_webTypeName != null)
		     {
		        _webType = ENOVWebType.getWebType(_webTypeName);
		        // The real type name only decides whether an ENOVIA type is fetched at all, with
		        // read access for the web type name.
		        _type = ENOVWebTypeMapper.getRealTypeName(_webTypeName, getLogonToken()) == null
	                    ? null
		                 : ENOVTypeFactory.getType(getLogonToken(), _webTypeName, ENOVTypeMask.READ_MASK);
    		     buildUI();
    		  }
       }
       finally
       {
       	trace.endMethod();
       }
   }

   /**
    * The builders run in a fixed order inside one try, so the first exception is printed and the
    * remaining sections stay unbuilt.
    */
   protected void buildUI()
   {
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
										                  "WebTypeController::buildUI");
      try
      {
      buildBasicWebTypeUI();
      buildRtvUI();
	   buildPPRCommandsUI();
      buildRelationshipsUI();
	   buildSIDLCommandsUI();
	   buildInterfacesUI();
      }
      catch (Exception exc)
     {
     	exc.printStackTrace();
     }
     finally
     {
         trace.endMethod();
     }
   }
   
   /**
    * Fills the header: title, type name with icon, label, real type mapping, ENOVIA type, parent
    * link and creatable type links.
    */
   protected void buildBasicWebTypeUI()
   {
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                            "WebTypeController::buildBasicWebTypeUI");
      try
      {
         _dialogBox.setTitle(getWindowTitle());
         // Web type.
         setupTypeLabel(_session, _lblWebTypeName, _webTypeName);

         // Label.
         _lblWebTypeAlias.setTitle(_webType.getLabel(_session));

         // Icon.
         String iconName=null;
         try
          {
             // Asks the ENOVIA icon model for the icon of a default portal UID built from the web
             // type name.
             iconName = PPRObjectIconServices.getObjectIconModel(_session,"ENOVIA").getIconName(_session, PortalUID.getPortalUID("ENOVIA", "default", "", _webTypeName), 0);
          }
          catch (Exception exc)
          {
            // Use fallback implementation.
            iconName = getIcon(_session, _webTypeName);
          }
         _lblBigWebTypeImage.setImage(iconName);
         _lblBigWebTypeImage.setTooltip("Icon: "+iconName);

         // Real type.
         _lblWebTypeMapping.setTitle(ENOVWebTypeMapper.getRealTypeName(_webTypeName, getLogonToken()) == null
	                                       ? ""
	                                    : ENOVWebTypeMapper.getModelerName(_webTypeName, getLogonToken())
	                                       + ":" + ENOVWebTypeMapper.getRealTypeName(_webTypeName, getLogonToken()));
         _lblENOVIType.setTitle(_type == null
	                                   ? ""
	                                : _type.getModelerName() + ":" + _type.getName());
         _lblENOVITypeAlias.setTitle(_type == null
	                                ? ""
	                             : _type.getAlias());

         // Parent.
         setupTypeLabel(_session, _lnkParent, _webType.getParent());

         // Creatable types.
         String[] createTypeList = _webType.getCreateTypeList();
         // Creatable type links call back this controller's onStackWebType, so clicking one opens
         // a view of that type.
         setupTypeList(_session, _frmCreateTypes, createTypeList, this);
      }
      finally
      {
         trace.endMethod();
      }
   }
   
   /**
    * Checks that the two runtime property files of the web type exist under the install path and
    * shows each as a link.
    */
   protected void buildRtvUI()
   {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
										"WebTypeController::buildRtvUI");
      try
      {
         // For web type "Part" this looks for "docs/javacommon/ENOVWebObjectPart.properties"
         // relative to CATInstallPath.
         String file = "docs/javacommon/ENOVWebObject" + _webTypeName + ".properties";
         File found = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath", null),
                                              file);
	      // A missing file gives a disabled link with the invalid image; a found file keeps its
	      // absolute path in the tooltip, which onShowFile later reads back.
	      _lnkENOVWebObjectFile.setEnable(found != null);
	      _lnkENOVWebObjectFile.setTitle(file);
	      _lnkENOVWebObjectFile.setImage(found == null
	                                        ? "invalid.gif"
	                                        : "check_mark.gif");
	      _lnkENOVWebObjectFile.setTooltip(found == null
	                                        ? _frmRTV.getNLS("NotFound", "Ain't there")
	                                        : found.getAbsolutePath());

         // The labels file is looked up only in its English form, with the "_en" suffix.
         file = "docs/javacommon/ENOVWebLabels" + _webTypeName + "_en.properties";
         found = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath", null),
                                        file);
	     _lnkENOVWebLabelsFile.setEnable(found != null);
	      _lnkENOVWebLabelsFile.setTitle(file);
	      _lnkENOVWebLabelsFile.setImage(found == null
	                                        ? "invalid.gif"
	                                        : "check_mark.gif");
	     _lnkENOVWebLabelsFile.setTooltip(found == null
	                                        ? _frmRTV.getNLS("NotFound", "Ain't there")
	                                        : found.getAbsolutePath());
		 }
      finally
      {
         trace.endMethod();
      }
   }
   
   /**
    * Rebuilds the command section: demo toolbar, command table, selection combo and command
    * package prefixes.
    */
   protected void buildPPRCommandsUI()
	{
     WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                             "WebTypeController::buildPPRCommandsUI");
      try
      {
      	// The old toolbar model is removed from the toolbar before it is replaced, so a rebuild
      	// does not leave the previous model attached.
      	if (_tlbDemoToolbar.getModel() instanceof ActionMenuModel)
      	   ((ActionMenuModel) _tlbDemoToolbar.getModel()).removeFromContainer(_tlbDemoToolbar);
			_tlbDemoToolbar.setModel(null);

			// Prefix labels are recreated below, so the old ones are cleared first to avoid
			// duplicate child names such as "pkg0".
			LCAJDialogUtils.removeAllKids(_frmCmdPkgPrefix);

			// Set Toolbar model for this webtype.
			DemoToolbarMenuModel model = new DemoToolbarMenuModel(_tlbDemoToolbar);
			_tlbDemoToolbar.setModel(model);
			// The toolbar model is bound to the ENOVIA/default pair and this web type, in matching
			// parallel arrays.
			model.setType2Action(new String[] { "ENOVIA" }, new String[] { "default" }, new String[] { _webTypeName });

			// Retrieve PPR Commands for this webtype.
			PPRCommand[] commands = PPRCommand.getCommandList("ENOVIA", "default", _webTypeName, _session);

			// Setup with all the PPR Commands.
			_tblPPRCommands.setKeyModel(new PPRCommandTableModel(_session, _tblPPRCommands, commands));

			// Setup Commands.
			String[] cmdNames = new String[commands.length + 1];
			cmdNames[0] = "-- Please Select --";
			for (int i = 0; i < commands.length; i++)
				cmdNames[i + 1] = commands[i].getName();
			_cmbCmdImpl.setItemList(cmdNames);

			// Setup Command Packages.
			String[] cmdPackages = PPRCommandPackage.getCommandPackagePrefixes("ENOVIA", _session);
			// One label per prefix, stacked in column 0 with prefix i on row i.
			for (int i = 0; i < cmdPackages.length; i++)
			{
				CATLabel aLabel = new CATLabel(_frmCmdPkgPrefix, "pkg" + i);
				aLabel.setTitle(cmdPackages[i]);
				_frmCmdPkgPrefix.setConstraints(aLabel, new GC(0, i, 1, 1, 1, 0));
			}
         }
      finally
      {
         trace.endMethod();
      }
	 
	}
   
	/**
	 * Adds one name frame and one WebTypeRelationView per relationship of the web type.
	 */
	protected void buildRelationshipsUI()
	{
	  WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                              				  "WebTypeController::buildRelationshipsUI");

      try
      {
         // Earlier rows are removed so names like "namefrm0" and "rel0" can be reused on a
         // rebuild.
         LCAJDialogUtils.removeAllKids(_frmRel);

         Vector allRels = _webType.getRels().getRelNames();
         for (int i = 0; i < allRels.size(); i++)
         {
            String rel = (String) allRels.elementAt(i);

				CATFrame relFrame = new CATFrame(_frmRel, "namefrm" + i);
            // Relationship i uses row i << 1, so relationships 0, 1 and 2 land on rows 0, 2 and 4,
            // with the name frame in column 0 and the view in column 1.
            _frmRel.setConstraints(relFrame, new GC(0, i << 1, 1, 1, 5, 0));

            // The "Name:" caption and the relationship name sit side by side on row 1 of the small
            // frame.
            CATLabel aLabel = new CATLabel(relFrame, "label" + i, 3);
            aLabel.setTitle(_frmRel.getNLS("RelNameLabel", "Name: "));
            relFrame.setConstraints(aLabel, new GC(0, 1, 1, 1, 1, 0));

            aLabel = new CATLabel(relFrame, "name" + i);
            aLabel.setTitle(rel);
            relFrame.setConstraints(aLabel, new GC(1, 1, 1, 1, 1, 0));

            // Each view builds itself in its constructor, reading the relationship data of the
            // shared web type.
            WebTypeRelationView aRelationView = new WebTypeRelationView(_session, _frmRel, "rel" + i, _webType, rel);
            _frmRel.setConstraints(aRelationView, new GC(1, i << 1, 1, 1, 5, 0));
         }
         // Column 1 holds the relation views and is the column made resizable.
         _frmRel.setColumnResizable(1, 1);
      }
	  finally
	  {
         trace.endMethod();
      }
	}
   
   /**
    * Lists the command usages of the web type as "usage: command" rows in sorted order.
    */
   protected void buildSIDLCommandsUI()
   {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                             "WebTypeController::buildSIDLCommandsUI");
      try
      {
         // Remove everything except for the title.
         removeAllKidsAboveRow(_frmCmd, 1);

         // Sorted ignoring case through getSortedList, so usages that differ only in case collapse
         // into one row.
         Iterator usages = getSortedList(_webType.getCommandUsages());
	      // The whole frame is hidden when there are no usages.
	      _frmCmd.setVisibility(usages.hasNext());
	      int index = 0;
	      while (usages.hasNext())
	      {
	         String usage = (String) usages.next();
	         String cmd = _webType.getCommandName(usage);
	   
	         CATLabel aLabel = new CATLabel(_frmCmd, "Usage" + index);
	            aLabel.setTitle(usage + ": ");
	         CATLabel bLabel = new CATLabel(_frmCmd, "Cmd" + index);
	            bLabel.setTitle(cmd);

	         // Rows start at index + 1 because row 0 is the title; usage text goes in column 0 and
	         // the command in column 2.
	         _frmCmd.setConstraints(aLabel, new GC(0, index + 1, 1, 1, 1, 0));
	         _frmCmd.setConstraints(bLabel, new GC(2, index + 1, 1, 1, 1, 0));
	         index++;
	      }
	   }
      finally
      {
         trace.endMethod();
      }
	}
   
   /**
    * Shows the name override class, the implicit interface and each supported interface with its
    * implementation class.
    */
   protected void buildInterfacesUI()
   {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                 						                    "WebTypeController::buildInterfacesUI");
      try
      {
         // Remove everything except for the title.
         removeAllKidsAboveRow(_frmItf, 1);

         // These two fields are set before the frame visibility test, so they are filled even when
         // no supported interfaces exist.
         _ltxNameExitLabel.setTitle(_webType.getNameOverrideClass());
         _ltxImplicitItfField.setTitle(_webType.getInterface());
         Vector spptdItfs = _webType.getSpptdInterfaces();
	      // The interface frame is shown only for a non-null, non-empty interface list.
	      boolean okay = spptdItfs != null && spptdItfs.size() > 0;
         _frmItf.setVisibility(okay);
			if (okay)
			{
				for (int i = 0; i < spptdItfs.size(); i++)
				{
					String itf = (String) spptdItfs.elementAt(i);
					String impl = _webType.getItfImplClass(itf);
					// An interface without a declared implementation class is shown as "<dynamic
					// lookup>".
					if (impl == null)
						impl = "<dynamic lookup>";
					CATLongText aLabel = new CATLongText(_frmItf, "Itf" + i);
					aLabel.setTitle(itf + ": ");
					CATLongText bLabel = new CATLongText(_frmItf, "Impl" + i);
					bLabel.setTitle(impl);

					// As in buildSIDLCommandsUI, rows start at 1 below the kept title, with the
					// interface in column 0 and the implementation in column 2.
					_frmItf.setConstraints(aLabel, new GC(0, i + 1, 1, 1, 1, 0));
					_frmItf.setConstraints(bLabel, new GC(2, i + 1, 1, 1, 1, 0));
				}
			}
      }
	   finally
	   {
         trace.endMethod();
      }
	}
	
	
	/**
	 * Navigation callback wired by name from setupTypeList; the link title is the type name set by
	 * setupTypeLabel.
	 */
	public void onStackWebType(CATDialog src,
        									  CATNotification nfy,
        									  Object obj)
   {
      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                 						     "WebTypeController::onStackWebType");
      try
      {
         String link = ((CATLink) src).getTitle();
   	   trace.println("Action link to the " + link + " webtype.");
   	   // "Generic" means no type, and titles with a slash after the first character are multi-part
   	   // UID names, so neither opens a view; "Part" does.
   	   if (!link.equals("Generic") && link.indexOf('/') <= 0)
       	  stackView("lcaWebType", link);
      }
      finally
      {
         trace.endMethod();
      }
   }
   
   /**
    * The link title is the relative file path and the tooltip the absolute path or not-found text,
    * both set in buildRtvUI.
    */
   public void onShowFile(CATDialog src,
									  CATNotification nfy,
									  Object obj)
	{
		String file = ((CATLink) src).getTitle();
		String text = ((CATLink) src).getTooltip();
		showRTVFile(_session, file, text);
	}
   
   /**
    * Updates the status label for the command picked in the combo box filled by
    * buildPPRCommandsUI.
    */
   public void onCmdSelected(CATDialog src,
									  CATNotification nfy,
									  Object obj)
   {
		String selection = ((CATComboBox) src).getSelection();
		// The placeholder entry and an empty selection both clear the image and the text.
		if ((selection == null) || (selection.startsWith("--")))
		{
			_lblCmdImpl.setImage(null);
			_lblCmdImpl.setTitle("");
		}
		else
		{
			// Show if a particular command exists.

			PPRCommand cmd = PPRCommand.getCommand("ENOVIA", "default", _webTypeName, selection, _session);
			// A command that is found only gets the question mark and the pending message; one
			// that is not found gets the invalid image.
			if (cmd != null)
			{
				_lblCmdImpl.setImage("question_mark.gif");
				_lblCmdImpl.setTitle(_lblCmdImpl.getNLS("CmdImplAwaitingAPIChange", "This function still being implemented..."));
			}
			else
			{
				_lblCmdImpl.setImage("invalid.gif");
				_lblCmdImpl.setTitle(_lblCmdImpl.getNLS("CmdNotFound", "Command definition not found"));
			}
		}
	}

//////////////////////// Static helpers ///////////////////////////////////////
   public static String getIcon(CATSession session, 
														String  aOid)
	{
		// Retrieve an icon name for a particular type of web object.
		return PPRObjectIconServices.getIconName(session, PortalUID.getPortalUID("ENOVIA", "default", "", aOid));
	}
   
   /**
    * Destroys every child whose constraint row is y or more, so y = 1 keeps only row 0, which
    * holds a section title.
    */
   public static void removeAllKidsAboveRow(CATFrame frame_, 
                                            int y)
   {
      Enumeration kids = frame_.getChildren();
      if (kids != null)
		  while (kids.hasMoreElements())
		  {
		     CATDialog kid = (CATDialog) kids.nextElement();
		     // Each child must have constraints registered under its name in this frame, because
		     // the row is read straight from them.
		     if (frame_.getConstraints(kid.getName())._y >= y)
			    kid.requestDestruction();
		  }
   }
   
   public static CATLabel setupTypeLabel(CATSession session, 
                                         CATLabel label, 
                                         String text)
   {
      // A null type shows "Generic" with no image or tooltip.
      if (text == null)
	      label.setTitle("Generic");
	   else
	   {
	      label.setTitle(text);

          String full_name = null;
          // Slash-separated names are split at the first and last slash: "A/B/C" gives UID(A, B,
          // "", C), "A/B/W/C" keeps "B/W" in the middle, and "A/B" gives an empty middle part.
          if (text.indexOf('/') > 0) {
                // Split the text into its leading, middle and trailing slash-separated parts.
          	int firstSlash = text.indexOf('/');
          	int lastSlash = text.lastIndexOf('/');
            
            	full_name = PPRObjectIconServices.getIconName(session,PortalUID.getPortalUID(text.substring(0, firstSlash), text.substring(firstSlash+1, lastSlash), "", text.substring(lastSlash+1)));
            } else {

               // just use the icon registry.
               full_name = PPRObjectIconServices.getIconName(session,PortalUID.getPortalUID("ENOVIA", "default", "", text));
            }
	      
            label.setImage(full_name);
	        label.setTooltip("Icon: "+full_name);
	   }
   	// Returns the same label so callers can chain; links are passed in too, as CATLink can be used
   	// where a CATLabel is expected.
   	return label;
   }
   
   /**
    * Fills the frame with a link per type in the list, or with a single
    * label when the list holds only a Java class name.
    */
   public static CATFrame setupTypeList(CATSession session,
                                        CATFrame frame_,
		                                  String[] list,
		                                  Object target)
	{
		// The frame is always emptied first, so a null list leaves it empty.
		LCAJDialogUtils.removeAllKids(frame_);
		
		if (list != null)
		{
		   // A single entry with a dot after its first character, such as "com.acme.Factory", is
		   // taken as a Java class name and shown as a plain label.
		   if (list.length == 1 && list[0].indexOf('.') > 0)
			{
				// A Java class, so just label.
				CATLabel label = new CATLabel(frame_, "JavaClass");
				label.setTitle(list[0]);
				frame_.setConstraints(label, new GC(0, 0, 1, 1, 1, 0));
			}
			else
			{
			   for (int i = 0; i < list.length; i++)
			   {
			      CATLink link = new CATLink(frame_, "CreateType" + i);
			      setupTypeLabel(session, link, list[i]);
              		// The callback is looked up by name on target, so target must define
              		// onStackWebType, as this controller and WebTypeRelationView do.
              		link.addCallback(link.getNavigateNotification(),
	             	       		target,
     		                  "onStackWebType",
             		         null);
		         // Four links per row: x is 2 * (i % 4) and y is i / 4, so link 5 lands at x 2 on
		         // row 1.
		         frame_.setConstraints(link, new GC(2 * (i % 4), i / 4, 1, 1, 1, 0));
              }
			}
          }
		return frame_;
	}
   
   /**
    * Orders strings ignoring case; any non-string element causes a ClassCastException.
    */
   public static class StringComparatorIgnoreCase implements Comparator
   {
      public int compare(Object o1, Object o2)
      {
         return ((String) o1).compareToIgnoreCase((String) o2);
      }
    }

   public static Iterator getSortedList(Enumeration elements)
	{
		// The set treats strings that are equal ignoring case as duplicates, so of "Open" and
		// "OPEN" only the first one added is kept.
		TreeSet set = new TreeSet(new StringComparatorIgnoreCase());
		// A null enumeration yields an iterator over an empty set.
		if (elements != null)
			while (elements.hasMoreElements())
				set.add(elements.nextElement());
		return set.iterator();
	}
   
   /**
    * Opens the file display command in a new window, passing the file URL and the description text
    * as volatile session properties.
    */
   public static void showRTVFile(CATSession session,
		                               String file, String text)
   {
      /*
       * Build the file servlet URL for the given file.
       */
      session.setVolatileProperty("url", CATServletManager.getURI(session, "file") + "/" + file);
      // The argument "url/file" of the activated command matches the two property keys set here.
      session.setVolatileProperty("file", text);
      CATSessionManager.getSessionManager(session).newCommandWindow(null, true).activate("lcaDisplayURL", "url/file");
   }

   /**
    * View of a single relationship of a web type.
    * 
    * @memorandum Only used internally by the enclosing view, not designed
    * to be used as a standalone dialog.   
    */
public static class WebTypeRelationView extends CATUserDialog
      {
         public CATLabel _lblRel;
         public CATLabel _lblAlias;
         public CATLink _lblDisplayType;
         public CATLabel _lblVisibilityRule;
         public CATLabel _lblImpl;

         public CATFrame _frmAttach;
         public CATLabel _lblAttachTitle;
         public CATLabel _lblAttachCardinality;
         public CATFrame _frmAttachExistingTypes;
         public CATLabel _lblAttachExistingCommand;
         public CATFrame _frmAttachNewTypes;
         public CATLabel _lblAttachNewCommand;

         public CATFrame _frmDetach;
         public CATLabel _lblDetachTitle;
         public CATLabel _lblDetachCardinality;
         public CATLabel _lblDetachCommand;
   
		/**
		 * Set by the constructor before buildUI runs, since buildUI reads all three.
		 */
		protected ENOVWebType _webType;
		protected String _rel;
		protected CATSession _session;

		public WebTypeRelationView(CATSession session,
                                 CATDialog parent,
                                 String name,
                                 ENOVWebType webType,
                                 String rel)
		{
		   // The dialog is created from the "lcaWebTypeRel" resource, and buildUI fills it right
		   // away in the constructor.
		   super(parent, name, "lcaWebTypeRel");
		   _webType = webType;
		   _rel = rel;
			_session = session;
		   buildUI();
		}

		protected void buildUI()
		{
		   WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                 						 "WebTypeRelationView::buildUI for " + _rel);
         try
         {
            ENOVWebRelationships webRels = _webType.getRels();
            // A relationship that is not exposed always gets the invalid visibility image,
            // whatever its rule.
            boolean okay = webRels.getExposedRelNames().contains(_rel);
            boolean hasAttach = webRels.getAttachServerCommand(_rel) != null
                             || webRels.getAttachNewServerCommand(_rel) != null;
            boolean hasDetach = webRels.getDetachServerCommand(_rel) != null;

            // Only this control is checked for null; every other one must exist in the dialog
            // resource.
            if (_lblRel != null)
                _lblRel.setTitle(_rel);
            
            _lblAlias.setTitle(webRels.getLabel(_session, _rel));
            setupTypeLabel(_session, _lblDisplayType, webRels.getDisplayType(_rel));
            // The display type link calls this view's own onStackWebType, because this view is not
            // a controller.
            _lblDisplayType.addCallback(_lblDisplayType.getNavigateNotification(),
                 this,
                 "onStackWebType",
                  null);
            String rule = webRels.getVisibilityRule(_rel);
            // An exposed relationship with rule "true" gets a check mark, with "false" the invalid
            // image, and any other rule a question mark with the rule text as title.
            if (okay && rule.equals("true"))
            {
               _lblVisibilityRule.setImage("check_mark.gif");
               _lblVisibilityRule.setTitle(null);
            }
            else if (!okay || rule.equals("false"))
            {
               _lblVisibilityRule.setImage("invalid.gif");
               _lblVisibilityRule.setTitle(null);
            }
            else
		    {
               _lblVisibilityRule.setImage("question_mark.gif");
               _lblVisibilityRule.setTitle(rule);
            }
   
            // Method relationships show "Java: Class.method"; other relationships show the backing
            // attribute, as in "Attribute: owner".
            if (webRels.isMethod(_rel))
               _lblImpl.setTitle(_lblImpl.getNLS("Java", "Java")
			     +": "+webRels.getHandlerClass(_rel) + "."
                               + webRels.getHandlerMethod(_rel));
            else
               _lblImpl.setTitle(_lblImpl.getNLS("Attribute", "Attribute")
                               + ": " + webRels.getRelAttribute(_rel));

            // The attach frame is shown only when an attach or attach-new server command exists;
            // only then are its controls filled.
            _frmAttach.setVisibility(hasAttach);
            if (hasAttach)
		    {
   	         _lblAttachTitle.setTitle(
     		            webRels.getMethodSpecificLabel(_session, _rel, "lcaattach",
			                                                   "<no override>"));
            // A true attach cardinality shows MULTI, false shows SINGLE.
            _lblAttachCardinality.setTitle(
		               webRels.getAttachCardinality(_rel) ? "MULTI" : "SINGLE");
            // Attach type lists use setupTypeList with this view as target, so their links call
            // this view's onStackWebType too.
            setupTypeList(_session, _frmAttachExistingTypes, webRels._internalGetAttachTypes(_rel), this);
            _lblAttachExistingCommand.setTitle(webRels.getAttachServerCommand(_rel));
            setupTypeList(_session, _frmAttachNewTypes, webRels._internalGetAttachNewTypes(_rel), this);
            _lblAttachNewCommand.setTitle(webRels.getAttachNewServerCommand(_rel));
            }

            _frmDetach.setVisibility(hasDetach);

            if (hasDetach)
            {
               _lblDetachTitle.setTitle(webRels.getMethodSpecificLabel(_session, _rel, "lcadetach",
		                                               "<no override>"));
               // Detach cardinality is always shown as MULTI.
               _lblDetachCardinality.setTitle("MULTI");
               _lblDetachCommand.setTitle(webRels.getDetachServerCommand(_rel));
            }
            }
            catch (Exception exc)
            {
     	       // Any failure while filling the view is printed, and the rest of the view is left
     	       // as it was.
     	       exc.printStackTrace();
            }
            finally
            {
               trace.endMethod();
            }
		}

			/**
			 * Same filter as the controller's onStackWebType, but it stacks through
			 * LCAJDialogUtils with this view as the owner.
			 */
			public void onStackWebType(CATDialog src,
        									  CATNotification nfy,
        									  Object obj)
      	{
         WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                                      						"WebTypeRelationView::onStackWebType");
         try
			{
			   CATLink link = (CATLink) src;
			   String type = link.getTitle();
   	      trace.println("Action link to the " + type + " webtype.");
   	      if (!type.equals("Generic") && type.indexOf('/') <= 0)
				   LCAJDialogUtils.stackView(this, "lcaWebType", link.getTitle(), true);
			}
         finally
         {
            trace.endMethod();
         }
      	}

      } // WebTypeRelationView

public static class DemoToolbarMenuModel extends TypeActionMenuModel
	{
	
		/**
		 * Bound by buildPPRCommandsUI to the toolbar that then uses it as its model.
		 */
		public DemoToolbarMenuModel(CATDialog owner)
		{
			super(owner);
		}

		/**
		 * Returns an empty array; the type this model serves comes from setType2Action in
		 * buildPPRCommandsUI instead.
		 */
		public PortalUID[] retrievePortalUIDList()
		{
			return new PortalUID[0];
		}

	}

/**
 * Table model with one row per PPR command and fixed columns 0 to 12 for the alias, name, path,
 * flags and four rule states.
 */
public static class PPRCommandTableModel extends TableModelBase
	{
		protected CATSession _session;
		protected CATTable _table;
		protected PPRCommand[] _commands;

		public PPRCommandTableModel(CATSession session, CATTable table, PPRCommand[] aCommandList)
		{
			super();
			_session = session;
			_table = table;
			_commands = aCommandList;
			// The table height is set to the row count when the model is created, and the array is
			// not replaced afterwards.
			_table.setHeight(_commands.length);

			// Action link clicks in the table are routed by name to onCellActionLinkClicked on
			// this model.
			table.addCallback(table.getActionLinkNotification(), this, "onCellActionLinkClicked", null);
		}

		public int getColumnCount()
		{
			return 13;
		}

		public int getRowCount()
		{
			return _commands.length;
		}

		public int getType(int row, int column)
		{
			switch (column)
			{
				case 0: return 1;
				case 1: return 0;
				case 2: return 1;
				case 3: return 0;
				case 4: return 0;
				case 5: return 2;
				case 6: return 2;
				case 7: return 2;
				case 8: return 2;
				// The four rule columns take their type code from getRuleStatusColumnType, so it
				// depends on each command's rule text.
				case 9: return getRuleStatusColumnType(_commands[row].getListVisibility());
				case 10: return getRuleStatusColumnType(_commands[row].getListEnablement());
				case 11: return getRuleStatusColumnType(_commands[row].getObjectVisibility());
				case 12: return getRuleStatusColumnType(_commands[row].getObjectEnablement());
				case 13: return 0;
				default: return 0;
			}

		}

		public int getRuleStatusColumnType(String aRule)
		{
			// Null, "true" and "false" in any case give code 1; any other rule text, such as
			// "isOwner", gives 65.
			return (aRule == null) || aRule.equalsIgnoreCase("true") ? 1 : aRule.equalsIgnoreCase("false") ? 1 : 65;
		}

		public boolean isColumnSortable(int column)
		{
			return false;
		}

		public String getCell(int row, int column)
		{
			switch (column)
			{
				case 0: return _commands[row].getTitle(_session);
				case 1: return _commands[row].getName();
				case 2: return _commands[row].getPathAlias(_session);
				case 3: return _commands[row].getPath();
				case 4: return null;
				case 5:
				case 6:
				case 7:
				case 8: return "";
				case 9: return getRuleStatusLabel(_commands[row].getListVisibility());
				case 10: return getRuleStatusLabel(_commands[row].getListEnablement());
				case 11: return getRuleStatusLabel(_commands[row].getObjectVisibility());
				case 12: return getRuleStatusLabel(_commands[row].getObjectEnablement());
				case 13: return "";
				default: return "";
			}
		}

		public String getRuleStatusLabel(String aRule)
		{
			// Only rule texts other than null, "true" and "false" are shown; the plain states rely
			// on the icon alone.
			return (aRule == null) || aRule.equalsIgnoreCase("true") ? "" : aRule.equalsIgnoreCase("false") ? "" : aRule;
		}

		public String getRuleStatusIcon(String aRule)
		{
			// Null or "true" maps to a check mark, "false" to the invalid image, and any other
			// rule text to a question mark.
			return (aRule == null) || aRule.equalsIgnoreCase("true") ? "check_mark.gif" : aRule.equalsIgnoreCase("false") ? "invalid.gif" : "question_mark.gif";
		}

		public boolean getState(int row, int column)
		{
			switch (column)
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				// Columns 0 through 5 report confirm(); columns 6 to 8 report the read-only,
				// multi-row and zero-row flags, and any other column false.
				case 5: return _commands[row].confirm();
				case 6: return _commands[row].isReadOnly();
				case 7: return _commands[row].isMultiRowEnabled();
				case 8: return _commands[row].isZeroRowEnabled();
				default: return false;
			}
		}

		public String getImage(int row, int column)
		{
			String icon = null;

			switch (column)
			{
				case 0:
					icon = _commands[row].getIcon();
					break;
				case 1:
				case 2:
					// The path icon is shown only when the command has a non-empty path.
					if (_commands[row].getPath().length() > 0)
						icon = _commands[row].getPathIcon();
					break;
				case 9: icon = getRuleStatusIcon(_commands[row].getListVisibility()); break;
				case 10: icon = getRuleStatusIcon(_commands[row].getListEnablement()); break;
				case 11: icon = getRuleStatusIcon(_commands[row].getObjectVisibility()); break;
				case 12: icon = getRuleStatusIcon(_commands[row].getObjectEnablement()); break;
			}

			// Icons starting with "$/" are resolved by size: "$/cmd.gif" becomes
			// "icons/small/cmd.gif" when the JDialogPrefs Small setting is true, its default, and
			// "icons/normal/cmd.gif" otherwise.
			if (icon != null && icon.startsWith("$/"))
			{try
				{
					icon = new CATSetting(_session.getEnv(), false).getBoolean("JDialogPrefs", "Small", true) ? "icons/small" + icon.substring(1) : "icons/normal" + icon.substring(1);
				}
				catch (Exception e)
				{
					// If the setting cannot be read the small icon path is used.
					icon = "icons/small" + icon.substring(1);
				}
			}

			return icon;
		}

		public String getColumnTitle(int column)
		{
			switch (column)
			{
				case 0: return _table.getNLS("Column0", "Command Alias");
				case 1: return _table.getNLS("Column1", "Command Name");
				case 2: return _table.getNLS("Column2", "Path Alias");
				case 3: return _table.getNLS("Column3", "Path Name");
				case 4: return _table.getNLS("Column4", "Dialog Name");
				case 5: return _table.getNLS("Column5", "Confirm Panel");
				case 6: return _table.getNLS("Colum6", "Read Only");
				case 7: return _table.getNLS("Column7", "Multi Row");
				case 8: return _table.getNLS("Column8", "Zero Row");
				case 9: return _table.getNLS("Column9", "List Visibility");
				case 10: return _table.getNLS("Column10", "List Enablement");
				case 11: return _table.getNLS("Column11", "Object Visibility");
				case 12: return _table.getNLS("Column12", "Object Enablement");
				case 13: return _table.getNLS("Column13", "License");
				default: return "";
			}
		}

		public void onCellActionLinkClicked(CATDialog src, CATNotification nfy, Object obj)
		{
			CATCellActionNotification notification = (CATCellActionNotification) nfy;
			CATCellSelection selection = notification.getSelection();
			// The cell key is parsed as the row index, so it must be a decimal integer string;
			// anything else throws NumberFormatException.
			performActionLink(Integer.parseInt(selection._key), selection._column);
		}

		public void performActionLink(int row, int column)
		{
			switch (column)
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				// Columns 9 to 12 open the rule file of list visibility, list enablement, object
				// visibility and object enablement in turn; columns past 12 do nothing.
				case 9: showRule(_commands[row].getListVisibility()); break;
				case 10: showRule(_commands[row].getListEnablement()); break;
				case 11: showRule(_commands[row].getObjectVisibility()); break;
				case 12: showRule(_commands[row].getObjectEnablement()); break;
			}
		}

		public void showRule(String aRule)
		{
			String install = "CATInstallPath";
			// Rule "isOwner" maps to "resources/pprregistry/command/rules/isOwner.xml" under the
			// install path.
			String rel_path = "resources/pprregistry/command/rules/" + aRule + ".xml";

			File found = CATUtilities.searchFile(_session.getEnv().getValue(install, null), rel_path);
			// The description is the absolute path when the rule file is found, otherwise the bare
			// rule name.
			String text = found != null ? found.getAbsolutePath() : aRule;

			WebTypeController.showRTVFile(_session, rel_path, text);
		}
	}

} // WebTypeController
