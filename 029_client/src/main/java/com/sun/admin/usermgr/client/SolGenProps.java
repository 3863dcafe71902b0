/*
 * Builds a Swing panel for a user's general properties (name, type, ID, description, login shell
 * and, optionally, account availability) from a UserObj, and writes the edits back into a UserObj.
 * The constructor calls CreateGui, which fills the widgets: getSelectedShell turns the stored
 * shell path into a combo row, and getExpireDate supplies the date and sets isAcctLocked. Later,
 * updateGenProps copies the widgets back, using setSelectedShell to turn the combo index into a
 * path and, only when account info is shown, setExpireDate to apply the chosen radio button. The
 * three syntax-check methods are separate public calls that updateGenProps does not run. Flags set
 * while building the panel (notValidUserName, isOtherShellNeeded, otherPath, isAcctLocked) decide
 * which widgets exist and how later calls behave.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.DateWidget;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This class will contain the General Properties panel information
 */
public class SolGenProps extends UMgrPropsPanel {
    JTextField descriptionfield;
    /**
     * Created only when the stored name passes CheckSyntax.isNameOK; otherwise it stays null and
     * uNameLabel is built instead.
     */
    JTextField readUserName;
    /**
     * Built only when the name fails the syntax check, in which case the name is shown read-only.
     */
    private JLabel uNameLabel;
    JRadioButton neverexpbutton;
    JRadioButton expbutton;
    JRadioButton lockNowRadioBtn;
    DateWidget dateField;
    JComboBox shellCombo;
    /**
     * Set to this in the constructor.
     */
    SolGenProps solGenProps;
    JPanel AccountExpPanel;
    GenInfoPanel infoPanel;
    /**
     * Set as a side effect of getExpireDate and read by CreateGui right after that call to pick
     * the initial radio button.
     */
    boolean isAcctLocked;
    /**
     * Same value CreateGui receives as showExpire; updateGenProps writes account state only when
     * it is true, matching whether the account panel was added.
     */
    boolean showAcctInfo;
    // notValidUserName is true, if we cannot perform the syntax check OR
    // if the name did NOT pass the syntax check
    private boolean notValidUserName = false;
    /**
     * True when the stored shell is not one of the three known paths; it adds a fourth combo row
     * that setSelectedShell maps back to otherPath.
     */
    private boolean isOtherShellNeeded = false;

    Font boldFont = new Font("Dialog", Font.BOLD, 12);
    public static final Border emptyBorder5 =
            new EmptyBorder(5, 5, 5, 5);



	// ************************************************************************
    // The following fields are for the shell combo box
    // ************************************************************************
    private String kshPath = "/bin/ksh";
    /**
     * Combo rows are fixed as 0 for sh, 1 for csh and 2 for ksh, and 3 for any other stored path;
     * getSelectedShell and setSelectedShell both depend on this order.
     */
    private String cshPath = "/bin/csh";
    private String bshPath = "/bin/sh";
    /**
     * Holds the unrecognised shell path so it can be shown as the fourth combo item and written
     * back unchanged.
     */
    private String otherPath = "";

    /**
     * Maps the user's stored initial shell to a row, fills the combo with the localized Bourne, C
     * and Korn names in row order, appends the raw path when it is unknown, and selects the row.
     * Example: "/bin/ksh" gives row 2; "/usr/bin/bash" gives row 3, with "/usr/bin/bash" as the
     * fourth item.
     */
    private JComboBox getSelectedShell(final UserObj uobj,
            JComboBox shellCombo) {
        int shellRow = 0;

        SolServicesAttr ser = uobj.getSolServicesAttr();
        shellRow = (ser == null) ? 0 : 0;

        String shellEntry = (ser == null) ? null : ser.getInitialShell();

        // A missing services attribute or an empty shell falls back to row 0, the Bourne entry.
        if ((shellEntry == null) || (shellEntry.equals(""))) {
            shellRow = 0;
        } else {
            if (shellEntry.equals(kshPath)) {
                shellRow = 2;
            } else if (shellEntry.equals(cshPath)) {
                shellRow = 1;
            } else if (shellEntry.equals(bshPath)) {
                // An explicit /bin/sh also lands on row 0, so on save both this case and a missing
                // shell write /bin/sh.
                shellRow = 0;
            } else {
                isOtherShellNeeded = true;
                shellRow = 3;
                otherPath = shellEntry;
            }
        }
        Object[] results = null;
        final String bournShell =
            UMgrResourceStrings.getString("sol_gen_props_bourn");
        final String cshellShell =
            UMgrResourceStrings.getString("sol_gen_props_cshell");
        final String kshShell = UMgrResourceStrings.getString("sol_gen_props_ksh");
        // The items must be added in row order because setSelectedIndex below and setSelectedShell
        // both treat the index as the row number.
        shellCombo.addItem(bournShell);
        shellCombo.addItem(cshellShell);
        shellCombo.addItem(kshShell);
        if (isOtherShellNeeded) {
            shellCombo.addItem(otherPath);
        }
        shellCombo.setSelectedIndex(shellRow);
        return shellCombo;
    }

