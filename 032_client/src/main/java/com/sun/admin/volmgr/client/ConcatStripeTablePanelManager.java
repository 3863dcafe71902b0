package com.sun.admin.volmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.ttk.table.TableRowUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Table of the slices of a new concatenation, in their order, where runs
 * of neighbouring slices can be grouped into stripes (each with its own
 * interlace) and ungrouped again. A stripe is a device of its own with an
 * "interlace" (in blocks); which stripe a slice is in is kept for the
 * command factory to read.
 */
public class ConcatStripeTablePanelManager {

    private static final int SCROLLPANEHEIGHT = 200;

    // the stripe each slice is grouped into, by slice
    private static Hashtable stripes = new Hashtable();

    private DeviceTableModel model;
    private DeviceTable table;
    private InterlacePanel interlace = new InterlacePanel();
    private JPanel panel;
    private int stripeCount = 0;

    /**
     * The stripe a slice is grouped into, or null.
     */
    public static Device getStripeFromSlice(Device slice) {
        return (Device) stripes.get(slice);
    }

    public ConcatStripeTablePanelManager() {
        // a new concatenation starts with no stripes
        stripes.clear();
        model = new DeviceTableModel(new Device[0],
            new String[] { "name", "size", "stripe" });
        table = new DeviceTable(model);

        JScrollPane pane = new JScrollPane(table);
        Dimension size = pane.getPreferredSize();
        pane.setPreferredSize(new Dimension(size.width, SCROLLPANEHEIGHT));
        pane.getViewport().setBackground(table.getBackground());

        JButton group = new JButton();
        Util.initButton(group, "ConcatStripeTablePanelManager_group");
        group.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                group();
            }
        });
        JButton ungroup = new JButton();
        Util.initButton(ungroup, "ConcatStripeTablePanelManager_ungroup");
        ungroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ungroup();
            }
        });
        JButton up = TableRowUtil.createMoveUpButton(table, model, true, true);
        Util.initButton(up, "button_move_up");
        JButton down =
            TableRowUtil.createMoveDownButton(table, model, true, true);
        Util.initButton(down, "button_move_down");

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(group);
        buttons.add(ungroup);
        buttons.add(up);
        buttons.add(down);

        JPanel south = new JPanel(new BorderLayout());
        south.add(buttons, BorderLayout.NORTH);
        south.add(interlace, BorderLayout.WEST);
        interlace.setInterlaceInBlocks(32);

        panel = new JPanel(new BorderLayout(0, 5));
        panel.add(pane, BorderLayout.CENTER);
        panel.add(south, BorderLayout.SOUTH);
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * Shows the slices; a slice keeps the stripe it was grouped into.
     */
    public void setDevices(Device[] devices) {
        model.removeAllRows();
        for (int i = 0; devices != null && i < devices.length; i++)
            label(devices[i]);
        model.addRows(devices);
    }

    /**
     * The slices, in the order shown.
     */
    public Device[] getDevices() {
        Object[] rows = model.getAllRows();
        Device[] devices = new Device[rows.length];
        System.arraycopy(rows, 0, devices, 0, rows.length);
        return devices;
    }

    /**
     * Groups the selected neighbouring slices into a new stripe.
     */
    private void group() {
        int[] rows = table.getSelectedRows();
        if (rows.length < 2 || rows[rows.length - 1] - rows[0] !=
            rows.length - 1) {
            new ErrorDialog(null, Util.getResourceString(
                "ConcatStripeTablePanelManager_select_error"));
            return;
        }
        if (!interlace.isValidInterlace()) {
            Util.DeviceSize mins = Util.getSizeInGreatestUnits(16, 1001);
            Util.DeviceSize maxs = Util.getSizeInGreatestUnits(204800, 1001);
            new ErrorDialog(null, Util.getResourceString(
                "invalid_interlace_value", new Object[] {
                    Util.getUnitText(mins.size, mins.units),
                    Util.getUnitText(maxs.size, maxs.units) }));
            return;
        }

        Device stripe = new Device();
        stripe.setProperty("type", "Stripe");
        stripe.setProperty("name", Util.getResourceString(
            "ConcatStripeTablePanelManager_stripe", new Object[] {
                new Integer(++stripeCount),
                Util.getReadableSizeWithUnits(
                    interlace.getInterlaceInBlocks() * 512) }));
        stripe.setProperty("interlace",
            new Long(interlace.getInterlaceInBlocks()));
        for (int i = 0; i < rows.length; i++)
            stripes.put(model.getRow(rows[i]), stripe);
        setDevices(getDevices());
    }

    /**
     * Takes the selected slices out of their stripes.
     */
    private void ungroup() {
        int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            stripes.remove(model.getRow(rows[i]));
        setDevices(getDevices());
    }

    // shows the stripe a slice is in, in the table's stripe column
    private static void label(Device slice) {
        Device stripe = getStripeFromSlice(slice);
        slice.setProperty("stripe",
            (stripe == null) ? null : stripe.getProperty("name"));
    }
}
