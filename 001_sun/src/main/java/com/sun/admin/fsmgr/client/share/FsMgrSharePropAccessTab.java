package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * One tab of the share properties dialog that shows one security-mode panel at a time, chosen with
 * a combo box. Only the modes that are both reported as supported and recognized below get a
 * panel.
 */
public class FsMgrSharePropAccessTab extends FsMgrPropsPanel {

    // Help keys
    private static final String MODE_COMBO_HELP =
                        new String("fs_ctx_dlg_shareprop_tab_access_viewfor");

    /**
     * The dialog that owns this tab, and the share data taken from it; every mode panel and option
     * comes from this data.
     */
    FsMgrSharePropDlg  shareDlg;
    FsMgrShareData     shareData;

    FsMgrSecurityOption sysOption;
    FsMgrSecurityOption dhOption;
    FsMgrSecurityOption krb4Option;
    FsMgrSecurityOption noneOption;

    /*
     * This class contains the views that correspond to the different
     * security modes.  There is one view per mode.
     *
     */
    public FsMgrSharePropAccessTab(FsMgrSharePropDlg shareDlg) {
	super();

	GridBagLayout gridBag = new GridBagLayout();
	accessPanel.setLayout(gridBag);

	this.shareDlg = shareDlg;
	shareData = this.shareDlg.getShareData();

	// Get the supported modes
	vSupportedModeNames = FsMgrShareData.getSupportedSecurityMode();
	Vector vFinalModeNames = new Vector(numModes);

	numModes = vSupportedModeNames.size(); // # of supported security modes

	Vector vLabels = new Vector(numModes);
	vSupportedModes = new Vector(numModes);
	Vector vOptions = new Vector(numModes);

	String mode;
	//  Create panels for the supported security modes.
        for (int i = 0; i < numModes; i++) {
	    mode = (String)vSupportedModeNames.elementAt(i);
	    if (mode.equals(FsMgrShareData.SYS)) {
		vFinalModeNames.addElement(mode);
		sysOption = (FsMgrSecurityOption)
		    shareData.getOption(FsMgrShareData.SYS);
		vOptions.addElement(sysOption);
	    	sysPanel = new SecModePanel(shareDlg,
				    FsMgrShareData.SYS, sysOption);
		vSupportedModes.addElement(sysPanel);
		vLabels.addElement(
			FsMgrResourceStrings.getString("authsys"));
	    }
	    else if (mode.equals(FsMgrShareData.DH)) {
		vFinalModeNames.addElement(mode);
		dhOption = (FsMgrSecurityOption)
		    shareData.getOption(FsMgrShareData.DH);
		vOptions.addElement(dhOption);
	    	dhPanel = new SecModePanel(shareDlg,
				    FsMgrShareData.DH, dhOption);
		vSupportedModes.addElement(dhPanel);
		vLabels.addElement(
			FsMgrResourceStrings.getString("authdh"));
	    }
	    else if (mode.equals(FsMgrShareData.KRB4)) {
		vFinalModeNames.addElement(mode);
		krb4Option = (FsMgrSecurityOption)
		    shareData.getOption(FsMgrShareData.KRB4);
		vOptions.addElement(krb4Option);
	    	krb4Panel = new SecModePanel(shareDlg,
				    FsMgrShareData.KRB4, krb4Option);
		vSupportedModes.addElement(krb4Panel);
		vLabels.addElement(
			FsMgrResourceStrings.getString("authkrb4"));
	    }
	    else if (mode.equals(FsMgrShareData.NONE)) {
		vFinalModeNames.addElement(mode);
		noneOption = (FsMgrSecurityOption)
		    shareData.getOption(FsMgrShareData.NONE);
		vOptions.addElement(noneOption);
	    	nonePanel = new SecModePanel(shareDlg,
				    FsMgrShareData.NONE, noneOption);
		vSupportedModes.addElement(nonePanel);
		vLabels.addElement(
			FsMgrResourceStrings.getString("authnone"));
	    }
        }

	// Unrecognized mode names are dropped, so index i means the same mode in vSupportedModeNames,
	// vSupportedModes, vOptions and the combo labels. ModeListener and updateShareData rely on
	// this alignment.
	vSupportedModeNames = vFinalModeNames;
	numModes = vSupportedModeNames.size(); // # of supported security modes

	// "View for" label
	JLabel viewForLabel = new JLabel(FsMgrResourceStrings.getString("share_prop_access_for"));
	Constraints.constrain(accessPanel, viewForLabel, 0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 5, 5);
	// Combo box for specifying the security mode.
	modeCombo = new JComboBox(vLabels);

	// Attaches the combo's help topic through the dialog.
	FsMgr.getFsMgr().addHelpListener(shareDlg, modeCombo, MODE_COMBO_HELP);

	modeCombo.setBackground(java.awt.Color.white);
	Constraints.constrain(accessPanel, (JComboBox)modeCombo, 1, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0, 10, 5, 5, 5);
	modeCombo.setEditable(false);
	modeCombo.setSelectedIndex(0);

	// Needs at least one recognized mode; with none, elementAt(0) throws
	// ArrayIndexOutOfBoundsException.
	activePanel = (SecModePanel)vSupportedModes.elementAt(0);

	modeCombo.addActionListener(new ModeListener());

	// Display the active security mode panel.
	Constraints.constrain(accessPanel, activePanel, 0, 1, 2, 1, GridBagConstraints.BOTH,
                              GridBagConstraints.WEST, 1.0, 1.0, 5, 5, 5, 5);

	/*
	 * Set the combo box to the first mode in the list that has options.
	 */
	for (int i = 0; i < numModes; i++) {
	    // A null option means the share has no settings for that mode. If every option is null,
	    // the first mode stays selected.
	    if (vOptions.elementAt(i) != null) {
	        // The listener is already attached, so this selection also runs ModeListener, which
	        // swaps the displayed panel.
	        modeCombo.setSelectedIndex(i);
	        activePanel = (SecModePanel)vSupportedModes.elementAt(i);
		break;
	    }
	}

	// Help text shown when this tab gains focus.
	focusListener = new FsMgrHelpListener(shareDlg.getInfoPanel(), "fs_ctx_dlg_shareprop_tab_access");
    }

