/*
 * Counts and compares the localized resource files found under the install path for six languages.
 * onCreate gathers the file lists into two hashtables keyed by language name: CATNls catalogs as
 * one array per language, and properties files as two arrays per language, one per docs folder. It
 * then writes one count label per language and kind. The two "show details" handlers each replace
 * the table model with a PIIReportTableModel built from one of those hashtables. That model uses
 * the English file names as rows, marks which other languages also have each name, narrows the
 * rows with an asterisk pattern, and opens the clicked file.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATCellActionNotification;
import com.dassault_systemes.catjdialog.CATCellSelection;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * <code>PIICheckController</code> reports which CATNls and properties resource files exist for each language.
 */
public class PIICheckController extends LCABaseController {

    /**
     * Widgets
     */
    public CATDialogBox _dialogBox;
    public CATFrame _mainFrame;
    public CATFrame _frmCounts;
    public CATWebPartFrame _wpfDetails;
    public CATTextField _filter;
    public CATTable _table;
    
    /**
     * Maps a language constant to the String[] of CATNls names found for it; it is filled once in
     * onCreate and shared with every CATNls model.
     */
    protected Hashtable _hashCATNls = new Hashtable();
    /**
     * Maps a language constant to a String[][] of two arrays: the docs/javacommon matches first,
     * then the docs/java matches.
     */
    protected Hashtable _hashProperties = new Hashtable();

    public static final String ENGLISH = "English";
    public static final String FRENCH = "French";
    public static final String GERMAN = "German";
    public static final String JAPANESE = "Japanese";
    public static final String KOREAN = "Korean";
    public static final String CHINESE = "Chinese";
    
	/**
	 * Searches the folder given relative to the CATInstallPath environment value for names ending
	 * in iPostFix, and returns an empty array rather than null so that callers can read length
	 * directly.
	 */
	public static String[] findFiles(CATSession iSession, String iDir, String iPostFix) {
		String[] retList = CATUtilities.searchFileNames(iSession.getEnv().getValue("CATInstallPath", null), iDir, iPostFix);
		return (retList != null) ? retList : new String[0]; 
	}

