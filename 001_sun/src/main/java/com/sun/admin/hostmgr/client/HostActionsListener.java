/*
 * Routes menu and toolbar commands by matching the event's action command against the constants
 * below. Each command is forwarded to the current content panel, or to that panel's current view,
 * reached through Main.getApp().getTree(). User events are dropped while the client communication
 * object reports a wait in progress; a listener built with isUserAction false skips that check.
 * Find and Filter open dialogs whose own listeners do the work later. The last search text is kept
 * in a static field shared by every instance, so each new find dialog starts with it.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.FilterDlg;
import com.sun.admin.cis.common.FindDialog;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class implements the ActionListener interface, and handles menu
 * and tree list panel notification events originating from the toolbar
 * and menu bar.
 */

public class HostActionsListener implements ActionListener {

    /**
     * Action command strings tested in actionPerformed. FILTER and SORT_ATTR_PREFIX are matched as
     * prefixes; all the others must match exactly.
     */
    public static final String COLUMNS_DISPLAY = "ColumnsDisplay";
    public static final String DELETE = "Delete";
    public static final String FILTER = "Filter";
    public static final String FILTER_1STVIEW = "FilterInitialView";
    public static final String FIND = "Find";
    public static final String NEW = "New";
    public static final String OPEN = "Open";
    public static final String REFRESH = "Refresh";
    public static final String RENAME = "Rename";
    public static final String SELECT_ALL = "SelectAll";
    public static final String SHOW_ALL = "ShowAll";
    public static final String SHOW_BY_TYPE = "ShowByType";
    public static final String SORT_ASCENDING = "SortAscending";
    public static final String SORT_DESCENDING = "SortDescending";
    /**
     * Dynamic sort commands carry the attribute after this prefix: "sortBy-name" sorts by "name".
     */
    public static final String SORT_ATTR_PREFIX = "sortBy-";
    public static final String VIEW_DETAILS = "ViewDetails";
    public static final String VIEW_PROPS = "ViewProps";
    public static final String VIEW_ICONS = "ViewIcons";

    /**
     * Null until the first Find Next. Being static, it carries the search text from one dialog,
     * and one listener instance, to the next.
     */
    private static String findString = null;

    /**
     * When true, actionPerformed ignores events while a wait is on.
     */
    private boolean isUserAction = true;

    // Default constructor
    public HostActionsListener() {
        this(true);
    }

    // true => intercept 
    public HostActionsListener(boolean isUserAction) {
        // Pass false for events the code raises itself, so they run even during a wait.
        this.isUserAction = isUserAction;
    }

