/*
 * Sorts host table rows, comparing the IP address column as numbers and every other column with
 * the inherited comparison. The model's getIPaddrValueAt throws for columns other than the address
 * column, and that exception is what hands the comparison back to the superclass.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.sort.TableSorter;

import javax.swing.table.TableModel;

/**
 *  TableSorter
 *
 */

public class HostMgrTableSorter extends TableSorter {

    public HostMgrTableSorter() {
        super();
    }

    public HostMgrTableSorter(TableModel tableModel) {
        super(tableModel);
    }

    // overriding superclass method to compare numerical values in a column
    //
    public int compareRowsByColumn(int row1, int row2, int column) {

        // This cast is outside the try, so a model that is not an AbstractTableViewModel throws a
        // ClassCastException to the caller instead of falling back.
        AbstractTableViewModel tvm = (AbstractTableViewModel) getModel();
        Object o1 = null;
        Object o2 = null;

        try {
            o1 = tvm.getIPaddrValueAt(row1, column);
            o2 = tvm.getIPaddrValueAt(row2, column);
            // Nulls sort first: a null against any value gives -1.
            if ((o1 == null && o2 == null)) {
                return 0;
            } else if (o1 == null) {
                return -1;
            } else if (o2 == null) {
                return 1;
            }
            Number n1 = (Number) o1;
            Number n2 = (Number) o2;
            // Compared as longs rather than as text, e.g. values 9 and 10 give -1, where string
            // order would put "10" first.
            long value1 = n1.longValue();
            long value2 = n2.longValue();

            if (value1 < value2) {
                return -1;
            } else if (value1 > value2) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) { // not numerical data
            // Any exception, including a ClassCastException from a value that is not a Number,
            // falls back to the superclass comparison.
            return super.compareRowsByColumn(row1, row2, column);
        }
    }

}
