package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The last card of a wizard: what will be done (the device's name, its
 * disk set, the devices it takes) and the commands that will do it, which
 * execute runs when the user finishes the wizard.
 */
public class ReviewCard extends SimpleVWizardCard {

    /**
     * A value shown on the card, after its label.
     */
    public static class LabeledComponent {
        String key;
        JComponent component;

        /**
         * @param key resource key of the label
         */
        public LabeledComponent(String key, JComponent component) {
            this.key = key;
            this.component = component;
        }
    }

    private String comment;
    private JLabel nameValue;
    private JLabel diskSetValue;
    private JTextArea devicesValue;
    private JTextArea commandsValue;

    /**
     * @param comment resource key of the commands' description in the
     * command log, with {0} for the device's name
     */
    public ReviewCard(String title, String helpFile, String header,
                      String comment) {
        super(title, helpFile, header);
        this.comment = comment;
    }

    /**
     * The values the card shows: the name, the disk set, the devices and
     * the commands, in this order.
     */
    protected LabeledComponent[] getLabeledComponents() {
        nameValue = new JLabel();
        diskSetValue = new JLabel();
        devicesValue = new JTextArea(3, 30);
        devicesValue.setEditable(false);
        commandsValue = new JTextArea(4, 40);
        commandsValue.setEditable(false);

        return new LabeledComponent[] {
            new LabeledComponent("review_name_label", nameValue),
            new LabeledComponent("review_diskset_label", diskSetValue),
            new LabeledComponent("review_devices_label",
                new JScrollPane(devicesValue)),
            new LabeledComponent("review_commands_label",
                new JScrollPane(commandsValue))
        };
    }

    protected Component getMainPanel() {
        LabeledComponent[] comps = getLabeledComponents();
        JPanel working = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets.bottom = 10;

        for (int i = 0; i < comps.length; i++) {
            JLabel label = new JLabel();
            Util.initLabel(label, comps[i].key, comps[i].component);
            c.anchor = GridBagConstraints.NORTHEAST;
            c.gridwidth = 1;
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            c.insets.right = 15;
            working.add(label, c);
            c.anchor = GridBagConstraints.NORTHWEST;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            c.insets.right = 0;
            working.add(comps[i].component, c);
        }

        JPanel top = new JPanel(new BorderLayout());
        top.add(working, BorderLayout.NORTH);

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        panel.add(top, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Name of the device made or changed.
     */
    protected String getDeviceName() {
        return null;
    }

    /**
     * Name of its disk set, "" or null for the local set.
     */
    protected String getDeviceDiskSetName() {
        return null;
    }

    /**
     * The devices it takes.
     */
    protected Device[] getDevices() {
        return new Device[0];
    }

    /**
     * The commands that do it.
     */
    protected String[] getCommands() {
        return new String[0];
    }

    public void start() {
        super.start();
        // the last card: no further card, only Finish
        setProperty("vwp.canmoveforward", "vwp.false");
        setProperty("vwp.finishstate", "vwp.true");
    }

    public void refresh() {
        String name = getDeviceName();
        nameValue.setText(name == null ? "" : name);

        String set = getDeviceDiskSetName();
        diskSetValue.setText((set == null || set.length() == 0) ?
            Util.getResourceString("diskset_none") : set);

        Device[] devices = getDevices();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; devices != null && i < devices.length; i++) {
            if (devices[i] == null)
                continue;
            if (buf.length() > 0)
                buf.append('\n');
            buf.append(Util.getDeviceFullName(devices[i]));
        }
        devicesValue.setText(buf.toString());

        String[] commands = getCommands();
        buf = new StringBuffer();
        for (int i = 0; i < commands.length; i++) {
            if (i > 0)
                buf.append('\n');
            buf.append(commands[i]);
        }
        commandsValue.setText(buf.toString());
    }

    /**
     * Runs the commands and logs them.
     *
     * @return whether all of them ran
     */
    public boolean execute() {
        String[] commands = getCommands();

        return Util.executeCommands(commands,
            Util.getResourceString(comment, getDeviceName()));
    }
}
