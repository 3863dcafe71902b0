package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/*
 * Content.java
 *
 * This defines a common behavior for all the content classes.
 *
 * Description:
 *   Content is an abstract class.
 *   This class defines the methods that are supported in order
 *   to support the right pane.
 *
 */

public abstract class Content {

    /**
    * Reference to VFsMgr tool context.
    */
    protected VFsMgr theApp;

    /**
    * Resource bundle.
    */
    private ResourceBundle bundle;

    /**
     * The ListProperties object that is built by the content and passed to the
     * ListView object.  The ListProperties has the column headers and rows of
     * data which the ListView uses to build the JTable that shows the info.
     */
    protected ListProperties listProperties;

    /**
    * vector to hold Content's observers
    */
    private Vector listeners=new Vector();

    /*
     * boolean to indicate whether Content must be refreshed.
     */
    protected boolean bRefresh=false;

    /**
    * Reference to a node in the scope tree
    */
    protected VScopeNode treeNode = null;

    protected String sortPreferencesKey;

    /**
     * The internal representation of the root node in the content
     */
    protected VScopeNode rootNode = null;


    /**
    * Create a content instance.
    * @param theApp Tool context containing tool data.
    */
    public Content(VFsMgr theApp) {

        // Registering in the shared list lets the other contents find this one when sorting. die()
        // removes it again.
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();

        // Register this instance of content with appContext so that all content
        // objects/instances can be located for sorting purposes
        theApp.getContentInstances().addElement(this);
    }


    /*
     * Adds the specified ContentListener to the list of Content listeners
     */
    public synchronized void addContentListener(ContentListener listener) {
        // Listeners are notified in the order they were added.
        listeners.addElement(listener);
    }


    public abstract void clear(boolean clearOrRestore);


    /**
    * Clear any selections
    */
    public void clearSelection() {

        theApp.getDisplayModel().clearSelection();
        // A click count of 0 tells listeners that nothing is selected, which clears the menus.
        fireItemPressed(0); // Clear right-side menu
    }


	/*
	 * Builds the display name and width of each column from its resource key
	 * and data length.
	 */
	protected String[][] constructColumnHeaders(Object[][] colAttributes) {

        ResourceBundle bundle = theApp.getResourceBundle();

        int numHeaders = colAttributes.length;

        // Each row holds the name at [0] and the width in pixels as a string at [1]. Slot [2]
        // stays null.
        String[][] columnHeaders = new String[numHeaders][3];

        // Calculate a suitable size based on the display attributes and use it
        // as the column width.  The four character increment is an approximation
        // of the extra space needed for the width of the column which cannot be
        // calculated.  No calculations will be attempted as this will just slow
        // things down excessively.
        JLabel label = new JLabel();
        // Header widths are measured in the label font and data widths in the body font.
        label.setFont(ResourceManager.labelFont);
        FontMetrics labelFontMetrics = label.getFontMetrics(ResourceManager.labelFont);
        label.setFont(ResourceManager.bodyFont);
        FontMetrics bodyFontMetrics = label.getFontMetrics(ResourceManager.bodyFont);

        for (int i=0; i < numHeaders; i++) {

            // Set display name
            String key = (String)colAttributes[i][0];
            // Lengths above 10000 or 20000 have that amount taken off. The remainder is counted as
            // characters, and the amount taken off is added back as pixels.
            int secondTable = 10000;
            columnHeaders[i][0] = ResourceStrings.getString(bundle, key);

            // Set width
            int headerWidth = labelFontMetrics.stringWidth(columnHeaders[i][0]) + labelFontMetrics.stringWidth("AAAA");
            // colAttributes[i][0] must be a String resource key and [i][1] an Integer length.
            int strLength = (Integer)colAttributes[i][1];
            int secondSegment = 0;

            if (strLength > 20000)
                secondSegment = 20000;
            else if (strLength > 10000)
                secondSegment = secondTable;
            // With "A" 7 pixels wide: 30 gives 210, 10200 gives 7*200+10000 = 11400, and 20050
            // gives 7*50+20000 = 20350.
            int dataWidth = bodyFontMetrics.stringWidth("A")*(strLength-secondSegment)+secondSegment;

            // The column is as wide as the larger of the header and the data.
            int colWidth = Math.max(headerWidth, dataWidth);
            columnHeaders[i][1] = new String(String.valueOf(colWidth));
        }

        return columnHeaders;
	}


