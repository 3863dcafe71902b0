package com.sun.admin.volmgr.client;

import com.sun.admin.volmgr.client.ttk.RowLayout;
import com.sun.admin.volmgr.client.util.Util;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JPanel;

/**
 * Field and units (blocks, KB, MB) for the interlace of a stripe or RAID
 * volume. A valid interlace is 16 blocks (8 KB) to 204800 blocks (100 MB).
 */
public class InterlacePanel extends JPanel {

    private static final long MIN_BLOCKS = 16;
    private static final long MAX_BLOCKS = 204800;

    // blocks per unit of the units combo's entries
    private static final long[] UNIT_BLOCKS = { 1, 2, 2048 };

    private JTextField valueField = new JTextField(6);
    private JComboBox unitsCombo = new JComboBox(new String[] {
        Util.getResourceString("blocks"),
        Util.getResourceString("kilobytes"),
        Util.getResourceString("megabytes")
    });

    public InterlacePanel() {
        setLayout(new RowLayout(RowLayout.LEFT));

        JLabel label = new JLabel();
        Util.initLabel(label, "InterlacePanel_label", valueField);
        add(label, RowLayout.VCENTER);
        add(valueField, RowLayout.VCENTER);
        add(unitsCombo, RowLayout.VCENTER);
    }

    /**
     * Shows the interlace in the greatest unit that holds it exactly.
     */
    public void setInterlaceInBlocks(long blocks) {
        Util.DeviceSize size = Util.getSizeInGreatestUnits(blocks, 1001, 1003);

        valueField.setText(Long.toString(size.size));
        unitsCombo.setSelectedIndex(size.units - 1001);
    }

    /**
     * The interlace shown, in blocks; -1 if the field holds no number.
     */
    public long getInterlaceInBlocks() {
        try {
            long value = Long.parseLong(valueField.getText().trim());
            return value * UNIT_BLOCKS[unitsCombo.getSelectedIndex()];
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public boolean isValidInterlace() {
        long blocks = getInterlaceInBlocks();
        return blocks >= MIN_BLOCKS && blocks <= MAX_BLOCKS;
    }
}
