/*
 * Builds the property dialog of a concatenation or stripe. It shows the base class's general rows,
 * an interlace row only for a stripe that has one, and the hot spare pool row. It then adds a
 * components sheet and, except for inner stripes, a hot spare pool sheet.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

/**
 * The properties of a concatenation or stripe: its general values, its
 * components and its hot spare pool.
 */
public class ConcatStripePropDialog extends DevicePropDialog {

    public ConcatStripePropDialog(final Device device) {
        super(device, "concat_stripe_props_title");

        addVolumeRows();
        Long interlace = (Long) device.getProperty("interlace");
        // The interlace is multiplied by 512 before it is formatted, so 32 becomes 16384. A concat
        // gets no row even if it has the property.
        if ("Stripe".equals(device.getProperty("type")) && interlace != null)
            addRow("prop_interlace",
                Util.getReadableSizeWithUnits(interlace.longValue() * 512));
        addRow("prop_hsp", Util.getDisplayableHSPName(device));

        addSheet(new DeviceSheet("components_props_tab",
            "ConcatStripePropDialog.html") {
            // The components are read through Util when the sheet calls getDevices, not when the
            // dialog is built.
            protected Device[] getDevices() {
                return Util.getComponentsOf(device);
            }
        });
        if (!Util.isInnerStripe(device))
            addSheet(new VolumeHSPTablePropertySheet(device,
                "VolumeHSPTablePropertySheet.html"));
    }
}
