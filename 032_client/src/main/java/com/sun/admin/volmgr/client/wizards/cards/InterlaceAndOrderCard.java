/*
 * Shows the volume's chosen components in a reorderable table, with an interlace-size panel
 * beneath it. refresh loads both the rows and the interlace from the factory. The move up and move
 * down buttons let the user rearrange the rows. stop, when saving, validates the interlace and
 * then writes the interlace and the rows, in their current table order, back to the factory.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.DeviceTable;
import com.sun.admin.volmgr.client.DeviceTableModel;
import com.sun.admin.volmgr.client.InterlacePanel;
import com.sun.admin.volmgr.client.ttk.table.TableRowUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InterlaceAndOrderCard extends SimpleVWizardCard {
    /**
     * Fixed pixel height for the table's scroll pane; the pane keeps its preferred width.
     */
    private static final int SCROLLPANEHEIGHT = 250;
    private static String TITLE = "add_wiz_interlace_order_title";
    private static final String HELPFILE = "InterlaceAndOrderCard.html";
    private static String HEADER = "add_wiz_interlace_order_header";

    private VolumeCommandFactory factory;
    private InterlacePanel panel;
    private DeviceTable table;
    private DeviceTableModel model;

    public InterlaceAndOrderCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER);
        this.factory = factory;
        initGUI();
    }

    protected Component getMainPanel() {
        // The model starts empty; rows arrive only through refresh.
        model = new DeviceTableModel(new Device[] { });
        table = new DeviceTable(model);
        JScrollPane sp = new JScrollPane(table);
        Dimension old = sp.getPreferredSize();
        sp.setPreferredSize(new Dimension(old.width, SCROLLPANEHEIGHT));
        JPanel panepanel = new JPanel(new BorderLayout());
        // Matching backgrounds make the empty area under the last row look like part of the table.
        panepanel.setBackground(table.getBackground());
        panepanel.add(sp);

        // make the part of the scroll pane that is blank
        // look like it is a column header.
        JPanel colheader = new JPanel();
        colheader.setOpaque(true);
        sp.setCorner(JScrollPane.UPPER_LEFT_CORNER, colheader);
        // The viewport takes the table background too, so space not covered by rows blends in with
        // the table.
        sp.getViewport().setBackground(table.getBackground());

        //
        // table buttons
        //
        JButton btn_move_down = TableRowUtil.createMoveDownButton(table,
            model, true, true);
        // Both move buttons are bound to the same table and model, so reordering changes the row
        // order that stop later reads from the model.
        Util.initButton(btn_move_down, "button_move_down");

        JButton btn_move_up = TableRowUtil.createMoveUpButton(table,
            model, true, true);
        Util.initButton(btn_move_up, "button_move_up");

        JPanel tablebuttonpanel = new JPanel(new GridLayout(1, 2));
        tablebuttonpanel.add(btn_move_up);
        tablebuttonpanel.add(btn_move_down);

        panel = new InterlacePanel();

        JPanel workingpanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 0;
        // REMAINDER makes each child added after this sit on its own row, stacked top to bottom.
        c.gridwidth = GridBagConstraints.REMAINDER;
        workingpanel.add(super.getMainPanel(), c);

        // Only the table panel gets vertical weight, so it alone grows when the card is taller
        // than needed.
        c.weighty = 1;
        c.insets.top = 15;
        workingpanel.add(panepanel, c);

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.insets.top = 0;
        // The move buttons sit under the table at its right edge and are not stretched.
        c.anchor = GridBagConstraints.EAST;
        workingpanel.add(tablebuttonpanel, c);

        c.insets.top = 15;
        c.anchor = GridBagConstraints.WEST;
        workingpanel.add(panel, c);

        return workingpanel;
    }

    public void refresh() {
        Device[] devices = factory.getComponents();
        // Rows are cleared before new ones are added, so visiting the card again shows the
        // factory's list once instead of appending a second copy.
        model.removeAllRows();
        model.addRows(devices);

        panel.setInterlaceInBlocks(factory.getInterlaceInBlocks());
    }

    public boolean stop(boolean saveData) {
        // Without saving, the card is left with no validation and no factory update.
        if (!saveData) return true;

        if (!panel.isValidInterlace()) {
            // The bounds shown are 16 and 204800, passed through getSizeInGreatestUnits and
            // getUnitText for display.
            Util.DeviceSize mins = Util.getSizeInGreatestUnits(16, 1001);
            Util.DeviceSize maxs = Util.getSizeInGreatestUnits(204800, 1001);
            String msg = Util.getResourceString("invalid_interlace_value",
                    new Object[] {
                            Util.getUnitText(mins.size, mins.units),
                            Util.getUnitText(maxs.size, maxs.units)
                    });
            new ErrorDialog(null, msg);
            // Returning false reports that the card's values were not accepted, and the factory is
            // left untouched.
            return false;
        }

        factory.setInterlaceInBlocks(panel.getInterlaceInBlocks());
        // getAllRows gives Object[], so the rows are copied into a Device[] in table order; a row
        // that is not a Device would make arraycopy throw ArrayStoreException.
        Object[] comps = model.getAllRows();
        Device[] devices = new Device[comps.length];
        System.arraycopy(comps, 0, devices, 0, comps.length);
        factory.setComponents(devices);
        return true;
    }
}
