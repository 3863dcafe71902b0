/*
 * Builds a two-card wizard that adds a submirror to an existing mirror device. The constructor
 * fills one VolumeCommandFactory with the mirror's base name, its first component and its disk set
 * name. It then hands that same factory to the component chooser card and to the review card, and
 * opens on the chooser.
 */
package com.sun.admin.volmgr.client.wizards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.cards.AddSubmirrorComponentChooser;
import com.sun.admin.volmgr.client.wizards.cards.AddSubmirrorReviewCard;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

public class AddSubmirrorWizard extends SimpleVWizard {

    private static final String TITLE = "volume_add_wiz_title";  // NOI18N


    /**
     * Constructor.
     */
    public AddSubmirrorWizard(Device deviceToAddSubmirrorTo) {
	super(TITLE);
	
	VolumeCommandFactory volumeCommandFactory = new VolumeCommandFactory();

	
	// The [0] index below needs the device to have at least one component; an empty array throws
	// ArrayIndexOutOfBoundsException before any card is added.
	volumeCommandFactory.setDeviceName(Util.getDeviceBaseName(
	    deviceToAddSubmirrorTo));

	// The first component of the mirror serves as the primary submirror
	volumeCommandFactory.setPrimarySubmirror(
	    Util.getComponentsOf(
	    deviceToAddSubmirrorTo)[0]);

        volumeCommandFactory.setDiskSetName(
	    Util.getDiskSetName(deviceToAddSubmirrorTo));

	
        //
        // "Add submirror" card.
        //
        String nextKey = 
                    addCard(new AddSubmirrorComponentChooser(
                            volumeCommandFactory));


	addCard(new AddSubmirrorReviewCard(
                volumeCommandFactory));

        // Only the chooser's key is kept, so the wizard starts on the chooser card; the review
        // card's key is not stored.
        setFirst(nextKey);
	
    }

}
