package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.Constraints;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base for panels that show one data cache through any of several ListViews, switching between
 * them by view type.
 */
public abstract class ContentPanel extends JPanel {
    /**
     * Every constructed panel is registered here so broadcastView can reach it; die() takes it out
     * again.
     */
    static Vector instances = new Vector();
    /**
     * View type that addView selects for new views and that broadcastView changes for all panels;
     * starts as the table view.
     */
    static int defaultViewType = ListView.TABLE_VIEW;

    // class variables
    private Vector vViews = new Vector();
    private ListView currentView;
    /**
     * Set by clear(); reported by isRefreshed().
     */
    protected boolean bRefresh = false;
    protected DefaultMutableTreeNode treeNode;

    // data shared by all views of this panel
    protected Vector vDataCache = new Vector();

    /**
     * Default of null means no filter attributes; subclasses override.
     */
    public String[] getFilterAttributes() {
        return null;
    }

    public Vector getFilters() {
        return null;
    }

    public void setFilters(Vector v) {}

    public abstract void createProperties();

    public abstract void deleteSelected();

    public abstract void viewProperties();

    public abstract void viewProperties(String oid);

    public abstract void refresh();

    public void renameSelected() {}

    public abstract String whatAmI();

    /**
     * Registration happens in the constructor, so every subclass instance is listed without extra
     * calls.
     */
    public ContentPanel() {
        this.setLayout(new GridBagLayout());
        // Add this instance to the array of instances
        instances.addElement(this);
    }

    protected abstract void updateStatusBar();

