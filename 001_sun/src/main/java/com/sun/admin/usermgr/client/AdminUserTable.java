/*
 * Shows one of four tables in a scroll pane: a root list of three folders, or the users, groups or
 * e-mail aliases of the current view. It registers with two observables and reacts to "changeView"
 * and "findDetails" codes. On a view change it detaches the listeners from the old table and fills
 * colNames, colClasses and theData from the view's vector. createTable then builds a new JTable
 * over a TableSorter-wrapped model and attaches fresh listeners. Table selection and the selected
 * node names held by AdminViews are kept in step by matching first-column text. The listeners open
 * property dialogs on double click, show context menus, and start delete confirmation on the
 * Delete key.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IObserver;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.cis.common.sort.TableSorter;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The table inside is not fixed: each view change discards the JTable and builds a new one, while
 * this scroll pane stays registered as an observer for its whole life.
 */
public class AdminUserTable extends JScrollPane implements IObserver {

    /**
     * Replaced by createTable on every rebuild, so the nested listeners read it through their
     * owner on each event instead of keeping their own reference.
     */
    JTable tableView;
    /**
     * Placeholder that cleanUp puts in the viewport, so a failed load leaves an empty area rather
     * than the previous view's rows.
     */
    JPanel emptyView;
    JScrollPane scrollPane;
    JScrollPane tableAggregate;
    /**
     * Sits between dataModel and tableView, so row indices taken from tableView are sorted
     * positions and tableView.getValueAt returns values in displayed order.
     */
    TableSorter tableSorter;
    TableModel dataModel;
    /**
     * True for the users, groups and e-mail views and false for the root view; it decides whether
     * a header click listener is attached and whether createTable reapplies the last sort.
     */
    private boolean useHeaderSort = false;

    PropertyDialog adminUserDialog;
    AdminGroupDialog adminGroupDialog;
    /**
     * Set to this in the constructor; the static nested listeners reach setSelections and
     * getCurrentSelections through it.
     */
    AdminUserTable adminUserTable;

    /**
     * Row-by-column cell values; every loader builds exactly four columns, and the anonymous model
     * in createTable reads this field on each call, so it must be refilled before the table is
     * rebuilt.
     */
    Object theData[][];
    /**
     * The UserObj, GroupObj or EmailAliasObj entries of the current view; the loaders copy them
     * into theData and double-click handling searches them by name.
     */
    Vector vData;

    public boolean multiSelect;

    /**
     * Parallel to colClasses, four entries each; the model returns these as header text and column
     * types.
     */
    public String colNames[];
    /**
     * Integer entries mark ID columns, which createTable right-aligns with a dedicated renderer.
     */
    public Class colClasses[];

    /**
     * The default column width
     */
    public static final int DEFAULT_COLUMN_WIDTH = 100;

    /**
     * The columnIndex of the column most recently clicked to sort
     */
    int prevColumnValue;

    /**
     * The sort order for the column; true if ascending
     */
    boolean ascendSort = true;

    /**
     * The four listeners are kept in fields only so cleanUp can detach them from the old table
     * before createTable makes a new one.
     */
    private HeaderMouseListener headerMouseL;
    private TblKeyListener tblKeyL;
    private PopupMouseListener popupMouseL;
    private TblMouseListener tblMouseL;

