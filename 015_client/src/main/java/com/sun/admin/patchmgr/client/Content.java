package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Base of the contents of the tool's nodes: the selection in the console's result pane, the
 * listeners of the selection, the cache of the objects shown and the actions on them.
 */
public abstract class Content {

    private Vector listeners = new Vector();

    protected boolean bRefresh = false;
    protected VScopeNode treeNode = null;
    protected Vector vDataCache = new Vector();
    protected VConsoleProperties properties = null;
    protected VDisplayModel displayModel = null;
    protected VPatchMgr theApp;

    public Content(VPatchMgr theApp) {
	this.theApp = theApp;
    }

    /**
     * The display model is looked up in the console properties when first needed.
     */
    protected void setDisplayModel() {
	properties = theApp.getProperties();
	displayModel = (VDisplayModel)properties.getPropertyObject("vconsole.displaymodel");
	setDefaultColumnHeader();
    }

    /** The selected nodes of the result pane */
    public Vector getSelected() {
	if (displayModel == null)
	    setDisplayModel();
	return displayModel.getSelectedNodes();
    }

    public int getNumSelections() {
	return getSelected().size();
    }

    public void clearSelection() {
	if (displayModel == null)
	    setDisplayModel();
	displayModel.clearSelection();
	fireItemPressed(0);
    }

    /**
     * The selection changed: the listeners hear its size.
     */
    public void onSelection(Vector selection) {
	fireItemPressed(selection.size());
    }

    /**
     * A double click shows the properties of the item.
     */
    public void onDoubleClick() {
	new PatchActionsListener(theApp).actionPerformed(new ActionEvent(this,
	    ActionEvent.ACTION_PERFORMED, PatchActionsListener.PROPERTIES));
    }

    /**
     * The column headers from the keys of the descriptions ({key, width in characters}): the
     * text, and a width that holds the header and that many characters.
     */
    protected String[][] constructColumnHeaders(Object[][] headerDescriptions) {
	ResourceBundle bundle = theApp.getResourceBundle();
	String[][] columnHeaders = new String[headerDescriptions.length][3];
	JLabel label = new JLabel();
	FontMetrics labelFontMetrics = label.getFontMetrics(ResourceManager.labelFont);
	FontMetrics bodyFontMetrics = label.getFontMetrics(ResourceManager.bodyFont);
	for (int i = 0; i < headerDescriptions.length; i++) {
	    columnHeaders[i][0] = ResourceStrings.getString(bundle,
		(String)headerDescriptions[i][0]);
	    int headerWidth = labelFontMetrics.stringWidth(columnHeaders[i][0])
		+ labelFontMetrics.stringWidth("AAAA");
	    int valueWidth = bodyFontMetrics.stringWidth("A")
		* ((Integer)headerDescriptions[i][1]).intValue();
	    columnHeaders[i][1] = String.valueOf(Math.max(headerWidth, valueWidth));
	}
	return columnHeaders;
    }

    public void setTreeNode(VScopeNode treeNode) {
	this.treeNode = treeNode;
    }

    public VScopeNode getTreeNode() {
	return treeNode;
    }

    public Vector getDataCache() {
	return vDataCache;
    }

    public boolean isRefreshed() {
	return bRefresh;
    }

    public synchronized void addContentListener(ContentListener l) {
	listeners.addElement(l);
    }

    public synchronized void removeContentListener(ContentListener l) {
	listeners.removeElement(l);
    }

    protected void fireItemPressed(int count) {
	ContentEvent ce = new ContentEvent(this, count);
	Vector v = (Vector)listeners.clone();
	for (int i = 0; i < v.size(); i++)
	    ((ContentListener)v.elementAt(i)).itemPressed(ce);
    }

    public abstract void setDefaultColumnHeader();
    public abstract void refresh();
    public abstract void updateInfoBar();
    public abstract void updateSortPreferences();
    public abstract void saveSortPreferences();
    public abstract void viewDetails();
    public abstract void installPatch();
    public abstract void installMMPatch();
    public abstract void downloadPatch();
    public abstract void analyzePatch();
    public abstract void deleteSelected();
}
