/*
 * Abstract base for one results-pane view of volume manager devices, driven by the console
 * application held in app. Each instance adds itself to a static registry when constructed and
 * stays there until die() runs. Subclasses supply the column headers, the device list, the column
 * values for one device, and the clear, append and status-bar steps. refresh() chains those steps
 * on a worker thread under refreshLock: fetch or reuse the cached devices, clear, append, update
 * the status bar. Selection lives in the application's display model, and changes reach
 * ContentListeners through fireItemPressed with a count. The sort column is saved and restored
 * through console properties under sortPreferencesKey.
 */
package com.sun.admin.volmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.DeviceFilter;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VAboutBox;
import com.sun.management.viper.console.gui.VFilter;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

public abstract class Content {
	protected ListProperties listProperties;
	protected boolean bShowAll = true;
	
    /**
     * Shared by all instances, in construction order; getInstance indexes into it, so the indices
     * of later instances shift down when die() removes an earlier one.
     */
    private static Vector instances = new Vector();

    //  VConsole event model
    //
    private Vector listeners = new Vector();

    /**
     * Only read here through isRefreshed(); this class never sets it, so it stays false unless a
     * subclass does.
     */
    protected boolean bRefresh = false;

    // held by a refresh, never by the event thread, which a refresh waits for
    protected Object refreshLock = new Object();

    //  Corresponding tree node
    //
    protected VScopeNode treeNode = null;

    //  Internal data member
    //
    protected VScopeNode rootNode = null;
    /**
     * Devices shown in the pane. refresh(false) rebuilds the rows from it, and repaintColumns
     * holds its monitor while pushing column values.
     */
    protected Vector vDataCache = new Vector();

    /**
     * Fetched once per instance at construction and used for every console event fired below.
     */
    protected VVolMgr app = Util.getApp();

    /**
     * Name of the console property that holds this view's sort setting; subclasses must assign it
     * before updateSortPreferences or saveSortPreferences run.
     */
    protected String sortPreferencesKey;

    //  Constructors
    //
    public Content() {
        // Registration happens in every constructor chain, so getNumInstances counts each subclass
        // instance until it calls die().
        instances.addElement(this);
    }


    protected abstract String[][] getColumnHeaders();

    //  Callback methods
    //
    public void find() {
        // Asks the console to show its find control; the event carries no argument.
        VConsoleEvent e = new VConsoleEvent(app, "vconsole.showfindcontrol",
                                            null);
        app.fireConsoleAction(e);
    }

    public Vector getSelected() {
        return app.getDisplayModel().getSelectedNodes();
    }

    public void setSelected(Vector v) {
        app.getDisplayModel().setSelectedNodes(v);
        // The display model is updated first, so listeners reached through onSelection already see
        // the new selection.
        onSelection(v);
    }

    public void onSelection(Vector selected) {
        // The selection size is passed as the click count, so listeners see 0 for none, 1 for one
        // and n for many.
        fireItemPressed(selected.size());
    }

    public int getNumSelections() {
        return app.getDisplayModel().getSelectedNodes().size();
    }

    public void clearSelection() {
        app.getDisplayModel().clearSelection();
        // Reports 0 so listeners treat the view as having nothing selected.
        fireItemPressed(0);
    }

