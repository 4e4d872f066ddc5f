/*
 * Shows every web type known to the logon in a sortable table. Once the document is set, the
 * ENOVIA adapter is initialized asynchronously, and buildUI runs only from the named success
 * callback. The table model turns each type into three strings: the type name, its localized
 * label, and the server modeler and type name. It keeps the rows sorted through a case-insensitive
 * comparator and opens a web type view when a link cell is clicked.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBregistry.adapter.AdapterServices;
import com.dassault_systemes.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.dassault_systemes.catjdialog.CATCellActionNotification;
import com.dassault_systemes.catjdialog.CATCellSelection;
import com.dassault_systemes.catjdialog.CATColumnSort;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATSetting;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebTypeMapper;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.LCAJLogonUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class WebTypesController extends LCABaseController
    {
    private static final String TRACE_NAME = "LCAJAppBase.LCAJAppBaseCmds.WebTypesController";
    
    public CATDialogBox _dialogBox;
    public CATFrame     _mainFrame;
    public CATLabel     _lblCount;
    public CATTable     _table; 
   
    
    /**
     *  Called by framework when document changed.
     *  This is our entry point
     */
    @Override
    public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object userData)
        {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WebTypesController::onDocumentChanged");
        try 
        {
            super.onDocumentChanged(dialog, notification, userData);
            
            // Initialize the ENOVIA adapter
            AdapterServices as = new AdapterServices();
            // The success and failure handlers are passed as method-name strings, so renaming
            // onAfterInitAdaptersOK breaks the call without any compile error.
            as.checkAndInitAdapters(_mainFrame, new String[] { "ENOVIA" }, this, "onAfterInitAdaptersOK", "onAfterInitAdaptersKO");
            }
        finally
            {
            trace.endMethod();
            }    
        
        }
    
    /**
     *  Build the user interface the first time
     */
    public void onAfterInitAdaptersOK(String[] adapters) 
        {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WebTypesController::onAfterInitAdaptersOK");
        try 
            {
            buildUI();
            }
        finally
            {
            trace.endMethod();
            }
        }

    protected void buildUI() 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WebTypesController::buildUI");
	    try 
	    {
	        Vector data = ENOVWebTypeMapper.getWebTypes(getLogonToken());
	        trace.println("There are a total of " + data.size() + " web types defined in the ENOVWebBO* files.");
	        
	        // The count label is optional, so it is set only when the dialog supplies it; the
	        // table is required.
	        if (_lblCount != null)
	            {
	            _lblCount.setTitle("" + data.size());
	            }
	        _table.setKeyModel(new WebTypeTableModel(_session, _table, data));
	        }
	        finally
	            {
	            trace.endMethod();
	            }
	}

    
    /**
     * Compare String array, particular element of String array with ignore case.
     *
     */
    public static class StringArrayComparatorIgnoreCase implements Comparator 
    {
        public int _index;
        public int _modifier;


        public StringArrayComparatorIgnoreCase(int index, boolean ascending) 
        {
            _index = index;
            _modifier = (ascending) ? 1 : -1;
        }

        public int compare(Object o1, Object o2) {
            return _modifier * ((String[]) o1)[_index].compareToIgnoreCase(((String[]) o2)[_index]);
        }
    }

    /**
     * Table model for the list of web types.
     */
    public static class WebTypeTableModel extends TableModelBase
        {
        protected CATSession _session; 
        protected CATTable   _table;
        
        /**
         * Each element is a String[3] row; sorting reorders this vector, and getCell reads it by
         * position.
         */
        protected java.util.Vector _webTypeArrays;
        
        public WebTypeTableModel(CATSession session, CATTable table, java.util.Vector webTypes) 
        {
            _session = session;
            _table   = table; 
            
            // Registers the sort callback by method name, so a header click reaches
            // sortColumn(CATColumnSort).
            _table.addCallback( _table.getColumnSortNotification(), this, "onColumnSort", null);
            
            int tableLen = webTypes.size();
            
            _webTypeArrays = new java.util.Vector(tableLen);
            for(int count = 0; count < tableLen; count++) 
                {
                String schemaArray[] = new String[3];
                String aType = (String) webTypes.elementAt(count);
                
                schemaArray[0] = aType;
                schemaArray[1] = ENOVWebType.getWebType(aType).getLabel(_session);
                String serverModeler = ENOVWebTypeMapper.getModelerName(aType, LCAJLogonUtils.getLogonToken(_session));
                String serverTypeName = ENOVWebTypeMapper.getRealTypeName(aType, LCAJLogonUtils.getLogonToken(_session));
                // The third column joins the server modeler and the real type name with a colon,
                // as in modeler:type.
                schemaArray[2] = serverModeler + ":" + serverTypeName;
                
                _webTypeArrays.addElement(schemaArray);
                }
            // Rows start sorted ascending by web type name, and the table height is set to the row
            // count.
            sortColumn(0, true);
            _table.setHeight(webTypes.size());
            table.addCallback( table.getActionLinkNotification(), this, "onCellActionLinkClicked", null);
        
            }

        /**
         * Return the string of the cell at the specified row and column.
         */
        public String getCell(int row, int column) 
        {
            return ((String[]) _webTypeArrays.elementAt(row))[column];
        }

        /**
         * Returns the name of the icon of the specified cell.
         */
        public String getImage(int row, int column) 
        {
            // The icon is looked up from whatever cell value is in the given column, used as the
            // object identifier.
            String cell = getCell(row,column);
            // Get the object Icon
            String iconName  = PPRObjectIconServices.getIconName(_session,  PortalUID.getPortalUID("ENOVIA", "default", "", cell ));
            
            // Take only the direct name if it's like $/directoryname
            if ((iconName != null) && (iconName.startsWith("$/")))
                {
                try
                    {
                    boolean bSmallIcon = new CATSetting(_session.getEnv(), false).getBoolean("JDialogPrefs",
                            "Small", true);
                    // A "$/" prefix is replaced by a size directory; for example "$/dir/x.png"
                    // becomes "icons/small/dir/x.png" when the small-icon preference is true.
                    iconName = bSmallIcon ? "icons/small"+iconName.substring(1) : "icons/normal"+iconName.substring(1);
                    }
                catch (Exception e)
                    {
                    // If the preference cannot be read, the small-icon path is used.
                    iconName = "icons/small"+iconName.substring(1);
                    }
                }
            return iconName ;
        }
        /**
         * Returns the number of rows.
         */
        public int getRowCount() 
        {
            return _webTypeArrays.size();
        }

        public int getType(int row, int column) 
        {
            // Only column 0 returns a non-zero type code; every other column returns 0.
            switch (column) 
                {
                    case 0 : return 65;
                    case 1 : return 0;
                    case 2 : return 0;  
                    default : return 0;
                }
        }


        public boolean isColumnSortable(int column) {
            return true;
        }

        /**
         * Returns the number of columns.
         */
        public int getColumnCount() 
        {
            return 3;
        }


        /**
         * Returns the header title of the specified column.
         */
        public String getColumnTitle(int column) 
        {
            switch (column) 
                {
                    case 0 : return _table.getNLS("Column0", "Web Type Name");
                    case 1 : return _table.getNLS("Column1", "Web Type Alias");
                    case 2 : return _table.getNLS("Column2", "Server Modeler and Type");
                    default: return "";
                }
        }


        /**
         * Sort column based on columnSort object.
         */
        public void sortColumn(CATColumnSort columnSort) 
        {
            sortColumn(columnSort._col, columnSort._ascending);
        }

        /**
         * Sort column in given direction.
         * @param column    Column to sort.
         * @param ascending True for ascending sort, else false for descending.
         */
        public void sortColumn(int column, boolean ascending) 
        {
            WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WebTypesController::sortColumn");
            try 
            {
                trace.println("Sorting column " + getColumnTitle(column) + " " + (ascending ? "ascending" : "descending"));
                // Any exception from sorting, such as a null cell, is printed and left unsorted
                // rather than passed on.
                Collections.sort(_webTypeArrays, new StringArrayComparatorIgnoreCase(column, ascending));
            } 
            catch (Exception e) 
                {
                e.printStackTrace();
                }
            finally 
            {
                trace.endMethod();
            }
        }

        public void onCellActionLinkClicked(CATDialog dialog, CATNotification notification, Object userData)
            {
            CATCellSelection selection = ((CATCellActionNotification) notification).getSelection();
            
            // The selection key is parsed as the row index, so a key that is not numeric throws
            // NumberFormatException.
            performActionLink(Integer.parseInt(selection._key), selection._column);
           
            }
        
        public void performActionLink(int row, int column)
            {
            String cell = getCell(row, column);
            // Opens the "lcaWebType" view on top of the table, passing the clicked cell's text,
            // which is the web type name for column 0.
            LCAJDialogUtils.stackView(_table, "lcaWebType", cell, true);
            }
        public boolean isListExportable()
            {
            return true;
            }
        }

    }
