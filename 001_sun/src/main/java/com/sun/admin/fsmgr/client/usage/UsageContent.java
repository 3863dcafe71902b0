package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.Content;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.ServiceWrapper;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrUsage;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.util.ResourceManager;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Gathers file system usage data and presents it as scope nodes in the
 * console's results pane.
 * <p>
 *
 * @see VFsMgr
 *
 */
public class UsageContent extends Content {

    VFsMgr theApp;

    // Content column headers, initialized once
    private static String[][] columnHeaders = null;

    private ResourceBundle bundle;
    private ListProperties listProperties;
    private ImageIcon smallUsageIcon;
    private ImageIcon largeUsageIcon;
    private String usageHtml = null;

    // Menu and tool bars provided to the console
    private UsageMenuBar usageMenuBar;
    private UsageToolBar usageToolBar;
    private UsageContent usageContent;
    /**
     * Replaced wholesale by FsListFetch.listAll with the vector it returns. updateInfoBar reports
     * its size, so the count reads zero until a fetch has finished.
     */
    private Vector usageCache = new Vector();

    // Content column header configuration: header title and column style
    private final Object[][] columnHeaderConfig = {
        { FsMgrResourceStrings.getString("UsageTableMounted"), new Integer(
                20) },
        { FsMgrResourceStrings.getString("UsageTablePercentage"),
            new Integer(20013) },
        { FsMgrResourceStrings.getString("UsageTableTotal"), new Integer(
                20015) },
        { FsMgrResourceStrings.getString("UsageTableUsed"), new Integer(
                20015) },
        { FsMgrResourceStrings.getString("UsageTableAvailable"),
            new Integer(20020) }
    };

    /**
     * Create an instance of UsageContent.
     *
     * @param theApp
     *            The VFsMgr
     */
    public UsageContent(VFsMgr theApp) {

        super(theApp);
        this.theApp = theApp;
        this.usageContent = this;

        bundle = theApp.getResourceBundle();

        sortPreferencesKey = getClass().getName() + ".sortPreferences";

        // Create context sensitive menu bar and toolbar.
        usageMenuBar = new UsageMenuBar(theApp, this);
        usageToolBar = new UsageToolBar(theApp, this);

        // Create internal root node, usage's will be appended to this node
        // later.
        // The default node has no image, title, or payload.
        rootNode = new VScopeNode();

        // Add column headers, menubar and toolbar
        rootNode.setColumnHeaders(getColumnHeaders());
        rootNode.setMenuBar(usageMenuBar);
        rootNode.setToolBar(usageToolBar);

        // Load icon images
        smallUsageIcon = theApp.loadImageIcon("usage_admin_16.gif");
        largeUsageIcon = theApp.loadImageIcon("usage_admin_32.gif");

        // Load the localized context help HTML
        usageHtml = ResourceManager.getLocalizedTextFile(
                "html/fs_ctx_main_usage.html", theApp.getClass());
    }

    /**
     * Adds one child of rootNode per usage, with the usage itself as payload.
     * removeFromResultsPane later finds nodes by that payload. Fires a single scope update per
     * batch, not one per node.
     */
    public void appendToResultsPane(Vector usages) {

        VScopeNode node;
        Hashtable columnValues;
        Enumeration enumeration;
        FsMgrUsage usage;

        // Set the column headers

        rootNode.setColumnHeaders(getColumnHeaders());
        // getColumnValues keys each row by the static column header titles, so those headers must
        // be built before any row is made.
        enumeration = usages.elements();
        while (enumeration.hasMoreElements()) {
            usage = (FsMgrUsage) enumeration.nextElement();
            // The node title is the file system name. The menu bar, toolbar and icons are shared
            // by every node.
            node = new VScopeNode(null, null, null, usageMenuBar, usageToolBar,
                    usageMenuBar.getPopupMenu(), smallUsageIcon,
                    largeUsageIcon, usage.getFileSystem(), null, null, -1,
                    usage);
            node.setColumnValues(getColumnValues(bundle, usage));
            node.setHTMLText(usageHtml);
            rootNode.add(node);
        }
        VConsoleEvent clearEvent = new VConsoleEvent(theApp,
                "vconsole.updatescope", treeNode);
        theApp.fireConsoleAction(clearEvent);

    }

