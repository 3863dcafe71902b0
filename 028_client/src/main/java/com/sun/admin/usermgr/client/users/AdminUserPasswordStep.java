/*
 * Builds the wizard card where the administrator either leaves the new user's password to be set
 * later or types it twice. The two password fields and their labels are enabled only while the
 * typed-password choice is selected, and RadioBtnListener toggles them on each radio button
 * action. Under an NIS+ scope, both construction and start click the typed-password choice and
 * disable the other, so a password must be entered. start reloads both fields from the wizard's
 * stored password, and stop reads them back, checks them only on forward moves, and stores the
 * result. loadHelp must run before start, which uses the info panel and overview listener that
 * loadHelp sets.
 */
package com.sun.admin.usermgr.client.users;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

public class AdminUserPasswordStep extends VWizardCard {
    //--------------------------------------------------------------
    //                            member data
    //--------------------------------------------------------------
    private VUserMgr theApp;
    private ResourceBundle bundle; // Resource bundle
    private AdminUserWizard wiz;
    private JPasswordField pw1Field;
    private JPasswordField pw2Field;
    private JLabel pw1Label;
    private JLabel pw2Label;
    private JRadioButton setRadioBtn;
    private JRadioButton useRadioBtn;
    /**
     * Copies of the field contents taken in stop; they start empty and are blanked again whenever
     * the set-later choice is selected.
     */
    private String password1 = "";
    private String password2 = "";
    private GenInfoPanel infoPanel;
    private UMgrContextHelpListener overviewHelpListener;
    /**
     * Initial capacity of the vector that gathers the help listeners created in loadHelp.
     */
    public static final int HELP_CACHE_SIZE = 5;