    public void actionPerformed(ActionEvent e) {

        // If we're in the process of executing some action, ignore user-intercepted events 
        if (isUserAction && Main.getApp().getClientComm().isWaitOn()) {
            // Returns before the command is read, so nothing at all runs during a wait.
            return;
        }

        String action = e.getActionCommand();

	// compareTo returning 0 is exact, case-sensitive equality. Branch order matters only for the
	// prefix tests further down.
	if (action.compareTo(COLUMNS_DISPLAY) == 0) {

            Main.getApp().getTree().getCurrentContentPanel().getCurrentView().configureHeader();

        } else if (action.compareTo(FIND) == 0) {

            // Launch the find dialog
            FindDialog findDialog = new FindDialog(Main.getApp().getFrame(), findString);
            // Runs on each Find Next. The text is stored before searching so the next dialog opens
            // with it.
            findDialog.addFindNextListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    findString = e.getActionCommand();
                    Main.getApp().getTree().getCurrentContentPanel().getCurrentView().find(findString);
                }
            });
            findDialog.show();
            

        } else if (action.startsWith(FILTER)) {

            // Both "Filter" and "FilterInitialView" reach this branch, because the second starts
            // with the first.
            try {
                // Launch the filter dialog
                final ContentPanel contentPanel =
                    Main.getApp().getTree().getCurrentContentPanel();

                // With null or no attributes, the method returns without showing a dialog.
                final String[] filterAttributes = contentPanel.getFilterAttributes();

                // Verify that there are filter attributes
                if (filterAttributes == null || filterAttributes.length == 0)
                    return;

                // Check if this is a 1st-time filter during creation and display
                boolean firstTimeView = false;
                // The dialog is told this is a first-time view only for FilterInitialView, and
                // only if the panel has not yet been refreshed.
                if (action.compareTo(FILTER_1STVIEW) == 0) {
                    if (!contentPanel.isRefreshed()) {
                        firstTimeView = true;
                    }
                }
                
                // Instantiate the filter dialog
                ResourceBundle rb = Main.getApp().getResourceBundle();
                // The dialog starts from the panel's current filters. Its title comes from looking
                // up the panel's whatAmI key in the host manager resource bundle.
                final FilterDlg dlg = new FilterDlg(Main.getApp().getFrame(), filterAttributes,
                    "com.sun.admin.hostmgr.resources.ResourceBundle",
                    ResourceStrings.getString(rb, contentPanel.whatAmI()), firstTimeView,
                    contentPanel.getFilters());

                // Handle dlg ok/cancel
                dlg.getOkButton().addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Show All gives an empty vector, and Filter gives the dialog's items. If
                        // neither button is selected, the value stays null.
                        Vector filterVector = null;
                        if (dlg.getShowAllRadioButton().isSelected())
                            filterVector = new Vector();
                        if (dlg.getFilterRadioButton().isSelected())
                            filterVector = dlg.getFilterItems();
                        // Filters are stored before refresh or clear runs, so the refresh sees the
                        // new filter set.
                        contentPanel.setFilters(filterVector);
                        dlg.dispose();
                        // A non-null vector, even an empty one, reloads the panel; null empties it
                        // instead.
                        if (filterVector != null) {
                            contentPanel.refresh();
                        } else {
                            contentPanel.clear();
                        }
                        // Update the status bar to indicate the filtering will be done
                        Main.getApp().showFilteredStatus(contentPanel);
                    }
                });

                // Trap for Context Help
                dlg.setDefaultFocusListener(new HostMgrContextHelpListener(dlg.getInfoPanel(), "dlg_filter_overview"), true);
                // Each radio button gets its own context help key, shown in the dialog's info
                // panel when it gains focus.
                dlg.getFilterRadioButton().addFocusListener(new HostMgrContextHelpListener(dlg.getInfoPanel(), "dlg_filter_filter"));
                dlg.getShowAllRadioButton().addFocusListener(new HostMgrContextHelpListener(dlg.getInfoPanel(), "dlg_filter_showall"));
                dlg.getShowNoneRadioButton().addFocusListener(new HostMgrContextHelpListener(dlg.getInfoPanel(), "dlg_filter_shownone"));

                dlg.show();

            } catch(AdminException e1) {
                // An AdminException raised while reading attributes or building the dialog is
                // reported, and no dialog appears.
                Main.getApp().reportErrorException(e1);
            }
        } else if (action.compareTo(SHOW_ALL) == 0) {

            // Intercept the SHOW-ALL case
            ContentPanel contentPanel =
                Main.getApp().getTree().getCurrentContentPanel();
            // An empty filter vector is the same value the filter dialog's Show All choice stores.
            contentPanel.setFilters(new Vector());
            contentPanel.refresh();
            // Update the status bar to indicate the filtering will be done
            Main.getApp().showFilteredStatus(contentPanel);

        } else if (action.compareTo(DELETE) == 0) {
            Main.getApp().getTree().getCurrentContentPanel().deleteSelected();
        } else if (action.compareTo(NEW) == 0) {
            Main.getApp().getTree().getCurrentContentPanel().createProperties();
        } else if (action.compareTo(OPEN) == 0) {
            Main.getApp().getTree().getCurrentContentPanel().getCurrentView().openSelected();
        } else if (action.compareTo(REFRESH) == 0) {
            Main.getApp().getTree().getCurrentContentPanel().refresh();
        } else if (action.compareTo(RENAME) == 0) {
            Main.getApp().getTree().getCurrentContentPanel().renameSelected();
       
        } else if (action.compareTo(SELECT_ALL) == 0) {

            Main.getApp().getTree().getCurrentContentPanel().getCurrentView().selectAll();

        } else if (action.compareTo(SHOW_BY_TYPE) == 0) {

            Main.getApp().getTree().getCurrentContentPanel().showByType();

        } else if (action.compareTo(SORT_ASCENDING) == 0) {

            Main.getApp().getTree().getCurrentContentPanel().getCurrentView().sortAscending();

        } else if (action.compareTo(SORT_DESCENDING) == 0) {

            Main.getApp().getTree().getCurrentContentPanel().getCurrentView().sortDescending();

        } else if (action.startsWith(SORT_ATTR_PREFIX)) {

            // The attribute is everything after the prefix: "sortBy-ipAddr" gives "ipAddr".
            String attr = action.substring(SORT_ATTR_PREFIX.length());
            Main.getApp().getTree().getCurrentContentPanel().getCurrentView().sortByAttribute(attr);

        } else if (action.compareTo(VIEW_DETAILS) == 0) {
            // broadcastView is called on the class, not on the current panel. Code 2 is used for
            // details here and code 1 for icons below.
            ContentPanel.broadcastView(2);
        } else if (action.compareTo(VIEW_PROPS) == 0) {
            Main.getApp().getTree().getCurrentContentPanel().viewProperties();
        } else if (action.compareTo(VIEW_ICONS) == 0) {
            ContentPanel.broadcastView(1);
        } else {
            // Unknown commands are only printed to standard output; no error is raised.
            System.out.println("Unimplemented feature:" + action);
        }
    }
}
