/*
 * Builds the advanced host properties tab from a HostData: editable aliases, description and
 * Ethernet address fields. For an existing host only, it adds a read-only multihome section whose
 * button fetches the host's other addresses from the host manager. dialogDataExchange checks each
 * non-empty field with HostData's static validators and writes it into the given object. On
 * failure it moves focus to the bad field and rethrows. dialogDataInitialize reloads the fields
 * from another object, and the new-host flag chooses which set of context help keys the fields
 * use.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This panel class defines the advanced host properties tab.
 * It serves both when creating a new host and when viewing the
 * properties of an existing one. The multihome section is shown
 * only for an existing host.
 */

public class HostAdvPropsPanel extends AbstractPropsPanel {

    /**
     * Last HostData the fields were loaded from, set by the constructor and by
     * dialogDataInitialize.
     */
    private HostData originalHostObj;
    private JTextField aliases;
    private JTextArea description;
    private JTextField etherAddress;

    /**
     * True while creating a host. Fixed at construction; it decides whether the multihome section
     * exists and which help keys apply.
     */
    private boolean bNewHost;

    /**
     * Builds a label panel and a value panel that the outer constructor places in its left and
     * right columns. It keeps the HostData so the Get button can look up that host's other
     * addresses.
     */
    class MultihomeHostComponent {

        private JPanel labelPanel;
        private JPanel valuePanel;
        private JButton getButton;
        private JTextArea otherIPAddresses;
        /**
         * Initialised when the instance is created, so Main.getApp() must already be available.
         */
        private ResourceBundle bundle = Main.getApp().getResourceBundle();
        private HostData hostData;

