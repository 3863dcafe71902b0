/*
 * Builds the wizard card that collects a new user's login name, full name and description, and
 * keeps forward navigation off while the login name is empty. A document listener on the name
 * field updates that flag on every edit, and start recomputes it from the current text each time
 * the card is shown. stop validates the three fields in a fixed order and copies them into the
 * wizard only when every check passes, so a refused step leaves the wizard's values untouched.
 * loadHelp attaches a focus help listener to each field and must run before start, which uses the
 * info panel and overview listener it creates.
 */
package com.sun.admin.usermgr.client.users;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ISOLatinField;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class AdminUserNameStep extends VWizardCard {
    private VUserMgr theApp;
    ResourceBundle bundle; // Resource bundle
    private AdminUserWizard wiz;
    private ISOLatinField userNameField;
    private ISOLatinField fullNameField;
    private ISOLatinField descriptionField;
    private Box stepBox;
    /**
     * Reassigned by every setUpLabel call, so after construction it holds the ActionString of the
     * last label set up.
     */
    private ActionString actionString;
    private GenInfoPanel infoPanel;
    private UMgrContextHelpListener overviewHelpListener;
    /**
     * Initial capacity of the vector that gathers the help listeners created in loadHelp.
     */
    public static final int HELP_CACHE_SIZE = 4;

    public AdminUserNameStep(VUserMgr theApp, AdminUserWizard wiz) {

        this.theApp = theApp;
        this.bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.
                getString(bundle, "au_wiz_name"));
        constructStep();
    }

    public void constructStep() {

        setLayout(new GridBagLayout());
        // Grid row index: each label sits in column 0 and its field in column 1 of the same row,
        // and the index advances after each pair.
        int rowCount = 0;
        JLabel userNameLabel = new JLabel();
        setUpLabel(userNameLabel, "au_wiz_username");
        Constraints.constrain(this, userNameLabel, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 24, 12,
                0, 0);

        userNameField = new ISOLatinField(32, "", 15);
        userNameField.setMinimumSize(userNameField.getPreferredSize());
        userNameLabel.setLabelFor(userNameField);

        //
        // User name is a mandatory field. Check whether the field is
        // empty; and set the status accordingly.
        //
        userNameField.getDocument().addDocumentListener(
                new DocumentListener() {

                    // Inserts, removals and attribute changes all funnel into updateStatus, so any
                    // edit rechecks emptiness. For example, deleting the last character brings the
                    // length to 0 and turns forward off. Only the name field has such a listener,
                    // so only it gates navigation.
                    public void insertUpdate(DocumentEvent e) {
                        updateStatus(e);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }
                });
        Constraints.constrain(this, userNameField, 1, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 24, 12,
                0, 0);
        // Increment the row count
        rowCount++;
        JLabel fullNameLabel = new JLabel();
        setUpLabel(fullNameLabel, "au_wiz_full_name");
        Constraints.constrain(this, fullNameLabel, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 12, 12,
                0, 0);

        // The full name may be left blank in the form itself; stop requires it only when the
        // application scope is LDAP.
        fullNameField = new ISOLatinField(-1, "", 15);
        fullNameField.setMinimumSize(fullNameField.getPreferredSize());
        fullNameLabel.setLabelFor(fullNameField);
        Constraints.constrain(this, fullNameField, 1, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0.0, 0.0, 12, 12,
                0, 0);
        // Increment the row count
        rowCount++;
        JLabel descriptionLabel = new JLabel();
        setUpLabel(descriptionLabel, "au_wiz_description");
        Constraints.constrain(this, descriptionLabel, 0, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                0.0, 0.0, 12, 12,
                0, 0);

        new LimitInputDocument(256);
        descriptionField = new ISOLatinField(256, "", 15);
        descriptionField.setMinimumSize(descriptionField.getPreferredSize());
        descriptionLabel.setLabelFor(descriptionField);
        // The description row takes the spare weight (1.0, 1.0), so the extra space goes to it
        // while the rows above stay packed at the top.
        Constraints.constrain(this, descriptionField, 1, rowCount, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
                1.0, 1.0, 12, 12,
                0, 0);
    }

    public void start() {
        super.start();

        // The document listener reacts only to edits, so the flag is rederived from the text on
        // every entry. Text kept from an earlier visit enables forward right away.
        if (userNameField.getText().equals("")) {
            setProperty("vwp.canmoveforward", "vwp.false");
        } else {
            setProperty("vwp.canmoveforward", "vwp.true");
        }
        // Moving back is never offered from this card, regardless of the field contents.
        setProperty("vwp.canmovebackward", "vwp.false");
        setProperty("vwp.finishstate", "vwp.false");

        // register the generic help listeners
        infoPanel.setFocusListener(overviewHelpListener, false);
    }

    /**
     * Checks run in the order name syntax, full name, description length. The first failure shows
     * an error dialog and returns false before anything is stored. The forward flag is not
     * consulted, so the same checks apply whichever way the user leaves.
     */
    public boolean stop(boolean forward) {
        // ensure that the values are correct first, then set the
        // field
        if (!CheckSyntax.isNameOK(userNameField.getText())) {
            String errorString = CheckSyntax.getErrorString();
            new ErrorDialog(theApp.getFrame(), errorString);
            return false;
        }
        // Under an LDAP scope an empty full name is refused; in any other scope it may stay blank.
        if (theApp.getApplicationContext().isScopeLDAP()
                && fullNameField.getText().equals("")) {
            String errorString =
                    ResourceStrings.
                    getString(bundle, "er_full_name_required");
            new ErrorDialog(theApp.getFrame(), errorString);
            return false;
        }
        // The description's length limit and its message come from CheckSyntax.
        if (!CheckSyntax.isDescLenOK(descriptionField.getText())) {
            String errorString = CheckSyntax.getErrorString();
            new ErrorDialog(theApp.getFrame(), errorString);
            return false;
        }

        // Reached only after all three checks pass, so the wizard never receives a name that
        // failed isNameOK.
        wiz.setUserName(userNameField.getText());
        wiz.setFullName(fullNameField.getText());
        wiz.setDescription(descriptionField.getText());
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
                "uadd_wiz_uname");
        userNameField.addFocusListener(helpl);

        UMgrContextHelpListener fullNameListener =
                new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_full_name");
        fullNameField.addFocusListener(fullNameListener);
        UMgrContextHelpListener descListener =
                new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_description");
        descriptionField.addFocusListener(descListener);
        overviewHelpListener =
                new UMgrContextHelpListener(theApp, listeners, infoPanel,
                "uadd_wiz_name_step");
        //
        // load the help for all listeners collected in the vector
        //
        ContextHelpListener.loadHelp(listeners);
    }

    /**
     * Uses the same resource key as the card title, so the description and the title show the same
     * text.
     */
    public String getDescription() {
        return ResourceStrings.
                getString(bundle, "au_wiz_name");
    }

    public Component getComponent() {
        // Returns whatever stepBox holds; this class never assigns it.
        return stepBox;
    }

    /**
     * Reads the length from the event's document rather than the field, so it reflects the text as
     * it stands after the change that fired the event.
     */
    private void updateStatus(javax.swing.event.DocumentEvent evt) {
        Document doc = evt.getDocument();
        if (doc.getLength() == 0) {
            setProperty("vwp.canmoveforward", "vwp.false");
        } else {
            setProperty("vwp.canmoveforward", "vwp.true");
        }
    }

    /**
     * Sets the label's text and displayed mnemonic from the shared actionString field, which this
     * call overwrites.
     */
    private void setUpLabel(JLabel label, String resourceID) {
        actionString = new ActionString(bundle, resourceID);
        label.setText(actionString.getString());
        label.setDisplayedMnemonic(actionString.getMnemonic());
    }
}
