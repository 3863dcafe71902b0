package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Abstract class defines methods that must be implemented by
 * a class that needs to display a list of managed objects.
 */
public abstract class Content {
    // -------- Attributes --------
    private Vector listeners = new Vector();
    protected boolean bRefresh = false; // data refreshed?

    protected VScopeNode treeNode  = null; // the associated treenode
    protected VScopeNode rootNode  = null; // Internal root node

    protected Vector vDataCache = new Vector();

    protected VProjMgr theApp; // Reference to the application.

    protected String sortPreferencesKey; // properties key of the sort order

    // -------- Abstract methods ---------
    protected abstract String[][] getColumnHeaders();
    public abstract void refresh();
    public abstract void createProperties();
    public abstract void cloneProperties();
    public abstract void viewProperties();
    public abstract void deleteSelected();
    public abstract String whatAmI();
    protected abstract void updateInfoBar();
    protected abstract void updateDefaultColumns();
    public abstract void clear(boolean notify);

    // ---------- Methods ----------
    public Content(VProjMgr app) {
        theApp = app;
        // Every instance registers itself in the application's shared list; die removes it again.
        theApp.getContentInstances().addElement(this);
    }

    
    /**
     * This method returns the currently selected items in the content list.
     * @return Vector A list of selected objects.
     */
    public Vector getSelected() {
        return theApp.getDisplayModel().getSelectedNodes();
    }
    
    /**
     * Select some particular set of objects in this content list.
     * @param objects Vector The selected list of objects
     */
    public void setSelected(Vector objects) {
        theApp.getDisplayModel().setSelectedNodes(objects);
        // The display model is updated first, then listeners get the new selection count.
        onSelection(objects);
    }
    /**
     * Execute an operation when the content's table is selected.
     * @param selectedObjects Vector The objects selected in this view.
     */
    public void onSelection(Vector selectedObjects) {
        // Notify the ContentListener(s) that selection occurred.
        fireItemPressed(selectedObjects.size());        
    }

    /**
     * Returns the number of items current selected in this content.
     * @return int
     */
    public int getNumSelections() {
        return theApp.getDisplayModel().getSelectedNodes().size();
    }

    /**
      * Clear the selection in the content.
      */
    public void clearSelection() {
        theApp.getDisplayModel().clearSelection();
        
        // Notify the ContentListener(s): nothing in this view is
        // now selected
        fireItemPressed(0);
    }
    
    /**
     * Calculates the width of each column such that the column is wide
     * enough for its header and for the given data length.
     *
     * @param  substitute each row holds the resource key of the column
     *         header and the length of that column's data.
     *
     * @return An Nx3 array, N the number of columns:
     *          index 0 - ColumnHeader <br>
     *          index 1 - column width <br>
     *          index 2 - unused <br>
     */
    protected String[][] constructColumnHeaders(Object[][] substitute) {
        ResourceBundle rb = theApp.getResourceBundle();
        String str;
        int max;

        // Column 2 of each row stays null.
        String[][] results = new String[substitute.length][3];

        JLabel labelD = new JLabel();
        // Set up the FontMetrics for figuring string lengths.
        labelD.setFont(ResourceManager.labelFont);
        FontMetrics labelFm = labelD.getFontMetrics( ResourceManager.labelFont);
        labelD.setFont(ResourceManager.bodyFont);
        FontMetrics bodyFm = labelD.getFontMetrics( ResourceManager.bodyFont );

        for (int i = 0; i < substitute.length; i++) {
            str = (String)substitute[i][0];
            results[i][0] = ResourceStrings.getString(rb, str);

            // Add extra space for sorting icon that may be added to the header
            int hdrWidth = labelFm.stringWidth(results[i][0]) + 
                labelFm.stringWidth("AAAA");
            // Data cell length
            int cellLen = ((Integer)substitute[i][1]).intValue();

            // Very large lengths are only partly scaled by the
            // character width.
            int cellAdj = 0;
            final int THRESHOLD1 = 20000;
            final int THRESHOLD2 = 10000;
            // Only the part of the length below the threshold is scaled by the character width.
            // With cellLen 15000, cellAdj is 10000 and the width is w*5000 + 10000. With cellLen
            // 25000, it is w*5000 + 20000. Lengths up to 10000 are fully scaled, e.g. 30 gives
            // w*30.
            if (cellLen > THRESHOLD1) {
               cellAdj = THRESHOLD1;
            }
            else if (cellLen > THRESHOLD2) {
               cellAdj = THRESHOLD2;
            }

            // Use 'A' because it's a wide letter
            int strWidth = bodyFm.stringWidth("A")*(cellLen-cellAdj) + cellAdj;

            // The max of header length or cell length is the needed width
            max = Math.max(hdrWidth, strWidth);
            // The width is stored as a decimal string, since the result array holds strings.
            results[i][1] = new String(String.valueOf(max));
        }
        return results;
    }
    
