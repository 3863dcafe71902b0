package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.BrowseDialog;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Represents a step in the Add Mount Wizard.
 */
public class FsMgrAddMountMntPntStep implements WizardStep {

    /**
     * Both fields are set only in setActive; until then they are null, and the text-field listener
     * calls wizard.
     */
    FsMgrAddMountWizard wizard;
    FsMgrMountData mountData;

    /**
     * Create a new step in  the Add Mount wizard.
     */
    public FsMgrAddMountMntPntStep() {
        GridBagLayout layout = new GridBagLayout();
        FlowArea explainLbl;
        FlowArea warnLbl;
        JPanel panel, panel1;
        AbstractButton browseBtn;
        JLabel dirLbl;

        // Set the layout manager for this step
        stepPanel.setLayout(layout);

        warningListener = new WarningListener();

        // Create the explanation and add it to the step panel
        explainLbl = new FlowArea(FsMgrResourceStrings.getString("mount_wiz_mntpnt_explain"));
        Constraints.constrain(stepPanel, explainLbl, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0,
                5, 5, 5, 5);

        // Create a control panel and the text field and browse button
        // and add them to the control panel.
        panel = new JPanel();

        // This panel reuses the GridBagLayout instance already installed on stepPanel.
        panel.setLayout(layout);
        Constraints.constrain(stepPanel, panel, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 0, 0, 0);

        dirLbl = new JLabel(FsMgrResourceStrings.getString("mount_wiz_mntpnt"));
        Constraints.constrain(panel, dirLbl, 0, 0, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                10, 10, 0, 10);

        // The field starts empty. setActive fills it from the mount data, and the document
        // listener then updates the Forward button.
        mntpntField = new JTextField("", 20);
        Constraints.constrain(panel, mntpntField, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 10, 10);

        // Add a documentListener to enable/disable the forward button
        mntpntField.getDocument().addDocumentListener(new MntPntFieldListener());

        // Weight 1.0 on the last column takes the spare width, so the label, field and button stay
        // at the left.
        browseBtn = new JButton(FsMgrResourceStrings.getString("browse_button"));
        Constraints.constrain(panel, browseBtn, 1, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 10, 10);
        browseBtn.setEnabled(true);
        browseBtn.addActionListener(new BrowseBtnListener());

        // Create the warning and add it to the step panel
        warnLbl = new FlowArea(FsMgrResourceStrings.getString("mount_wiz_mntpnt_warn"));
        Constraints.constrain(stepPanel, warnLbl, 0, 2, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0,
                5, 5, 5, 5);

        // Add an empty panel to push the controls to the top
        panel1 = new JPanel();

        Constraints.constrain(stepPanel, panel1, 0, 3, 1, 1,
                GridBagConstraints.BOTH,
                GridBagConstraints.WEST, 1.0, 1.0,
                0, 0, 0, 0);
    }

    /**
     * The text to describe this step in the Sidebar.
     *
     * @return The text to describe this step.
     */
    @Override
    public String getDescription() {
        return FsMgrResourceStrings.getString("mount_wiz_mntpnt_step");
    }


    /**
     * The AWT component(s) in this step.
     *
     * @return The AWT component(s) in this step.
     */
    @Override
    public Component getComponent() {
        return stepPanel;
    }

    /**
     * Makes this a step the active one.
     *
     * @param oldStep  The old step.
     */
    @Override
    public void setActive(int oldStep) {
        // wizard must be assigned before setText below, because setText fires the document
        // listener, which calls wizard.setForwardEnabled.
        wizard = FsMgrAddMountWizard.instance();
        mountData = wizard.getMountData();
        // If the mount data is null, the field keeps whatever text it held before.
        if (mountData != null) {
            mntpntField.setText(mountData.getMountPoint());
        }
        // Layout the new components
        stepPanel.validate();

    }

