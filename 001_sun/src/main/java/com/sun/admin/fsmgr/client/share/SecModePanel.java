package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.fsmgr.client.FsMgrAccessListOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *
 * This class presents a dialog panel for the user to set security mode options.
 *
 */

class SecModePanel extends JPanel {

    private static final String CUSTOM_RBTN_HELP = new String("fs_ctx_dlg_shareprop_tab_access_buildcustom");
    private static final String DEFAULT_RBTN_HELP = new String("fs_ctx_dlg_shareprop_tab_access_setdefault");
    private static final String DEFAULT_ACCESS_HELP = new String("fs_ctx_dlg_shareprop_tab_access_readwrite");
    private static final String ADD_BTN_HELP = new String("fs_ctx_dlg_shareprop_tab_access_add");
    private static final String MODIFY_BTN_HELP = new String("fs_ctx_dlg_shareprop_tab_access_modify");
    private static final String REMOVE_BTN_HELP = new String("fs_ctx_dlg_shareprop_tab_access_remove");
    private static final String UPDOWN_BTN_HELP = new String("fs_ctx_dlg_shareprop_tab_access_customlist");
    private static final String LIFETIME_HELP = new String("fs_ctx_dlg_shareprop_tab_access_lifetime");
    private static final String ENABLE_HELP = new String("fs_ctx_dlg_shareprop_tab_access_enable");

    FsMgrSecurityOption secModeOption;
    FsMgrAccessListOption roListObject;
    FsMgrAccessListOption rwListObject;
    FsMgrAccessListOption rootListObject;
    FsMgrIntegerOption requestObject;
    JCheckBox enabledChk;
    JRadioButton defaultRBtn;
    JRadioButton customRBtn;
    JComboBox defaultAccessCombo;
    // JComboBox uses Vector
    Vector defaultAccessVec;
    WholeNumField requestMinField;
    WholeNumField requestSecField;
    ClientTablePanel tablePanel;
    SecModePanel modePanel;
    JPanel defaultPanel;
    JPanel invisiblePanel;
    JLabel requestLbl;
    JLabel requestColonLbl;
    JLabel requestUnitsLbl;
    FlowArea requestFA;
    String auth;
    ErrorDialog errorDlg;
    WarningDialog warningDlg;
    WarningListener warningListener;
    /**
     * Tracks whether the default radiobutton's layout is active. RadioListener compares it with
     * the clicked button, and it changes only after the table is empty.
     */
    boolean defaultAccess = true;
    boolean authNone = false;
    boolean hasRequest = false;
    String nonDefaultStr;
    VFsMgr theApp;
    GenInfoPanel infoPanel;
    Vector helpCache;
    DefaultAccessListener dfa;

    /**
     * These indexes must match the order in which entries are added to defaultAccessVec:
     * read-write first, read-only second.
     */
    public static final int rwIndex = 0;
    public static final int roIndex = 1;
    int defaultAccessIndex = rwIndex;

    /**
     * Constructor
     * @param theApp - the tool
     * @param infoPanel - the panel showing the context help, may be null
     * @param helpCache - the help listeners loaded together
     * @param auth - the authentication type
     * @param secModeOption - a FsMgrSecurityOption to be displayed
     */

