package com.sun.admin.volmgr.client;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.gui.propsheet.VPropertySheet;
import com.sun.management.viper.console.gui.propsheet.VPropertySheetEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the property dialogs of devices: a general sheet of labelled
 * values, to which the dialogs add rows and further sheets.
 */
public class DevicePropDialog extends VPropertySheetEditor {

    protected Device device;

    private JPanel rows = new JPanel(new GridBagLayout());
    private GridBagConstraints c = new GridBagConstraints();

    /**
     * @param titleKey resource key of the dialog's title, with {0} for the
     * device's name
     */
    public DevicePropDialog(Device device, String titleKey) {
        this.device = device;
        setTitle(Util.getResourceString(titleKey,
            Util.getDeviceFullName(device)));

        VPropertySheet general = new VPropertySheet(
            Util.getResourceString("general_props_tab"), null);
        general.setLayout(new BorderLayout());
        general.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        general.add(rows, BorderLayout.NORTH);
        addSheet(general);
        c.insets.bottom = 8;
    }

    /**
     * Adds a row to the general sheet.
     *
     * @param labelKey resource key of the row's label
     */
    protected void addRow(String labelKey, Component value) {
        JLabel label = new JLabel();
        Util.initLabel(label, labelKey, value);

        c.anchor = GridBagConstraints.NORTHEAST;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets.right = 15;
        rows.add(label, c);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.insets.right = 0;
        rows.add(value, c);
    }

    protected void addRow(String labelKey, String value) {
        addRow(labelKey, new JLabel((value == null) ? "" : value));
    }

    /**
     * Adds a row showing a property of the device as Util formats it.
     */
    protected void addPropertyRow(String labelKey, String property) {
        addRow(labelKey, Util.formatProperty(device, property));
    }

    /**
     * Adds the rows every volume shows: name, type, disk set, size, state
     * and usage.
     */
    protected void addVolumeRows() {
        addRow("prop_name", Util.getDeviceFullName(device));
        addRow("prop_type",
            Util.getResourceString((String) device.getProperty("type")));
        addRow("prop_diskset", Util.getDisplayableDiskSetName(device));
        addRow("prop_size", Util.getDeviceSizeWithUnits(device));
        addPropertyRow("prop_state", "state");
        addRow("prop_usage", Util.getDeviceUsage(device));
    }

    /**
     * Adds a sheet after those added before.
     */
    protected void addSheet(VPropertySheet sheet) {
        addCard(sheet.getName(), sheet);
    }

    /**
     * A sheet listing devices.
     */
    protected static abstract class DeviceSheet
        extends DeviceTablePropertySheet {

        public DeviceSheet(String title, String helpFile) {
            super(title, helpFile);
            initGUI();
        }
    }
}