    public AdminUserPasswordStep(VUserMgr theApp, AdminUserWizard wiz) {
        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.
                getString(bundle, "au_wiz_password"));
        constructStep();
    }

    public void constructStep() {

        setLayout(new GridBagLayout());
        // Selected from the start (second argument true), which matches the password fields and
        // labels below being created disabled.
        setRadioBtn =
                new JRadioButton(ResourceStrings.
                getString(bundle, "au_wiz_password_set"), true);
        // ActionString supplies the displayed text and mnemonic for the same resource key,
        // replacing the text passed to the constructor.
        ActionString actionString =
                new ActionString(bundle, "au_wiz_password_set");
        setRadioBtn.setText(actionString.getString());
        setRadioBtn.setMnemonic(actionString.getMnemonic());
        useRadioBtn =
                new JRadioButton(ResourceStrings.
                getString(bundle, "au_wiz_password_use"), false);
        actionString = new ActionString(bundle, "au_wiz_password_use");
        useRadioBtn.setText(actionString.getString());
        useRadioBtn.setMnemonic(actionString.getMnemonic());

        RadioBtnListener listener = new RadioBtnListener();
        setRadioBtn.addActionListener(listener);
        useRadioBtn.addActionListener(listener);

        // The ButtonGroup keeps at most one of the two choices selected, so the isSelected tests
        // in stop never see both.
        ButtonGroup passwordGroup = new ButtonGroup();
        passwordGroup.add(setRadioBtn);
        passwordGroup.add(useRadioBtn);

        int rowCount = 0;
        Constraints.constrain(this, setRadioBtn, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 24, 12,
                0, 0);

        rowCount++;
        Constraints.constrain(this, useRadioBtn, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 5, 12,
                0, 0);

        rowCount++;
        pw1Label = new JLabel();
        setUpLabel(pw1Label, "au_wiz_user_pw1");
        pw1Label.setEnabled(false);
        Constraints.constrain(this, pw1Label, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 5, 30,
                0, 0);

        rowCount++;
        pw1Field = new JPasswordField(13);
        pw1Field.setMinimumSize(pw1Field.getPreferredSize());
        pw1Field.setFont(Constants.PASSWORD_VALUE_FONT);
        // Disabled and read-only until useRadioBtn is chosen; RadioBtnListener always flips the
        // two flags together.
        pw1Field.setEnabled(false);
        pw1Field.setEditable(false);
        pw1Label.setLabelFor(pw1Field);
        Constraints.constrain(this, pw1Field, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 5, 30,
                0, 0);

        rowCount++;
        pw2Label = new JLabel();
        setUpLabel(pw2Label, "au_wiz_user_pw2");
        pw2Label.setEnabled(false);
        Constraints.constrain(this, pw2Label, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 5, 30,
                0, 0);

        rowCount++;
        pw2Field = new JPasswordField(13);
        pw2Field.setMinimumSize(pw2Field.getPreferredSize());
        pw2Field.setFont(Constants.PASSWORD_VALUE_FONT);
        pw2Field.setEnabled(false);
        pw2Field.setEditable(false);
        pw2Label.setLabelFor(pw2Field);
        Constraints.constrain(this, pw2Field, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                1.0, 1.0, 5, 30,
                0, 0);

        // doClick fires the action listeners, so RadioBtnListener enables the fields before
        // setRadioBtn is disabled. The user then cannot switch back to the set-later choice.
        if (theApp.getApplicationContext().isScopeNISplus()) {
            useRadioBtn.doClick();
            setRadioBtn.setEnabled(false);
            pw1Field.requestFocus();
        }
    }

    public void start() {
        super.start();
        // Both fields get the same stored value, so a return visit shows a matching pair. For
        // example, after going back with "abc" in the first field and "xyz" in the second, both
        // fields now show "abc".
        pw1Field.setText(wiz.getPassword());
        pw2Field.setText(wiz.getPassword());
        super.start();
        // The NIS+ handling from construction is reapplied on each entry to the card.
        if (theApp.getApplicationContext().isScopeNISplus()) {
            useRadioBtn.doClick();
            setRadioBtn.setEnabled(false);
            pw1Field.requestFocus();
        }
        // Forward is always allowed here; the password checks happen in stop instead.
        setProperty("vwp.canmoveforward", "vwp.true");
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");

        // register the generic help listeners
        infoPanel.setFocusListener(overviewHelpListener, false);
    }

    public boolean stop(boolean forward) {
        // ensure that the values are correct first, then set the
        // field
        char[] tmpval = pw1Field.getPassword();
        // getPassword returns a char array, which is turned into Strings here for the comparisons
        // below.
        password1 = new String(tmpval);
        tmpval = pw2Field.getPassword();
        password2 = new String(tmpval);
        // the typed password is not used when it is to be set later
        if (setRadioBtn.isSelected()) {
            password1 = "";
            password2 = "";
        }
        // Validation happens only on forward moves. Going back stores password1 as it is, even
        // when it does not match the confirmation.
        if (forward) {
            // An empty password is refused only when the typed-password choice is selected. For
            // example, useRadioBtn selected with both fields blank shows the cs_passwd_len message
            // and returns false.
            if (useRadioBtn.isSelected() && password1.equals("")) {
                new ErrorDialog(theApp.getFrame(),
                        ResourceStrings.
                        getString("cs_passwd_len"));
                return false;
            }
            // CheckSyntax.isPasswordConf decides whether the two values agree, and its error text
            // is shown when they don't.
            if (!CheckSyntax.isPasswordConf(password1, password2)) {
                String errorString = CheckSyntax.getErrorString();
                new ErrorDialog(theApp.getFrame(), errorString);
                return false;
            }
        }
        // With set-later selected this stores an empty string, and start later loads that back
        // into both fields.
        wiz.setPassword(password1);
        return true;
    }

    // Method to indicate whether this step is a substep of another
    // step
    public boolean isSubStep() {
        return false;
    }

    public void reset() {
    }

    public void loadHelp() {

        Vector listeners = new Vector(HELP_CACHE_SIZE);
        infoPanel = wiz.getInfoPanel();
        UMgrContextHelpListener helpl =
                new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_passwd_radio");
        // Both radio buttons share one help listener, so focus on either shows the same help
        // topic.
        setRadioBtn.addFocusListener(helpl);
        useRadioBtn.addFocusListener(helpl);
        helpl = new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_passwd_passwd");
        pw1Field.addFocusListener(helpl);
        helpl = new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_passwd_confirm");
        pw2Field.addFocusListener(helpl);
        overviewHelpListener =
                new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_passwd_step");
        //
        // load the help for all listeners collected in the vector
        //
        ContextHelpListener.loadHelp(listeners);
    }

    // Enables the password fields only while "use this password" is chosen
    class RadioBtnListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            // The event source is compared by identity against the two buttons; an event from any
            // other source changes nothing.
            if (evt.getSource() == setRadioBtn) {
                pw1Field.setEnabled(false);
                pw1Field.setEditable(false);
                pw1Label.setEnabled(false);
                pw2Field.setEnabled(false);
                pw2Field.setEditable(false);
                pw2Label.setEnabled(false);
                pw1Label.repaint();
                pw2Label.repaint();
            } else if (evt.getSource() == useRadioBtn) {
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

    /**
     * Sets the label's text and displayed mnemonic from one ActionString built for the resource
     * key.
     */
    private void setUpLabel(JLabel label, String resourceID) {
        ActionString actionLabel = new ActionString(bundle, resourceID);
        label.setText(actionLabel.getString());
        label.setDisplayedMnemonic(actionLabel.getMnemonic());
    }
}
