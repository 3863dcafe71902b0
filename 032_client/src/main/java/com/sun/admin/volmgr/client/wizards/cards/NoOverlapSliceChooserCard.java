package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.DeviceTableSelectorManager;
import com.sun.admin.volmgr.client.NoOverlapSliceTableSelectorManager;

/**
 * Chooser card whose table uses a NoOverlapSliceTableSelectorManager in place of the manager
 * MultiDeviceChooserCard would create.
 */
public abstract class NoOverlapSliceChooserCard extends MultiDeviceChooserCard {
    
    /**
     * Constructor.
     *
     * @param titleResource Resource key for the card title
     *
     * @param helpFile The help file for the card
     *
     * @param headerResource Resource key for the card header
     */
    public NoOverlapSliceChooserCard(String titleResource,
				     String helpFile,
				     String headerResource) {
        
        super(titleResource, helpFile, headerResource);
    }
    

    /**
     * Same as above, but passes on a minimum number of selections.
     */
    public NoOverlapSliceChooserCard(String titleResource,
				     String helpFile,
				     String headerResource, int minSelections) {
        
        super(titleResource, helpFile, headerResource, minSelections);
    }
    

    protected DeviceTableSelectorManager createManager() {
	// A new manager is made on each call, with both arguments null.
	return new NoOverlapSliceTableSelectorManager(null, null);
    }
    

}
