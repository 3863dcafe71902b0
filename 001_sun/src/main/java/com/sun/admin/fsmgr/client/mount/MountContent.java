package com.sun.admin.fsmgr.client.mount;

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
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * MountContent represents the context-specific controller for the
 * mounts container within the treepane.  It is responsible for
 * maintaining the context-specific state information relevant to
 * the actions taken within a mounts scope.
 */
public class MountContent extends Content {

    VFsMgr theApp;
    /**
     * Static and built once, so every MountContent shares it; getColumnValues reads it directly
     * and needs getColumnHeaders to have run first, which the constructor does.
     */
    private static String[][] columnHeaders = null;
    private ResourceBundle bundle;
    private ListProperties listProperties;
    private ImageIcon smallMountIcon;
    private ImageIcon largeMountIcon;
    private String mountHtml = null;
    private MountMenuBar mountMenuBar;
    private MountToolBar mountToolBar;
    private MountCache mountCache = new MountCache();
    private MountContent mountContent;

    /**
     * Row order fixes the column index that getColumnValues uses for each key: 0 resource, 1 type,
     * 2 status, 3 access.
     */
    private final Object[][] columnHeaderConfig = {
        {FsMgrResourceStrings.getString("MountTableResource"), new Integer(28)},
        {FsMgrResourceStrings.getString("MountTableType"), new Integer(12)},
        {FsMgrResourceStrings.getString("MountTableStatus"), new Integer(20)},
        {FsMgrResourceStrings.getString("MountTableAccess"), new Integer(20)},
    };

    /**
     * Constructor
     *
     * @param app The application object
     */
    public MountContent(VFsMgr app) {

        super(app);
        theApp = app;
        mountContent = this;

        this.bundle = app.getResourceBundle();

        // For this class the key is
        // "com.sun.admin.fsmgr.client.mount.MountContent.sortPreferences"; a subclass would get
        // its own key.
        sortPreferencesKey = getClass().getName()+".sortPreferences";

        // MountMenuBar registers a content listener on this object, so the menus track selection
        // changes from construction onward.
        mountMenuBar = new MountMenuBar(theApp, this);
        mountToolBar = new MountToolBar(theApp, this);

        /* Create a new rootNode */
        rootNode = new VScopeNode();

        /* Set the columnheaders, pulldownmenu and toolbar associated
           with this Content object */
        rootNode.setColumnHeaders(getColumnHeaders());

        rootNode.setMenuBar(mountMenuBar);
        rootNode.setToolBar(mountToolBar);

        /* Create the Mounts specifc icon objects associated with
        this type of Content */
        smallMountIcon = theApp.loadImageIcon("mount_admin_16.gif");
        largeMountIcon = theApp.loadImageIcon("mount_admin_32.gif");

        /* Create the HTML text that will be shown in the Outpane
           when this Content object is selected.
           The entire html page is fetched into a String for displaying. */
        mountHtml =
            ResourceManager.getLocalizedTextFile(
                "html/fs_ctx_main_mount.html", app.getClass());
    }

    /**
     * Updates the right hand panel to contain the entries of the mount object.
     */
    public void appendToResultsPane(Vector entries) {

        VScopeNode node;
        MountCacheEntry entry;

        /* Update the column headers mainly. */
        rootNode.setColumnHeaders(getColumnHeaders());

        /* Append to the resultPane */
        for (Enumeration enm = entries.elements(); enm.hasMoreElements();) {

            // Every element must be a MountCacheEntry, or the cast throws ClassCastException.
            entry = (MountCacheEntry) enm.nextElement();

            /* Create a new VScopeNode and append it to the rootNode.  Set its
               various properties to values appropriate for the context from
               which they are accessed. */
            node = new VScopeNode(null,
                            null,
                            null,
                            mountMenuBar,
                            mountToolBar,
                            mountMenuBar.getPopupMenu(),
                            smallMountIcon,
                            largeMountIcon,
                            entry.getMountPoint(),
                            null,
                            null,
                            -1,
                            entry);
            /* Update columns */
            node.setColumnValues(getColumnValues(bundle, entry));

            // Every row shows the same HTML page, loaded once in the constructor.
            node.setHTMLText(mountHtml);

            /* Add it to the right pane */
            rootNode.add(node);
        }
        /* Refresh the right hand pane */
        VConsoleEvent event =
            new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
        // A single update event is fired per batch, after all of its nodes have been added.
        theApp.fireConsoleAction(event);

    }

