/*
 * Supplies ReviewCard with the name, disk set, devices and command lines of the volume the wizard
 * will make, all read from the volume and pool factories that the other cards fill. The type
 * string set on the type card decides which factory getters are used. When the pool factory's name
 * equals the volume's pool name, the pool's creation lines come ahead of the volume's, but only
 * for concatenations, stripes and RAID volumes.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Last card of the volume wizard: the new volume and the commands that
 * make it, after those making its new hot spare pool, if any.
 */
public class VolumeReviewCard extends ReviewCard {

    private static final String TITLE = "VolumeReviewCard_title";
    private static final String HELPFILE = "VolumeReviewCard.html";
    private static final String HEADER = "VolumeReviewCard_header";
    private static final String COMMENT = "volume_create_cmd";

    private VolumeCommandFactory factory;
    private HSPCommandFactory hspFactory;

    public VolumeReviewCard(VolumeCommandFactory factory,
                            HSPCommandFactory hspFactory) {
        super(TITLE, HELPFILE, HEADER, COMMENT);
        this.factory = factory;
        this.hspFactory = hspFactory;
        initGUI();
    }

    protected String getDeviceName() {
        // Every type except soft partitions has a single device name.
        if (!"SoftPartition".equals(factory.getVolumeType()))
            return factory.getDeviceName();

        // one name for each soft partition
        String[] names = factory.getDeviceNames();
        StringBuffer buf = new StringBuffer();
        // A null array gives an empty string, and ["d10", "d11"] gives "d10, d11".
        for (int i = 0; names != null && i < names.length; i++) {
            if (i > 0)
                buf.append(", ");
            buf.append(names[i]);
        }
        return buf.toString();
    }

    protected String getDeviceDiskSetName() {
        return factory.getDiskSetName();
    }

    protected Device[] getDevices() {
        // A mirror lists its primary submirror first, then the other submirrors. For example,
        // primary d1 and components [d2] give [d1, d2]. Null components become an empty array so
        // the combined array still has its second row.
        if ("Mirror".equals(factory.getVolumeType())) {
            Device[] others = factory.getComponents();
            if (others == null)
                others = new Device[0];
            return (Device[]) Util.getCombinedArray(new Device[][] {
                { factory.getPrimarySubmirror() }, others });
        }
        // Other types return the components as the factory holds them, which may be null.
        return factory.getComponents();
    }

    protected String[] getCommands() {
        String type = factory.getVolumeType();
        String[] volume;

        // A null or unrecognised type falls through to the concatenation commands.
        if ("Stripe".equals(type))
            volume = factory.getCreateStripeCommands();
        else if ("Mirror".equals(type))
            volume = factory.getCreateMirrorCommands();
        else if ("Raid".equals(type))
            volume = factory.getCreateRAIDCommands();
        else if ("Trans".equals(type))
            volume = factory.getCreateTransCommands();
        else if ("SoftPartition".equals(type))
            volume = factory.getCreateSoftPartitionCommands();
        else
            volume = factory.getCreateConcatCommands();

        // a pool named on the pool name card is made first
        String hsp = hspFactory.getDeviceName();
        // Only the volume lines are returned if no pool is named, if the pool factory's name
        // differs from the volume's pool name, or if the type is a mirror, trans or soft
        // partition, even when a matching pool exists.
        if (hsp == null || !hsp.equals(factory.getHSPName()) ||
            "Mirror".equals(type) || "Trans".equals(type) ||
            "SoftPartition".equals(type))
            return volume;

        // The pool lines go first so the pool already exists when a volume line names it, as the
        // metaparam -h line of a concatenation does.
        return (String[]) Util.getCombinedArray(new String[][] {
            hspFactory.getCreateHSPCommands(), volume });
    }
}
