/*
 * Builds a transactional volume's property dialog. It shows the general rows, then the names of
 * the master and log devices, found through the "BasedOn" and "TransLogOn" relations. One
 * components sheet lists both kinds of device.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.util.Vector;

/**
 * The properties of a transactional volume: its general values and its
 * master and logging devices.
 */
public class TransPropDialog extends DevicePropDialog {

    public TransPropDialog(final Device device) {
        super(device, "trans_props_title");

        addVolumeRows();
        addRow("prop_master", names(device, "BasedOn"));
        addRow("prop_log", names(device, "TransLogOn"));

        addSheet(new DeviceSheet("components_props_tab",
            "TransPropDialog.html") {
            protected Device[] getDevices() {
                // Master devices come first and log devices follow, all in one array.
                Vector v = Util.getApp().getServiceWrapper().getAntecedents(
                    device, "BasedOn");
                v.addAll(Util.getApp().getServiceWrapper().getAntecedents(
                    device, "TransLogOn"));
                return (Device[]) v.toArray(new Device[v.size()]);
            }
        });
    }

    // the names of the devices the trans rests on by a relation
    private static String names(Device device, String relation) {
        // With no related device the "prop_none" text is shown. Otherwise only element 0 of the
        // array from getDeviceNameArray is shown.
        Vector v = Util.getApp().getServiceWrapper().getAntecedents(device,
            relation);
        if (v.isEmpty())
            return Util.getResourceString("prop_none");
        return Util.getDeviceNameArray((Device[]) v.toArray(
            new Device[v.size()]))[0];
    }
}
