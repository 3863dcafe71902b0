/*
 * Shows a volume's hot spare pool as a device table tab, with buttons to attach a pool or detach
 * the current one. getDevices feeds the inherited table at most one device, and refresh reloads
 * the table before enabling one button from write authorization and the row count. Attach opens a
 * dialog on a separate thread, while detach builds a metaparam command and asks for confirmation
 * in a warning dialog. setButtonState uses the buttons made in getMainPanel, so that panel has to
 * be built before any refresh.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.volmgr.client.DeviceTablePropertySheet;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class VolumeHSPTablePropertySheet extends DeviceTablePropertySheet {

    private static final String TITLE = "hsp_props_tab";

    Device volume;

    /**
     * Cached disk set option for the commands, filled on the first getDiskSetFlag call.
     */
    private String disksetFlag;

    // Buttons
    private JButton attachButton;
    private JButton detachButton;
  
    public VolumeHSPTablePropertySheet(Device v, String d) {
        super(TITLE, d);
        volume = v;
        initGUI();
    }

    /**
     * Synchronized because the attach thread calls this off the event thread while the detach path
     * may call it at the same time.
     */
    protected synchronized String getDiskSetFlag() {
        if (disksetFlag == null) {
            disksetFlag = Util.getDiskSetFlag(volume);
        }
        return disksetFlag;
    }

    /**
     * With write authorization, an empty table enables only attach and one row enables only
     * detach; without it both stay disabled.
     */
    private void setButtonState() {
        boolean enableAttachButton = false;
        boolean enableDetachButton = false;

	if (Util.getApp().getServiceWrapper().hasVolMgrWriteAuth()) {
	    // should issue one query and determine whether there is an hsp
	    // attached already!
	    if (table.getRowCount() == 0) {
		enableAttachButton = true;
	    } else {
		enableDetachButton = true;
	    }
	}
        attachButton.setEnabled(enableAttachButton);
        detachButton.setEnabled(enableDetachButton);
    }

    private void attachHSP() {
        // Let the user pick a hot spare pool off the event thread
        (new Thread() {
            public void run() {
                new AttachHSPDialog(
                    GUIUtil.getParentJFrame(VolumeHSPTablePropertySheet.this),
                    volume, getDiskSetFlag());
            }
        }).start();
    }


    private void detachHSP() {
        // If more than one row selected, just return
        if (table.getSelectedRows().length > 1) {
            return;
        }

        String deviceName = Util.getDeviceBaseName(volume);

        String[] desc = new String[1];
        String[] commands = new String[1];

        desc[0] = Util.getResourceString("hsp_detach_cmd", deviceName);

        // Builds, for example, basedir + "usr/sbin/metaparam" + flag + " -h none " + name, where
        // "-h none" removes the pool from the volume.
        commands[0] = Util.getBasedir() + "usr/sbin/metaparam" +
            getDiskSetFlag() + " -h none " + deviceName;
        
        // The listener gets the same desc and commands arrays, so the description and the command
        // stay paired by index.
        ActionListener confirm = Util.getConfirmListener(desc, commands);

        ConfVolumePanel body = new ConfVolumePanel(commands,
					  Util.getResourceString("sure_detach_hsp_from_volume"));
	
        String warn = new String(Util.getResourceString("warning_detach_hsp_from_volume"));

        // The command runs only through the confirm listener passed here.
        new WarningDialog(GUIUtil.getParentJFrame(this), 
                                             warn, body, confirm, 
                     Util.getResourceString("warning_detach"));

    }

    protected Device[] getDevices() {
        Device hsp = Util.getHSP(volume);
        // A volume without a pool yields no rows, which setButtonState reads as "attach allowed".
        if (hsp == null) {
            return (new Device[0]);
        }
        return new Device[] { hsp };
    }

    protected Component getMainPanel() {
        // South - Buttons
        JPanel buttons = new JPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        attachButton = new JButton();
        attachButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    attachHSP();
                }
            }
            );
        Util.initButton(attachButton, "attach_hsp_to_volume");
        buttons.add(attachButton);

        detachButton = new JButton();
        detachButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    detachHSP();
                }
            }
            );
        Util.initButton(detachButton, "detach_hsp_to_volume");
        buttons.add(detachButton);

        // Layout them up
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        // The inherited table fills the center and the button row sits below it.
        buttonPanel.add(super.getMainPanel(), BorderLayout.CENTER); 
        buttonPanel.add(buttons, BorderLayout.SOUTH);
        return buttonPanel;
    }

    protected void refresh() {
        // Rows are reloaded first so setButtonState sees the current row count.
        super.refresh();
        setButtonState();
    }
}
