/*
 * Builds a RAID volume's property dialog. It shows the base general rows, an interlace row when
 * the device has one, and the hot spare pool row, plus a components sheet. The hot spare pool
 * sheet is always added, with no inner-stripe test.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

/**
 * The properties of a RAID volume: its general values, its components and
 * its hot spare pool.
 */
public class RAIDPropDialog extends DevicePropDialog {

    public RAIDPropDialog(final Device device) {
        super(device, "raid_props_title");

        addVolumeRows();
        Long interlace = (Long) device.getProperty("interlace");
        // With no interlace property no row is added. Otherwise the value is multiplied by 512
        // before formatting, so 64 becomes 32768.
        if (interlace != null)
            addRow("prop_interlace",
                Util.getReadableSizeWithUnits(interlace.longValue() * 512));
        addRow("prop_hsp", Util.getDisplayableHSPName(device));

        addSheet(new DeviceSheet("components_props_tab",
            "RAIDPropDialog.html") {
            protected Device[] getDevices() {
                return Util.getComponentsOf(device);
            }
        });
        addSheet(new VolumeHSPTablePropertySheet(device,
            "VolumeHSPTablePropertySheet.html"));
    }
}
