package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 *
 * The abstract Content class which will be implemented by ProcessContent class
 * 
 * It abstracts the data behind the data component
 * Instances of this class are provided to the Viper framework
 * during <code>init(..); so that Viper can store information 
 * about their various states depending on what the user 
 * clicks on the ViperConsole. The actual "ultimate" 
 * data component displayed in the console depends 
 * on which <code>Content</code> get's added to
 * the ViperConsole.
 *<p>
 * Abstract Methods
 * <ul>
 * <li>visuals - methods to show, update, format, ... the UI components 
 * <li>operations - operations which can be performed on selected objects 
 *                  or folders
 * <li>incremental refresh - offering new and delete data objects to the UI 
 *                       objects
 * <li>search support - the ability to search via the ViperConsole's "quickfind"
 *                      mechanism
 * <li>filter support - the ability to filter what data items are displayed in 
 *                      the UI components 
 *</ul>
 * @see ContentListener
 */

public abstract class Content {
 
    /**
     * Listeners that receive itemPressed events; adding and removing are synchronized on this
     * Content.
     */
    private Vector listeners = new Vector(); 
    
    // These state variables will be set to the appropriate 
    // Boolean values when VProcMgr class's 
    // notifyContent() method calls Content's refresh() method
    protected boolean                  bRefresh = false;
    protected boolean                  bRefreshInProgress = false;
    protected boolean                  bLocked = false;

    // Tree Node for this Content
    protected VScopeNode               treeNode = null;
    protected VScopeNode               rootNode = null;

    // The cache of info from the management server.
    protected Vector                   vDataCache = new Vector();

    // reference to the main application
    protected VProcMgr                 theApp;

    /**
     * Constructor
     *
     * @param theApp the main application
     */
    public Content (VProcMgr theApp) {
        
        // Update the application Object
        this.theApp = theApp;

        // add the content to the theApp collector reference
        theApp.getContentInstances().addElement(this);
    } // ctor Content()

    /**
     * Adds a Listener to the Content Collector Vector
     * Callbacks defined by ContentListener interface
     *
     */
    public synchronized void addContentListener (ContentListener cListener) {
        // Vector keeps duplicates, so a listener added twice gets each event twice.
        listeners.addElement (cListener);
    } // addContentListener()

    
    /**
     * This method is simply a helper to broadcast changes 
     * (new, delete, or both) to a given vector of Content's. 
     * If the Content needs to handle the updates in some 
     * other way then call offerNew and offerDelete 
     * for everything in the vector.
     *
     * Note, this method will not broadcast "no-change" updates
     * where the old and new references are null. If refreshAll 
     * is true and New is null then the broadcast is done, but the
     * Content is expected to handle the call.
     *
     * @param vec The vector of objects to be updated
     * @param oldRef The object that was possibly deleted.
     * @param newRef The object that was possibly added/created
     * @param refreshAll If true, everything in the vector of
     *  objects will get updated, regarless of the old/new
     *  references. Note, the old and new references can 
     *  be null to indicate a full refresh.
     */
    public static void broadcastUpdate(Vector vec,
                                       Object oldRef,
                                       Object newRef,
                                       boolean refreshAll) {
        // if the old and new references are null then there
        // is nothing to update...
        if (oldRef == null && newRef == null) {
            // Nothing changed.
            return;
        }
         // if only new is null and refresh is false then there's nothing
        // for us to do...
        if (oldRef != null && newRef == null && !refreshAll) {
            // A pure removal is broadcast only when refreshAll is true.
            return;
        }
        
        // update all data...
        int size = vec.size();
        // Three cases remain. With both references set, it is a replacement, sent as a delete of
        // the old and then an add of the new. With only newRef, it is an addition; with only
        // oldRef, a removal. Every offer passes checkOnly=false.
        for (int i = 0; i < size; i++) {
            Content content = (Content)vec.elementAt(i);
            // Only Contents whose refresh flag is set receive incremental updates.
            if (!content.isRefreshed()) {
                // if not refreshed, then it's not 
                // been updated since last use.  That
                // means it's old info and therefore
                // it shouldn't be updated...
                continue;
            }
            if (oldRef != null && newRef != null) {
                // Delete followed by Add
                content.offerDelete(oldRef, false);
                content.offerNew(newRef, false);
            } else if (oldRef == null && newRef != null) {
                content.offerNew(newRef, false);
            // only the old reference is set here
            } else {
                content.offerDelete(oldRef, false);
            }
        }           
    } // broadcastUpdate()

