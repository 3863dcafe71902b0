/*
 * Base panel that shows one of several list views over a shared data cache and keeps a static
 * registry of every live panel, so view changes and data updates can be broadcast to all of them.
 * Constructing a panel registers it, and die or finalization unregisters it. Subclasses add views
 * with addView, repaintView swaps the current view into the panel, and broadcastView and
 * broadcastUpdate walk the registry to switch views or offer added and removed data.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.Constraints;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class ContentPanel extends JPanel {
    /*  CLASS DATA  */
    static Vector instances = new Vector();
    /**
     * View type set by the last broadcastView; addView moves to the view of this type, if the
     * panel has one, after each view is added.
     */
    static int defaultViewType = ListView.ICON_VIEW;
    /*  END CLASS DATA  */

    /*  INSTANCE DATA  */
    private Vector vViews = new Vector();
    /**
     * Null until the first addView; repaintView and broadcastView need it set.
     */
    private ListView currentView;
    /**
     * Set by clear; only panels with it true receive broadcastUpdate offers.
     */
    protected boolean bRefresh = false;
    protected DefaultMutableTreeNode treeNode;
    /**
     * Shared with every view passed to addView, so emptying it empties all views at once.
     */
    protected Vector vDataCache = new Vector();
    /*  END INSTANCE DATA  */

    /*  REQUIRED METHODS  */
    public abstract void refresh();
    public abstract void createProperties();
    public abstract void viewProperties();
    public abstract void deleteSelected();
    public void renameSelected() {
        
    }
    public abstract String whatAmI();
    protected abstract void updateStatusBar();
    /*  END REQUIRED METHODS  */

    /*  OPTIONAL METHODS FOR FILTERING */
    public Vector getFilters() {
        return null;
    }
    public void setFilters(Vector filterWords) {
    }
    public boolean isFilteringSupported() {
        return false;
    }
    public boolean isShowByTypeSupported() {
        return false;
    }
    public String[] getFilterAttributes() {
        return null;
   }
   public void showByType() {
   }
    /*  END OPTIONAL METHODS FOR FILTERING */

    /*  CONSTRUCTOR METHODS  */
    public ContentPanel() {
	setLayout(new GridBagLayout());
    	// Registration is static, so the panel stays reachable from the registry until die is
    	// called.
    	instances.addElement(this);
    }
    protected void finalize() throws Throwable {
        super.finalize();
        die();
    }
    public void die() {
        instances.removeElement(this);
    }
    /*  END CONSTRUCTOR METHODS  */

    /*  ACCESS METHODS  */
    public static int getNumInstances() {
	return (instances.size());
    }
    public static ContentPanel getInstance(int index) {
        if (index >= 0 && index < instances.size()) {
    	    return (ContentPanel)instances.elementAt(index);
        }
        return (null);
    }
    /**
     * Deferred to the event thread. Sets the default for later views, switches every registered
     * panel, and repaints only the panel currently shown in the tree, and only if its type
     * changed. The selection is read from the old view before repainting and applied to the new
     * current view, because setView clears selection.
     */
    public static void broadcastView(final int viewType) {
        // Run on the event thread once the current event is done
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
		Main.getApp().getClientComm().waitOn();
                defaultViewType = viewType;

		ContentPanel contentPanel;
		int oldViewType;
		for (int whichPanel = 0; whichPanel < instances.size(); whichPanel++) {
		    contentPanel = (ContentPanel) instances.elementAt(whichPanel);
		    ListView currentView = contentPanel.getCurrentView();
		    oldViewType = contentPanel.getCurrentView().getViewType();

		    // A panel without a view of the new type keeps its current view.
		    contentPanel.setViewType(viewType);

		    // redraw, if in focus
		    if (Main.getApp().getTree().getCurrentContentPanel() == contentPanel) {
			if (oldViewType != viewType) {
			    Vector selected = currentView.getSelected();

			    contentPanel.repaintView();

			    contentPanel.getCurrentView().setSelected(selected);
			}
		    }
		}

		// turn off wait
		Main.getApp().getClientComm().waitOff();

            }
        });
    }
    /**
     * Both set means a modification, offered as a delete then an add; only newData is an addition;
     * only oldData is a deletion, sent only when bShow is true; both null does nothing. The offers
     * always pass false as bShow to the panels.
     */
    public static void broadcastUpdate(Object oldData, Object newData, boolean bShow) {
        if (oldData == null && newData == null)
            return;
        if (oldData != null && newData == null && !bShow)
            return;
        for (int i = 0; i < instances.size(); i++) {
            ContentPanel contentPanel = (ContentPanel)instances.elementAt(i);
            if (contentPanel.isRefreshed()) {
                if (oldData != null && newData != null) {
                    contentPanel.offerDelete(oldData, false);
                    contentPanel.offerNew(newData, false);
                } else if (oldData == null && newData != null) {
                    contentPanel.offerNew(newData, false);
                } else {
                    contentPanel.offerDelete(oldData, false);
                }
            }
        }
    }
    abstract public boolean offerNew(Object newData, boolean bShow);
    abstract public boolean offerDelete(Object oldData, boolean bShow);
    /**
     * The first view added becomes current, then setViewType moves to the view matching
     * defaultViewType if one exists.
     */
    public void addView(ListView view) {
        vViews.addElement(view);
        view.setDataCache(vDataCache);
        if (currentView == null)
            currentView = view;
        setViewType(defaultViewType);
    }
    public void setTreeNode(DefaultMutableTreeNode node) {
	treeNode = node;
    }
    public DefaultMutableTreeNode getTreeNode() {
	return (treeNode);
    }
    public boolean hasViewType(int viewType) {
        for (int i = 0; i < vViews.size(); i++) {
            ListView view = (ListView)vViews.elementAt(i);
            if (view.getViewType() == viewType)
                return (true);
        }
        return (false);
    }
    /**
     * Leaves the current view unchanged when no view has the requested type.
     */
    public void setViewType(int viewType) {
        for (int i = 0; i < vViews.size(); i++) {
            ListView view = (ListView)vViews.elementAt(i);
            if (view.getViewType() == viewType) {
                currentView = view;
                return;
            }
        }
    }
    public Vector getDataCache() {
        return (vDataCache);
    }
    public ListView getCurrentView() {
        return (currentView);
    }
    public void clear() {
        getDataCache().removeAllElements();
        System.gc();
        repaintView();
        // Marks the panel as loaded so it starts taking broadcastUpdate offers.
        bRefresh = true;
    }
    public void repaintView() {
        setView(currentView);
    }
    public boolean isRefreshed() {
        return (bRefresh);
    }
    /*  END ACCESS METHODS  */

    /*  UTILITY METHODS  */
    private void setView(ListView newView) {
        // Removing the old view first leaves the panel with one child; the view is then
        // repopulated from the cache, laid out to fill the panel, and its selection cleared before
        // listeners and the status bar are told.
        removeAll();
        newView.populate();
        currentView = newView;
        Constraints.constrain(this, currentView, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
        invalidate();
        validate();
        repaint();
        currentView.clearSelection();
        currentView.fireViewChanged();
        updateStatusBar();
    }

    /**
     * Only views added so far get the listener; views added later do not.
     */
    public void addListViewListener(ListViewListener listener) {
	for (int i = 0; i < vViews.size(); i++) {
	    ListView view = (ListView)vViews.elementAt(i);
	    view.addListViewListener(listener);
	}
    }

    public void removeListViewListener(ListViewListener listener) {
	for (int i = 0; i < vViews.size(); i++) {
	    ListView view = (ListView)vViews.elementAt(i);
	    view.removeListViewListener(listener);
	}
    }
    /*  END UTILITY METHODS  */
}
