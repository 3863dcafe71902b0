/*
 * General tab of the network properties dialog, editing the network name, address and netmask of a
 * NetworkData. The constructor builds a label and a 16-column field for each value in a two-column
 * GridBag grid. Like the advanced tab, it picks help topics by whether the network already has an
 * address. dialogDataExchange checks the fields in a fixed order and copies each accepted value
 * into the data object. At the first failure it focuses the offending field and throws
 * HostException. dialogDataInitialize refreshes the three fields from an object.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/*
 * General properties panel for the NetworkPropertiesDialog
 */
public class NetworkGenPropsPanel extends AbstractPropsPanel {

    private NetworkData originalNetworkObj;
    private JTextField networkName;
    private JLabel networkNameLabel;
    private JTextField ipAddress;
    private JLabel ipAddressLabel;
    private JTextField netmask;
    private JLabel netmaskLabel;

    public NetworkGenPropsPanel(GenInfoPanel parent, NetworkData networkObj) {
        ResourceBundle res =
                Main.getApp().getResourceBundle();
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(
                new ActionString(res, "NetGenPropsTabName").getString()));

        // Network Name:
        ActionString as = new ActionString(res, "NetGenPropsNetworkName");
        // Row 0 is set explicitly only here. Every later component pairs a fixed column with a
        // RELATIVE row, which GridBagLayout places below the last component in that column, so
        // labels (column 0) and fields (column 1) line up row by row.
        Constraints.constrain(this,
                (networkNameLabel = new JLabel(as.getString())),
                0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 10, 5);
        networkNameLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        networkNameLabel.setFont(Constants.PROPS_LABEL_FONT);
        networkNameLabel.setDisplayedMnemonic(as.getMnemonic());
        networkName = new JTextField(networkObj.getNetworkName(), 16);
        Constraints.constrain(this,
                networkName,
                1, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 10, 0, 10, 5);
        // Minimum equals preferred, so GridBagLayout cannot squeeze the field below its 16 columns
        // when space runs short.
        networkName.setMinimumSize(networkName.getPreferredSize());
        networkName.setFont(Constants.PROPS_RW_VALUE_FONT);
        networkNameLabel.setLabelFor(networkName);

        // Network Address:
        as = new ActionString(res, "NetGenPropsNetAddr");
        Constraints.constrain(this,
                (ipAddressLabel = new JLabel(as.getString())),
                0, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
        ipAddressLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        ipAddressLabel.setFont(Constants.PROPS_LABEL_FONT);
        ipAddressLabel.setDisplayedMnemonic(as.getMnemonic());
        ipAddress = new JTextField(networkObj.getNetworkAddress(), 16);
        Constraints.constrain(this,
                ipAddress,
                1, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 10, 5);
        ipAddress.setMinimumSize(ipAddress.getPreferredSize());
        ipAddress.setFont(Constants.PROPS_RW_VALUE_FONT);
        ipAddressLabel.setLabelFor(ipAddress);

        // Netmask:
        as = new ActionString(res, "NetGenPropsNetmask");
        Constraints.constrain(this,
                (netmaskLabel = new JLabel(as.getString())),
                0, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 10, 5);
        netmaskLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        netmaskLabel.setFont(Constants.PROPS_LABEL_FONT);
        netmaskLabel.setDisplayedMnemonic(as.getMnemonic());
        netmask = new JTextField(networkObj.getNetmask(), 16);
        Constraints.constrain(this,
                netmask,
                1, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 10, 5);
        netmask.setMinimumSize(netmask.getPreferredSize());
        netmask.setFont(Constants.PROPS_RW_VALUE_FONT);
        netmaskLabel.setLabelFor(netmask);

        // add context-sensitive help listeners
        if (networkObj.getNetworkAddress().length() != 0) {
            networkName.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_netprop_name"));
            ipAddress.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_netprop_address"));
            netmask.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_netprop_netmask"));
        } else {
            networkName.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_newnet_name"));
            ipAddress.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_newnet_address"));
            netmask.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_newnet_netmask"));
        }
        networkName.requestFocus();
        // save this object
        originalNetworkObj = networkObj;
    }

    /**
     * Moves the values from the widgets in this panel to the property object
     *
     * @param dataObject properties
     * @exception HostException throws off any data validation exceptions
     */
    public void dialogDataExchange(Object dataObject) throws HostException {
        NetworkData networkObj = (NetworkData) dataObject;

        // The name is optional: an empty name is neither validated nor copied, though the check
        // further down still needs either a name or a netmask.
        if (networkName.getText().length() > 0) {
            try {
                NetworkData.validateNetworkName(networkName.getText());
                networkObj.setNetworkName(networkName.getText());
            } catch (HostException e) {
                networkName.requestFocus();
                throw e;
            }
        }
        // The address is required. The message argument is the label text minus its last
        // character, so a label ending in ":" loses the colon.
        if (ipAddress.getText().length() == 0) {
            ipAddress.requestFocus();
            throw new HostException("EXM_HST_GUI_MISSING_PROPS_VALUE",
                    ipAddressLabel.getText().substring(0, ipAddressLabel.getText().length() - 1));
        }

        // Validation must pass before the address is copied, so a rejected address never reaches
        // the object.
        try {
            NetworkData.validateIPAddress(ipAddress.getText());
            networkObj.setNetworkAddress(ipAddress.getText());

        } catch (HostException e) {
            ipAddress.requestFocus();
            throw e;
        }

        // The netmask is optional like the name: it is validated and copied only when non-empty.
        if (netmask.getText().length() > 0) {
            try {
                NetworkData.validateNetmask(netmask.getText());
                networkObj.setNetmask(netmask.getText());
            } catch (HostException e) {
                netmask.requestFocus();
                throw e;
            }
        }

        // An address alone is not enough: with both name and netmask empty, the exchange fails
        // here even though the address passed validation. By this point the address has already
        // been copied into the object.
        if (networkName.getText().length() == 0 &&
                netmask.getText().length() == 0) {
            ipAddress.requestFocus();
            throw new HostException("EXM_HST_GUI_ILL_DEFINED_NETWORK",
                    ipAddressLabel.getText().substring(0, ipAddressLabel.getText().length() - 1),
                    networkNameLabel.getText().substring(0, networkNameLabel.getText().length() - 1),
                    netmaskLabel.getText().substring(0, netmaskLabel.getText().length() - 1));
        }

        // This test reads the object's netmask, not the field. A netmask the object already held
        // therefore also counts when the field is empty. If isNetwork() is false and that netmask
        // is non-empty, focus goes to the netmask field and the exchange fails.
        if (!networkObj.isNetwork() &&
                networkObj.getNetmask().length() != 0) {
            netmask.requestFocus();
            throw new HostException("EXM_HST_GUI_SUBNETWORK_NO_REQUIRES_NETMASK",
                    ipAddressLabel.getText().substring(0, ipAddressLabel.getText().length() - 1),
                    netmaskLabel.getText().substring(0, netmaskLabel.getText().length() - 1));
        }
    }

    /**
     * initializes the widgets in the panel from the property object passed in
     *
     * @param dataObject properties
     */
    public void dialogDataInitialize(Object dataObject) {
        // Replaces all three fields from the object, discarding unsaved edits.
        NetworkData networkObj = (NetworkData) dataObject;
        networkName.setText(networkObj.getNetworkName());
        ipAddress.setText(networkObj.getNetworkAddress());
        netmask.setText(networkObj.getNetmask());
        originalNetworkObj = networkObj;
    }
}
