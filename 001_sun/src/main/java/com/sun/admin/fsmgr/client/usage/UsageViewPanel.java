/*
 * Shows one list view, always the table view here, stretched to fill the panel. setView clears the
 * panel, has the view populate itself, lays it out, then clears its selection and fires a
 * view-changed event. repaintView therefore rebuilds and re-announces the current view. A left
 * press on the panel itself clears the table's selection. Listeners are added to the table view
 * directly, whichever view is current.
 */
package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.Constraints;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UsageViewPanel extends JPanel {

	static class ViewMouseListener extends MouseAdapter {

		private UsageViewPanel viewPanel;

		ViewMouseListener(UsageViewPanel vp) {
			viewPanel = vp;
		}

		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				viewPanel.tableView.clearSelection();
			}
		}

	}

	private UsageTableView tableView;
	private UsageListView currentView;

	/**
	 * Creates a new UsageViewPanel.
	 */
	public UsageViewPanel() {
		
		setLayout(new GridBagLayout());

		tableView = new UsageTableView();

		setBackground(Color.white);

		setView(tableView);

		addMouseListener(new ViewMouseListener(this));
	}

	public void showTableView() {
		// currentView is never null here, because the constructor has already called setView.
		currentView.clearSelection();
		setView(tableView);
	}

	public UsageListView getCurrentView() {
		return currentView;
	}

	public void repaintView() {
		setView(currentView);
	}

	private void setView(UsageListView newView) {
		removeAll();

		newView.populate();

		// currentView is assigned before layout so that the clear and fire steps below act on the
		// new view.
		currentView = newView;

		Constraints.constrain(this, newView, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
		this.invalidate();
		this.validate();
		this.repaint();

		currentView.clearSelection();
		currentView.fireViewChanged();
	}

	public void addListViewListener(UsageListViewListener l) {
		tableView.addListViewListener(l);
	}

	public void removeListViewListener(UsageListViewListener l) {
		tableView.removeListViewListener(l);
	}
}
