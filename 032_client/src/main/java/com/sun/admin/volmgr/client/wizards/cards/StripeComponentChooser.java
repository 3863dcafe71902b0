package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Chooses the slices for a new stripe from the devices available for one in the chosen disk set.
 */
public class StripeComponentChooser extends NoOverlapSliceChooserCard {

    private static String TITLERESOURCE = "volume_add_wiz_comp_title";
    private static final String HELPFILE = "CreateVolumeComponentChooser.html";
    private static String HEADER   =
	"volume_add_wiz_comp_header";


    // The command factory for this card
    private VolumeCommandFactory factory;

    /**
     * Constructor.
     *
     * @param factory The command factory holding the wizard's shared data
     *
     */
    public StripeComponentChooser(VolumeCommandFactory factory) {
	
        super(TITLERESOURCE,
		HELPFILE, HEADER);
        this.factory = factory;

        // Runs after the factory is assigned, since getDevices reads the disk set from it.
        initGUI();
    }
    

    /**
     * Grabs the devices which are available for use to
     * be stripe components.
     */
    protected Device[] getDevices() {

        String diskSet = factory.getDiskSetName();
        
        if (diskSet == null || diskSet.equals("")) {
            diskSet = "";
        }

        return Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
                 "Stripe", diskSet);
    }
    



    /**
     * Store the chosen slices, asking for confirmation first when
     * their sizes differ significantly.
     */
    protected boolean setDevices(Device[] comps) {
        
        // Slices of quite different sizes need the user's consent first, as the confirmation text
        // warns of unused space.
        if (Util.areSizeDifferencesSignificant(comps)) {

            String confirmString = Util.getResourceString(
                "CreateVolumeComponentChooser_unused_space_confirm"); // NOI18N

            if (!GUIUtil.getConfirmation(
                this, Util.getResourceString(
                    "CreateVolumeComponentChooser_unused_space_title"), // NOI18N
				    confirmString)) {
		// Declining returns false and leaves the factory's components as they were.
		return false;
            }
	}

        // Reached only when sizes are close enough or the user has confirmed.
        factory.setComponents(comps);
	return true;
    }
}