    /**
    * Called when the content is being removed from the display tree
    */
    public void die() {
        //
        // Performs cleanup.  Some of this must be done here rather than the
        // finalizer so that it can be removed from the contents table
	    // before we hit the finalize method (which is unpredictable as to
	    // when it will be called)
	    //
        theApp.getContentInstances().removeElement(this);
    }


    /**
    * In case finalize is called, we want to be sure everything has been
    * cleaned up.
    */
    protected void finalize() throws Throwable {
        // die() runs after the superclass finalizer. A second die() finds nothing to remove.
        super.finalize();

	    //
	    // Perform cleanup
        //
	    die();
    }

    /**
    * Send Content event to all of its listeners
    */
    protected void fireItemPressed(int clickCount) {

        // Content events never carry a mouse location.
        ContentEvent cse = new ContentEvent(this, clickCount, null);
        for (int i=0; i < listeners.size(); i++) {
            ContentListener listener = (ContentListener)listeners.elementAt(i);
            listener.itemPressed(cse);
        }
    }


	/**
	 * Derived classes must implement this to return the column headers for their
	 * instance.
     */
	protected abstract String[][] getColumnHeaders();


    /**
     * This returns an instance of a content object indicated by idx parameter.
     */
    public Content getInstance(int idx) {
        // An index out of range gives null rather than an exception.
        if ((idx < 0) || (idx >= theApp.getContentInstances().size()))
            return(null);
        else
            return((Content)theApp.getContentInstances().elementAt(idx));
    }


	public Vector getInstances() {
		return(theApp.getContentInstances());
	}

    /**
     * Returns the internal representation of the root node in the content object.
     */
     public VScopeNode getInternalRoot() {
         return rootNode;
    }

    /**
     * Returns the listProperties from the content object.
     */
     protected abstract ListProperties getListProperties ();


    public int getNumInstances() {
        return(theApp.getContentInstances().size());
    }

    /**
    * Get the number of selected items.
    */
    public int getNumSelections() {
        // The selection comes from the display model shared by the application, not from this
        // instance.
        return(theApp.getDisplayModel().getSelectedNodes().size());
    }


    /**
    * Get the currently selected items
    */
    public Vector getSelected() {
        return(theApp.getDisplayModel().getSelectedNodes());
    }


    /**
    * Get the currently selected item
    */
    public abstract Object getSelectedEntry();


    public VScopeNode getTreeNode() {
        return treeNode;
    }


    /**
    * Returns true if filtering is supported by content
    */
    public boolean isFilteringSupported() {
        return false;
    }

    /*
     * Returns whether the container is refreshed.
     */
    public boolean isRefreshed() {
        return bRefresh;
    }


    /**
    * Returns true if show by type is supported by content
    */
    public boolean isShowByTypeSupported() {
        return false;
    }

    /**
     * This method is invoked when the user double-clicks on an item in the right side
     * of the content.  Currently, the frame menu and popup menu support View Properties.
     * Therefore, those can be simulated here
     */
    public void onDoubleClick() {
        // A click count of 2 updates the menus first. "ViewProps" then goes through the same
        // dispatcher as the menus, so it is dropped while the application waits, and it acts on
        // the tree's current content.
        fireItemPressed(2);    // Menu update
        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ViewProps");
        FsMgrActionsListener actionListener = new FsMgrActionsListener(theApp);
        actionListener.actionPerformed(evt);
    }


