package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Base for RAID component cards; each subclass passes its own minimum number of slices.
 */
public abstract class RAIDComponentChooser extends NoOverlapSliceChooserCard {

    // The command factory for this wizard
    protected VolumeCommandFactory factory;

    /**
     * Constructor.
     *
     * @param titleResource Resource key for the card title
     *
     * @param helpFile The help file for the card
     *
     * @param headerResource Resource key for the card header
     *
     * @param minimumSelection The minimum number of slices required
     *
     * @param factory The command factory holding the wizard's shared data
     */
    public RAIDComponentChooser(String titleResource,
				String helpFile,
				String headerResource,
				
				int minimumSelection,
				
				VolumeCommandFactory factory) {
	
        super(titleResource, helpFile, headerResource,
		minimumSelection);
        this.factory = factory;
    }
    

    protected boolean setDevices(Device[] components) {
        // Replaces any components already set and always accepts the selection.
        factory.setComponents(components);
	return true;
    }
    

}
