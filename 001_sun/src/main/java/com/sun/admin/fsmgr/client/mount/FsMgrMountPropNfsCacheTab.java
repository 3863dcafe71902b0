/*
 * Edits the NFS attribute-cache settings of a mount's properties. A checkbox's cleared state is
 * stored as the NOAC option, and four whole-number fields hold minimum and maximum times for
 * directories and for regular files. The constructor builds the controls, then setOptions copies
 * the dialog's FsMgrMountData into them. updateMountData later writes the controls back as NOAC,
 * ACDIRMIN, ACDIRMAX, ACREGMIN and ACREGMAX options and returns the data to the dialog.
 * EnableListener keeps the four fields usable only while the checkbox is selected, and stashes
 * their values in int fields while they are greyed out.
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
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/*
 * Card to modify Cache Options
 */

public class FsMgrMountPropNfsCacheTab extends FsMgrPropsPanel implements FsMgrMountPropTab {
    /**
     * Owning dialog; it supplies the mount data to read and write and the info panel that the help
     * listeners report to.
     */
    FsMgrMountPropDlg mountDlg;
    VFsMgr theApp;
    /**
     * Data read from mountDlg at construction; updateMountData fetches it again before writing, so
     * this copy is not relied on there.
     */
    FsMgrMountData mountData;

    WholeNumField acdirmaxField;
    WholeNumField acdirminField;
    WholeNumField acregmaxField;
    WholeNumField acregminField;
    /**
     * Selected means the four fields are editable and NOAC is left out of the mount data; cleared
     * means NOAC is set and all four timing options are removed.
     */
    JCheckBox noacChk;
    JPanel cacheGB, invisiblePanel;

    /**
     * Values saved from the four fields when the checkbox is cleared and put back when it is
     * selected again; they stay 0 until the box is first cleared.
     */
    int acdirmaxVal, acdirminVal, acregmaxVal, acregminVal;

    /**
     * Runs on every checkbox action, including the programmatic doClick in setOptions, and keeps
     * the fields' state in step with the checkbox.
     */
    public class EnableListener implements ActionListener {
	public void actionPerformed(ActionEvent ev) {

	    // isSelected already reflects the new state here, so a click that clears the box yields
	    // false and disables the fields.
	    boolean enabled = noacChk.isSelected();
	    acdirmaxField.setEditable(enabled);
	    acdirmaxField.setEnabled(enabled);
	    acdirminField.setEditable(enabled);
	    acdirminField.setEnabled(enabled);
	    acregmaxField.setEditable(enabled);
	    acregmaxField.setEnabled(enabled);
	    acregminField.setEditable(enabled);
	    acregminField.setEnabled(enabled);
       	
	    // Example: the user types 90 into the directory max field and clears the box, so
	    // acdirmaxVal becomes 90; selecting the box again writes 90 back into the field.
	    if (enabled) {
		acdirmaxField.setValue(acdirmaxVal);
		acdirminField.setValue(acdirminVal);
		acregmaxField.setValue(acregmaxVal);
		acregminField.setValue(acregminVal);
	    } else {
		acdirmaxVal = acdirmaxField.getValue();
		acdirminVal = acdirminField.getValue();
		acregmaxVal = acregmaxField.getValue();
		acregminVal = acregminField.getValue();
	    }
	}
    }
    /**
     * Help keys paired with the dialog's info panel through FsMgrHelpListener, one per control, so
     * each control can show its own help text.
     */
    private static final String ENABLE_HELP = new String("fs_ctx_dlg_mountprop_nfs_tab_nfscache_enable");
    private static final String DIRMAX_HELP = new String("fs_ctx_dlg_mountprop_nfs_tab_nfscache_dirmax");
    private static final String DIRMIN_HELP = new String("fs_ctx_dlg_mountprop_nfs_tab_nfscache_dirmin");
    private static final String FILEMAX_HELP = new String("fs_ctx_dlg_mountprop_nfs_tab_nfscache_filemax");
    private static final String FILEMIN_HELP = new String("fs_ctx_dlg_mountprop_nfs_tab_nfscache_filemin");

