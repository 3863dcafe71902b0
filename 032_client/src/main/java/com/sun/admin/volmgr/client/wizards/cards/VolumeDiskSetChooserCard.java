/*
 * Fills a combo box with the disk sets the service wrapper reports each time the card is
 * refreshed, preselecting the factory's current set, and on stop writes the chosen set's name back
 * to the factory. The names vector runs parallel to the combo's items, so the label shown can
 * differ from the name stored. Until refresh has run, the combo is empty and stop leaves the
 * factory unchanged.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.HasDiskSet;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This card lets the user choose the disk set the new volume goes in: the
 * local set or a named one.
 */
public class VolumeDiskSetChooserCard extends SimpleVWizardCard {

    private static final String TITLE = "VolumeDiskSetChooserCard_title";
    private static final String HELPFILE = "VolumeDiskSetChooserCard.html";
    private static final String HEADER = "VolumeDiskSetChooserCard_header";

    private HasDiskSet factory;
    private JComboBox combo = new JComboBox();
    // the set names, in the order of the combo
    private Vector names = new Vector();

    public VolumeDiskSetChooserCard(HasDiskSet factory) {
        super(TITLE, HELPFILE, HEADER);
        this.factory = factory;
        initGUI();
    }

    protected Component getMainPanel() {
        JLabel label = new JLabel();
        Util.initLabel(label, "VolumeDiskSetChooserCard_label", combo);

        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
        row.add(label);
        row.add(combo);

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        panel.add(row, BorderLayout.CENTER);
        return panel;
    }

    public void refresh() {
        // A null set name is compared as an empty name, so it matches an entry whose full name is
        // empty.
        String current = factory.getDiskSetName();
        if (current == null)
            current = "";

        Vector sets = Util.getApp().getServiceWrapper().getDevices("Diskset");
        // Both lists are cleared and refilled together so that a combo index is always also an
        // index into names.
        names.removeAllElements();
        combo.removeAllItems();
        for (int i = 0; i < sets.size(); i++) {
            String name = Util.getDeviceFullName((Device) sets.get(i));
            names.add(name);
            // An empty name is shown as the local_diskset resource string, but names keeps the
            // empty string for stop to return.
            combo.addItem(name.length() == 0 ?
                Util.getResourceString("local_diskset") : name);
        }
        // indexOf gives -1 for a set no longer listed, and max turns that into 0. For example,
        // names ["", "blue"] with current "red" selects index 0. The emptiness check is needed
        // because setSelectedIndex(0) on an empty combo throws IllegalArgumentException.
        if (!names.isEmpty())
            combo.setSelectedIndex(Math.max(0, names.indexOf(current)));
    }

    public boolean stop(boolean ok) {
        // Stores the name from names, not the displayed label. Nothing is stored on cancel or when
        // no item is selected, and the card never refuses to close.
        if (ok && combo.getSelectedIndex() >= 0)
            factory.setDiskSetName(
                (String) names.get(combo.getSelectedIndex()));
        return true;
    }
}