    /**
     * Inverse of getSelectedShell: turns a combo index back into a path and stores it, creating
     * the services attribute if the user has none.
     */
    private UserObj setSelectedShell(final UserObj uobj, int shellRow) {

        SolServicesAttr ser = uobj.getSolServicesAttr();
        if (ser == null)
            ser = new SolServicesAttr();

        // Row 3 is honoured only when the extra item was added; any other index, including -1 for
        // no selection, falls through to /bin/sh.
        if (isOtherShellNeeded && (shellRow == 3)) {
            ser.setInitialShell(otherPath);
            uobj.setSolServicesAttr(ser);
            return uobj;
        }
        if (shellRow == 1) {
            ser.setInitialShell(cshPath);
        } else if (shellRow == 2) {
            ser.setInitialShell(kshPath);
        } else {
            ser.setInitialShell(bshPath);
        }
        uobj.setSolServicesAttr(ser);
        return uobj;
    }




    // ************************************************************************
    // This method is for the "Account Attributes"
    // ************************************************************************

    private String getExpireDate(final UserObj uobj) {
        // Returns the stored expiration string, or "" when there is no account attribute or no
        // date, and sets isAcctLocked so CreateGui can choose the initial radio button.
        String date = "";
        SolAccountAttr sap = uobj.getSolAccountAttr();
        if (sap == null) {
            isAcctLocked = false;
            return new String("");
        }
        isAcctLocked = sap.isAccountLocked();        
        date = sap.getAccountExpires();
        if (date == null) {
            date = new String("");
        }
        return date;
    }

    /**
     * Applies the selected radio button to the account attribute, creating one if needed; the date
     * argument is not read, since the date comes from dateField.
     */
    private UserObj setExpireDate(final UserObj uobj, String date) {
        SolAccountAttr sap = uobj.getSolAccountAttr();
        if (sap == null) {
          sap = new SolAccountAttr();
          uobj.setSolAccountAttr(sap);
        }
        // Locking sets only the lock flag and keeps any stored expiry date unchanged.
        if (lockNowRadioBtn.isSelected()) {
            sap.setAccountIsLocked(true);
            return uobj;
        } else if (neverexpbutton.isSelected()) {
            sap.setAccountIsLocked(false);
            sap.setAccountExpires("");
            return uobj;
        } else if (expbutton.isSelected()) {
            sap.setAccountIsLocked(false);
            sap.setAccountExpires(dateField.getDateString());
            return uobj;
        }
        return uobj;
    }

