/*
 * Shows a disk as labelled rows (name, device path, size with units, disk set) and one sheet
 * listing the devices Util.getComponentsOf returns for the disk.
 */
package com.sun.admin.volmgr.client.components;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

/**
 * The properties of a disk: its general values and its slices.
 */
public class DiskPropDialog extends DevicePropDialog {

    public DiskPropDialog(final Device device) {
        super(device, "disk_props_title");

        addRow("prop_name", Util.getDeviceFullName(device));
        addRow("prop_device_path", (String) device.getProperty("path"));
        addRow("prop_size", Util.getDeviceSizeWithUnits(device));
        addRow("prop_diskset", Util.getDisplayableDiskSetName(device));

        // The sheet asks for its rows through getDevices, which reads the final device captured by
        // the constructor.
        addSheet(new DeviceSheet("slices_props_tab", "DiskPropDialog.html") {
            protected Device[] getDevices() {
                return Util.getComponentsOf(device);
            }
        });
    }
}
