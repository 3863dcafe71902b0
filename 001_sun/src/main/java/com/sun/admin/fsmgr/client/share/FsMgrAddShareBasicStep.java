/*
 * Wizard step choosing read-write or read-only access for the share being built. setActive fetches
 * the share data from the wizard singleton and selects the radio button that matches its RO
 * option. One shared listener writes each radio click back into that data as the RO option, and
 * setInactive hands the data back to the wizard. The listener needs setActive to have run first,
 * since shareData is only assigned there.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A step in the Share wizard
 *
 */
public class FsMgrAddShareBasicStep implements WizardStep {

    /**
     * Buttons are told apart by action command: only roRBtn sets "ro", so a click on rwRBtn, which
     * keeps its default command, takes the else branch.
     */
    class RadioListener implements ActionListener {

	public void actionPerformed(ActionEvent ae) {
	    if (ae.getActionCommand().equals("ro")) {
		// With RO unset or false, RO is set true and roObject is reread so the cached value
		// follows shareData; if RO is already true nothing is written.
		if (roObject == null) {
		    try {
			shareData.setOption(FsMgrShareData.RO, true);
			roObject = (FsMgrBooleanOption)
			    shareData.getOption(FsMgrShareData.RO);
		    } catch (FsMgrShareDataException e) {
			// On a rejected option an error dialog is shown and roObject keeps its previous value.
			errorDlg = new ErrorDialog(FsMgr.getFsMgr().getFrame(),
			    e.getLocalizedMessage());
		    }
		} else if (!roObject.getValue()) {
		    try {
			shareData.setOption(FsMgrShareData.RO, true);
			roObject = (FsMgrBooleanOption)
			    shareData.getOption(FsMgrShareData.RO);
		    } catch (FsMgrShareDataException e) {
			errorDlg = new ErrorDialog(FsMgr.getFsMgr().getFrame(),
			    e.getLocalizedMessage());
		    }
		}
	    } else {
		// A read-write click clears RO only when it is present and true; with roObject null,
		// shareData is left untouched rather than given a false RO.
		if (roObject != null && roObject.getValue()) {
		    try {
			shareData.setOption(FsMgrShareData.RO, false);
			roObject = (FsMgrBooleanOption)
			    shareData.getOption(FsMgrShareData.RO);
		    } catch (FsMgrShareDataException e) {
			errorDlg = new ErrorDialog(FsMgr.getFsMgr().getFrame(),
			    e.getLocalizedMessage());
		    }
		}
	    }
	}
    }

    FsMgrAddShareWizard wizard;
    FsMgrShareData shareData;
    /**
     * Cache of the RO option last read from shareData; null means the option is not set.
     */
    FsMgrBooleanOption roObject;
    JRadioButton roRBtn;
    JRadioButton rwRBtn;

    JPanel stepPanel = new JPanel();
    ErrorDialog errorDlg;

    public FsMgrAddShareBasicStep() {

        // constrain the step panel up in the corner
        GridBagLayout g = new GridBagLayout();
        stepPanel.setLayout(g);

        FlowArea explainArea = new FlowArea(
            FsMgrResourceStrings.getString("share_wiz_basic_explain"));
        Constraints.constrain(stepPanel, explainArea, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1, 0, 5, 5, 5, 5);

	JPanel radioPanel = new JPanel();
	radioPanel.setLayout(g);
        Constraints.constrain(stepPanel, radioPanel, 0, 1, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1, 0, 0, 0, 0, 0);

        ButtonGroup rGroup = new ButtonGroup();
	RadioListener radioListener = new RadioListener();

        rwRBtn = new JRadioButton(
            FsMgrResourceStrings.getString("read_write"));
        Constraints.constrain(radioPanel, rwRBtn, 0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1, 0, 10, 10, 0, 0);
	rwRBtn.addActionListener(radioListener);
        rGroup.add(rwRBtn);
	// Read-write is the default selection until setActive restores the choice from the share data.
	rwRBtn.setSelected(true);

        roRBtn = new JRadioButton(
            FsMgrResourceStrings.getString("read_only"));
        Constraints.constrain(radioPanel, roRBtn, 0, 1, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1, 0, 0, 10, 10, 0);
	// The "ro" command is what RadioListener tests to recognise a read-only click.
	roRBtn.setActionCommand("ro");
	roRBtn.addActionListener(radioListener);
        rGroup.add(roRBtn);

	JPanel invisiblePanel = new JPanel();
        Constraints.constrain(stepPanel, invisiblePanel, 0, 2, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1, 1, 0, 0, 0, 0);
    }

    // the description of the step
    public String getDescription() {
        return FsMgrResourceStrings.getString("Basic Step");
    }

    // returns the component associated with this wizard step
    public Component getComponent() {
        return stepPanel;
    }

    // called by the WizardStepRunner when this becomes active.
    public void setActive(int direction) {
        wizard = FsMgrAddShareWizard.instance();
        shareData = wizard.getShareData();
        wizard.setForwardEnabled(true);
	// A missing or false RO option selects read-write. setSelected fires no action events, so
	// restoring the buttons does not write back to shareData.
	roObject = (FsMgrBooleanOption) shareData.getOption(FsMgrShareData.RO);
	if (roObject == null || !(roObject.getValue())) {
	    rwRBtn.setSelected(true);
	} else {
	    roRBtn.setSelected(true);
	}
    }

    // stores the share data in the wizard and always returns true
    public boolean setInactive(int direction) {

        // Later steps read the share data from the wizard, so the RO choice made here must be
        // stored back.
        wizard.setShareData(shareData);
        return true;
    }
}