    /**
     * Shows the lock button in red while it is selected and enables the date widget only for the
     * expiring option, then repaints the account panel so the change appears.
     */
    class RadioBListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == lockNowRadioBtn) {
                lockNowRadioBtn.setForeground(Color.red);
                dateField.setEnabled(false);
                AccountExpPanel.repaint();
            } else if (e.getSource() == neverexpbutton) {
                lockNowRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
                dateField.setEnabled(false);
                AccountExpPanel.repaint();
            } else if (e.getSource() == expbutton) {
                lockNowRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
                dateField.setEnabled(true);
                AccountExpPanel.repaint();
            }
        }
    }

    /**
     * Constructor
     * @param uobj user object
     * @param insPanel information panel component
     */
    public SolGenProps(UserObj uobj, GenInfoPanel insPanel,
                       boolean showAcctInfo) {
        solGenProps = this;
        infoPanel = insPanel;
        this.showAcctInfo = showAcctInfo;
        // CreateGui must run first because it creates every widget used below and sets
        // notValidUserName.
        CreateGui(uobj, showAcctInfo);
        // readUserName is null when the name failed the syntax check, so its help listener is
        // added only in the editable case.
        if (!notValidUserName)
            readUserName.addFocusListener(
                    new UMgrContextHelpListener(infoPanel, "uprop_gen_uname"));
        descriptionfield.addFocusListener(
                new UMgrContextHelpListener(infoPanel, "uprop_gen_descript"));
        AdminMainPanel.sharedInstance().addHelpListener(infoPanel,
                shellCombo, "uprop_gen_shell");
        neverexpbutton.addFocusListener(new UMgrContextHelpListener(infoPanel,
                "uprop_gen_available"));
        expbutton.addFocusListener(new UMgrContextHelpListener(infoPanel,
                "uprop_gen_available"));
        lockNowRadioBtn.addFocusListener(new UMgrContextHelpListener(infoPanel,
                "uprop_gen_available"));
        AdminMainPanel.sharedInstance().addHelpListener(infoPanel,
                dateField, "uprop_gen_available");
        // focusListener is not declared in this class, so it is the inherited field from
        // UMgrPropsPanel; it gets the panel-level help topic.
        focusListener = new UMgrContextHelpListener(infoPanel,
                "uprop_gen");

    }

    /**
     * Create the panel GUI
     * @param uobj user object
     * @param showExpire should we show "expiration data" GUI
     */
    public void CreateGui(UserObj uobj, boolean showExpire) {
        // Builds the user panel, the shell panel and the account panel, loads each from uobj, and
        // places them on this panel; the account panel is placed only when showExpire is true.
        JLabel lab = null;
        String field = null;
        String fieldlabel = null;
        String val = null;
        final String uname1 = uobj.getUserName();
        final String uid = uobj.getUserID();
        final String desc = uobj.getUserDescription();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);
        setLayout(gridbag);
        JPanel idPanel = new JPanel();
        idPanel.setLayout(gridbag);

        idPanel.setBorder(
            BorderFactory.createTitledBorder(
                    UMgrResourceStrings.getString("sol_gen_props_userTitle")));
        lab = new JLabel(UMgrResourceStrings.getString("au_wiz_username"));
        lab.setForeground(Constants.PROPS_LABEL_COLOR);
        lab.setFont(Constants.PROPS_LABEL_FONT);

        JLabel UserIDlab =
                new JLabel(UMgrResourceStrings.getString("sol_gen_props_userId"));
        UserIDlab.setForeground(Constants.PROPS_LABEL_COLOR);
        UserIDlab.setFont(Constants.PROPS_LABEL_FONT);

        JLabel UserTypelab =
                new JLabel(UMgrResourceStrings.getString("sol_gen_props_userType"));
        UserTypelab.setForeground(Constants.PROPS_LABEL_COLOR);
        UserTypelab.setFont(Constants.PROPS_LABEL_FONT);


        String type = uobj.getUserType();
        JLabel TypeVallab = new JLabel(type);
        TypeVallab.setForeground(Constants.PROPS_LABEL_COLOR);


        JLabel lab3 =
                new JLabel(UMgrResourceStrings.getString("au_wiz_description"));
        lab3.setForeground(Constants.PROPS_LABEL_COLOR);

        lab3.setFont(Constants.PROPS_LABEL_FONT);

        // display username
        Constraints.constrain(idPanel, lab,
                0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 1.0, 0, 24, 0, 0);

		// If we can check the syntax and if the name is OK then display
		// a editable text field, else display a label.
        if (CheckSyntax.isNameOK(uname1)) {
            notValidUserName = false;
            LimitInputDocument limitString = new LimitInputDocument();
            readUserName = new JTextField(limitString, uname1, 15);
            readUserName.setMinimumSize(readUserName.getPreferredSize());
            Constraints.constrain(idPanel, readUserName, 1, 0, 1, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    1.1, 1.0, 0, 16, 0,
                    0);
        } else {
            notValidUserName = true;
            uNameLabel = new JLabel(uname1);
            uNameLabel.setMinimumSize(uNameLabel.getPreferredSize());
            uNameLabel.setForeground(Color.black);
            Constraints.constrain(idPanel, uNameLabel, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.1, 1.0, 0, 16, 0,
                0);
        }


        JLabel lab12 = new JLabel(uid);
        lab12.setForeground(Constants.PROPS_LABEL_COLOR);


        descriptionfield = new JTextField(15);
        descriptionfield.setMinimumSize(descriptionfield.getPreferredSize());
        descriptionfield.setText(desc);
        // user type
        Constraints.constrain(idPanel, UserTypelab,
        0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
        0.0, 1.0, 0, 24, 0, 15);
        Constraints.constrain(idPanel, TypeVallab,
        1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
        1.1, 1.0, 0, 16, 0,
        15);

        // user ID display
        Constraints.constrain(idPanel, UserIDlab,
                0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 1.0, 0, 24, 0, 0);
        Constraints.constrain(idPanel, lab12,
                1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.1, 1.0, 0, 16, 0, 0);

        // description
        Constraints.constrain(idPanel, lab3,
                0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 1.0, 0, 24, 0, 0);
        Constraints.constrain(idPanel, descriptionfield,
                1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.1, 1.0, 0, 16, 0, 0);

		// Create a box for the shell combo box
		// Set the default values and get the ones from the user object
        JPanel shellPanel = new JPanel();
        shellPanel.setLayout(gridbag);
        shellPanel.setBorder(BorderFactory.createTitledBorder(
            UMgrResourceStrings.getString("sol_gen_props_loginShell")));
        JLabel shellLabel = new JLabel(UMgrResourceStrings.getString(
            "sol_gen_props_shell"));
        shellLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        shellLabel.setFont(Constants.PROPS_LABEL_FONT);
        shellCombo = new JComboBox();
        // getSelectedShell fills the empty combo and may set isOtherShellNeeded and otherPath,
        // which setSelectedShell relies on at save time.
        shellCombo = getSelectedShell(uobj, shellCombo);

        Constraints.constrain(shellPanel, shellLabel,
                0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 1.0, 0, 24, 0, 0);
        Constraints.constrain(shellPanel, shellCombo, 1, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.0, 1.0, 0, 52, 0, 5);

		// Create a box for the Account Attributes
		// Get the account expiration date from the user object
        AccountExpPanel = new JPanel();
	    AccountExpPanel.setLayout(gridbag);
        TitledBorder AccountExpBorder =
                BorderFactory.createTitledBorder(UMgrResourceStrings.getString(
                    "sol_gen_props_AccTitle"));
        AccountExpPanel.setBorder(AccountExpBorder);
        // All three buttons start selected, but a ButtonGroup keeps only the first selected button
        // added, so neverexpbutton alone stays on until the if-chain below sets the real choice.
        neverexpbutton = new JRadioButton(UMgrResourceStrings.getString(
            "sol_gen_props_accAvail"), true);
        expbutton = new JRadioButton(UMgrResourceStrings.getString(
            "sol_gen_props_accLock"), true);
        lockNowRadioBtn = new JRadioButton(UMgrResourceStrings.getString(
            "sol_gen_props_accLockNow"), true);
        RadioBListener yn = new RadioBListener();

        neverexpbutton.addActionListener(yn);
        expbutton.addActionListener(yn);
        lockNowRadioBtn.addActionListener(yn);
        ButtonGroup bgroup = new ButtonGroup();
        bgroup.add(neverexpbutton);
        bgroup.add(expbutton);
        bgroup.add(lockNowRadioBtn);
        // getExpireDate runs here, inside the constructor call, so isAcctLocked is set before the
        // test that follows.
        dateField = new DateWidget(
            AdminMainPanel.sharedInstance().jFrame,
                getExpireDate(uobj)); // get actual date

        // A locked account wins over any date; otherwise an empty date means never expires, and a
        // non-empty date selects the expiring option with the date widget enabled.
        if (isAcctLocked) {
            dateField.setEnabled(false);
            neverexpbutton.setSelected(false);
            expbutton.setSelected(false);
            lockNowRadioBtn.setSelected(true);
            lockNowRadioBtn.setForeground(Color.red);
        } else if (dateField.getDateString().equals("")) {
            dateField.setEnabled(false);
            neverexpbutton.setSelected(true);
            expbutton.setSelected(false);
            lockNowRadioBtn.setSelected(false);
        } else {
            dateField.setEnabled(true);
            neverexpbutton.setSelected(false);
            expbutton.setSelected(true);
            lockNowRadioBtn.setSelected(false);
        }
        Constraints.constrain(AccountExpPanel, neverexpbutton, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.0, 1.0, 0, 24, 0, 0);
        Constraints.constrain(AccountExpPanel, expbutton, 0, 1, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.0, 1.0, 0, 24, 0, 0);

        Constraints.constrain(AccountExpPanel, dateField, 0, 2, 1, 1, 1,
                GridBagConstraints.WEST, 1.0, 1.0, 0, 45, 0, 0);

        Constraints.constrain(AccountExpPanel, lockNowRadioBtn, 0, 3, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.0, 1.0, 0, 24, 0, 0);
        setLayout(gridbag);

        // When account info is hidden, AccountExpPanel is built but not added, and the weights and
        // bottom inset are changed so the two remaining panels fill the space.
        if (showExpire) {
            Constraints.constrain(this, idPanel, 0, 0, 1, 1, 1,
                GridBagConstraints.CENTER, 1.0, 1.0, 20, 16, 0, 16);
            Constraints.constrain(this, shellPanel, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER, 0.0, 0.0, 5, 16, 0, 16);

            Constraints.constrain(this, AccountExpPanel, 0, 2, 1, 1, 1,
                GridBagConstraints.CENTER, 0.0, 0.0, 5, 16, 12, 16);
        } else {
            Constraints.constrain(this, idPanel, 0, 0, 1, 1, 1,
                GridBagConstraints.CENTER, 1.0, 2.0, 20, 16, 0, 16);
            Constraints.constrain(this, shellPanel, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER, 1.0, 1.0, 12, 16, 100, 16);
        }
    }

    /**
     * Returns true without checking when the name is shown as a label, because it cannot be
     * edited; otherwise it checks the current text and, on failure, opens an ErrorDialog with the
     * message from CheckSyntax.getErrorString.
     */
    public boolean isUserNameSyntaxOK() {
        // if notValidUserName than assume that the name is IS OK
        if (notValidUserName)
            return true;
        boolean ok = CheckSyntax.isNameOK(readUserName.getText());
        if (ok)
            return ok;
        String errorTxt = CheckSyntax.getErrorString();
        ErrorDialog d = new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
            errorTxt);
        return false;
    }

    /**
     * Same pattern as the name check, but it tests only the description length.
     */
    public boolean isDescriptionSyntaxOK() {
        boolean ok = CheckSyntax.isDescLenOK(descriptionfield.getText());
        if (ok)
            return ok;
        String errorTxt = CheckSyntax.getErrorString();
        ErrorDialog d = new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
            errorTxt);
        return false;
    }

    /**
     * The date is validated only when the expiring option is selected; locked and never-expires
     * always pass.
     */
    public boolean isExpireDateSyntaxOK() {
        boolean ok = true;
        if (expbutton.isSelected()) {
            ok = dateField.isValidDate();
        }
        return ok;
    }

    /**
     * Update the General properties associated with this user
     */

    public UserObj updateGenProps(UserObj uobj) {
        JLabel lab =  null;
        JLabel lab12 =  null;

        String uname1 = null;

        // Copies the description and the name from whichever widget was built, then the shell,
        // then account state only when showAcctInfo is true; no syntax checks run here.
        final String desc = descriptionfield.getText();

        // In the label case the text is the name originally loaded, so the user name is written
        // back unchanged.
        if (notValidUserName) {
            uname1 = uNameLabel.getText();
        } else {
            uname1 = readUserName.getText();
        }

        uobj.setUserDescription(desc);
        uobj.setUserName(uname1);
        uobj = setSelectedShell(uobj, shellCombo.getSelectedIndex());
        if (showAcctInfo) {
            // The empty string is ignored by setExpireDate, which reads the radio buttons and
            // dateField directly.
            uobj = setExpireDate(uobj, new String(""));
        }
        return uobj;
    }
}
