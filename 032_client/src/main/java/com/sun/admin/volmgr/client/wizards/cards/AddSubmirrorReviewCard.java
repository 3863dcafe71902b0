/*
 * Fills the review card's hooks from a VolumeCommandFactory shared with the rest of the wizard:
 * the mirror's name and disk set, the chosen components as the listed devices, and the metattach
 * commands that run on Finish.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Review card for attaching submirrors to a mirror.
 */
public class AddSubmirrorReviewCard extends ReviewCard {

    private static final String TITLE = "AddSubmirrorReviewCard_title";
    private static final String HELPFILE = "AddSubmirrorReviewCard.html";
    private static final String HEADER = "AddSubmirrorReviewCard_header";
    private static final String COMMENT = "attach_submirror_cmd";

    private VolumeCommandFactory factory;

    public AddSubmirrorReviewCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER, COMMENT);
        this.factory = factory;
        // Called last, once factory is set, as SimpleVWizardCard expects of its subclasses.
        initGUI();
    }

    protected String getDeviceName() {
        return factory.getDeviceName();
    }

    protected String getDeviceDiskSetName() {
        return factory.getDiskSetName();
    }

    protected Device[] getDevices() {
        return factory.getComponents();
    }

    protected String[] getCommands() {
        return factory.getMetattachSubmirrorCommands();
    }
}
