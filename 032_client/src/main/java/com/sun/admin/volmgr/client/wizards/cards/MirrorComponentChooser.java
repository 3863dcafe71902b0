package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.util.ArrayList;

/**
 * Offers the remaining submirrors of a new mirror: devices usable as a mirror part, other than the
 * primary and no smaller than it.
 */
public class MirrorComponentChooser extends MultiDeviceChooserCard {

    // The command factory with which to talk to this wizard
    private VolumeCommandFactory factory;

    /**
     * Constructor.
     *
     * @param factory The command factory holding the wizard's shared data
     * 
     * @param titleResource Resource key for the card title
     *
     * @param helpFile The help file for the card
     *
     * @param headerResource Resource key for the card header
     */
    public MirrorComponentChooser(VolumeCommandFactory factory,
				  String titleResource,
				  String helpFile,

				  String headerResource) {
	
        super(titleResource, helpFile, headerResource);
        this.factory = factory;
    }


    /**
     * Constructor that sets a minimum number of selections.
     *
     * @param factory The command factory holding the wizard's shared data
     * 
     * @param titleResource Resource key for the card title
     *
     * @param helpFile The help file for the card
     *
     * @param headerResource Resource key for the card header
     *
     * @param minSelections The minimum number of devices to select
     */
    public MirrorComponentChooser(VolumeCommandFactory factory,
				  String titleResource,
				  String helpFile,
				  String headerResource, int minSelections) {

        super(titleResource, helpFile, headerResource, minSelections);
        this.factory = factory;
    }


    /** Returns the wizard's factory.
     */
    public VolumeCommandFactory getFactory() {
        return factory;
    }
    


    protected Device[] getDevices() {
        String diskSetName = factory.getDiskSetName();
        if (diskSetName == null || diskSetName.equals("")) {
            diskSetName = "";
        }
        Device[] metaDevices =
            Util.getApp()
                .getServiceWrapper().getDevicesAvailableForUseAs(
                    "Mirror", diskSetName);

        // Sized for the worst case in which every candidate is kept.
        ArrayList result = new ArrayList(metaDevices.length);

        // A primary submirror must already be chosen; a null one throws when its size is read.
        Device primarySubmirror = factory.getPrimarySubmirror();

        String pSubName = Util.getDeviceFullName(primarySubmirror);
        Long pSubSize = (Long)primarySubmirror.getProperty("size");

        // Offer only other devices at least as large as the primary submirror
        if (pSubSize != null) {

            for (int i=0; i < metaDevices.length; i++) {

                Device device = metaDevices[i];

                // The primary is left out by comparing full names, not object identity.
                if (!Util.getDeviceFullName(device).equals(pSubName)) {

                    // Candidates without a size are never offered.
                    Long size = (Long)device.getProperty("size");

                    if (size != null && size.longValue() >= pSubSize.longValue()) {
                        result.add(device);
                    }
                }
            }

        }

        return
            (Device[])result.toArray(new Device[result.size()]);
    }
    
    protected boolean setDevices(Device[] devices) {
        // Only the non-primary choices go into components; the primary stays in its own factory
        // field.
        factory.setComponents(devices);
        return true;
    }

}