    /**
     * Each input row is a resource key and an Integer character count. Each output row holds the
     * localized title and a width in pixels as a decimal string. The width is the larger of the
     * title in the label font plus four "A"s and the count scaled by the width of "A" in the body
     * font.
     */
    protected String[][] constructColumnHeaders(Object[][] columnheaders) {
        String columns[][] = new String[columnheaders.length][3];

        // The label is never shown; it only supplies FontMetrics for the two fonts.
        JLabel model = new JLabel();
        model.setFont(ResourceManager.labelFont);
        FontMetrics fm1 = model.getFontMetrics(ResourceManager.labelFont);

        model.setFont(ResourceManager.bodyFont);
        FontMetrics fm2 = model.getFontMetrics(ResourceManager.bodyFont);

        for (int i = 0; i < columns.length; ++i) {
            String s = (String) columnheaders[i][0];
            columns[i][0] = Util.getResourceString(s);

            //  Header width plus padding
            //
            int colName = fm1.stringWidth(columns[i][0]) +
                          fm1.stringWidth("AAAA");

            //  Counts above 10000 / 20000 carry a pixel offset on top
            //  of the character count
            //
            int charCount = ((Integer) columnheaders[i][1]).intValue();
            // Example: a count of 15 gives 0 here and 15 "A" widths; a count of 10008 gives 10000,
            // so colSize is 8 "A" widths plus 10000 pixels; 20008 gives 8 widths plus 20000.
            int toppedOut = 0;
			if (charCount > 20000)
                toppedOut = 20000;
			else if (charCount > 10000)
                toppedOut = 10000;

			int colSize = (charCount - toppedOut) * fm2.stringWidth("A") + toppedOut;

			// Math.max keeps the title fully visible when the data column would be narrower.
			columns[i][1] = new String( String.valueOf( Math.max(colName, colSize) ) );
        }

        return columns;
    }

    /**
     * Returns before the work is done. The display is built anew, from the server's devices when
     * reload is true, else from the cached ones, and then the status bar is updated.
     */
    public void refresh(boolean reload) {
        //  Dispatch the thread
        //
        Thread thread = new Thread() {
            // Defaults to true but is always replaced before start(), because reloadData sets it
            // and returns the same thread so construction and start chain.
            boolean reloadFlag = true;

            public Thread reloadData(boolean flag) {
                reloadFlag = flag;
                return this;
            }

            public void run() {
                // one refresh at a time, or their rows would mix
                synchronized (refreshLock) {
                app.setWaitCursor();

                // The cache is copied into an array before clear(true) is told to empty it;
                // reversing these two steps would leave nothing to redraw when reload is false.
                Device[] devices = reloadFlag ? getDevices() :
                    (Device[]) vDataCache.toArray(new Device[0]);
                clear(true);
                appendToResultsPane(devices);

                // Runs after the rows are appended, so the status bar counts the new contents.
                updateStatusBar();
                app.clearWaitCursor();
                }
            }
        }.reloadData(reload);

        // The caller returns at once; the wait cursor shows while the worker runs.
        thread.start();
    }

	/**
		Whether the warning to users that not all disksets are owned
		by this machine's volume manager has already been shown.
	*/
	protected static boolean shownWarning = false;

	protected void checkForUnownedDiskSets() {
		// If the server owns every diskset the flag stays false, so the check runs again on the
		// next call.
		if ( !shownWarning && !Util.serverOwnsAllDiskSets() ) {
			new ErrorDialog( null,
							Util.getResourceString( "unowned_disksets_warning_title" ),
							Util.getResourceString( "unowned_disksets_warning_message" ) );

			shownWarning = true;
		}
	}

    public abstract void appendToResultsPane(Device[] devices);

    protected abstract Hashtable getColumnValues(Device d);

    public void repaintColumns() {
        // Fetches the devices afresh from getDevices() instead of the cache, then pushes each
        // device's column map to the application on the worker thread.
        Thread thread = new Thread() {
            public void run() {
                synchronized (vDataCache) {
                    Device items[] = getDevices();

                    for (int i = 0; i < items.length; ++i) {
                        Hashtable retVal = getColumnValues(items[i]);
                        app.setDeviceColumnValues(items[i], retVal);
                    }
                }
            }
        };

        thread.start();
    }

    abstract public Device[] getDevices();

    /**
     * Acts on the first selected node only; with no selection it does nothing.
     */
    public void viewProperties() {
        if (getSelected().isEmpty())
            return;

        VScopeNode node = (VScopeNode) getSelected().elementAt(0);
        // Nodes in this pane carry their Device as the payload.
        Device item = (Device) node.getPayload();

        Util.viewProperties(item);
    }

    /* Performance view actions */

    public void setPerformanceViewSelected(boolean selected) {
    }

    public void setPerformanceViewMode(int mode) {
    }

