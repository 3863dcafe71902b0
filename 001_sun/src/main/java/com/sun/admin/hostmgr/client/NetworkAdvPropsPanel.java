/*
 * Advanced tab of the network properties dialog, editing a network's aliases and description. The
 * constructor fills a text field and a wrapping three-row text area from the given NetworkData and
 * picks context-help topics by whether that network already has an address. dialogDataExchange
 * validates each non-empty field and copies it into the data object. dialogDataInitialize reloads
 * both widgets from an object.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*
 * Advanced properties panel for the network properties dialog box
 */
public class NetworkAdvPropsPanel extends AbstractPropsPanel {


    private NetworkData originalNetworkObj;
    private JTextField aliases;
    private JTextArea description;
    private JTextField etherAddress;

    public NetworkAdvPropsPanel(GenInfoPanel parent, NetworkData networkObj) {
        ResourceBundle res =
                Main.getApp().getResourceBundle();
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(
                new ActionString(res, "NetAdvPropsTabName").getString()));
        // aliases

        ActionString as = null;
        as = new ActionString(res, "NetGenPropsAliases");
        JLabel l;
        Constraints.constrain(this,
                (l = new JLabel(as.getString())),
                0, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 10, 5);
        l.setForeground(Constants.PROPS_LABEL_COLOR);
        l.setFont(Constants.PROPS_LABEL_FONT);
        l.setDisplayedMnemonic(as.getMnemonic());
        aliases = new JTextField(networkObj.getAliases(), 24);
        Constraints.constrain(this,
                aliases,
                1, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 10, 0, 10, 5);
        aliases.setFont(Constants.PROPS_RW_VALUE_FONT);
        l.setLabelFor(aliases);

        // description

        as = new ActionString(res, "NetGenPropsDescription");
        Constraints.constrain(this,
                (l = new JLabel(as.getString())),
                0, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.NONE, 18, 0.0, 0.0, 0, 5, 10, 5);
        l.setForeground(Constants.PROPS_LABEL_COLOR);
        l.setFont(Constants.PROPS_LABEL_FONT);
        l.setDisplayedMnemonic(as.getMnemonic());
        description = new JTextArea(networkObj.getDescription(), 3, 24);
        description.setLineWrap(true);
        description.setFont(Constants.PROPS_RW_VALUE_FONT);
        l.setLabelFor(description);
        // 20 and 31 are the ScrollPaneConstants for a vertical bar shown as needed and no
        // horizontal bar; line wrapping makes a horizontal bar unnecessary.
        JScrollPane sp = new JScrollPane(description, 20, 31);
        // Setting the minimum to the preferred size stops GridBagLayout from shrinking the area to
        // almost nothing when the dialog is short of room.
        sp.setMinimumSize(sp.getPreferredSize());
        Constraints.constrain(this,
                sp,
                1, GridBagConstraints.RELATIVE, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 10, 5);

        // add context-sensitive help listeners
        if (networkObj.getNetworkAddress().length() != 0) {
            aliases.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_netprop_alias"));
            description.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_netprop_desc"));
        } else {
            aliases.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_newnet_alias"));
            description.addFocusListener(new HostMgrContextHelpListener(parent, "dlg_newnet_desc"));
        }

        originalNetworkObj = networkObj;
    }

    /**
     * Moves the values from the widgets in this panel to the property object
     *
     * @param dataObject properties
     * @exception HostException throws off any data validation exceptions
     */
    public void dialogDataExchange(Object dataObject) throws HostException {
        // Empty fields are skipped, so clearing a field leaves the object's current value in
        // place. Description is handled before aliases, so if the aliases are rejected, the
        // description has already been written to the object. On a rejected value, focus moves to
        // that widget and the HostException is rethrown to the caller.
        NetworkData networkObj = (NetworkData) dataObject;

        if (description.getText().length() > 0) {
            try {
                NetworkData.validateDescription(description.getText());
                networkObj.setDescription(description.getText());
            } catch (HostException e) {
                description.requestFocus();
                throw e;
            }
        }
        if (aliases.getText().length() > 0) {
            try {
                NetworkData.validateAliasNames(aliases.getText());
                networkObj.setAliases(aliases.getText());
            } catch (HostException e) {
                aliases.requestFocus();
                throw e;
            }
        }

    }

    /**
     * initializes the widgets in the panel from the property object passed in
     *
     * @param dataObject properties
     */
    public void dialogDataInitialize(Object dataObject) {
        // Overwrites both widgets, discarding unsaved edits; an argument that is not a NetworkData
        // makes the cast throw ClassCastException.
        NetworkData networkObj = (NetworkData) dataObject;

        description.setText(networkObj.getDescription());
        aliases.setText(networkObj.getAliases());
        originalNetworkObj = networkObj;
    }
}
