package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * ShareViewPanel is the JPanel in which the share views are displayed.
 */
public class ShareViewPanel extends JPanel {

    private ShareTableView tableView;
    private ShareListView currentView;

    /**
     * Class to handle SWING mouse events.
     */
    static class ViewMouseListener extends MouseAdapter {
        private ShareViewPanel viewPanel;

        /**
         * The popup is checked on both press and release because platforms differ on which of the
         * two is the popup trigger. A plain left click on the panel's empty area clears the table
         * selection.
         */
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                viewPanel.tableView.doPopupMenu(e, !e.isControlDown());
            } else if (SwingUtilities.isLeftMouseButton(e)) {
                viewPanel.tableView.clearSelection();
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                viewPanel.tableView.doPopupMenu(e, !e.isControlDown());
            }
        }

        ViewMouseListener(ShareViewPanel viewPanel) {
            this.viewPanel = viewPanel;
        }
    }

    /* Create ShareViewPanel */
    public ShareViewPanel() {
        setLayout(new GridBagLayout());
        tableView = new ShareTableView();
        setBackground(Color.white);
        // This sets currentView for the first time. showTableView and repaintView dereference
        // currentView, so they rely on this call.
        setView(tableView);

        // Add a mouse listener that shows the popup menu or clears the
        // selection when the empty area is clicked.
        addMouseListener(new ViewMouseListener(this));
    }

    /**
     * Tells the view panel to display the table view.
     */
    public void showTableView() {
        currentView.clearSelection();
        setView(tableView);
    }

    /**
     * Returns the current view.
     */
    public ShareListView getCurrentView() {
        return currentView;
    }

    /**
     * Repaint using the current view.
     */
    public void repaintView() {
        setView(currentView);
    }

    /**
     * Sets the current view and repopulates the view as well. In MVC terms,
     * this is the controller that responds to a user request to view the
     * shares in a different form.
     */
    private void setView(ShareListView view) {
        // removeAll first, so the panel holds only one view at a time. populate() loads the view's
        // data before it becomes the current one.
        removeAll();
        view.populate();
        currentView = view;

        Constraints.constrain(this, view, 0, 0, 1, 1,
                              GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                              1.0, 1.0, 0, 0, 0, 0);

        // The child component changed while the panel may already be on screen, so the layout must
        // be redone and the panel repainted.
        invalidate();
        validate();
        repaint();

        // clear the selection and notify the listeners that the view
        // has changed.
        currentView.clearSelection();
        currentView.fireViewChanged();
    }

    /**
     * Listeners attach only to the table view, the one view this panel creates.
     */
    public void addListViewListener(ShareListViewListener listener) {
        tableView.addListViewListener(listener);
    }

    public void removeListViewListener(ShareListViewListener listener) {
        tableView.removeListViewListener(listener);
    }
} /* end ShareViewPanel */
