/*
 * Offers the chooser the devices that the application's service wrapper reports as usable for a
 * concatenation in the disk set held by the factory.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Chooses the slices of a new concatenation.
 */
public class CreateConcatComponentChooser extends ConcatComponentChooser {

    private static final String TITLE = "CreateConcatComponentChooser_title";
    private static final String HELPFILE = "CreateVolumeComponentChooser.html";
    private static final String HEADER = "CreateConcatComponentChooser_header";

    public CreateConcatComponentChooser(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER, factory);
        initGUI();
    }

    protected Device[] getDevices() {
        String diskSet = factory.getDiskSetName();
        // A null disk set is passed as "", the local set.
        return Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
            "Concat", (diskSet == null) ? "" : diskSet);
    }
}
