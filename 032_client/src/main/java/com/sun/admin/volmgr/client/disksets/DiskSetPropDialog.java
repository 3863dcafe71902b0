/*
 * Shows a disk set's name, set number and owner, then two sheets: its drives, taken from
 * Util.getComponentsOf, and its hosts, reached through HostInDiskGroup. For a set that is not the
 * local one, and only when the service reports volume manager write authority, two buttons are
 * added. Each button asks the user for input and fills a DiskSetCommandFactory named after the
 * set. The resulting commands then run through Util.executeCommands under a title that names the
 * set.
 */
package com.sun.admin.volmgr.client.disksets;

import com.sun.admin.volmgr.client.DevicePropDialog;
import com.sun.admin.volmgr.client.DeviceTableSelectorManager;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.DiskSetCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The properties of a disk set: its number and owner, its drives and its
 * hosts. Drives and hosts can be added to a named set.
 */
public class DiskSetPropDialog extends DevicePropDialog {

    public DiskSetPropDialog(final Device device) {
        super(device, "diskset_props_title");

        addRow("prop_name", Util.getDisplayableDiskSetName(device));
        addPropertyRow("prop_setnumber", "setnumber");
        Device owner = Util.getDiskSetOwner(device);
        // A set with no owner shows the translated "prop_none" text instead of a host name.
        addRow("prop_owner", (owner == null) ? Util.getResourceString(
            "prop_none") : Util.getDeviceFullName(owner));

        // Both conditions must hold for the change row to exist; otherwise the dialog offers no
        // way to alter the set.
        if (!Util.isLocalDiskSet(device) &&
            Util.getApp().getServiceWrapper().hasVolMgrWriteAuth()) {
            JButton drives = new JButton();
            Util.initButton(drives, "diskset_add_drives");
            drives.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addDrives();
                }
            });
            JButton host = new JButton();
            Util.initButton(host, "diskset_add_host");
            host.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addHost();
                }
            });
            // Zero gaps in a left-aligned flow keep the two buttons side by side inside the single
            // value cell of the row.
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            buttons.add(drives);
            buttons.add(host);
            addRow("prop_change", buttons);
        }

        addSheet(new DeviceSheet("drives_props_tab", "DiskSetPropDialog.html") {
            protected Device[] getDevices() {
                return Util.getComponentsOf(device);
            }
        });
        // Hosts are the antecedents of the set through HostInDiskGroup, the same association
        // HostPropDialog follows as dependents when starting from a host.
        addSheet(new DeviceSheet("hosts_props_tab", "DiskSetPropDialog.html") {
            protected Device[] getDevices() {
                Vector v = Util.getApp().getServiceWrapper().getAntecedents(
                    device, "HostInDiskGroup");
                return (Device[]) v.toArray(new Device[v.size()]);
            }
        });
    }

    /**
     * A fresh factory is built on each call, so disks or hosts chosen for an earlier action never
     * carry over. It is named with the full name of the dialog's device.
     */
    private DiskSetCommandFactory getFactory() {
        DiskSetCommandFactory factory = new DiskSetCommandFactory();
        factory.setDeviceName(Util.getDeviceFullName(device));
        return factory;
    }

    /**
     * Lets the user choose drives in no set and adds them to the set.
     */
    private void addDrives() {
        // The candidates are the devices the service reports as available for use as "Diskset".
        DeviceTableSelectorManager manager = new DeviceTableSelectorManager(
            Util.getApp().getServiceWrapper().getDevicesAvailableForUseAs(
                "Diskset", null), null);

        // Nothing is run if the dialog is cancelled or closed, or if OK is pressed with no drive
        // moved into the lower table.
        if (JOptionPane.showConfirmDialog(GUIUtil.getParentJFrame(this),
                manager.getTableSelector(),
                Util.getResourceString("diskset_add_drives_title"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) !=
            JOptionPane.OK_OPTION || manager.getOutItems().length == 0)
            return;

        DiskSetCommandFactory factory = getFactory();
        factory.setDisks(manager.getOutItems());
        Util.executeCommands(factory.getAddDiskSetDisksCommands(),
            Util.getResourceString("diskset_add_drives_cmd",
                factory.getDeviceName()));
    }

    /**
     * Asks for the name of a host and adds it to the set.
     */
    private void addHost() {
        String host = JOptionPane.showInputDialog(
            GUIUtil.getParentJFrame(this),
            Util.getResourceString("diskset_add_host_prompt"),
            Util.getResourceString("diskset_add_host_title"),
            JOptionPane.QUESTION_MESSAGE);
        // Cancel returns null and blank input is ignored. Otherwise the trimmed name is the only
        // host passed: for example "  hostb " becomes "hostb".
        if (host == null || host.trim().length() == 0)
            return;

        DiskSetCommandFactory factory = getFactory();
        factory.setHosts(new String[] { host.trim() });
        Util.executeCommands(factory.getAddDiskSetHostsCommands(),
            Util.getResourceString("diskset_add_host_cmd",
                factory.getDeviceName()));
    }
}