    /*
     * Listener for changing the active mode.
     *
     */
    class ModeListener implements ActionListener {
        /**
         * Replaces the shown panel with the one for the selected mode. The hourglass is on from
         * waitOn until waitOff.
         */
        public void actionPerformed(ActionEvent e) {

            // Waiting change to Hour Glass 
	    FsMgr.getFsMgr().getClientComm().waitOn();

	    // Clear the active panel
	    accessPanel.remove(activePanel);

	    // Get the new active panel.
	    int modeIndex = modeCombo.getSelectedIndex();
            // Combo index equals panel index because labels and panels were added in the same loop
            // order.
            activePanel = (SecModePanel)vSupportedModes.elementAt(modeIndex);

	    // Same cell and constraints as in the constructor, so the new panel takes the old one's
	    // place.
	    Constraints.constrain(accessPanel, activePanel, 0, 1, 2, 1, GridBagConstraints.BOTH,
                              GridBagConstraints.WEST, 1.0, 1.0, 5, 5, 5, 5);

            // A component added or removed after display is not laid out or drawn until the panel
            // is revalidated and repainted.
            accessPanel.invalidate();
	    accessPanel.validate();
	    accessPanel.repaint();

            // Set the cursor back to default.
            FsMgr.getFsMgr().getClientComm().waitOff();
	}
    }

    // Variables
    JPanel		accessPanel = this;
    SecModePanel	activePanel;
    SecModePanel	sysPanel;
    SecModePanel	dhPanel;
    SecModePanel	krb4Panel;
    SecModePanel	nonePanel;

    Vector		vSupportedModes;
    Vector		vSupportedModeNames;
    int			numModes;

    JComboBox		modeCombo;
    JRadioButton	defaultRBtn;
    JRadioButton	customRBtn;

    ErrorDialog		errorDlg;

    /**
     * Update the share data with the information from
     * this panel.
     */
    public void updateShareData() {
	 // Obtain the new options from the panels.
        for (int i = 0; i < numModes; i++) {
	    // Every supported mode's option is written back, whether or not it changed.
	    SecModePanel panel = (SecModePanel) vSupportedModes.elementAt(i);
	    FsMgrSecurityOption option = panel.getSecOption();
            //  Set the new option
            try {
		String mode = (String) vSupportedModeNames.elementAt(i);
                shareData.setOption(mode, option);
            } catch (FsMgrShareDataException e) {
                // A rejected option only shows a dialog; the loop goes on with the remaining
                // modes.
                errorDlg = new ErrorDialog(FsMgr.getFsMgr().getFrame(), e.getLocalizedMessage());
            }
        }
    }

}
