package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Base class for the panes shown for a tree node. Each instance joins the application's content
 * list on construction and leaves it only through die().
 */
public abstract class Content {
    private Vector listeners = new Vector();

    protected boolean bRefresh = false;
    protected VScopeNode treeNode = null;  // tree node that this content must display in its pane
    protected VScopeNode rootNode = null;  // content's internal root node

    protected Vector vDataCache = new Vector();  // content's data cache

    protected VSerialMgr theApp;

    abstract protected String[][] getColumnHeaders();
    abstract protected void find(Object treeNode); 

    //////////////////////////////////////////////////////////////////////
    //
    // Constructor.

    public Content(VSerialMgr serialMgr) {
        this.theApp = serialMgr;
        // Registering here is what lets broadcastUpdate, getInstance and getNumInstances reach
        // this pane.
        theApp.getContentInstances().addElement(this);
    }


    //////////////////////////////////////////////////////////////////////
    //
    // Object selection API

    public Vector getSelected() {
        return theApp.getDisplayModel().getSelectedNodes();
    }

    public void setSelected(Vector objects) {
        theApp.getDisplayModel().setSelectedNodes(objects);
        // The display model is updated first, so listeners told of the new count read the new
        // selection.
        onSelection(objects);
    }

    public void onSelection(Vector which) {
        fireItemPressed(which.size());
    }

    public int getNumSelections() {
        return theApp.getDisplayModel().getSelectedNodes().size();
    }

    public void clearSelection() {
        theApp.getDisplayModel().clearSelection();
        // A click count of zero tells listeners that the selection is now empty.
        fireItemPressed(0);
    }

    //////////////////////////////////////////////////////////////////////
    //
    // Utility functions

    /**
     * convert resource-based column header info (key, width in characters)
     * into VDisplay-style column header info (label, width in pixels).
     * Need to get the label text after it has been localized.
     */
    protected String[][] constructColumnHeaders(Object[][] theNames) {
        ResourceBundle console_res = theApp.getResourceBundle();
        // Each row has three slots, but only the label [0] and the pixel width [1] are filled. The
        // third stays null.
        String[][] colHeaders = new String[theNames.length][3];
        int colCount = theNames.length;

        JLabel dummyLabel = new JLabel();
	dummyLabel.setFont(ResourceManager.labelFont);
	FontMetrics headerFM = dummyLabel.getFontMetrics(ResourceManager.labelFont);
	dummyLabel.setFont(ResourceManager.bodyFont);
	FontMetrics bodyFM = dummyLabel.getFontMetrics(ResourceManager.bodyFont);

        // The header text gets a fixed margin four "A" characters wide, measured in the header
        // font.
        int leftPadding = headerFM.stringWidth("AAAA");

        for (int i = 0; i < colCount; ++i) {
            String key = (String)theNames[i][0];
            colHeaders[i][0] = ResourceStrings.getString(console_res, key);

	    int headerWidth = headerFM.stringWidth(colHeaders[i][0]) + leftPadding;
            // theNames[i][1] must be an Integer character count. Example: with "A" 7 pixels wide
            // and a count of 10, the body width is 70. The column takes the larger of this and the
            // label width plus padding.
            int bodyWidth = bodyFM.stringWidth("A") * ((Integer)theNames[i][1]).intValue();
            int colWidth = Math.max(headerWidth, bodyWidth);
            colHeaders[i][1] = new String(String.valueOf(colWidth));
        }

        return colHeaders;
    }

 
    //////////////////////////////////////////////////////////////////////
    //
    // API for standard object operations

    /**
     * called to update Content state.
     * Content.getSelected() can be used to get the selected objects,
     * which will normally be nodes in the content.
     *
     * @see #getSelected
     */
    public abstract void refresh();
    public abstract void createProperties();
    public abstract void viewProperties();
    public abstract void viewProperties(String selectedItem);
    public abstract void deleteSelected();

    public void onDoubleClick() {
        // Listeners are told of two clicks before the properties action runs.
        fireItemPressed(2);

        // Launch ViewProperties Action of Listener(ActionListener)
        // 1001 is generic ActionEvent ID
        java.awt.event.ActionEvent event =
            new java.awt.event.ActionEvent(
                this, 1001, "ViewProps");

        // A new listener is made for each double-click. It receives "ViewProps", the same command
        // the popup Properties item sends.
        SerialActionsListener actionListener =
            new SerialActionsListener(theApp);
        actionListener.actionPerformed(event);
    }

    public void openSelected() {
        // called when a selected node is opened
    }