    /*
     * Whenever an item(s) is selected, fire the appropriate menu and toolbar events.
     */
    public void onSelection(Vector selections) {
        // The click count is the number of selected items, so an empty selection clears the menus
        // the same way clearSelection() does.
        fireItemPressed(selections.size());
    }


    /**
    * Call the magic to display the currently selected items.
    */
    public void openSelected() {

        Vector selectedNodes = getSelected();

        // With nothing selected, no event is fired.
        if (selectedNodes.isEmpty()) {
            return;
        }

        // We just track the first scope selected.
        VScopeNode ctxNode = (VScopeNode)selectedNodes.elementAt(0);

        // Only the first selected node is announced.
        VConsoleEvent ve = new VConsoleEvent (theApp,
                                              "vconsole.scopeselected",
                                              ctxNode);
        theApp.fireConsoleAction(ve);
    }


    /**
     * Refresh the content.
     */
    public abstract void refresh();


    /*
     * Removes the specified ContentListener from the list of Content listeners
     */
    public synchronized void removeContentListener(ContentListener listener) {
        listeners.removeElement(listener);
    }

   /**
     * Update the sorting preferences so it doesn't have to be set again
     */
    public void saveSortPreferences() {

    	VConsoleProperties props = theApp.getProperties();
        final String columnKey = "vconsole.sortedcolumn";
    	// Copies the console's current sorted column under this content's own key so that
    	// updateSortPreferences() can restore it.
    	props.setProperty(sortPreferencesKey, ((Properties)props).getProperty(columnKey));
	}


    protected abstract void setListProperties (ListProperties objectList);


    public void setSelected(Vector selectedNodes) {
        // The model is updated before the listeners are told the new count.
        theApp.getDisplayModel().setSelectedNodes(selectedNodes);
        onSelection(selectedNodes);
    }


    public void setTreeNode(VScopeNode treeNode) {
        this.treeNode = treeNode;
    }


    public void showByType() {
    }

    /**
     * Notifies information bar that the selected item has changed
     */
     protected abstract void updateInfoBar();


	/*
	* Automatically update the content preferences with user sort settings
    * so they don't have to be reset.
	*/
    public void updateSortPreferences() {

    	VConsoleProperties props = theApp.getProperties();
        final String sortColumnKey = "vconsole.sortedcolumn";
    	String columnSortOptions = ((Properties)props).getProperty(sortPreferencesKey);

        // A missing entry and the text "null" both mean there is no saved preference.
        if( columnSortOptions != null && !columnSortOptions.equals("null") ) {

    	    // First, pick out the sort order.  A "-" means descending order,
            // anything else ascending order.
    	    String order = "vconsole.sortup";
    	    // A '-' anywhere in the value selects descending order.
    	    if( columnSortOptions.indexOf('-') >= 0 )
    	    	order = "vconsole.sortdown";

    	    // Then, get the column
    	    Integer[] columns = new Integer[1];
    	    try {
    	    	// The first character is always skipped as the sign slot. "-3" gives column 3
    	    	// descending, and "+2" gives column 2 ascending. A value too short or not numeric
    	    	// falls back to column 0.
    	    	int column = Integer.parseInt(columnSortOptions.substring(1));
    	    	columns[0] = new Integer(column);
    	    }
    	    catch( Exception e ) {
    	    	columns[0] = new Integer(0);
            }
            VConsoleEvent ve = new VConsoleEvent (theApp,
                                              order,
                                              columns);
    	    theApp.fireConsoleAction(ve);
        	// Makes the console's current sort setting match the one just applied.
        	props.setProperty(sortColumnKey, columnSortOptions);
        }
	}


    /**
     * Call the magic to display the properties of the currently selected items.
     */
    public abstract void viewProperties();


	/*
	* For popup menu prep determine what type of object this is
	*/
	public abstract String whatAmI();

}
