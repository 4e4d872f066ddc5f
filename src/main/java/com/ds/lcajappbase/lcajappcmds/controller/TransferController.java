/*
 * Lets the user transfer one or more data objects to a new person, organization and project, or,
 * when the person field is hidden, uses the role as the reference instead. onCreate reads the
 * showPerson, showEmail and showComment parameters and sets widget visibility. initTables then
 * fills four tables: the objects, resolved from UUID parameters; the person and context search
 * results, which start empty; and the latest recipients, read from user settings. onSearch runs
 * doSearch, which sets _searchResult. The selection handlers read that value to decide whether to
 * chain a second lookup or copy the selection into the text fields. onOK checks the fields and
 * runs a server transfer command for each object. Only objects that failed stay listed, and when
 * at least one transfer succeeds the target is saved at the front of the recipients setting.
 */
package com.ds.lcajappbase.lcajappcmds.controller;

import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.catjsystem.CATSetting;
import com.dassault_systemes.catjsystem.catjsyenv.CATEnvironment;
import com.dassault_systemes.catjsystem.catjsysetting.CATSettingException;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVDataResolutionFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIMasterVersionObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleDataObject;
import com.ds.lcajappbase.lcajappcmds.controller.model.SimpleKeyTableModel;
import com.ds.lcajappbase.lcajpnoservices.Context;
import com.ds.lcajappbase.lcajpnoservices.Person;
import com.ds.lcajappbase.lcajpnoservices.VpmRscManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Transfer ownership command controller.
 *
 */
public class TransferController extends LCABaseDialogController
{
    private static final String TRACE_NAME = "LCAJAppBase.LCAJAppCmds.TransferController";
    /**
     * Message catalog name passed to MessageStack with every error or info key pushed by this
     * controller.
     */
    private static final String MSG_FILE = "lcaTransfer";


    /**
     * None of the widget fields is assigned in this class, yet onCreate and every handler
     * dereference them, so they must be non-null by the time onCreate calls showPerson.
     */
    public CATTable _objectsTable;

    public CATLabel _newPersonLabel;
    public CATTextField _newPersonValue;
    public CATTextField _newOrgValue;
    public CATTextField _newProjValue;
    public CATTextField _newRoleValue;
    public CATTable _latestRecipientsTable;

    public CATFrame _commentFrame;
    public CATLabel _commentLabel;
    public CATTextField _commentValue;

    public CATFrame _checkBoxFrame;
    public CATCheckBox _emailCheckBox;

    public CATFrame _poSelectionFrame;
    public CATWebPartFrame _personWebPartFrame;
    public CATWebPartFrame _contextWebPartFrame;
    public CATTable _personTable;
    public CATTable _contextTable;

    /**
     * Resolved lazily and cached by getDataObjects. After a partial failure, transferObjects
     * replaces it with only the refused objects, so a later OK retries just those.
     */
    private ENOVIDataObject _dataObjects[] = null;

    private SimpleKeyTableModel _personTableModel;
    private SimpleKeyTableModel _contextTableModel;
    /**
     * These four selection values are reset to "" by clearTableSelection and by the selection
     * handlers, then copied into the text fields by applyPOSelection. A person selection leaves
     * the context values untouched, and the reverse is also true.
     */
    private String _personSelected;
    private String _projSelected;
    private String _orgSelected;
    private String _roleSelected;
    private String _dialogTitle;

    /**
     * When false, the person widgets are hidden, the person check in onOK is skipped, the role
     * becomes mandatory and is passed as the owner, and doSearch never searches persons directly.
     */
    private boolean _showPerson;

    /**
     * One setting key is used as both section and name. Each entry has the form
     * PROJECT.ORGANIZATION.ROLE.PERSON, entries are joined by ";", and updateLatestRecipients
     * keeps about MAX_RECIPIENTS of them.
     */
    private static final String RECIPIENTS_SETTING = "LatestRecipients";
    private static final String RECIPIENT_SEPARATOR = ";";
    private static final String RECIPIENT_FIELD_SEPARATOR = ".";
    private static final int MAX_RECIPIENTS = 6;
    private CATSetting _userSettings;
    /**
     * Entries read from the setting, in stored order, by getLatestRecipients.
     * updateLatestRecipients removes any entry it is about to re-add so it is not saved twice.
     */
    private Vector _latestRecipients = new Vector(MAX_RECIPIENTS);



    /**
     * Search outcome codes that doSearch stores in _searchResult. They decide which result frames
     * are shown and whether a selection chains another lookup.
     */
    private static final int PERSON_ONLY = 1;
    private static final int CONTEXT_ONLY = 2;
    private static final int PERSON_AND_CONTEXT = 3;
    
    /**
     * Starts at 0, which matches no code. Before the first search, both need... checks return
     * false, so selections go straight into the text fields.
     */
    private int _searchResult;
    /**
     * contexts and persons hold the latest lookup results. They feed builtFromContexts and
     * builtFromPersons, whose rows follow the same index order.
     */
    private Context[] contexts;
    private Person persons[];
    /**
     * Filled only by a combined search, mapping each Person key to its Context array. getContext
     * reads it with a Person built from the selected ID and empty names, so an entry is found only
     * if Person's equals and hashCode treat that key as matching.
     */
    private Hashtable _PersonContextsTable;

    /*
     * No args constructor.
     */
    public TransferController()
    {
        WSTraceMgr.startMethod(TRACE_NAME, "TransferController::constructor").endMethod();
    }

    /**
     * super.onCreate must run first, because the parameters and widgets are read afterwards.
     * initTables comes last, since it needs the session to read settings and resolve objects. Each
     * flag defaults to "true" when the parameter is absent, and any value other than exactly
     * "true" hides the matching widgets.
     */
    public void onCreate(CATDialog dialog, CATNotification notification,
            Object data)
    {
        super.onCreate(dialog, notification, data);

        // Kept in a field because onClear, onOK, doSearch, applyPOSelection and transferObject all
        // consult it again later.
        _showPerson = "true".equals(
                (String)getParameter("showPerson", "true")
        );

        showPerson(_showPerson);
        // showEmail also sets the checkbox state, so hiding it means onOK reads false and no mail
        // is requested.
        showEmail("true".equals(
           (String)getParameter("showEmail", "true")
        ));
        showComment("true".equals(
           (String)getParameter("showComment", "true")
        ));

        initTables();
    }

