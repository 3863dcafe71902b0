package com.sun.admin.volmgr.client;

import com.sun.admin.volmgr.client.util.HelpCache;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.gui.propsheet.VPropertySheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A sheet of a property dialog listing devices (the parts of a volume,
 * the slices of a disk, ...) in a table; double-clicking a row opens the
 * properties of its device. The table is filled anew each time the sheet
 * is shown and each time its window becomes active again, e.g. after a
 * command run from it.
 */
public abstract class DeviceTablePropertySheet extends VPropertySheet {

    protected DeviceTable table;
    protected DeviceTableModel model;

    private Window window = null;

    /**
     * @param title resource key of the sheet's name
     * @param helpFile name of its help page
     */
    public DeviceTablePropertySheet(String title, String helpFile) {
        super(Util.getResourceString(title), HelpCache.getHelpText(helpFile));
    }

    /**
     * Builds the sheet from getMainPanel and fills the table.
     */
    protected void initGUI() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(getMainPanel(), BorderLayout.CENTER);
        refresh();

        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                Window w = SwingUtilities.getWindowAncestor(
                    DeviceTablePropertySheet.this);
                if (w != null && w != window) {
                    window = w;
                    w.addWindowListener(new WindowAdapter() {
                        public void windowActivated(WindowEvent we) {
                            refresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * The table of the devices.
     */
    protected Component getMainPanel() {
        model = new DeviceTableModel(new Device[0],
            new String[] { "name", "type", "size", "state" });
        table = new DeviceTable(model);
        table.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    tableSelectionChanged(e);
                }
            });
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && row >= 0)
                    Util.viewProperties((Device) model.getRow(row));
            }
        });

        JScrollPane pane = new JScrollPane(table);
        pane.getViewport().setBackground(table.getBackground());
        return pane;
    }

    /**
     * The devices the table shows.
     */
    protected abstract Device[] getDevices();

    /**
     * The selection of the table changed.
     */
    public void tableSelectionChanged(ListSelectionEvent e) {}

    /**
     * Fills the table with the devices of the moment.
     */
    protected void refresh() {
        Device[] devices = getDevices();

        model.removeAllRows();
        if (devices != null)
            model.addRows(devices);
    }

    public void start() {
        refresh();
    }
}