    /**
     * Allows instantiators of this class to remove all
     * data from the Vector vDataCache data structure maintained by this class.
     */
    public abstract void clear (boolean updateGUI);

    /**
     * Clear the currently-selected items (if any) in the UI component
     */
    public void clearSelection() {
        // The selection is cleared before listeners hear a zero-click event, so they see no
        // selected nodes.
        theApp.getDisplayModel().clearSelection();
        fireItemPressed (0);
    } // clearSelection 

   /**
     * Returns the column information in a String[][]; where representing 
     * a row, pos 0 - label, 1 - initial width, 2 - offset from label width
     * offset must be overridden in subclass
     * @return String[][] with column information stored.
     */
    protected String[][] constructColumnHeaders(Object[][] defCols) {
        // Each defCols row must hold a resource key String at 0 and an Integer character count at
        // 1. Only positions 0 and 1 of each result row are filled; position 2 stays null.
        ResourceBundle bundle = theApp.getResourceBundle();
        int rowLength = defCols.length;
        String[][] toRet = new String[rowLength][3];
        JLabel labelC = new JLabel();
        labelC.setFont(ResourceManager.labelFont);
        FontMetrics fmC = labelC.getFontMetrics(ResourceManager.labelFont);
        labelC.setFont(ResourceManager.bodyFont);
        FontMetrics fmB = labelC.getFontMetrics(ResourceManager.bodyFont);
        for (int i = 0; i < rowLength; i++) {
            
            String label = (String)defCols[i][0];
            toRet[i][0] = ResourceStrings.getString(bundle, label);
            
            
            // calculate the minimum for the length
            int labelLength = fmC.stringWidth(toRet[i][0]) + 
                            fmC.stringWidth("AAAA");
                            
            // Width is the larger of two values: the label plus four "A"s of padding, or the
            // character count times the width of "A". For instance, with "A" 8 pixels wide, a
            // 50-pixel label and a count of 10: max(50 + 32, 80) = 82, stored as "82".
            int dataLength = fmB.stringWidth("A") * 
                ((Integer)defCols[i][1]).intValue();
            toRet[i][1] = new String(String.valueOf(Math.max(labelLength, dataLength)));

        }
        return toRet;
    } // constructColumnHeaders()
    
   /**
     * Creates a new properties dialog) for the selected object at whatever 
     * granularity this Content maybe at (maximal, minimal, etc.)
     */
    public abstract void createProperties();

    /**
     * Deletes the selected object at whatever granularity 
     * this container maybe at (maximal, minimal, etc.)
     */
    public abstract void deleteSelected();


    /* Utility Methods
     * The following methods are utility functions which are used
     * by a number of subclasses
     */

    /**
     * Deregister from the application contact list
     */
    public void die() {
        // Removing a Content that is not registered does nothing, so finalize calling this after
        // an explicit die is harmless.
        theApp.getContentInstances().removeElement(this);
    } // die()

    protected void finalize() throws Throwable {
        super.finalize();
        die();
    } // finalize()
 
    
    /**
     * Finds a certain object inside of this Content's collection which meets
     * some object's criteria which is fully-defined in the subclass methods that
     * implement this method
     */
    protected abstract void find(Object toFind);
   

    /**
     * When the Content determines that it has been given focus, it fires
     * the event. Used by Viper to update the menuBar, buttonBar, and the
     * focus state machine.
     *
     */
    protected void fireItemPressed(int clicks) {
        // Events never carry a mouse position. clicks is a click count or, from onSelection, the
        // number of selected items.
        ContentEvent cEvent = new ContentEvent(this, clicks, null);
        for (int i = 0; i < listeners.size(); i++) {
            ContentListener cListener = (ContentListener)listeners.elementAt(i);
            cListener.itemPressed(cEvent);
        }
    } // fireItemPressed()


    
    /**
     * Always returns the required data columns
     *
     * @return String[][] - representing visualizer's column data 
     * structure: [1] - label, [2] - initial width, [3] - offset from label width
     */
    protected abstract String [][] getColumnHeaders();

