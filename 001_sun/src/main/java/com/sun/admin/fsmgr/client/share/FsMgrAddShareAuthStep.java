package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.client.AdminFrame;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A step in the Share wizard
 *
 */
public class FsMgrAddShareAuthStep implements WizardStep {

    FsMgrAddShareWizard wizard;
    FsMgrShareData shareData;
    FsMgrAddShareAuthStep authStep = this;
    FsMgrSecurityOption securityOption;
    AdminFrame adminFrame = AdminFrame.instance();
    JPanel stepPanel;
    JPanel invisiblePanel;
    SecModePanel modePanel;
    String authsysStr;
    String authdhStr;
    String authkrb4Str;
    String authnoneStr;
    String auth;
    String authKey;
    ErrorDialog errorDlg;

    public FsMgrAddShareAuthStep(String auth, boolean isEnabled) {

	// auth is matched by reference (==) against the resource strings looked up below, so only
	// those same instances select SYS, DH or KRB4; any other value maps to NONE.
	this.auth = auth;
	// setup the authentication type
	authsysStr = FsMgrResourceStrings.getString("share_wiz_auth_authsys");
	authdhStr = FsMgrResourceStrings.getString("share_wiz_auth_authdes");
	authkrb4Str = FsMgrResourceStrings.getString("share_wiz_auth_authkrb4");
	authnoneStr = FsMgrResourceStrings.getString("share_wiz_auth_authnone");

	//
	// Map the authentication type to its share option key
	//
	if (auth == authsysStr) {
	    authKey = FsMgrShareData.SYS;
	} else if (auth == authdhStr) {
	    authKey = FsMgrShareData.DH;
	} else if (auth == authkrb4Str) {
	    authKey = FsMgrShareData.KRB4;
	} else {	// auth_NONE
	    authKey = FsMgrShareData.NONE;
	}
        GridBagLayout g = new GridBagLayout();
        stepPanel = new JPanel();
        stepPanel.setLayout(g);

	modePanel = new SecModePanel(null, authKey, null);
        Constraints.constrain(stepPanel, modePanel, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1, 0, 0, 0, 0, 0);

        invisiblePanel = new JPanel();
        Constraints.constrain(stepPanel, invisiblePanel, 0, 1, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1, 1, 0, 0, 0, 0);

	// set the initial state of the enabled check box
	if (isEnabled) {
	    // doClick toggles the box and fires its listeners, so the panel reacts as it would to a
	    // user click.
	    modePanel.enabledChk.doClick();
	} else {
	    // Two clicks return the box to its starting selection, yet its listeners still run for
	    // both toggles.
	    modePanel.enabledChk.doClick();
	    modePanel.enabledChk.doClick();
	}
    }

    /**
     * @return a description of the step
     */
    public String getDescription() {

	// return the different description depends on the wizard step type
	if (auth == authsysStr) {
	    return FsMgrResourceStrings.getString("share_wiz_authsys_step");
	} else if (auth == authdhStr) {
	    return FsMgrResourceStrings.getString("share_wiz_authdes_step");
	} else if (auth == authkrb4Str) {
	    return FsMgrResourceStrings.getString("share_wiz_authkrb4_step");
	} else {	// auth_NONE
	    return FsMgrResourceStrings.getString("share_wiz_authnone_step");
	}
    }

    // returns the component associated with this wizard step
    public Component getComponent() {
        return stepPanel;
    }

    // called by the WizardStepRunner when this step is active
    public void setActive(int direction) {
        wizard = FsMgrAddShareWizard.instance();
	// The wizard is given this step again each time it becomes active.
	wizard.setAuthStep(authStep);
        shareData = wizard.getShareData();
        wizard.setForwardEnabled(true);
    }

    // returns true if the current step contains valid input
    // false if not valid in case user can't go to the next step
    public boolean setInactive(int direction) {

	// get the local GUI settings
	securityOption = modePanel.getSecOption();

	// check read-only dependency
        if (direction > 0 && modePanel.enabledChk.isSelected() && shareData.isRo()) {
            // read-only option was set on a previous step - toggle it
	    try {
		// On a positive direction with the mode enabled, an RO option set on an earlier step is
		// cleared. Because of the else-if, at most one of RO and RW is cleared per call.
		shareData.setOption(FsMgrShareData.RO, false);
	    } catch (FsMgrShareDataException e) {
		// ignored
	    }
        } else if (direction > 0 && modePanel.enabledChk.isSelected() && shareData.isRw()) { 
            // read-write option was set on a previous step - toggle it 
	    try { 
                // Reached only when RO was not set, so RW is cleared instead.
                shareData.setOption(FsMgrShareData.RW, false); 
            } catch (FsMgrShareDataException e) {
                // ignored
            } 
        }


	//
	// Set the Security Modes/Options field using the GUI input (above).
	// In case of an error, an error dialog is issued and we remain
	// in the current step.
	//
	try {

	    // If the option is rejected, the error dialog is shown and returning false keeps the
	    // wizard on this step.
	    shareData.setOption(authKey, securityOption);
	} catch (FsMgrShareDataException e) {
	    errorDlg = new ErrorDialog(FsMgr.getFsMgr().getFrame(), e.getLocalizedMessage());
	    return false;
	}

        wizard.setShareData(shareData);
        return true;
    }
}
