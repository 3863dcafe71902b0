package com.sun.admin.volmgr.client.components;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

/**
 * The properties of a soft partition: its general values and the device
 * it is made on.
 */
public class SoftPartitionPropDialog extends DevicePropDialog {

    public SoftPartitionPropDialog(final Device device) {
        super(device, "softpartition_props_title");

        addVolumeRows();
        addRow("prop_available_space",
            Util.formatProperty(device, Util.AVAILABLE_SPACE));

        addSheet(new DeviceSheet("components_props_tab",
            "SoftPartitionPropDialog.html") {
            protected Device[] getDevices() {
                return Util.getParentDevicesFromSoftPartition(device);
            }
        });
    }
}
