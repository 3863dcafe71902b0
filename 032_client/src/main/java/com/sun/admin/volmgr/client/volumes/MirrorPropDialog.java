/*
 * Builds a mirror's property dialog with rows for its general values and its read, write and pass
 * settings, a button that opens a parameter wizard, and a submirror sheet. The button is enabled
 * only if the service wrapper reports write authority. The wizard runs on a new thread inside its
 * own frame, made modal over the dialog's frame. It has a parameter card followed by a review
 * card, and both cards share one VolumeCommandFactory filled with the mirror's current values.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.SimpleVWizard;
import com.sun.admin.volmgr.client.wizards.cards.MirrorParamCard;
import com.sun.admin.volmgr.client.wizards.cards.MirrorParamReviewCard;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The properties of a mirror: its general values and parameters, which a
 * wizard changes, and its submirrors, which can be attached, detached,
 * taken offline and brought online.
 */
public class MirrorPropDialog extends DevicePropDialog {

    public MirrorPropDialog(final Device device) {
        super(device, "mirror_props_title");

        addVolumeRows();
        addRow("prop_read_option",
            Util.getDisplayableReadOption(option(device, "read option")));
        addRow("prop_write_option",
            Util.getDisplayableWriteOption(option(device, "write option")));
        addRow("prop_pass_number",
            Integer.toString(option(device, "pass number")));

        JButton change = new JButton();
        Util.initButton(change, "mirror_params_change");
        // Authority is checked once, when the dialog is built; a later change does not affect the
        // button.
        change.setEnabled(
            Util.getApp().getServiceWrapper().hasVolMgrWriteAuth());
        change.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeParams();
            }
        });
        addRow("prop_params", change);

        addSheet(new MirrorDeviceTablePropertySheet(device));
    }

    /**
     * A missing property reads as 0 rather than failing. A mirror without "pass number" shows "0"
     * and passes 0 to the wizard.
     */
    private static int option(Device device, String property) {
        Integer value = (Integer) device.getProperty(property);
        return (value == null) ? 0 : value.intValue();
    }

    /**
     * Opens the wizard that changes the mirror's parameters.
     */
    private void changeParams() {
        // The wizard is built on a new thread, so the button's handler returns at once.
        new Thread() {
            public void run() {
                // The factory starts with the device's name, disk set and current options, and the
                // same instance goes to both cards.
                VolumeCommandFactory factory = new VolumeCommandFactory();
                factory.setDeviceName(Util.getDeviceBaseName(device));
                factory.setDiskSetName(Util.getDiskSetName(device));
                factory.setReadOption(option(device, "read option"));
                factory.setWriteOption(option(device, "write option"));
                factory.setPassNumber(option(device, "pass number"));

                VFrame frame = new VFrame();
                // The frame blocked is the one this dialog sits in, or the console window if the
                // dialog is in no frame.
                Util.makeModal(GUIUtil.getParentJFrame(MirrorPropDialog.this),
                    frame, false);
                SimpleVWizard wizard =
                    new SimpleVWizard("mirror_params_wiz_title");
                // addCard returns the card's name, which setFirst uses so the wizard opens on the
                // parameter card.
                String first = wizard.addCard(new MirrorParamCard(factory));
                wizard.addCard(new MirrorParamReviewCard(factory));
                wizard.setFirst(first);
                wizard.init();
                wizard.setContainer(frame);
                // The frame is shown centred over the console window before the wizard is started.
                frame.showCenter(GUIUtil.getAppFrame());
                wizard.start();
            }
        }.start();
    }
}
