/*
 * Tests sorting helpers: string arrays sorted exactly or with case ignored, and a Vector sorted
 * stably by a caller's Compare. It also tests a TableSorter that shows a model's rows in a
 * column's order, maps view rows back to model rows and returns to model order when the model
 * changes.
 */
package com.sun.admin.cis.common.sort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class SortTest {

    @Test
    public void stringsSortExactlyOrIgnoringCase() {
	String[] exact = {"b", "B", "a", "C"};
	Sort.sort(exact);
	// Exact order compares character codes, so capitals come before lower case.
	assertArrayEquals(new String[] {"B", "C", "a", "b"}, exact);

	// ignoring case, b and B are equal and keep their order
	String[] folded = {"b", "B", "a", "C"};
	Sort.sort(folded, 1);
	assertArrayEquals(new String[] {"a", "b", "B", "C"}, folded);
    }

    @Test
    public void vectorWithCompareIsSortedStably() {
	// enough elements to be merged, not only insertion sorted
	Vector v = new Vector();
	for (int i = 0; i < 20; i++)
	    v.addElement(new int[] {(i * 7) % 3, i});
	Sort.sort(v, new Compare() {
	    public int doCompare(Object a, Object b) {
		return ((int[]) a)[0] - ((int[]) b)[0];
	    }
	});
	for (int i = 1; i < v.size(); i++) {
	    int[] prev = (int[]) v.elementAt(i - 1);
	    int[] cur = (int[]) v.elementAt(i);
	    // On equal keys the original positions must still rise, which is what stability means
	    // here.
	    assertEquals(true, prev[0] < cur[0] ||
			 (prev[0] == cur[0] && prev[1] < cur[1]));
	}
    }

    private DefaultTableModel model() {
	return new DefaultTableModel(new Object[][] {
	    {"c", new Integer(10)}, {"a", new Integer(2)},
	    {"b", null}, {"d", new Integer(1)}}, new Object[] {"name", "n"});
    }

    private String names(TableSorter sorter) {
	StringBuffer sb = new StringBuffer();
	for (int row = 0; row < sorter.getRowCount(); row++)
	    sb.append(sorter.getValueAt(row, 0));
	return sb.toString();
    }

    @Test
    public void tableSorterOrdersRowsAndMapsThemBack() {
	DefaultTableModel model = model();
	TableSorter sorter = new TableSorter(model);

	// numbers by value, not as text; empty values first
	sorter.sortByColumn(1);
	// Ascending by value 1, 2, 10 with null first gives b d a c; compared as text, 10 would sort
	// before 2.
	assertEquals("bdac", names(sorter));
	// View row 1 is d, which sits in model row 3.
	assertEquals(3, sorter.convertRowIndexToModel(1));
	sorter.sortByColumn(1, false);
	// Descending gives 10, 2, 1, then null last: c a d b.
	assertEquals("cadb", names(sorter));

	// a change of the model shows its own order again
	model.addRow(new Object[] {"e", new Integer(5)});
	// After addRow the sorter shows model order again, with the new row e last.
	assertEquals("cabde", names(sorter));
    }

    @Test
    public void tableSorterUsesAnOverriddenComparison() {
	TableSorter byLength = new TableSorter(model()) {
	    // Sorting goes through this overridable method, so negating it turns ascending name order
	    // into dcba.
	    public int compareRowsByColumn(int row1, int row2, int column) {
		// reverse of the name
		return -super.compareRowsByColumn(row1, row2, column);
	    }
	};
	byLength.sortByColumn(0);
	assertEquals("dcba", names(byLength));
    }
}
