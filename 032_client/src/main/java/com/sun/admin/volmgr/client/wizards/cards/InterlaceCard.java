/*
 * Holds only an interlace-size panel under the card header. refresh shows the factory's current
 * interlace. stop, when saving, rejects an invalid value with an error dialog and otherwise stores
 * the value back in the factory.
 */
package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.InterlacePanel;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class InterlaceCard extends SimpleVWizardCard {
    private static String TITLE = "add_wiz_interlace_title";
    private static final String HELPFILE = "InterlaceCard.html";
    private static String HEADER = "add_wiz_interlace_header";

    private VolumeCommandFactory factory;
    private InterlacePanel panel;

    public InterlaceCard(VolumeCommandFactory factory) {
        super(TITLE, HELPFILE, HEADER);
        this.factory = factory;
        initGUI();
    }

    protected Component getMainPanel() {
        // This local panel is only the container; the field of the same name is set to the
        // InterlacePanel below, and that panel is what refresh and stop use.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);

        JPanel config = new InterlacePanel();
        this.panel = (InterlacePanel) config;
        panel.add((InterlacePanel)config, BorderLayout.CENTER);

        return panel;
    }

    public void refresh() {
        panel.setInterlaceInBlocks(factory.getInterlaceInBlocks());
    }

    public boolean stop(boolean saveData) {
        if (!saveData) { return true; }

        // The range shown is 16 to 204800, formatted through getSizeInGreatestUnits and
        // getUnitText; returning false leaves the factory's interlace unchanged.
        if (!panel.isValidInterlace()) {
            Util.DeviceSize mins = Util.getSizeInGreatestUnits(16, 1001);
            Util.DeviceSize maxs = Util.getSizeInGreatestUnits(204800, 1001);
            String msg = Util.getResourceString("invalid_interlace_value",
                    new Object[] {
                            Util.getUnitText(mins.size, mins.units),
                            Util.getUnitText(maxs.size, maxs.units)
                    });
            new ErrorDialog(null, msg);
            return false;
        }
        factory.setInterlaceInBlocks(panel.getInterlaceInBlocks());
        return true;
    }
}
