package com.sun.admin.cis.common.sort;

import java.util.Date;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model in sorted order,
 * without changing that model. Row numbers of this model are view rows;
 * convertRowIndexToModel gives the row of the underlying model. When the
 * underlying model changes, the rows go back to its order until the next
 * sortByColumn.
 */
public class TableSorter extends AbstractTableModel
    implements TableModelListener {

    private TableModel model;
    private int[] indexes = new int[0];

    public TableSorter() {
    }

    public TableSorter(TableModel model) {
	setModel(model);
    }

    public void setModel(TableModel model) {
	if (this.model != null)
	    this.model.removeTableModelListener(this);
	this.model = model;
	model.addTableModelListener(this);
	reallocateIndexes();
	fireTableStructureChanged();
    }

    public TableModel getModel() {
	return model;
    }

    /**
     * Returns the row of the underlying model shown at the view row.
     */
    public int convertRowIndexToModel(int row) {
	return indexes[row];
    }

    public void sortByColumn(int column) {
	sortByColumn(column, true);
    }

    /**
     * Orders the rows by the values of the column; rows with equal values
     * keep their order.
     */
    public void sortByColumn(int column, boolean ascending) {
	reallocateIndexes();
	Integer[] rows = new Integer[indexes.length];
	for (int i = 0; i < rows.length; i++)
	    rows[i] = new Integer(indexes[i]);
	Sort.sort(rows, new RowOrder(column, ascending));
	for (int i = 0; i < rows.length; i++)
	    indexes[i] = rows[i].intValue();
	fireTableDataChanged();
    }

    /**
     * Compares two rows of the underlying model by one column: empty
     * values first, then numbers, dates and booleans by value and
     * anything else by its string form. Subclasses override it for
     * columns that need another order.
     */
    public int compareRowsByColumn(int row1, int row2, int column) {
	Object o1 = model.getValueAt(row1, column);
	Object o2 = model.getValueAt(row2, column);

	if (o1 == null && o2 == null)
	    return 0;
	else if (o1 == null)
	    return -1;
	else if (o2 == null)
	    return 1;

	if (o1 instanceof Number && o2 instanceof Number) {
	    double d1 = ((Number) o1).doubleValue();
	    double d2 = ((Number) o2).doubleValue();
	    return d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
	} else if (o1 instanceof Date && o2 instanceof Date) {
	    long t1 = ((Date) o1).getTime();
	    long t2 = ((Date) o2).getTime();
	    return t1 < t2 ? -1 : (t1 > t2 ? 1 : 0);
	} else if (o1 instanceof Boolean && o2 instanceof Boolean) {
	    boolean b1 = ((Boolean) o1).booleanValue();
	    boolean b2 = ((Boolean) o2).booleanValue();
	    // false comes before true
	    return b1 == b2 ? 0 : (b1 ? 1 : -1);
	}
	return o1.toString().compareTo(o2.toString());
    }

    /**
     * The underlying model changed: show its rows in its own order.
     */
    public void tableChanged(TableModelEvent e) {
	reallocateIndexes();
	// the order of every row may have changed
	if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
	    fireTableStructureChanged();
	else
	    fireTableDataChanged();
    }

    private void reallocateIndexes() {
	int rowCount = model.getRowCount();
	indexes = new int[rowCount];
	for (int row = 0; row < rowCount; row++)
	    indexes[row] = row;
    }

    private class RowOrder implements Compare {
	private int column;
	private boolean ascending;

	RowOrder(int column, boolean ascending) {
	    this.column = column;
	    this.ascending = ascending;
	}

	public int doCompare(Object first, Object second) {
	    int result = compareRowsByColumn(((Integer) first).intValue(),
		((Integer) second).intValue(), column);
	    return ascending ? result : -result;
	}
    }

    // TableModel methods, in view rows

    public int getRowCount() {
	return model == null ? 0 : indexes.length;
    }

    public int getColumnCount() {
	return model == null ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column) {
	return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
	return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
	return model.isCellEditable(indexes[row], column);
    }

    public Object getValueAt(int row, int column) {
	return model.getValueAt(indexes[row], column);
    }

    public void setValueAt(Object value, int row, int column) {
	model.setValueAt(value, indexes[row], column);
    }
}
