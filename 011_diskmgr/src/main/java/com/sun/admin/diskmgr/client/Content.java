package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VAboutBox;
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Content.java
 *
 * The common behavior of the contents shown in the right pane: the disk
 * list (AppContent) and the slice list of a disk (DiskContent). Each
 * content keeps the nodes it shows in its data cache and tells its
 * listeners (menu bars and tool bars) when items are pressed.
 */
public abstract class Content {

    /**
     * Reference to the tool.
     */
    protected VDiskMgr theApp;

    /**
     * The console properties of the tool.
     */
    protected VConsoleProperties properties = null;

    /**
     * True once the content has been refreshed.
     */
    protected boolean bRefresh = false;

    /**
     * The node of the scope tree the content belongs to.
     */
    protected VScopeNode treeNode = null;

    /**
     * The internal representation of the root node in the content.
     */
    protected VScopeNode rootNode = null;

    /**
     * The nodes shown by the content.
     */
    protected Vector vDataCache = new Vector();

    /**
     * The key the sort preference of the content is kept under.
     */
    protected String sortPreferenceKey;

    private Vector listeners = new Vector();

    public Content(VDiskMgr theApp) {
	this.theApp = theApp;

	// The root's content is made before the console hands the tool
	// its properties; it takes them when a node is first selected.
	if (theApp.getDisplayModel() != null) {
	    properties = theApp.getProperties();
	} else {
	    theApp.addNavigationSelectionListener(
		new NavigationSelectionListener() {
		    public void valueChanged(VScopeNode node) {
			properties = Content.this.theApp.getProperties();
		    }
		});
	}
    }

    // ---------------------------------------------------------------------
    // The actions of the menus, tool bars and console
    // ---------------------------------------------------------------------
    public abstract void refresh();

    public abstract void viewProperties();

    public abstract void openSelected();

    public abstract void formatSelected();

    public abstract void fdiskSelected();

    public abstract void changeActiveFdisk();

    public abstract void updateInfoBar();

    public abstract void setDefaultColumnHeader();

    public abstract String[][] getColumnHeaders();

    /*
     * For popup menu prep determine what type of object this is
     */
    public abstract String whatAmI();

    /**
     * Show the about box of the tool.
     */
    public void aboutBox() {
	ResourceBundle bundle = theApp.getResourceBundle();
	VDialog aboutDialog = new VDialog(theApp.getFrame(), true);
	VAboutBox box = new VAboutBox();
	box.setTitle(ResourceStrings.getString(bundle, "about_box_banner") +
	    " " + ResourceStrings.getString(bundle, "VERSION"));
	box.setDescription(ResourceStrings.getString(bundle, "CopyrightMsg"));

	// Make room for two extra lines of text.
	Dimension minimumSize = box.getMinimumSize();
	FontMetrics metrics = box.getFontMetrics(box.getFont());
	minimumSize.height += 2 * metrics.getHeight();
	box.setMinimumSize(minimumSize);
	box.setContainer(aboutDialog);

	aboutDialog.setTitle(
	    ResourceStrings.getString(bundle, "about_box_title"));
	aboutDialog.getContentPane().setLayout(new BorderLayout());
	aboutDialog.getContentPane().add(box, BorderLayout.CENTER);
	aboutDialog.pack();
	aboutDialog.showCenter((Component)properties.getPropertyObject(
	    "vconsole.frame"));
    }

    // ---------------------------------------------------------------------
    // Listeners and selection
    // ---------------------------------------------------------------------
    public synchronized void addContentListener(ContentListener listener) {
	listeners.addElement(listener);
    }

    public synchronized void removeContentListener(ContentListener listener) {
	listeners.removeElement(listener);
    }

    /**
     * Send a content event to all of its listeners.
     */
    protected void fireItemPressed(int clickCount) {
	ContentEvent event = new ContentEvent(this, clickCount);
	Vector v = (Vector)listeners.clone();
	for (int i = 0; i < v.size(); i++)
	    ((ContentListener)v.elementAt(i)).itemPressed(event);
    }

