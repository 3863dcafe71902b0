package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;
import com.sun.management.viper.console.gui.deck.VBaseCard;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Step of the "Add Share" wizard.  This gives the user 
 * the opportunity to select the Security Mode for the shared filesystem.
 */
public class FsMgrAddShareAdvStep
    extends VWizardCard {

    VFsMgr theApp;
    ResourceBundle bundle;
    private String directory = "";
    private String description = "";

    private FsMgrAddShareWizard wizard;
    private FsMgrShareData shareData;

    private JCheckBox authSysChk;
    private JCheckBox authDESChk;
    private JCheckBox authNoneChk;
    private JCheckBox authKrb5Chk;
    private JCheckBox authKrb5iChk;
    private JCheckBox authKrb5pChk;
    private Vector vSupportedSecModes;

    // Contains all the checkbox components
    private Vector vCheckBoxes = new Vector();

    // Contains the security mode name for each checkbox
    private Vector vOptions = new Vector();

    private ActionString actionString;

    CheckBoxListener chkListener;

    private GenInfoPanel infoPanel;
    private FsMgrHelpListener overviewHelpListener;
    /**
     * The capacity of 7 covers six checkbox help keys plus the overview key for the whole step.
     */
    private Vector helpCache = new Vector(7);

    private static final String AUTH_SYS_HELP = "fs_ctx_auth_sys";
    private static final String AUTH_DES_HELP = "fs_ctx_auth_des";
    private static final String AUTH_NONE_HELP = "fs_ctx_auth_none";
    private static final String AUTH_KRB5_HELP = "fs_ctx_auth_krb5";     
    private static final String AUTH_KRB5I_HELP = "fs_ctx_auth_krb5i";
    private static final String AUTH_KRB5P_HELP = "fs_ctx_auth_krb5p";     

    // action commands for sec modes
    private String authSysCmd = null;
    private String authDESCmd = null;
    private String authNoneCmd = null;
    private String authKrb5Cmd = null;
    private String authKrb5iCmd = null;
    private String authKrb5pCmd = null;


    /**
     * Constructor 
     */
    public FsMgrAddShareAdvStep(VFsMgr theApp, FsMgrAddShareWizard wizard) {

	this.theApp = theApp;
	this.bundle = theApp.getResourceBundle();
	this.wizard = wizard;
	this.infoPanel = wizard.getInfoPanel();
    }


    /**
     * Method to create the actual checkboxes and add them to the local
     * vector.  Also add the value(arg3) to the local vector 'vOptions'
     * and set the help listener.
     *
     * @param chkKey label for the checkbox (bundle key)
     * @param helpKey key for finding the correct help file
     * @param secArgs secArgs value to be added to the 'vOptions' vector
     */
    private JCheckBox createCheckBox(String chkKey, String helpKey, 
	String secArgs) {

            JCheckBox newChk = new JCheckBox();

	    // This shared field is overwritten on every call; only its string and mnemonic are used
	    // here.
	    actionString = new ActionString(bundle, chkKey);
	    newChk.setText(actionString.getString());
            newChk.setMnemonic(actionString.getMnemonic());
            newChk.addActionListener(chkListener);     
            newChk.addFocusListener(new FsMgrHelpListener(theApp, 
		helpCache, infoPanel, helpKey));

	    // vCheckBoxes and vOptions are parallel: index i of each refers to the same mode. This
	    // method is the only place that adds to them, so they always stay the same length.
	    vCheckBoxes.addElement(newChk);
	    vOptions.addElement(secArgs);

	    return newChk;
    }


    /**
     * Initialize the wizard
     *
     * XXX - consider putting the text into a class that will factor it out
     * XXX - so that all three steps can use it. 
     */
    public void init() {

	// card label that gets displayed ... not a long as the title string
	super.setTitle(ResourceStrings.getString(bundle, "share_wiz_adv_step"));

        GridBagLayout gbLayout = new GridBagLayout();
	setLayout(gbLayout);

	FlowArea area = new FlowArea(ResourceStrings.getString(bundle, 
	    "share_wiz_adv_explain"));

	Constraints.constrain(this, area, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
	    GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);
	
        // Create a panel to place all the checkboxes into
        JPanel modePanel = new JPanel();
        // modePanel reuses the card's GridBagLayout instance rather than creating its own.
        modePanel.setLayout(gbLayout);
        Constraints.constrain(this, modePanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
	    GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
     
        // Create checkboxes for authentication methods
        chkListener = new CheckBoxListener();

	// Only add the checkboxes for the supported security methods.
	vSupportedSecModes = wizard.getSupportedSecurityModes();
	
	// This is the next free grid row in modePanel. The krb5i and krb5p modes each use two rows,
	// one for the box and one for the indented description label.
	int iSmgrsPlaced = 0;
	if (vSupportedSecModes.contains("sys")) {

            authSysChk = createCheckBox("share_wiz_auth_sys", AUTH_SYS_HELP, "sys");

	        Constraints.constrain(modePanel, authSysChk, 0, iSmgrsPlaced++, 
		1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 
		10, 10, 0, 10);	
                // No action command has been set, so this returns the box's label text, and the
                // listener matches against that text.
                authSysCmd = authSysChk.getActionCommand();
	}


	if (vSupportedSecModes.contains("dh")) {

            authDESChk = createCheckBox("share_wiz_auth_des", AUTH_DES_HELP, "dh");

	        Constraints.constrain(modePanel, authDESChk, 0, iSmgrsPlaced++, 
		1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 
		0, 10, 0, 10);	
                authDESCmd = authDESChk.getActionCommand();
	}

	if (vSupportedSecModes.contains("none")) {

            authNoneChk = createCheckBox("share_wiz_auth_none", AUTH_NONE_HELP, "none");

	        Constraints.constrain(modePanel, authNoneChk, 0, iSmgrsPlaced++,
		1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 
		0, 10, 0, 10);  
                authNoneCmd = authNoneChk.getActionCommand();
	}

	if (vSupportedSecModes.contains("krb5")) {

            authKrb5Chk = createCheckBox("share_wiz_auth_krb5", AUTH_KRB5_HELP, "krb5");

	        Constraints.constrain(modePanel, authKrb5Chk, 0, iSmgrsPlaced++,
		1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 
		0, 10, 0, 10);  
                authKrb5Cmd = authKrb5Chk.getActionCommand();
	}

	if (vSupportedSecModes.contains("krb5i")) {

            authKrb5iChk = createCheckBox("share_wiz_auth_krb5i", AUTH_KRB5I_HELP, "krb5i");

	        Constraints.constrain(modePanel, authKrb5iChk, 0, iSmgrsPlaced++,
		1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 
		0, 10, 0, 10);  

	    // Create the description label
            actionString = new ActionString(bundle, "share_wiz_auth_krb5i2");

            JLabel ka = new JLabel(actionString.getString());
            ka.setForeground(Color.black);

	        Constraints.constrain(modePanel, ka, 0, iSmgrsPlaced++, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
		0, 40, 0, 10);

                // The krb5i box's action command is replaced with its description text, so the
                // listener's match on authKrb5iCmd depends on this assignment happening after the
                // box is created.
                authKrb5iCmd = actionString.getString();
                authKrb5iChk.setActionCommand(authKrb5iCmd);
	}

	if (vSupportedSecModes.contains("krb5p")) {

            authKrb5pChk = createCheckBox("share_wiz_auth_krb5p", AUTH_KRB5P_HELP, "krb5p");

	        Constraints.constrain(modePanel, authKrb5pChk, 0, iSmgrsPlaced++,
		1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 
		0, 10, 0, 10);  

	    // Create the description label
            actionString = new ActionString(bundle, "share_wiz_auth_krb5p2");

            JLabel ka = new JLabel(actionString.getString());
            ka.setForeground(Color.black);

	        Constraints.constrain(modePanel, ka, 0, iSmgrsPlaced++, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
		0, 40, 0, 10);

                // The krb5p box's action command is replaced with its description text, and the
                // listener matches it through authKrb5pCmd.
                authKrb5pCmd = actionString.getString();
                authKrb5pChk.setActionCommand(authKrb5pCmd);
	}

        // This is needed to keep the checkboxes at the top - or they wind up evenly spaced
        Constraints.constrain(this, new JPanel(), 0, 2, 1, 1, GridBagConstraints.BOTH, 
	    GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

	// Need to find a way to determine which button is the default...
	if (vCheckBoxes.size() > 0) ((JCheckBox)vCheckBoxes.elementAt(0)).requestFocus();

	// Add a listener for the entire wizard area contained in the infoPanel
	overviewHelpListener = new FsMgrHelpListener(theApp, helpCache, 
	    infoPanel, "fs_ctx_addshare_advanced_step");

	// Load the contextual help for this wizard.
	ContextHelpListener.loadHelp(helpCache);    
    }


    /**
     * Decides if this step is a substep and should be collapsed
     */
    public boolean isSubStep() {
	return false;
    }


    /**
     * Reset the card contents
     */
    public void reset() {
    }


    /**
     * Called when this wizard step is made visible
     */
    public void start() {

	super.start();

	// If the shareData is null, then this is a new share, 
	// and thus, go to the default mode.
	shareData = wizard.getShareData();

	if (shareData == null) {

	    // Check the default security mode
	    int iIndex = vOptions.indexOf(FsMgrShareData.getDefaultSecurityMode());

	    // indexOf returns -1 when the default mode has no checkbox, and in that case nothing is
	    // pre-selected.
	    if (iIndex >= 0 && iIndex < vCheckBoxes.size()) {
		((JCheckBox)vCheckBoxes.elementAt(iIndex)).setSelected(true);
            }

	} else {

	    // This is an existing share, so we use the share options
	    // check the selected security modes.
	    Vector vSelectedModeSet = wizard.getSelectedSecModes();

	    // If there are selected security modes, check them all.
	    // Otherwise, ensure that there is at least one selection.
	    if (!vSelectedModeSet.isEmpty()) {

	        for (int i = 0; i < vSelectedModeSet.size(); i++) {

		    // Selected modes that have no checkbox here are skipped.
		    int iIndex = vOptions.indexOf((String)vSelectedModeSet.elementAt(i));

		    if (iIndex >= 0 && iIndex < vCheckBoxes.size()) {
		        ((JCheckBox)vCheckBoxes.elementAt(iIndex)).setSelected(true);
                    }
	        }

	    } else {

		// An existing share with no selected modes falls back to the default mode, so at least one
		// box starts checked when that mode is offered.
		int iIndex = vOptions.indexOf(FsMgrShareData.getDefaultSecurityMode());
		
	        if (iIndex >= 0 && iIndex < vCheckBoxes.size()) {
		    ((JCheckBox)vCheckBoxes.elementAt(iIndex)).setSelected(true);
		}
	    }
	}

        // Set the initial button state
        updateStatus();

	// The overview help listener is re-attached every time the step is shown.
	infoPanel.setFocusListener(overviewHelpListener, false);
    }


    /**
     * Perform cleanup before moving off to another step in the 
     * wizard. 
     * @param direction  Direction of step change. True = forward, False = backward  
     */
    public boolean stop(boolean direction) {

	// Going backwards: there is no need to even update 
	// the sec modes vector in this case, so bail now.
	if (!direction) return true;

	// Forward direction: save the security mode information.
	Vector vSecModes = new Vector();

	// Check the length of the options vector.
	if (vOptions.size() > 0) {
            // The same index is used on vCheckBoxes, which is safe because the two vectors always
            // have the same length.
            for (int i=0; i<vOptions.size(); i++) {

		// Build up the vector of selected modes.
		if (((JCheckBox)vCheckBoxes.elementAt(i)).isSelected()) {

		    vSecModes.addElement(vOptions.elementAt(i));

		} else if (shareData != null) {

		    // Clean out the unselected modes under shareData.options
		    try {

			// Unchecked modes have their option cleared. If the String overload throws, the
			// FsMgrSecurityOption overload is tried next, and a second failure is ignored.
			shareData.setOption((String)vOptions.elementAt(i), 
			    (String) null);

		    } catch (FsMgrShareDataException sde) {

			try {

			    shareData.setOption((String)vOptions.elementAt(i), 
				(FsMgrSecurityOption) null);

			} catch (FsMgrShareDataException se) {}
		    }
		}
            }

        } else {

	    // There were no options... force default.
	    vSecModes.addElement(FsMgrShareData.getDefaultSecurityMode());
	}

	// Set the selected modes on the wizard so the 
	// options panel can display them later.
	wizard.setSelectedSecModes(vSecModes);
	
	// Trying to go forward with no selected modes.  Silently bail.
	if (vSecModes.size() <= 0) return false;

	// The first selected mode in checkbox order picks the next card. For example, with "sys" and
	// "krb5" checked, the next card is keyed by "sys".
	String sSelectedMode = (String)wizard.getSelectedSecModes().elementAt(0);
	this.getManager().setNext(this.getManager().getCurrent(), sSelectedMode);

        return true;
    }


    /**
     * Simple button-state machine.
     */
    protected void updateStatus() {

        // Forward is always allowed. The listener keeps at least one box checked, and stop()
        // refuses to advance if the selection is empty.
        this.setProperty("vwp.canmoveforward", "vwp.true");
        this.setProperty("vwp.canmovebackward", "vwp.true");
        this.setProperty("vwp.finishstate", "vwp.false");        
    }


    /**
     * Limits checkboxes so at least one option has to be selected.
     */
    class CheckBoxListener implements ActionListener {
	
	/**
	 * If the event matches one of the six checkbox actionCommands,
	 * re-selects the associated checkbox when no checkbox is selected.
	 */
	public void actionPerformed(ActionEvent ae) {

	    // The event arrives after the box has toggled. Unchecking the last checked box therefore
	    // leaves none selected, so that same box is checked again.
	    String sActionCmd = ae.getActionCommand();

	    // A command stays null when its mode is unsupported, and equals(null) is false, so that
	    // branch never fires. If two boxes share the same command text, only the first branch that
	    // matches can run.
	    if (sActionCmd.equals(authSysCmd)) {
		if (noneAreChecked())
		    authSysChk.setSelected(true);

	    } else if (sActionCmd.equals(authDESCmd)) {
		if (noneAreChecked())
		    authDESChk.setSelected(true);

	    } else if (sActionCmd.equals(authNoneCmd)) {
		if (noneAreChecked())
		    authNoneChk.setSelected(true);

	    } else if (sActionCmd.equals(authKrb5Cmd)) {
		if (noneAreChecked())
		    authKrb5Chk.setSelected(true);

	    } else if (sActionCmd.equals(authKrb5iCmd)) {
		if (noneAreChecked())
		    authKrb5iChk.setSelected(true);

	    } else if (sActionCmd.equals(authKrb5pCmd)) {
		if (noneAreChecked())
		    authKrb5pChk.setSelected(true);
	    }
	}


	private boolean noneAreChecked() {

		boolean allUnchecked = true;

		// With no checkboxes at all, this returns true.
		for (int i = 0; i < vCheckBoxes.size(); i++)
		    allUnchecked = allUnchecked && 
			!((JCheckBox)vCheckBoxes.elementAt(i)).isSelected();

		return allUnchecked;
	}
    }
}