        public MultihomeHostComponent(final GenInfoPanel panel, HostData hostData) {

            this.hostData = hostData;

            // Label panel - lhs
            labelPanel = new JPanel();
            labelPanel.setLayout(new GridBagLayout());
            // Only the first label gets a mnemonic. It is bound to the address area further down,
            // so the mnemonic moves focus there.
            ActionString label1 = new ActionString(bundle, "AdvPropsMultihome1");
            JLabel label3 = null;
            Constraints.constrain(labelPanel, label3 = 
                new JLabel(label1.getString()), 0, 0, 1, 1, 
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                0.0, 0.0, 0, 0, 0, 0);
            label3.setDisplayedMnemonic(label1.getMnemonic());
            label3.setForeground(Constants.PROPS_LABEL_COLOR);
            label3.setFont(Constants.PROPS_LABEL_FONT);
            ActionString label2 = new ActionString(bundle, "AdvPropsMultihome2");
            JComponent label4 = new JLabel(label2.getString());
            Constraints.constrain(labelPanel, label4, 0, 1, 1, 1, 
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                0.0, 0.0, 0, 0, 0, 0);
            label4.setForeground(Constants.PROPS_LABEL_COLOR);
            label4.setFont(Constants.PROPS_LABEL_FONT);

            // Value panel - rhs
            valuePanel = new JPanel();
            valuePanel.setLayout(new GridBagLayout());
            // Three rows by 16 columns, wrapped and not editable. Its background matches the outer
            // panel, so it reads as displayed data rather than an input box.
            otherIPAddresses = new JTextArea(3, 16);
            otherIPAddresses.setEditable(false);
            otherIPAddresses.setLineWrap(true);
            otherIPAddresses.setBackground(HostAdvPropsPanel.this.getBackground());
            otherIPAddresses.setFont(Constants.PROPS_RW_VALUE_FONT);
            label3.setLabelFor(otherIPAddresses);
            JComponent otherIPAddressesScrollPane = new JScrollPane(otherIPAddresses, 
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Minimum size is pinned to preferred size, so GridBagLayout does not collapse the
            // scroll pane when space is tight.
            otherIPAddressesScrollPane.setMinimumSize(otherIPAddressesScrollPane.getPreferredSize());
            Constraints.constrain(valuePanel, otherIPAddressesScrollPane, 0, 0, 1, 1, 
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0, 0, 0, 0, 0);
            otherIPAddresses.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_hostprop_multihome"));
            
            // Get button
            ActionString getAction = new ActionString(bundle, "AdvPropsMultihomeGet");
            getButton = new JButton(getAction.getString());
            // The button sits under the address area in row 1, right-aligned, with a 3-pixel top
            // inset.
            Constraints.constrain(valuePanel, getButton, 0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.EAST,
                0.0, 0.0, 3, 0, 0, 0);
            getButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    onGet();
                }
            });
            getButton.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_hostprop_multihome"));

        }

        /**
         * Brackets the lookup with waitOn and waitOff on the client communication object. Any
         * Exception is caught before waitOff, so the wait is ended on both success and failure.
         */
        private void onGet() {

            Vector otherAddresses = null;

            Main.getApp().getClientComm().waitOn();

            try {

                // Retrieve other addresses
                otherAddresses = Main.getApp().getHostMgr().getHostOtherAddrs(hostData);

                // Reformat list as string
                String addrStr = new String();
                // Joins the addresses with newlines and no trailing newline: ["a", "b"] gives
                // "a\nb". An empty vector gives "", which clears the area.
                for (int i = 0; i < otherAddresses.size(); i++) {
                    addrStr += ((String)otherAddresses.elementAt(i));
                    if (i < (otherAddresses.size()-1))
                        addrStr += "\n";
                }
                otherIPAddresses.setText(addrStr);
                
            } catch (Exception e) {

                // On failure the area keeps its earlier text, and the error goes to the
                // application's reporter.
                Main.getApp().reportErrorException(e);
                
            }

            Main.getApp().getClientComm().waitOff();

        }

        public JPanel getLabelPanel() {
            return labelPanel;
        }

        public JPanel getValuePanel() {
            return valuePanel;
        }

    }
        
    /**
     * Constructor
     *
     * @argument boolean bNewHost True implies new host is being created
     */
    public HostAdvPropsPanel(GenInfoPanel panel, HostData hostObj, boolean bNewHost) {

        // Places rows with Constraints.constrain in a two-column grid: labels in column 0, values
        // in column 1 with horizontal fill and weight 1.0 so they take extra width.
        ResourceBundle rb = Main.getApp().getResourceBundle();
        this.bNewHost = bNewHost;

        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(
            (new ActionString(rb, "AdvPropsTabName")).getString()
        ));

        // Aliases
        ActionString panelText = new ActionString(rb, "GenPropsAliases");
        JLabel label1 = null;
        Constraints.constrain(this, label1 = 
            new JLabel(panelText.getString()), 0, -1, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 10, 5, 10, 5);
        label1.setForeground(Constants.PROPS_LABEL_COLOR);
        label1.setFont(Constants.PROPS_LABEL_FONT);
        label1.setDisplayedMnemonic(panelText.getMnemonic());      
        // Each value field starts from the matching HostData getter, and each label is tied to its
        // field for the mnemonic.
        aliases = new JTextField(hostObj.getAliases(), 24);
        Constraints.constrain(this, aliases, 1, -1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 10, 0, 10, 5);
        aliases.setFont(Constants.PROPS_RW_VALUE_FONT);
        label1.setLabelFor(aliases);

        // Description
        panelText = new ActionString(rb, "GenPropsDescription");
        JLabel label2 = null;
        Constraints.constrain(this, label2 = 
            new JLabel(panelText.getString()), 0, -1, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
            0.0, 0.0, 0, 5, 10, 5);
        label2.setForeground(Constants.PROPS_LABEL_COLOR);
        label2.setFont(Constants.PROPS_LABEL_FONT);
        label2.setDisplayedMnemonic(panelText.getMnemonic());
        // Three wrapped rows in a vertical-only scroll pane, so long descriptions grow downward
        // instead of widening the tab.
        description = new JTextArea(hostObj.getDescription(), 3, 24);
        description.setLineWrap(true);
        description.setFont(Constants.PROPS_RW_VALUE_FONT);
        label2.setLabelFor(description);
        JComponent scrollPane = new JScrollPane(description,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setMinimumSize(scrollPane.getPreferredSize());
        Constraints.constrain(this, scrollPane, 1, -1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 10, 5);

        // Ethernet address
        panelText = new ActionString(rb, "AdvPropsEtherAddr");
        JLabel label3 = null;
        Constraints.constrain(this, label3 = 
            new JLabel(panelText.getString()), 0, -1, 1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 5, 10, 5);
        label3.setForeground(Constants.PROPS_LABEL_COLOR);
        label3.setFont(Constants.PROPS_LABEL_FONT);
        label3.setDisplayedMnemonic(panelText.getMnemonic());
        etherAddress = new JTextField(hostObj.getEthernetAddress(), 24);
        Constraints.constrain(this, etherAddress, 1, -1, 1, 1, 
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 10, 5);
        etherAddress.setFont(Constants.PROPS_RW_VALUE_FONT);
        label3.setLabelFor(etherAddress);

        // Multihome host - only for modify
        if (!bNewHost) {
            // Added only for an existing host, since the lookup needs one that is already stored.
            MultihomeHostComponent multihomeHost = new MultihomeHostComponent(panel, hostObj);
            Constraints.constrain(this, multihomeHost.getLabelPanel(), 0, -1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                0.0, 0.0, 0, 5, 10, 5);
            Constraints.constrain(this, multihomeHost.getValuePanel(), 1, -1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                1.0, 0.0, 0, 0, 10, 5);
        }

        // Trap for Context Help
        
        if (!bNewHost) {
            // Existing hosts use the dlg_hostprop_* help keys, and new hosts use dlg_newhost_*.
            aliases.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_hostprop_alias"));
            description.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_hostprop_desc"));
            etherAddress.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_hostprop_ether"));
        } else {
            aliases.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_newhost_alias"));
            description.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_newhost_desc"));
            etherAddress.addFocusListener(new HostMgrContextHelpListener(panel, "dlg_newhost_ether"));
        }

        originalHostObj = hostObj;
    }     

    /**
     * Checks Ethernet address, then description, then aliases, stopping at the first failure.
     * Fields already checked have been written into hostObj. An empty field is skipped, so
     * clearing it leaves hostObj's old value unchanged.
     */
    public void dialogDataExchange(Object dObject) throws HostException {

        HostData hostObj = (HostData)dObject;

        if (etherAddress.getText().length() > 0) {
            try {
                HostData.validateEthernetAddress(etherAddress.getText());
                hostObj.setEthernetAddress(etherAddress.getText());
            } catch (HostException e) {
                // Focus moves to the failing field before the exception passes to the caller,
                // which pinpoints the bad entry.
                etherAddress.requestFocus();
                throw e;
            }
        }

        if (description.getText().length() > 0) {
            try {
                HostData.validateDescription(description.getText());
                hostObj.setDescription(description.getText());
            } catch (HostException e) {
                description.requestFocus();
                throw e;
            }
        }

        if (aliases.getText().length() > 0) {
            try {
                HostData.validateAliasNames(aliases.getText());
                hostObj.setAliases(aliases.getText());
            } catch (HostException e) {
                aliases.requestFocus();
                throw e;
            }
        }

    }

    /**
     * Unlike the constructor, this sets the text of the existing components. Nothing is rebuilt,
     * and the multihome section keeps the HostData it was created with.
     */
    public void dialogDataInitialize(Object dObject) {

        HostData hostObj = (HostData)dObject;

        // Ethernet address
        etherAddress.setText(hostObj.getEthernetAddress());

        // Description
        description.setText(hostObj.getDescription());

        // Aliases
        aliases.setText(hostObj.getAliases());

        originalHostObj = hostObj;

    }

}