    /**
     * Unregisters the panel if it is collected without die() having been called.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.die();
    }

    public void die() {
        // Remove the instance being destroyed from the array of instances
        instances.removeElement(this);
    }

    /**
     * Broadcast to all instances of <code>ContentPanel</code> what the default
     * <code>ListView</code> should be.
     * @param listViewType One of the following types:
     *   <code>ListView.ICON_VIEW</code> or
     *   <code>ListView.TABLE_VIEW</code>.
     */
    public static void broadcastView(final int listViewType) {
        // Broadcast to all instances of this class
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Work runs on the event thread after the caller's event, bracketed by
                // waitOn()/waitOff().
                Main.getApp().getClientComm().waitOn();

                // Set the static variable
                defaultViewType = listViewType;
                // Each panel must already have a current view, or getCurrentView() below is null.
                for (int i = 0; i < instances.size(); i++) {
                    ContentPanel panel = (ContentPanel) instances.elementAt(i);
                    // Taken before setViewType so the selection is read from the view being left.
                    ListView view = panel.getCurrentView();

                    int prevViewType =
                        panel.getCurrentView().getViewType();
                    // If the panel has no view of this type, its current view stays as it was.
                    panel.setViewType(listViewType);

                    // Only the panel on screen is redrawn now, and only when its type really
                    // changed; others pick up the new view on their next repaintView().
                    if (Main.getApp().getTree().getCurrentContentPanel() ==
                        panel && prevViewType != listViewType) {

                        Vector selected = view.getSelected();
                        panel.repaintView();
                        // Carries the user's selection over from the old view into the new one.
                        panel.getCurrentView().setSelected(selected);
                    }
                }
                Main.getApp().getClientComm().waitOff();
            }
        });
    }

    /**
     * Add a new view to the list of views this content panel knows about.
     * @param view The new <code>ListView</code> to be added the this panel.
     */
    public void addView(ListView view) {
        // Order here matters: the view gets the shared cache before it can become current.
        vViews.addElement(view);
        // All views share one cache, so switching views never reloads data.
        view.setDataCache(vDataCache);

        // If we haven't set a "current" view yet, do it now
        if (currentView == null) {
            // The first view added becomes current, so setView always has a view even if none
            // matches the default type.
            currentView = view;
        }
        // Then prefer the view matching the broadcast default, if this panel has one.
        setViewType(defaultViewType);
    }

    /**
     * Sets the <code>treeNode</code> that corresponds to this content panel.
     * @param treeNode The <code>treeNode</code> that corresponds to this panel.
     */
    public void setTreeNode(DefaultMutableTreeNode treeNode) {
        this.treeNode = treeNode;
    }

    /**
     * Returns the <code>treeNode</code> that corresponds to this content panel.
     * @return The <code>treeNode</code> corresponding to this panel.
     */
    public DefaultMutableTreeNode getTreeNode() {
        return(treeNode);
    }

    /**
     * True if any added view has this type.
     */
    public boolean hasViewType(int viewType) {
        for (int i = 0; i < vViews.size(); i++) {
            if (((ListView) vViews.elementAt(i)).getViewType()
                == viewType) {
                return(true);
            }
        }
        return(false);
    }

    /**
     * Set the current view for this content panel. This method does not cause
     * the view to refresh. Call <code>repaintView()</code> for that.
     * @param viewType One of the following view types:
     *   <code>ListView.ICON_VIEW</code> or
     *   <code>ListView.TABLE_VIEW</code>.
     * @see com.sun.admin.serialmgr.client.ContentPanel#repaintView()
     */
    public void setViewType(int viewType) {
        // The first view of a matching type wins; with no match the current view is unchanged.
        for (int i = 0; i < vViews.size(); i++) {
            ListView view = (ListView) vViews.elementAt(i);
            if (view.getViewType() == viewType) {
                currentView = view;
                break;
            }
        }
    }

    /**
     * Returns the cache of data objects that is presented in
     * a <code>ListView</code>.
     * @return The <code>Vector</code> containing the objects.
     */
    public Vector getDataCache() {
        return(vDataCache);
    }

    /**
     * Returns the <code>ListView</code> that is currently being
     * presented for this <code>ContentPanel</code>.
     * @return The current <code>ListView</code>.
     */
    public ListView getCurrentView() {
        return(currentView);
    }

    public void clear() {
        // Empties the cache shared by every view of this panel.
        getDataCache().removeAllElements();

        // Clean up the GUI a bit
        System.gc();

        // The empty cache is shown right away; bRefresh is then set true.
        repaintView();
        bRefresh = true;
    }

    /**
     * Cause the current view to redraw with the associated data.
     */
    public void repaintView() {
        setView(currentView);
    }

    /**
     * Returns true if the content panel is currently up-to-date
     * with respect to the data in the cache.
     */
    public boolean isRefreshed() {
        return bRefresh;
    }

    /**
     * Requires a non-null view; it replaces whatever child the panel held, so only one view is
     * ever shown.
     */
    private void setView(ListView view) {
        this.removeAll();

        // Filled from the data cache before being laid out.
        view.populate();
        currentView = view;
        // Single cell that takes all extra space in both directions.
        Constraints.constrain(this, view, 0, 0, 1, 1,
            GridBagConstraints.BOTH,
            GridBagConstraints.NORTHWEST,
            1.0, 1.0, 0, 0, 0, 0);

        // Children changed, so layout has to be redone before painting.
        invalidate();
        validate();
        repaint();

        // Selection is reset on every redraw; callers wanting to keep it must call setSelected
        // afterwards, as broadcastView does.
        currentView.clearSelection();

        // Fire off an event to notify listeners that the view has changed
        currentView.fireViewChanged();
        // Listeners hear of the change before the status bar is updated.
        updateStatusBar();
    }

    // Listeners for the current view ----------------------------------------

    /**
     * Add a listener for this data view.
     * @param listener The <code>ListViewListener</code> that will listen
     *   for changes and user interaction in this data view.
     */
    public void addListViewListener(ListViewListener listener) {

        // The listener goes to every view, not just the current one, so it keeps receiving events
        // after a view switch.
        for (int i = 0; i < vViews.size(); i++) {
            ((ListView) vViews.elementAt(i)).
                addListViewListener(listener);
        }
    }

    /**
     * Remove a listener from this data view so that it no longer
     * receives notification of user interaction or data changes.
     * @param listener The <code>ListViewListener</code> to remove
     *   as a listener.
     */
    public void removeListViewListener(ListViewListener listener) {
        for (int i = 0; i < vViews.size(); i++) {
            ((ListView) vViews.elementAt(i)).
                removeListViewListener(listener);
        }
    }

}