    /* Actions */

    /*  End of Actions  */

    public void showCommands() {
        app.fireConsoleAction(
                new VConsoleEvent(app, "vconsole.showcommandlog", null));
    }

    public void deleteSelected() {}

    public void removeFromResultsPane(Device d) {

        // Devices are matched by identity, not equals(); only the first matching child is removed,
        // and the break stops the loop before the shifted indices are used.
        for (int i = 0; i < rootNode.getChildCount(); ++i) {
            VScopeNode child = (VScopeNode) rootNode.getChildAt(i);
            Device v = (Device) child.getPayload();

            if (v == d) {
                rootNode.remove(child);

                // Tells the console to redraw the scope under this view's tree node, so the
                // removed row disappears.
                VConsoleEvent update = new VConsoleEvent(app,
                        "vconsole.updatescope", treeNode);

                app.fireConsoleAction(update);

                break;
            }
        }
    }

    public void onDoubleClick() {
        fireItemPressed(2);

        // 1001 is ActionEvent.ACTION_PERFORMED; the "ViewProps" command makes the actions listener
        // open the properties view, after listeners have seen a click count of 2.
        ActionEvent e = new ActionEvent(this, 1001, "ViewProps");

        new VolActionsListener().actionPerformed(e);
    }

    public void openSelected() {
        Vector v = getSelected();

        if (v.isEmpty())
            return;

        // Like viewProperties, only the first selected node is opened.
        VScopeNode selectedNode = (VScopeNode) v.elementAt(0);

        VConsoleEvent open = new VConsoleEvent(app, "vconsole.scopeselected",
                                               selectedNode);

        app.fireConsoleAction(open);
    }

    public void renameSelected() {}

    public abstract String whatAmI();

    protected abstract void updateStatusBar();

    /**
     *  Gets the ListProperties attribute of the Content object
     *
     *@return    The ListProperties value
     */
    public ListProperties getListProperties() {
        return listProperties;
    }


    /**
     *  Sets the ListProperties attribute of the Content object
     *
     *@param  listProperties  The new ListProperties value
     */
    public void setListProperties(ListProperties listProperties) {
	this.listProperties=listProperties; 
    }


    /**
     *  Gets the Filters attribute of the Content object
     *
     *@return    The Filters value
     */
    public Vector getFilters() {
        // With no ListProperties set, callers get null rather than an empty Vector.
        if (listProperties != null) {
            return listProperties.getFilters();
        }
        else {
            return null;
        }
    }


    public boolean isFilteringSupported() {
        return false;
    }


    public void showFilteredStatus() {
        Vector filters = getFilters();
        // The console is marked filtered only when at least one filter exists; null and empty both
        // count as unfiltered.
        if (filters != null && filters.size() != 0) {
            app.getProperties().setProperty("vconsole.filteredstate", "true");
        }
        else {
            app.getProperties().setProperty("vconsole.filteredstate", "false");
        }
    }


    /**
     *  Gets the Filter VControl
     *
     *@return    The FilterControl value
     */
    public VFilter getFilterControl() {
        return null;
    }


    /**
     *  Gets the ShowByType attribute of the Content object
     *
     *@return    The ShowByType value
     */
    public boolean isShowByTypeSupported() {
        return false;
    }


    /**
     *  Sets the DeviceFilters attribute of the Content object
     *
     *@param  filters The filters to set
     */
    public void setDeviceFilters(DeviceFilter filters[]) {
        // filters must not be null. The Vector keeps the array's order, and ListProperties is
        // created on first use.
        Vector v = new Vector(filters.length);
        for (int i=0; i < filters.length; i++) {
            v.add(filters[i]);
        }
        try {
            if (listProperties == null) {
                listProperties = new ListProperties();
            }
            listProperties.setFilters(v);
        }
        catch (AdminException e) {}
    }


    public void showByType() {
    }


    protected void finalize() throws Throwable {
        super.finalize();

        // Deregistration runs after the superclass finalizer.
        die();
    }

