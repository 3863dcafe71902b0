package com.sun.admin.fsmgr.client.apps;

import com.sun.admin.cis.common.Constraints;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * This class implements the view object panel for the app manager
 */
public class AppsViewPanel extends JPanel {

    private AppsIconView iconView;

    // Indicates view object the currently displayed to the user
    private AppsListView currentView;

    /**
     * The icon view is installed at once, so currentView is never null after construction.
     */
    public AppsViewPanel() {

        setLayout(new GridBagLayout());
        iconView = new AppsIconView();
        setView(iconView);
    }

    /**
     * Set the currently displayed mode to an icon view
     */
    public void showIconView() {
        // Clears the outgoing view's selection before the swap. setView then clears the incoming
        // one.
        currentView.clearSelection();
        setView(iconView);
    }

    /**
     * Returns the current view component
     */
    public AppsListView getCurrentView() {
        return currentView;
    }

    /**
     * Repaints the current view object and it's contents
     */
    public void repaintView() {
        // Rebuilds through setView, so a repaint also repopulates the view, drops its selection
        // and fires viewChanged to listeners.
        setView(currentView);
    }

    /**
     * Order matters: old children are removed before the new one is added, and currentView is set
     * before clearSelection and fireViewChanged so listeners see the new view. The validate and
     * repaint calls redo the layout after the child changes.
     */
    private void setView(AppsListView aView) {

        removeAll();
        aView.populate();
        currentView = aView;
        Constraints.constrain(this, aView, 0, 0, 1, 1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.NORTHWEST, 1.0, 1.0,
                              0, 0, 0, 0);
        invalidate();
        validate();
        repaint();
        currentView.clearSelection();
        currentView.fireViewChanged();
    }

    /**
     * Adds the given listener to this object's listener list
     */
    public void addListViewListener(AppsListViewListener aListener) {
        // Listeners are registered on the icon view object itself.
        iconView.addListViewListener(aListener);
    }

    /**
     * Removes the given listener to this object's listener list
     */
    public void removeListViewListener(AppsListViewListener aListener) {
        iconView.removeListViewListener(aListener);
    }
}