    /**
     * Dispatches on the String code: "changeView" reloads and rebuilds the table for the view
     * named by the observed AdminViews, and "findDetails" runs a search with the observed FindObj.
     */
    public void update(Object observedObj, Object arg) {

    	// Do nothing if this component is not the active one
    	if ( AdminMainPanel.sharedInstance().getActiveComponent() != this ) {
    	    return;
    	}

        // Non-String arguments carry no code, so they are ignored.
        if (!(arg instanceof String)) {
            return;
        }

        String code = (String) arg;

        AdminCommonTools.CMN_HandleOutput("Change code = " + code);

        if (code.equalsIgnoreCase("changeView")) {

            if (!(observedObj instanceof IViews))
                return;

            // Detaches the old listeners and shows emptyView first, because the loaders below
            // overwrite the arrays the old model reads.
            cleanUp();

            AdminViews viewsObj = (AdminViews) observedObj;
            String currentViewName = viewsObj.getCurrentViewName();

            //-------------------------
            //        root view
            //-------------------------
            if (currentViewName.equals(UMgrResourceStrings.getString("rootname"))) {

                // The root view has only its three fixed folder rows, so header sorting is turned
                // off.
                useHeaderSort = false;
                loadRootNodes();
            }

            //-------------------------
            //        Users View
            //-------------------------
            if (currentViewName.equals(UMgrResourceStrings.getString("users"))) {

                useHeaderSort = true;

                // A null vector means the users could not be fetched; an error dialog is shown and
                // the table is not rebuilt.
                vData = viewsObj.getUserViews();
                if (vData != null) {

                    loadUserNodes();

                } else {
                    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, UMgrResourceStrings.getString("er_getUsers"));
                }

            }

            //-------------------------
            //        Group View
            //-------------------------
            if (currentViewName.equals(UMgrResourceStrings.getString("groups"))) {

                useHeaderSort = true;

                vData = viewsObj.getGroupViews();

                if (vData != null) {
                    loadGroupNodes();

                } else {
                    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, UMgrResourceStrings.getString("er_getGroups"));
                }

            }

