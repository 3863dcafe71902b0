package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ListFetch;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.Content;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.ServiceWrapper;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrNfsSecurityModeException;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ResourceManager;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *	Content (Right panel of VSC interface) of Share tab of FsMgr.
 */
public class ShareContent extends Content {
 
    // the application
    VFsMgr theApp;
    
    /**
     * String array to store the column headers.
     */
    private static String[][] columnHeaders = null;
    
	private ResourceBundle bundle;

    private ListProperties listProperties;

    private ImageIcon smallShareIcon;
    private ImageIcon largeShareIcon;

    private String shareHtml = null;

    private ShareMenuBar shareMenuBar;

    private ShareToolBar shareToolBar;
    
    private ShareCache shareCache = new ShareCache();
    
    private ShareContent shareContent;
    
    /* 
     * Static list of Column Header configuration information.  For each
     * header, the first element is a the String name of the header as
     * it appears. The second element represents the percentage of
     * the total width the respective column takes.
     */
    private final Object[][] columnHeaderConfig = {	
        {
            FsMgrResourceStrings.getString("ShareTableStatus"),
            new Integer(20) 
        },
        {
                FsMgrResourceStrings.getString("ShareTableAccess"),
            new Integer(20)
        },
        {
                FsMgrResourceStrings.getString("ShareTableDescription"),
            new Integer(42) 
        }
    };

    
    /**
     * Constructs <b>ShareContent</b> with the specified <i> ViperTool
     * </i>.
     * @param theApp the Viper Tool
     */
    public ShareContent(VFsMgr theApp) {
        super(theApp);
        this.theApp = theApp;
        shareContent = this;
        
        bundle = theApp.getResourceBundle();
        // Sort preferences are keyed by class name, giving one key per content type.
        sortPreferencesKey = getClass().getName() + ".sortPreferences";
        
        shareMenuBar = new ShareMenuBar(theApp, this);
        shareToolBar = new ShareToolBar(theApp, this);
        // Setting the headers on the root also builds the static columnHeaders that
        // getColumnValues reads.
        rootNode = new VScopeNode();
        // Set the Column Headers
        rootNode.setColumnHeaders(getColumnHeaders());
        rootNode.setMenuBar(shareMenuBar);
        rootNode.setToolBar(shareToolBar);
        smallShareIcon = theApp.loadImageIcon("share_admin_16.gif"); 
        largeShareIcon = theApp.loadImageIcon("share_admin_32.gif"); 
        shareHtml = ResourceManager.getLocalizedTextFile("html/fs_ctx_main_share.html", theApp.getClass());
    }
    

    
    /**
     * Appends a batch of ShareCacheEntry objects to the tree.
     *
     * @param batch
     */
    private void appendToResultsPane(Vector batch) {
        // Set the Column Headers
        rootNode.setColumnHeaders(getColumnHeaders());
        Enumeration en = batch.elements();
        while (en.hasMoreElements()) {
            ShareCacheEntry mnt = (ShareCacheEntry) en.nextElement();
            // The node label is the share's pathname and its payload is the ShareCacheEntry.
            VScopeNode rs = new VScopeNode(
                null, 
                null, 
                null, 
                shareMenuBar, 
                shareToolBar, 
                shareMenuBar.getPopupMenu(),
                smallShareIcon, 
                largeShareIcon, 
                mnt.getPathname(),
                null, 
                null,
                -1,
                mnt
            );
            rs.setColumnValues(getColumnValues(bundle, mnt));
            rs.setHTMLText(shareHtml);
            ((DefaultMutableTreeNode) rootNode).add(rs);
        }
        
        VConsoleEvent theEvent = new VConsoleEvent(theApp,
            "vconsole.updatescope", treeNode);
        theApp.fireConsoleAction(theEvent);
    }
    
    
    /**
     * Clears the table. Removes all the elements from the table & performs
     * garbage collection. If the the inside elements of the table are updated,
     * FireConsoleAction is invoked to repaint the scope tree.
     *
     * @param clearMessage whether to update the scope tree
     */
    public void clear(boolean clearMessage) {
        clearSelection();
        shareCache.removeAllElements();
        ((DefaultMutableTreeNode) rootNode).removeAllChildren();
        System.gc();
        // Reattaches rootNode if the tree node has lost its internal root.
        if (treeNode.getInternalRoot() == null) {
            treeNode.setInternalRoot(rootNode);
        }
        
        if (clearMessage) {
            VConsoleEvent theEvent = new VConsoleEvent(theApp, 
                "vconsole.updatescope", treeNode);
            theApp.fireConsoleAction(theEvent);
        }
        
        bRefresh = true;
    }

    
    
