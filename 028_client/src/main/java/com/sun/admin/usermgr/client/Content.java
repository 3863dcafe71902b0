package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Abstract class of a container of the tool: the list of managed
 * objects it shows under its internal root node, and what the console's
 * and its menus' actions do to them.
 */
public abstract class Content {
    protected boolean bRefresh = false; // data refreshed?

    protected VScopeNode treeNode  = null; // the associated treenode
    protected VScopeNode rootNode  = null; // Internal root node

    protected Vector vDataCache = new Vector();

    protected VUserMgr theApp; // Reference to the application.

    protected String sortPreferencesKey; // properties key of the sort order

    // -------- Abstract methods ---------
    public abstract void refresh();
    public abstract void createProperties();
    public abstract void viewProperties();
    public abstract void deleteSelected();
    public abstract String whatAmI();
    public abstract void updateStatusBar();

    public Content(VUserMgr app) {
	theApp = app;
    }

    /**
     * The selected items of the list, as scope nodes.
     */
    public Vector getSelected() {
	return theApp.getDisplayModel().getSelectedNodes();
    }

    /**
     * Shows the number of selected items in the information line.
     */
    public void onSelection(Vector selectedObjects) {
	String format = ResourceStrings.getString(theApp.getResourceBundle(),
	    "selected_items");
	theApp.setInfoBar(MessageFormat.format(format,
	    new Object[] {new Integer(selectedObjects.size())}));
    }

    public void clearSelection() {
	theApp.getDisplayModel().clearSelection();
	onSelection(new Vector());
    }

    /**
     * A double click shows the properties of the item.
     */
    public void onDoubleClick() {
	viewProperties();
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
	String[][] results = new String[substitute.length][3];

	JLabel labelD = new JLabel();
	FontMetrics labelFm = labelD.getFontMetrics(ResourceManager.labelFont);
	FontMetrics bodyFm = labelD.getFontMetrics(ResourceManager.bodyFont);

	for (int i = 0; i < substitute.length; i++) {
	    results[i][0] = ResourceStrings.getString(rb,
		(String) substitute[i][0]);
	    // room for the sorting icon of the header
	    int hdrWidth = labelFm.stringWidth(results[i][0]) +
		labelFm.stringWidth("AAAA");
	    int cellLen = ((Integer) substitute[i][1]).intValue();
	    // 'A' because it's a wide letter
	    int strWidth = bodyFm.stringWidth("A") * cellLen;
	    results[i][1] = String.valueOf(Math.max(hdrWidth, strWidth));
	}
	return results;
    }

    /**
     * Sorts the list as it was last sorted in this container.
     */
    public void updateSortPreferences() {
	VConsoleProperties props = theApp.getProperties();
	String newSortColumn = props.getProperty(sortPreferencesKey);
	if ((newSortColumn != null) && (!newSortColumn.equals("null"))) {
	    String actionStr = "vconsole.sortup";
	    if (newSortColumn.indexOf('-') >= 0) {
		actionStr = "vconsole.sortdown";
	    }
	    Integer[] act = new Integer[1];
	    try {
		act[0] = new Integer(Integer.parseInt(newSortColumn.substring(1)));
	    } catch (Exception e) {
		act[0] = new Integer(0);
	    }
	    theApp.fireConsoleAction(new VConsoleEvent(theApp, actionStr, act));
	    props.setProperty("vconsole.sortedcolumn", newSortColumn);
	}
    }

    /**
     * Stores the current sort column under this container's key.
     */
    public void saveSortPreferences() {
	VConsoleProperties props = theApp.getProperties();
	props.setProperty(sortPreferencesKey,
	    props.getProperty("vconsole.sortedcolumn"));
    }

    public void setTreeNode(VScopeNode node) {
	treeNode = node;
    }

    public VScopeNode getTreeNode() {
	return treeNode;
    }

    public VScopeNode getInternalRoot() {
	return rootNode;
    }

    public Vector getDataCache() {
	return vDataCache;
    }

    /**
     * Has the data been refreshed?
     */
    public boolean isRefreshed() {
	return bRefresh;
    }
}