    public SecModePanel(VFsMgr theApp, GenInfoPanel infoPanel,
                        Vector helpCache, String auth,
                        FsMgrSecurityOption secModeOption) {
        this.theApp = theApp;
        this.infoPanel = infoPanel;
        this.helpCache = helpCache;
        this.secModeOption = secModeOption;
        modePanel = this;
        GridBagLayout gbl = new GridBagLayout();
        modePanel.setLayout(gbl);
        warningListener = new WarningListener();

        // Display the authentication mode in the "enabled" checkbox
        String authStr = "";
        this.auth = auth;
        // Only DH and KRB4 set hasRequest. The request fields and requestObject exist only for
        // those modes. Any other auth value leaves all three flags false.
        if (this.auth.equals(FsMgrShareData.SYS)) {
            authStr = FsMgrResourceStrings.getString(
                "share_wiz_auth_enabled_authsys");
        } else if (this.auth.equals(FsMgrShareData.DH)) {
            authStr = FsMgrResourceStrings.getString(
                "share_wiz_auth_enabled_authdes");
            hasRequest = true;
        } else if (this.auth.equals(FsMgrShareData.KRB4)) {
            authStr = FsMgrResourceStrings.getString(
                "share_wiz_auth_enabled_authkrb4");
            hasRequest = true;
        } else if (this.auth.equals(FsMgrShareData.NONE)) {
            authStr = FsMgrResourceStrings.getString(
                "share_wiz_auth_enabled_authnone");
            authNone = true;
        } else {
            authStr = "Problem getting authentication mode string";
        }

        // Build a panel which will be contained by the border
        defaultPanel = new JPanel();
        defaultPanel.setLayout(gbl);
        Constraints.constrain(modePanel, defaultPanel, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

        // Enabled checkbox
        enabledChk = new JCheckBox(authStr, false);
        enabledChk.setForeground(Constants.PURPLE);
        Constraints.constrain(defaultPanel, enabledChk, 0, 0, 2, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 5, 5);
        enabledChk.addActionListener((new EnabledListener()));

        // Default radiobutton group
        ButtonGroup bg = new ButtonGroup();
        defaultRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                                        "sec_mode_default_rbtn"));
        Constraints.constrain(defaultPanel, defaultRBtn,
                              0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                              22, 0, 0);
        defaultRBtn.setActionCommand("default");
        RadioListener rl = new RadioListener();
        bg.add(defaultRBtn);

        // Combobox containing values for default-access
        defaultAccessVec = new Vector(2);
        defaultAccessVec.addElement(FsMgrResourceStrings.getString(
                                    "read_write"));
        defaultAccessVec.addElement(FsMgrResourceStrings.getString(
                                    "read_only"));
        defaultAccessCombo = new JComboBox(defaultAccessVec);
        Constraints.constrain(defaultPanel, defaultAccessCombo, 1, 1, 1, 1,
                              GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 0, 5);
        defaultAccessCombo.setEditable(false);
        defaultAccessCombo.setBackground(Color.white);

        // Custom radiobutton
        customRBtn = new JRadioButton(FsMgrResourceStrings.getString(
                                      "sec_mode_custom_rbtn"));
        Constraints.constrain(defaultPanel, customRBtn,
                              0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0,
                              22, 0, 0);
        customRBtn.setActionCommand("custom");
        customRBtn.addActionListener(rl);
        bg.add(customRBtn);

        // Set the values of the default and custom radiobuttons according
        // to what was specified in secModeOption
        if (this.secModeOption == null) {  // security-mode not present

            defaultRBtn.setSelected(true);
            //  Default access will be read-write
            defaultAccessCombo.setSelectedIndex(defaultAccessIndex);
            // nonDefaultStr always names the access opposite to the combo's default. In the custom
            // branch it stays null until a default is chosen through the combo.
            nonDefaultStr = FsMgrResourceStrings.getString("read_only");
        } else if (this.secModeOption.isGloballyRo()) {
            defaultRBtn.setSelected(true);
            defaultAccessIndex = roIndex;
            defaultAccessCombo.setSelectedIndex(defaultAccessIndex);
            // Default access is read-only
            nonDefaultStr = FsMgrResourceStrings.getString("read_write");
        } else if (this.secModeOption.isGloballyRw()) {
            defaultRBtn.setSelected(true);
            defaultAccessIndex = rwIndex;
            defaultAccessCombo.setSelectedIndex(defaultAccessIndex);
            //  Default access is read-write
            nonDefaultStr = FsMgrResourceStrings.getString("read_only");
        } else {
            customRBtn.setSelected(true);
            // In custom mode the combo is replaced disabled with its initial selection, and
            // defaultAccessIndex keeps rwIndex.
            replaceDefaultAccessCombo(false, -1);
            defaultAccess = false;
        }

        // Table
        tablePanel = new ClientTablePanel(modePanel);
        Constraints.constrain(modePanel, tablePanel, 0, 1, 1, 1,
                              GridBagConstraints.NONE, GridBagConstraints.WEST,
                              0.0, 0.0, 5, 0, 0, 0);

