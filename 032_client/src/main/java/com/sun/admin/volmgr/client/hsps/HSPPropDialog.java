/*
 * Shows a hot spare pool's name and disk set, plus two sheets. One lists its hot spares, taken
 * from Util.getComponentsOf. The other lists the volumes that use the pool: the pool's dependents
 * through ExtentRedundancyComponent, keeping only those for which Util.isAVolume holds.
 */
package com.sun.admin.volmgr.client.hsps;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.util.Vector;

/**
 * The properties of a hot spare pool: its hot spares and the volumes that
 * use it.
 */
public class HSPPropDialog extends DevicePropDialog {

    public HSPPropDialog(final Device device) {
        super(device, "hsp_props_title");

        addRow("prop_name", Util.getDeviceFullName(device));
        addRow("prop_diskset", Util.getDisplayableDiskSetName(device));

        addSheet(new DeviceSheet("hotspares_props_tab", "HSPPropDialog.html") {
            protected Device[] getDevices() {
                return Util.getComponentsOf(device);
            }
        });
        addSheet(new DeviceSheet("volumes_props_tab", "HSPPropDialog.html") {
            protected Device[] getDevices() {
                // Dependents that are not volumes are dropped, and the ones kept stay in the order
                // the service returned them. If none qualify, the sheet gets an empty array.
                Vector users = new Vector();
                Vector v = Util.getApp().getServiceWrapper().getDependents(
                    device, "ExtentRedundancyComponent");
                for (int i = 0; i < v.size(); i++) {
                    if (Util.isAVolume((Device) v.get(i)))
                        users.add(v.get(i));
                }
                return (Device[]) users.toArray(new Device[users.size()]);
            }
        });
    }
}
