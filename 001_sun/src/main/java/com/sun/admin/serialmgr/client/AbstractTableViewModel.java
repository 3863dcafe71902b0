/*
 * Extends the Swing table model with column keys, per-column help names and data widths, lookup
 * from a column key to its model index, and insertion of an object at a row.
 */
package com.sun.admin.serialmgr.client;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractTableViewModel extends AbstractTableModel {

    public abstract Vector getColumnKeys();

    public abstract String getHelpName(Object columnKey);

    public abstract int getDataWidth(String columnKey);

    public abstract int getColumnModelIndex(String colKey);

    public abstract void addObjectAtRow(int rowIndex, Object object);
}
