package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.util.Vector;

/**
 * This card lets the user choose an existing hot spare pool of the disk
 * set for the new volume.
 */
public class HSPCard extends SingleDeviceChooserCard {

    private static final String TITLE = "HSPCard_title";
    private static final String HELPFILE = "HSPCard.html";
    private static final String HEADER = "HSPCard_header";

    private VolumeCommandFactory factory;

    /**
     * @param hspFactory the pool the wizard would make, which this card
     * leaves alone
     */
    public HSPCard(VolumeCommandFactory factory, HSPCommandFactory hspFactory) {
        super(TITLE, HELPFILE, HEADER, false, new String[] { "name" });
        this.factory = factory;
        initGUI();
    }

    protected Device[] getDevices() {
        String set = factory.getDiskSetName();
        if (set == null)
            set = "";

        Vector pools = Util.getApp().getServiceWrapper().getDevices("Hsp");
        Vector inSet = new Vector();
        for (int i = 0; i < pools.size(); i++) {
            Device pool = (Device) pools.get(i);
            String poolSet = Util.getDiskSetName(pool);
            if (set.equals((poolSet == null) ? "" : poolSet))
                inSet.add(pool);
        }
        return (Device[]) inSet.toArray(new Device[inSet.size()]);
    }

    protected boolean setDevice(Device pool) {
        factory.setHSPName(Util.getDeviceFullName(pool));
        return true;
    }
}
