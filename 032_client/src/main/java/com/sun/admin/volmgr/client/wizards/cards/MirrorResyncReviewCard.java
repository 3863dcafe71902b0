/*
 * Review step shown before a mirror resync. It shows the device, its disk set and the buffer size
 * from the factory, and supplies the factory's resync commands.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import javax.swing.JLabel;

public class MirrorResyncReviewCard extends ReviewCard {
    private static String TITLE = "MirrorResyncReviewCard_title";
    private static final String HELPFILE =
            "MirrorResyncReviewCard.html";
    private static String HEADER = "MirrorResyncReviewCard_header";
    private static String COMMENT = "resync_volume_cmd";

    private JLabel bufferSizeValue;
    private VolumeCommandFactory factory;

    public MirrorResyncReviewCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER, COMMENT);
        this.factory = factory;
        initGUI();
    }

    public String getBufferSize() {
        return Long.toString(factory.getBufferSize());
    }

    protected ReviewCard.LabeledComponent[] getLabeledComponents() {
        // Entries 0, 1 and 3 of the base list are kept, and entry 2 is replaced by the buffer size
        // row.
        ReviewCard.LabeledComponent[] labeledComps = super.getLabeledComponents();
        bufferSizeValue = new JLabel();
        return new ReviewCard.LabeledComponent[] {
                labeledComps[0],
                labeledComps[1],
                new ReviewCard.LabeledComponent(
                        "MirrorResyncReviewCard_buffersize_label",
                        bufferSizeValue),
                labeledComps[3]
        };
    }

    protected String getDeviceName() { return factory.getDeviceName(); }
    public String getDeviceDiskSetName() { return factory.getDiskSetName(); }

    /**
     * Returns an empty array rather than null, so no devices are handed to the base card.
     */
    protected Device[] getDevices() { return new Device[] { }; }

    protected String[] getCommands() { return factory.getResyncMirrorCommands(); }

    public void refresh() {
        // bufferSizeValue is set in getLabeledComponents; if that has not run first, this line
        // throws NullPointerException.
        super.refresh();

        bufferSizeValue.setText(getBufferSize());
    }
}
