package com.sun.admin.sysinfo.client;

import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;

import java.util.Vector;

/**
 * Base for tool contents. Every instance is added to a shared static list when built and stays
 * there until die() removes it.
 */
public abstract class Content {

    private static Vector instances = new Vector();

    private Vector listeners = new Vector();


    protected boolean bRefresh = false;
    protected boolean bRefreshInProgress = false;
    protected boolean bLocked = false;

    protected VScopeNode rootNode = null;
    protected VConsoleProperties properties = null;
    protected VDisplayModel displayModel = null;

    protected VSysInfo theApp;

    public Content(VSysInfo theApp) {
	this.theApp = theApp;
	instances.addElement(this);
    }

    /**
     * The display model is looked up lazily from the console properties the first time any
     * selection method needs it.
     */
    protected void setDisplayModel() {
        properties = theApp.getProperties();
        displayModel = (VDisplayModel)
            properties.getPropertyObject("vconsole.displaymodel");
    }

    /* Returns the list of selected nodes */
    public Vector getSelected() {

	if (displayModel == null) 
	    setDisplayModel();

	return displayModel.getSelectedNodes();
    }

    /* Returns the first node in the selected node list */
    public VScopeNode getSelectedNode() {

	VScopeNode selectedNode = null;

	Vector selectedNodes = getSelected();

	// An empty selection returns null.
	if (selectedNodes.size() > 0) { 

	    selectedNode = (VScopeNode)selectedNodes.firstElement();
	}

	return selectedNode;
    }

    /* This method set the selected nodes on the display model and 
     * makes the selection change event broadcast. 
     * Shall be overriden by the children classes if they want a richer 
     * behaviour
     */
    public void setSelected(Vector sel) {

	if (displayModel == null)
	    setDisplayModel(); 

	displayModel.setSelectedNodes(sel);

	// Listeners hear the new selection size only after the display model has been updated.
	onSelection(sel); 
    }

    /*
     * This is the method that is called when the 
     * selection on the display model changes.
     * Shall be overriden by the children classes if
     * they want a richer behaviour
     */
    public void onSelection(Vector selection) {

	fireItemPressed(selection.size());
    }

    public int getNumSelections() {

	if (displayModel == null)
	    setDisplayModel();

	return displayModel.getSelectedNodes().size();
    }

    public void clearSelection() {

	if (displayModel == null)
	    setDisplayModel();

	displayModel.clearSelection();

	// Listeners are told that the selection is now empty.
	fireItemPressed(0);
    }

    /**
	Declare the abstract methods that every content is supposed
	to implement
     */
    public abstract void dateTime();
    public abstract void refresh();
    public void onDoubleClick() {}
    public abstract String whatAmI();
    protected abstract void updateStatusBar(int n_selected);

    protected void finalize() throws Throwable {
	super.finalize();

	die();
    }

    public void die() {

	instances.removeElement(this);
    }

    public static void broadcastUpdate(Object source, Object target, boolean force) {

	// Returns without doing anything when both source and target are null, or when only a source
	// is given and force is false.
	if (source == null && target == null)
	    return;
	if (source != null && target == null && force == false)
	    return;

        for (int i = 0; i < instances.size(); i++) {

	    if (!((Content)instances.elementAt(i)).isRefreshed()) {
	    }
        }

    }

    public VScopeNode getInternalRoot() {
        return this.rootNode;
    }

    public abstract void clear();

    public boolean isRefreshed() {
	return bRefresh;
    }

    public synchronized boolean isLocked() {
	return bLocked;
    }

    public synchronized void addContentListener(ContentListener cl) {
	listeners.addElement(cl);
    }

    public synchronized void removeContentListener(ContentListener cl) {
	listeners.removeElement(cl);
    }

    /**
     * Every listener receives the same event, carrying the selection count.
     */
    protected void fireItemPressed(int size) {

	ContentEvent ce = new ContentEvent(this, size);

	for (int i = 0; i < listeners.size(); i++) {

	    ((ContentListener)listeners.
		elementAt(i)).itemPressed(ce);
	}
    }
}
