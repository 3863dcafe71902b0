/*
 * Lets the user pick a hot spare pool in the same disk set as the volume, then runs metaparam to
 * attach it. It lists every "Hsp" device and keeps those whose disk set name matches the volume's.
 * If none match, it shows an information message and stops. Otherwise it shows the matching pools
 * in a single-selection table inside an OK/Cancel dialog, and on OK hands one command line to
 * Util.executeCommands. All the work happens in the constructor, which waits while each option
 * pane is open.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.volmgr.client.DeviceTable;
import com.sun.admin.volmgr.client.DeviceTableModel;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lets the user choose a hot spare pool of the volume's disk set and
 * attaches it to the volume.
 */
public class AttachHSPDialog {

    public AttachHSPDialog(JFrame parent, Device volume, String disksetFlag) {
        // A null disk set name becomes "", so the comparison below can match a volume and a pool
        // that both lack a set.
        String set = Util.getDiskSetName(volume);
        if (set == null)
            set = "";

        Vector pools = Util.getApp().getServiceWrapper().getDevices("Hsp");
        Vector inSet = new Vector();
        for (int i = 0; i < pools.size(); i++) {
            String poolSet = Util.getDiskSetName((Device) pools.get(i));
            // A pool's null set is also read as "". A volume with no set therefore matches only
            // pools with no set.
            if (set.equals((poolSet == null) ? "" : poolSet))
                inSet.add(pools.get(i));
        }
        // With no pool to choose, only a message is shown and no command runs.
        if (inSet.isEmpty()) {
            JOptionPane.showMessageDialog(parent,
                Util.getResourceString("attach_hsp_none"),
                Util.getResourceString("attach_hsp_title"),
                JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        DeviceTableModel model = new DeviceTableModel((Device[])
            inSet.toArray(new Device[inSet.size()]), new String[] { "name" });
        DeviceTable table = new DeviceTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first row is selected in advance, so pressing OK without a click still picks a pool.
        // The table has at least one row here.
        table.setRowSelectionInterval(0, 0);
        JScrollPane pane = new JScrollPane(table);
        pane.setPreferredSize(new Dimension(250, 120));

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.add(new JLabel(Util.getResourceString("attach_hsp_label",
            Util.getDeviceBaseName(volume))), BorderLayout.NORTH);
        panel.add(pane, BorderLayout.CENTER);

        // Cancel, closing the dialog or having no selected row all end without running anything.
        if (JOptionPane.showConfirmDialog(parent, panel,
                Util.getResourceString("attach_hsp_title"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) !=
            JOptionPane.OK_OPTION || table.getSelectedRow() < 0)
            return;

        Device pool = (Device) model.getRow(table.getSelectedRow());
        String name = Util.getDeviceBaseName(volume);
        // disksetFlag is joined straight after "metaparam" with no space added. For example, pool
        // hsp001, volume d10 and an empty flag give "<basedir>usr/sbin/metaparam -h hsp001 d10".
        String[] commands = {
            Util.getBasedir() + "usr/sbin/metaparam" + disksetFlag + " -h " +
                Util.getDeviceBaseName(pool) + " " + name
        };
        Util.executeCommands(commands,
            Util.getResourceString("hsp_attach_cmd", name));
    }
}
