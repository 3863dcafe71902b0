/*
 * Wizard card that lists the devices usable in a mirror within the factory's disk set. It stores
 * the single device picked as the mirror's primary submirror in the shared VolumeCommandFactory.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

public class PrimarySubmirrorChooserCard extends SingleDeviceChooserCard {

    private static final String TITLE    =
	"PrimarySubmirrorChooserCard_title";
    private static final String HEADER   =
	"PrimarySubmirrorChooserCard_header";
    private static final String HELPFILE =
	"PrimarySubmirrorChooserCard.html";

    // The factory for this wizard
    protected VolumeCommandFactory factory;

    /**
     * Constructor.
     *
     * @param factory The command factory holding the wizard's shared data
     * 
     */
    public PrimarySubmirrorChooserCard(VolumeCommandFactory factory) {
	
        super(TITLE, HELPFILE, HEADER, false);
        this.factory = factory;
        initGUI();
    }

    /**
     * A null disk set name is replaced with the same empty string as an empty name before the
     * service wrapper is asked for "Mirror" devices.
     */
    protected Device[] getDevices() {
        String diskSetName = factory.getDiskSetName();
        if (diskSetName == null || diskSetName.equals("")) {
            diskSetName = "";
        }
        return Util.getApp()
            .getServiceWrapper().getDevicesAvailableForUseAs(
                "Mirror", diskSetName);
    }
    
    /**
     * MirrorComponentChooser later reads this device, drops it from its own list and keeps only
     * devices at least as large; this method always returns true.
     */
    protected boolean setDevice(Device device) {
        factory.setPrimarySubmirror(device);
	return true;
    }
}
