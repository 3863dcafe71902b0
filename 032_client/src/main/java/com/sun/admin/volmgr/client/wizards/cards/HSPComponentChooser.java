package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Chooses slices to become Hsp components and stores them in the Hsp factory.
 */
public class HSPComponentChooser extends NoOverlapSliceChooserCard {

    // The command factory with which to talk to this wizard
    private HSPCommandFactory factory;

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
    public HSPComponentChooser(HSPCommandFactory factory,
            String titleResource,
            String helpFile,
            String headerResource) {
	
        super(titleResource, helpFile, headerResource);
        this.factory = factory;

        // An empty selection is allowed
        setMinimumSelection(0);
        // Runs last, so the factory and the zero minimum are already in place when the GUI is
        // built.
        initGUI();

    }

    protected Device[] getDevices() {
        String diskSetName = factory.getDiskSetName();
        // A null disk set name is passed on as the empty string, the same as an empty one.
        if (diskSetName == null || diskSetName.equals("")) {
            diskSetName = "";
        }
        return Util.getApp()
            .getServiceWrapper().getDevicesAvailableForUseAs(
                "Hsp", diskSetName);
    }
    
    protected boolean setDevices(Device[] components) {
        factory.setComponents(components);
        return true;
    }
}
