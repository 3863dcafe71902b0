package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * A ListView that shows the objects of the data cache as the rows of a
 * table, sorted by the column clicked (HostMgrTableSorter). The subclass
 * gives the table model, which reads the cells from theData: row i of
 * theData holds the object at index i of dataCache, its cells placed by
 * the model's addObjectAtRow at the index of their column key. The model
 * shows the keys of getAvailableSortAttributes as its columns.
 */
public abstract class AbstractTableView extends ListView {

    protected abstract AbstractTableViewModel getTableViewModel();

    protected abstract void onDoubleClick();

    Object[][] theData = new Object[0][0];
    Vector dataCache = new Vector();

    private JTable table;
    private HostMgrTableSorter sorter;
    private int sortOrder = ASCEND_SORT;
    private String sortAttribute;
    // the column keys shown, in the order of the model's keys
    private Vector shownColumns = new Vector();

    /**
     * Builds the table on the model; called by the subclass's constructor
     * once its model can be had.
     */
    protected void createTable() {
	AbstractTableViewModel model = getTableViewModel();
	sorter = new HostMgrTableSorter(model);
	table = new JTable(sorter);
	table.setShowGrid(false);
	table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	shownColumns = (Vector) getAvailableSortAttributes().clone();
	sortAttribute = (String) shownColumns.elementAt(0);
	setColumnWidths();

	table.getSelectionModel().addListSelectionListener(
	    new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
		    if (!e.getValueIsAdjusting())
			fireItemPressed(1);
		}
	    });
	table.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
		    onDoubleClick();
	    }
	    public void mousePressed(MouseEvent e) {
		popup(e);
	    }
	    public void mouseReleased(MouseEvent e) {
		popup(e);
	    }
	});
	// A click on a column header sorts by that column, a second click
	// turns the order around.
	table.getTableHeader().addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		int column = table.columnAtPoint(e.getPoint());
		if (column < 0)
		    return;
		String key = (String) getTableViewModel().getColumnKeys().elementAt(
		    table.convertColumnIndexToModel(column));
		if (key.equals(sortAttribute))
		    sortOrder = (sortOrder == ASCEND_SORT) ? DESCEND_SORT : ASCEND_SORT;
		sortAttribute = key;
		resort();
	    }
	});
	setViewportView(table);
    }

    // A popup over a row acts on that row
    private void popup(MouseEvent e) {
	if (!e.isPopupTrigger())
	    return;
	int row = table.rowAtPoint(e.getPoint());
	if (row >= 0 && !table.isRowSelected(row))
	    table.setRowSelectionInterval(row, row);
	firePopupTriggered(SwingUtilities.convertMouseEvent(table, e, this));
    }

    // Column widths from the model's widths in characters
    private void setColumnWidths() {
	AbstractTableViewModel model = getTableViewModel();
	int charWidth = table.getFontMetrics(table.getFont()).charWidth('m');
	for (int i = 0; i < table.getColumnCount(); i++) {
	    TableColumn column = table.getColumnModel().getColumn(i);
	    String key = (String) model.getColumnKeys().elementAt(column.getModelIndex());
	    column.setPreferredWidth(model.getDataWidth(key) * charWidth);
	}
    }

    protected int getViewType() {
	return TABLE_VIEW;
    }

    protected int getSortOrder() {
	return sortOrder;
    }

    protected String getSortAttribute() {
	return sortAttribute;
    }

    protected void setDataCache(Vector objects) {
	dataCache = objects;
    }

    /**
     * Fills the rows from the data cache, in the sort order.
     */
    protected void populate() {
	AbstractTableViewModel model = getTableViewModel();
	theData = new Object[dataCache.size()][model.getColumnKeys().size()];
	for (int i = 0; i < dataCache.size(); i++)
	    model.addObjectAtRow(i, dataCache.elementAt(i));
	model.fireTableDataChanged();
	sort();
    }

    private void sort() {
	int column = getTableViewModel().getColumnModelIndex(sortAttribute);
	if (column >= 0 && column < sorter.getColumnCount())
	    sorter.sortByColumn(column, sortOrder != DESCEND_SORT);
    }

    private void resort() {
	Vector selected = getSelected();
	sort();
	setSelected(selected);
	fireSortChanged();
    }

    protected void append(Vector objects) {
	for (int i = 0; i < objects.size(); i++)
	    dataCache.addElement(objects.elementAt(i));
	populate();
    }

    protected void clear() {
	dataCache.removeAllElements();
	populate();
    }

    protected void selectAll() {
	table.selectAll();
    }

    protected void sortAscending() {
	sortOrder = ASCEND_SORT;
	resort();
    }

    protected void sortDescending() {
	sortOrder = DESCEND_SORT;
	resort();
    }

    protected void sortByAttribute(String attribute) {
	sortAttribute = attribute;
	resort();
    }

    // The object shown in the table's row
    private Object objectAtRow(int row) {
	return dataCache.elementAt(sorter.convertRowIndexToModel(row));
    }

    /**
     * Selects the next row after the selection with a cell that holds
     * the text, ignoring case.
     */
    protected void find(String toFind) {
	String text = toFind.toLowerCase();
	int rows = table.getRowCount();
	int start = table.getSelectionModel().getMaxSelectionIndex() + 1;
	for (int i = 0; i < rows; i++) {
	    int row = (start + i) % rows;
	    for (int c = 0; c < table.getColumnCount(); c++) {
		Object value = table.getValueAt(row, c);
		if (value != null && value.toString().toLowerCase().indexOf(text) >= 0) {
		    selectRow(row);
		    return;
		}
	    }
	}
    }

    protected void find(Object toFind) {
	for (int row = 0; row < table.getRowCount(); row++) {
	    if (objectAtRow(row) == toFind) {
		selectRow(row);
		return;
	    }
	}
    }

    private void selectRow(int row) {
	table.setRowSelectionInterval(row, row);
	table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    protected void clearSelection() {
	table.clearSelection();
    }

    protected Vector getSelected() {
	Vector selected = new Vector();
	int[] rows = table.getSelectedRows();
	for (int i = 0; i < rows.length; i++) {
	    if (rows[i] < dataCache.size())
		selected.addElement(objectAtRow(rows[i]));
	}
	return selected;
    }

    protected void setSelected(Vector selectedObjects) {
	table.clearSelection();
	for (int row = 0; selectedObjects != null && row < table.getRowCount(); row++) {
	    if (selectedObjects.contains(objectAtRow(row)))
		table.addRowSelectionInterval(row, row);
	}
    }

    protected int getNumSelections() {
	return table.getSelectedRowCount();
    }

    /**
     * Lets the user choose the columns shown among the model's keys. The
     * model shows the keys of getAvailableSortAttributes, which must stay
     * the first of its keys in their order: they become the keys up to
     * the last one chosen, and the ones not chosen among them are hidden.
     */
    public void configureHeader() {
	final AbstractTableViewModel model = getTableViewModel();
	final Vector keys = model.getColumnKeys();
	ResourceBundle bundle = Main.getApp().getResourceBundle();
	final AdminDialog dialog = new AdminDialog(Main.getApp().getFrame(),
	    new ActionString(bundle, "ColumnsDisplayTitle").getString(), false);
	JPanel panel = new JPanel(new GridBagLayout());
	final JCheckBox[] boxes = new JCheckBox[keys.size()];
	for (int i = 0; i < keys.size(); i++) {
	    boxes[i] = new JCheckBox(
		new ActionString(bundle, (String) keys.elementAt(i)).getString(),
		shownColumns.contains(keys.elementAt(i)));
	    Constraints.constrain(panel, boxes[i], 0, i, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 2, 10, 2, 10);
	}
	dialog.getRightPanel().add(panel);
	dialog.setDefaultFocusListener(
	    new HostMgrContextHelpListener(dialog.getInfoPanel(), "dlg_columns"), true);
	dialog.getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Vector shown = new Vector();
		int last = -1;
		for (int i = 0; i < boxes.length; i++) {
		    if (boxes[i].isSelected()) {
			shown.addElement(keys.elementAt(i));
			last = i;
		    }
		}
		// at least one column stays
		if (last < 0)
		    return;
		Vector modelColumns = getAvailableSortAttributes();
		modelColumns.removeAllElements();
		for (int i = 0; i <= last; i++)
		    modelColumns.addElement(keys.elementAt(i));
		shownColumns = shown;
		model.fireTableStructureChanged();
		for (int i = table.getColumnCount() - 1; i >= 0; i--) {
		    TableColumn column = table.getColumnModel().getColumn(i);
		    if (!shown.contains(keys.elementAt(column.getModelIndex())))
			table.removeColumn(column);
		}
		setColumnWidths();
		if (!shown.contains(sortAttribute))
		    sortAttribute = (String) shown.elementAt(0);
		populate();
		fireViewChanged();
		fireSortChanged();
		dialog.dispose();
	    }
	});
	dialog.getCancelBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	    }
	});
	dialog.pack();
	dialog.setLocationRelativeTo(Main.getApp().getFrame());
	dialog.show();
    }
}