    /**
     * The "UUIDs" array takes precedence. When it is null or empty, the single "UUID" parameter is
     * resolved instead. Resolution happens only while the cache is null, and a null result or an
     * exception is replaced by an empty array below. Because of that, a failed resolution is not
     * retried, and callers can always iterate the result.
     */
    protected ENOVIDataObject[] getDataObjects()
    {
        if (_dataObjects == null)
        {
            WSTrace trace =
                WSTraceMgr.startMethod(TRACE_NAME,
                    "TransferController::getDataObjects"
                );

            try
            {
                String[] lstUUIDs = (String[]) getParameter("UUIDs");
                if (lstUUIDs != null && lstUUIDs.length > 0)
                {
                    _dataObjects =
                        ENOVDataResolutionFactory.getDataResolutionEngine(
                            getLogonToken()
                        ).getObjectsFromUUIDs(lstUUIDs);
                    if (_dataObjects != null)
                    {
                        trace.println(
                            "Length of dataobjects "+_dataObjects.length
                        );
                    }
                }
                else
                {
                    // single object passed as UUID
                    String[] lstObject = { new String() };
                    lstObject[0] = (String) getParameter("UUID");
                    _dataObjects =
                        ENOVDataResolutionFactory.getDataResolutionEngine(
                            getLogonToken()
                        ).getObjectsFromUUIDs(lstObject);

                    if (_dataObjects != null)
                    {
                        trace.println(
                           "Length of dataobjects "+_dataObjects.length
                        );
                    }
                }
            }
            catch (Exception e)
            {
                trace.printError(e);
                // Reports a failed status to the user. The exception itself goes only to the
                // trace.
                showStatusMessage(false);
            }
            finally
            {
               trace.endMethod();
            }
        }

        // Guarantees a non-null return, so getSimpleObjects and transferObjects can size arrays
        // from its length without checks.
        if (_dataObjects == null)
        {
            _dataObjects = new ENOVIDataObject[0];
        }

        return _dataObjects;
    }

    /**
     * Builds one row per data object in the column order of initTables: object name, owner,
     * project, organization. It also attaches the icon that the object's web type gives for this
     * session.
     */
    private SimpleDataObject[] getSimpleObjects()
    {
        ENOVIDataObject objs[] = getDataObjects();
        SimpleDataObject simpleObjs[] = new SimpleDataObject[objs.length];
        for (int i = 0; i < objs.length; i++)
        {
            String iconPath = objs[i].getWebType().getIcon(_session);
            String[] data = new String[]
                                       {   objs[i].getObjectName(),
                                           getOwner(objs[i]),
                                           getProject(objs[i]),
                                           getOrganization(objs[i])
                                       };

            simpleObjs[i] = new SimpleDataObject(data);

            simpleObjs[i].setIcon(iconPath);
        }
        return simpleObjs;
    }

