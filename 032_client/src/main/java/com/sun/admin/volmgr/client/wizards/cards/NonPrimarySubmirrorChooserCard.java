package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

/**
 * Chooses the submirrors of a new mirror besides the primary one; the
 * mirror may start with the primary alone.
 */
public class NonPrimarySubmirrorChooserCard extends MirrorComponentChooser {

    private static final String TITLE = "NonPrimarySubmirrorChooserCard_title";
    private static final String HELPFILE = "NonPrimarySubmirrorChooserCard.html";
    private static final String HEADER = "NonPrimarySubmirrorChooserCard_header";

    public NonPrimarySubmirrorChooserCard(VolumeCommandFactory factory) {
        super(factory, TITLE, HELPFILE, HEADER, 0);
        initGUI();
    }
}
