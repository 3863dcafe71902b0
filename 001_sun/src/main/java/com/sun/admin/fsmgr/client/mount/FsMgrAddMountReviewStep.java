package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Represents a step in the Add Mount Wizard.
 */
public class FsMgrAddMountReviewStep implements WizardStep {

    /**
     * Both fields are set in setActive.
     */
    FsMgrAddMountWizard wizard;
    FsMgrMountData mountData;

    /**
     * Create a new step in  the Add Mount wizard.
     */
    public FsMgrAddMountReviewStep() {
        GridBagLayout layout = new GridBagLayout();
        FlowArea explainLbl;
        FlowArea finalizeLbl;
        JPanel panel, panel1;
        JLabel lbl;

        // Set the layout manager for this step
        stepPanel.setLayout(layout);

        // Create the explanation and add it to the step panel
        explainLbl = new FlowArea(FsMgrResourceStrings.getString("mount_wiz_review_explain"));
        Constraints.constrain(stepPanel, explainLbl, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0,
                5, 5, 5, 5);

        // Create a control panel and add it to the step panel
        panel = new JPanel();

        // This panel reuses the GridBagLayout instance already installed on stepPanel.
        panel.setLayout(layout);
        Constraints.constrain(stepPanel, panel, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 0, 0);

        // Create the review lables and add them to the control panel
        lbl = new JLabel(FsMgrResourceStrings.getString("mount_wiz_review_host"));
        // Captions are anchored east in column 0 and values west in column 1, so each pair meets
        // at the column boundary.
        Constraints.constrain(panel, lbl, 0, 0, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                0.0, 0.0,
                5, 10, 10, 5);
        hostValLbl = new JLabel();
        Constraints.constrain(panel, hostValLbl, 1, 0, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                5, 5, 10, 5);
        // An empty panel in column 2 with weight 1.0 takes the spare width, so the caption and
        // value columns stay packed at the left. Every row repeats this.
        panel1 = new JPanel();
        Constraints.constrain(panel, panel1, 2, 0, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 0, 0);

        lbl = new JLabel(FsMgrResourceStrings.getString("mount_wiz_review_dir"));
        Constraints.constrain(panel, lbl, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                0.0, 0.0,
                0, 10, 10, 5);
        dirValLbl = new JLabel();
        Constraints.constrain(panel, dirValLbl, 1, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);
        panel1 = new JPanel();
        Constraints.constrain(panel, panel1, 2, 1, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 0, 0);

        lbl = new JLabel(FsMgrResourceStrings.getString("mount_wiz_review_mntpnt"));
        Constraints.constrain(panel, lbl, 0, 2, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                0.0, 0.0,
                0, 10, 10, 5);
        mntpntValLbl = new JLabel();
        Constraints.constrain(panel, mntpntValLbl, 1, 2, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);
        panel1 = new JPanel();
        Constraints.constrain(panel, panel1, 2, 2, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 0, 0);

        lbl = new JLabel(FsMgrResourceStrings.getString("mount_wiz_review_when"));
        Constraints.constrain(panel, lbl, 0, 3, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                0.0, 0.0,
                0, 10, 10, 5);
        whenValLbl = new JLabel();
        Constraints.constrain(panel, whenValLbl, 1, 3, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);
        panel1 = new JPanel();
        Constraints.constrain(panel, panel1, 2, 3, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 0, 0);

        lbl = new JLabel(FsMgrResourceStrings.getString("mount_wiz_review_access"));
        Constraints.constrain(panel, lbl, 0, 4, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.EAST,
                0.0, 0.0,
                0, 10, 10, 5);
        accessValLbl = new JLabel();
        Constraints.constrain(panel, accessValLbl, 1, 4, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 10, 5);
        panel1 = new JPanel();
        Constraints.constrain(panel, panel1, 2, 4, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 0, 0);

        // Create the instructions and add it to the step panel
        finalizeLbl = new FlowArea(FsMgrResourceStrings.getString("mount_wiz_review_finalize"));
        // Row 2 puts the closing instructions below the control panel. The filler in row 3 takes
        // the remaining height.
        Constraints.constrain(stepPanel, finalizeLbl, 0, 2, 1, 1,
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
        return FsMgrResourceStrings.getString("mount_wiz_review_step");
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
        String share;
        String host;
        String path;

        wizard = FsMgrAddMountWizard.instance();
        // Earlier steps must have set the mount data, because it is used here without a null
        // check.
        mountData = wizard.getMountData();
        share = mountData.getResource();
        // The resource must have the form host:path and is split at the first colon. For example,
        // "srv:/export/home" gives host "srv" and path "/export/home". If there is no colon,
        // indexOf returns -1 and substring(0, -1) throws.
        host = share.substring(0, share.indexOf(":"));
        path = share.substring(share.indexOf(":") + 1);

        hostValLbl.setText(host);
        dirValLbl.setText(path);
        mntpntValLbl.setText(mountData.getMountPoint());

        // Set when label
        if (wizard.getMountNow() && wizard.getMountAtBoot()) {
            whenValLbl.setText(FsMgrResourceStrings.getString("mount_wiz_review_when_both"));
        } else if (wizard.getMountNow()) {
            whenValLbl.setText(FsMgrResourceStrings.getString("mount_wiz_review_when_now"));
        } else {
            whenValLbl.setText(FsMgrResourceStrings.getString("mount_wiz_review_when_atboot"));
        }

        // Set access permission
        roObject = (FsMgrBooleanOption) mountData.getOption(FsMgrMountData.RO);
        if ((roObject != null) && roObject.getValue()) {
            accessValLbl.setText(FsMgrResourceStrings.getString("read_only"));
        } else {
            accessValLbl.setText(FsMgrResourceStrings.getString("read_write"));
        }
        // Layout the new components
        stepPanel.validate();

        // This is the only step that enables Finish, so finishing is possible only after the
        // summary has been shown.
        wizard.setFinishEnabled(true);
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
        // Nothing on this page is editable, so leaving it always succeeds.
        return true;
    } //  End setInactive

    JPanel stepPanel = new JPanel();
    JLabel hostValLbl;
    JLabel dirValLbl;
    JLabel mntpntValLbl;
    JLabel whenValLbl;
    JLabel accessValLbl;
    /**
     * Holds the last RO option read in setActive.
     */
    FsMgrBooleanOption roObject;
} //  End FsMgrAddMountReviewStep class
