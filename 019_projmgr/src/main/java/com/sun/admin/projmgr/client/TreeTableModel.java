package com.sun.admin.projmgr.client;

import javax.swing.tree.TreeModel;

/**
 * Tree model that also supplies table columns; getValueAt and setValueAt take a tree node in place
 * of a row index.
 */
public interface TreeTableModel extends TreeModel {

    // Number of columns for this model
    public int getColumnCount();

    // Columns name
    public String getColumnName(int column);

    // Columns class
    public Class getColumnClass(int column);

    // Value for column
    public Object getValueAt(Object node, int column);

    // Set value at column
    public void setValueAt(Object aValue, Object node, int column);

    // Is this column cell edit-able?
    public boolean isCellEditable(Object node, int column);
}
