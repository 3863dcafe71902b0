/*
 * Shows a mirror's submirrors in the inherited device table and adds attach, remove, online and
 * offline buttons below it. getMainPanel creates the buttons and wraps the parent's panel.
 * tableSelectionChanged and refresh both call setButtonState, which reads the button fields and so
 * relies on getMainPanel having created them first. Remove, online and offline each build one
 * command line per selected row and hand it to a WarningDialog. Each line is made from the base
 * directory, the cached diskset flag, the mirror's base name and the submirror's base name. Attach
 * opens a wizard on a new thread.
 */
package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.volmgr.client.DeviceTablePropertySheet;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.AddSubmirrorWizard;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

/**
 * The properties sheet for a mirror.
 *
 */
public class MirrorDeviceTablePropertySheet
    extends DeviceTablePropertySheet {
    
    private static final String TITLE = "submirrors_props_tab";
    private static final String HELPFILE =
        "MirrorDeviceTablePropertySheet.html";

    /**
     * The mirror whose components fill the table; package-private, and read from the anonymous
     * thread in attachComp.
     */
    Device device;
    /**
     * Null until the first getDiskSetFlag call fills it, then reused for every command built
     * afterwards.
     */
    private String disksetFlag;
    
    private JButton attachButton;
    private JButton removeButton;
    private JButton onlineButton;
    private JButton offlineButton;
    
    
    /**
     * Create a new MirrorDeviceTablePropertySheet.
     *
     * @param   device          The device to show properties for.
     */
    public MirrorDeviceTablePropertySheet(Device device) {
        super(TITLE, HELPFILE);
        this.device = device;
        initGUI();
    }
    
    
    /**
     * Returns the flag for this device's diskset.
     *
     * @return                  The flag.
     */
    protected synchronized String getDiskSetFlag() {
        // Synchronized so the flag is computed once. The result is appended straight after the
        // command name with no separator, so any spacing has to come from the flag itself.
        if (disksetFlag == null) {
            disksetFlag = Util.getDiskSetFlag(device);
        }
        return disksetFlag;
    }
    
    
    /**
     * Sets the state of this window's buttons.
     */
    private void setButtonState() {
        boolean attachEnabled = false;
        boolean removeEnabled = false;
        boolean onlineEnabled = false;
        boolean offlineEnabled = false;
        
        if (Util.getApp().getServiceWrapper().hasVolMgrWriteAuth()) {
            // Remove, online and offline need exactly one selected row, while their handlers build
            // one command for each selected row.
            if (table.getSelectedRows().length == 1) {
                removeEnabled = true;
                offlineEnabled = true;
                onlineEnabled = true;
            }
            // Attach is enabled while the table holds at most three rows: three submirrors leave
            // it on, four turn it off. Without write authorization all four buttons stay disabled.
            if (table.getRowCount() <= 3) {
                attachEnabled = true;
            }
        }
        
        attachButton.setEnabled(attachEnabled);
        removeButton.setEnabled(removeEnabled);
        onlineButton.setEnabled(onlineEnabled);
        offlineButton.setEnabled(offlineEnabled);
    }
    
    
    /**
     * Invoked when 'attach' is clicked.
     */
    private void attachComp() {
        // Open the AddSubmirrorWizard on a separate thread.
        new Thread() {
            // Runs off the calling thread. The new frame is made modal against this sheet's parent
            // frame before the wizard is initialised, placed in it, shown centred on the
            // application frame and started.
            public void run() {
                VFrame vo = new VFrame();
                Util.makeModal(GUIUtil.getParentJFrame(
                    MirrorDeviceTablePropertySheet.this), vo, true);
                AddSubmirrorWizard wizard = new AddSubmirrorWizard(device);
                wizard.init();
                wizard.setContainer(vo);
                vo.showCenter(GUIUtil.getAppFrame());
                wizard.start();
            }
        }.start();
    }
    
    
    /**
     * Invoked when 'remove' is clicked.
     */
    private void removeComp() {
        int[] rows = table.getSelectedRows();
        // With no selection no dialog is shown and no command is built.
        if (rows.length == 0) {
            return;
        }
        // The mirror's base name goes before each submirror's name in every command.
        String myName = Util.getDeviceBaseName(device);
        String[] cmds = new String[rows.length];
        String[] cnfs = new String[rows.length];
        
        for (int i = 0; i < rows.length; i++) {
            Device dev = (Device)(model.getRow(rows[i]));
            String compName = Util.getDeviceBaseName(dev);
            cnfs[i] = Util.getResourceString("detach_submirror_cmd", compName);
            // For a mirror d10 and selected submirror d11 this yields the base directory, then
            // usr/sbin/metadetach, the diskset flag, " -f d10 d11".
            cmds[i] = new StringBuffer().append(Util.getBasedir()).
                append("usr/sbin/metadetach").
                append(getDiskSetFlag()).
                append(" -f ").
                append(myName).
                append(' ').
                append(compName).
                toString();
        }
        
        // cnfs and cmds are parallel: index i of each belongs to the same selected row.
        ActionListener al = Util.getConfirmListener(cnfs, cmds);
        String confMsg = Util.getResourceString("sure_detach_submirror");
        // The same command strings are passed to the confirmation panel along with the question
        // text.
        ConfVolumePanel cvp = new ConfVolumePanel(cmds, confMsg);
        String text = new String(
            Util.getResourceString("warning_detach_submirror"));
        new WarningDialog(GUIUtil.getParentJFrame(this),
            text, cvp, al, Util.getResourceString("warning_delete"));
    }
    
    
    /**
     * Invoked when 'online' is clicked.
     */
    private void onlineComp() {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        String myName = Util.getDeviceBaseName(device);
        String[] cmds = new String[rows.length];
        String[] cnfs = new String[rows.length];
        
        for (int i = 0; i < rows.length; i++) {
            Device dev = (Device)(model.getRow(rows[i]));
            String compName = Util.getDeviceBaseName(dev);
            cnfs[i] = Util.getResourceString("online_submirror_cmd", compName);
            // Unlike detach and offline, metaonline gets no -f; a single space separates the flag
            // from the mirror name.
            cmds[i] = new StringBuffer().append(Util.getBasedir()).
                append("usr/sbin/metaonline").
                append(getDiskSetFlag()).
                append(' ').
                append(myName).
                append(' ').
                append(compName).
                toString();
        }
        
        ActionListener al = Util.getConfirmListener(cnfs, cmds);
        String confMsg = Util.getResourceString("sure_online_submirror");
        ConfVolumePanel cvp = new ConfVolumePanel(cmds, confMsg);
        String text = new String(
            Util.getResourceString("warning_online_submirror"));
        new WarningDialog(GUIUtil.getParentJFrame(this),
            text, cvp, al, Util.getResourceString("warning_online"));
    }
    
    
    /**
     * Invoked when 'offline' is clicked.
     */
    private void offlineComp() {
        int[] rows = table.getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        String myName = Util.getDeviceBaseName(device);
        String[] cmds = new String[rows.length];
        String[] cnfs = new String[rows.length];
        
        for (int i = 0; i < rows.length; i++) {
            Device dev = (Device)(model.getRow(rows[i]));
            String compName = Util.getDeviceBaseName(dev);
            cnfs[i] =
                Util.getResourceString("offline_submirror_cmd", compName);
            // Offline uses -f like detach, e.g. metaoffline, the flag, " -f d10 d11".
            cmds[i] = new StringBuffer().append(Util.getBasedir()).
                append("usr/sbin/metaoffline").
                append(getDiskSetFlag()).
                append(" -f ").
                append(myName).
                append(' ').
                append(compName).
                toString();
        }
        
        ActionListener al = Util.getConfirmListener(cnfs, cmds);
        String confMsg = Util.getResourceString("sure_offline_submirror");
        ConfVolumePanel cvp = new ConfVolumePanel(cmds, confMsg);
        String text = new String(
            Util.getResourceString("warning_offline_submirror"));
        new WarningDialog(GUIUtil.getParentJFrame(this),
            text, cvp, al, Util.getResourceString("warning_offline"));
    }
    
    
    /**
     * Gets all of the devices that this properties window shows.
     *
     * @return                  An array containing all of the devices
     *                          this window displays properties about.
     */
    protected Device[] getDevices() {
        // These components become the table rows, so getRowCount in setButtonState counts them.
        return Util.getComponentsOf(device);
    }
    
    
    // inherit documentation from the parent class
    public void tableSelectionChanged(ListSelectionEvent e) {
        // Each selection change re-evaluates which buttons are enabled.
        setButtonState();
    }
    
    
    // inherit documentation from the parent class
    protected Component getMainPanel() {
        // Create the button panel.
        JPanel buttonPanel = new JPanel();
        // Buttons are laid out in creation order, right-aligned.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        attachButton = new JButton();
        attachButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    attachComp();
                }
            });
        Util.initButton(attachButton, "attach_submirror");
        buttonPanel.add(attachButton);
        
        removeButton = new JButton();
        removeButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    removeComp();
                }
            });
        Util.initButton(removeButton, "remove_submirror");
        buttonPanel.add(removeButton);
        
        onlineButton = new JButton();
        // Use the smaller menu font
        onlineButton.setFont(ResourceManager.menuFont);
        onlineButton.setMargin(new Insets(1, 4, 1, 4));
        onlineButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    onlineComp();
                }
            });
        Util.initButton(onlineButton, "online_submirror");
        buttonPanel.add(onlineButton);
        
        offlineButton = new JButton();
        offlineButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    offlineComp();
                }
            });
        Util.initButton(offlineButton, "offline_submirror");
        buttonPanel.add(offlineButton);
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        // The parent's table panel fills the centre and the button row sits along the bottom.
        mainPanel.add(super.getMainPanel(), BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        return mainPanel;
    }
    
    
    /**
     * Refreshes the information in the window.
     */
    protected void refresh() {
        // setButtonState runs after the parent's refresh so it reads the selection and row count
        // as the table now stands.
        super.refresh();
        setButtonState();
    }
}