    public void renameSelected() {
        // do nothing by default
    }


    //////////////////////////////////////////////////////////////////////
    //
    // Support for info line generation

    public abstract String whatAmI();


    //////////////////////////////////////////////////////////////////////
    //
    // API for updating the info line

    abstract protected void updateInfoBar();  // show info about selection(s)

    //////////////////////////////////////////////////////////////////////
    //
    // for preference initialization stuff

    abstract protected void updateDefaultColumns();// columns to show in table
    abstract protected void updateSortPreferences();
    abstract protected void saveSortPreferences();


    //////////////////////////////////////////////////////////////////////
    //
    // Support for client-side data filtering.  Developers must query
    // methods to determine what filters are supported and what filtering
    // features are enabled.  Default methods are set to implementation
    // states where no filtering capabilities available.
    // If isFilteringSupported or isShowByTypeSupported return false they
    // can do default implementations.

    public String[] getFilterAttributes() {
        return null;
    }

    public Vector getFilters() {
        return null;
    }

    public boolean isFilteringSupported() {
        return false;
    }

    public boolean isShowByTypeSupported() {
        return false;
    }

    public void setFilters(Vector filters) {
    }


    //////////////////////////////////////////////////////////////////////
    //
    // support for keeping Content list up to date

    protected void finalize()throws Throwable {
        super.finalize();       
        die();
    }

    public void die() {
        theApp.getContentInstances().removeElement(this);
    }

    public int getNumInstances() {
        return theApp.getContentInstances().size();
    }

    public Content getInstance(int i) {
        // An index out of range returns null rather than throwing.
        return (0 <= i && i < theApp.getContentInstances().size()) ?
             (Content)theApp.getContentInstances().elementAt(i)
             : null;
    }

    public Vector getInstances() {
        return theApp.getContentInstances();
    }

    /**
     * broadcast an update message to all Content instances in 'instances'
     */
    static public void broadcastUpdate(Vector instances,
				       Object oldObject,
				       Object newObject,
				       boolean create) {
        // nothing to broadcast without any object
	if (oldObject == null && newObject == null)
	    return;

	// a removal alone is broadcast only when the flag is set
 	if (oldObject != null && newObject == null && !create)
    	    return;

        // Only panes already refreshed are touched. A replacement arrives as a delete of the old
        // object followed by an offer of the new one, and create is always passed as false.
        for (int i=0; i<instances.size(); i++) {
	    Content thisContent = (Content)instances.elementAt(i);
	    if (thisContent.isRefreshed() == true) {
                if (oldObject != null && newObject != null)
                {
                    thisContent.offerDelete(oldObject, false);
                    thisContent.offerNew(newObject, false);
                }
                else
                if (oldObject == null && newObject != null)
    	            thisContent.offerNew(newObject, false);
                else
		    thisContent.offerDelete(oldObject, false);
            }
        }
    }

    /**
     * offer a new object to this content.
     *
     * @return true if successful
     */
    abstract public boolean offerNew(Object theObject, boolean probeOnly);

    /**
     * offer an object to be removed from this content.
     *
     * @return true if successful
     */
    abstract public boolean offerDelete(Object theObject, boolean probeOnly);

 
    //////////////////////////////////////////////////////////////////////
    //
    // Support for treeNode; TreeNode is the node that this Content
    // must display in its pane.

    public void setTreeNode(VScopeNode node) {
        treeNode = node;
    }

    public VScopeNode getTreeNode() {
        return treeNode;
    }

    public VScopeNode getInternalRoot() {
        return rootNode;
    }

 
    //////////////////////////////////////////////////////////////////////
    //
    // methods called to manage Content pool

    public Vector getDataCache() {
        return vDataCache;
    }
        
    public abstract void clear(boolean notifyScope);


    //////////////////////////////////////////////////////////////////////
    //
    // ContentListener related methods

    public boolean isRefreshed() {
        return bRefresh;
    }

    public synchronized void addContentListener(ContentListener l) {
        listeners.addElement(l);
    }

    public synchronized void removeContentListener(ContentListener l) {
        listeners.removeElement(l);
    }

    /**
     * Every listener gets its own event, carrying the click count and no mouse location.
     */
    protected void fireItemPressed(int clickCount) {
        ContentEvent e = new ContentEvent(this, clickCount, null);
        for (int i=0; i< listeners.size(); i++) {
            ContentListener l = (ContentListener)listeners.elementAt(i);
            l.itemPressed(e);
        }
    }

}
