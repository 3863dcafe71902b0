/*
 * Filter panel for the volumes view, with a name pattern, a type choice and a disk set pattern.
 * setFilterEnabled turns these into DeviceFilter objects, hands them to the content, then asks it
 * to show the filter status and refresh. applyFilter returns null, so nothing is filtered here.
 * The console supplies an option pane that the panel adds itself to, and clearFilter puts all
 * three fields back to their starting values.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.DeviceFilter;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VFilter;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The filter of the volumes view: volumes whose name matches a pattern
 * ('*' any characters), of one type, in disk sets whose name matches a
 * pattern. The server applies it when it lists the volumes.
 */
public class VolumeFilterControl extends JPanel implements VFilter {

    /**
     * Entry i of this array matches combo index i. Entry 0 is null and stands for "all types".
     * Each other entry is both the resource key for the combo text and the type value sent in the
     * filter, so the order must match the combo.
     */
    private static final String[] TYPES = {
        null, "Concat", "Stripe", "Mirror", "Raid", "Trans", "SoftPartition"
    };

    private VolumesContent content;
    private JTextField nameField = new JTextField("*", 15);
    private JComboBox typeCombo = new JComboBox();
    private JTextField diskSetField = new JTextField("*", 15);
    private boolean enabled = false;
    private boolean findMode = false;

    public VolumeFilterControl(VolumesContent content) {
        this.content = content;

        typeCombo.addItem(Util.getResourceString("filter_all_types"));
        // The loop starts at 1 because entry 0 has its own "filter_all_types" text.
        for (int i = 1; i < TYPES.length; i++)
            typeCombo.addItem(Util.getResourceString(TYPES[i]));

        setLayout(new GridBagLayout());
        addRow("filter_name_label", nameField);
        addRow("filter_type_label", typeCombo);
        addRow("filter_diskset_label", diskSetField);
    }

    /**
     * Each row puts a right-aligned label with a 10 pixel gap before its field, and the field ends
     * the row. Both get 8 pixels below.
     */
    private void addRow(String key, java.awt.Component field) {
        GridBagConstraints c = new GridBagConstraints();
        JLabel label = new JLabel();
        Util.initLabel(label, key, field);
        c.anchor = GridBagConstraints.EAST;
        c.insets.right = 10;
        c.insets.bottom = 8;
        add(label, c);
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The constraints object is reused after the label is added, because GridBagLayout keeps
        // its own copy. The right inset is reset so the field gets no gap.
        c.insets.right = 0;
        add(field, c);
    }

    public void setOptionPane(VOptionPane pane) {
        pane.getContentPane().add(this);
    }

    public void setProperties(VConsoleProperties properties) {}

    public void addConsoleActionListener(VConsoleActionListener listener) {}

    /**
     * The server filters the volumes, so all the view shows pass.
     */
    public Vector applyFilter(VScopeNode node) {
        return null;
    }

    public void clearFilter() {
        nameField.setText("*");
        typeCombo.setSelectedIndex(0);
        diskSetField.setText("*");
    }

    /**
     * Applies the filter (true) or removes it (false), and lists the
     * volumes anew.
     */
    public void setFilterEnabled(boolean enabled) {
        // The flag is stored first, so getFilterEnabled reports the state just asked for.
        this.enabled = enabled;

        Vector filters = new Vector();
        // When disabled, no filters are built and an empty array is passed, which replaces any
        // earlier filters.
        if (enabled) {
            String name = nameField.getText().trim();
            // A blank name or a lone "*" adds no name filter. For example, "d*" adds one and "*"
            // adds none.
            if (name.length() > 0 && !name.equals("*"))
                filters.add(new DeviceFilter("name", name));
            // Index 0 adds no type filter, while index 3 sends "Mirror".
            if (typeCombo.getSelectedIndex() > 0)
                filters.add(new DeviceFilter("type",
                    TYPES[typeCombo.getSelectedIndex()]));
            String set = diskSetField.getText().trim();
            // The disk set pattern follows the same blank or "*" rule under the
            // DeviceFilter.DISKSET key.
            if (set.length() > 0 && !set.equals("*"))
                filters.add(new DeviceFilter(DeviceFilter.DISKSET, set));
        }
        // The new filters are handed to the content before showFilteredStatus and refresh(true)
        // are called.
        content.setDeviceFilters((DeviceFilter[])
            filters.toArray(new DeviceFilter[filters.size()]));
        content.showFilteredStatus();
        content.refresh(true);
    }

    public boolean getFilterEnabled() {
        return enabled;
    }

    /**
     * The mode is only stored here and read back by getFindMode.
     */
    public void setFindMode(boolean find) {
        findMode = find;
    }

    public boolean getFindMode() {
        return findMode;
    }

    public void setFilterAction(Action action) {}
}
