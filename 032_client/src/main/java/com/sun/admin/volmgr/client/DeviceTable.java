package com.sun.admin.volmgr.client;

import javax.swing.JTable;

/**
 * A table of devices, one per row, whose cells are read only.
 */
public class DeviceTable extends JTable {

    public DeviceTable(DeviceTableModel model) {
        super(model);
        getTableHeader().setReorderingAllowed(false);
        setShowGrid(false);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