    /**
     * Utility method to get the data cache for a Content Object
     * 
     * @return Vector   
     *
     */
    public Vector getDataCache () {
        return vDataCache;
    } // getDataCache()
    
    /**
    * If there are there filterable attributes, returns attributes to 
    * include in the filter attribute string, null otherwise. 
    * Returns by default null. Specific orgs implement the filters 
    *
    * @return String[] String list of filterable attributes
    */
    public String [] getFilterAttributes() {
        return null;
    } // getFilterAttributes()

    /**
     * The filters of this Content; null by default.
     * To be overriden by classes that have filters
     */
    public Vector getFilters() {
        return null;
    } // getFilters()
    
    /**
     * Returns the registered Content instance at the given index
     * from all the instances that are available
     * @param instanceNum - index of the instance
     * @return Content Object, or null if the index is out of range
     */
    public Content getInstance (int instanceNum) {
        Content cInstance = null;
        // An out-of-range index gives null rather than an exception.
        if ((instanceNum >= 0) && 
            (instanceNum < theApp.getContentInstances().size())) {
            cInstance = (Content)theApp.getContentInstances().
                                                elementAt(instanceNum);
        }
        return cInstance;
    } // getInstance()

    /**
     * Returns the Content objects that are 
     * currently instantiated
     *
     * @return Vector
     */
    public Vector getInstances () {
        return theApp.getContentInstances();
    } // instances()
    
    /**
     * Returns the internal root
     *
     * @return VScopeNode
     */
    public VScopeNode getInternalRoot () {
        return rootNode;
    } // getInternalRoot ()

    /**
     * gets the number of instances of this visualizer
     *
     * @return int
     */
    public int getNumInstances () {
        return theApp.getContentInstances().size();
    } // numInstances()

    /**
     * Returns the number of selections for this Content Object
     * This is the same as obtaining a size of the Vector
     * returned from getSelected
     *
     * @return int
     */
    public int getNumSelections() {
        // The selection is held by the application's display model, not by this Content.
        return theApp.getDisplayModel().getSelectedNodes().size();
    } // getNumSelections ()

    /**
     * Returns the currently selected objects in the Content 
     * 
     * @return Vector - the selected nodes of the display model
     */
    public Vector getSelected() {
        return theApp.getDisplayModel().getSelectedNodes();
    } // getSelected()

    /**
     * Get the currently selected Node from Viper's Tree.
     *
     *
     * @return VScopeNode 
     */
    public VScopeNode getTreeNode() {
        return treeNode;
    } // getTreeNode()
        
    /**
     * utility method to see filter support
     *
     * @return  boolean - true if this Class supports filters 
     *                  (see getFilters(), setFilters()), 
     * false - otherwise
     */
    public boolean isFilteringSupported () {
        return false;
    } // isFilteringSupported()

    /**
     * Allows a user to know if locking is set for this content Object
     *
     * @return boolean
     *
     */
    public synchronized boolean isLocked () {
        return bLocked;
    } // isLocked()

    public synchronized boolean isRefreshInProgress () {
        return bRefreshInProgress;
    } // isRefreshInProgress()


    /**
     * Get the refresh flag.
     */
    public boolean isRefreshed 
    (
    ) 
    {
        // Read by broadcastUpdate to decide whether this Content receives incremental updates.
        return bRefresh;
    }

    /** 
     * utility method to see showByType functionality
     *
     * @return  boolean - true if this Class supports showByType 
     *                  functionality (see showByType()), 
     * false - otherwise
     */
    public boolean isShowByTypeSupported () {
        return false;
    } // isShowByTypeSupported()

    /**
     * Offers this <code>Content</code> a data item to remove
     * from the UI components.
     * @return boolean - returns true if the removal is 
     * accepted by the visualizer, false - if for some reason 
     * the visualizer didn't accept it (see implementation) 
     */
    public abstract boolean offerDelete (Object obj, boolean checkOnly);