    /**
     * Unselect all dataNodes.
     */
    public void clearSelection() {
        VConsoleProperties consoleProperties = theApp.getProperties();
        VDisplayModel vdm = (VDisplayModel) consoleProperties.getPropertyObject(
            "vconsole.displaymodel");
        vdm.clearSelection();
        // Fire properties enabled/disabled
        fireItemPressed(0);
    }

    
    /**
     * Returns column headers of ShareContent window.
     * @return Array of Column header names.
     */
    public String[][] getColumnHeaders() {
        
        // columnHeaders is static and built once, from the first instance's config, then shared by
        // all instances.
        if (columnHeaders == null) {
            columnHeaders = constructColumnHeaders(columnHeaderConfig);
        }
        return columnHeaders;
    }   
    


 

    /**
     * Populates the new Entry (updates) to the column headers.
     * @param bundle the ResourceBundle
     * @param entry the ShareCacheEntry
     */
    public static Hashtable getColumnValues(ResourceBundle bundle, 
        ShareCacheEntry entry) {
        
        Hashtable ht = new Hashtable();
        // Keys are the header names in column [i][0]. getColumnHeaders must have run first, or
        // columnHeaders is still null here; the constructor makes that call.
        ht.put(columnHeaders[0][0], entry.getStatusString());
        ht.put(columnHeaders[1][0], entry.getAccess());
        ht.put(columnHeaders[2][0], entry.getDescription());
       
        return ht;
    }

  
    

    // Display chunk size passed to the list fetch.
    private int getDisplayChunkSize() {
        return 0; 
    }

   
    /**
     * Returns the object of List Fetch properties.
     *
     * @return ListProperties  the object of List Fetch properties.
     */
    public ListProperties getListProperties() {
        return listProperties;
    }
    
    
   
    /**
     * Returns menubar of <b>ShareContent</b> window.
     * @return Object containing menus.
     */
    public ShareMenuBar getMenuBar() {
        return shareMenuBar;
    }   
    
 
    
    /**
     * Return number of selections.
     * @return number of selections.
     */
    public int getNumSelections() {
        VDisplayModel dm = (VDisplayModel) theApp.getProperties().getPropertyObject(
            "vconsole.displaymodel");
        return dm.getSelectedNodes().size();
    }
    
    /**
     * Return currently selected Entry.
     * @return selected Entry.
     */
    public Object getSelectedEntry() {
        VDisplayModel vdm = theApp.getDisplayModel();
        int[] selections = vdm.getSelectedIndexes();
        // An empty selection yields null; callers must handle that.
        if (selections.length <=0 ) {
            return null;
        }
        // The first selected index is used directly as a position in shareCache. Row order must
        // therefore match the order in which appendToResultsPane added the cache entries.
        return (ShareCacheEntry) shareCache.elementAt(selections[0]);
    }

   
    
    // Server chunk size passed to the list fetch.
    private int getServerChunkSize() {
        return 0;
    }

    /**
     * Return sample ToolBar.
     * @return sample ToolBar.
     */
    public ShareToolBar getToolBar() {
        return shareToolBar;
    }
    
    
    /**
     * Update menu according to selection change 
     *
     * @param selections the enumeration of selected objects from a view
     */
    public void onSelection(Vector selections) {
        fireItemPressed(selections.size());
    }
    
   
    /**
     * Refresh the selected tree.
     */
    public void refresh() {
            
        // Clear the cache
        shareCache.removeAllElements();
        System.gc();
        // Remove/clear all, but don't update scope just yet
        clear(false);
        theApp.setInfoBar("");
        String mssg = ResourceStrings.getString(bundle, "FetchSharesMessage");
        // Set busy panel to the result pane and update the Scopewith the
        // Changes. This will put the "Busy" status in the result pane
        // and do a repaint.
        VBusyPanel busy = new VBusyPanel(mssg);
        // The busy panel is shown in the result pane until the first batch replaces it.
        treeNode.setResultPane(busy);
        theApp.fireConsoleAction(new VConsoleEvent(
            theApp, "vconsole.updatescope", treeNode));
        // Put Busy Message on status bar.
        theApp.setStatusBar(mssg);
        
        ListFetch fetch = new FsListFetch(this, getServerChunkSize(),
            getDisplayChunkSize());
        
        fetch.addListFetchListener(new ListFetchListener() {
        public synchronized void batchReady(ListFetchEvent event) {
            Vector batch = event.getBatch();
            // Every batch removes the busy panel from the result pane before rows are shown.
            getTreeNode().setResultPane(null);
            theApp.fireConsoleAction(new VConsoleEvent(theApp,
            "vconsole.updatescope", getTreeNode()));
            // A null batch marks the end of the fetch. That is the only place that calls waitOff
            // for the waitOn below. It then sleeps one second on the fetch thread while holding
            // this listener's lock.
            if (batch == null) {
                theApp.setStatusBar(
                    ResourceStrings.getString(bundle, "FetchSharesDone"));
                updateInfoBar();
                theApp.waitOff();
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {}
            }
            else {
                appendToResultsPane(batch);
            }
        }
        
        public synchronized void errorException(Exception e) {
            theApp.reportErrorException(e);
        }

    }
    );
    // Busy state starts before the fetch thread runs and stays on until the final null batch
    // arrives.
    theApp.waitOn();
    ((Thread)fetch).start();
    bRefresh = true;
}                   

       



