/*
 * Wizard step for choosing read-write or read-only access for a new mount. The choice is stored as
 * the RO boolean option of the wizard's shared FsMgrMountData. setActive must run first: it loads
 * the mount data from the wizard singleton and selects the radio button that matches the current
 * RO value. The radio listener then writes each change into that data, and setInactive hands it
 * back to the wizard.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class FsMgrAddMountAccessStep implements WizardStep {

    FsMgrAddMountWizard wizard;
    FsMgrMountData mountData;
    FsMgrBooleanOption roObject;
    JRadioButton roRBtn;
    JRadioButton rwRBtn;

    /**
     * Relies on mountData having been loaded by setActive. The read-only button sets no action
     * command, so Swing reports its label text instead; every command other than "rw" therefore
     * takes the read-only branch.
     */
    class RadioListener implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	    if (event.getActionCommand().equals("rw")) {
		// Writes to the option only when it is actually set, so choosing read-write when RO is
		// absent leaves the option absent.
		if (roObject != null && roObject.getValue()) {
		    try {
			mountData.setOption(FsMgrMountData.RO, false);
			// Re-reads the option so that roObject reflects what mountData now holds. Later clicks
			// compare against that value.
			roObject = (FsMgrBooleanOption)
			    mountData.getOption(FsMgrMountData.RO);
		    } catch (FsMgrMountDataException e) {
			errorDlg = new ErrorDialog(
			    wizard.theApp.getFrame(),
			    e.getLocalizedMessage());
		    }
		}
	    } else {
		// An absent option counts as read-write, so the first read-only choice creates RO set to
		// true.
		if (roObject == null || !roObject.getValue()) {
		    try {
			mountData.setOption(FsMgrMountData.RO, true);
			roObject = (FsMgrBooleanOption)
			    mountData.getOption(FsMgrMountData.RO);
		    } catch (FsMgrMountDataException e) {
			errorDlg = new ErrorDialog(
			    wizard.theApp.getFrame(),
			    e.getLocalizedMessage());
		    }
		}
	    }
	}
    }

    public FsMgrAddMountAccessStep() {

	GridBagLayout layout = new GridBagLayout();
	stepPanel.setLayout(layout);

	/* Sentence to prompt access type
	 */
	FlowArea jta =
	    new FlowArea(FsMgrResourceStrings.
		getString("mount_wiz_access_explain"));
	Constraints.constrain(stepPanel, jta,
		0, 0,			// col, row
		1, 1,			// width, height
		GridBagConstraints.HORIZONTAL, // fill
		GridBagConstraints.WEST,	// anchor
		1.0, 0.0,			// weightx, weighty
		5, 5, 5, 5);			// padding

	/* Sub-panel to hold rw/ro radio buttons
	 */
	JPanel subPanel = new JPanel();
	// The same GridBagLayout instance lays out both stepPanel and subPanel.
	subPanel.setLayout(layout);
	Constraints.constrain(stepPanel, subPanel,
		0, 1,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST,	// anchor
		0.0, 0.0,			// weightx, weighty
		0, 0, 0, 0);		// padding

	ButtonGroup btnGroup = new ButtonGroup();

	rwRBtn = new JRadioButton(
	    FsMgrResourceStrings.getString("read_write"));
	Constraints.constrain(subPanel, rwRBtn,
		0, 0,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST, // anchor
		0.0, 0.0,			// weightx, weighty
		5, 10, 0, 0);		// padding
	rwRBtn.setActionCommand("rw");
	rwRBtn.addActionListener(new RadioListener());
	// Read-write is the default until setActive applies any stored RO value. The shared
	// ButtonGroup keeps exactly one of the two buttons selected.
	rwRBtn.setSelected(true);
	btnGroup.add(rwRBtn);

	roRBtn = new JRadioButton(
	    FsMgrResourceStrings.getString("read_only"));
	Constraints.constrain(subPanel, roRBtn,
		0, 1,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST, // anchor
		0.0, 0.0,			// weightx, weighty
		0, 10, 5, 0);		// padding
	roRBtn.addActionListener(new RadioListener());
	btnGroup.add(roRBtn);

	jta =
	    new FlowArea(FsMgrResourceStrings.
		getString("mount_wiz_access_note"));
	Constraints.constrain(stepPanel, jta,
		0, 2,			// col, row
		1, 1,			// width, height
		GridBagConstraints.HORIZONTAL, // fill
		GridBagConstraints.WEST,	// anchor
		1.0, 0.0,			// weightx, weighty
		5, 5, 5, 5);			// padding

	/* Empty panel to suck up extra space.
	 */
	JPanel space = new JPanel();
	// Weight 1.0 in both directions lets this row absorb all leftover space, which keeps the rows
	// above it packed at the top.
	Constraints.constrain(stepPanel, space,
	    0, 3,				// col row
	    1, 1,				// width, height
	    GridBagConstraints.BOTH,		// fill
	    GridBagConstraints.WEST,		// anchor
	    1.0, 1.0,				// weightx,weighty
	    0, 0, 0, 0);				// padding
    }


    JPanel stepPanel = new JPanel();
    ErrorDialog errorDlg;

    public String getDescription() {
        return FsMgrResourceStrings.getString("mount_wiz_access_step");
    }

    public Component getComponent() {
	return stepPanel;
    }

    public void setActive(int transitionCode) {
	wizard = FsMgrAddMountWizard.instance();
	wizard.setForwardEnabled(true);
	mountData = wizard.getMountData();

	// A null option means RO was never set; it is treated as read-write.
	roObject = (FsMgrBooleanOption) mountData.getOption(FsMgrMountData.RO);

	if (roObject == null) {
	    // Calling setSelected does not fire an ActionEvent, so syncing the buttons here does not
	    // write anything back into mountData.
	    rwRBtn.setSelected(true);
	} else {
	    if (roObject.getValue() == true) {
		roRBtn.setSelected(true);
	    } else {
		rwRBtn.setSelected(true);
	    }
	}
    }

    public boolean setInactive(int transitionCode) {
	// Stores the mount data whichever way the wizard moves, and never blocks the move. It depends
	// on setActive having set wizard.
	wizard.setMountData(mountData);
	return true;
    }
}