    /**
     * Makes this not an active step.
     *
     * @param newStep  The new step.
     *
     * @return  True  if the step is rendered inactive, false if the step
     *          state is not valid.
     */
    @Override
    public boolean setInactive(int newStep) {
        FsMgrRemoteFile rFile = null;
        String mntpnt;

        mntpnt = mntpntField.getText();

        // Validation runs only when newStep is greater than zero. Zero or a negative value skips
        // it, returns true and leaves the mount data unchanged.
        if (newStep > 0) {
            // not cancel
            if (!mntpnt.startsWith("/")) {
                errorDlg = new ErrorDialog(wizard.theApp.getFrame(),
                        FsMgrResourceStrings.getString("share_wiz_dir_err1"));

                return false;
            }
            try {
                // A null result is taken to mean the directory does not exist. If the lookup
                // throws, the error is shown and rFile stays null, so the missing-directory path
                // below still runs.
                rFile = wizard.theApp.getFsMgr().getFile(mntpnt);
            } catch (AdminException e) {
                errorDlg = new ErrorDialog(wizard.theApp.getFrame(),
                        e.getLocalizedMessage());
            }
            // mount point doesn't exist on local host
            if (rFile == null) {
                // Confirming this warning runs WarningListener, which tries to create the
                // directory from the field text.
                warningDlg = new WarningDialog(wizard.theApp.getFrame(),
                        FsMgrResourceStrings.getString("warning_dlg_title"),
                        FsMgrResourceStrings.getString("MntPntDirDoesntExist"),
                        warningListener,
                        FsMgrResourceStrings.getString("ok_button"));
                try {
                    // The second lookup finds the directory only if it was created by the time it
                    // runs. If it is still null, the step refuses to become inactive.
                    rFile = wizard.theApp.getFsMgr().getFile(mntpnt);
                } catch (AdminException e) {
                    errorDlg = new ErrorDialog(wizard.theApp.getFrame(),
                            e.getLocalizedMessage());
                }
                if (rFile == null) {
                    return false;
                }

            }
            // The accepted path is written back to the shared mount data only after all checks
            // pass.
            mountData.setMountPoint(mntpnt);
            wizard.setMountData(mountData);
        }
        return true;
    }

    /**
     * Listen to events from the text field
     */
    class MntPntFieldListener implements DocumentListener {

        /**
         * Forward is enabled only while the field holds at least one character. Any character
         * counts, including spaces.
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            Document doc;
            int len;

            doc = e.getDocument();

            len = doc.getLength();
            wizard.setForwardEnabled(len != 0);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            // Attribute changes are routed through the same length check, so the rule lives in one
            // place.
            insertUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            insertUpdate(e);
        }
    } //  End MntPntFieldListener

    /**
     *  Listens to the Browse button.
     *  Brings up the Browse dialog.
     */
    class BrowseBtnListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            BrowseDialog browseDlg = new BrowseDialog(wizard.theApp,
                    FsMgrResourceStrings.getString("browse_title"), mntpntField);

            // Centres the dialog on the screen. For example, a 1280x1024 screen and a 400x300
            // dialog give a location of (440, 362).
            Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
            browseDlg.setLocation(
                    dimension.width / 2 - browseDlg.getSize().width / 2,
                    dimension.height / 2 - browseDlg.getSize().height / 2);
            browseDlg.setVisible(true);
        }
    } //  End BrowseBtnListener


    /**
     * Creates the mount point directory when the warning is confirmed.
     */
    class WarningListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // The path is read from the field when the warning is confirmed, not when the
                // warning was created.
                wizard.theApp.getFsMgr().makeDirectory(mntpntField.getText());
            } catch (AdminException ex) {
                errorDlg = new ErrorDialog(wizard.theApp.getFrame(),
                        ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so stepPanel already exists when the
     * constructor sets its layout.
     */
    JPanel stepPanel = new JPanel();
    JTextField mntpntField;
    ErrorDialog errorDlg;
    WarningDialog warningDlg;
    WarningListener warningListener;
} //  End FsMgrAddMountMntPntStep class
