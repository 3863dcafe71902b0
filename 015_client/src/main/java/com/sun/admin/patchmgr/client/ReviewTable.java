/*
 * Lays out label and value rows in a panel it owns through a GridBagLayout. A row counter places
 * each row. A review step calls clear, then addRow for each row, then done, which adds a filler
 * below the rows and re-lays out the panel.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The rows of a review step of the wizards: a label and a value, or a label and a list.
 */
class ReviewTable {

    private JPanel panel;
    private ResourceBundle bundle;
    /**
     * The index of the next row. It also picks the larger top inset of row 0.
     */
    private int row = 0;

    ReviewTable(JPanel panel, ResourceBundle bundle) {
	this.panel = panel;
	this.bundle = bundle;
	// The panel's existing layout is replaced, so the panel must be used only through this table.
	panel.setLayout(new GridBagLayout());
    }

    void clear() {
	// Also removes the filler added by done, so the next set of rows starts clean at row 0.
	panel.removeAll();
	row = 0;
    }

    void addRow(String key, String value) {
	label(key);
	// A null value shows as an empty label. Row 0 gets a top inset of 24 and later rows get 12.
	Constraints.constrain(panel, new JLabel(value == null ? "" : value), 1, row, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    row == 0 ? 24 : 12, 12, 0, 12);
	row++;
    }

    void addRow(String key, Vector values) {
	label(key);
	// A null vector shows as an empty list. Six rows are visible, and the scroll pane handles
	// longer lists.
	JList list = new JList(values == null ? new Vector() : values);
	list.setVisibleRowCount(6);
	Constraints.constrain(panel, new JScrollPane(list), 1, row, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0,
	    row == 0 ? 24 : 12, 12, 0, 12);
	row++;
    }

    private void label(String key) {
	Constraints.constrain(panel, new JLabel(ResourceStrings.getString(bundle, key)),
	    0, row, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
	    row == 0 ? 24 : 12, 12, 0, 0);
    }

    /**
     * The text of a backout directory: the default's for "".
     */
    String backout(String dir) {
	// For example, "" or null gives the review_backout_default text, and "/var/backout" is
	// returned as it is.
	return (dir == null || dir.length() == 0) ?
	    ResourceStrings.getString(bundle, "review_backout_default") : dir;
    }

    /**
     * Ends the rows; the space left goes below them.
     */
    void done() {
	// The filler spans both columns with weight 1.0, so the leftover space goes below the rows.
	Constraints.constrain(panel, new JLabel(), 0, row, 2, 1, GridBagConstraints.BOTH,
	    GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
	// The rows change after the card may already be shown, so the panel must be laid out and
	// painted again.
	panel.revalidate();
	panel.repaint();
    }
}