    /** Double click event handler (invokes properties). */
    public void onDoubleClick() {
        // A double click is reported to listeners with a count of 2, then handled as a "ViewProps"
        // action.
        fireItemPressed(2);
        ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_FIRST, "ViewProps");
        ProjectActionsListener al = new ProjectActionsListener(theApp);
        al.actionPerformed(ae);
    }

    /**
     * Updates the default sort order for this content.
     */
    public void updateSortPreferences() {
        VConsoleProperties props = theApp.getProperties();
        String newSortColumn = props.getProperty(sortPreferencesKey);
        // The literal string "null" counts as no stored preference.
        if ((newSortColumn != null) 
         && (!newSortColumn.equals("null"))) {    
            // sort the defined column in ascending order
            String actionStr = "vconsole.sortup";
            // The stored value is a sign character followed by a column index. For example, "-3"
            // sorts column 3 in descending order; any other first character sorts ascending.
            if (newSortColumn.indexOf('-') >= 0) {
                // sort the defined column in descending order
                actionStr = "vconsole.sortdown";
            }
            
            Integer[] act = new Integer[1];
            try {
                act[0] = new Integer(Integer.parseInt(newSortColumn.substring(1)));
            } catch (Exception e) {
                // An index that cannot be parsed falls back to column 0.
                act[0] = new Integer(0);
            }
            
            VConsoleEvent vce = new VConsoleEvent(
                theApp, actionStr, act);
            theApp.fireConsoleAction(vce);  
            // Recording the active column lets saveSortPreferences read it back later.
            props.setProperty("vconsole.sortedcolumn", newSortColumn);       
        }
    } // end updateSortPreferences

    /**
     * Stores the current sort column under this content's key.
     */
    public void saveSortPreferences() {
        VConsoleProperties props = theApp.getProperties();
        String newSortColumn = props.getProperty("vconsole.sortedcolumn");
        // Copies the console's current sort column under this content's key; a null value is
        // stored as it is.
        props.setProperty(sortPreferencesKey, newSortColumn);
    }

    /**
     * Returns a list of possible filterable attributes that are
     * recognized by this object.  
     *
     * @return an array of attributes
     */
    public String[] getFilterAttributes() {
        // Returns null by default; subclasses that support filtering override these.
        return null;
    }

    /**
     * Returns the current filters for this content
     *
     * @return a Vector of filters
     */
    public Vector getFilters() {
        return null;
    }

    /**
     * Set the current filters for this content.
     *
     * @param filters a Vector of filters
     */
    public void setFilters(Vector filters) {
        // do nothing by default
    }

    public boolean isFilteringSupported() {
        return false;
    }
    
    public boolean isShowByTypeSupported() {
        return false;
    }
    
    protected void finalize() throws Throwable {
        super.finalize();
        // Removes this content from the shared instance list.
        die();
    }
    
    public void die() {
        theApp.getContentInstances().removeElement(this);
    }
    
    public int getNumInstances() {
        return theApp.getContentInstances().size();
    }
    
    public Content getInstance(int num) {
        // An index outside the list returns null instead of throwing.
        if ((num >= 0) 
        && (num < theApp.getContentInstances().size())) {
            return (Content) theApp.getContentInstances().elementAt(num);
        } else {
            return null;
        }
    }
    
    public Vector getInstances() {
        // Returns the application's shared vector itself, so changes to it affect all contents.
        return theApp.getContentInstances();
    }

    /**
     * Set the associated treenode.
     * @param node VScopeNode
     */
    public void setTreeNode(VScopeNode node) {
        treeNode = node;
    }
    
    /**
     * Get the associated treenode.
     * @return VScopeNode
     */
    public VScopeNode getTreeNode() {
        return treeNode;
    }

    /**
     * Get the internal root of the tree.
     * @return VScopeNode
     */
    public VScopeNode getInternalRoot() {
        return rootNode;
    }
    
    /**
     * Get the data cache.
     * @return Vector
     */
    public Vector getDataCache() {
        return vDataCache;
    }
    
    /** Has the data been refreshed successfully?
     * @return boolean TRUE if the data has been refreshed successfully.
     */
     public boolean isRefreshed() {
        return bRefresh;
     }
     
    public synchronized void addContentListener(ContentListener listener) {
        listeners.addElement(listener);
    }

    public synchronized void removeContentListener(ContentListener listener) {
        listeners.removeElement(listener);
    }
    
    /**
     * Support various controls issuing a "fire" event when
     * an item in the content is selected.
     * @param selected int The number of items selected.
     */
    protected void fireItemPressed(int selected) {
        ContentEvent event = new ContentEvent(this, selected);
        
        // Listeners are called in the order they were added, on the calling thread.
        for (int i = 0 ; i < listeners.size();i++) {
            ContentListener listener = (ContentListener) listeners.elementAt(i);
            listener.itemPressed(event);
        }
    }

}