    /**
     * Clear any selections.
     */
    public void clearSelection() {
	theApp.getDisplayModel().clearSelection();
	fireItemPressed(0);
    }

    public int getNumSelections() {
	return getSelected().size();
    }

    public Vector getSelected() {
	return theApp.getDisplayModel().getSelectedNodes();
    }

    /**
     * The first selected node, or null when nothing is selected.
     */
    public VScopeNode getSelectedNode() {
	Vector v = getSelected();
	if (v.size() == 0)
	    return null;
	return (VScopeNode)v.firstElement();
    }

    /*
     * Whenever items are selected, fire the menu and toolbar events.
     */
    public void onSelection(Vector selections) {
	fireItemPressed(selections.size());
    }

    /**
     * A double click on an item shows its properties.
     */
    public void onDoubleClick() {
	fireItemPressed(2);
	ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
	    DiskActionsListener.PROPERTIES);
	new DiskActionsListener(theApp).actionPerformed(evt);
    }

    // ---------------------------------------------------------------------
    // Nodes
    // ---------------------------------------------------------------------
    public Vector getDataCache() {
	return vDataCache;
    }

    public VScopeNode getInternalRoot() {
	return rootNode;
    }

    public void setTreeNode(VScopeNode treeNode) {
	this.treeNode = treeNode;
    }

    public boolean isRefreshed() {
	return bRefresh;
    }

    // ---------------------------------------------------------------------
    // Sort preferences
    // ---------------------------------------------------------------------
    /**
     * Keep the console's sorted column under this content's key.
     */
    public void saveSortPreference() {
	properties.setProperty(sortPreferenceKey,
	    properties.getProperty("vconsole.sortedcolumn"));
    }

    /**
     * Sort again as the user last sorted this content: the kept value is
     * a sign ('-' descending) and the column number.
     */
    public void updateSortPreference() {
	String sort = properties.getProperty(sortPreferenceKey);
	if (sort == null || sort.equals("null"))
	    return;

	String order = "vconsole.sortup";
	if (sort.indexOf('-') >= 0)
	    order = "vconsole.sortdown";

	Integer[] columns = new Integer[1];
	try {
	    columns[0] = new Integer(Integer.parseInt(sort.substring(1)));
	} catch (Exception e) {
	    columns[0] = new Integer(0);
	}
	theApp.fireConsoleAction(new VConsoleEvent(theApp, order, columns));
	properties.setProperty("vconsole.sortedcolumn", sort);
    }

    // ---------------------------------------------------------------------
    // Formatting
    // ---------------------------------------------------------------------
    /**
     * Build the column headers: [i][0] the name, [i][1] the width. The
     * width given is in characters; 10000 (centred) or 20000 (right
     * aligned) added to it is passed on to the console as it is.
     */
    protected String[][] constructColumnHeaders(Object[][] colAttributes) {
	ResourceBundle bundle = theApp.getResourceBundle();
	String[][] columnHeaders = new String[colAttributes.length][3];

	JLabel label = new JLabel();
	FontMetrics labelMetrics =
	    label.getFontMetrics(ResourceManager.labelFont);
	FontMetrics bodyMetrics =
	    label.getFontMetrics(ResourceManager.bodyFont);

	for (int i = 0; i < colAttributes.length; i++) {
	    columnHeaders[i][0] = ResourceStrings.getString(bundle,
		(String)colAttributes[i][0]);
	    int headerWidth = labelMetrics.stringWidth(columnHeaders[i][0]) +
		labelMetrics.stringWidth("AAAA");

	    int length = ((Integer)colAttributes[i][1]).intValue();
	    int align = (length / 10000) * 10000;
	    int dataWidth = bodyMetrics.stringWidth("A") * (length - align);

	    columnHeaders[i][1] =
		String.valueOf(Math.max(headerWidth, dataWidth) + align);
	}
	return columnHeaders;
    }

    /**
     * A value followed by its unit, e.g. "12.5 MB".
     */
    public static String formatSuffix(String value, String suffix) {
	return value + " " + suffix;
    }
}