    /**
     * Objects exposing ENOVIMasterVersionObject are read at object level when their type is
     * "PartInstance", and at version level otherwise. If that yields null or an empty string, or
     * the interface is missing, the V_user attribute is used. Exceptions are only logged, so the
     * result can be null. A null type also throws and is caught here.
     */
    private static String getOwner(ENOVIDataObject obj)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME, "TransferController::getOwner"
            );
        String owner = null;
        ENOVIMasterVersionObject masterVer = null;

        try {
            if (obj != null)
            {
                masterVer = (ENOVIMasterVersionObject)obj.getInterface(ENOVIMasterVersionObject.class);
                if(masterVer != null)
                {
					String objType = obj.getObjectType();
					trace.println("objType => "+objType);

					// For example, a "PartInstance" asks getObjectOwner, while any other type,
					// such as a plain part, asks getVersionOwner.
					if(objType.equals("PartInstance"))
						owner = masterVer.getObjectOwner(obj);
					else
						owner = masterVer.getVersionOwner(obj);

					if (owner != null)
					{
						trace.println("getOwner => "+owner);
					}
                }
                // This fallback also covers objects without the master/version interface, where
                // masterVer stays null.
                if(owner == null || owner.length() == 0)
                    owner = obj.getAttrString("V_user");
            }
        }
        catch (Exception e)
        {
            WSTraceMgr.printError(e);
        }
        return owner;
    }
    
    /**
     * Same lookup order as getOwner: object-level project for "PartInstance", version-level
     * project otherwise, then the V_project attribute when the result is null or empty. It returns
     * null on a null object or on an exception.
     */
    private static String getProject(ENOVIDataObject obj)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME, "TransferController::getProject"
            );
        String project = null;

        try {
            ENOVIMasterVersionObject masterVer = null;
            if (obj != null)
            {
                masterVer = (ENOVIMasterVersionObject)obj.getInterface(ENOVIMasterVersionObject.class);
                if(masterVer != null)
                {
					String objType = obj.getObjectType();
					trace.println("objType => "+objType);

					if(objType.equals("PartInstance"))
					    project = masterVer.getObjectProject(obj);
					else
					    project = masterVer.getVersionProject(obj);

					if (project != null)
					{
						trace.println("getProject => "+project);
					}
                }
                if(project == null || project.length() == 0)
                    project = obj.getAttrString("V_project");
            }
        }
        catch (Exception e)
        {
            WSTraceMgr.printError(e);
        }
        return project;
    }
    
    /**
     * Same lookup order as getOwner and getProject, using the organization getters and falling
     * back to the V_organization attribute.
     */
    private static String getOrganization(ENOVIDataObject obj)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME, "TransferController::getOrganization"
            );
        String organization = null;

        try {
            ENOVIMasterVersionObject masterVer = null;
            if (obj != null)
            {
                masterVer = (ENOVIMasterVersionObject)obj.getInterface(ENOVIMasterVersionObject.class);
                if(masterVer != null)
                {
					String objType = obj.getObjectType();
					trace.println("objType => "+objType);

					if(objType.equals("PartInstance"))
					    organization = masterVer.getObjectOrganization(obj);
					else
					    organization = masterVer.getVersionOrganization(obj);

					if (organization != null)
					{
						trace.println("getOrganization => "+organization);
					}
                }
                if(organization == null || organization.length() == 0)
                    organization = obj.getAttrString("V_organization");
            }
        }
        catch (Exception e)
        {
            WSTraceMgr.printError(e);
        }
        return organization;
    }

    /**
     * Previous results are cleared before doSearch runs, both the arrays and the table contents,
     * so a search that finds nothing leaves empty tables instead of stale rows. doSearch sets
     * _searchResult to one of the three codes on every normal path, so exactly one handler below
     * runs.
     */
    public void onSearch(
            CATDialog dialog,
            CATNotification notification,
            Object data)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME,
                "TransferController::onSearch"
            );
        try
        {
            persons = null;
            contexts = null;
            _PersonContextsTable = null;
            
            setTableData(_personTable, null);
            setTableData(_contextTable, null);
            
            doSearch();
            if (_searchResult == PERSON_AND_CONTEXT)
            {
                trace.println(
                    "TransferController.onSearch finds both Person and Context"
                );
                // The combined handler also auto-selects the first person, so it needs the event
                // arguments to call onPersonSelected.
                handlePersonContextResult(dialog, notification, data);
            }
            else if (_searchResult == PERSON_ONLY)
            {
                trace.println(
                    "TransferController.onSearch finds Person only"
                );
                handlePersonResult();
            }
            else if (_searchResult == CONTEXT_ONLY)
            {
                trace.println(
                    "TransferController.onSearch finds Context only"
                );
                handleContextResult();
            }
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Only the text fields and the table selections are reset. The search result rows and
     * _searchResult remain, so a later selection still follows the last search mode.
     */
    public void onClear(
            CATDialog dialog,
            CATNotification notification,
            Object data)
    {
        if (_showPerson)
        {
            _newPersonValue.setText("");
        }
        _newOrgValue.setText("");
        _newProjValue.setText("");
        _newRoleValue.setText("");

        clearSelectionForAllTables();
    }
    
    /**
     * Copies the last selected person and context into the fields. Because each handler resets
     * only its own side, the fields combine the newest person with the previously chosen context,
     * and the reverse also holds.
     */
    private void applyPOSelection()
    {
        if (_showPerson)
        {
            _newPersonValue.setText(_personSelected);
        }
        _newOrgValue.setText(_orgSelected);
        _newProjValue.setText(_projSelected);
        _newRoleValue.setText(_roleSelected);
    }

    /**
     * Each field is uppercased and written back, so the user sees the values that are actually
     * used. Validation then reports only the first missing value, in this order: person (only when
     * shown), project, organization, role (only when the person is hidden). For example, with the
     * person shown, "ABC" as person and a blank project, the error key is "ProjectIsRequired" and
     * nothing is transferred.
     */
    public void onOK(
            CATDialog dialog,
            CATNotification notification,
            Object data)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME,
                "TransferController::onOK"
            );
        boolean ok = false;

        try
        {
            // Clears messages from any earlier attempt, so the status shown reflects only this OK.
            MessageStack.clearStack(_session);

            String targetOwner;
            String targetOrg;
            String targetProject;
            String targetRole;

            targetOwner =
                _newPersonValue.getText().toUpperCase();
            targetOrg =
                _newOrgValue.getText().toUpperCase();
            targetProject =
                _newProjValue.getText().toUpperCase();
            targetRole =
                _newRoleValue.getText().toUpperCase();

            _newPersonValue.setText(targetOwner);
            _newOrgValue.setText(targetOrg);
            _newProjValue.setText(targetProject);
            _newRoleValue.setText(targetRole);

            // With the person hidden, the role value replaces the owner. That value is passed as
            // the target person to the server command and stored as the person part of the
            // recipient entry.
            if (_showPerson)
            {
                // for owner, the reference is the owner
                targetOwner = targetOwner;
            }
            else
            {
                // for state the reference is the role (status)
                targetOwner = targetRole;
            }

            String errorMsg = null;
            // When the person is hidden this condition is true at once, so the person field is
            // never required in that mode.
            if (!_showPerson || (
                 (targetOwner != null) && (targetOwner.trim().length() != 0)
                 ) )
            {
                if ((targetProject != null) && (targetProject.trim().length() != 0))
                {
                    if ((targetOrg != null) && (targetOrg.trim().length() != 0))
                    {
                        // The role is mandatory only in the hidden-person mode, where it acts as
                        // the owner reference.
                        if (_showPerson || (
                            (targetRole != null)
                            && (targetRole.trim().length() != 0) 
                            ) )
                        {
                            ok = true;
                        }
                        else
                        {
                            errorMsg = "RoleIsRequired";
                        }
                    }
                    else
                    {
                        errorMsg = "OrganizationIsRequired";
                    }
                }
                else
                {
                    errorMsg = "ProjectIsRequired";
                }

            }
            else
            {
                errorMsg = "PersonIsRequired";
            }

            if (ok)
            {
                boolean allOk = false;

                // False whenever the email option is hidden, because showEmail set the checkbox
                // state to match its visibility.
                boolean sendMail = _emailCheckBox.getState();
                String comment = _commentValue.getText();
                trace.println("Send Mail: "+sendMail);
                trace.println("Comment  : "+comment);
                allOk = transferObjects(targetOwner, targetOrg, targetProject, targetRole,
                    comment, sendMail
                );

                showStatusMessage(allOk);

                if (allOk)
                {
                    // Runs only when every object transferred. After a partial failure the dialog
                    // stays open, listing only the refused objects.
                    unstack();
                }
            }
            else
            {
                // errorMsg is always set on this path, because each failed check above assigns a
                // key.
                MessageStack.pushErrorMessage(MSG_FILE,
                    errorMsg, _session
                );
                showStatusMessage(ok);
            }

        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * The person table columns are ID, first name and last name, so s[0] is the person ID. After a
     * person-only or combined search, the contexts for that person are loaded into the context
     * table instead of filling the fields. An empty selection leaves the ID as "", and that is
     * still used for the lookup.
     */
    public void onPersonSelected(
            CATDialog dialog,
            CATNotification notification,
            Object data)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME,
                "TransferController::onPersonSelected"
            );
        try
        {
            _personSelected = "";
            
            String s[] = getSelectedRow(_personTable);
            if (s != null && s.length > 0)
            {
                _personSelected = s[0];
            }
            if (needGetContextsForPerson())
            {
                getContext();
            }
            else
            {
                applyPOSelection();
            }
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * The context table columns are project, organization and role. After a context-only search
     * with the person shown, the persons holding that context are loaded. Otherwise the selection
     * is copied straight into the fields.
     */
    public void onContextSelected(
            CATDialog dialog,
            CATNotification notification,
            Object data)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME,
                "TransferController::onContextSelected"
            );
        try
        {
            _projSelected = "";
            _orgSelected = "";
            _roleSelected = "";

            String s[] = getSelectedRow(_contextTable);
            if (s != null && s.length > 1)
            {
                _projSelected = s[0];
                _orgSelected = s[1];
                _roleSelected = s[2];
            }
            if (needGetPersonsForContext())
            {
                getPerson();
            }
            else
            {
                applyPOSelection();
            }
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * True only after a context-only search while the person field is visible. In the
     * hidden-person mode, a context selection fills the fields directly.
     */
    private boolean needGetPersonsForContext()
    {
        return _searchResult == CONTEXT_ONLY && _showPerson;
    }

    /**
     * True after any search that produced persons, meaning person-only or combined.
     */
    private boolean needGetContextsForPerson()
    {
        return _searchResult == PERSON_ONLY ||
               _searchResult == PERSON_AND_CONTEXT;
    }
    
    /**
     * Rows come from build1Owner in the order person, project, organization, role, which differs
     * from the stored PROJECT.ORGANIZATION.ROLE.PERSON order. A row is applied only when it has
     * all four fields. The fields are filled without any search.
     */
    public void onRecipientSelected(
            CATDialog dialog,
            CATNotification notification,
            Object data)
    {
        String s[] = getSelectedRow(_latestRecipientsTable);
        if (s != null && s.length == 4)
        {
            if (_showPerson)
            {
                _newPersonValue.setText(s[0]);
            }
            _newProjValue.setText(s[1]);
            _newOrgValue.setText(s[2]);
            _newRoleValue.setText(s[3]);
        }
    }

    /**
     * Replacing the table data also clears the person selection, so a newly listed person must be
     * picked before the fields change.
     */
    private void getPerson()
    {
        persons = VpmRscManager.getPersonsByContext(
                _projSelected,
                _orgSelected,
                _roleSelected,
                getLogonToken()
            );
        SimpleDataObject personsData[] = builtFromPersons();
        setTableData(_personTable, personsData);
        _personWebPartFrame.setVisibility(true);
    }

    /**
     * Without a combined-search map, the server is asked for the selected person's contexts. With
     * the map, its cached contexts are reused. A key that finds no entry yields null, which
     * builtFromContexts returns as null and setTableData shows as an empty table.
     */
    private void getContext()
    {
        if (_PersonContextsTable == null || _PersonContextsTable.size() <= 0)
        {
            contexts = VpmRscManager.getContextsByPerson(
                    _personSelected,
                    getLogonToken()
                );
        }
        else
        {
            Person person = new Person(_personSelected, "", "");
            contexts = (Context[])_PersonContextsTable.get(person);
        }
        SimpleDataObject contextsData[] = builtFromContexts();
        setTableData(_contextTable, contextsData);
        _contextWebPartFrame.setVisibility(true);
    }

    private void showPerson(boolean show)
    {
        _newPersonLabel.setVisibility(show);
        _newPersonValue.setVisibility(show);
    }

    /**
     * The checkbox state follows visibility: shown means checked by default, and hidden means no
     * mail is sent.
     */
    private void showEmail(boolean show)
    {
        _checkBoxFrame.setVisibility(show);
        _emailCheckBox.setVisibility(show);

        _emailCheckBox.setState(show);
    }

    private void showComment(boolean show)
    {
        _commentFrame.setVisibility(show);
        _commentLabel.setVisibility(show);
        _commentValue.setVisibility(show);
    }

    /**
     * Perform search
     */
    private void doSearch()
    {
        // Non-blank fields are uppercased and written back. The mode then depends on the person
        // value. A blank person, always the case when the person is hidden, searches contexts by
        // project, organization and role. A person with all three other fields blank searches
        // persons only. Otherwise a combined search returns persons mapped to their contexts. For
        // example, "AB*" with the rest blank calls getPersons("AB%").
        WSTrace trace = WSTraceMgr.startMethod(
                TRACE_NAME,
                "TransferController::doSearch"
            );
        try
        {
            String person = "";
            String org = "";
            String proj = "";
            String role = "";
            if (_showPerson)
            {
                person = _newPersonValue.getText().toUpperCase();
                if (person.trim().length() > 0)
                {
                    _newPersonValue.setText(person);
                }
            }

            org = _newOrgValue.getText().toUpperCase();
            if (org.trim().length() > 0)
            {
                _newOrgValue.setText(org);
            }
            proj = _newProjValue.getText().toUpperCase();
            if (proj.trim().length() > 0)
            {
                _newProjValue.setText(proj);
            }
            role = _newRoleValue.getText().toUpperCase();
            if (role.trim().length() > 0)
            {
                _newRoleValue.setText(role);
            }
            // Blank context fields are passed through as empty strings, so the context search
            // receives whatever subset the user typed.
            if (person.trim().length() == 0)
            {
                trace.println("Search only for Contexts");
                contexts = VpmRscManager.getContexts(
                    proj, org, role,
                    getLogonToken()
                );
                _searchResult = CONTEXT_ONLY;
            }
            else
            {
                // Only the person value gets "*" mapped to "%". Project, organization and role are
                // sent unchanged.
                String modifiedPerson = person.replace('*', '%');
                if (org.trim().length() == 0 && proj.trim().length() == 0 && role.trim().length() == 0)
                {
                    trace.println("Search only for Persons");
                    persons = VpmRscManager.getPersons(
                        modifiedPerson,
                        getLogonToken()
                    );
                    _searchResult = PERSON_ONLY;
                }
                else
                {
                    _searchResult = PERSON_AND_CONTEXT;
                    trace.println("Search for both Persons and Contexts");
                    _PersonContextsTable = VpmRscManager.getPersonsAndContexts(
                        modifiedPerson, proj, org, role,
                        getLogonToken()
                    );
                    if (_PersonContextsTable != null)
                    {
                        Enumeration enumeration = _PersonContextsTable.keys();
                        // The persons array is sized to the map and filled from its keys.
                        // Hashtable enumeration has no defined order, so the person rows may not
                        // follow server order. Row 0 here is the one that
                        // handlePersonContextResult auto-selects.
                        persons = new Person[_PersonContextsTable.size()];
                        int index = 0;
                        while (enumeration.hasMoreElements())
                        {
                            persons[index++] = (Person)enumeration.nextElement();
                        }
                    }
                }
            }
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Get Latest recipients stored in the Settings
     */
    private SimpleDataObject[] getLatestRecipients()
    {
        // Creates _userSettings, which updateLatestRecipients later writes through, so this must
        // run, via initTables, before any transfer. A missing or unreadable setting leaves the
        // list empty. StringTokenizer skips empty tokens, so "A;;B" yields two entries. Entries
        // are appended to _latestRecipients, which is why this is meant to run once.
        CATEnvironment env = _session.getEnv();
        LCAJDialogUtils.getLogonToken(_session);
        _userSettings = new CATSetting(env, false);
        String recipients = "";
        try
        {
            // read the latest recipients from the setting
            recipients = _userSettings.getString(RECIPIENTS_SETTING,
                        RECIPIENTS_SETTING, "");
        }
        catch (CATSettingException cse)
        {
          //Do nothing: the recipients setting will stay empty
        }
        if (recipients != null)
        {
            StringTokenizer stok = new StringTokenizer(recipients, RECIPIENT_SEPARATOR);
            while(stok.hasMoreTokens())
            {
                String nextRecipient = stok.nextToken();
                if (nextRecipient != null)
                {
                    _latestRecipients.addElement(nextRecipient);
                }
            }
        }

        SimpleDataObject[] lstRecipients = new SimpleDataObject[_latestRecipients.size()];
        for (int i=0; i< lstRecipients.length; i++)
        {
            lstRecipients[i] = build1Owner((String)_latestRecipients.elementAt(i));
        }
        return lstRecipients;
    }

    /**
     * Splits a stored "PROJECT.ORGANIZATION.ROLE.PERSON" entry into a row ordered person, project,
     * organization, role. Each of the first three fields must be non-empty, because indexOf must
     * be greater than 0. For example, "P1.ORG.R1.U1" gives ["U1","P1","ORG","R1"]. "P1.ORG..U1"
     * leaves role and person empty, and the person keeps any further dots after the third
     * separator.
     */
    private SimpleDataObject build1Owner(String s)
    {
        String p = "";
        String o = "";
        String pj = "";
        String r = "";
        Object context = null;

        int left, right;
        left = s.indexOf(RECIPIENT_FIELD_SEPARATOR);
        if (left > 0)
        {
            pj = s.substring(0, left);
            s = s.substring(left+1);
            right = s.indexOf(RECIPIENT_FIELD_SEPARATOR);
            if (right > 0)
            {
                o = s.substring(0, right);
                s = s.substring(right+1);
                left = s.indexOf(RECIPIENT_FIELD_SEPARATOR);
                if (left > 0)
                {
                    r = s.substring(0, left);
                    p = s.substring(left+1);
                }
            }
        }
        
        String[] attr = new String[]
                              {   p,
                                  pj,
                                  o,
                                  r
                              };
        return new SimpleDataObject(attr);
    }

    /**
     * Update Latest recipients based on next recipients and store the updated list in the Settings
     *
     * @param nextRecipient a String such as PROJECT.ORGANIZATION.ROLE.PERSON
     */
    private void updateLatestRecipients(String nextRecipient)
    {
      // Parses the new entry, possibly expands it into one entry per context of the person, and
      // puts the new entries first. It keeps only as many old entries as fit under MAX_RECIPIENTS,
      // then saves the joined string to the setting. Null input changes nothing.
      if (nextRecipient == null)
      {
        return;
      }

      WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
                      "TransferController::updateLatestRecipients");

      StringBuffer newRecipientsList = null;

      try
      {
          String p = "";
          String o = "";
          String pj = "";
          String r = "";
          int left, right;
          // Parsed like build1Owner, except that the role may be empty here, because the third
          // test is >= 0. For example, "P1.ORG..U1" gives role "" and person "U1", which triggers
          // the expansion below.
          left = nextRecipient.indexOf(RECIPIENT_FIELD_SEPARATOR);
          if (left > 0)
          {
              pj = nextRecipient.substring(0, left);
              nextRecipient = nextRecipient.substring(left+1);
              right = nextRecipient.indexOf(RECIPIENT_FIELD_SEPARATOR);
              if (right > 0)
              {
                  o = nextRecipient.substring(0, right);
                  nextRecipient = nextRecipient.substring(right+1);
                  left = nextRecipient.indexOf(RECIPIENT_FIELD_SEPARATOR);
                  if (left >= 0)
                  {
                      r = nextRecipient.substring(0, left);
                      p = nextRecipient.substring(left+1);
                  }
              }
          }
          // With no role, the server is asked for every context of the person. Each context
          // becomes its own entry, so one transfer can add several recipients. This overwrites the
          // shared contexts field used by the context table builder.
          if (r == null || r.trim().length() == 0)
          {
              contexts = VpmRscManager.getContextsByPerson(
                      p, getLogonToken()
                  );
              for (int i = 0; i < contexts.length; i++)
              {
                  pj = contexts[i].getProject();
                  o = contexts[i].getOrganization();
                  r = contexts[i].getRole();
                  String s = pj + RECIPIENT_FIELD_SEPARATOR +
                             o + RECIPIENT_FIELD_SEPARATOR +
                             r + RECIPIENT_FIELD_SEPARATOR +
                             p;
                  if (newRecipientsList == null)
                  {
                      newRecipientsList = new StringBuffer(s);
                      // Each entry about to be re-added is removed from the old list, so it
                      // appears once, at the front.
                      _latestRecipients.removeElement(s);
                  }
                  else
                  {
                      _latestRecipients.removeElement(s);
                      newRecipientsList.append(RECIPIENT_SEPARATOR);
                      newRecipientsList.append(s);
                  }
              }
          }
          // Reached when a role was given, or when the expansion found no contexts. The parsed
          // fields then form a single entry.
          if (newRecipientsList == null)
          {
              String s = pj + RECIPIENT_FIELD_SEPARATOR +
                         o + RECIPIENT_FIELD_SEPARATOR +
                         r + RECIPIENT_FIELD_SEPARATOR +
                         p;
              newRecipientsList = new StringBuffer(s);
              _latestRecipients.removeElement(s);
          }

        // insert nextRecipient at the beginning and don't exceed max number of recipients
        int size = _latestRecipients.size();
        // Old entries are kept only as long as the total stays at MAX_RECIPIENTS. For example, 5
        // old and 1 new keep all 5 old, for 6 in total, while 6 old and 2 new keep 4 old. If more
        // than six entries were added, size becomes negative, no old entry is kept, and every new
        // one is still saved.
        int added = newRecipientsList.toString().split(RECIPIENT_SEPARATOR).length;
        if (size > MAX_RECIPIENTS - added)
        {
          size = MAX_RECIPIENTS - added;
        }
        for(int i = 0; i < size; i++)
        {
          newRecipientsList.append(RECIPIENT_SEPARATOR);
          newRecipientsList.append((String)_latestRecipients.elementAt(i));
        }
        String recipientsString = newRecipientsList.toString();

        trace.println("Updated latest recipients: "+recipientsString);

        try
        {
          // Only setString changes the in-memory setting. saveRepo then persists it. A failure is
          // printed and the transfer result is not affected.
          _userSettings.setString(RECIPIENTS_SETTING, RECIPIENTS_SETTING, recipientsString, 0);
          // In order to save the settings permanently, use the saveRepo method (as a command)
          _userSettings.saveRepo(RECIPIENTS_SETTING);
        }
        catch (CATSettingException cse)
        {
          cse.printStackTrace();
        }
      }
      finally
      {
          trace.endMethod();
      }
    }


    /**
     * Initialize the tables with datas
     */
    private void initTables()
    {
        // Column labels come from getStringValue with English defaults. The person and context
        // tables start empty. The recipients table is loaded from settings, which also creates
        // _userSettings. The objects table comes last and triggers resolution of the data objects.
        String person = getStringValue("UserID", "ID");
        String first= getStringValue("FirstName", "First Name");
        String last = getStringValue("LastName", "Last Name");
        String[] perscolnames =
        {
            person,
            first,
            last
        };
        initTable(_personTable, perscolnames, new SimpleDataObject[0]);

        String org = getStringValue("Organization", "Organization");
        String proj = getStringValue("Project", "Project");
        String role= getStringValue("Role", "Role");
        // This single "Person" label heads the person column in both the recipients table and the
        // objects table.
        String personForContext = getStringValue("Person", "Person");
        String[] contcolnames =
        {
            proj,
            org,
            role
        };

        initTable(_contextTable, contcolnames, new SimpleDataObject[0]);

        String[] reccolnames =
        {
            personForContext, proj, org, role
        };
        SimpleDataObject latestRecipients[] = getLatestRecipients();

        initTable(
            _latestRecipientsTable,
            reccolnames,
            latestRecipients
        );
        
        String[] objcolnames =
        {
            getStringValue("Object", "Object"),
            personForContext,
            proj,
            org
        };

        SimpleDataObject objects[] = getSimpleObjects();
        initTable(
                _objectsTable,
                objcolnames,
                objects
        );
        // Overrides the selection mode that initTable just set, for the objects table only.
        _objectsTable.setSelectionMode(0);
    }

    /**
     * Each table gets its own SimpleKeyTableModel. setTableData and getSelectedRow later cast the
     * key model back to that type, so it must not be swapped for another model. Single selection
     * matches getSelectedRow reading only the first key.
     */
    private void initTable(CATTable table, String[] columnNames, SimpleDataObject data[])
    {
        table.setSelectionMode(1);
        table.setMultipleSelection(false);
        table.setKeyModel(
            new SimpleKeyTableModel(columnNames, data)
        );

        clearTableSelection(table);
    }

    /**
     * Returns null when no persons are set, which setTableData turns into an empty table. Each row
     * is ID, first name, last name, matching the column order and the s[0] read in
     * onPersonSelected.
     */
    private SimpleDataObject[] builtFromPersons()
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                    TRACE_NAME,
                    "TransferController::builtFromPersons"
                );
        
        SimpleDataObject simpleObjs[] = null;
        try
        {
            if (persons != null)
            {
                simpleObjs = new SimpleDataObject[persons.length];
                for (int i = 0; i < simpleObjs.length; i++)
                {
                    trace.println("Person "+ i + ": " + persons[i].toString());
                    String[] data = new String[]
                                               { 
                                                   persons[i].getId(),
                                                   persons[i].getFirstName(),
                                                   persons[i].getLastName()
                                               };
        
                    simpleObjs[i] = new SimpleDataObject(data);
                    
                }
            }
        }
        finally
        {
            trace.endMethod();
        }
        
        return simpleObjs;
    }
    
    /**
     * Returns null when no contexts are set. Each row is project, organization, role, matching the
     * indices read in onContextSelected.
     */
    private SimpleDataObject[] builtFromContexts()
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                    TRACE_NAME,
                    "TransferController::builtFromContexts"
                );
        SimpleDataObject simpleObjs[] = null;
        try
        {
            if (contexts != null)
            {
                simpleObjs = new SimpleDataObject[contexts.length];
                for (int i = 0; i < simpleObjs.length; i++)
                {
                    trace.println("Context "+ i + ": " + contexts[i].toString());
                    String[] data = new String[]
                                               {
                                                   contexts[i].getProject(),
                                                   contexts[i].getOrganization(),
                                                   contexts[i].getRole()
                                               };
        
                    simpleObjs[i] = new SimpleDataObject(data);
                }
            }
        }
        finally
        {
            trace.endMethod();
        }
        
        return simpleObjs;
    }

    /**
     * Shows only the person results and hides the context frame. All selections are cleared,
     * including the recipients table, so no stale choice feeds applyPOSelection.
     */
    private void handlePersonResult()
    {
        SimpleDataObject personsData[] = builtFromPersons();
        setTableData(_personTable, personsData);

        _contextWebPartFrame.setVisibility(false);
        _personWebPartFrame.setVisibility(true);
        _poSelectionFrame.setVisibility(true);
        clearSelectionForAllTables();
    }

    /**
     * Mirror of handlePersonResult: shows only the context results and resets every selection.
     */
    private void handleContextResult()
    {
        SimpleDataObject contextsData[] = builtFromContexts();
        setTableData(_contextTable, contextsData);

        _personWebPartFrame.setVisibility(false);
        _contextWebPartFrame.setVisibility(true);
        _poSelectionFrame.setVisibility(true);
        clearSelectionForAllTables();
    }

    /**
     * Shows both frames after a combined search. If any person was found, row key "0" is selected
     * and onPersonSelected is called directly, which fills the context table from
     * _PersonContextsTable for that first person.
     */
    private void handlePersonContextResult(CATDialog dialog,
        CATNotification notification,
        Object data)
    {
        handlePersonResult();

        _contextWebPartFrame.setVisibility(true);
        _personWebPartFrame.setVisibility(true);
        _poSelectionFrame.setVisibility(true);

        // select the first row
        if (persons != null && persons.length > 0)
        {
            String[] selectedKey = new String[1];
            // getSelectedRow parses keys as hexadecimal row indices, so "0" addresses the first
            // row.
            selectedKey[0] = String.valueOf(0);
            _personTable.setSelectedKeys(selectedKey);

            onPersonSelected(dialog, notification, data);
        }
    }

    private void clearSelectionForAllTables()
    {
        clearTableSelection(_personTable);
        clearTableSelection(_contextTable);
        clearTableSelection(_latestRecipientsTable);
    }

    /**
     * Clears the selection strings tied to the table. Only the person and context tables carry
     * such state, and the recipients table just loses its highlight.
     */
    private void clearTableSelection(CATTable table)
    {
        if (table == _personTable)
        {
            _personSelected = "";
        }
        if (table == _contextTable)
        {
            _projSelected = "";
            _orgSelected = "";
            _roleSelected = "";
        }

        table.setSelectedKeys(new String[0]);
    }

    /**
     * Replacing the rows also resets that table's selection and selection strings, so no selection
     * can point past the new data.
     */
    private void setTableData(CATTable table, SimpleDataObject[] data)
    {
            if (data == null)
            {
                data = new SimpleDataObject[0];
            }
            SimpleKeyTableModel stm =
                (SimpleKeyTableModel)table.getKeyModel();
            stm.setData(data);

        clearTableSelection(table);
    }

    /**
     * Uses only the first selected key, parsed as a hexadecimal row index, so key "a" means row
     * 10. A missing or unparsable key, or one beyond the model's rows, returns null. Otherwise it
     * returns that row's data array from the table model.
     */
    private String[] getSelectedRow(CATTable table)
    {
        WSTrace trace =
            WSTraceMgr.startMethod(
                    TRACE_NAME,
                    "TransferController::getSelectedRow"
                );
        String[] selectedKeys = table.getSelectedKeys();

        String[] ret = null;

        try
        {
            // retrieve Key
            String selectedKey = null;
            // keys are hexadecimal row indices
            int row = -1;

            if (selectedKeys != null && selectedKeys.length > 0)
            {
                trace.println(
                    "Number of rows selected: "+selectedKeys.length
                );
                trace.println(
                    "First selected row: "+selectedKeys[0]
                );
                selectedKey = selectedKeys[0];
                try
                {
                    row = Integer.parseInt(selectedKey, 16);
                }
                catch (NumberFormatException e)
                {
                    trace.printError(e);
                }
            }

            // get the row data for the selected key
            SimpleKeyTableModel stm = (SimpleKeyTableModel)table.getKeyModel();
            SimpleDataObject[] rows = stm.getData();
            if (row >= 0 && rows != null && rows.length > row)
            {
                ret = rows[row].getData();
            }
        }
        finally
        {
            trace.endMethod();
        }

        return ret;
    }

    /**
     * Transfer selected objects to given owner
     *
     * @param targetOwner
     * @param targetOrg
     * @param targetProject
     * @param targetRole
     * @param comment
     * @param sendMail
     * @return boolean
     */
    private boolean transferObjects(String targetOwner, String targetOrg, String targetProject, String targetRole,
            String comment, boolean sendMail)
    {
        // Each object is transferred separately. With more than one object, a per-object success
        // or failure message names it. If any object failed, the cached objects are re-resolved
        // from the refused UUIDs only, and the table is refreshed so another OK retries just
        // those. If at least one succeeded, the target is saved as a recent recipient. For
        // example, with three objects where the second fails, one object remains, false is
        // returned and the recipient is still saved.
        WSTrace trace =
            WSTraceMgr.startMethod(
                TRACE_NAME,
                "TransferController::transferObjects"
            );
        boolean allOk = true;

        try
        {
            boolean ok = false;
            ENOVIDataObject[] objs = getDataObjects();
            Vector refusedObjectids = new Vector(objs.length);
            boolean bTransferedOne = false;

            for (int i = 0; i < objs.length; i++)
            {
                ENOVIDataObject od = objs[i];
                // The role is not passed to the server command. It is used only in the recipient
                // entry built below.
                ok = transferObject(
                        od, targetOwner, targetOrg, targetProject, comment, sendMail
                    );
                if (!ok)
                {
                    refusedObjectids.addElement(od.getObjectUUID());
                }

                if (objs.length > 1)
                {
                    // Multiple selection show message that show the result for each line
                    String[] params = { od.getObjectName() };
                    if (ok)
                    {
                        MessageStack.pushInfoMessage(MSG_FILE,
                            "TransferOK", params, _session, false
                        );
                    }
                    else
                    {
                        MessageStack.pushErrorMessage(MSG_FILE,
                            "TransferKO", params, _session, false
                        );
                    }
                }
                if (!ok)
                {
                    allOk = false;
                }
                if (ok)
                {
                    bTransferedOne = true;
                }
            }

            if (!allOk)
            {
                String[] uuids = new String[refusedObjectids.size()];
                refusedObjectids.copyInto(uuids);
                _dataObjects =
                    ENOVDataResolutionFactory.getDataResolutionEngine(
                        getLogonToken()
                    ).getObjectsFromUUIDs(uuids);
                SimpleDataObject objects[] = getSimpleObjects();
                setTableData(
                        _objectsTable, objects
                );
            }
            if (bTransferedOne)
            {
                // Built in the stored PROJECT.ORGANIZATION.ROLE.PERSON order that build1Owner and
                // updateLatestRecipients parse.
                String targetRecipient = targetProject + RECIPIENT_FIELD_SEPARATOR +
                                         targetOrg + RECIPIENT_FIELD_SEPARATOR +
                                         targetRole + RECIPIENT_FIELD_SEPARATOR +
                                         targetOwner;
                trace.println(
                    "Saving new owner: "+targetRecipient
                );
                updateLatestRecipients(targetRecipient);
            }
        }
        finally
        {
            trace.endMethod();
        }

        return allOk;
    }

    /**
     * Transfer a data object to a new owner
     *
     * @param od Data object
     * @param targetOwner Resource
     * @param targetOrg Organization
     * @param targetProject Project
     * @param comment Comment
     * @param sendMail Send Mail
     * @return boolean
     */
    private boolean transferObject(ENOVIDataObject od,
        String targetOwner, String targetOrg, String targetProject, String comment,
        boolean sendMail)
    {
        // The server command name comes from the object's web type, and a missing name fails with
        // an error message. Otherwise the object is sent with the target person, organization,
        // project, comment and mail flag. Any exception results in false.
        WSTrace trace =
            WSTraceMgr.startMethod(
                    TRACE_NAME,
                    "TransferController::transferObject"
                );
        boolean allOk = false;
        try
        {
            String serverMethod =
                od.getWebType().getTransferCommand();
            trace.println("server method: "+serverMethod);

            if (serverMethod == null)
            {
                String msg = "TransferCommand is not defined for object type \"";
                msg += od.getObjectType();
                msg += "\"";

                MessageStack.pushErrorMessage(MSG_FILE,
                    msg, _session
                );
                trace.printError(msg);
                return false;
            }

            String currentOwner = getOwner(od);
            String currentOrg = getOrganization(od);
            String currentProject = getProject(od);

            // Checked only when the person is shown. A target equal to the current owner,
            // organization and project, ignoring case, is refused with an error, and the method
            // returns false.
            if (_showPerson &&
                currentOwner.equalsIgnoreCase(targetOwner) &&
                currentOrg.equalsIgnoreCase(targetOrg) &&
                currentProject.equalsIgnoreCase(targetProject) )
            {
                MessageStack.pushErrorMessage(MSG_FILE, "CannotTransferToTheSameOwner", _session);
            }
            else
            {
                ENOVIClientCommand clientCommand =
                    ENOVCommandFactory.createClientCommand(
                        serverMethod, getLogonToken()
                    );

                clientCommand.setParameter(
                    "uuidList", new ENOVIDataObject[]
                            { od }
                );

                clientCommand.setParameter(
                    "person", targetOwner
                );

                clientCommand.setParameter(
                    "organization", targetOrg
                );

                clientCommand.setParameter(
                    "project", targetProject
                );

                clientCommand.setParameter(
                    "comment", comment
                );

                clientCommand.setParameter(
                    "sendMail", sendMail
                );

                allOk = clientCommand.execute();
                trace.println("server transfer method \""+serverMethod+"\" execute ok = "+allOk);
                // The command's own messages are pushed whether it succeeded or not, so
                // server-side errors reach the user.
                MessageStack.pushMessages(clientCommand, _session, false);
                if (allOk)
                {
                    // Listeners are notified with the object returned by the command, or with the
                    // original object when none is returned, so other views can refresh it.
                    ENOVIDataObject object =
                        clientCommand.getObjectResult("object");

                    if (object == null)
                    {
                        object = od;
                    }
                    raiseObjectUpdatedNotification(object);
                }
            }
        }
        catch (Exception e)
        {
            trace.printError(e);
        }
        finally
        {
           trace.endMethod();
        }

        return allOk;
    }
}
