/*
 * Keeps the devices of a table in a Vector in row order and answers the table's queries from it,
 * with one column per property key. The text of a device's cells is worked out the first time any
 * of them is asked for and kept in a Hashtable keyed by device, so later paints reuse it;
 * removeAllRows empties both the rows and that store. Moves up, down or elsewhere all go through
 * moveRowsTo, which checks the range, lifts the rows out, puts them back from the target row and
 * tells the table all data changed.
 */
package com.sun.admin.volmgr.client;

import com.sun.admin.volmgr.client.ttk.table.RowMoveable;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model with one device per row and one of its properties per
 * column, shown as Util formats them. Rows can be moved one place up or
 * down, or to another place.
 */
public class DeviceTableModel extends AbstractTableModel
    implements RowMoveable {

    /**
     * Columns used when no keys are given: name, type and size, each also the resource key of its
     * header.
     */
    private static final String[] DEFAULT_KEYS = { "name", "type", "size" };

    private Vector rows = new Vector();
    /**
     * Property keys, one per column in column order; the key "name" is shown as the device's full
     * name rather than as a formatted property.
     */
    private String[] propKeys;

    // formatted cells by device, since formatting may ask the server
    private Hashtable cells = new Hashtable();

    public DeviceTableModel(Device[] devices) {
        this(devices, DEFAULT_KEYS);
    }

    public DeviceTableModel(Device[] devices, String[] propKeys) {
        this.propKeys = propKeys;
        addRows(devices);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return propKeys.length;
    }

    public String getColumnName(int column) {
        return Util.getResourceString(propKeys[column]);
    }

    public Object getValueAt(int row, int column) {
        Device device = (Device) rows.elementAt(row);
        String[] values = (String[]) cells.get(device);

        // On a miss every column of the device is formatted at once, so one lookup fills the whole
        // row.
        if (values == null) {
            values = new String[propKeys.length];
            for (int i = 0; i < propKeys.length; i++) {
                values[i] = propKeys[i].equals("name") ?
                    Util.getDeviceFullName(device) :
                    Util.formatProperty(device, propKeys[i]);
            }
            cells.put(device, values);
        }
        return values[column];
    }

    public Object getRow(int row) {
        return rows.elementAt(row);
    }

    /**
     * The rows start to end, inclusive.
     */
    public Object[] getRows(int start, int end) {
        // subList's end is exclusive, hence end + 1: rows 2 to 4 give three devices.
        return rows.subList(start, end + 1).toArray();
    }

    public Object[] getAllRows() {
        return rows.toArray();
    }

    public void addRows(Object[] devices) {
        // Null or empty input changes nothing and fires no event.
        if (devices == null || devices.length == 0)
            return;

        int first = rows.size();
        for (int i = 0; i < devices.length; i++)
            rows.addElement(devices[i]);
        // The insert event covers exactly the appended rows: 3 rows plus 2 new fires rows 3 to 4.
        fireTableRowsInserted(first, rows.size() - 1);
    }

    public void removeRows(int start, int end) {
        rows.subList(start, end + 1).clear();
        fireTableRowsDeleted(start, end);
    }

    public void removeAllRows() {
        rows.removeAllElements();
        cells.clear();
        fireTableDataChanged();
    }

    public boolean canMoveRowsDown(int start, int end) {
        return start >= 0 && end + 1 < rows.size();
    }

    public boolean canMoveRowsUp(int start, int end) {
        return start > 0 && end < rows.size();
    }

    /**
     * The moved block is end - start + 1 rows long and must fit from row to once lifted out: with
     * 5 rows, moving rows 1 to 2 to row 3 passes since 3 + 1 < 5, while moving them to row 4
     * fails.
     */
    public boolean canMoveRowsTo(int start, int end, int to) {
        return start >= 0 && start <= end && end < rows.size() &&
            to >= 0 && to + end - start < rows.size();
    }

    public boolean moveRowsDown(int start, int end) {
        return moveRowsTo(start, end, start + 1);
    }

    public boolean moveRowsUp(int start, int end) {
        return moveRowsTo(start, end, start - 1);
    }

    /**
     * Moves the rows start to end so that the first of them is at row to.
     */
    public boolean moveRowsTo(int start, int end, int to) {
        if (!canMoveRowsTo(start, end, to))
            return false;

        // The rows are copied before they are cleared, then inserted from row to in the shortened
        // list: rows A B C D E with rows 1 to 2 moved to row 3 become A D E, then A D E B C, so B
        // sits at row 3.
        Object[] moving = getRows(start, end);
        rows.subList(start, end + 1).clear();
        for (int i = 0; i < moving.length; i++)
            rows.insertElementAt(moving[i], to + i);
        fireTableDataChanged();
        return true;
    }
}