    /**
     * Clears this MountContent Object in preparation for a new batch of
     * data from the server.
     * 
     * @param fireEvent Holds true if VConsole action is the be fired (refresh)
     */
    public void clear(boolean fireEvent) {
        // Selection is cleared first because getSelectedEntry indexes into mountCache, which is
        // emptied next.
        clearSelection();
        mountCache.removeAllElements();
        ((DefaultMutableTreeNode) rootNode).removeAllChildren();
        System.gc();

        // rootNode is installed as the internal root only on the first clear; later calls reuse
        // it.
        if (treeNode.getInternalRoot() == null) {
            treeNode.setInternalRoot(rootNode);
        }
        if (fireEvent) {
            VConsoleEvent event =
                new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
            theApp.fireConsoleAction(event);
        }

        bRefresh = true;
    }

    /**
     * Creates the column headers for the MountContent from the class
     * column header configuration data structure: columnHeaderConfig.
     *
     * @return String[][]  columnHeaderConfig structure with internationalized
     *                     display text values.
     */
    public String[][] getColumnHeaders() {
        // Built lazily once; later calls return the same shared array.
        if (columnHeaders == null) {
            columnHeaders = constructColumnHeaders(columnHeaderConfig);
        }
        return columnHeaders;
    }

    /**
     * Returns a Hashtable containing the data values for a MountCacheEntry.
     */
    public static Hashtable getColumnValues(ResourceBundle bundle,
                                            MountCacheEntry entry) {
        // Hashtable rejects null values, so each getter below must return non-null for this entry,
        // or put throws NullPointerException.
        Hashtable columnValues = new Hashtable();
        // Keys are the localized header texts, column 0 of each header row.
        columnValues.put(columnHeaders[0][0], entry.getResource());
        columnValues.put(columnHeaders[1][0], entry.getType());
        columnValues.put(columnHeaders[2][0], entry.getStatusString());
        columnValues.put(columnHeaders[3][0], entry.getAccess());

        return columnValues;
    }

    /**
     * Gets the chunk size used by the model to display the list.
     * 0 is returned, the list is not fetched in chunks.
     */
    private int getDisplayChunkSize() {
        return(0);
    }

    /**
     *
     * Returns the ListProperties set for this content.
     *
     */
    public ListProperties getListProperties() {
        return listProperties;
    }

    /**
     * Get the Applications Menu Bar.
     *
     * @return a MountMenuBar object
     */
    public MountMenuBar getMenuBar() {
        return mountMenuBar;
    }

    /**
     * Get the selected entry.
     *
     * @return The selected MountCacheEntry
     */
    public Object getSelectedEntry() {
        // Only the first selected index is used, and it indexes straight into mountCache, so
        // display order must match cache order.
        int idx[] = theApp.getDisplayModel().getSelectedIndexes();
        if (idx.length <= 0) {
            return null;
        }
        return (MountCacheEntry) mountCache.elementAt(idx[0]);
    }

    /**
     * Get the chunk size used in the mount retrieval.
     */
    private int getServerChunkSize() {
        return 0;
    }

    /**
     * Get the Applications Tool Bar.
     *
     * @return a MountToolBar object
     */
    public MountToolBar getToolBar() {
        return mountToolBar;
    }

    /**
     * Refresh.
     */
    public void refresh() {

        // Remove the old data.
        mountCache.removeAllElements();
        System.gc();
        // Passes false so no update event fires yet; one is fired below once the busy panel is in
        // place.
        clear(false);
        theApp.setInfoBar("");

        String fetch_msg = ResourceStrings.getString(bundle,
                                                     "FetchMountsMessage");
        // The busy panel stays until the first batch arrives; batchReady removes it with
        // setResultPane(null).
        treeNode.setResultPane(new VBusyPanel(fetch_msg));

        VConsoleEvent event =
            new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
        theApp.fireConsoleAction(event);
        theApp.setStatusBar(fetch_msg);

        // Create the FsList fetch mechanism
        FsListFetch listFetch = new FsListFetch(
                this,
                getServerChunkSize(),
                getDisplayChunkSize());

        // Add the listener
        listFetch.addListFetchListener(new ListFetchListener() {
            // Synchronized on the listener, so batches and errors are handled one at a time.
            public synchronized void batchReady(ListFetchEvent evt) {
                Vector entries = evt.getBatch();
                treeNode.setResultPane(null);
                VConsoleEvent event =
                    new VConsoleEvent(theApp, "vconsole.updatescope",
                    treeNode);
                theApp.fireConsoleAction(event);
                // A null batch marks the end of the fetch; the status bar, info bar and wait
                // cursor are updated only then.
                if (entries == null) {
                    theApp.setStatusBar(ResourceStrings.getString(bundle,
                                                                  "FetchMountsDone"));
                    // Counts the MountCache that listAll stored, so the total shows the fetched
                    // list.
                    updateInfoBar();
                    theApp.waitOff();

                    // Pause briefly after the wait cursor is cleared.
                    try {
                        // Sleeps 1000 ms on the calling thread while holding the listener lock; an
                        // interrupt is ignored.
                        Thread.sleep(1000);
                    } catch(Exception e) {}

                } else {
                    /* Append the entries to the resultsPane */
                    appendToResultsPane(entries);
                }
            }
            public synchronized void errorException(Exception e) {
                theApp.reportErrorException(e);
            }
        });

        // Start the fetch
        theApp.waitOn();
        listFetch.start();

        bRefresh = true;
    }

