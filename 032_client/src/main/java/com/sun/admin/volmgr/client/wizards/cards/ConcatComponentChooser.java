package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Base for concat component cards; subclasses supply the device list, and the selection goes into
 * the shared volume factory.
 */
public abstract class ConcatComponentChooser extends NoOverlapSliceChooserCard {

    // The command factory with which to talk to this wizard
    protected VolumeCommandFactory factory;

    /**
     * Constructor.
     * @param titleResource Resource key for the card title
     * @param helpFile The help file for the card
     * @param headerResource Resource key for the card header
     */
    public ConcatComponentChooser(String titleResource,
				  String helpFile,
				  String headerResource,

				  VolumeCommandFactory factory) {
	
        super(titleResource, helpFile, headerResource);
        this.factory = factory;
    }


    /**
     * Set the devices chosen in the given factory.
     *
     * @return always true
     */
    protected boolean setDevices(Device[] components) {
        // Replaces any components already in the factory; no selection is ever rejected here.
        factory.setComponents(components);
	return true;
    }
}
