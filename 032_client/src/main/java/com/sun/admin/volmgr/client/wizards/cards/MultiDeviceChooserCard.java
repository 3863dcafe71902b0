package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.DeviceTableSelectorManager;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This card lets the user choose devices out of those available: the
 * chosen ones move to a second table. At least the minimum number of
 * devices (one, unless set otherwise) must be chosen to move on.
 *
 * Derivative classes must implement <code>getDevices</code> and
 * <code>setDevices</code> methods.
 */
public abstract class MultiDeviceChooserCard extends SimpleVWizardCard {

    private DeviceTableSelectorManager manager;
    private int minimumSelection = 1;

    public MultiDeviceChooserCard(String title, String helpFile,
                                  String header) {
        super(title, helpFile, header);
    }

    public MultiDeviceChooserCard(String title, String helpFile,
                                  String header, int minSelections) {
        this(title, helpFile, header);
        setMinimumSelection(minSelections);
    }

    public void setMinimumSelection(int min) {
        minimumSelection = min;
    }

    /**
     * The manager of the two tables.
     */
    protected DeviceTableSelectorManager createManager() {
        return new DeviceTableSelectorManager(null, null);
    }

    protected Component getMainPanel() {
        manager = createManager();

        JPanel panel = new JPanel(new BorderLayout(15, 15));
        panel.add(super.getMainPanel(), BorderLayout.NORTH);
        panel.add(manager.getTableSelector(), BorderLayout.CENTER);
        return panel;
    }

    /**
     * The devices the user may choose from.
     */
    protected abstract Device[] getDevices();

    /**
     * Takes the devices chosen.
     *
     * @return false to stay on the card
     */
    protected abstract boolean setDevices(Device[] devices);

    /**
     * Offers the devices available now; those chosen before stay chosen
     * while they are still available.
     */
    public void refresh() {
        Device[] available = getDevices();
        if (available == null)
            available = new Device[0];

        List all = Arrays.asList(available);
        Device[] chosen = manager.getOutItems();
        Vector in = new Vector(all);
        Vector out = new Vector();
        for (int i = 0; i < chosen.length; i++) {
            if (all.contains(chosen[i])) {
                out.add(chosen[i]);
                in.remove(chosen[i]);
            }
        }
        manager.setInItems((Device[]) in.toArray(new Device[in.size()]));
        manager.setOutItems((Device[]) out.toArray(new Device[out.size()]));
    }

    public boolean stop(boolean ok) {
        if (!ok)
            return true;

        Device[] chosen = manager.getOutItems();
        if (chosen.length < minimumSelection) {
            new ErrorDialog(null, Util.getResourceString(
                "too_few_devices_selected", new Integer(minimumSelection)));
            return false;
        }
        return setDevices(chosen);
    }
}
