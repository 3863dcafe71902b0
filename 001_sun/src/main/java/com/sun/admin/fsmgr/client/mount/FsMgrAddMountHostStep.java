package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FsMgrAddMountHostStep implements WizardStep {

    FsMgrAddMountWizard wizard;

    /**
     * The wizard is fetched on each event because wizard may still be unset when text first
     * changes. The change and remove events delegate here so all three apply the same non-empty
     * rule.
     */
    class HostFieldListener implements DocumentListener {
	/* This event listener ensures the forwardEnabled state in the
	 * wizard is only set to true if the hostField has data in it.
	 * When data has been entered or changed enable the forward
	 * button otherwise disable it.
	 */
	public void insertUpdate(DocumentEvent e) {
	    wizard = FsMgrAddMountWizard.instance();
	    wizard.setForwardEnabled(e.getDocument().getLength() != 0);
	}

	public void changedUpdate(DocumentEvent e) {
	    insertUpdate(e);
	}

	public void removeUpdate(DocumentEvent e) {
	    insertUpdate(e);
	}
    }


    public FsMgrAddMountHostStep() {
	/*******************************************************************
	 *  This will be panel cell (0, 0) in a gridbaglayout
	 ******************************************************************/


	GridBagLayout layout = new GridBagLayout();
	stepPanel.setLayout(layout);

	/*******************************************************************
	 *  Flowarea explain text panel
	 ******************************************************************/
	FlowArea jta =
	    new FlowArea(FsMgrResourceStrings.
		getString("mount_wiz_host_explain"));
	Constraints.constrain(stepPanel, jta,
		0, 0,			// col, row
		1, 1,			// width, height
		GridBagConstraints.HORIZONTAL, // fill
		GridBagConstraints.WEST,	// anchor
		1.0, 0.0,			// weightx, weighty
		5, 5, 5, 5);			// padding

	/* We create a GridBagLayout panel which holds the rest of the
	 * components in this step.
	 * Panel's cell is (0, 1) in the parent panel
	 */
	JPanel subPanel = new JPanel();
	subPanel.setLayout(layout);
	Constraints.constrain(stepPanel, subPanel,
		0, 1,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST,	// anchor
		0.0, 0.0,			// weightx, weighty
		0, 0, 0, 0);		// padding

	// Add the label to cell (0,0) of subPanel
	Constraints.constrain(subPanel,
	    new JLabel(FsMgrResourceStrings.getString("mount_wiz_host")),
		0, 0,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST,	// anchor
		0.0, 0.0,			// weightx, weighty
		10, 10, 0, 10);		// padding

	// Add the text field to cell (1,0) of subPanel
	hostField = new JTextField("", 15);
	Constraints.constrain(subPanel, hostField,
		1, 0,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST,	// anchor
		1.0, 0.0,			// weightx, weighty
		10, 0, 0, 10);		// padding


	hostField.getDocument().addDocumentListener(
	    new HostFieldListener());

	/*******************************************************************
	 *  Empty panel that sucks up extra space in the gridbag
	 ******************************************************************/
	JPanel space = new JPanel();
	Constraints.constrain(stepPanel, space,
	    0, 2,				// col row
	    1, 1,				// width, height
	    GridBagConstraints.BOTH,		// fill
	    GridBagConstraints.WEST,	// anchor
	    1.0, 1.0,				// weightx,weighty
	    0, 0, 0, 0);				// padding
    }

    JPanel stepPanel = new JPanel();
    JTextField hostField;
    ErrorDialog errorDlg;

    public String getDescription() {
	return FsMgrResourceStrings.getString("mount_wiz_host_step");
    }

    public Component getComponent() {
	return stepPanel;
    }

    public void setActive(int transitionCode) {
	wizard = FsMgrAddMountWizard.instance();
	// setText fires document events, so forward is enabled or disabled to match the host being
	// shown.
	hostField.setText(wizard.getHost());
    }

    /**
     * Any non-positive transition code is refused, so this step can only be left going forward.
     */
    public boolean setInactive(int transitionCode) {

        if (transitionCode > 0) {
	    // invalidHost is read only after setHost has been given the new text. A true value shows
	    // an error and keeps the wizard on this step.
	    wizard.setHost(hostField.getText());
	    if (wizard.invalidHost == true) {
		errorDlg = new ErrorDialog(wizard.theApp.getFrame(),
		    FsMgrResourceStrings.getString("mount_wiz_host_err1"));
	    }
	    if (wizard.invalidHost == true) {
		return(false);
	    } else {
		return(true);
	    }
	} else {
	    return(false);
	}
    }

}
