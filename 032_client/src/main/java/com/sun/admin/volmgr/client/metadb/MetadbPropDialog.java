package com.sun.admin.volmgr.client.metadb;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

/**
 * The properties of a state database replica: its slice, disk set, flags,
 * number of copies and their length.
 */
public class MetadbPropDialog extends DevicePropDialog {

    public MetadbPropDialog(Device device) {
        super(device, "metadb_props_title");

        addRow("prop_slice", Util.getDeviceFullName(device));
        addRow("prop_diskset", Util.getDisplayableDiskSetName(device));
        addPropertyRow("prop_flags", "state");
        addPropertyRow("prop_count", "count");
        addPropertyRow("prop_length", "length");
    }
}
