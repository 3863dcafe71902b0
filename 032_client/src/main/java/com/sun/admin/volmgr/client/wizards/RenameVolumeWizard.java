/*
 * Builds a two-card rename wizard around one VolumeCommandFactory that both cards share. The
 * factory is preset with the volume's disk set and old base name before any card exists. The name
 * card works on that factory, and the anonymous review card reads the same factory to show the
 * name and set and to produce the rename commands that Finish runs.
 */
package com.sun.admin.volmgr.client.wizards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.cards.ReviewCard;
import com.sun.admin.volmgr.client.wizards.cards.VolumeNameCard;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

/**
 * Renames a volume with two cards: the new name, then a review.
 */
public class RenameVolumeWizard extends SimpleVWizard {

    private static final String TITLE = "volume_rename_wiz_title";  // NOI18N

    public RenameVolumeWizard(final Device volume) {
        super(TITLE);

        final VolumeCommandFactory factory = new VolumeCommandFactory();
        factory.setDiskSetName(Util.getDiskSetName(volume));
        factory.setOldDeviceName(Util.getDeviceBaseName(volume));

        String first = addCard(new VolumeNameCard(factory,
            "RenameVolumeWizard_name_title", "RenameVolumeWizard.html",
            "RenameVolumeWizard_name_header", "RenameVolumeWizard_name_label"));

        ReviewCard review = new ReviewCard("RenameVolumeWizard_review_title",
            "RenameVolumeWizard.html", "RenameVolumeWizard_review_header",
            "volume_rename_cmd") {

            {
                // initGUI runs in the instance initializer, after the ReviewCard constructor has
                // returned, so the panel is built on the finished anonymous subclass.
                initGUI();
            }

            protected String getDeviceName() {
                return factory.getDeviceName();
            }

            protected String getDeviceDiskSetName() {
                return factory.getDiskSetName();
            }

            protected Device[] getDevices() {
                return new Device[] { volume };
            }

            protected String[] getCommands() {
                return factory.getRenameVolumeCommands();
            }
        };
        addCard(review);
        // setFirst takes the key that addCard returned, so the wizard opens on the name card.
        // Since getNext is not overridden, Next leads to the review card added after it.
        setFirst(first);
    }
}
