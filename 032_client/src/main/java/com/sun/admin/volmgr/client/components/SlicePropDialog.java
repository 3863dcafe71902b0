/*
 * Shows a slice or hot spare as rows only, with no sheets: name, translated type, disk set, size,
 * start block, state, usage and hot spare pool.
 */
package com.sun.admin.volmgr.client.components;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

/**
 * The properties of a slice, or of a hot spare (a slice in a hot spare
 * pool).
 */
public class SlicePropDialog extends DevicePropDialog {

    public SlicePropDialog(Device device) {
        super(device, "slice_props_title");

        addRow("prop_name", Util.getDeviceFullName(device));
        // The type property is used as a resource key, so the row shows its translated text rather
        // than the raw value.
        addRow("prop_type",
            Util.getResourceString((String) device.getProperty("type")));
        addRow("prop_diskset", Util.getDisplayableDiskSetName(device));
        addRow("prop_size", Util.getDeviceSizeWithUnits(device));
        addPropertyRow("prop_start_block", "slice start block");
        addPropertyRow("prop_state", "state");
        addRow("prop_usage", Util.getDeviceUsage(device));
        addRow("prop_hsp", Util.getDisplayableHSPName(device));
    }
}
