/*
 * Review step shown before mirror parameters are changed. It lists the device, its disk set, the
 * read and write options and the pass number, and takes its commands from the factory's list of
 * mirror-parameter change commands. The option numbers are turned into display text through the
 * same Util helpers that fill the parameter card's combo boxes.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

import javax.swing.JLabel;

public class MirrorParamReviewCard extends ReviewCard {
    private static String TITLE = "mirror_params_review_title";
    private static final String HELPFILE = "MirrorParamReviewCard.html";
    private static String HEADER = "mirror_params_review_header";
    private static String COMMENT = "mirror_params_cmd";

    private JLabel readValue;
    private JLabel writeValue;
    private JLabel passNumValue;
    private VolumeCommandFactory factory;

    public MirrorParamReviewCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER, COMMENT);
        this.factory = factory;
        initGUI();
    }

    public String getDeviceReadOption() {
        return Util.getDisplayableReadOption(factory.getReadOption());
    }

    public String getDeviceWriteOption() {
        return Util.getDisplayableWriteOption(factory.getWriteOption());
    }

    public String getDevicePassNumber() {
        return Integer.toString(factory.getPassNumber());
    }

    protected String getDeviceName() {
        return factory.getDeviceName();
    }

    protected String getDeviceDiskSetName() {
        return factory.getDiskSetName();
    }

    protected String[] getCommands() {
        return factory.getChangeMirrorParamsCommands();
    }

    protected ReviewCard.LabeledComponent[] getLabeledComponents() {
        // The base list needs at least four entries: entries 0, 1 and 3 are kept, entry 2 is
        // dropped, and the three parameter rows go between entry 1 and the old entry 3.
        ReviewCard.LabeledComponent[] baseComps = super.getLabeledComponents();
        // The value labels are created only here, so refresh depends on this having run first;
        // before that they are null.
        readValue = new JLabel();
        writeValue = new JLabel();
        passNumValue = new JLabel();
        return new ReviewCard.LabeledComponent[] {
                baseComps[0],
                baseComps[1],
                new ReviewCard.LabeledComponent("mirror_params_review_readopt_label",
                        readValue),
                new ReviewCard.LabeledComponent("mirror_params_review_writeopt_label",
                        writeValue),
                new ReviewCard.LabeledComponent("mirror_params_review_passnum_label",
                        passNumValue),
                baseComps[3]
        };
    }

    public void refresh() {
        // The base refresh runs first, then the three parameter labels are filled from the
        // factory's current values.
        super.refresh();
        readValue.setText(getDeviceReadOption());
        writeValue.setText(getDeviceWriteOption());
        passNumValue.setText(getDevicePassNumber());
    }
}
