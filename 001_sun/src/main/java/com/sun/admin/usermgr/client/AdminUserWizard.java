/*
 * Collects the data for one new user account through seven wizard steps and then builds the
 * account and adds it. The steps are name, UID, password, group, home directory, mailbox and a
 * final review. The steps share the outer class's private fields: each step's setActive copies
 * those fields into its controls, and its setInactive copies the controls back and validates them,
 * so input survives moving Back and Forward. ReviewStep shows the collected values, and doFinish
 * turns them into a UserObj with password, group, services and home-directory attributes before
 * handing it to AdminViews. The constructor must set um and run setUpMailContext before adding the
 * steps, because some step constructors read those values.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.AdminContext;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.Wizard;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.PDCPasswordAttr;
import com.sun.admin.usermgr.common.Permissions;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jclass.bwt.JCSpinBox;

/**
 * The Add User Wizard consists of WizardSteps to gather the Name, Uid,
 * Password, group, HomeDir, and MailBox information from the user.
 * The user can navigate back and forth in the wizard to change any
 * prior input.
 */
public class AdminUserWizard extends Wizard {

    /**
     * Copied from the constructor flags. solarisOS decides whether ReviewStep shows the UID,
     * group, home and mail rows and whether doFinish attaches the Solaris attributes. pdcEnv
     * decides whether doFinish builds a PDC password attribute and which user type string is set.
     */
    private boolean solarisOS = false, pdcEnv = false;
    /**
     * Wizard state shared by every step. Each setInactive writes these strings and each setActive
     * reads them back; ReviewStep and doFinish read them last. All start empty except pathname,
     * which starts at the default home-directory prefix, and mailServer, which setUpMailContext
     * may fill in a local scope.
     */
    private String description = "",
        userName = "",
        uid = "",
        password1 = "",
        password2 = "",
        group = "",
        server = "",
        mailServer = "",
        pathname = SolHomedirAttr.DEFAULT_HOME_DIRECTORY_PREFIX;
    /**
     * Passed to SolHomedirAttr.setAutomount in doFinish. Nothing in this class assigns it again,
     * so every Solaris user is created with automount set to true.
     */
    private boolean automountHomeDir = true;
    /**
     * Set once by setUpMailContext before any step exists. HomeDirStep and MailBoxStep choose
     * between a fixed label and a text field from it in their constructors, so changing it later
     * would not rebuild their controls.
     */
    private boolean isLocalScope = false;
    /**
     * Client singleton. UidStep's constructor asks it for the next free UID, and doFinish passes
     * the entered password through it and keeps the UserObj it returns.
     */
    private UserMgrClient um;

    /**
     * Create new wizard.
     */
    public AdminUserWizard(String title, boolean Solaris, boolean PDC) {
        // The main panel's shared frame becomes the parent of this wizard, and the error dialogs
        // throughout also use that frame as their owner.
        super(AdminMainPanel.sharedInstance().jFrame, title,
              AdminMainPanel.getBaseDir());

        // set up reference variable to the client class
        um = UserMgrClient.instance();

        // The flags are copied into fields because the step classes and doFinish read them long
        // after the constructor has returned.
        if (Solaris)
            solarisOS = true;
        if (PDC)
            pdcEnv = true;

        // setUpMailContext to set up the context for setting up
        // default mail server name in Local Scope.
        setUpMailContext();

        // Order matters here: um must already be set because UidStep calls getNextAvailableUID in
        // its constructor, and setUpMailContext must already have run because HomeDirStep and
        // MailBoxStep read isLocalScope and mailServer while building their controls.
        addStep(new NameStep());
        addStep(new UidStep());
        addStep(new PassWordStep());
        addStep(new GroupStep());
        addStep(new HomeDirStep());
        addStep(new MailBoxStep());
        addStep(new ReviewStep());
        showFirstStep();
    }

    /**
     * setUpMailContext is called in the constructor to set up the context
     * for setting up the default mail server name in Local Scope.
     */

    private void setUpMailContext() {
        // check the current service here...
        AdminMgmtScope adMgmtScope =
            AdminContext.instance().getAdminMgmtScope();

        // only the "file" and "dns" scopes count as local
        if (!adMgmtScope.getMgmtScopeType().equals("file") &&
            !adMgmtScope.getMgmtScopeType().equals("dns") ) {

            // Any scope type other than file or dns counts as non-local. mailServer stays empty,
            // so the home-directory and mailbox steps ask for servers in text fields instead of
            // showing a fixed name.
            isLocalScope = false;
            return;
        }

        isLocalScope = true;
        // In a file or dns scope the management server name becomes the mail server. HomeDirStep
        // also shows it as the fixed home-directory server, so both servers end up as the same
        // host.
        mailServer = adMgmtScope.getMgmtServerName();
    }

