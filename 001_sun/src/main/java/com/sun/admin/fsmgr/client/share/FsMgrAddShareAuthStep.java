package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A card of the Share wizard giving the access of one security mode; the
 * wizard has one such card per mode, named by the mode.
 *
 */
public class FsMgrAddShareAuthStep extends VWizardCard {

    VFsMgr theApp;
    FsMgrAddShareWizard wizard;
    FsMgrShareData shareData;
    FsMgrSecurityOption securityOption;
    JPanel invisiblePanel;
    SecModePanel modePanel;
    String authKey;
    ErrorDialog errorDlg;
    Vector helpCache = new Vector();

    public FsMgrAddShareAuthStep(VFsMgr theApp, FsMgrAddShareWizard wizard,
				 String mode) {

	this.theApp = theApp;
	this.wizard = wizard;
	authKey = mode;
        GridBagLayout g = new GridBagLayout();
        setLayout(g);

	modePanel = new SecModePanel(theApp, wizard.getInfoPanel(), helpCache,
				     authKey, null);
        Constraints.constrain(this, modePanel, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1, 0, 0, 0, 0, 0);

        invisiblePanel = new JPanel();
        Constraints.constrain(this, invisiblePanel, 0, 1, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1, 1, 0, 0, 0, 0);

	// The card is shown only for a selected mode, so the mode starts enabled. doClick toggles
	// the box and fires its listeners, so the panel reacts as it would to a user click.
	modePanel.enabledChk.doClick();
    }

    /**
     * The title names the mode.
     */
    public void init() {
	if (authKey.equals(FsMgrShareData.SYS)) {
	    setTitle(FsMgrResourceStrings.getString("share_wiz_authsys_step"));
	} else if (authKey.equals(FsMgrShareData.DH)) {
	    setTitle(FsMgrResourceStrings.getString("share_wiz_authdes_step"));
	} else if (authKey.equals(FsMgrShareData.KRB4)) {
	    setTitle(FsMgrResourceStrings.getString("share_wiz_authkrb4_step"));
	} else {	// auth_NONE
	    setTitle(FsMgrResourceStrings.getString("share_wiz_authnone_step"));
	}
	ContextHelpListener.loadHelp(helpCache);
    }

    public boolean isSubStep() {
	return false;
    }

    public void reset() {
    }

    // called by the wizard when this card is active
    public void start() {
	super.start();
        shareData = wizard.getShareData();
        setProperty("vwp.canmoveforward", "vwp.true");
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");
    }

    // returns true if the current card contains valid input
    // false if not valid in case user can't go to the next card
    public boolean stop(boolean forward) {

	if (!forward) {
	    return true;
	}

	// get the local GUI settings
	securityOption = modePanel.getSecOption();

	// check read-only dependency
        if (modePanel.enabledChk.isSelected() && shareData.isRo()) {
            // read-only option was set on a previous step - toggle it
	    try {
		// With the mode enabled, an RO option set on an earlier step is cleared. Because of
		// the else-if, at most one of RO and RW is cleared per call.
		shareData.setOption(FsMgrShareData.RO, false);
	    } catch (FsMgrShareDataException e) {
		// ignored
	    }
        } else if (modePanel.enabledChk.isSelected() && shareData.isRw()) { 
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
	// in the current card.
	//
	try {

	    // If the option is rejected, the error dialog is shown and returning false keeps the
	    // wizard on this card.
	    shareData.setOption(authKey, securityOption);
	} catch (FsMgrShareDataException e) {
	    errorDlg = new ErrorDialog(theApp.getFrame(), e.getLocalizedMessage());
	    return false;
	}

        wizard.setShareData(shareData);

	// The card of the next selected mode follows, the review after the last.
	Vector modes = wizard.getSelectedSecModes();
	int index = modes.indexOf(authKey);
	String next = FsMgrAddShareWizard.REVIEW_CARD;
	if (index >= 0 && index + 1 < modes.size()) {
	    next = (String)modes.elementAt(index + 1);
	}
	getManager().setNext(getManager().getCurrent(), next);
        return true;
    }
}