    /**
     * Remove an entry from the result pane.
     *
     * @param mount FsMgrMount object representing the entry to remove
     */
    private void removeFromResultsPane(FsMgrMount mount) {
        VScopeNode tempNode;
        FsMgrMount tempMount;

        /* find and remove from resultPane */
        for (int j = 0; j < ((DefaultMutableTreeNode) rootNode).getChildCount(); j++) {
            tempNode = (VScopeNode) ((DefaultMutableTreeNode) rootNode).getChildAt(j);
            tempMount = (FsMgrMount) tempNode.getPayload();
            // Matches by identity; breaking right after removal means the shifted child indexes
            // are never used.
            if (tempMount == mount) {
                ((DefaultMutableTreeNode) rootNode).remove(tempNode);

                VConsoleEvent event =
                    new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
                theApp.fireConsoleAction(event);
                break;
            }
        }
    }

    /**
     * Set the list properties.
     *
     * @param listProperties ListProperties Object
     */
    public void setListProperties(ListProperties listProperties) {
        this.listProperties = listProperties;
    }

    /**
     * Set the nodes corresponding to the selection within the UI pane.
     *
     * @param  nodes  The nodes that have been selected.
     */
    public void setSelected(Vector nodes) {
        // The display model is updated before onSelection so listeners reading it see the new
        // selection.
        theApp.getDisplayModel().setSelectedNodes(nodes);
        onSelection(nodes);
    }

    /**
     * Show the total number of items being displayed in the Info Bar.
     */
    public void updateInfoBar() {
        int size = mountCache.size();
        String msg = ResourceStrings.getString(bundle, "MountListContents");
        Object args[] = { new Integer(size) };
        msg = MessageFormat.format(msg, args);
        theApp.setInfoBar(msg);
    }

    /**
     * View the properties of a selected mount.
     */
    public void viewProperties() {

        // Open the dialog on a separate thread
        new Thread() {
            // Runs off the calling thread; the cursor stays busy while the dialog is built, then
            // resets before it is shown.
            public void run() {
                Component dlg;

                // Set the WaitCursor
                theApp.waitOn();

                MountCacheEntry entry = (MountCacheEntry) getSelectedEntry();
                if (entry == null) {
                    theApp.waitOff();
                    return; // Should never happen but just in case
                }

                dlg = new FsMgrMountPropDlg(theApp, entry, false);

                // Set normal cursor
                theApp.waitOff();

                // Now show the dialog
                dlg.setVisible(true);
            }
        }.start();
    }

    /**
     * Return the type of Content.
     *
     * @return The type of Content
     */
    public String whatAmI() {
        return ResourceStrings.getString(bundle, "mounts");
    }

    /**
     * Inner Class FsListFetch -- Controller for list fetching asynchronously.
     */
    private static class FsListFetch extends ListFetchAdapter {

        /**
         * The class is static, so the enclosing MountContent is held explicitly.
         */
        private final MountContent content;
        ServiceWrapper mountMgr;
        ListProperties listProps;

        /**
         * FsListFetch Constructor -- Creates a new FsListFetch
         * object that fetches the mount list for the given content.
         */
        public FsListFetch(MountContent content,
                            int serverChunkSize,
                            int displayChunkSize) {
            super(serverChunkSize, displayChunkSize);
            this.content = content;
        }

        /**
         * Returns the trace prefix.
         */
        public String getTracePrefix() {
            return ResourceStrings.getString(content.bundle, "mounts");

        }

        /**
         * Replaces content.mountCache and returns that same object, so getSelectedEntry and
         * updateInfoBar read the fetched list.
         */
        public Vector listAll() throws AdminException {

            // Get the mount list
            Vector vMount = content.theApp.getFsMgr().getMountList();

            // Return new MountCache object
            content.mountCache = new MountCache(content.theApp, vMount);
            return this.content.mountCache;
        }
    }
}