    /**
    *   Virtual destructor.
    *   Forces deregistration of the object.
    */
    public void die() {
        instances.removeElement(this);
    }


    /**
    *   Returns the total number of Content objects instantiated.
    */
    public static int getNumInstances() {
        return instances.size();
    }


    /**
    *   Returns the content at index, or null if index out of bounds.
    */
    public static Content getInstance(int index) {
        // Indices outside the registry give null rather than an exception.
        if (index < 0 || index >= instances.size())
            return null;
        else
            return (Content) instances.elementAt(index);
    }


    public void setTreeNode(VScopeNode treeNode) {
        this.treeNode = treeNode;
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

    public abstract void clear(boolean clearCache);

    public boolean isRefreshed() {
        return bRefresh;
    }


    public boolean getShowAll() {
	    return bShowAll;
    }


    public void setShowAll(boolean bShowAll) {
	    this.bShowAll=bShowAll;
    }


    /* ContentListener support */

    public synchronized void addContentListener(ContentListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }


    public synchronized void removeContentListener(ContentListener l) {
        listeners.removeElement(l);
    }


    protected void fireItemPressed(int clickcount) {
        // The event carries this view and the count; the third argument is always null here.
        ContentEvent evt = new ContentEvent(this, clickcount, null);

        for (int i = 0; i < listeners.size(); i++) {
            ContentListener l = (ContentListener) listeners.elementAt(i);

            // Listeners run on the caller's thread, one after another.
            l.itemPressed(evt);
        }
    }

    public void makeRoot() {}

    public void unMakeRoot() {}

    public void takeOwnership() {}

    public void releaseOwnership() {}

    public void resync() {}

    public void distributeReplicas() {}

    /**
     *  Restores the saved sort column and direction.
     */
    public void updateSortPreferences()
    {
        VConsoleProperties properties = app.getProperties();

        String sortData = properties.getProperty(sortPreferencesKey);

        // A missing value or the literal text "null" means nothing was saved, so no sort event is
        // fired.
        if ((sortData == null) || (sortData.equals("null")))
            return;

        String action = "vconsole.sortup";

        // A '-' anywhere in the value selects a descending sort; any other value sorts ascending.
        if (sortData.indexOf('-') >= 0)  {
            action = "vconsole.sortdown";
        }

        Integer[] args = new Integer[1];

        try {
            // The first character is skipped and the rest is the column index, so "-3" fires
            // vconsole.sortdown on column 3; a value that does not parse falls back to column 0.
            int colIndex = Integer.parseInt(sortData.substring(1));
            args[0] = new Integer(colIndex);
        }
        catch (Exception e) {
            args[0] = new Integer(0);
        }

        VConsoleEvent event = new VConsoleEvent(Util.getApp(), action, args);

        app.fireConsoleAction(event);
        // Writes the restored value back as the console's current sort, so a later
        // saveSortPreferences stores the same value.
        properties.setProperty("vconsole.sortedcolumn", sortData);
    }

	public void saveSortPreferences()
	{
		VConsoleProperties properties = app.getProperties();
        // Copies the console's current sort setting under this view's own key, for
        // updateSortPreferences to replay.
        properties.setProperty(sortPreferencesKey,
                properties.getProperty("vconsole.sortedcolumn"));
	}


    public void aboutBox() {
        VFrame frame = new VFrame();

        VAboutBox box = new VAboutBox();
        box.setTitle(new StringBuffer().append(Util.getResourceString("about_box_banner")).append(Util.getResourceString("VERSION")).toString()); 
        box.setDescription(Util.getResourceString("CopyrightMsg"));

        Dimension min = box.getMinimumSize();
        // Only the height is fixed at 360 pixels; the box keeps its own minimum width.
        min.height = 360;
        box.setMinimumSize(min);

        box.requestDefaultFocus();
        box.setContainer(frame);

        frame.setTitle(Util.getResourceString("about_box_title"));
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(box, "Center");
        frame.pack();
        // The about box opens centred over the main application frame.
        frame.showCenter(GUIUtil.getAppFrame());
   
    }

}