    /**
     * Empties usageCache along with the nodes, so a later updateInfoBar shows zero.
     */
    public void clear(boolean fireUpdate) {
        clearSelection();
        usageCache.removeAllElements();

        // Clear result list
        rootNode.removeAllChildren();
        System.gc();

        // The default tree (root) is null
        if (treeNode.getInternalRoot() == null) {
            // treeNode starts with no internal root, so rootNode is attached on the first clear
            // and kept after that.
            treeNode.setInternalRoot(rootNode);
        }

        // Can fire an update or allow the calling method to fire it.
        if (fireUpdate) {
            VConsoleEvent clearEvent = new VConsoleEvent(theApp,
                    "vconsole.updatescope", treeNode);
            theApp.fireConsoleAction(clearEvent);
        }
        bRefresh = true;
    }

    public void deleteSelected() {

    }

    /**
     * Returns the column headers built from columnHeaderConfig.
     *
     * @return A two dimensional array of column headers
     */
    public String[][] getColumnHeaders() {
        // columnHeaders is static, so it is built once from the first instance's config and shared
        // by every later instance.
        if (columnHeaders == null) {
            columnHeaders = constructColumnHeaders(columnHeaderConfig);
        }

        return columnHeaders;
    }

    /**
     * Set values in the UsageContent columns.
     *
     * @param bundle
     *            The resource bundle (not used)
     * @param usage
     *            The usage containing the values
     * @return A record, Hash table entry with column values
     */
    public static Hashtable getColumnValues(ResourceBundle bundle,
            FsMgrUsage usage) {

        // Depends on getColumnHeaders having run, which the constructor does. Called before any
        // UsageContent exists, indexing the null static array throws NullPointerException. The
        // bundle argument is never read.
        Hashtable props = new Hashtable();

        props.put(columnHeaders[0][0], usage.getMountPoint());
        // Percentage and byte values are wrapped in UsageString, whose compare orders them by
        // value rather than as text.
        UsageString percent = new UsageString(usage.getCapacity());
        props.put(columnHeaders[1][0], percent);
        UsageString total = new UsageString(usage.getTotalBytes());
        props.put(columnHeaders[2][0], total);
        UsageString used = new UsageString(usage.getUsedBytes());
        props.put(columnHeaders[3][0], used);
        UsageString available = new UsageString(usage.getAvailBytes());
        props.put(columnHeaders[4][0], available);
        return props;
    }

    private int getDisplayChunkSize() {
        return 0;
    }

    /**
     * Get the list properties for the content.
     *
     * @return list properties
     */
    public ListProperties getListProperties() {
        return listProperties;
    }

    public Vector getSelected() {
        return (theApp.getDisplayModel().getSelectedNodes());
    }

    public Object getSelectedEntry() {
        return null;
    }

    private int getServerChunkSize() {
        return 0;
    }

