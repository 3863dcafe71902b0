package com.sun.admin.volmgr.client.components;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.util.Vector;

/**
 * The properties of a host of a disk set: whether it owns the set, and
 * the disk sets it is a host of.
 */
public class HostPropDialog extends DevicePropDialog {

    public HostPropDialog(final Device device) {
        super(device, "host_props_title");

        addRow("prop_name", Util.getDeviceFullName(device));
        Boolean owner = (Boolean) device.getProperty("owner");
        addRow("prop_owner", Util.getResourceString(
            (owner != null && owner.booleanValue()) ? "yes" : "no"));

        addSheet(new DeviceSheet("disksets_props_tab", "HostPropDialog.html") {
            protected Device[] getDevices() {
                Vector v = Util.getApp().getServiceWrapper().getDependents(
                    device, "HostInDiskGroup");
                return (Device[]) v.toArray(new Device[v.size()]);
            }
        });
    }
}
