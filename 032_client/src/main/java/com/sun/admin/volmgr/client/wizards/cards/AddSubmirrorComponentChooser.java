/*
 * Sets up the shared mirror chooser to attach submirrors to an existing mirror. It passes the
 * resource keys below and a last argument of 1, where the non-primary submirror chooser passes 0,
 * then builds the panel.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

/**
 * Chooses the submirrors to attach to a mirror.
 */
public class AddSubmirrorComponentChooser extends MirrorComponentChooser {

    private static final String TITLE = "AddSubmirrorComponentChooser_title";
    private static final String HELPFILE = "AddSubmirrorComponentChooser.html";
    private static final String HEADER = "AddSubmirrorComponentChooser_header";

    public AddSubmirrorComponentChooser(VolumeCommandFactory factory) {
        super(factory, TITLE, HELPFILE, HEADER, 1);
        initGUI();
    }
}
