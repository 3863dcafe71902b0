package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.util.ArrayList;

/**
 * Chooser for submirrors. It offers only devices that could mirror the primary submirror.
 */
public class MirrorComponentChooser extends MultiDeviceChooserCard {

    private VolumeCommandFactory factory;

    public MirrorComponentChooser(
            VolumeCommandFactory factory,
            String title,
            String helpfile,
            String header) {
        super(title, helpfile, header);
        this.factory = factory;
    }

    public MirrorComponentChooser(
            VolumeCommandFactory factory,
            String title,
            String helpfile,
            String header,
            int maxSelectable) {
        super(title, helpfile, header, maxSelectable);
        this.factory = factory;
    }

    public VolumeCommandFactory getFactory() {
        return factory;
    }

    protected Device[] getDevices() {
        String diskset = null;
        diskset = factory.getDiskSetName();
        // A null disk set name is replaced with "" before the service query.
        if (diskset == null || diskset.equals("")) {
            diskset = "";
        }
        Device[] devs = Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
                "Mirror", diskset);

        /*
         * Only devices at least as large as the primary submirror
         * may be offered.
         */
        ArrayList subs = new ArrayList(devs.length);
        Device firstSub = factory.getPrimarySubmirror();
        String firstSubpath = Util.getDeviceFullName(firstSub);

        Long firstSubSize = (Long) firstSub.getProperty("size");

        if (firstSubSize != null) {
            long sizeLimit = firstSubSize.longValue();
            for (int i = 0; i < devs.length; i++) {
                Device d = devs[i];
                /*
                 * If the name of the device is the same
                 * as the the name of the original submirror, we must
                 * eliminate it.
                 */
                String currentPath = Util.getDeviceFullName(d);
                // Compared by full device name, so the primary is never offered as its own mirror.
                if (currentPath.equals(firstSubpath)) {
                    continue;
                }

                Long size = (Long) d.getProperty("size");
                // Devices with unknown size are skipped.
                if (size == null) {
                    continue;
                }
                // Equal size is allowed. For a primary of 1000, a device of 1000 is kept and one
                // of 999 is dropped.
                if (size.longValue() >= sizeLimit) {
                    subs.add(d);
                }
            }
        }

        /*
         * In addition to guaranteeing that we only have disks that
         * are larger than or equal to the current components, we
         * also need to guarantee that there are no file systems anywhere
         * on these disks.
         */
        for (int i = subs.size() - 1; i >= 0; i--) {
            Device sub = (Device) subs.get(i);
            String mntpt = Util.getMountPointFromSubmirror(sub);
            // Any mount point found disqualifies the device.
            if (mntpt != null) {
                subs.remove(i);
            }
        }

        return (Device[]) subs.toArray(new Device[subs.size()]);
    }

    protected boolean setDevices(Device[] devices) {
        factory.setComponents(devices);
        return true;
    }

}