	public void onCreate(CATDialog caller, CATNotification notif, Object compData) {
		// Base setup runs before _session is used for the searches below.
		super.onCreate(caller, notif, compData);

        // English catalogs sit directly in msgcatalog, each other language in its own subfolder,
        // and Chinese uses the Simplified_Chinese folder.
        _hashCATNls.put(ENGLISH, findFiles(_session, "resources/msgcatalog", ".CATNls"));
        _hashCATNls.put(FRENCH, findFiles(_session, "resources/msgcatalog/French", ".CATNls"));
        _hashCATNls.put(GERMAN, findFiles(_session, "resources/msgcatalog/German", ".CATNls"));
        _hashCATNls.put(JAPANESE, findFiles(_session, "resources/msgcatalog/Japanese", ".CATNls"));
        _hashCATNls.put(KOREAN, findFiles(_session, "resources/msgcatalog/Korean", ".CATNls"));
        _hashCATNls.put(CHINESE, findFiles(_session, "resources/msgcatalog/Simplified_Chinese", ".CATNls"));
        
        // The folder order javacommon then java matches the lookup order in performActionLink.
        _hashProperties.put(ENGLISH, new String[][] { findFiles(_session, "docs/javacommon", "_en.properties"), findFiles(_session, "docs/java", "_en.properties") });
        _hashProperties.put(FRENCH, new String[][] { findFiles(_session, "docs/javacommon", "_fr.properties"), findFiles(_session, "docs/java", "_fr.properties") });
        _hashProperties.put(GERMAN, new String[][] { findFiles(_session, "docs/javacommon", "_de.properties"), findFiles(_session, "docs/java", "_de.properties") });
        _hashProperties.put(JAPANESE, new String[][] { findFiles(_session, "docs/javacommon", "_ja.properties"), findFiles(_session, "docs/java", "_ja.properties") });
        _hashProperties.put(KOREAN, new String[][] { findFiles(_session, "docs/javacommon", "_ko.properties"), findFiles(_session, "docs/java", "_ko.properties") });
        _hashProperties.put(CHINESE, new String[][] { findFiles(_session, "docs/javacommon", "_zh.properties"), findFiles(_session, "docs/java", "_zh.properties") });
        
        CATLabel lbl = new CATLabel(_frmCounts, "CATNlsEnglish");
        // The cast and length cannot meet null here, because findFiles never returns null and
        // every language key was put above.
        lbl.setTitle("" + ((String []) _hashCATNls.get(ENGLISH)).length);
        _frmCounts.setConstraints(lbl, new GC(1, 1, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "CATNlsFrench");
        lbl.setTitle("" + ((String []) _hashCATNls.get(FRENCH)).length);
        _frmCounts.setConstraints(lbl, new GC(2, 1, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "CATNlsGerman");
        lbl.setTitle("" + ((String []) _hashCATNls.get(GERMAN)).length);
        _frmCounts.setConstraints(lbl, new GC(3, 1, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "CATNlsJapanese");
        lbl.setTitle("" + ((String []) _hashCATNls.get(JAPANESE)).length);
        _frmCounts.setConstraints(lbl, new GC(4, 1, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "CATNlsKorean");
        lbl.setTitle("" + ((String []) _hashCATNls.get(KOREAN)).length);
        _frmCounts.setConstraints(lbl, new GC(5, 1, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "CATNlsChinese");
        lbl.setTitle("" + ((String []) _hashCATNls.get(CHINESE)).length);
        _frmCounts.setConstraints(lbl, new GC(6, 1, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "PropertiesEnglish");
        String [][] arrays = (String [][]) _hashProperties.get(ENGLISH);
        // Shows the sum of both folders, for example 3 files in javacommon plus 2 in java shows
        // "5"; a name found in both folders is counted twice here, but it forms a single row in
        // the details table, where the map collapses duplicates.
        lbl.setTitle("" + (arrays[0].length + arrays[1].length));
        _frmCounts.setConstraints(lbl, new GC(1, 2, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "PropertiesFrench");
        arrays = (String [][]) _hashProperties.get(FRENCH);
        lbl.setTitle("" + (arrays[0].length + arrays[1].length));
        _frmCounts.setConstraints(lbl, new GC(2, 2, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "PropertiesGerman");
        arrays = (String [][]) _hashProperties.get(GERMAN);
        lbl.setTitle("" + (arrays[0].length + arrays[1].length));
        _frmCounts.setConstraints(lbl, new GC(3, 2, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "PropertiesJapanese");
        arrays = (String [][]) _hashProperties.get(JAPANESE);
        lbl.setTitle("" + (arrays[0].length + arrays[1].length));
        _frmCounts.setConstraints(lbl, new GC(4, 2, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "PropertiesKorean");
        arrays = (String [][]) _hashProperties.get(KOREAN);
        lbl.setTitle("" + (arrays[0].length + arrays[1].length));
        _frmCounts.setConstraints(lbl, new GC(5, 2, 1, 1, 0, 0));
        
        lbl = new CATLabel(_frmCounts, "PropertiesChinese");
        arrays = (String [][]) _hashProperties.get(CHINESE);
        lbl.setTitle("" + (arrays[0].length + arrays[1].length));
        _frmCounts.setConstraints(lbl, new GC(6, 2, 1, 1, 0, 0));
        
        // No model at first; onApplyFilter and the details handlers check for null before using
        // the old model.
        _table.setKeyModel(null);
	}
	
    /**
     * Does nothing until a details view has installed a model; otherwise the current field text is
     * re-parsed against the full list.
     */
    public void onApplyFilter(CATDialog caller, CATNotification notify, Object data) {
    	PIIReportTableModel model = (PIIReportTableModel) _table.getKeyModel();
        if (model != null && _filter != null) {
            model.applyFilter(_filter.getText());
        }
    }
    
    /**
     * The old model's link and sort callbacks are removed before it is replaced, so that a
     * discarded model is not left registered on the table; the new model registers its own
     * callbacks in its constructor.
     */
    public void onShowCATNlsDetails(CATDialog caller, CATNotification notify, Object data) {
    	_wpfDetails.setVisibility(true);
    	// Clearing the field keeps it in step with the new model, which starts unfiltered.
    	_filter.setText("");
        PIIReportTableModel model = ((PIIReportTableModel)_table.getKeyModel());
        if (model != null) {
            _table.removeCallback(_table.getActionLinkNotification(), model, "onCellActionLinkClicked", null);
            _table.removeCallback(_table.getColumnSortNotification(), model, "onColumnSort", null);
        }
        // true makes performActionLink build msgcatalog .CATNls paths.
        _table.setKeyModel(new PIIReportTableModel(_session, _table, _hashCATNls, true));
    }

    public void onShowPropertiesDetails(CATDialog caller, CATNotification notify, Object data) {
    	_wpfDetails.setVisibility(true);
    	_filter.setText("");
        PIIReportTableModel model = ((PIIReportTableModel)_table.getKeyModel());
        if (model != null) {
            _table.removeCallback(_table.getActionLinkNotification(), model, "onCellActionLinkClicked", null);
            _table.removeCallback(_table.getColumnSortNotification(), model, "onColumnSort", null);
        }
        // false makes performActionLink build properties paths, trying javacommon and then java.
        _table.setKeyModel(new PIIReportTableModel(_session, _table, _hashProperties, false));
    }

    /**
     * Table model with one row per English file name and six columns, English then the five other
     * languages. For each cell, the text, image and type depend only on whether the row's name is
     * a key in that column's language map.
     */
    public static class PIIReportTableModel extends TableModelBase {
    	protected CATSession _session;
        protected CATTable _table;
        /**
         * _files holds the rows now shown; _unfilteredFiles holds the full row list taken at
         * construction and is the source for every filter pass.
         */
        protected Vector _files;
        protected Vector _unfilteredFiles;
        protected boolean _isCATNls;
        
        /**
         * Only _en is ordered, by the given comparator, because its key order becomes the row
         * order; the other maps are used only for lookups.
         */
        protected TreeMap _en = new TreeMap(new WebTypeController.StringComparatorIgnoreCase());
        protected Hashtable _fr = new Hashtable();
        protected Hashtable _de = new Hashtable();
        protected Hashtable _ja = new Hashtable();
        protected Hashtable _ko = new Hashtable();
        protected Hashtable _zh = new Hashtable();
        
        /**
         * Accepts a String[] or a String[][], which is flattened, and ignores any other value
         * including null. The stored value is this model only so that get returns non-null; just
         * the presence of the key matters, and repeated names collapse into one key.
         */
        public void addArrayToHash(final Map iList, final Object iObjArray) {
        	if (iObjArray instanceof String[]) {
        		final String[] array = (String[]) iObjArray;
        		for (int i=0; i<array.length; i++) {
        			iList.put(array[i], this);
        		}
        	} else if (iObjArray instanceof String[][]) {
        		final String[][] array = (String[][]) iObjArray;
        		for (int i=0; i<array.length; i++) {
        			for (int j=0; j<array[i].length; j++) {
        				iList.put(array[i][j], this);
        			}
        		}
        	}
        }
        
        public PIIReportTableModel(CATSession iSession, CATTable iTable, final Hashtable iHashData, boolean iIsCATNls) {
    		_session = iSession;
    		_table = iTable;
    		
    		_isCATNls = iIsCATNls;
    		
    		// This is detached by the controller before the model is replaced.
    		_table.addCallback(_table.getColumnSortNotification(), this, "onColumnSort", null);
    		
    		addArrayToHash(_en, iHashData.get(PIICheckController.ENGLISH));
    		addArrayToHash(_fr, iHashData.get(PIICheckController.FRENCH));
    		addArrayToHash(_de, iHashData.get(PIICheckController.GERMAN));
    		addArrayToHash(_ja, iHashData.get(PIICheckController.JAPANESE));
    		addArrayToHash(_ko, iHashData.get(PIICheckController.KOREAN));
    		addArrayToHash(_zh, iHashData.get(PIICheckController.CHINESE));
    		// Rows come from English names only, so a file found only in other languages never
    		// gets a row.
    		_files = new Vector(_en.size());
    		_files.addAll(_en.keySet());
    		// A separate copy, so that clearing and refilling _files while filtering leaves the
    		// full list intact.
    		_unfilteredFiles = (Vector) _files.clone();

    		// The height is the row count minus one, clamped to 1..500: 0 rows gives 1, 120 rows
    		// gives 119, and 800 rows gives 500.
    		_table.setHeight(Math.max(1, Math.min(500, _files.size() - 1)));
    		
    		iTable.addCallback(iTable.getActionLinkNotification(), this, "onCellActionLinkClicked", null);
    	}
        
		/**
		 * Splits the text at the first two asterisks into prefix, middle search and postfix. "Lca"
		 * and "Lca*" mean prefix Lca; "*Dlg" means postfix Dlg; "Lca*Dlg" means both;
		 * "Lca*Obj*Dlg" also requires Obj between them. Any further asterisk stays literal in the
		 * postfix, so "a*b*c*d" gives search b and postfix "c*d".
		 */
		public void applyFilter(final String filter) {
    		// "" and "*" represent everything.
    		String prefix = "";
    		String search = "";
    		String postfix = "";
    		
    		//
    		// The pattern is: a String that can be empty, followed by another optionnal String, followed again by a String that can be empty.
    		// An asterisk is accepted to separate Strings. 
    		//
    		int i = 0;
    		int firstAsterisk = filter.indexOf('*');
    		if (firstAsterisk == -1) {
    			prefix = filter;
    		} else {
    			if (firstAsterisk > 0) {
    				prefix = filter.substring(0, firstAsterisk);
    			}
    			final String remainder = filter.substring(firstAsterisk + 1);
    			int secondAsterisk = remainder.indexOf('*');
    			if (secondAsterisk == -1) {
    				postfix = remainder;
    			} else {
    				search = remainder.substring(0, secondAsterisk);
    				postfix = remainder.substring(secondAsterisk + 1);
    			}
    		}
			// Restores a clone, not _unfilteredFiles itself, because the filtering overload calls
			// clear on _files and would otherwise wipe the full list.
			if (prefix.length() == 0 && search.length() == 0 && postfix.length() == 0) {
				_files = (Vector) _unfilteredFiles.clone();
    		} else {
    			applyFilter(prefix, search, postfix);
    		}
			
    		// The height is recomputed from the filtered count, using the same formula as the
    		// constructor, and then the table is redrawn.
    		_table.setHeight(Math.max(1, Math.min(500, _files.size() - 1)));
    		refreshContent();
    	}
		
		/**
		 * Rebuilds _files from _unfilteredFiles in its existing order. p is the prefix, s the
		 * middle text and t the postfix; when s is empty, separate loops test only the parts that
		 * are non-empty.
		 */
		protected void applyFilter(final String p, final String s, final String t) {
			final int pLen = p.length();
			final int tLen = t.length();
			final int sLen = s.length();

			_files.clear();
			if (sLen == 0) {
				if (tLen == 0) {
					for (Enumeration en = _unfilteredFiles.elements(); en.hasMoreElements(); ) {
						final String name = (String) en.nextElement();
						if (name.startsWith(p)) {
							_files.addElement(name);
						}
					}
				} else if (pLen == 0) {
					for (Enumeration en = _unfilteredFiles.elements(); en.hasMoreElements(); ) {
						final String name = (String) en.nextElement();
						if (name.endsWith(t)) {
							_files.addElement(name);
						}
					}
				} else {
					for (Enumeration en = _unfilteredFiles.elements(); en.hasMoreElements(); ) {
						final String name = (String) en.nextElement();
						// Here the prefix and postfix may overlap: with p "ab" and t "bd", the
						// name "abd" is kept.
						if (name.startsWith(p) && name.endsWith(t)) {
							_files.addElement(name);
						}
					}
				}
			} else {
				// In this case, several characters of 'name' shouldn't be read since they were already read.
				final int index = pLen + tLen + sLen;
				for (Enumeration en = _unfilteredFiles.elements(); en.hasMoreElements(); ) {
					final String name = (String) en.nextElement();
					if (name.length() >= index && name.startsWith(p) && name.endsWith(t)) {
						final String remainder = name.substring(pLen, name.length() - tLen);
						if (remainder.indexOf(s) > -1) {
							_files.addElement(name);
						}
					}
				}
			}
		}

        /**
         * The cell is empty when the name is missing from that column's language. Otherwise column
         * 0 shows the file name and the other columns show the column title. Every row name is a
         * key of _en, so column 0 is never empty.
         */
        public String getCell(int iRow, int iCol) {
        	final String fileName = (String) _files.elementAt(iRow);
        	final Map map = getColumnMap(iCol);
        	return (map.get(fileName) == null)
        			? ""
        			: (iCol == 0) ? fileName : getColumnTitle(iCol);
        }
        
        /**
         * Column indexes 0..5 map to English through Chinese; any other index falls back to the
         * English map.
         */
        protected Map getColumnMap(int iCol) {
        	switch (iCol) {
        	case 0 : return _en;
        	case 1 : return _fr;
        	case 2 : return _de;
        	case 3 : return _ja;
        	case 4 : return _ko;
        	case 5 : return _zh;
        	}
        	return _en;
        }

        /**
         * The image uses the same presence test as getCell: a check mark when the file exists for
         * that language, otherwise the invalid image.
         */
        public String getImage(int iRow, int iCol) {
        	final String fileName = (String) _files.elementAt(iRow);
        	final Map map = getColumnMap(iCol);
        	return (map.get(fileName) == null)
        			? "invalid.gif"
        			: "check_mark.gif";
        }

        public int getRowCount() {
            return _files.size();
        }
        
        /**
         * Returns 1 when the file is missing, 64 for the file-name column, and 65 for any other
         * present language.
         */
        public int getType(int iRow, int iCol) {
        	final String fileName = (String) _files.elementAt(iRow);
        	final Map map = getColumnMap(iCol);
        	return (map.get(fileName) == null)
        			? 1
                    : (iCol == 0)
        			         ? 64
                             : 65;
        }

        /**
         * Sorting is refused for every column, so rows keep the order of the _en map.
         */
        public boolean isColumnSortable(int col) {
        	return false;
        }
        
        /**
         * Six columns, matching the cases 0..5 in getColumnMap and getColumnTitle.
         */
        public int getColumnCount() {
            return 6;
        }

        /**
         * Titles come from the table's NLS resources, with the English text as the default.
         */
        public String getColumnTitle(int col) {
            switch (col) {
            case 0: return _table.getNLS("Column0", "File Name");
            case 1: return _table.getNLS("Column1", "French");
            case 2: return _table.getNLS("Column2", "German");
            case 3: return _table.getNLS("Column3", "Japanese");
            case 4: return _table.getNLS("Column4", "Korean");
            case 5: return _table.getNLS("Column5", "Chinese");
            }
            return "";
        }
        
        /**
         * The selection key is parsed as a decimal row index into _files; the column index is
         * passed through as it is.
         */
        public void onCellActionLinkClicked(CATDialog iDialog, CATNotification iNotify, Object iInfo) {
            CATCellActionNotification notif = (CATCellActionNotification) iNotify;
            CATCellSelection cellSelection = notif.getSelection();
            performActionLink(Integer.parseInt(cellSelection._key), cellSelection._column);
        }
        
        /**
         * Rebuilds the path, relative to the install root, of the clicked file. For the CATNls
         * kind the path is the row name in that column's msgcatalog folder. For the properties
         * kind it is tried first in docs/javacommon, then in docs/java: row "Foo" in column 2
         * tries "docs/javacommon/Foo_de.properties" and then "docs/java/Foo_de.properties".
         */
        public void performActionLink(int iRow, int iCol) {
        	final String baseFileName = (String) _files.elementAt(iRow);
        	String fileName = "";
        	switch (iCol) {
        	case 0 : 
        		fileName = _isCATNls
        			? "resources/msgcatalog/" + baseFileName + ".CATNls"
        			: "docs/javacommon/" + baseFileName + "_en.properties";
        		break;
        	case 1 : 
        		fileName = _isCATNls
        			? "resources/msgcatalog/French/" + baseFileName + ".CATNls"
        			: "docs/javacommon/" + baseFileName + "_fr.properties";
        		break;
        	case 2 : 
        		fileName = _isCATNls
        			? "resources/msgcatalog/German/" + baseFileName + ".CATNls"
        			: "docs/javacommon/" + baseFileName + "_de.properties";
        		break;
        	case 3 : 
        		fileName = _isCATNls
        			? "resources/msgcatalog/Japanese/" + baseFileName + ".CATNls"
        			: "docs/javacommon/" + baseFileName + "_ja.properties";
        		break;
        	case 4 : 
        		fileName = _isCATNls
        			? "resources/msgcatalog/Korean/" + baseFileName + ".CATNls"
        			: "docs/javacommon/" + baseFileName + "_ko.properties";
        		break;
        	case 5 : 
        		fileName = _isCATNls
        			? "resources/msgcatalog/Simplified_Chinese/" + baseFileName + ".CATNls"
        			: "docs/javacommon/" + baseFileName + "_zh.properties";
        		break;
        	}
        	File file = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath", null), fileName);
        	// CATNls files have a single location, so only the properties kind gets the second
        	// lookup.
        	if (file == null && !_isCATNls) {
	    		switch (iCol) {
	        	case 0 : 
	        		fileName = "docs/java/" + baseFileName + "_en.properties";
	        		break;
	        	case 1 : 
	        		fileName = "docs/java/" + baseFileName + "_fr.properties";
	        		break;
	        	case 2 : 
	        		fileName = "docs/java/" + baseFileName + "_de.properties";
	        		break;
	        	case 3 : 
	        		fileName = "docs/java/" + baseFileName + "_ja.properties";
	        		break;
	        	case 4 : 
	        		fileName = "docs/java/" + baseFileName + "_ko.properties";
	        		break;
	        	case 5 : 
	        		fileName = "docs/java/" + baseFileName + "_zh.properties";
	        		break;
	        	}
	        	file = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath", null), fileName);
        	}
        	// When no file was found, the row name becomes the title and the last path tried is
        	// still passed on.
        	final String fileTitle = (file != null) ? file.getAbsolutePath() : baseFileName;
        	WebTypeController.showRTVFile (_session, fileName, fileTitle);
        }

        /**
         * Export is allowed for this list.
         */
        public boolean isListExportable() {
        	return true;
        }
    }
}
