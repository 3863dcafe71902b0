/*
 * Narrows the parent chooser's hot spare candidates to slices that are absent from the volume
 * factory's component list, so a slice is never offered both as part of the new volume and as its
 * spare. Two factories are shared with the wizard: the pool's factory goes to the parent, and the
 * volume's factory is read here on every getDevices call.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.HSPCommandFactory;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Chooses the hot spares of the pool the volume wizard makes, out of the
 * slices the new volume does not take.
 */
public class VolumeCreateHSPComponentChooser extends HSPComponentChooser {

    private static final String TITLE = "VolumeCreateHSPComponentChooser_title";
    private static final String HELPFILE = "VolumeCreateHSPComponentChooser.html";
    private static final String HEADER = "VolumeCreateHSPComponentChooser_header";

    private VolumeCommandFactory factory;

    public VolumeCreateHSPComponentChooser(HSPCommandFactory hspFactory,
                                           VolumeCommandFactory factory) {
        super(hspFactory, TITLE, HELPFILE, HEADER);
        this.factory = factory;
    }

    protected Device[] getDevices() {
        Device[] slices = super.getDevices();
        Device[] taken = factory.getComponents();
        // When no components are chosen yet, the list is empty and every candidate stays.
        // Membership is tested with List.contains, so it relies on Device equals.
        List volume = Arrays.asList((taken == null) ? new Device[0] : taken);

        Vector free = new Vector();
        for (int i = 0; i < slices.length; i++) {
            if (!volume.contains(slices[i]))
                free.add(slices[i]);
        }
        return (Device[]) free.toArray(new Device[free.size()]);
    }
}