        if (hasRequest) {
            // If this is a wizard panel, the requestObject has not been
            // created yet
            if (secModeOption != null) {
                // With no option (wizard), requestObject stays null until updateSecOption stores a
                // changed window.
                requestObject =
                (FsMgrIntegerOption)secModeOption.getOption(
                                                  FsMgrSecurityOption.WINDOW);
            }

            // Display a panel for setting the request value
            Container requestPanel = new JPanel();
            requestPanel.setLayout(gbl);
            Constraints.constrain(modePanel, requestPanel,
                                  0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

            // Info for the lifetime field
            requestFA = new FlowArea(
                        FsMgrResourceStrings.getString("sec_mode_request_exp"));
            Constraints.constrain(requestPanel, requestFA,
                                  0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 5, 5);

            // Request label and fields
            Container requestFieldsPanel = new JPanel();
            requestFieldsPanel.setLayout(gbl);
            Constraints.constrain(requestPanel, requestFieldsPanel,
                                  0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
            requestLbl = new JLabel(FsMgrResourceStrings.getString(
                                    "sec_mode_request"));
            Constraints.constrain(requestFieldsPanel, requestLbl,
                                  0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
                                  0, 5, 5, 5);
            // Minutes
            int max = (int)Math.floor(3.579139311666667E07);
            requestMinField = new WholeNumField(500, 3, max);  // 500 minutes
            // The minimum size is pinned to the preferred size so that GridBagLayout does not
            // collapse the field when space is short.
            requestMinField.setMinimumSize(requestMinField.getPreferredSize());
            Constraints.constrain(requestFieldsPanel, requestMinField,
                                  1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
                                  0, 5, 5, 5);
            requestMinField.setEditable(true);
            // Colon
            requestColonLbl = new JLabel(FsMgrResourceStrings.getString(
                                         "sec_mode_request_colon"));
            Constraints.constrain(requestFieldsPanel, requestColonLbl,
                                  2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
                                  0, 0, 5, 0);
            // Seconds
            requestSecField = new WholeNumField(0, 2, 60);  // 0 seconds
            requestSecField.setMinimumSize(requestSecField.getPreferredSize());
            Constraints.constrain(requestFieldsPanel, requestSecField,
                                  3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
                                  0, 5, 5, 5);
            requestSecField.setEditable(true);
            // Min:sec  (m:s)
            requestUnitsLbl = new JLabel(FsMgrResourceStrings.getString(
                                         "min_sec"));
            Constraints.constrain(requestFieldsPanel, requestUnitsLbl,
                                  4, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
                                  0, 0, 5, 5);

            // Filler panel to keep components at the top
            invisiblePanel = new JPanel();
            // The filler takes all spare height below the last real row. It sits at row 3 when the
            // request panel occupies row 2.
            Constraints.constrain(modePanel, invisiblePanel,
                                    0, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0,
                                    1.0, 0, 0, 0, 0);

        } else {  // no request fields for this mode

            // Filler panel to keep components at the top
            invisiblePanel = new JPanel();
            Constraints.constrain(modePanel, invisiblePanel,
                                    0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0,
                                    1.0, 0, 0, 0, 0);
        }

        // Enable F1 help for components, if a help panel is provided
        if (infoPanel != null) {
            addHelpListener(defaultRBtn, DEFAULT_RBTN_HELP);
            addHelpListener(enabledChk, ENABLE_HELP);
            addHelpListener(customRBtn, CUSTOM_RBTN_HELP);
            addHelpListener(defaultAccessCombo, DEFAULT_ACCESS_HELP);
            ClientTableView ctv;
            // The current view is cast to ClientTableView so that help can be attached to its
            // inner table.
            ctv = (ClientTableView)tablePanel.table.getCurrentView();
            addHelpListener(ctv.table, UPDOWN_BTN_HELP);
            addHelpListener(tablePanel.amrPanel.addBtn, ADD_BTN_HELP);
            addHelpListener(tablePanel.amrPanel.modifyBtn, MODIFY_BTN_HELP);
            addHelpListener(tablePanel.amrPanel.removeBtn, REMOVE_BTN_HELP);
            addHelpListener(tablePanel.udPanel.upBtn, UPDOWN_BTN_HELP);
            addHelpListener(tablePanel.udPanel.downBtn, UPDOWN_BTN_HELP);
            if (requestMinField != null) {
                addHelpListener(requestMinField, LIFETIME_HELP);
            }
            if (requestSecField != null) {
                addHelpListener(requestSecField, LIFETIME_HELP);
            }
        } // end if infoPanel != null

        // In case this is NOT a wizard panel, fill in the values into the table
        if (secModeOption == null) {  // this is a wizard panel
            // Two clicks on the initially unchecked box run EnabledListener twice, once enabling
            // and once disabling. This leaves the box unchecked and every dependent control,
            // including the request fields, disabled the same way a user uncheck would.
            enabledChk.doClick();
            enabledChk.doClick();
        } else {  // there is some option values
            setOptions(secModeOption);
        }
        // Add these listeners last
        defaultRBtn.addActionListener(rl);
        // dfa is still null only if the combo built at 154 was never replaced during setup.
        // replaceDefaultAccessCombo attaches its own listener, so adding another here would fire
        // the listener twice per change.
        if (dfa == null) {
            dfa = new DefaultAccessListener();
            defaultAccessCombo.addActionListener(dfa);
        }

        modePanel.invalidate();
        modePanel.validate();
        modePanel.repaint();
    }


    class EnabledListener implements ActionListener {
        /**
         * Listen to the enabled checkbox
         * @param ev ActionEvent
         */
        public void actionPerformed(ActionEvent ev) {
            if (enabledChk.isSelected()) {
                modePanel.setEnabled(true);
                defaultRBtn.setEnabled(true);
                if (defaultRBtn.isSelected()) {
                    // The combo is rebuilt rather than reselected so that restoring the index does
                    // not fire DefaultAccessListener.
                    replaceDefaultAccessCombo(true, defaultAccessIndex);
                } else {  // custom rbtn is enabled
                    replaceDefaultAccessCombo(false, -1);
                }
                customRBtn.setEnabled(true);
                tablePanel.enablePanel(true);
                // requestFA and the request fields are non-null only in these modes, so they may
                // be touched only under this test.
                if (auth.equals(FsMgrShareData.DH) ||
                    auth.equals(FsMgrShareData.KRB4)) {
                    requestFA.setEnabled(true);
                    requestLbl.setEnabled(true);
                    requestMinField.setEditable(true);
                    requestColonLbl.setEnabled(true);
                    requestMinField.setEnabled(true);
                    requestSecField.setEditable(true);
                    requestSecField.setEnabled(true);
                    requestUnitsLbl.setEnabled(true);
                }
            } else {
                modePanel.setEnabled(false);
                defaultRBtn.setEnabled(false);
                // When disabled, the combo is rebuilt without a selection index.
                // defaultAccessIndex is kept for re-enabling.
                replaceDefaultAccessCombo(false, -1);
                customRBtn.setEnabled(false);
                tablePanel.enablePanel(false);
                if (auth.equals(FsMgrShareData.DH) ||
                    auth.equals(FsMgrShareData.KRB4)) {
                    requestFA.setEnabled(false);
                    requestLbl.setEnabled(false);
                    requestMinField.setEditable(false);
                    requestColonLbl.setEnabled(false);
                    requestMinField.setEnabled(false);
                    requestSecField.setEditable(false);
                    requestSecField.setEnabled(false);
                    requestUnitsLbl.setEnabled(false);
                }
            }
            modePanel.invalidate();
            modePanel.validate();
            modePanel.repaint();
        }
    }

    class RadioListener implements ActionListener {
        /**
         * Listen to the default and custom radiobuttons
         * @param ev ActionEvent
         */
        public void actionPerformed(ActionEvent ev) {

            // If default or custom is already active, do nothing
            if ((defaultAccess && ev.getActionCommand().equals("default")) ||
                (!defaultAccess && ev.getActionCommand().equals("custom"))) {
                return;
            }

            if (tablePanel.table.getCurrentView().isPopulated()) {
                warningDlg = new WarningDialog(
                             theApp.getFrame(),
                             FsMgrResourceStrings.getString("warning_dlg_title"),
                             FsMgrResourceStrings.getString("client_table_err2"),
                             warningListener,
                             FsMgrResourceStrings.getString("continue_button"));
                // The check is repeated because WarningListener clears the table only when the
                // user continues. If rows remain, the click is undone. setSelected fires no
                // ActionEvent, so undoing it does not re-enter this listener.
                if (tablePanel.table.getCurrentView().isPopulated()) {
                    // dialog should be visible or have been visible  so now
                    // set radiobutton back to what it was before
                    if (defaultRBtn.isSelected()) {
                        customRBtn.setSelected(true);
                    } else {
                        defaultRBtn.setSelected(true);
                    }
                    return;
                }
            }
            // Now change the default panel, since an empty table exists
            if (ev.getActionCommand().equals("default")) {
                tablePanel.setDefaultLabel();
                defaultAccessCombo.setEnabled(true);
                // This fires DefaultAccessListener. The table is empty at this point, so it only
                // re-records the index and nonDefaultStr.
                defaultAccessCombo.setSelectedIndex(defaultAccessIndex);
                defaultAccess = true;
            } else {
                tablePanel.setCustomLabel();
                replaceDefaultAccessCombo(false, -1);
                defaultAccess = false;
            }

            modePanel.invalidate();
            modePanel.validate();
            modePanel.repaint();
        }
    }

    class WarningListener implements ActionListener {
       /**
        * WarningListener
        */
        public void actionPerformed(ActionEvent ev) {
            // Clear all current rows from the table
            tablePanel.table.getCurrentView().clear();
            // Clear any current security mode option
            secModeOption = null;
        }
    }

    class DefaultAccessListener implements ActionListener {

        /**
         * -2 marks that no restore has happened yet. After a restore it is always 0 or 1.
         */
        int correctIndex = -2;

        /**
         * Listen to the default access combobox
         * @param ev ActionEvent
         */
        public void actionPerformed(ActionEvent ev) {
            // If table has entries
            if (tablePanel.table.getCurrentView().isPopulated()) {
                warningDlg = new WarningDialog(
                             theApp.getFrame(),
                             FsMgrResourceStrings.getString("warning_dlg_title"),
                             FsMgrResourceStrings.getString("client_table_err2"),
                             warningListener,
                             FsMgrResourceStrings.getString("continue_button"));
                if (tablePanel.table.getCurrentView().isPopulated()) {
                    // dialog should be visible or have been visible  so now
                    // set combobox back to what it was before
                    correctIndex = 0;  // read-write
                    if (defaultAccessCombo.getSelectedIndex() == 0) {
                        correctIndex = 1;  // read-only
                    }
                    // The combo is replaced instead of calling setSelectedIndex on it.
                    // setSelectedIndex fires an ActionEvent, which would run this listener again
                    // while the table is still populated. There are only two entries, so the
                    // previous index is the other of 0 and 1.
                    replaceDefaultAccessCombo(true, correctIndex);
                    return;
                }
            }
            // Only with an empty table, or one the warning cleared, is the new choice recorded.
            // nonDefaultStr is set to the opposite access.
            if (defaultAccessCombo.getSelectedIndex() == 0) {  // read-write
                defaultAccessIndex = rwIndex;
                nonDefaultStr = FsMgrResourceStrings.getString("read_only");
            } else {
                defaultAccessIndex = roIndex;
                nonDefaultStr = FsMgrResourceStrings.getString("read_write");
            }
        }
    }


    /**
     * Shows the help page named by helpKey when the component gets the focus.
     */
    void addHelpListener(Component component, String helpKey) {
        theApp.addHelpListener(component,
            new FsMgrHelpListener(theApp, helpCache, infoPanel, helpKey));
    }

    /**
     * Returns true if the table display shows Default Access access
     */
    public boolean isDefaultAccess() {
        return defaultAccess;
    }

    /**
     * Returns the non default access string
     */
    public String getNonDefaultStr() {
        return nonDefaultStr;
    }

    /**
     * Returns true if the authenticaton mode is NONE
     */
    public boolean isAuthNone() {
        return authNone;
    }

    /**
     * Returns the FsMgrSecurityOption
     * @return FsMgrSecurityOption
     */

   public FsMgrSecurityOption getSecOption() {
        // The option is rebuilt from the current controls on every call. It is null when the
        // enabled box is unchecked.
        updateSecOption();
        return secModeOption;
   }


   /**
    * Set option values on the table display, so user may view options
    * before or after modifying them
    * @param secModeOption - a FsMgrSecurityOption
    */
    private void setOptions(FsMgrSecurityOption secModeOption) {

        Vector robv = null;
        Vector rwbv = null;
        Vector rootbv = null;
        String accessListKing;

        // Don't display anything if passed-in value is null
        if (secModeOption == null) {
            return;
        }

        // Enable the enabled checkbox
        enabledChk.doClick();

        // Build a vector of read-only names from the read-only list
        roListObject = (FsMgrAccessListOption)secModeOption.getOption(
                                               FsMgrSecurityOption.ROLIST);
        if (roListObject != null) {
            robv = roListObject.getValue();
        }

        // Build a vector of read-write names from the read-write list
        rwListObject = (FsMgrAccessListOption)secModeOption.getOption(
                                                FsMgrSecurityOption.RWLIST);
        if (rwListObject != null) {
            rwbv = rwListObject.getValue();
        }

        // Build a vector of root names from the root list
        rootListObject = (FsMgrAccessListOption)secModeOption.getOption(
                                                 FsMgrSecurityOption.ROOTLIST);
        if (rootListObject != null) {
            rootbv = rootListObject.getValue();
        }

        // Get the type of list present (king)
        accessListKing = secModeOption.getAccessListKing();

        // List all read-write clients which are being granted
        // read-write root access; mark the client as read-write-root
        if (accessListKing != null &&
            accessListKing.equals(FsMgrSecurityOption.RWLIST)) {
            // The list named by the king is built first, so its rows take the root checkmark for
            // clients also in rootbv. Each build call removes the matched names from rootbv.
            // buildRootRows must therefore run last to add only the leftover root-only clients.
            buildRwRows(rwbv, rootbv);  // adds checkmark to rows within rootbv
            buildRoRows(robv, rootbv);
            buildRootRows(rootbv);      // only builds rows for options LEFT IN rootbv
        // List all read-only clients which are being granted
        // read-only root access; mark the client as read-only-root
        } else if (accessListKing != null &&
                   accessListKing.equals(FsMgrSecurityOption.ROLIST)) {
            buildRoRows(robv, rootbv);
            buildRwRows(rwbv, rootbv);
            buildRootRows(rootbv);
        } else {  // no access list king
            // Without a king, only the root list is shown, as default-access rows.
            buildRootRows(rootbv);  // only builds rows for options LEFT IN rootbv
        }

        // Set the request field
        if (requestObject != null) {
            setRequestFields();
        }

        modePanel.invalidate();
        modePanel.validate();
        modePanel.repaint();
    }

    /**
    * Write the request option value into the request fields
    */
    public void setRequestFields () {
        int reqVal = requestObject.getValue();
        // A stored value of 60 shows as 0:60 rather than 1:00. Larger values are split, for
        // example 3661 becomes 61 min and 1 sec. This requires requestObject and both request
        // fields to exist, which holds only when hasRequest is true.
        if (reqVal <= 60) {
            requestMinField.setValue(0);
            requestSecField.setValue(reqVal);
        } else {
            int sec = reqVal%60;
            int min = (reqVal-sec)/60;
            requestMinField.setValue(min);
            requestSecField.setValue(sec);
        }
    }

    /**
    * Read the request value from the requestMinField and requestSecField
    * @return the value in seconds
    */
    public int getRequestFields () {
        int reqVal;
        int min = 0;
        int sec = 0;
        min = requestMinField.getValue();
        sec = requestSecField.getValue();

        reqVal = 0;
        // Negative field values are counted as zero. Example: 8 min 20 sec gives 8*60 + 20 = 500
        // seconds.
        if (min > 0) {
            reqVal = min*60;
        }
        if (sec > 0) {
            reqVal += sec;
        }
        return reqVal;
    }


    /**
     * Fills the table display with read only rows
     * @param cbv - a Vector of clients
     * @param rbv - a Vector of root clients
     */
    private void buildRoRows(Vector cbv, Vector rbv) {
        String accessStr;
        accessStr = FsMgrResourceStrings.getString("read_only");
        if (cbv != null) {
            for (int i=0; i < cbv.size(); i++) {
                boolean root = false;
                String clientStr = (String)(cbv.elementAt(i));
                if ((rbv != null) && rbv.contains(clientStr)) {
                    // removeElement returns true when the name was present, so the row is marked
                    // root. If a client appears twice in cbv, its second row is not marked,
                    // because the name was already removed from rbv.
                    root = rbv.removeElement(clientStr);
                }
                ClientTableRow ctr = new ClientTableRow(clientStr, accessStr, root);
                tablePanel.table.getCurrentView().append(ctr);
            }
        }
    }

    /**
     * Fills the table display with read-write clients
     * @param cbv - a Vector of clients
     * @param rbv - a Vector of root clients
     */
    private void buildRwRows(Vector cbv, Vector rbv) {
        String accessStr;
        accessStr = FsMgrResourceStrings.getString("read_write");
        if (cbv != null) {
            for (int i=0; i < cbv.size(); i++) {
                boolean root = false;
                String clientStr = (String)(cbv.elementAt(i));
                // If the client is in BOTH List, remove it from the root list
                if ((rbv != null) && rbv.contains(clientStr)) {
                    // rbv is modified here. The caller relies on the removal so that buildRootRows
                    // does not add this client a second time.
                    root = rbv.removeElement(clientStr);
                }
                ClientTableRow ctr = new ClientTableRow(clientStr, accessStr, root);
                tablePanel.table.getCurrentView().append(ctr);
            }
        }
    }

    /*
     * Fill the table display with rows which have root but no other access
     * These rows have already been added to the table display, so don't add
     * them again
     * @param rbv - Vector of clients that should have rootaccess
     **/
    private void buildRootRows(Vector rbv) {
        String accessStr;
        // Root-only clients are listed with default access and a root checkmark.
        accessStr = FsMgrResourceStrings.getString("default_access");
        if (rbv != null && rbv.size() > 0) {
            boolean root = true;  // add checkmark
            for (int i=0; i < rbv.size(); i++) {
                String clientStr = (String)(rbv.elementAt(i));
                ClientTableRow ctr = new ClientTableRow(clientStr, accessStr, root);
                tablePanel.table.getCurrentView().append(ctr);
            }
        }
    }
    /**
    * Replaces the default access combobox with a new one and attaches
    * a new DefaultAccessListener to it.
    * @param selected - true if should be ENABLED
    * @param cbIndex - index which should be currently selected in the combobox
    */
    public void replaceDefaultAccessCombo (boolean selected, int cbIndex) {
        defaultPanel.remove(defaultAccessCombo);
        // Each call builds a new combo over the shared defaultAccessVec. The old combo and its
        // listener are dropped with it.
        defaultAccessCombo = new JComboBox(defaultAccessVec);
        defaultAccessCombo.setEditable(false);
        defaultAccessCombo.setBackground(Color.white);
        Constraints.constrain(defaultPanel, defaultAccessCombo, 1,  1, 1, 1,
                       GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 0, 5);

       defaultAccessCombo.setEnabled(selected);
       // A negative cbIndex keeps the new combo's initial selection.
       if (cbIndex >= 0) {
           // The selection is set before the listener is attached at the end of this method.
           // Setting it on a combo that already had DefaultAccessListener would fire that listener
           // and could raise the warning again.
           defaultAccessCombo.setSelectedIndex(cbIndex);
       }

        if (infoPanel != null) {
            addHelpListener(defaultAccessCombo, DEFAULT_ACCESS_HELP);
        }
 
        defaultPanel.invalidate();
        defaultPanel.validate();
        defaultPanel.repaint();

        dfa = new DefaultAccessListener();
        defaultAccessCombo.addActionListener(dfa);
    }

    /**
     * Update the current secModeOption with data from the table panel
     */
    public void updateSecOption() {
        String roList = null;
        String rwList = null;
        String rootList = null;

        // if not enabled, just return null as the secModeOption
        if (!enabledChk.isSelected()) {
            secModeOption = null;
            return;
        }

        // create a new secModeOption if none previously existed
        if (secModeOption == null) {
            secModeOption = new FsMgrSecurityOption(auth);
        }

        // Set the default access option
        if (defaultRBtn.isSelected()) {
            if (defaultAccessCombo.getSelectedIndex() == roIndex) { // 1
                try {
                    // A failed setOption only shows an ErrorDialog. The remaining options are
                    // still written, so the result may be partly updated.
                    secModeOption.setOption(FsMgrShareData.RO, true);
                } catch (FsMgrShareDataException fsmgre) {
                    errorDlg = new ErrorDialog(theApp.getFrame(),
                                               fsmgre.getLocalizedMessage());
                }
                // Remove any valid read-write that may be present
                try {
                    secModeOption.setOption(FsMgrShareData.RW, false);
                } catch (FsMgrShareDataException fsmgre) {
                    errorDlg = new ErrorDialog(theApp.getFrame(),
                                               fsmgre.getLocalizedMessage());
                }
            } else {  // read-write
                try {
                     secModeOption.setOption(FsMgrShareData.RW, true);
                } catch (FsMgrShareDataException fsmgre) {
                    errorDlg = new ErrorDialog(theApp.getFrame(),
                                               fsmgre.getLocalizedMessage());
                }
                // Remove any valid read-only that may be present
                try {
                    secModeOption.setOption(FsMgrShareData.RO, false);
                } catch (FsMgrShareDataException fsmgre) {
                    errorDlg = new ErrorDialog(theApp.getFrame(),
                                               fsmgre.getLocalizedMessage());
                }
            }
        } else {  // custom is selected
            // Remove any read-only that may be present
            try {
                secModeOption.setOption(FsMgrShareData.RO, false);
            } catch (FsMgrShareDataException fsmgre) {
                errorDlg = new ErrorDialog(theApp.getFrame(),
                                           fsmgre.getLocalizedMessage());
            }
            // Remove any read-write that may be present
            try {
                secModeOption.setOption(FsMgrShareData.RW, false);
            } catch (FsMgrShareDataException fsmgre) {
                errorDlg = new ErrorDialog(theApp.getFrame(),
                                           fsmgre.getLocalizedMessage());
            }
        }

        // Set the king, then the read-only and read-write lists
        setAccessListKing(secModeOption);

        // Set the absolute read-only access list if any
        roList = tablePanel.getRoList();
        FsMgrAccessListOption fola = new FsMgrAccessListOption(FsMgrShareData.RO, roList);
        try {
            secModeOption.setOption(FsMgrShareData.RO, fola);
        } catch (FsMgrShareDataException fsmgre) {
            errorDlg = new ErrorDialog(theApp.getFrame(),
                                       fsmgre.getLocalizedMessage());
        }

        // Set the read-write access list if any
        rwList = tablePanel.getRwList();
        fola = new FsMgrAccessListOption(FsMgrShareData.RW, rwList);
        try {
            secModeOption.setOption(FsMgrShareData.RW, fola);
        } catch (FsMgrShareDataException fsmgre) {
            errorDlg = new ErrorDialog(theApp.getFrame(),
                                       fsmgre.getLocalizedMessage());
        }

        // Set the root access list if any
        rootList = tablePanel.getRootList();
        fola = new FsMgrAccessListOption(FsMgrShareData.ROOTLIST, rootList);
        try {
            secModeOption.setOption(FsMgrShareData.ROOT, fola);
        } catch (FsMgrShareDataException fsmgre) {
            errorDlg = new ErrorDialog(theApp.getFrame(),
                                       fsmgre.getLocalizedMessage());
        }

        // Set the window value and display error dialog if not valid
        if (hasRequest) {
            int reqVal = getRequestFields();

            Integer newVal = new Integer(reqVal);
            // 500 minutes * 60 = 30000 seconds, the starting value of the fields. With no existing
            // window option, the window is written only when the user moved away from 30000. With
            // an existing one, it is written only when the value differs from the stored one.
            if ( (requestObject == null && reqVal != 30000) ||
                   (requestObject != null &&
                    requestObject.getValue() != reqVal)
                 ) {
                requestObject = new FsMgrIntegerOption (FsMgrShareData.WINDOW, reqVal);
                try {
                    secModeOption.setOption(FsMgrShareData.WINDOW,
                                                      newVal.toString());
                } catch (FsMgrShareDataException fsmgre) {
                    errorDlg = new ErrorDialog(theApp.getFrame(),
                                               fsmgre.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Set the secOption's access list king by finding the first
     * entry type in the current Table Vector.
     * @param secOption - FsMgrSecurityOption
     */
    private void setAccessListKing(FsMgrSecurityOption secOption) {

        String entryAccess;
        Vector rows = tablePanel.table.getCurrentView().getRowData();
        ClientTableRow ctr = null;
        String read_only = FsMgrResourceStrings.getString("read_only");
        String read_write = FsMgrResourceStrings.getString("read_write");

        // The first row that is read-only or read-write decides the king. Default-access
        // (root-only) rows are skipped. If no row matches, the option's existing king is left
        // unchanged.
        for (int i = 0; i < rows.size(); i++) {
            ctr = (ClientTableRow) rows.elementAt(i);
            entryAccess = ctr.getAccessStr();
            if (entryAccess.equals(read_only)) {
                secOption.setAccessListKing(FsMgrSecurityOption.ROLIST);
                return;
            } else if (entryAccess.equals(read_write)) {
                secOption.setAccessListKing(FsMgrSecurityOption.RWLIST);
                return;
            }
        }
    }

} // end class SecModePanel
