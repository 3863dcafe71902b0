/*
 * Offers the RAID chooser the devices that the service wrapper reports as usable for a RAID volume
 * in the factory's disk set. The number 3 goes to the parent constructor.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Chooses the slices of a new RAID volume, at least three.
 */
public class CreateRAIDComponentChooser extends RAIDComponentChooser {

    private static final String TITLE = "CreateRAIDComponentChooser_title";
    private static final String HELPFILE = "CreateVolumeComponentChooser.html";
    private static final String HEADER = "CreateRAIDComponentChooser_header";

    public CreateRAIDComponentChooser(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER, 3, factory);
        initGUI();
    }

    protected Device[] getDevices() {
        String diskSet = factory.getDiskSetName();
        // A null disk set is queried as "", the local set.
        return Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
            "Raid", (diskSet == null) ? "" : diskSet);
    }
}