    /**
     * offerNew is for adding objects created/imported, instead
     * of creating a model.  i.e. - instances of Package and Action
     * are created programmatically, whereas instances of Unix Host
     * cannot be created programmatically.  The app reads all hosts
     * as it were (from system, NIS, etc.) whereas package are 
     * constructed, and passed by reference to those sources.
     */
    public abstract boolean offerNew (Object obj, boolean checkOnly);

    /**
     * This method is called when there is a 
     * double-click on a certain visual object
     * that is supposed to bring up the ViewProp 
     * dialog box of the selected object.
     *<p>
     * Default implementation is "Properties" command.
     */
    public void onDoubleClick() {
        // Listeners hear a two-click event before the ViewProps command runs through a new
        // ProcessActionsListener.
        fireItemPressed(2);
        ActionEvent ae =
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                            "ViewProps");
        ProcessActionsListener palListener =
            new ProcessActionsListener(theApp);
        palListener.actionPerformed(ae);
    } // onDoubleClick()

    /**
     * This Method is called when there is a selection
     * made on this Content object that should be 
     * highlighted in one form or another.
     * This method will be overriden in the Subclass.
     */
    public void onSelection (Vector selObjs) {
        // Passes the selection size as the click count; an empty Vector fires zero.
        fireItemPressed (selObjs.size());
        return;
    } // onSelection()

    public void openSelected(){
       
    } // openSelected()
    
     /**
     * This method calls appropriate implementation of
     * refresh() method within the Content Subclass.
     */
    public abstract void refresh(boolean silent);

    
    /**
     * Removes a Listener from the Content Collector Vector
     *
     */
    public synchronized void removeContentListener (ContentListener cListener) {
        // Removes only the first occurrence; a listener added twice stays registered once.
        listeners.removeElement (cListener);
    } // removeContentListener()


    public void restartSelected(){
        
    } // restartSelected()

    public void resumeSelected(){
       
    } // resumeSelected()

    /**
     * Once the menu controler has processed the 
     * menu event for sorts, then call this method to 
     * update the contents sort and filter preferences. 
     */
    protected abstract void saveSortPreferences();


    /**
     * Allows a set of filters to be set for filtering support on 
     * this content Object
     *
     * @param vFilters Vector - of filters which are inside a Vector
     *
     * @see #getFilters
     */
    public void setFilters (Vector vFilters) {
        return;
    } // setFilters ()

    /**
     * Allows a set of locks to be set for this content Object
     *
     */
    public synchronized void setLock (boolean lock) {
            bLocked = lock;
    } // setLock ()

    /**
     * Used to set the marked elements from a Tree or Table selection.
     * After the selection is set the Content will fire a selection
     * to the Viper framework for updating its menu bar, button bar, 
     * user-defined items, and focus state machine.
     * @param objs - container of objects
     *
     * @see #fireItemPressed
     */  
    public void setSelected (Vector objs) {
        // set the selected value
        theApp.getDisplayModel().setSelectedNodes(objs);
        // The display model is set before onSelection fires. Listeners that call getSelected or
        // getNumSelections then already see objs.
        onSelection(objs);
    } // setSelection()

    /**
     * A Node from the Viper JTree is passed into this method.
     * 
     *
     * @param treeNode VScopeNode
     */
    public void setTreeNode(VScopeNode treeNode) {
        this.treeNode = treeNode;
    } // setTreeNode()

    public void showByType(){
       
    } // showByType()

    public void suspendSelected(){
        
    } // suspendSelected()

    /**
     * This will update any column information from all header data 
     * That is loaded in from properties so that this may operate on 
     * any subclass of content since all header information about column size
     * is already stored inside.
     */
    protected abstract void updateDefaultColumns();

    /**
     * Sets the info bar to the required string
     */
    protected abstract void updateInfoBar();
    
    /**
     * Once the menu controler has processed the 
     * menu event for sorts, then call this method to 
     * update the contents sort preferences. 
     */
    protected abstract void updateSortPreferences();


    /**
     * Views the Properties of selected/dblclicked Objects
     */
    public abstract void viewProperties();


    /**
     * This Method returns  the String that represents the 
     * String representing the type of Object the Content 
     * should class itself as whatever that may be.
     *
     * Special Search Support
     */
    public abstract String whatAmI ();  
    

} // class Content
