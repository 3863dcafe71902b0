/*
 * Sorts log table rows by date. For each pair of rows it asks the AbstractTableViewModel for a
 * date value in the given column and orders the rows by it. When that lookup or the cast to Date
 * throws, it falls back to the base TableSorter comparison.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.sort.TableSorter;

import java.util.Date;

import javax.swing.table.TableModel;

public class LogViewerTableSorter extends TableSorter {
    public LogViewerTableSorter() {
	super();
    }

    public LogViewerTableSorter(TableModel model) {
	super(model);
    }

    /**
     * This method will use the dates columns for sorting
     */
    public int compareRowsByColumn(int row1, int row2, int column) {
	AbstractTableViewModel model = 
	    (AbstractTableViewModel) this.getModel();

	try {
	    Object dateRow1 = model.getDateValueAt(row1, column);
	    Object dateRow2 = model.getDateValueAt(row2, column);
	    // first check if both dates are null
	    if (dateRow1 == null && dateRow2 == null) {
	        // A missing date sorts before any real date, so undated rows come first in ascending
	        // order.
	        return 0;
	    } else if (dateRow1 == null) {
	        return -1;
	    } else if (dateRow2 == null) {
	        return 1;
	    }
	    // otherwise compare the dates
	    Date date1 = (Date) dateRow1;
	    Date date2 = (Date) dateRow2;

	    if (date1.after(date2)) {
	        return 1;
	    } else if (date1.equals(date2)) {
		return 0;
	    } else {
		return -1;
	    }
	} catch (Exception e) {
	    // Any exception from the date lookup or the Date cast, such as a non-date column, hands
	    // the pair to the generic column comparison.
	    return super.compareRowsByColumn(row1, row2, column);
        }
    }
}