    /**
     * The dialog must already hold mount data, since it is read here and setOptions at the end
     * depends on it and on every control existing.
     */
    public FsMgrMountPropNfsCacheTab(VFsMgr theApp, FsMgrMountPropDlg mountDlg) {
	this.theApp = theApp;

	this.mountDlg = mountDlg;
    
        // One GridBagLayout instance serves both this panel and cacheGB; it keeps constraints per
        // component, so the two sets of children do not clash.
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);

	mountData = this.mountDlg.getMountData();

	// Titled border that frames the cache controls as one group inside the tab.
	TitledBorder cacheB = BorderFactory.createTitledBorder(FsMgrResourceStrings.getString("mount_prop_nfs_size")); 

        cacheGB = new JPanel();
        cacheGB.setLayout(gridbag);
        cacheGB.setBorder(cacheB);

        // The group sits in the top cell of this panel with horizontal fill and weight 1.0, so it
        // stretches to the tab's width but not its height.
        Constraints.constrain(this,
                              cacheGB,
			      0,
                              0,
                              1,
                              1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST,
                              1.0,
                              0,
                              10,
                              10,
                              10,
                              10);

	 // One listener instance is shared; only the checkbox uses it.
	 EnableListener enabler = new EnableListener();

	// Created selected, so the default state is caching on with editable fields, matching the case
	// where NOAC is absent.
	noacChk = new JCheckBox(FsMgrResourceStrings.getString("mount_prop_nfscache_enable"), true);
        theApp.addHelpListener(noacChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), ENABLE_HELP));
        Constraints.constrain(cacheGB,
                              noacChk,
                              0,
                              0,
                              3,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,
                              0,
                              10,
                              10,
                              10,
                              5);
	// Registered before setOptions runs; without it, the doClick there would clear the box but
	// leave the fields enabled and the values unsaved.
	noacChk.addActionListener(enabler);

	// Explanation line under the checkbox, spanning all three columns like the checkbox.
	JLabel explanationLabel = new JLabel(FsMgrResourceStrings.getString("mount_prop_nfscache_exp"));
        Constraints.constrain(cacheGB,
                              explanationLabel,
                              0,
                              1,
                              3,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,
                              0,
                              0,
                              10,
                              10,
                              5);

        // Empty placeholder in the first column of the header row, so the Min and Max labels line
        // up over their field columns.
        JLabel minmaxLabel = new JLabel();
        	Constraints.constrain(cacheGB,
                              minmaxLabel,
                              0,
                              2,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0,
                              0,
                              0,
                              10,
                              10,
                              5);

	// Min label

        JLabel minLabel = new JLabel(FsMgrResourceStrings.getString("mount_prop_nfscache_min"));
        // Header over the minimum fields, which sit in the same column below.
        Constraints.constrain(cacheGB,
                              minLabel,
                              1,
                              2,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0,
                              0,
                              0,
                              5,
                              5,
                              5);

	// Max label

        JLabel maxLabel = new JLabel(FsMgrResourceStrings.getString("mount_prop_nfscache_max"));
        // Weight 1.0 on the max column takes the spare width, keeping the label and min columns at
        // their natural size.
        Constraints.constrain(cacheGB,
                              maxLabel,
                              2,
                              2,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,
                              0,
                              0,
                              5,
                              5,
                              5);

	// Directories Label

        JLabel dirsLabel = new JLabel(FsMgrResourceStrings.getString("mount_prop_nfscache_directories"));
         // Row label for the directory fields, in the first column.
         Constraints.constrain(cacheGB,
                              dirsLabel,
                              0,
                              3,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0,
                              0,
                              0,
                              10,
                              10,
                              5);

	// Directories : Min Field

	acdirminField = new WholeNumField(30, 7);
	// Pinning the minimum size to the preferred size stops GridBagLayout from shrinking the field
	// when the tab is narrow. The 30 passed in matches the value updateMountData treats as
	// unchanged and does not store.
	acdirminField.setMinimumSize(acdirminField.getPreferredSize());
        theApp.addHelpListener(acdirminField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), DIRMIN_HELP));
        Constraints.constrain(cacheGB,
                              acdirminField,
                              1,
                              3,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0,
                              0,
                              0,
                              5,
                              10,
                              5);

	// Directories : Max Field

	acdirmaxField = new WholeNumField(60, 7);
	// Same sizing rule; the 60 given here is the value updateMountData leaves out for ACDIRMAX.
	acdirmaxField.setMinimumSize(acdirmaxField.getPreferredSize());
        theApp.addHelpListener(acdirmaxField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), DIRMAX_HELP));
        Constraints.constrain(cacheGB,
                              acdirmaxField,
                              2,
                              3,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,
                              0,
                              0,
                              5,
                              10,
                              5);

	// Files Label

        JLabel filesLabel = new JLabel(FsMgrResourceStrings.getString("mount_prop_nfscache_files"));
         // Row label for the regular-file fields, one row below the directories.
         Constraints.constrain(cacheGB,
                              filesLabel,
                              0,
                              4,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0,
                              0,
                              0,
                              10,
                              10,
                              5);

	// Files : Min Field

	acregminField = new WholeNumField(3, 7);
	// Same sizing rule; 3 is the value updateMountData leaves out for ACREGMIN.
	acregminField.setMinimumSize(acregminField.getPreferredSize());
        theApp.addHelpListener(acregminField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), FILEMIN_HELP));
        Constraints.constrain(cacheGB,
                              acregminField,
                              1,
                              4,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0,
                              0,
                              0,
                              5,
                              10,
                              5);

	// Files : Max Field

	acregmaxField = new WholeNumField(60, 7);
	// Same sizing rule; 60 is the value updateMountData leaves out for ACREGMAX.
	acregmaxField.setMinimumSize(acregmaxField.getPreferredSize());
        theApp.addHelpListener(acregmaxField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), FILEMAX_HELP));
        Constraints.constrain(cacheGB,
                              acregmaxField,
                              2,
                              4,
                              1,
                              1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,
                              0,
                              0,
                              5,
                              10,
                              5);

	// Invisible panel to consume extra space

        invisiblePanel = new JPanel();
        // The empty panel under the group has weighty 1.0 and absorbs the extra height, which
        // keeps the cache group pinned to the top.
        Constraints.constrain(this,
                              invisiblePanel,
                              0,
                              1,
                              1,
                              1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.WEST,
                              1.0,
                              1.0,
                              0,
                              10,
                              10,
                              10);

        // Called last, once every field and the checkbox listener exist, so loaded values land in
        // real controls.
        setOptions();

	// Register help listener

	focusListener = new FsMgrHelpListener(mountDlg.getInfoPanel(),
	    "fs_ctx_dlg_mountprop_nfs_tab_nfscache");
	
    }

    /**
     * If NOAC is true, doClick clears the box; EnableListener then disables the fields and saves
     * their construction values, and the stored timing options are not read. Otherwise each
     * present integer option replaces its field's value, and absent ones keep the construction
     * value. Because doClick toggles rather than sets, this expects the box to still be selected,
     * as it is right after construction.
     */
    public void setOptions() {
	// Load the current mount options into the controls

	FsMgrBooleanOption noacOpt = (FsMgrBooleanOption)mountData.getOption(FsMgrMountData.NOAC);
        // A missing NOAC option is treated the same as false, leaving caching on.
        if (noacOpt != null && noacOpt.getValue()) {
	    noacChk.doClick();
	} else {
	    FsMgrIntegerOption acdirmaxOpt = 
		(FsMgrIntegerOption)mountData.getOption(FsMgrMountData.ACDIRMAX);
	    if (acdirmaxOpt != null) {
		acdirmaxField.setValue(acdirmaxOpt.getValue());
	    }
	    FsMgrIntegerOption acdirminOpt =
		(FsMgrIntegerOption)mountData.getOption(FsMgrMountData.ACDIRMIN);
	    if (acdirminOpt != null) {
		acdirminField.setValue(acdirminOpt.getValue());
	    }
            FsMgrIntegerOption acregmaxOpt =
                (FsMgrIntegerOption)mountData.getOption(FsMgrMountData.ACREGMAX);
            if (acregmaxOpt != null) {
                acregmaxField.setValue(acregmaxOpt.getValue());
            }
	    FsMgrIntegerOption acreginOpt =
		(FsMgrIntegerOption)mountData.getOption(FsMgrMountData.ACREGMIN);
            if (acreginOpt != null) {
                acregminField.setValue(acreginOpt.getValue());
            }
	}

    }

    /**
     * Writes the controls back into the dialog's current mount data. Each failed setOption is
     * logged and skipped, so one bad value does not stop the rest from being written.
     */
    public void updateMountData() throws FsMgrException {
	mountData = mountDlg.getMountData();

	// Cache options
	if (!(noacChk.isSelected())) {
	    try {
		// A failure here is only logged; the timing options below are still removed.
		mountData.setOption(FsMgrMountData.NOAC, true);
	    } catch (com.sun.admin.fsmgr.common.FsMgrMountDataException e) {
		AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
								    "mountData.setOption(NOAC, true)");
	    }

	    // Removing all four timings keeps the data from holding NOAC together with cache times.
	    mountData.removeOption(FsMgrMountData.ACDIRMAX);
	    mountData.removeOption(FsMgrMountData.ACDIRMIN);
	    mountData.removeOption(FsMgrMountData.ACREGMAX);
            mountData.removeOption(FsMgrMountData.ACREGMIN);
        } else {

	    // NOAC is dropped first so a box that is selected again after being cleared no longer
	    // disables caching.
	    mountData.removeOption(FsMgrMountData.NOAC);
	    // Only values that are positive and differ from the constructor value are stored. Example:
	    // 90 gives ACDIRMAX=90, while 60 or 0 removes the option.
	    if ((acdirmaxField.getValue() > 0) &&
		(acdirmaxField.getValue() != 60)) {
		try {
		    mountData.setOption(FsMgrMountData.ACDIRMAX,
					    acdirmaxField.getValue());
		} catch (FsMgrMountDataException e) {
		    AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
									"mountData.setOption(ACDIRMAX, int)");
		}
	    }
	    else {
		mountData.removeOption(FsMgrMountData.ACDIRMAX);
	    }

	    // Same rule with 30: a field value of 45 stores ACDIRMIN=45, while 30 or 0 removes it.
	    if ((acdirminField.getValue() > 0) && 
		(acdirminField.getValue() != 30)) {
		try {
		    mountData.setOption(FsMgrMountData.ACDIRMIN, acdirminField.getValue());
		} catch (FsMgrMountDataException e) {
		    AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
									"mountData.setOption(ACDIRMIN, int)");
		}
	    } 
	    else {
		mountData.removeOption(FsMgrMountData.ACDIRMIN);
	    }
            // Same rule with 60 for regular-file maximum.
            if ((acregmaxField.getValue() > 0) && 
		(acregmaxField.getValue() != 60)) {
                try {
                    mountData.setOption(FsMgrMountData.ACREGMAX, acregmaxField.getValue());
                } catch (FsMgrMountDataException e) {
                    AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
									"mountData.setOption(ACREGMAX, int)");
                }
            }
	    else {
		 mountData.removeOption(FsMgrMountData.ACREGMAX);
	    }
            // Same rule with 3: a field value of 10 stores ACREGMIN=10, while 3 or 0 removes it.
            if ((acregminField.getValue() > 0) && 
		(acregminField.getValue() != 3)) {
                try {
                    mountData.setOption(FsMgrMountData.ACREGMIN, acregminField.getValue());
                } catch (FsMgrMountDataException e) {
                    AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
									"mountData.setOption(ACREGMIN, int)");
                }
            }
	    else {
		 mountData.removeOption(FsMgrMountData.ACREGMIN);
	    }
	}
        // Hands the updated data back to the dialog whichever branch ran, so the other tabs and
        // the mount step see these changes.
        mountDlg.setMountData(mountData);
    }
}
