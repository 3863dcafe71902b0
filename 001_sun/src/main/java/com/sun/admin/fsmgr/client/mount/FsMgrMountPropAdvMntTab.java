/*
 * Builds and drives the Advanced Mount tab of the NFS mount properties dialog: security mode and
 * flavor, retry count, foreground or background retrying, setuid, quota checking, WebNFS public
 * mount and POSIX. The constructor lays out five titled group boxes in a grid-bag layout,
 * registers a context-help listener on each control, and finally calls setOptions to copy the
 * dialog's current mount data into the widgets. updateMountData does the reverse, setting or
 * removing each option on a freshly fetched mount data object and handing it back to the dialog.
 * EnableListener and both methods share the security combobox, its choice list vSec and the
 * remembered index secVal.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrStringOption;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Acts as one tab of the mount properties dialog; the dialog is expected to call updateMountData
 * to collect this tab's settings.
 */
public class FsMgrMountPropAdvMntTab extends FsMgrPropsPanel
implements FsMgrMountPropTab {

    // gui bean local instance data
    FsMgrMountPropDlg		mountDlg;
    /**
     * Used only to attach context-help listeners to the controls.
     */
    VFsMgr		theApp;
	/**
	 * Set from the dialog in the constructor and fetched again at the start of every
	 * updateMountData.
	 */
	FsMgrMountData			mountData;
    /**
     * The value 10000 counts as the default: updateMountData removes the RETRY option whenever the
     * field holds exactly 10000.
     */
    WholeNumField   		retryField;
	JRadioButton    		autoSecRBtn;
	JRadioButton			specSecRBtn;
	JRadioButton			fgRBtn;
	JRadioButton			bgRBtn;
	/**
	 * Not a stable reference: EnableListener swaps in a new, disabled instance each time automatic
	 * security is chosen.
	 */
	JComboBox				secCombo;
	JCheckBox				nosuidChk;
	JCheckBox				noquotaChk;
	JCheckBox				publicChk;
	JCheckBox				posixChk;
	JPanel          		authGB;
    JPanel          		retryGB;
    JPanel          		settingsGB;
    JPanel          		webnfsGB;
    JPanel          		fsGB;
	JPanel          		invisiblePanel;

	/**
	 * The order matters: indexes 0 to 3 map to sec values sys, dh, krb4 and none in both
	 * setOptions and updateMountData.
	 */
	Vector 					vSec;
	/**
	 * Holds the combobox index saved when leaving specific security, so switching back to specific
	 * restores it; it starts at 0 as an int field.
	 */
	int						secVal;

	/**
	 * One instance serves both security radio buttons and tells them apart by action command, so
	 * the command strings set in the constructor must match the literal checked here.
	 */
	public class EnableListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("specSec")) {
				secCombo.setEnabled(true);
				// getSelectedIndex returns -1 when nothing is selected; the check keeps such a
				// saved value from being passed back to setSelectedIndex.
				if (secVal >= 0)
					secCombo.setSelectedIndex(secVal);
			}
			else {
				// remember the selection and replace the combobox with a fresh, disabled one
				secVal = secCombo.getSelectedIndex();
				// The old combobox is removed first so the new one can take the same grid cell
				// (column 2, row 1) in the authentication box.
				authGB.remove(secCombo);
				secCombo = new JComboBox(vSec);
				// The help listener has to be registered again because it was attached to the
				// discarded combobox instance.
				theApp.addHelpListener(secCombo,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), AUTH_HELP));
				Constraints.constrain(authGB, secCombo, 2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 5, 5);
				// -- Set Background color for the JComboBox
				secCombo.setBackground(Color.white);
				// After the child swap the container must be laid out and painted again, or the
				// old combobox would stay on screen.
				invalidate();
				revalidate();
				repaint();
				secCombo.setEnabled(false);
			}
		}
	}

    /**
     * Help topic keys handed to FsMgrHelpListener with the dialog's info panel; both security
     * radio buttons share AUTH_DEFAULT_HELP while the combobox uses AUTH_HELP.
     */
    private static final String AUTH_DEFAULT_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_auth_default"));
    private static final String AUTH_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_auth_method"));
    private static final String QUOTAS_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_dirset_quotas"));
    private static final String SETUID_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_dirset_uid"));
    private static final String POSIX_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_posix"));
    private static final String RETRY_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_retry_foreback"));
    private static final String RETRYNUM_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_retry_number"));
    private static final String WEBNFS_HELP = (new String ("fs_ctx_dlg_mountprop_nfs_tab_advmount_webnfs"));


    // constructors
    public FsMgrMountPropAdvMntTab(VFsMgr theApp, FsMgrMountPropDlg mountDlg) {
	this.theApp = theApp;
        // save mountDlg
        this.mountDlg = mountDlg;

        // set panel layout
        GridBagLayout gblMain = new GridBagLayout();
        // The same GridBagLayout object is also installed on each group box and inner panel below.
        this.setLayout(gblMain);

		// retrieve current mount data from parent and set GUI
		mountData = this.mountDlg.getMountData();

        // authentication groupbox
        TitledBorder tbAuth = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("mount_prop_advmnt_auth"));
        authGB = new JPanel();
        authGB.setLayout(gblMain);
        authGB.setBorder(tbAuth);
        // constrain groupbox to panel
        Constraints.constrain(this, authGB, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 10, 10, 10, 10);
 
        // Groups the two security radio buttons so selecting one deselects the other.
        ButtonGroup authBG = new ButtonGroup();
		// Created once and added to both radio buttons, so either click runs the same
		// enable/disable logic.
		EnableListener el = new EnableListener();
        autoSecRBtn = new JRadioButton(FsMgrResourceStrings.getString("mount_prop_nfs_auto"));
        theApp.addHelpListener(autoSecRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), AUTH_DEFAULT_HELP));
        Constraints.constrain(authGB, autoSecRBtn, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 0, 0);
		autoSecRBtn.setActionCommand("autoSec");
		autoSecRBtn.addActionListener(el);
        authBG.add(autoSecRBtn);
        specSecRBtn = new JRadioButton(FsMgrResourceStrings.getString("mount_prop_nfs_spec"));
        theApp.addHelpListener(specSecRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), AUTH_DEFAULT_HELP));
        Constraints.constrain(authGB, specSecRBtn, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 5);
        specSecRBtn.setActionCommand("specSec");
        specSecRBtn.addActionListener(el);
        authBG.add(specSecRBtn);
        JLabel authLbl = new JLabel (FsMgrResourceStrings.getString("mount_prop_advmnt_method"));
        Constraints.constrain(authGB, authLbl, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 5, 5);

        // Display strings come from the resource bundle; only their positions are used when
        // converting to and from sec values.
        vSec = new Vector();
        vSec.addElement(FsMgrResourceStrings.getString("authsys"));
        vSec.addElement(FsMgrResourceStrings.getString("authdh"));
        vSec.addElement(FsMgrResourceStrings.getString("authkrb4"));
        vSec.addElement(FsMgrResourceStrings.getString("authnone"));

        // sec combobox
        secCombo = new JComboBox(vSec);
        theApp.addHelpListener(secCombo,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), AUTH_HELP));
        // The combobox starts enabled; setOptions' simulated click on one of the radio buttons
        // then decides its final state.
        Constraints.constrain(authGB, secCombo, 2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 5, 5);

        // retry groupbox
		TitledBorder tbRetrying = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("mount_prop_advmnt_retrying"));
		retryGB = new JPanel();
		retryGB.setLayout(gblMain);
		retryGB.setBorder(tbRetrying);
		// constrain groupbox to panel
		Constraints.constrain(this, retryGB, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 10, 10);

		ButtonGroup retryBG = new ButtonGroup();
		// Inner panel keeps the retry label and number field together on the first row of the
		// retry box.
		Container c0 = new JPanel();
		c0.setLayout(gblMain);
		Constraints.constrain(retryGB, c0, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 5, 0);

		// create "number of retries:" label
        JLabel retryLbl = new JLabel (FsMgrResourceStrings.getString("mount_prop_advmnt_retries"));
		Constraints.constrain(c0, retryLbl, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 5, 5);

		// setup WholeNumField for retry
        retryField = new WholeNumField(10000, 6);
        // Pinning the minimum to the preferred size keeps the grid-bag layout from shrinking the
        // field when the dialog is short of space.
        retryField.setMinimumSize(retryField.getPreferredSize());
        theApp.addHelpListener(retryField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), RETRYNUM_HELP));
        Constraints.constrain(
                c0,
                retryField,
                1, 0, 1, 1,
                GridBagConstraints.NONE,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 0, 0
                );
        JLabel fromLbl = new JLabel (FsMgrResourceStrings.getString("mount_prop_advmnt_retry_in"));
		Constraints.constrain(retryGB, fromLbl, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 5, 5);

        // setup radiobuttons
        fgRBtn = new JRadioButton(FsMgrResourceStrings.getString("mount_prop_advmnt_fg"));
        theApp.addHelpListener(fgRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), RETRY_HELP));
        Constraints.constrain(retryGB, fgRBtn, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 0);
        // Groups the foreground and background buttons; setOptions always clicks one of them, so
        // exactly one ends up selected.
        retryBG.add(fgRBtn);
        bgRBtn = new JRadioButton(FsMgrResourceStrings.getString("mount_prop_advmnt_bg"));
        theApp.addHelpListener(bgRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), RETRY_HELP));
        Constraints.constrain(retryGB, bgRBtn, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 10, 0, 5);
        retryBG.add(bgRBtn);

        // NFS settings groupbox
        TitledBorder tbSettings = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("mount_prop_advmnt_settings"));
        settingsGB = new JPanel();
        settingsGB.setLayout(gblMain);
        settingsGB.setBorder(tbSettings);
        // constrain groupbox to panel
        Constraints.constrain(
                this,
                settingsGB,
                0, 2, 2, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                1.0, 0.0,
                0,
                10, 10, 10
                );

	   // setup set-UID checkbox
       nosuidChk = new JCheckBox(FsMgrResourceStrings.getString("mount_prop_advmnt_suid"));
       // The checkbox is labelled for allowing setuid, so its checked state is the inverse of the
       // NOSUID option.
       theApp.addHelpListener(nosuidChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SETUID_HELP));
       Constraints.constrain(settingsGB, nosuidChk, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 0, 0);

       // Likewise checked means quotas are checked, the inverse of the NOQUOTA option.
       noquotaChk = new JCheckBox(FsMgrResourceStrings.getString("mount_prop_advmnt_quota"));
       theApp.addHelpListener(noquotaChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), QUOTAS_HELP));
       Constraints.constrain(settingsGB, noquotaChk, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 0, 5);

        // WebNFS groupbox
        TitledBorder tbWebNFS = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("mount_prop_advmnt_webnfs"));
        webnfsGB = new JPanel();
        webnfsGB.setLayout(gblMain);
        webnfsGB.setBorder(tbWebNFS);
        // constrain groupbox to panel
        Constraints.constrain(
                this,
                webnfsGB,
                0, 3, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0,
                10, 10, 10
                );

        // checkbox for default mount using WebNFS
        publicChk = new JCheckBox(FsMgrResourceStrings.getString("mount_prop_advmnt_webnfsmount"));
        theApp.addHelpListener(publicChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), WEBNFS_HELP));
        Constraints.constrain(webnfsGB, publicChk, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 0, 0);

        // filesystem groupbox
        TitledBorder tbFS = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("mount_prop_advmnt_fs"));
        fsGB = new JPanel();
        fsGB.setLayout(gblMain);
        fsGB.setBorder(tbFS);
        // constrain groupbox to panel
        Constraints.constrain(
                this,
                fsGB,
                1, 3, 1, 1,
                GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST,
                0.0, 0.0,
                0,
                0, 10, 10
                );

        // POSIX checkbox
        posixChk = new JCheckBox(FsMgrResourceStrings.getString("mount_prop_advmnt_posix"));
        theApp.addHelpListener(posixChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), POSIX_HELP));
        Constraints.constrain(fsGB, posixChk, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 0, 10, 0, 0);

		// Empty filler placed in the bottom row across both columns with fill BOTH, so leftover
		// vertical space goes to it instead of spreading the group boxes.
		invisiblePanel = new JPanel();
        invisiblePanel.setLayout(gblMain);
        Constraints.constrain(this, invisiblePanel, 0, 4, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

		// setup local data elements to show mount info
		setOptions();

        // add focus listener to panel to track where the user's focus is
        this.focusListener = new FsMgrHelpListener(mountDlg.getInfoPanel(), "fs_ctx_dlg_mountprop_nfs_tab_advmount");
 		}

	/**
	 * Runs at the end of the constructor, after every widget exists, because its doClick calls
	 * fire EnableListener, which uses authGB, secCombo and vSec. A null from getOption means the
	 * option is absent and the widget gets its default state.
	 */
	public void setOptions() {
		// sec global is a special case handled differently than other options below
		FsMgrStringOption secOption = (FsMgrStringOption) mountData.getOption(FsMgrMountData.SEC);
		if (secOption != null) {
			// sec defined, use mount option
			specSecRBtn.doClick();
			if (secOption.getValue().equals("sys")) {
				secCombo.setSelectedIndex(0);
			} else if (secOption.getValue().equals("dh")) {
				secCombo.setSelectedIndex(1);
			} else if (secOption.getValue().equals("krb4")) {
				secCombo.setSelectedIndex(2);
			} else if (secOption.getValue().equals("none")) {
				secCombo.setSelectedIndex(3);
			} else {
				// An unrecognized sec value is only logged; the combobox keeps whatever index
				// EnableListener restored.
				AdminCommonTools.CMN_HandleOutput("Problem recognizing sec=String to populate secCombo");
			}
		} else {
			// sec not defined, use default
			autoSecRBtn.doClick();
		}

		// retry
		FsMgrIntegerOption retryOption = (FsMgrIntegerOption) mountData.getOption(FsMgrMountData.RETRY);
		// With no RETRY option the field keeps its current value, so updateMountData later sees
		// 10000 and leaves RETRY unset.
		if (retryOption != null) {
			retryField.setValue(retryOption.getValue());
		}

		// background (fg/bg)
		FsMgrBooleanOption bgOption = (FsMgrBooleanOption) mountData.getOption(FsMgrMountData.BG);
		// An absent BG option and a false one both select foreground retrying.
		if ((bgOption != null) && (bgOption.getValue())) {
			bgRBtn.doClick();
		} else {
			fgRBtn.doClick();
		}

		// nosuid
		FsMgrBooleanOption nosuidOption = (FsMgrBooleanOption) mountData.getOption(FsMgrMountData.NOSUID);
		// Inverted mapping: NOSUID set to true unchecks the setuid box; absent or false leaves it
		// checked.
		if ((nosuidOption != null) && (nosuidOption.getValue())) {
			nosuidChk.setSelected(false);
		} else {
			nosuidChk.setSelected(true);
		}

		// noquota
		FsMgrBooleanOption noquotaOption = (FsMgrBooleanOption) mountData.getOption(FsMgrMountData.NOQUOTA);
		// Same inversion: NOQUOTA true unchecks the quota box, otherwise it stays checked.
		if ((noquotaOption != null) && (noquotaOption.getValue())) {
			noquotaChk.setSelected(false);
		} else {
			noquotaChk.setSelected(true);
		}

		// public - For WebNFS
		FsMgrBooleanOption publicOption = (FsMgrBooleanOption) mountData.getOption(FsMgrMountData.PUBLIC);
		// Direct mapping: only an option present with value true checks the box.
		if ((publicOption != null) && (publicOption.getValue())) {
			publicChk.setSelected(true);
		} else {
			publicChk.setSelected(false);
		}

		// posix
		FsMgrBooleanOption posixOption = (FsMgrBooleanOption) mountData.getOption(FsMgrMountData.POSIX);
		if ((posixOption != null) && (posixOption.getValue())) {
			posixChk.setSelected(true);
		}
		else
			posixChk.setSelected(false);
	}

	/**
	 * Writes every option on this tab into the mount data just fetched from the dialog, then
	 * passes that object back with setMountData. A setOption failure is logged and the method
	 * moves on to the next option, so one bad value does not stop the others from being written.
	 */
	public void updateMountData() throws FsMgrException {
		String secValue = null;

		// retrieve current mount data from parent
		mountData = mountDlg.getMountData();

		// snag data from local gui beans
		// ----- need to update each of the mountData options

		// sec option
		if (specSecRBtn.isSelected()) {
			// the user has selected to specific security...
			if (secCombo.getSelectedIndex() == 0) {
				// only AUTH_SYS selected
				secValue = new String("sys");
			} else if (secCombo.getSelectedIndex() == 1) {
				// AUTH_DH
				secValue = new String("dh");
			} else if (secCombo.getSelectedIndex() == 2) {
				// AUTH_KRB4
				secValue = new String("krb4");
			} else if (secCombo.getSelectedIndex() == 3) {
				// AUTH_NONE
				secValue = new String("none");
			}
			// secValue stays null only if specific security is selected with no combobox index
			// (-1); then any existing SEC option is neither set nor removed. Choosing automatic
			// removes SEC entirely.
			if (secValue != null) {
				try {
					mountData.setOption(FsMgrMountData.SEC, secValue);
				} catch (FsMgrMountDataException e) {
					// The exception is logged and not rethrown, so SEC keeps its previous state.
					AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: setOption(SEC, string)");
				}
			}
		} else {
			// otherwise, leave unset
			mountData.removeOption(FsMgrMountData.SEC);
		}

		// retry option
		if (retryField.getValue() != 10000) {
			// user selected a different value...
			try {
				// Example: typing 5 stores RETRY=5, while leaving 10000 removes RETRY even when
				// the loaded data held RETRY=10000.
				mountData.setOption(FsMgrMountData.RETRY, retryField.getValue());
			} catch (FsMgrMountDataException e) {
				AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: setOption(RETRY, int)");
			}
		} else {
			mountData.removeOption(FsMgrMountData.RETRY);
		}

		// bg option
		if (bgRBtn.isSelected()) {
			// user selected to background the event...
			try {
				// Foreground is expressed by removing BG, not by storing false.
				mountData.setOption(FsMgrMountData.BG, true);
			} catch (FsMgrMountDataException e) {
				AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: setOption(BG, true)");
			}
		} else {
			// otherwise, remove the option
			mountData.removeOption(FsMgrMountData.BG);
		}

		// nosuid option
		if (nosuidChk.isSelected()) {
			// user allowed setting uid...
			mountData.removeOption(FsMgrMountData.NOSUID);
		} else {
			// otherwise, suid is disabled.
			try {
				// The setuid box unchecked means NOSUID=true; checked removes the option, matching
				// the inversion in setOptions.
				mountData.setOption(FsMgrMountData.NOSUID, true);
			} catch (FsMgrMountDataException e) {
				AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: setOption(NOSUID, true)");
			}
		}

		// noquota option
		if (noquotaChk.isSelected()) {
			// quotas ARE checked
			mountData.removeOption(FsMgrMountData.NOQUOTA);
		} else {
			// user selected NO quota checks
			try {
				// The quota box unchecked means NOQUOTA=true; checked removes the option.
				mountData.setOption(FsMgrMountData.NOQUOTA, true);
			} catch (FsMgrMountDataException e) {
				AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: setOption(NOQUOTA, true)");
			}
		}

		// public option
		if (publicChk.isSelected()) {
			// set public...
			try {
				// PUBLIC is stored only as true; an unchecked box removes it.
				mountData.setOption(FsMgrMountData.PUBLIC, true);
			} catch (FsMgrMountDataException e) {
				AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: setOption(PUBLIC, true)");
			}
		} else {
			// remove public
			mountData.removeOption(FsMgrMountData.PUBLIC);
		}

		// posix option
		if (posixChk.isSelected()) {
			// posix selected...
			try {
				// POSIX follows the same pattern: stored as true when checked, removed otherwise.
				mountData.setOption(FsMgrMountData.POSIX, true);
			} catch (FsMgrMountDataException e) {
				AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: setOption(POSIX, true)");
			}
		} else {
			// do NOT use posix
			mountData.removeOption(FsMgrMountData.POSIX);
		}

        // push mount info back to parent
        mountDlg.setMountData(mountData);
	}
}