    /**
     * Remove a row from the result view and Refresh the tree display.
     * compares the node payload with the given share by reference
     * @param  share need way to identify share
     */
    private void removeFromResultsPane(FsMgrShare share) {

        for (int c = 0; c < ((DefaultMutableTreeNode) rootNode).getChildCount(); c++) {
            VScopeNode aNode = (VScopeNode) ((DefaultMutableTreeNode)rootNode).getChildAt(c);
            FsMgrShare nodeShare = (FsMgrShare)aNode.getPayload();
            // Reference comparison: only the identical object matches. Only the first match is
            // removed, with one scope update.
            if (nodeShare == share)  {
                ((DefaultMutableTreeNode)rootNode).remove(aNode);
                VConsoleEvent theEvent = new VConsoleEvent(theApp,
                    "vconsole.updatescope", treeNode);
                theApp.fireConsoleAction(theEvent);
                return;
            }
        }
    }
    

    
    /**
     * Sets the <i>ListProperties</i> used to configure the parameters
     * for the List Fetch Algorithm.
     *
     * @param listProperties the ListProperties object.
     */
    public void setListProperties (ListProperties listProperties) {
        this.listProperties = listProperties;
    }
    
    
    /**
     * Update menu according to selection change
     *
     * @param selections
     */
    public void setSelected(Vector selections) {
        VDisplayModel gm = theApp.getDisplayModel();
        gm.setSelectedNodes(selections);
        onSelection(selections);
    }

    

    /**
     * Update display of number of items.
     *
     */
    public void updateInfoBar() {
        String mssg = ResourceStrings.getString(bundle, "ShareListContents");
        Object[] args = new Object[1];
        // The count is the size of the list listAll built. For example, 3 shares gives argument 3
        // in the ShareListContents pattern.
        args[0] = new Integer(shareCache.size());
        String formattedMssg = MessageFormat.format(mssg, args);
        theApp.setInfoBar(formattedMssg);
    }

    /**
     * Display properties table.
     */
    public void viewProperties() {   
        Thread propThread = new Thread() {
            public void run() {
                theApp.waitOn();
                // The selection is read on this background thread. waitOff is called on both the
                // empty path and the dialog path.
                ShareCacheEntry shareCacheEntry = (ShareCacheEntry)getSelectedEntry();

                if (shareCacheEntry == null) {
                    theApp.waitOff();
                	return;
                }

                final FsMgrSharePropDlg dlg =                    
                    new FsMgrSharePropDlg(theApp, shareCacheEntry, false);
                theApp.waitOff();
                dlg.setVisible(true);
            }
        };
        propThread.start();
    }


    public String whatAmI() {
        return ResourceStrings.getString(bundle, "shares");
    }

     
    
    /**
     *
     * inner class provides list Fetch 
     */

    private static class FsListFetch extends ListFetchAdapter {
        /**
         * Static nested class; it reaches the owner's private bundle, theApp and shareCache
         * through this explicit reference.
         */
        private final ShareContent shareContent;
        ServiceWrapper shareMgr;
        
        ListProperties listProps;
        
        public FsListFetch(ShareContent shareContent, int listSize,
            int readIncrement) {
            super(listSize, readIncrement);
            this.shareContent = shareContent;
        }
        
        /**
         * Used for error messages.
         * @return the trace prefix
         */
        public String getTracePrefix() {
            return ResourceStrings.getString(shareContent.bundle, "shares");
        }
        
        /**
         * List all of the entries from this source.
         * @throws AdminException
         */
        public Vector listAll() throws AdminException {
            try {
                // The static default and supported NFS security modes are set on FsMgrShareData
                // before the share list is read and wrapped.
                FsMgrShareData.setDefaultSecurityMode(
                    shareContent.theApp.getFsMgr().getDefaultNfsSecMode());
                FsMgrShareData.setSupportedSecurityModes(
                    shareContent.theApp.getFsMgr().getNfsSecList());
                Vector shareData = shareContent.theApp.getFsMgr().getShareList();
                // This replaces the owner's shareCache. That new list is what updateInfoBar counts
                // and what getSelectedEntry indexes.
                shareContent.shareCache = new ShareCache(shareContent.theApp, shareData);
                return (Vector)shareContent.shareCache;
            } catch (FsMgrNfsSecurityModeException e) {
                String message = e.getLocalizedMessage() + "  ";
                message += ResourceStrings.getString(shareContent.bundle, "CannotManageShares");
                ErrorDialog errorDialog =
                    new ErrorDialog(shareContent.theApp.getFrame(), message);
            } catch (FsMgrException e) {
                shareContent.theApp.reportErrorException(e);
            }
            // On either caught exception the fetch still completes, with an empty list and no
            // rows.
            return new Vector(0);
        }
     
    }

    
}