            //-------------------------
            //       E-Mail View
            //-------------------------
            if (currentViewName.equals(UMgrResourceStrings.getString("email"))) {

                useHeaderSort = true;

                vData = viewsObj.getEmailViews();

                if (vData != null) {

                    loadEmailNodes();

                } else {
                    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, UMgrResourceStrings.getString("er_getAliases"));
                }
            }

            // The table is rebuilt only for the root view or after a successful load; otherwise
            // the viewport keeps the emptyView set by cleanUp.
            if (currentViewName.equals(UMgrResourceStrings.getString("rootname")) || vData != null) {

                createTable();

                // The viewport content was swapped, so the main panel is laid out and repainted
                // again.
                AdminMainPanel.sharedInstance().invalidate();
                AdminMainPanel.sharedInstance().validate();
                AdminMainPanel.sharedInstance().repaint();
            }

        } else if(code.equalsIgnoreCase("findDetails")) {
	        // A find request only acts when the notifier is a FindObj holding the search string.
	        if(observedObj instanceof FindObj) {
	                findNext((FindObj)observedObj);
	        }
       }

    }


    //=============================
    //   Load the root nodes
    //=============================
    private void loadRootNodes() {

        // Builds three rows, one per folder name, with the other three columns blank;
        // double-clicking one of these names opens that view.
        colNames = new String[] {
                UMgrResourceStrings.getString("table_folder"),
                "",
                "",
                ""
        };

        colClasses = new Class[] {
                String.class,
                String.class,
                String.class,
                String.class
        };

        theData = new Object[3][colNames.length];

        theData[0][0] = UMgrResourceStrings.getString("users");
        theData[0][1] = "";
        theData[0][2] = "";
        theData[0][3] = "";

        theData[1][0] = UMgrResourceStrings.getString("groups");
        theData[1][1] = "";
        theData[1][2] = "";
        theData[1][3] = "";

        theData[2][0] = UMgrResourceStrings.getString("email");
        theData[2][1] = "";
        theData[2][2] = "";
        theData[2][3] = "";
    }


    //=============================
    //   Load the user nodes
    //=============================
    private void loadUserNodes() {

        // The fourth column holds the numeric user ID.
        colNames = new String[] {
                UMgrResourceStrings.getString("table_user_name"),
                UMgrResourceStrings.getString("table_user_type"),
                UMgrResourceStrings.getString("table_user_desc"),
                UMgrResourceStrings.getString("table_user_id")
        };

        colClasses = new Class[] {
                String.class,
                String.class,
                String.class,
                Integer.class
        };

        Object temp = null;

        theData = new Object[vData.size()][colNames.length];

        for (int i=0; i<vData.size(); i++){

            // z is the column cursor, advanced once per cell, so each row fills columns 0 to 3 in
            // order.
            int z = 0;
            UserObj userObj = (UserObj) vData.elementAt(i);

            theData[i][z++] = userObj.getUserName();
            theData[i][z++] = userObj.getUserType();
            theData[i][z++] = userObj.getUserDescription();
            Integer num;

            // A UID that does not parse, including null, becomes -1, so the column always holds
            // Integers; for example "abc" is stored as -1.
            try{
                num = Integer.valueOf( userObj.getUserID() );
            }catch (java.lang.NumberFormatException nfe){
                num = new Integer( -1 );
            }

            theData[i][z++] = num;
        }
    }

    //=============================
    //   Load the group nodes
    //=============================
    private void loadGroupNodes() {

        // Only the name and the numeric group ID are shown; the last two columns are blank to keep
        // four columns.
        colNames = new String[] {
                UMgrResourceStrings.getString("table_group_name"),
                UMgrResourceStrings.getString("table_group_id"),
                "",
                ""
        };

        colClasses = new Class[] {
                String.class,
                Integer.class,
                String.class,
                String.class
        };

        theData = null;
        theData = new Object[vData.size()][colNames.length];

        for (int i=0; i<vData.size(); i++){

            int z = 0;
            GroupObj groupObj = (GroupObj) vData.elementAt(i);

            theData[i][z++] = groupObj.getGroupName();

            Integer num;

            // As with users, an unparsable GID is stored as -1.
            try{
                num = Integer.valueOf( groupObj.getGroupID() );
            }catch (java.lang.NumberFormatException nfe){
                num = new Integer( -1 );
            }

            theData[i][z++] = num;
            theData[i][z++] = "";
            theData[i][z++] = "";
        }
    }

    //=============================
    //   Load the E-Mail nodes
    //=============================
    private void loadEmailNodes() {

        // Only the alias name is shown; the remaining three columns are blank.
        colNames = new String[] {
                UMgrResourceStrings.getString("table_alias_name"),
                "",
                "",
                ""
        };

        colClasses = new Class[] {
                String.class,
                String.class,
                String.class,
                String.class
        };

        theData = new Object[vData.size()][colNames.length];

        for (int i=0; i<vData.size(); i++){

            int z = 0;
            EmailAliasObj eAlias = (EmailAliasObj) vData.elementAt(i);

            theData[i][z++] = eAlias.getAliasName();
            theData[i][z++] = "";
            theData[i][z++] = "";
            theData[i][z++] = "";
        }
    }


    //=============================
    //   setUpObservers
    //=============================
    private void setUpObservers() {
        // Subscribes to both view-change and find notifications; the constructor calls this, so
        // update is reached from the first notification on.
        AdminViews.instance().myObservableComp.addIObserver(this);
		FindObj.instance().findObservableComp.addIObserver(this);
    }
    //=============================
    //   cleanUp
    //=============================
    private void cleanUp() {
        // On the first view change no table exists yet, but all listener fields are still null, so
        // every guard below skips.
        if(headerMouseL != null){
             tableView.getTableHeader().removeMouseListener(headerMouseL);
        }

        if(tblMouseL != null){
             tableView.removeMouseListener(tblMouseL);
        }

        if(tblKeyL != null){
             tableView.removeKeyListener(tblKeyL);
        }

        if(popupMouseL != null){
             tableView.removeMouseListener(popupMouseL);

        }

        // Swaps in emptyView only when something is shown; a new scroll pane starts with no view.
        if ( adminUserTable.getViewport().getView() != null){
            adminUserTable.getViewport().setView(emptyView);
        }
    }

	/**
	 * No table is built here; the first "changeView" notification loads data and calls
	 * createTable.
	 */
	public AdminUserTable() {

		super();

		adminUserTable = this;
		setBackground(SGConstants.getBackGroundColor());
		emptyView = new JPanel();
		setUpObservers();
	}

	/**
	 * Show the Popup menu
	 */
 public void doPopupMenu(Point p) {

 // Takes the action menu of the current view's menu bar; the root view matches none of the three
 // names, so no popup appears there.
 AdminMainPanel panel = AdminMainPanel.sharedInstance();
 JMenuPlus   popup = null;

 if ( AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("users")) ) {
        popup = panel.userMgrMTB.userMenuBar.getActionMenu();
 }

 if ( AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("groups")) ) {
        popup = panel.userMgrMTB.groupMenuBar.getActionMenu();
 }

 if ( AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("email")) ) {
        popup = panel.userMgrMTB.emailMenuBar.getActionMenu();
 }

 if ( popup != null )
          popup.showPopupAt(tableView, p.x, p.y);
 }

    //==============================
    //   Create the table view
    //==============================
    public void createTable() {

        // The anonymous model reads colNames, colClasses and theData at call time, so a reload
        // followed by createTable is what refreshes the display.
        dataModel = new AbstractTableModel() {

            public int getColumnCount() { return colNames.length; }
            public int getRowCount() { return theData.length;}
            public Object getValueAt(int row, int col) { return theData[row][col]; }
            public String getColumnName(int column) {return colNames[column];}
            public Class getColumnClass(int column) {return colClasses[column];}
        };

        // Setup the table sorter and and add it to the table
        tableSorter = null;
        tableView = null;
        //create sorter object and add the TableModel
        tableSorter = new TableSorter(dataModel);

        // Setup the table and add the table sorter
        tableView = new JTable(tableSorter);

        // Right_align  'integer values' in column
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        // Right-alignment applies to every Integer column, which here are the user and group ID
        // columns.
        tcr.setHorizontalAlignment(SwingConstants.RIGHT);
        tableView.setDefaultRenderer(Integer.class, tcr);

        Component header = tableView.getTableHeader();
        // The header listener is attached only for sortable views, matching the cleanUp guard that
        // removes it.
        if(useHeaderSort) {
            // Set up mouse listener for the table's header
            header.addMouseListener(headerMouseL = new HeaderMouseListener(this));
        }

        // Set up the table color
        tableView.setBackground(SGConstants.getBackGroundColor());
        tableView.setShowHorizontalLines(false);
        tableView.setShowVerticalLines(false);

        // disable the column reordering
        tableView.getTableHeader().setReorderingAllowed(false);

        // Resize all columns together
        tableView.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        AdminViews.instance().getCurrentViewName();

        // Selection is by whole rows, and several ranges may be selected at once.
        tableView.setRowSelectionAllowed(true);

        // Enable multiSelection and Ranges
        tableView.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Set up listener for table: mouseListener
		tableView.addMouseListener(tblMouseL = new TblMouseListener(this));
		// Each new listener is stored in its field in the same expression, so cleanUp can remove
		// exactly these instances later.
		tableView.addKeyListener(tblKeyL = new TblKeyListener(this));
		tableView.addMouseListener(popupMouseL = new PopupMouseListener(this));

        // Add the table view to the JScrollPane
        adminUserTable.getViewport().setView(tableView);

        // Reapplies the last header sort so switching views keeps the ordering; prevColumnValue
        // starts at 0 and ascendSort at true, so a first load sorts ascending by the name column.
        if(useHeaderSort) {
        // Sort table
            tableSorter.sortByColumn(prevColumnValue, ascendSort);
        }
    }

    //=============================
    //  Find and selected the next occurence
    //=============================
    public void findNext(FindObj findObj) {

        // The search starts after the last selected row and wraps, so repeated requests step
        // through matches in display order.
        Vector vector = AdminViews.instance().getSelectedNodeNames();

/******************** Get next row value to start with *************************/

        int row = -1;
        // nValue ends as the highest row index whose first column equals a selected name, or -1
        // when nothing is selected.
        int nValue = -1;

     /** Get the row value of the nodes and obtain biggest row
     *	value from the table
     */
        for(int i = 0; i < vector.size(); i++) {

            String name = (String)vector.elementAt(i);
            for(int j = 0; j < tableView.getRowCount(); j++) {
                String value = (String)tableView.getValueAt(j,0);
                if(value.equals(name)) {
                    row = j;
                    break;
                }
            }
            if(row > nValue)
                nValue = row;
        }

        // The start row is the one after nValue, wrapping at the end; with 5 rows, selections at
        // rows 1 and 3 start at 4, a selection at row 4 starts at 0, and no selection starts at 0.
        if((nValue + 1) == tableView.getRowCount())
            row = 0;
        else
            row = nValue + 1;

        boolean fNotFound = true;
        String strToSearch = new String(findObj.getSearchString());
        // Matching is a case-insensitive substring test on each cell's string form, so an ID of
        // 100 matches the search "10".
        strToSearch = strToSearch.toLowerCase();

        // Visits each row once at most, beginning at the start row and wrapping to 0; the first
        // row with any matching cell wins.
        for(int y =0; y < tableView.getRowCount(); y++) {
            for(int x = 0; x < tableView.getColumnCount(); x++) {
                String strTable = String.valueOf(tableView.getValueAt(row, x));
                String viewItemString = new String(strTable).toLowerCase();
                String str =  String.valueOf(viewItemString);
                int nIndex = str.indexOf(strToSearch);
                if(nIndex > -1) {
                    fNotFound = false;
                    // On a hit the shared selection is replaced by the matching row's first-column
                    // name and the table selection is refreshed from it; the inner break ends the
                    // column scan and the check below ends the row scan.
                    AdminViews.instance().removeAllSelectedNodes();
                    setSelections(AdminViews.instance().getSelectedNodeNames());
                    AdminViews.instance().setSelectedNodeName(String.valueOf(tableView.getValueAt(row, 0)));
                    setSelections(AdminViews.instance().getSelectedNodeNames());
                    break;
                }
            }
            if(!fNotFound)
                break;
            if((row+1) != tableView.getRowCount())
                row++;
            else
                row = 0;
        }
        // No cell in any row contained the search string.
        if(fNotFound)
            new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, UMgrResourceStrings.getString("er_find"));
    }

    /* Select a row */

    private void select(int row) {
    	// Selects exactly one row, replacing any existing table selection.
    	tableView.setRowSelectionInterval(row, row);
    }

	//=============================
	//  Select the rows whose first column matches the given names
	//=============================
    public void setSelections(Vector vector) {

		// nIndex keeps the last matching row across names; it starts at -1.
		int nIndex = -1;
		int i = 0;

		// Adds to the current selection rather than replacing it; every row whose first column
		// equals a name is selected, so duplicate names select all their rows, and a null or empty
		// vector clears both the table and the shared selection.
		if(vector != null && vector.size() > 0)  {
			ListSelectionModel lsm = tableView.getSelectionModel();
			while(i < vector.size()) {
				String name = (String)vector.elementAt(i);
				for(int j = 0; j < tableView.getRowCount(); j++) {
					String value = (String)tableView.getValueAt(j,0);
					if(value.equals(name)) {
						lsm.addSelectionInterval(j, j);
						nIndex = j;
					}
				}

				// Scrolls so that the last matching row found so far is visible.
				Rectangle r = tableView.getCellRect(nIndex, 0, false);
				tableView.scrollRectToVisible(r);
				i++;
			}

		} else {
		// Remove all the selections
			tableView.clearSelection();
			AdminViews.instance().removeAllSelectedNodes();
		}
    }



	//=============================
	//  Store the names of the selected rows as the selected nodes
	//=============================
    private void getCurrentSelections() {

        // Rebuilds the shared selection from scratch; getSelectedRows gives sorted view positions,
        // and getValueAt on the table reads through the sorter, so each stored name belongs to the
        // row the user sees.
        AdminViews.instance().removeAllSelectedNodes();

        int[]  arrSelectedIDs = tableView.getSelectedRows();

        if(arrSelectedIDs.length > 0) {
            for(int i =0; i < arrSelectedIDs.length; i++) {
                String name = (String)tableView.getValueAt(arrSelectedIDs[i],0);
                AdminViews.instance().setSelectedNodeName(name);
            }
        }
    }

    /**
     * Clicking the sorted column again toggles its order, clicking another column sorts it
     * ascending, and Shift forces descending; since createTable first sorts column 0 ascending, a
     * first click on column 0 sorts it descending.
     */
    static class HeaderMouseListener extends MouseAdapter {

        private AdminUserTable owner;

        HeaderMouseListener(AdminUserTable adminUserTable) {
          owner = adminUserTable;
        }

        //==============================
        //  Header column mouse click
        //==============================
        public void mouseClicked(MouseEvent e) {

            // Get the column selected
            int viewColumn = owner.tableView.getColumnModel().getColumnIndexAtX(e.getX());

            // TableSorter expects a model index; column reordering is disabled, so view and model
            // indices match here.
            int column = owner.tableView.convertColumnIndexToModel(viewColumn);

            // getColumnIndexAtX returns -1 for a click beyond the last column, and such clicks are
            // ignored.
            if (e.getClickCount() == 1 && column != -1) {

                // Check to see if the table is sorted on a different column
                // If so, set to sort in default order = ascending
                if (owner.prevColumnValue == column) {
                    if (owner.ascendSort) {
                        owner.ascendSort = false;
                    } else {
                        owner.ascendSort = true;
                    }
                } else {
                    owner.ascendSort = true;
                }

                // Sort descending if shift key is held down
                if ((e.getModifiers() & Event.SHIFT_MASK) != 0) {
                    owner.ascendSort = false;
                }

                // Remembered so the next rebuild in createTable reapplies the same column and
                // order.
                owner.prevColumnValue = column;

                owner.tableSorter.sortByColumn(column, owner.ascendSort);

                // Clear previous selection
                owner.tableView.clearSelection();

                // Sorting moves rows, so the selection is cleared and re-applied by name from the
                // shared selection.
                owner.adminUserTable.setSelections(AdminViews.instance().getSelectedNodeNames());
            }
        }
    }

    /**
     * Only the Delete key is handled; it opens a confirmation for the selected nodes of the
     * current view.
     */
    static class TblKeyListener extends KeyAdapter {

        private AdminUserTable owner;

        TblKeyListener(AdminUserTable adminUserTable) {
          owner = adminUserTable;
        }

        public void keyPressed(KeyEvent e) {

            if (e.getKeyCode() == KeyEvent.VK_DELETE) {

                AdminCommonTools.CMN_HandleOutput("Attempting delete");

                try {

                    // Without the usermgr write right, or with nothing selected, the key is
                    // ignored without any message.
                    if(!UserMgrClient.instance().getUserRights().contains("solaris.admin.usermgr.write") ||
                            AdminViews.instance().getSelectedNodeNames().isEmpty()) {
                        return;
                    }

                    JPanel pTemp = new JPanel();

                    // Open Warning dialog area in constructor

                    String sTemp = new String(UMgrResourceStrings.getString("warning"));

                    // The current view picks the confirmation panel and dialog title; the root
                    // view or any other view gets an error dialog instead.
                    if (AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("users"))) {

                        pTemp = new ConfDelUserPanel();

                        sTemp = UMgrResourceStrings.getString("warning_user");

                    } else if (AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("groups"))) {

                        pTemp = new ConfDelGroupPanel();

                        sTemp = UMgrResourceStrings.getString("warning_group");

                    } else if (AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("email"))) {

                        pTemp = new ConfDelEmailPanel();

                        sTemp = UMgrResourceStrings.getString("warning_email");

                    } else {

                        new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, UMgrResourceStrings.getString("menu_error_NotInView"));
                        return;
                    }

                    new WarningDialog(AdminMainPanel.sharedInstance().jFrame, sTemp,
                            pTemp, new ConfActionListener(), UMgrResourceStrings.getString("warning_delete"));

                } catch (Exception e2) {
                    // Any exception raised while building the confirmation is shown as an error
                    // dialog with its message.
                    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, e2.getMessage());
                }
            }
        }
    }



    //=============================
    //  Set up listener for table: mouseListener
    //=============================
    static class TblMouseListener extends MouseAdapter {

        private AdminUserTable owner;

        TblMouseListener(AdminUserTable adminUserTable) {
          owner = adminUserTable;
        }

        /**
         * A press below the last row clears the table and shared selections and notifies selection
         * observers, but only when something was selected.
         */
        public void mousePressed(MouseEvent e) {

            Point p = e.getPoint();
            int row = owner.tableView.rowAtPoint(p);

            if(row < 0) {
                if(AdminViews.instance().getSelectedNodeNames().size() > 0) {
                // Clear all selections
                     owner.tableView.clearSelection();
                     AdminViews.instance().removeAllSelectedNodes();
                     AdminViews.instance().notifySelectionObservers();
                }
                return;
            }

            // The node name is the first column of the pressed row as displayed, which also holds
            // the name in the root view.
            String node = (String)owner.tableView.getValueAt(row, 0);

            AdminViews viewsObj = AdminViews.instance();

            // Selection
            if (e.getClickCount() == 1) {

                // A single press copies the table's selected rows into the shared selection.
                owner.adminUserTable.getCurrentSelections();
                return;
            }

            // Double Click
            if(e.getClickCount() == 2) {

                // A double click acts according to the current view: the root view opens a folder,
                // and the other views open the properties of the clicked entry.
                String currentViewName = viewsObj.getCurrentViewName();
                JFrame jFrame;

                //  root view
                if (currentViewName.equals(UMgrResourceStrings.getString("rootname"))) {

                    // For a folder row, its filter dialog is opened only while show...FilterDialog
                    // returns true, and is then disabled so later openings skip it; the view is
                    // then switched to the clicked folder.
                    viewsObj.removeAllSelectedNodes();
                    if(node.equals(UMgrResourceStrings.getString("users"))) {
                        if(viewsObj.showUserFilterDialog()) {
                            viewsObj.enableUserFilterDialog(false);
                            new FilterObj(UMgrResourceStrings.getString("users"), true);
                        }
                    }
                    else if(node.equals(UMgrResourceStrings.getString("groups"))) {
                        if(viewsObj.showGroupFilterDialog()) {
                            viewsObj.enableGroupFilterDialog(false);
                            new FilterObj(UMgrResourceStrings.getString("groups"), true);
                        }
                    }
                    else if(node.equals(UMgrResourceStrings.getString("email"))) {
                        if(viewsObj.showEmailFilterDialog()) {
                            viewsObj.enableEmailFilterDialog(false);
                            new FilterObj(UMgrResourceStrings.getString("email"), true);
                        }
                    }
                    viewsObj.setCurrentView(viewsObj.getAncestorViewName(), node);
                }

                // User View
                if (currentViewName.equals(UMgrResourceStrings.getString("users"))) {

                    UserObj userObj = null;

                    jFrame = AdminMainPanel.sharedInstance().jFrame;

                    // Find the appropriate UserObj
                    for (int i=0; i< owner.vData.size(); i++){
                        userObj = (UserObj) owner.vData.elementAt(i);
                        if (userObj.getUserName().equals(node)) {
                            break;
                        }
                    }

                    // A user with a null or empty UID gets an error message instead of a property
                    // dialog.
                    if (userObj.getUserID() == null || userObj.getUserID().equals("")) {
                        new ErrorDialog(jFrame, UMgrResourceStrings.getString("er_user_noUID"));

                    } else {

                        // The dialog is centred on the screen; with a 1280 by 1024 screen and a
                        // 400 by 300 dialog it is placed at x 440 and y 362.
                        owner.adminUserDialog = new PropertyDialog(jFrame, userObj );

                        // Get the preferred size of the dialog and the screen size
                        Dimension dialogSize = owner.adminUserDialog.getPreferredSize();
                        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

                        // Set the location of Dialog to center of the screen
                        owner.adminUserDialog.setLocation(screenSize.width/2 - dialogSize.width/2,
                                screenSize.height/2 - dialogSize.height/2);

                        // Display the dialog
                        owner.adminUserDialog.setVisible(true);
                    }
                }

                // Group View
                if (currentViewName.equals(UMgrResourceStrings.getString("groups"))) {

                    GroupObj groupObj = null;

                    jFrame = AdminMainPanel.sharedInstance().jFrame;

                    // Find the appropriate GroupObj
                    for (int i=0; i< owner.vData.size(); i++) {
                        // Same name search as for users, over group names.
                        groupObj = (GroupObj) owner.vData.elementAt(i);
                        if (groupObj.getGroupName().equals(node)) {
                            break;
                        }
                    }

                    // A group with a null or empty GID gets an error message instead of a dialog.
                    if (groupObj.getGroupID() == null || groupObj.getGroupID().equals("")) {
                        new ErrorDialog(jFrame, UMgrResourceStrings.getString("er_group_noGID"));

                    } else {
                        owner.adminGroupDialog = new AdminGroupDialog(jFrame, groupObj);

                        // Get the preffered size of the dialog and the screen size
                        Dimension dialogSize = owner.adminGroupDialog.getPreferredSize();
                        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

                        // Set the location of Dialog
                        owner.adminGroupDialog.setLocation(screenSize.width/2 - dialogSize.width/2,
                                screenSize.height/2 - dialogSize.height/2);

                        // Display the Group Dialog
                        owner.adminGroupDialog.setVisible(true);
                   }
               }

                // E-mail View
                if (currentViewName.equals(UMgrResourceStrings.getString("email"))) {

                    EmailAliasObj emailAlias = null;

                    // Find the appropriate EmailAliasObj
                    for (int i=0; i<owner.vData.size(); i++) {
                        // Same name search, over alias names.
                        emailAlias = (EmailAliasObj) owner.vData.elementAt(i);
                        if (emailAlias.getAliasName().equals(node)) {
                            break;
                        }
                    }

                    // Alias dialogs open without any ID check and are centred the same way as the
                    // user dialog.
                    AdminEmailDialog eDialog = new AdminEmailDialog(AdminMainPanel.sharedInstance().jFrame, emailAlias);

                    // Get the preffered size of the dialog and the screen Size
                    Dimension dialogSize = eDialog.getPreferredSize();
                    Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();

                    // Set the location of the dialog
                    eDialog.setLocation(frameSize.width/2 - dialogSize.width/2,
                            frameSize.height/2 - dialogSize.height/2);

                    // Display the dialog
                    eDialog.setVisible(true);
                    return;
                }
           }
        }
    }

    /**
     * Shows the view's action menu for a popup gesture; the check runs on both press and release
     * because AWT platforms differ on which of the two events reports isPopupTrigger.
     */
    static class PopupMouseListener extends MouseAdapter {

    	private AdminUserTable owner;

    	PopupMouseListener(AdminUserTable adminUserTable) {
          owner = adminUserTable;
        }

		/**
		 * A popup gesture on press shows the menu and returns; other presses are handled by
		 * TblMouseListener.
		 */
		public void mousePressed(MouseEvent e) {
			if ( e.isPopupTrigger() ) {
				 owner.doPopupMenu(e.getPoint());
				 return;
			}
		}

		public void mouseReleased(MouseEvent e) {
			if ( e.isPopupTrigger() ) {
				 owner.doPopupMenu(e.getPoint());
			}
		}
    }
}
