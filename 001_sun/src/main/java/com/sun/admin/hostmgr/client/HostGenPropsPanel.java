/*
 * Builds the general host properties tab: a host name field and a network address field filled
 * from a HostData. For an existing host, the name is read-only and initial focus goes to the
 * address; for a new host, focus goes to the name. dialogDataExchange requires both fields to be
 * non-empty and to pass HostData's validators before writing them into the given object. On
 * failure it moves focus to the failing field and throws. dialogDataInitialize reloads the fields,
 * leaving an existing host's name as it was.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This panel class defines the general host properties tab.
 * It serves both when creating a new host and when viewing the
 * properties of an existing one. For an existing host the host
 * name is shown read-only.
 */

public class HostGenPropsPanel extends AbstractPropsPanel {

    private HostData originalHostObj;
    private JTextField hostName;
    private JLabel hostNameLabel;
    private JTextField ipAddress;
    private JLabel ipAddressLabel;

    /**
     * Fixed at construction; it controls name editability, help keys, initial focus, and whether
     * dialogDataInitialize touches the name.
     */
    private boolean bNewHost;

    /**
     * Constructor
     *
     * @argument boolean bNewHost True implies new host is being created
     */
    public HostGenPropsPanel(GenInfoPanel panel, HostData hostObj, boolean bNewHost) {

        ResourceBundle rb = Main.getApp().getResourceBundle();
        this.bNewHost = bNewHost;

        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(
            (new ActionString(rb, "GenPropsTabName")).getString()
        ));

        // Host name
        ActionString panelText = new ActionString(rb, "GenPropsHostName");
        // The host name row is placed explicitly at row 0; later rows use -1 in
        // Constraints.constrain.
        Constraints.constrain(this, hostNameLabel = 
            new JLabel(panelText.getString()), 0, 0, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 10, 5, 10, 5);
        hostNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        hostNameLabel.setFont(Constants.PROPS_LABEL_FONT);
        hostName = new JTextField(hostObj.getHostName(), 16);
        Constraints.constrain(this, hostName, 1, -1, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 10, 0, 10, 5);
        // For an existing host the name cannot be edited and gets the read-only color and font.
        if (bNewHost) {
            hostName.setFont(Constants.PROPS_RW_VALUE_FONT);
        } else {
            hostName.setForeground(Constants.PROPS_RO_VALUE_COLOR);
            hostName.setFont(Constants.PROPS_RO_VALUE_FONT);
            hostName.setEditable(false);
        }
        // Minimum size equals preferred size, so the 16-column fields keep their width when the
        // dialog is small.
        hostName.setMinimumSize(hostName.getPreferredSize());
        hostNameLabel.setLabelFor(hostName);
        hostNameLabel.setDisplayedMnemonic(panelText.getMnemonic());

        // Network address
        panelText = new ActionString(rb, "GenPropsNetAddr");
        Constraints.constrain(this, ipAddressLabel = 
            new JLabel(panelText.getString()), 0, -1, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 10, 5);
        ipAddressLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        ipAddressLabel.setFont(Constants.PROPS_LABEL_FONT);
        ipAddressLabel.setDisplayedMnemonic(panelText.getMnemonic());
        ipAddress = new JTextField(hostObj.getNetworkAddress(), 16);
        Constraints.constrain(this, ipAddress, 1, -1, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 10, 5);
        ipAddress.setMinimumSize(ipAddress.getPreferredSize());
        ipAddress.setFont(Constants.PROPS_RW_VALUE_FONT);
        ipAddressLabel.setLabelFor(ipAddress);

        // Trap for Context Help
        if (!bNewHost) {

            hostName.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_hostprop_name"));

            ipAddress.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_hostprop_address"));

            // Focus goes to the first field the user can change: the address for an existing host,
            // the name for a new one.
            ipAddress.requestFocus();

        } else {

            hostName.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_newhost_name"));

            ipAddress.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_newhost_address"));
            
            hostName.requestFocus();
        }

        originalHostObj = hostObj;
    }                                                                                                 

    public void dialogDataExchange(Object dObject) throws HostException {

        HostData hostObj = (HostData)dObject;

        // The missing-value message takes the label text minus its last character, so a label
        // reading "Name:" gives "Name". The name is checked first, so an empty address is reported
        // only after the name passes.
        if (hostName.getText().length() == 0) {
            hostName.requestFocus();
            throw new HostException("EXM_HST_GUI_MISSING_PROPS_VALUE",
                hostNameLabel.getText().substring(0, hostNameLabel.getText().length()-1));
        }

        try {
            HostData.validateHostName(hostName.getText());
            // The name is written even for an existing host. The field is read-only there, so the
            // value is the one loaded at construction.
            hostObj.setHostName(hostName.getText());
        } catch (HostException e) {
            hostName.requestFocus();
            throw e;
        }

        // Both fields are required, unlike the optional fields on the advanced tab.
        if (ipAddress.getText().length() == 0) {
            ipAddress.requestFocus();
            throw new HostException("EXM_HST_GUI_MISSING_PROPS_VALUE", 
                ipAddressLabel.getText().substring(0, ipAddressLabel.getText().length()-1));
        }

        try {
            HostData.validateIPAddress(ipAddress.getText());
            hostObj.setNetworkAddress(ipAddress.getText());
        } catch (HostException e) {
            ipAddress.requestFocus();
            throw e;
        }
    }

    public void dialogDataInitialize(Object dObject) {

        HostData hostObj = (HostData)dObject;

        // Host name
        if (bNewHost)
            hostName.setText(hostObj.getHostName());

        // Network address
        ipAddress.setText(hostObj.getNetworkAddress());

        originalHostObj = hostObj;

    }

}