    public void refresh() {

        // Clear the usage cache
        usageCache.removeAllElements();
        System.gc();

        // Clear the table
        clear(false);

        // Clear the info bar
        theApp.setInfoBar("");

        // Set the busy panel
        String message = ResourceStrings.getString(bundle,
                "FetchUsagesMessage");
        VBusyPanel busyPanel = new VBusyPanel(message);
        treeNode.setResultPane(busyPanel);

        // Broadcast the VConsoleEvent so that the GUI shows the busy panel.
        VConsoleEvent event = new VConsoleEvent(theApp,
                "vconsole.updatescope", treeNode);
        theApp.fireConsoleAction(event);

        // Set the status bar to inform user what is going on.
        theApp.setStatusBar(message);

        // The fetch runs on its own thread. The listener methods below are synchronized on the
        // listener, so batch and error callbacks do not overlap.
        FsListFetch usagesfetch = new FsListFetch(this, getServerChunkSize(),
                getDisplayChunkSize());

        usagesfetch.addListFetchListener(new ListFetchListener() {

            public synchronized void batchReady(ListFetchEvent e) {

                Vector batch = e.getBatch();
                // Every callback removes the busy panel and redraws, including the final null
                // batch that carries no rows.
                getTreeNode().setResultPane(null);
                theApp.fireConsoleAction(new VConsoleEvent(theApp,
                        "vconsole.updatescope", getTreeNode()));
                // A null batch marks the end of the fetch. By then listAll has replaced
                // usageCache, so the info bar count matches the fetched list.
                if (batch == null) {
                    // Update the status bar to inform user done fetching.
                    theApp.setStatusBar(ResourceStrings.getString(bundle,
                            "FetchUsagesDone"));
                    updateInfoBar();
                    // Pairs with the waitOn issued before the fetch started.
                    theApp.waitOff();
                    try {

                        // Blocks the callback thread for one second while it holds the listener's
                        // lock. An interruption is ignored.
                        Thread.sleep(1000); // 1000 milliseconds is one second.

                    } catch (Exception ex) {
                    }

                } else {
                    appendToResultsPane(batch);
                }
            }

            public synchronized void errorException(Exception e) {
                theApp.reportErrorException(e);
            }
        });

        // Turned on before start so that no callback can run waitOff before waitOn.
        theApp.waitOn();
        usagesfetch.start();
        bRefresh = true;
    }

    /**
     * Matches by reference (==), not equals. Removes only the first matching node and fires an
     * update only when one is found.
     */
    private void removeFromResultsPane(FsMgrUsage usage) {

        VScopeNode node;
        FsMgrUsage tmpusage;

        for (int i = 0; i < rootNode.getChildCount(); i++) {
            node = (VScopeNode) rootNode.getChildAt(i);
            tmpusage = (FsMgrUsage) node.getPayload();
            if (tmpusage == usage) {
                rootNode.remove(node);
                VConsoleEvent event = new VConsoleEvent(theApp,
                        "vconsole.updatescope", treeNode);
                theApp.fireConsoleAction(event);
                break;
            }
        }
    }

    /**
     * Set the list properties for the content.
     *
     * @param tprops
     *            list properties
     */
    public void setListProperties(ListProperties tprops) {
        listProperties = tprops;
    }

    public void setSelected(Vector selections) {

        theApp.getDisplayModel().setSelectedNodes(selections);
        onSelection(selections);

    }

    /**
     * Update the info bar with the number of usage entries.
     */
    public void updateInfoBar() {
        // Counts the fetched entries in usageCache, not the nodes in the results pane.
        int total = usageCache.size();

        String txt = ResourceStrings.getString(bundle, "UsageListContents");
        Object args[] = { new Integer(total) };
        // The localized text receives the count as argument {0}.
        String msg = MessageFormat.format(txt, args);
        theApp.setInfoBar(msg);
    }

    public void viewProperties() {
    }

    public String whatAmI() {
        return ResourceStrings.getString(bundle, "usage");
    }

    // -------------------------------------------------------------------
    // Inner class to fetch the usage list
    // -------------------------------------------------------------------
    private static class FsListFetch extends ListFetchAdapter {

        private final UsageContent usageContent;
        ServiceWrapper usageMgr;
        ListProperties listProps;

        public FsListFetch(UsageContent content, int svRows, int chunkSize) {
            super(svRows, chunkSize);
            usageContent = content;
        }

        /**
         * Called by the parent Thread to get the trace message prefix.
         *
         * @return A String prefix to a trace message.
         */
        public String getTracePrefix() {
            return ResourceStrings.getString(usageContent.bundle, "usage");
        }

        /**
         * Called by the parent Thread to list all of the usage entries from
         * the server.
         *
         * @return A vector containing all of the usage entries.
         * @exception AdminException
         *                If an error occurs in the Java admin toolkit.
         */
        public Vector listAll() throws AdminException {
            // The list properties are not used.
            usageContent.usageCache = usageContent.theApp.getFsMgr()
                    .getUsageList();
            return usageContent.usageCache;
        }
    }
}
