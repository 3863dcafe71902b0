/*
 * Shows one mount list view at a time, filling the panel, and the table view is the only one
 * created. Every switch or redraw goes through setView, which repopulates the view, clears its
 * selection and fires a view-changed event. Listener registration and mouse handling always act on
 * the table view.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constraints;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MountViewPanel extends JPanel {

    private MountTableView tableView;
    private MountListView currentView;

    static class ViewMouseListener extends MouseAdapter {

	// view panel object
	private MountViewPanel viewPanel;

	public void mousePressed(MouseEvent e) {
	    // The popup trigger is checked on both press and release because platforms differ in which
	    // of the two events reports it.
	    if (e.isPopupTrigger()) {
		viewPanel.tableView.doPopupMenu(e, !e.isControlDown());
	    } else if (SwingUtilities.isLeftMouseButton(e)) {
		// A left press that reaches the panel itself clears the table's selection.
		viewPanel.tableView.clearSelection();
	    }
	}

	public void mouseReleased(MouseEvent e) {
	    if (e.isPopupTrigger()) {
		viewPanel.tableView.doPopupMenu(e, !e.isControlDown());
	    }
	}

	ViewMouseListener(MountViewPanel mvp) {
	    viewPanel = mvp;
	}
    }

    public MountViewPanel() {
	setLayout(new GridBagLayout());
	setBackground(Color.white);
	tableView = new MountTableView();
	// table view is the default view
	setView(tableView);
	addMouseListener(new ViewMouseListener(this));
    }

    public void showTableView() {
	currentView.clearSelection();
	setView(tableView);
    }

    public MountListView getCurrentView() {
	return currentView;
    }

    public void repaintView() {
	// Runs the full setView path on the current view, so its contents are repopulated and its
	// selection cleared, not only redrawn.
	setView(currentView);
    }

    private void setView(MountListView newView) {
	removeAll();
	newView.populate();
	currentView = newView;
	Constraints.constrain(this, newView, 0, 0, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0,
	    0, 0, 0, 0);
	invalidate();
	validate();
	repaint();
	// Clearing after populate means no stale selection survives the reload before listeners hear
	// of the change.
	currentView.clearSelection();
	currentView.fireViewChanged();
    }

    // listener interface
    public void addListViewListener(MountListViewListener lvl) {
	tableView.addListViewListener(lvl);
    }

    public void removeListViewListener(MountListViewListener lvl) {
	tableView.removeListViewListener(lvl);
    }
}
