package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.HasDeviceName;
import com.sun.admin.volmgr.client.wizards.HasDiskSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This card asks for the name of a volume, "d" and a number no volume of
 * the disk set has, and suggests the lowest such number.
 */
public class VolumeNameCard extends SimpleVWizardCard {

    private static final String TITLE = "VolumeNameCard_title";
    private static final String HELPFILE = "VolumeNameCard.html";
    private static final String HEADER = "VolumeNameCard_header";
    private static final String DEVICELABEL = "VolumeNameCard_label";

    // volume numbers run from 0 to this
    private static final long MAX_NUMBER = 8191;

    private HasDeviceName factory;
    private String deviceLabel;
    private JTextField nameField = new JTextField(8);
    private String suggested = null;
    private int[] used = new int[0];

    /**
     * @param factory holds the disk set and takes the name
     */
    public VolumeNameCard(HasDeviceName factory) {
        this(factory, TITLE, HELPFILE, HEADER, DEVICELABEL);
    }

    public VolumeNameCard(HasDeviceName factory, String title,
                          String helpFile, String header,
                          String deviceLabel) {
        super(title, helpFile, header);
        this.factory = factory;
        this.deviceLabel = deviceLabel;
        initGUI();
    }

    protected Component getMainPanel() {
        JLabel label = new JLabel();
        Util.initLabel(label, deviceLabel, nameField);

        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        row.add(label);
        row.add(nameField);

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        panel.add(row, BorderLayout.CENTER);
        return panel;
    }

    private String getDiskSetName() {
        String set = (factory instanceof HasDiskSet) ?
            ((HasDiskSet) factory).getDiskSetName() : null;
        return (set == null) ? "" : set;
    }

    /**
     * Reads the numbers in use and suggests the lowest free one, unless
     * the user typed a name of his own.
     */
    public void refresh() {
        used = Util.getApp().getServiceWrapper().getUsedVolumeNumbers(
            getDiskSetName());

        long n = 0;
        while (!isValidDeviceNumber(n) && n < MAX_NUMBER)
            n++;

        String text = nameField.getText();
        if (text.length() == 0 || text.equals(suggested)) {
            suggested = "d" + n;
            nameField.setText(suggested);
        }
    }

    /**
     * Whether a volume may have the number: in range and not in use.
     */
    protected boolean isValidDeviceNumber(long number) {
        if (number < 0 || number > MAX_NUMBER)
            return false;
        for (int i = 0; i < used.length; i++) {
            if (used[i] == number)
                return false;
        }
        return true;
    }

    /**
     * Gives the factory the name, the prefix followed by the number.
     */
    protected void setDeviceName(String newName, long deviceNum) {
        factory.setDeviceName(newName + deviceNum);
    }

    public boolean stop(boolean ok) {
        if (!ok)
            return true;

        String name = nameField.getText().trim();
        long number = -1;
        if (name.matches("d[0-9]{1,4}"))
            number = Long.parseLong(name.substring(1));

        if (number < 0 || number > MAX_NUMBER) {
            new ErrorDialog(null,
                Util.getResourceString("volume_name_invalid", name));
            return false;
        }
        if (!isValidDeviceNumber(number)) {
            new ErrorDialog(null,
                Util.getResourceString("volume_name_in_use", name));
            return false;
        }
        setDeviceName("d", number);
        return true;
    }
}
