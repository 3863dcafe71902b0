package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Represents a step in the Add Mount Wizard.
 */
public class FsMgrAddMountWhenStep implements WizardStep {

    FsMgrAddMountWizard wizard;

    /*
     * Create a new step in  the Add Mount wizard.
     */
    public FsMgrAddMountWhenStep() {
        GridBagLayout layout = new GridBagLayout();
        FlowArea explainLbl;
        JPanel panel, panel1;
        CheckBoxListener whenListener;

        // Set the layout manager for this step
        stepPanel.setLayout(layout);

        // Create the explanation and add it to the step panel
        explainLbl = new FlowArea(FsMgrResourceStrings.getString("mount_wiz_when_explain"));
        Constraints.constrain(stepPanel, explainLbl, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0,
                5, 5, 5, 5);

        // Create a control panel and add it to the step panel
        panel = new JPanel();

        panel.setLayout(layout);
        Constraints.constrain(stepPanel, panel, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 0, 0, 0);

        // Create the checkboxes and add it to the contol panel
        nowChk = new JCheckBox(FsMgrResourceStrings.getString("mount_wiz_when_now"),
                true);
        Constraints.constrain(panel, nowChk, 0, 0, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                5, 10, 5, 0);
        // Only this box gets an explicit command. The listener treats any other command as coming
        // from atBootChk.
        nowChk.setActionCommand("now");
        whenListener = new CheckBoxListener();
        nowChk.addActionListener(whenListener);

        atBootChk = new JCheckBox(FsMgrResourceStrings.getString("mount_wiz_when_atboot"),
                true);
        Constraints.constrain(panel, atBootChk, 0, 1, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 0, 0);
        atBootChk.addActionListener(whenListener);

        // Add an empty panel to push the controls to the top
        panel1 = new JPanel();

        Constraints.constrain(stepPanel, panel1, 0, 2, 1, 1,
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
        return FsMgrResourceStrings.getString("mount_wiz_when_step");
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
        // The boxes are restored from the wizard, so returning to this step shows the earlier
        // choice.
        wizard = FsMgrAddMountWizard.instance();

        // Set the checkboxes
        nowChk.setSelected(wizard.getMountNow());
        atBootChk.setSelected(wizard.getMountAtBoot());


        // At least one checkbox must be selected
        wizard.setForwardEnabled(true);
    } //  End setActive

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
        // The choices are copied to the wizard on every exit, including cancel, because newStep is
        // not checked.
        wizard.setMountNow(nowChk.isSelected());
        wizard.setMountAtBoot(atBootChk.isSelected());
        return true;
    } //  End setInactive

    /**
     *  Listens to the checkboxes and keeps at least one of them selected.
     */
    class CheckBoxListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            String cmd = evt.getActionCommand();

            // Clearing the last selected box selects it again. For example, unticking "now" while
            // "at boot" is off leaves "now" ticked, so at least one box is always selected.
            if (cmd.equals("now")) {
                if (!nowChk.isSelected() && !atBootChk.isSelected()) {
                    nowChk.setSelected(true);
                }
            } else {
                if (!nowChk.isSelected() && !atBootChk.isSelected()) {
                    atBootChk.setSelected(true);
                }
            }
        }
    } //  End CheckBoxListener

    JPanel stepPanel = new JPanel();
    JCheckBox nowChk;
    JCheckBox atBootChk;
} //  End FsMgrAddMountWhenStep class