    /**
     * prompt for Name.
     */
    class NameStep implements WizardStep {
        /** Create new name controls. */
        public NameStep() {
            // The outer grid stacks four rows, tracked by row: a general explanation, the name
            // description, the label and field sub-panel, and a closing explanation.
            Container names = new JPanel();
            names.setLayout(new GridBagLayout());
            int row = 0;
            Constraints.constrain(names,
                                  new FlowArea(UMgrResourceStrings.
                                                getString("au_wiz_explain")),
                                  0, row, 2, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.NORTHWEST,
                                  1.0, 1.0, 20, 10, 5, 5);
            row++;
            Constraints.constrain(names,
                                new FlowArea(UMgrResourceStrings.getString
                                                ("au_wiz_name_description")),
                                  0, row, 2, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.WEST,
                                  1.0, 1.0, 0, 10, 0, 5);

            // The inner grid puts labels in column 0 and fields in column 1. The description label
            // is split over two rows so that its text field lines up with the second label row.
            Container namesPanel = new JPanel();
            namesPanel.setLayout(new GridBagLayout());
            int rowPanel = 0;

            // Username
            Constraints.constrain(namesPanel, new JLabel(UMgrResourceStrings.
                                                        getString("au_wiz_username")),
                                  0, rowPanel, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.SOUTHEAST,
                                  1.0, 1.0,
                                  0, 0,
                                  5, 0);
            // The document listener added at the end of this constructor watches this document.
            // Replacing the field's document later would detach the Forward tracking from the name
            // field.
            LimitInputDocument constrainedUserNameDoc =
                new LimitInputDocument();

            userNameField = new JTextField(constrainedUserNameDoc,
                                           "", 15);
            // Pinning the minimum to the preferred size keeps GridBagLayout from shrinking the
            // field when the wizard area is too small for preferred sizes.
            userNameField.setMinimumSize(userNameField.getPreferredSize());

            Constraints.constrain(namesPanel,
                                  userNameField,
                                  1, rowPanel,
                                  1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.SOUTHWEST,
                                  1.0,
                                  1.0,
                                  0, 10,
                                  0, 5);
            rowPanel++;

            // Description
            Constraints.constrain(namesPanel, new JLabel(UMgrResourceStrings.
                                                        getString("au_wiz_description2")),
                                  0, rowPanel, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.SOUTHEAST,
                                  1.0, 1.0, 8, 0, 0, 3);
            rowPanel++;

            Constraints.constrain(namesPanel,
                                  new JLabel(UMgrResourceStrings.getString
                                                    ("au_wiz_description")),
                                  0, rowPanel, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.NORTHEAST,
                                  1.0,
                                  1.0, 5, 0,
                                  10, 0);
            descriptionField = new JTextField("", 15);
            descriptionField.setMinimumSize(descriptionField.getPreferredSize());

            Constraints.constrain(namesPanel,
                                  descriptionField,
                                  1, rowPanel,
                                  1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.NORTHWEST,
                                  1.0,
                                  1.0,
                                  0, 10,
                                  10, 5);
            // row counts the outer grid only. The inner rows were counted separately in rowPanel,
            // so this advance places the whole namesPanel as a single outer row.
            row++;

            Constraints.constrain(names, namesPanel, 0, row, 1, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.NORTHWEST,
                                  1.0, 1.0, 10,
                                  10, 0, 5);

            row++;

            // Description at the bottom
            Constraints.constrain(names,
                                  new FlowArea(UMgrResourceStrings.
                                                getString("au_wiz_name_explain")),
                                  0, row, 2, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.NORTHWEST,
                                  1.0, 2.0, 10,
                                  10, 0, 5);
            stepBox.add(names);

            // Forward is enabled only while the user name field holds at least one character. All
            // three callbacks funnel into insertUpdate, so typing, deleting and attribute changes
            // re-check the length the same way.
            userNameField.getDocument().addDocumentListener(new
                DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        setForwardEnabled(e.getDocument().getLength() != 0);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }
                });  // END addDocumentListener
        }

        /** Get step descriptor for side bar. */
        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_name");
        }

        /** Get step component for wizard area. */
        public Component getComponent() {
            return stepBox;
        }

        /** Update controls each time this step is activated. */
        public void setActive(int direction) {
            // Restores the values saved on the last exit. Because setText replaces the document
            // content, it fires the listener above whenever the text changes, so the Forward state
            // follows whether the restored name is empty.
            userNameField.setText(userName);
            descriptionField.setText(description);
        }

        /** Save state into object fields. */
        public boolean setInactive(int direction) {
            // Both values are stored before validation. A rejected name or description is
            // therefore still kept in the shared fields and shown again when the step is
            // reactivated.
            userName = userNameField.getText();
            description = descriptionField.getText();

            // Unlike the password and home-directory steps, these checks ignore direction. Moving
            // Back with an invalid name or an overlong description also gets false and an error
            // dialog.
            if (!CheckSyntax.isNameOK(userName)) {
                // CheckSyntax keeps the reason for the last failed check, so getErrorString is
                // read right after the check that failed and before any other CheckSyntax call.
                String errorMsg = CheckSyntax.getErrorString();
                ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                                sharedInstance().jFrame,
                                                errorMsg);
                return false;
            }

            if (!CheckSyntax.isDescLenOK(description)) {
                String errorMsg = CheckSyntax.getErrorString();
                ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                                sharedInstance().jFrame,
                                                errorMsg);
                return false;
            }

            return true;
        }
        /** Stores the user name */
        JTextField userNameField;
        /** Stores the user description */
        JTextField descriptionField;
        /** The step component */
        Box stepBox = Box.createVerticalBox();
    }

    /**
     * Prompt for password.
     */
    class PassWordStep implements WizardStep {

        /**
         * Switches both password fields and their labels between usable and greyed out as the
         * radio choice changes. The labels are repainted so their new enabled look shows at once.
         */
        class RadioBtnListener implements ActionListener {
            public void actionPerformed(ActionEvent ev) {

                // The set-at-login choice disables both fields. Text already typed stays in them,
                // but setInactive discards it while this button is selected.
                if (ev.getSource() == setRadioBtn) {

                    pw1Field.setEnabled(false);
                    pw1Field.setEditable(false);
                    pw1Label.setEnabled(false);
                    pw2Field.setEnabled(false);
                    pw2Field.setEditable(false);
                    pw2Label.setEnabled(false);
                    pw1Label.repaint();
                    pw2Label.repaint();
                } else if (ev.getSource() == useRadioBtn) {

                    pw1Field.setEnabled(true);
                    pw1Field.setEditable(true);
                    pw1Label.setEnabled(true);
                    pw2Field.setEnabled(true);
                    pw2Field.setEditable(true);
                    pw2Label.setEnabled(true);
                    pw1Label.repaint();
                    pw2Label.repaint();
                }
            }
        }

        /** Create new password controls. */
        public PassWordStep() {
            int row = 0;

            // prompt area at the top

            Container allPanel = new JPanel();
            // Three stacked panels: the prompt, the radio options together with the password
            // fields, and the explanation. Vertical weights of 50, 1 and 150 give almost all spare
            // height to the top and bottom panels and keep the options compact.
            allPanel.setLayout(new GridBagLayout());

            // Panel for the first Prompt
            Container passwordPanel = new JPanel();
            passwordPanel.setLayout(new GridBagLayout());

            Container suboptionPanel = new JPanel();
            suboptionPanel.setLayout(new GridBagLayout());

            Container explainPanel = new JPanel();
            explainPanel.setLayout(new GridBagLayout());

            Constraints.constrain(allPanel, passwordPanel, 0, 0, 1, 1,
                                    GridBagConstraints.BOTH,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 50.0, 20, 10,
                                    10, 5);

            Constraints.constrain(allPanel, suboptionPanel, 0, 1, 1, 1,
                                    GridBagConstraints.BOTH,
                                    GridBagConstraints.SOUTHWEST,
                                    1.0, 1.0,
                                    0, 0,
                                    0, 0);

            Constraints.constrain(allPanel, explainPanel, 0, 2, 1, 1,
                                    GridBagConstraints.BOTH,
                                    GridBagConstraints.SOUTHWEST,
                                    1.0, 150.0,
                                    0, 0,
                                    0, 0);

            // Password prompt Area at the top
            FlowArea passwordPromptArea = new
                    FlowArea(UMgrResourceStrings.
                                getString("au_wiz_password_prompt"));
            Dimension passwordPromptSize =
                passwordPromptArea.getPreferredSize();
            passwordPromptArea.setSize(passwordPromptSize);

            Constraints.constrain(passwordPanel, passwordPromptArea,
                                  0, 0, 1, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.NORTHWEST,
                                  1.0, 1.0, 0, 0, 0, 0);

            // set password RadioButton
            setRadioBtn =
                new JRadioButton(UMgrResourceStrings.getString
                                        ("au_wiz_password_set"), true);
            // setRadioBtn starts selected, which is why both password fields and labels are
            // created disabled below. The initial selection and the initial enabled state must
            // stay in agreement, because the listener only changes them on clicks.
            useRadioBtn =
                new JRadioButton(UMgrResourceStrings.getString
                                        ("au_wiz_password_use"), false);

            RadioBtnListener radioListener =
                new RadioBtnListener();

            // One listener serves both buttons and tells them apart by the event source.
            setRadioBtn.addActionListener(radioListener);
            useRadioBtn.addActionListener(radioListener);

            // set up a button group
            ButtonGroup radioBtnGroup = new ButtonGroup();
            // The ButtonGroup makes the two choices mutually exclusive. With setRadioBtn selected
            // from the start, exactly one of them is selected at any time.
            radioBtnGroup.add(setRadioBtn);
            radioBtnGroup.add(useRadioBtn);

            int topPanelRow = 0;
            // The literal 0 in the fill position equals GridBagConstraints.NONE, so the button
            // keeps its preferred size.
            Constraints.constrain(suboptionPanel, setRadioBtn,
                                  0, topPanelRow, 1, 1,
                                  0, GridBagConstraints.NORTHWEST,
                                  1.0, 0.0, 0, 24,
                                  0, 0);
            topPanelRow++;

            // reminder...
            JComponent setRadioBtnReminder = new JLabel(
                                             UMgrResourceStrings.getString
                                             ("au_wiz_password_logon"));
            setRadioBtnReminder.setForeground(
                Constants.PROPS_LABEL_COLOR);
            Constraints.constrain(suboptionPanel, setRadioBtnReminder,
                                  0, topPanelRow, 1, 1,
                                  0, GridBagConstraints.NORTHWEST,
                                  1.0, 0.0, 0, 40,
                                  0, 0);
            topPanelRow++;

            Constraints.constrain(suboptionPanel, useRadioBtn,
                                  0, topPanelRow, 1, 1,
                                  0, GridBagConstraints.WEST,
                                  1.0, 0.0, 0, 24,
                                  0, 0);
            topPanelRow++;

            // reminder...
            JComponent useRadioBtnReminder = new JLabel(
                                             UMgrResourceStrings.getString
                                             ("au_wiz_password_logon2"));
            useRadioBtnReminder.setForeground(
                Constants.PROPS_LABEL_COLOR);
            Constraints.constrain(suboptionPanel, useRadioBtnReminder,
                                  0, topPanelRow, 1, 1,
                                  0, GridBagConstraints.WEST,
                                  1.0, 0.0, 0, 40,
                                  0, 0);

            // index counts rows inside pwPanel. The first label, first field, second label and
            // second field land in rows 0 to 3.
            int index = 0;
            /* 2 password panels */
            Container pwPanel = new JPanel();
            pwPanel.setLayout(new GridBagLayout());

            // Password Label
            pw1Label = new JLabel(UMgrResourceStrings.getString
                                    ("au_wiz_user_pw1"));
            pw1Label.setEnabled(false);
            Constraints.constrain(pwPanel, pw1Label, 0, index, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.WEST,
                                  1.0, 0.0, 0, 0, 0, 0);

            // Password field
            pw1Field = new JPasswordField("", 13);
            pw1Field.setMinimumSize(pw1Field.getPreferredSize());
            pw1Field.setFont(Constants.PASSWORD_VALUE_FONT);
            // The field is created disabled and read-only to match the initial set-at-login
            // selection. RadioBtnListener is the only code here that enables it.
            pw1Field.setEnabled(false);
            pw1Field.setEditable(false);

            index++;
            Constraints.constrain(pwPanel, pw1Field, 0, index, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.WEST,
                                  1.0, 0.0,
                                  0, 0,
                                  0, 0);
            index++;

            // Enter password label
            pw2Label = new JLabel(UMgrResourceStrings.getString
                                    ("au_wiz_user_pw2"));
            pw2Label.setEnabled(false);
            Constraints.constrain(pwPanel, pw2Label, 0, index, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.WEST,
                                  1.0, 0.0, 0, 0, 0, 0);
            index++;

            pw2Field = new JPasswordField("", 13);
            pw2Field.setMinimumSize(pw2Field.getPreferredSize());
            pw2Field.setFont(Constants.PASSWORD_VALUE_FONT);
            pw2Field.setEnabled(false);
            pw2Field.setEditable(false);

            Constraints.constrain(pwPanel, pw2Field, 0, index, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.NORTHWEST,
                                  1.0, 0.0, 0, 0, 0, 0);

            topPanelRow++;

            // pwPanel goes below the second radio button and its reminder, with the same 40-pixel
            // left indent as the reminders, so the fields read as belonging to that option.
            Constraints.constrain(suboptionPanel, pwPanel, 0, topPanelRow, 1, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.WEST,
                                  1.0, 0.0, 0, 40, 0, 0);
            row++;

            // prompt area at the bottom
            FlowArea passwordExpArea =
                    new FlowArea(UMgrResourceStrings.
                                    getString("au_wiz_password_explain"));
            Dimension passwordExpSize = passwordExpArea.getPreferredSize();
            passwordExpArea.setSize(passwordExpSize);

            // prompt at the bottom
            Constraints.constrain(explainPanel, passwordExpArea, 0, 0, 1, 1,
                                    GridBagConstraints.BOTH,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 1.0,
                                    10,
                                    10, 0, 5);
            stepBox.add(allPanel);
        }

        /** Get step descriptor for side bar. */
        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_password");
        }

        /** Get step component for wizard area. */
        public Component getComponent() {
            return stepBox;
        }

        /** Update controls each time this step is activated. */
        public void setActive(int direction) {
            // Refills both fields from the shared strings. These strings are empty whenever
            // set-at-login was selected on the last exit, so clearing happens here rather than in
            // the listener.
            pw1Field.setText(password1);
            pw2Field.setText(password2);
            // Forward is always allowed on this step, because the password rules are checked only
            // in setInactive.
            setForwardEnabled(true);
        }

        /** Save state into object fields. */
        public boolean setInactive(int direction) {

            // getPassword returns char arrays. They are turned into Strings so the values persist
            // in the shared fields between activations and can reach doFinish.
            char[] newPW1 = pw1Field.getPassword();
            char[] newPW2 = pw2Field.getPassword();
            password1 = new String(newPW1);
            password2 = new String(newPW2);
            // the password is set at first login, ignore leftover field text
            if (setRadioBtn.isSelected()) {
                password1 = "";
                password2 = "";
            }
            // direction 1 is moving forward
            if (direction == FORWARD) {

                // Choosing to type a password but leaving the first field empty is rejected with
                // the password-length message, before the two entries are compared.
                if ((useRadioBtn.isSelected()) && (password1.equals(""))) {
                    ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                        sharedInstance().jFrame,
                                        ResourceStrings.getString
                                        ("cs_passwd_len"));
                    return false;
                }

                // Both entries must then pass CheckSyntax.isPasswordConf. With the set-at-login
                // option, both strings reaching this call are empty.
                if (!CheckSyntax.isPasswordConf(password1,
                    password2)) {

                    String errorMsg = CheckSyntax.getErrorString();
                    ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                                sharedInstance().jFrame,
                                                errorMsg);
                    return false;
                }
            }
            // Moving Back skips both checks. Partial or mismatched entries are kept and refilled
            // the next time the step is shown.
            return true;
        }
        JPasswordField pw1Field, pw2Field;
        JLabel pw1Label, pw2Label;
        JRadioButton setRadioBtn, useRadioBtn;
        JPanel passwdPanel;
        Box stepBox = Box.createVerticalBox();
    }

    /**
     * prompt for User ID.
     */
    class UidStep implements WizardStep {
        /** Create new userid controls. */
        public UidStep() {
            // Three rows: the prompt, the label and spin box, and the explanation. Only the bottom
            // row has weight, so it takes any extra height.
            Container uidPanel = new JPanel();
            uidPanel.setLayout(new GridBagLayout());

            // prompt area at the top
            Container uidTopPanel = new JPanel();
            uidTopPanel.setLayout(new GridBagLayout());

            Container uidMiddlePanel = new JPanel();
            uidMiddlePanel.setLayout(new GridBagLayout());

            Container uidBottomPanel = new JPanel();
            uidBottomPanel.setLayout(new GridBagLayout());

            // top panel (Prompt)
            Constraints.constrain(uidPanel,
                                    uidTopPanel,
                                    0, 0, 1, 1,
                                    GridBagConstraints.BOTH,
                                    GridBagConstraints.NORTHWEST,
                                    0.0, 0.0,
                                    0, 0,
                                    0, 0);

            // middle panel (input fields)
            Constraints.constrain(uidPanel,
                                    uidMiddlePanel,
                                    0, 1, 1, 1,
                                    GridBagConstraints.BOTH,
                                    GridBagConstraints.NORTHWEST,
                                    0.0, 0.0,
                                    5, 5,
                                    5, 5);
            // bottom panel (Explanation)
            Constraints.constrain(uidPanel,
                                    uidBottomPanel,
                                    0, 2, 1, 1,
                                    GridBagConstraints.BOTH,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 1.0,
                                    0, 0,
                                    0, 0);

            // Width and height 0 equal GridBagConstraints.REMAINDER, and the 1 in the fill
            // position equals GridBagConstraints.BOTH, so the prompt spans the rest of its panel.
            Constraints.constrain(uidTopPanel,
                                    new FlowArea(
                                    UMgrResourceStrings.
                                        getString("au_wiz_uid_prompt")),
                                    0, 0, 0, 0, 1,
                                    GridBagConstraints.WEST,
                                    1.0, 1.0,
                                    20, 10,
                                    10,
                                    5);
            Constraints.constrain(uidMiddlePanel,
                                  new JLabel(UMgrResourceStrings.
                                                getString("au_wiz_user_uid")),
                                  0, 0, 1, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.WEST,
                                  0.0, 0.0, 5, 20, 0, 0);

            // call method to get a unique UID
            uid = um.getNextAvailableUID();

            // The spin box accepts up to 10 characters, which is enough for the upper bound
            // Integer.MAX_VALUE, 2147483647. The lower bound is 100.
            uidField = new JCSpinBox(10);
            uidField.setMinimum(100);
            uidField.setMaximum(Integer.MAX_VALUE);
            uidField.setMaximumLength(10);
            // The suggested UID arrives as a String. Integer.parseInt throws NumberFormatException
            // if getNextAvailableUID returns text that is not a decimal int.
            uidField.setIntValue(Integer.parseInt(uid));
            uidField.setAlignment(2);
            uidField.setBackground(Color.white);

            Constraints.constrain(uidMiddlePanel, uidField,
                                  1, 0, 1, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.WEST,
                                  1.0, 1.0,
                                  0, 10,
                                  0, 0);

            // The 1 in the fill position again equals GridBagConstraints.BOTH.
            Constraints.constrain(uidBottomPanel, new
                                    FlowArea(UMgrResourceStrings.
                                        getString("au_wiz_uid_explain")),
                                    0, 0, 1, 1, 1,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 1.0,
                                    10, 10,
                                    0, 5);

            stepBox.add(uidPanel);
        }

        /** Get step descriptor for side bar. */
        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_uid");
        }

        /** Get step component for wizard area. */
        public Component getComponent() {
            return stepBox;
        }

        /** Update controls each time this step is activated. */
        public void setActive(int direction) {
            // Forward is always enabled here. The UID is checked only when the step is left.
            setForwardEnabled(true);
            // Restores the last stored uid into the spin box. parseInt throws
            // NumberFormatException if uid holds text that is not a decimal int.
            uidField.setIntValue(Integer.parseInt(uid));
        }

        /** Save state into object fields. */
        public boolean setInactive(int direction) {
            // The spin box text is kept as a String, not an int, for CheckSyntax, the review label
            // and UserObj.setUserID. It is stored before the check, and the check runs in either
            // direction.
            uid = uidField.getText();

            if (!CheckSyntax.isUIDOK(uid)) {
                String errorMsg = CheckSyntax.getErrorString();
                ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                                sharedInstance().jFrame,
                                                errorMsg);

                return false;
            }
            return true;
        }
        JCSpinBox uidField;
        Box stepBox = Box.createVerticalBox();
    }

    /**
     * prompt for Group.
     */
    class GroupStep implements WizardStep {
        /** Create new group controls. */
        public GroupStep() {
            Container group = new JPanel();
            group.setLayout(new GridBagLayout());

            int row = 0;
            Constraints.constrain(group, new FlowArea(UMgrResourceStrings.
                        getString("au_wiz_group_prompt")),
                        0, row, 2, 1,
                        GridBagConstraints.BOTH,
                        GridBagConstraints.NORTHWEST,
                        0.0, 0.0,
                        20,
                        10,
                        10,
                        5);
            row++;

            // Groupname
            Constraints.constrain(group,
                new JLabel(
                UMgrResourceStrings.getString("au_wiz_user_group")),
                0, row, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                1.0, 0.0, 15, 0, 10, 5);

            // Build a String [] of all the group names
            Vector grpViews = AdminViews.instance().getUnFilteredGroupViews();
            // Group names are copied from the unfiltered group views only once, when the step is
            // built. Groups added afterwards do not appear in this wizard's list.
            String[] grpNames = new String[grpViews.size()];
            GroupObj g;

            for (int r = 0; r < grpNames.length; r++) {
                g = (GroupObj) grpViews.elementAt(r);
                grpNames[r] = new String(g.getGroupName());
            }
            // The names are sorted with the admin Sort utility so the combo box lists them in
            // order.
            Sort.sort(grpNames);

            // A JComboBox built from an array selects its first item. For this non-editable combo,
            // setSelectedItem moves the selection to "staff" only if that exact name is in the
            // list; otherwise the first sorted name stays selected.
            groupCombo = new JComboBox(grpNames);
            groupCombo.setSelectedItem("staff");

            // row++ is a post-increment: the combo shares its label's row, and the explanation
            // below lands one row lower.
            Constraints.constrain(group, groupCombo,
                1, row++, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0, 15,
                10,
                10,
                5);

            Constraints.constrain(group, new
                            FlowArea(UMgrResourceStrings.
                                    getString("au_wiz_group_explain")),
                            0, row, 2, 1,
                            GridBagConstraints.BOTH,
                            GridBagConstraints.NORTHWEST,
                            0.0, 1.0,
                            10, 10, 5, 5);
            stepBox.add(group);
        }

        /** Get step descriptor for side bar. */
        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_group");
        }

        /** Get step component for wizard area. */
        public Component getComponent() {
            return stepBox;
        }

        /** Update controls each time this step is activated. */
        public void setActive(int direction) {
            // Nothing has to be typed on this step, so Forward is enabled unconditionally.
            setForwardEnabled(true);
        }

        /** Save state into object fields. */
        public boolean setInactive(int direction) {
            // The selection is read only on leaving, without validation. setActive never resets
            // the combo, so an earlier choice survives moving Back and Forward.
            group = (String) groupCombo.getSelectedItem();
            return true;
        }
        JComboBox groupCombo;
        Box stepBox = Box.createVerticalBox();
    }

    /**
     * prompt for HomeDir details.
     */
    class HomeDirStep implements WizardStep {
        /** Create new HomeDir controls. */
        public HomeDirStep() {
            Container homeDir = new JPanel();
            homeDir.setLayout(new GridBagLayout());

            int row = 0;
            Constraints.constrain(homeDir, new FlowArea(UMgrResourceStrings.
                            getString("au_wiz_homedir_prompt")),
                            0, row, 2, 1,
                            GridBagConstraints.BOTH,
                            GridBagConstraints.NORTHWEST,
                            1.0, 0.0,
                            20, 10,
                            10, 5);
            row++;
            Constraints.constrain(homeDir, new
                        JLabel(UMgrResourceStrings.
                            getString("au_tabs_hdir")),
                        0, row, 2, 1,
                        GridBagConstraints.NONE,
                        GridBagConstraints.SOUTHWEST,
                        1.0, 0.0,
                        10,
                        10, 5, 5);

            row++;

            Constraints.constrain(homeDir,
                new JLabel(
                UMgrResourceStrings.getString("au_wiz_user_server")),
                0, row, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                1.0, 0.0, 0, 0,
                10, 5);

            // Only one of serverLabel and serverField is created. A local scope shows mailServer
            // as a fixed label, and any other scope asks for the server in a text field. Every
            // later use branches on isLocalScope the same way.
            if (isLocalScope) {
                serverLabel = new JLabel(mailServer);
                serverLabel.setForeground(Color.black);
                serverLabel.setMinimumSize(serverLabel.getPreferredSize());
                Constraints.constrain(homeDir,
                    serverLabel,
                    1, row, 1, 1,
                    GridBagConstraints.NONE,
                    GridBagConstraints.WEST,
                    1.0, 0.0, 0, 5,
                    10, 5);
            } else {
                serverField = new JTextField("", 15);
                serverField.setMinimumSize(serverField.getPreferredSize());
                Constraints.constrain(homeDir,
                    serverField,
                    1, row, 1, 1,
                    GridBagConstraints.NONE,
                    GridBagConstraints.WEST,
                    1.0, 0.0, 0, 5,
                    10, 5);
            }
            row++;

            Constraints.constrain(homeDir,
                new JLabel(
                UMgrResourceStrings.getString("au_wiz_user_pathname")),
                0, row, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                1.0, 0.0, 0, 0,
                10, 5);

            // Starts with the shared pathname, which is the default home-directory prefix until
            // the user edits it.
            pathnameField = new JTextField(pathname, 15);
            pathnameField.setMinimumSize(pathnameField.getPreferredSize());
            Constraints.constrain(homeDir,
                pathnameField,
                1, row, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0, 0, 5,
                10, 5);

            row++;

            Constraints.constrain(homeDir, new
                        FlowArea(UMgrResourceStrings.
                                getString("au_wiz_homedir_conv")),
                        0, row, 2, 1,
                        GridBagConstraints.BOTH,
                        GridBagConstraints.NORTHWEST,
                        0.0, 0.0,
                        10, 10,
                        5, 5);

            // create a panel to layout the form
            Container userForm = new JPanel();
            // userForm shows the naming rule: the starting pathname, a slash, then the literal
            // word username. It is built once and does not follow later edits to the pathname
            // field.
            userForm.setLayout(new GridBagLayout());

            JComponent dirLabel = new JLabel(pathname + "/");
            dirLabel.setForeground(Constants.PROPS_LABEL_COLOR);
            dirLabel.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(userForm,
                dirLabel,
                0, 0, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                1.0, 1.0, 0, 50,
                0, 0);

            JComponent directoryLabel = new JLabel("username");
            directoryLabel.setForeground(Constants.PROPS_LABEL_COLOR);

            Constraints.constrain(userForm,
                directoryLabel,
                1, 0, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 1.0, 0, 0,
                0, 0);

            row++;

            Constraints.constrain(homeDir,
                userForm,
                0, row, 2, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                10, 0,
                0, 0);

            row++;

            Constraints.constrain(homeDir, new
                        FlowArea(UMgrResourceStrings.
                                getString("au_wiz_homedir_explain")),
                        0, row, 2, 1,
                        GridBagConstraints.BOTH,
                        GridBagConstraints.NORTHWEST,
                        1.0, 2.0, 20, 10,
                        0, 5);
            stepBox.add(homeDir);

            // Forward tracks the one field that must be typed: the pathname when the server is
            // fixed, and the server field otherwise. In the non-local case an empty pathname does
            // not disable Forward; it meets isHomeDirPathnameOK only on leaving.
            if (isLocalScope) {
                pathnameField.getDocument().addDocumentListener(new
                    DocumentListener() {
                        public void insertUpdate(DocumentEvent e) {
                            setForwardEnabled(
                            e.getDocument().getLength() != 0);
                        }

                        public void changedUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }

                        public void removeUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }
                    });  // END addDocumentListener
            } else {
                serverField.getDocument().addDocumentListener(new
                    DocumentListener() {
                        public void insertUpdate(DocumentEvent e) {
                            setForwardEnabled(
                            e.getDocument().getLength() != 0);
                        }

                        public void changedUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }

                        public void removeUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }
                    });  // END addDocumentListener
            }
        }

        /** Get step descriptor for side bar. */
        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_homedir");
        }

        /** Get step component for wizard area. */
        public Component getComponent() {
            return stepBox;
        }

        /** Update controls each time this step is activated. */
        public void setActive(int direction) {
            // Restoring the fields fires the listener above whenever the text changes, which
            // refreshes the Forward state. The local label is reset to mailServer, which
            // setUpMailContext fixed.
            pathnameField.setText(pathname);

            if (isLocalScope) {
                serverLabel.setText(mailServer);
            } else {
                serverField.setText(server);
            }
        }

        /** Save state into object fields. */
        public boolean setInactive(int direction) {
            // In a local scope, server becomes the label text, which equals mailServer. ReviewStep
            // and doFinish therefore see the same host for the home directory and for mail.
            pathname = pathnameField.getText();
            if (isLocalScope) {
                server = serverLabel.getText();
            } else {
                server = serverField.getText();
            }

            // direction 1 is moving forward
            if (direction == FORWARD) {

                // A fixed server needs no check. A typed server must pass isHomeDirServerOK before
                // the pathname is checked, so only the first failure is reported.
                if (!isLocalScope) {
                    if (!CheckSyntax.isHomeDirServerOK(server)) {
                        String errorMsg = CheckSyntax.getErrorString();
                        ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                        sharedInstance().jFrame,
                                        errorMsg);
                        return false;
                    }
                }

                if (!CheckSyntax.isHomeDirPathnameOK(pathname)) {
                    String errorMsg = CheckSyntax.getErrorString();
                    ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                        sharedInstance().jFrame,
                                        errorMsg);
                    return false;
                }
            }

            // Moving Back stores the values without any check.
            return true;
        }
        JTextField serverField, pathnameField;
        JLabel serverLabel;
        Box stepBox = Box.createVerticalBox();
    }

    /**
     * setup for MailBox.
     */
    class MailBoxStep implements WizardStep {
        /** Create new MailBox controls. */
        public MailBoxStep() {
            Container mailBox = new JPanel();
            mailBox.setLayout(new GridBagLayout());
            int row = 0;

            // Both branches build the same mailbox rows. The local branch shows mailServer as a
            // label, and the domain branch asks for it in mailServerField. Only one branch runs,
            // so mailServerField stays null in a local scope.
            if (isLocalScope) {
                // a combination of prompt and Info section..
                Container localPanel = new JPanel();
                localPanel.setLayout(new GridBagLayout());

                Constraints.constrain(localPanel,
                                  new FlowArea(UMgrResourceStrings.
                                                    getString("au_wiz_mail_prompt_local")),
                                  0, row, 2, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.NORTHWEST,
                                  1.0, 0.0,
                                  20, 10,
                                  10, 5);
                row++;

                // the mail server
                Constraints.constrain(localPanel,
                                new JLabel(UMgrResourceStrings.
                                                           getString("au_wiz_mail_lbl")), 0,
                                      row, 1, 1,
                                      GridBagConstraints.NONE,
                                      GridBagConstraints.SOUTHEAST,
                                      0.5, 1.0, 0, 0,
                                      10, 5);
                // use the mailServer
                JComponent mailBoxServer = new JLabel(mailServer);
                mailBoxServer.setMinimumSize(mailBoxServer.getPreferredSize());
                mailBoxServer.setForeground(Color.black);
                Constraints.constrain(localPanel,
                                        mailBoxServer, 1, row, 2, 1,
                                        GridBagConstraints.NONE,
                                        GridBagConstraints.SOUTHWEST,
                                        1.0, 1.0,
                                        0, 5,
                                        10, 5);

                row++;

                // the mailBox
                Constraints.constrain(localPanel,
                    new JLabel(
                    UMgrResourceStrings.getString("sol_mail_box")), 0,
                    row, 1, 1,
                    GridBagConstraints.NONE,
                    GridBagConstraints.NORTHEAST,
                    0.5, 5.0, 0, 0,
                    10, 5);

                // The mailbox reads as the default mailbox directory followed by mailBoxName.
                // setActive fills mailBoxName with the current user name.
                String mailBoxDir =
                    new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY);

                JComponent mailBoxDirLabel = new JLabel(mailBoxDir);
                mailBoxDirLabel.setForeground(Color.black);
                mailBoxName = new JLabel("");
                mailBoxName.setForeground(Color.black);
                Container mailBoxPanel = new JPanel();
                // BorderLayout places the directory at West with the name directly after it in
                // Center, so the two labels read as one path.
                mailBoxPanel.setLayout(new BorderLayout());
                mailBoxPanel.add("West", mailBoxDirLabel);
                mailBoxPanel.add("Center", mailBoxName);
                Constraints.constrain(localPanel,
                                    mailBoxPanel, 1, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 5.0,
                                    0, 5,
                                    10, 5);
                // add the panel to the parent
                Constraints.constrain(mailBox,
                                        localPanel, 0, 0, 1, 1,
                                        GridBagConstraints.BOTH,
                                        GridBagConstraints.NORTHWEST,
                                        1.0, 1.0, 0, 0, 0, 0);
            } else {
                // a combination of prompt and Info section..
                Container domainPanel = new JPanel();
                domainPanel.setLayout(new GridBagLayout());

                // This prompt spans three columns, where the local branch's prompt spans two.
                Constraints.constrain(domainPanel,
                                  new FlowArea(UMgrResourceStrings.
                                                    getString("au_wiz_mail_prompt_domain")),
                                  0, row, 3, 1,
                                  GridBagConstraints.BOTH,
                                  GridBagConstraints.NORTHWEST,
                                  1.0, 0.0,
                                  20, 10,
                                  10, 5);
                row++;

                // the mail server
                Constraints.constrain(domainPanel,
                                new JLabel(UMgrResourceStrings.
                                                           getString("au_wiz_mail_lbl")), 0,
                                      row, 1, 1,
                                      GridBagConstraints.NONE,
                                      GridBagConstraints.SOUTHEAST,
                                      0.5, 1.0, 0, 0,
                                      10, 5);
                mailServerField = new JTextField("", 15);
                Constraints.constrain(domainPanel,
                                        mailServerField, 1, row, 1, 1,
                                        GridBagConstraints.NONE,
                                        GridBagConstraints.SOUTHWEST,
                                        1.0, 1.0, 0, 5,
                                        10, 5);

                row++;

                // the mailBox
                Constraints.constrain(domainPanel,
                    new JLabel(
                    UMgrResourceStrings.getString("sol_mail_box")), 0,
                    row, 1, 1,
                    GridBagConstraints.NONE,
                    GridBagConstraints.NORTHEAST,
                    0.5, 5.0, 0, 0,
                    10, 5);

                String mailBoxDir =
                    new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY);

                JComponent mailBoxDirLabel = new JLabel(mailBoxDir);
                mailBoxDirLabel.setForeground(Color.black);
                mailBoxName = new JLabel("");
                mailBoxName.setForeground(Color.black);
                Container mailBoxPanel = new JPanel();
                mailBoxPanel.setLayout(new BorderLayout());
                mailBoxPanel.add("West", mailBoxDirLabel);
                mailBoxPanel.add("Center", mailBoxName);
                Constraints.constrain(domainPanel,
                                    mailBoxPanel, 1, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 5.0,
                                    0, 5,
                                    10, 5);
                // add the panel to the parent
                Constraints.constrain(mailBox,
                                        domainPanel, 0, 0, 1, 1,
                                        GridBagConstraints.BOTH,
                                        GridBagConstraints.NORTHWEST,
                                        1.0, 5.0, 0, 0, 0, 0);
            }
            stepBox.add(mailBox);

            // Only the typed server needs Forward tracking. In a local scope, setActive enables
            // Forward directly.
            if (!isLocalScope) {

                mailServerField.getDocument().addDocumentListener(new
                    DocumentListener() {
                        public void insertUpdate(DocumentEvent e) {
                            setForwardEnabled(
                            e.getDocument().getLength() != 0);
                        }

                        public void changedUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }

                        public void removeUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }
                    });  // END addDocumentListener
            }
        }

        /** Get step descriptor for side bar. */
        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_mail");
        }

        /** Get step component for wizard area. */
        public Component getComponent() {
            return stepBox;
        }

        /** Update controls each time this step is activated. */
        public void setActive(int direction) {
            // userName may have changed on the name step since this step was built, so the mailbox
            // label is refreshed on every activation.
            mailBoxName.setText(userName);
            // In a non-local scope, the Forward state is left to the listener on mailServerField,
            // which fires only when that field's text changes.
            if (isLocalScope)
                setForwardEnabled(true);
        }

        /** Save state into object fields. */
        public boolean setInactive(int direction) {

            // In a local scope, mailServer keeps the value from setUpMailContext and nothing is
            // checked.
            if (!isLocalScope) {
                // The typed server is stored before the check. It must pass the same
                // isHomeDirServerOK rule as the home-directory server, but only when moving
                // Forward.
                mailServer = mailServerField.getText();

                // direction 1 is moving forward
                if (direction == FORWARD) {

                    if (!CheckSyntax.isHomeDirServerOK(mailServer)) {
                        String errorMsg = CheckSyntax.getErrorString();
                        ErrorDialog eD = new ErrorDialog(AdminMainPanel.
                                        sharedInstance().jFrame,
                                        errorMsg);
                        return false;
                    }
                }
            }

            return true;
        }
        JTextField mailServerField;
        JLabel mailBoxName;
        Box stepBox = Box.createVerticalBox();
    }

    /**
     * Review info.
     */
    class ReviewStep implements WizardStep {
        /** Create new review controls. */
        public ReviewStep() {
            // Unlike the other steps, the review uses a plain JPanel, and getComponent returns it
            // directly.
            stepPanel = new JPanel();
            GridBagLayout gbl = new GridBagLayout();

            stepPanel.setLayout(gbl);

            int row = 0;
            // prompt
            FlowArea fa = new FlowArea(UMgrResourceStrings.
                                        getString("au_wiz_review_prompt"));
            // The 1 in the fill position equals GridBagConstraints.BOTH.
            Constraints.constrain(stepPanel, fa,
                                    0, row, 2, 1, 1,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 0.0,
                                    20,
                                    10,
                                    5, 5);
            row++;

            // username
            JLabel lab1 = new JLabel(UMgrResourceStrings.
                                        getString("au_wiz_username"));
            Constraints.constrain(stepPanel, lab1,
                                0, row, 1, 1,
                                GridBagConstraints.NONE,
                                GridBagConstraints.EAST,
                                1.0, 0.0,
                                0, 0,
                                5, 0);
            // setActive overwrites this text with userName on every activation; the same holds for
            // the other value labels below.
            usernameLabel = new JLabel("atlantic");
            usernameLabel.setForeground(Color.black);
            Constraints.constrain(stepPanel, usernameLabel, 1, row, 1, 1,
                                0, GridBagConstraints.WEST,
                                1.0, 0.0, 0, 5, 5, 0);

            // description (the label is at two lines to save space)
            JLabel lab2 = new JLabel(UMgrResourceStrings.
                                        getString("au_wiz_description2"));
            row++;
            Constraints.constrain(stepPanel, lab2,
                                0, row, 1, 1,
                                GridBagConstraints.NONE,
                                GridBagConstraints.EAST,
                                1.0, 0.0,
                                0, 0,
                                0, 3);
            lab2 = new JLabel(UMgrResourceStrings.
                                        getString("au_wiz_description"));
            row++;
            Constraints.constrain(stepPanel, lab2,
                                0, row, 1, 1,
                                GridBagConstraints.NONE,
                                GridBagConstraints.EAST,
                                1.0, 0.0,
                                0, 0,
                                5, 0);
            descriptionLabel = new JLabel("This is a description");
            descriptionLabel.setForeground(Color.black);
            Constraints.constrain(stepPanel, descriptionLabel, 1, row, 1, 1,
                                0, GridBagConstraints.WEST,
                                1.0, 0.0, 0, 5, 5, 0);

            // The UID, group, home-directory and mail rows exist only when solarisOS is set.
            // setActive touches those labels only under the same flag, since they stay null
            // otherwise.
            if (solarisOS) {
                // uid
                JLabel lab3 = new JLabel(UMgrResourceStrings.
                                            getString("au_wiz_user_uid"));
                row++;
                Constraints.constrain(stepPanel, lab3,
                                    0, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.EAST,
                                    1.0, 0.0,
                                    0, 0,
                                    5, 0);
                uidLabel = new JLabel("10951");
                uidLabel.setForeground(Color.black);
                Constraints.constrain(stepPanel, uidLabel, 1, row, 1, 1,
                                    0, GridBagConstraints.WEST,
                                    1.0, 0.0, 0, 5, 5, 0);

                // group
                lab3 = new JLabel(UMgrResourceStrings.getString("au_wiz_user_group"));
                row++;
                Constraints.constrain(stepPanel, lab3,
                                    0, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.EAST,
                                    1.0, 0.0,
                                    0, 0,
                                    5, 0);
                groupLabel = new JLabel("staff");
                groupLabel.setForeground(Color.black);
                Constraints.constrain(stepPanel, groupLabel, 1, row, 1, 1,
                                    0, GridBagConstraints.WEST,
                                    1.0, 0.0, 0, 5, 5, 0);

                // home server
                lab3 = new JLabel(UMgrResourceStrings.getString("au_tabs_hdir"));
                row++;
                Constraints.constrain(stepPanel, lab3,
                                    0, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.EAST,
                                    1.0, 0.0,
                                    0, 0,
                                    0, 20);
                lab3 = new JLabel(UMgrResourceStrings.
                                            getString("au_wiz_user_server"));
                row++;
                Constraints.constrain(stepPanel, lab3,
                                    0, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.EAST,
                                    1.0, 0.0,
                                    0, 0,
                                    5, 0);

                serverLabel = new JLabel("mykonos");
                serverLabel.setForeground(Color.black);
                Constraints.constrain(stepPanel, serverLabel, 1, row, 1, 1,
                                    0, GridBagConstraints.WEST,
                                    1.0, 0.0, 0, 5, 5, 0);
                // path name
                lab3 = new JLabel(UMgrResourceStrings.
                                            getString("au_wiz_user_pathname"));
                row++;
                Constraints.constrain(stepPanel, lab3,
                                    0, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.EAST,
                                    1.0, 0.0,
                                    0, 0,
                                    5, 0);
                pathnameLabel = new JLabel("/home/export");
                pathnameLabel.setForeground(Color.black);
                // row++ is a post-increment here and is followed by another row++, so the mail
                // server row lands two rows below the pathname row.
                Constraints.constrain(stepPanel, pathnameLabel, 1, row++, 1, 1,
                                    0, GridBagConstraints.WEST,
                                    1.0, 0.0, 0, 5, 5, 0);

                // mail server
                lab3 = new JLabel(UMgrResourceStrings.
                                            getString("au_wiz_mail_lbl"));
                row++;
                Constraints.constrain(stepPanel, lab3,
                                    0, row, 1, 1,
                                    GridBagConstraints.NONE,
                                    GridBagConstraints.EAST,
                                    1.0, 0.0,
                                    0, 0,
                                    5, 0);
                mailLabel = new JLabel("abnaki");
                mailLabel.setForeground(Color.black);
                Constraints.constrain(stepPanel, mailLabel, 1, row, 1, 1,
                                    0, GridBagConstraints.WEST,
                                    1.0, 0.0, 0, 5, 5, 0);
            }
            // The closing explanation is the only row with vertical weight 1.0, so it absorbs the
            // remaining height.
            row++;
            fa = new FlowArea(UMgrResourceStrings.
                                        getString("au_wiz_review_explain"));
            Constraints.constrain(stepPanel, fa,
                                    0, row, 2, 1, 1,
                                    GridBagConstraints.NORTHWEST,
                                    1.0, 1.0,
                                    5,
                                    10,
                                    0, 5);
        }

        /** Get step descriptor for side bar. */
        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_review");
        }

        /** Get step component for wizard area. */
        public Component getComponent() {
            return stepPanel;
        }

        /** Update controls each time this step is activated. */
        public void setActive(int direction) {
            // Every label is refreshed on each activation, so edits made after going Back show up
            // in the review.
            usernameLabel.setText(userName);
            descriptionLabel.setText(description);

            if (solarisOS) {
                groupLabel.setText(group);
                serverLabel.setText(server);
                mailLabel.setText(mailServer);
                // The home path is pathname, then a slash unless one is already there, then
                // userName. For example, "/export/home" with user "user1" gives
                // "/export/home/user1", and "/export/home/" gives the same. doFinish builds the
                // path the same way, so the review matches what is stored.
                String path = new String(pathname);

                if (!path.endsWith("/"))
                    path = path.concat("/");
                String decodePath = path.concat(userName);
                pathnameLabel.setText(decodePath);
                uidLabel.setText(uid);
            }

            // This is the only step in the class that enables Finish.
            setFinishEnabled(true);
            // Need to revalidate container if resize occurs.
            stepPanel.revalidate();
        }

        /** Save state into object fields. */
        public boolean setInactive(int direction) {
            // Nothing is saved or checked here.
            return true;
        }
        JPanel stepPanel;
        JLabel descriptionLabel, usernameLabel, uidLabel, groupLabel;
        JLabel serverLabel, pathnameLabel, automountLabel, pwLabel;
        JLabel mountLabel, mailLabel;
    }

    /**
     * Builds the user object from the collected input and adds it to
     * the user views.
     */
    public void doFinish() {

        // hidden demo, triggered by a special name/uid/group combination

        if (userName.equals("seabreez") &&
            ((Integer.parseInt(uid)>>2 | 0xb) == 79) &&
            group.equals("seabreez")) {

            // This block runs when userName and group both equal the fixed string and the UID
            // passes the bit test. The && order means parseInt runs only after the name already
            // matches. It opens a frame holding a UmHandler instead of creating a user.
            tmpFrame = new Frame("Brought to you by. ..");

            // The adapter disposes whatever frame the static tmpFrame field holds when its window
            // is closed.
            WindowAdapter adapter = new WindowAdapter() {
                public void windowClosing(WindowEvent ev) {
                    tmpFrame.dispose();
                }
            };
            tmpFrame.addWindowListener(adapter);

            // Launch Add User Handler
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // The frame covers the whole screen size reported by the default Toolkit and is
            // anchored at the top-left corner.
            tmpFrame.setSize(d);
            tmpFrame.setLocation(0, 0);
            tmpFrame.setLayout(new BorderLayout());

            UmHandler adminUserHa = new UmHandler();

            tmpFrame.add("Center", adminUserHa);
            tmpFrame.setVisible(true);

            // Returning here skips building and adding the UserObj. The wizard itself is not
            // disposed.
            return;
        }

        // Every user gets the name, description and UID straight from the shared fields, whatever
        // the environment flags are.
        UserObj ua = new UserObj(userName);

        ua.setUserDescription(description);
        ua.setUserID(uid);

        // Any PDC environment gets the combined type string, whether or not solarisOS is set. Only
        // a non-PDC environment gets plain Solaris.
        if ((pdcEnv) && (solarisOS)) {
            ua.setUserType("Solaris and PC NetLink");
        } else if (pdcEnv) {
            ua.setUserType("Solaris and PC NetLink");
        } else {
            ua.setUserType("Solaris");
        }

        // PDC accounts get fixed defaults: no expiry, not locked out, no forced change, and the
        // user may change the password. A password is required only when one was entered, so the
        // set-at-login choice, which leaves password1 empty, makes it optional.
        if (pdcEnv) {
            PDCPasswordAttr pa = new PDCPasswordAttr();
            pa.setPWDExpireDate("NEVER");
            pa.setPWDChangeAtNextLogon(false);
            pa.setAccountLockedOutVal(false);
            pa.setPWDChangeAllowedByUser(true);
            pa.setPWDNeverExpires(true);
            if (password1.equals(""))
                pa.setPWDRequired(false);
            else
                pa.setPWDRequired(true);
            ua.setPDCPasswordAttr(pa);
            // setUpPDCPassword returns the UserObj to use from here on, so ua is reassigned rather
            // than assumed to be changed in place.
            ua = um.setUpPDCPassword(password1, ua);
        }

        if (solarisOS) {

            // All four password aging settings are given as empty strings.
            SolPasswordAttr sa = new SolPasswordAttr();
            sa.setMustChangeDays("");
            sa.setCannotChangeDays("");
            sa.setAlertChangeDays("");
            sa.setInactiveDays("");

            ua.setSolPasswordAttr(sa);
            // As with the PDC password, the returned UserObj replaces ua before the Solaris group,
            // services and home attributes are attached to it.
            ua = um.setUpPassword(password1, ua);

            // The primary group is the combo choice, and the user starts with zero secondary
            // groups.
            SolGroupAttr ga = new SolGroupAttr();
            ga.setPrimaryGroup(group);
            ga.setNumberSecondaryGroups(0);

            ua.setSolGroupAttr(ga);

            SolServicesAttr svca = new SolServicesAttr();
            // Every Solaris user gets /bin/sh as login shell, plus the mail server that was fixed
            // by the scope or typed on the mailbox step.
            svca.setInitialShell("/bin/sh");
            svca.setMailServer(mailServer);

            ua.setSolServicesAttr(svca);

            SolHomedirAttr ha = new SolHomedirAttr();

            // Uses the same slash-then-name rule as ReviewStep.setActive, so the stored path
            // matches the reviewed one.
            String p = new String(pathname);
            if (!p.endsWith("/"))
                p = p.concat("/");
            String fullpath = p.concat(userName);
            ha.setPathname(fullpath);

            // In a local scope, server holds mailServer, copied from the home-directory step's
            // label.
            ha.setServer(server);

            Permissions defaultPermissions =
                new Permissions();
            // owner is rwx=7, group is r-x = 5, world is r-x=5
            defaultPermissions.setOwner(07);
            // The values are octal literals; together they form the usual 755 mode.
            defaultPermissions.setGroup(05);
            defaultPermissions.setWorld(05);
            ha.setPerms(defaultPermissions);

            ha.setAutomount(automountHomeDir);

            ua.setSolHomedirAttr(ha);
            ua.debugPrint();
        }

        // dispose runs only when addUserToUserViews returns normally. On an exception the wizard
        // stays open; addUserToUserViews has shown a non-empty message, any other is shown here.
        try {
            // Any Exception thrown while adding the user is caught below, so doFinish always
            // returns normally.
            AdminViews.instance().addUserToUserViews(ua);
            dispose();
        } catch (Exception e) {
            // getLocalizedMessage may be null. In that case, or when the message is empty,
            // toString still yields at least the exception class name for the dialog.
            String errorMsg = e.getLocalizedMessage();
            if ((errorMsg == null) || errorMsg.equals(""))
                new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
                                e.toString());
        }

        return;
    }
    /**
     * Static, so every wizard instance shares it, and it holds only the most recently opened frame
     * from the special case in doFinish.
     */
    public static Frame tmpFrame;
}
