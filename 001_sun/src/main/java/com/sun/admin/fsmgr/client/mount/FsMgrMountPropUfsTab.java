/*
 * Builds the UFS-specific tab of the mount properties dialog and moves UFS mount options between
 * its widgets and the dialog's mount data. The constructor lays out two titled group boxes, one of
 * option checkboxes and one of error-handling radio buttons plus a "too soon" interval. Every
 * widget gets a help listener tied to the dialog's info panel, and the constructor ends by calling
 * setOptions to load the stored options. updateMountData runs the other way: it reads the widgets,
 * sets or removes each option on the dialog's current mount data, and hands that object back.
 * Several checkboxes are inverted, so a checked box means the matching "no…" option is absent.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.WholeNumField;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.FsMgrStringOption;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

//class FsMgrMountPropUfsTab : This class is for the
// Mount Properties Dialog box UFS file system specific Tab Panel when
// ufs file system is selected.
//Constructor:
//1. public FsMgrMountPropUfsTab(FsMgrMountPropDlg mountDlg)

public class FsMgrMountPropUfsTab extends FsMgrPropsPanel implements FsMgrMountPropTab {

    /**
     * Help keys passed to FsMgrHelpListener together with the dialog's info panel. Each widget
     * gets exactly one key, and the key names do not always match the widget names, for example
     * forcedirectioChk uses NOCACHE_HELP and nointrChk uses HALT_HELP.
     */
    private static final String HALT_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_halt");
    private static final String FREQUENCY_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_ifmorethanfreq");
    private static final String FREQUENCY_PER_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_ifmorethantimes");
    private static final String IGNORE_TIMES_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_ignoretimes");
    private static final String LARGEFILES_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_largefiles");
    private static final String LOCK_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_locksystem");
    private static final String LOG_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_logufs");
    private static final String NOCACHE_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_nocache");
    private static final String QUOTAS_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_quotas");
    private static final String SETUID_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_setuid");
    private static final String SHUTDOWN_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_shutdown");
    private static final String UNMOUNT_HELP = new String("fs_ctx_dlg_mountprop_ufs_tab_advanced_unmount");

    /**
     * The order matters here: mountData must be fetched before setOptions runs at the end, and
     * every widget must already exist by then, because setOptions writes to all of them.
     */
    public FsMgrMountPropUfsTab(VFsMgr theApp, FsMgrMountPropDlg mountDlg) {
	this.theApp = theApp;

	//Set instance data
	this.mountDlg = mountDlg;

	//Set layout manager
	GridBagLayout gb = new GridBagLayout();
	// One GridBagLayout instance is installed on this panel and on both group boxes below.
	setLayout(gb);

	//Get mountData
	mountData = mountDlg.getMountData();

	// Resource group box
	TitledBorder resourceTb = BorderFactory.createTitledBorder(
		FsMgrResourceStrings.getString("mount_prop_ufs_resource"));
	resourceGB = new JPanel();
	resourceGB.setLayout(gb);
	resourceGB.setBorder(resourceTb);
	// The resource box sits in row 0 of this panel and the damage box in row 1; both stretch
	// horizontally with weightx 1.0.
	Constraints.constrain(this, resourceGB, 0, 0, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      10, 10, 0, 10);

	// Options
	nolargefilesChk = new JCheckBox(FsMgrResourceStrings.getString(
		"mount_prop_ufs_largefiles"), true);
	// The initial selected states given to the checkboxes are only provisional, since setOptions
	// later sets every checkbox in both branches of its tests.
	theApp.addHelpListener(nolargefilesChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), LARGEFILES_HELP));
	// The option checkboxes stack in column 0, rows 0 to 6 of the resource box; only the last one,
	// nointrChk, gets a bottom inset of 5 to pad the box.
	Constraints.constrain(resourceGB, nolargefilesChk, 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 10, 0, 0);

	// Not inverted: checked means FORCEDIRECTIO is stored as true, and unchecked means the option
	// is removed.
	forcedirectioChk = new JCheckBox(FsMgrResourceStrings.getString(
		"mount_prop_ufs_forcedirectio"), false);
	theApp.addHelpListener(forcedirectioChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), NOCACHE_HELP));
	Constraints.constrain(resourceGB, forcedirectioChk, 0, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 10, 0, 0);

	noatimeChk = new JCheckBox(FsMgrResourceStrings.getString(
		"mount_prop_ufs_noatime"), true);
	theApp.addHelpListener(noatimeChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), IGNORE_TIMES_HELP));
	Constraints.constrain(resourceGB, noatimeChk, 0, 2, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 10, 0, 0);

	loggingChk = new JCheckBox(FsMgrResourceStrings.getString(
		"mount_prop_ufs_logging"), false);
	theApp.addHelpListener(loggingChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), LOG_HELP));
	Constraints.constrain(resourceGB, loggingChk, 0, 3, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 10, 0, 0);

	// Inverted: checked means setuid is allowed, so NOSUID is absent; unchecking it stores NOSUID
	// as true.
	nosuidChk = new JCheckBox(FsMgrResourceStrings.getString(
		"mount_prop_ufs_nosuid"), true);
	theApp.addHelpListener(nosuidChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SETUID_HELP));
	Constraints.constrain(resourceGB, nosuidChk, 0, 4, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 10, 0, 0);

	// Inverted like nosuidChk: checked means quotas are on, so NOQUOTA is absent.
	noquotaChk = new JCheckBox(FsMgrResourceStrings.getString(
		"mount_prop_ufs_quota"), true);
	theApp.addHelpListener(noquotaChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), QUOTAS_HELP));
	Constraints.constrain(resourceGB, noquotaChk, 0, 5, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 10, 0, 0);

	// Inverted: checked means NOINTR is absent, and unchecked stores NOINTR as true.
	nointrChk = new JCheckBox(FsMgrResourceStrings.getString(
		"mount_prop_ufs_intr"), true);
	theApp.addHelpListener(nointrChk,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), HALT_HELP));
	Constraints.constrain(resourceGB, nointrChk, 0, 6, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 10, 5, 0);

	// Damage group box
	TitledBorder damageTb = BorderFactory.createTitledBorder(
		FsMgrResourceStrings.getString("mount_prop_ufs_damage"));
	damageGB = new JPanel();
	damageGB.setLayout(gb);
	damageGB.setBorder(damageTb);
	Constraints.constrain(this, damageGB, 0, 1, 1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      10, 10, 10, 10);

	// Radio buttons: onerror
	ButtonGroup onerrorBG = new ButtonGroup();
	// Panic starts selected, so when the mount data has no ONERROR option setOptions leaves panic
	// chosen. The ButtonGroup keeps at most one of the three buttons selected.
	panicRBtn = new JRadioButton(FsMgrResourceStrings.getString(
		"mount_prop_ufs_panic"), true);
	theApp.addHelpListener(panicRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), SHUTDOWN_HELP));
	// The radio buttons span two columns so they line up with the label, field and combo row below
	// them.
	Constraints.constrain(damageGB, panicRBtn, 0, 0, 2, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0,
			      5, 10, 0, 0);
	onerrorBG.add(panicRBtn);

	lockRBtn = new JRadioButton(FsMgrResourceStrings.getString(
		"mount_prop_ufs_lock"));
	theApp.addHelpListener(lockRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), LOCK_HELP));
	Constraints.constrain(damageGB, lockRBtn, 0, 1, 2, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0,
			      0, 10, 0, 0);
	onerrorBG.add(lockRBtn);

	umountRBtn = new JRadioButton(FsMgrResourceStrings.getString(
		"mount_prop_ufs_umount"));
	theApp.addHelpListener(umountRBtn,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), UNMOUNT_HELP));
	Constraints.constrain(damageGB, umountRBtn, 0, 2, 2, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0,
			      0, 10, 10, 0);
	onerrorBG.add(umountRBtn);

	// toosoon : The filesystem was mounted too recently.
	JLabel toosoonLab = new JLabel(FsMgrResourceStrings.getString(
		"mount_prop_ufs_toosoon"));
	// The "too soon" label spans all three columns of row 3, and row 4 holds the "more than"
	// label, the number field and the unit combo in columns 0 to 2.
	Constraints.constrain(damageGB, toosoonLab, 0, 3, 3, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0,
			      5, 10, 5, 0);

	// morethan : Check if it has been more than ____ (time unit)
	JLabel morethanLab = new JLabel(FsMgrResourceStrings.getString(
		"mount_prop_ufs_morethan"));
	Constraints.constrain(damageGB, morethanLab, 0, 4, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0,
			      5, 10, 10, 10);

	toosoonField = new WholeNumField(1, 5);
	// Pinning the minimum size to the preferred size stops GridBagLayout from shrinking the number
	// field to its minimum when the dialog is short of room.
	toosoonField.setMinimumSize(toosoonField.getPreferredSize());
	theApp.addHelpListener(toosoonField,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), FREQUENCY_HELP));
	Constraints.constrain(damageGB, toosoonField, 1, 4, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0,
			      5, 0, 10, 10);

	// toosoonCombo: seconds, minutes, hours, days, weeks, years
	Vector<String> combovec = new Vector<String>(6);
	// The order of the combo entries is load-bearing: indexes 0 to 5 map to the unit letters s, m,
	// h, d, w and y in both setOptions and updateMountData.
	combovec.addElement(FsMgrResourceStrings.getString("seconds"));
	combovec.addElement(FsMgrResourceStrings.getString("minutes"));
	combovec.addElement(FsMgrResourceStrings.getString("hours"));
	combovec.addElement(FsMgrResourceStrings.getString("days"));
	combovec.addElement(FsMgrResourceStrings.getString("weeks"));
	combovec.addElement(FsMgrResourceStrings.getString("years"));
	toosoonCombo = new JComboBox<String>(combovec);
	theApp.addHelpListener(toosoonCombo,
	    new FsMgrHelpListener(mountDlg.getInfoPanel(), FREQUENCY_PER_HELP));
	Constraints.constrain(damageGB, toosoonCombo, 2, 4, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 1.0, 0.0,
			      5, 0, 10, 50);
	// Index 4 (weeks) is the default shown when no TOOSOON option is stored; setOptions replaces
	// it when one exists.
	toosoonCombo.setSelectedIndex(4);


	//Set values of properties dialog
	setOptions();

	//Set up this class to listen to all the lists and components.
	focusListener = new FsMgrHelpListener(mountDlg.getInfoPanel(),
			    "fs_ctx_dlg_mountprop_ufs_tab_advanced");
    }

    /**
     * Copies each stored option onto its widget. A missing option (null) is treated the same as a
     * false value, so the widget falls to its "option off" state.
     */
    public void setOptions() {

	// nolargefiles set = largefiles uncheck, otherwise largefiles check
        FsMgrBooleanOption nolargefilesOption = 
		(FsMgrBooleanOption) mountData.getOption(
                                      FsMgrMountData.NOLARGEFILES);
        // Example: nolargefiles stored as true leaves the large-files box unchecked, while absent
        // or false checks it.
        if (nolargefilesOption != null && nolargefilesOption.getValue()) 
        {
		// "nolargefiles" option found and value set to true.
		nolargefilesChk.setSelected(false);
        } 
        else		// nolargefilesOption off
        {
		nolargefilesChk.setSelected(true);
	}

	// null = nocache uncheck, value false = nocache uncheck
        FsMgrBooleanOption forcedirectioOption =
		(FsMgrBooleanOption) mountData.getOption(
                                      FsMgrMountData.FORCEDIRECTIO);
        if (forcedirectioOption != null && forcedirectioOption.getValue()) 
        {
			forcedirectioChk.setSelected(true);
        } 
        else		// forcedirectioOption is off
        {
		forcedirectioChk.setSelected(false);
	}

	// null = noatime uncheck, value false = noatime uncheck
        FsMgrBooleanOption noatimeOption = 
		(FsMgrBooleanOption) mountData.getOption(
                                      FsMgrMountData.NOATIME);
        if (noatimeOption != null && noatimeOption.getValue()) 
        {
			noatimeChk.setSelected(true);
        } 
        else		// noatimeOption is off
        {
		noatimeChk.setSelected(false);
	}

	// null = logging uncheck, value false = logging uncheck
        FsMgrBooleanOption loggingOption = 
		(FsMgrBooleanOption) mountData.getOption(
                                      FsMgrMountData.LOGGING);
        if (loggingOption != null && loggingOption.getValue()) 
        {
			loggingChk.setSelected(true);
        } 
        else		// loggingOption is off
        {
		loggingChk.setSelected(false);
	}

	// null = setuid check, value false = setuid check
        FsMgrBooleanOption nosuidOption = 
		(FsMgrBooleanOption) mountData.getOption(
                                      FsMgrMountData.NOSUID);
        if (nosuidOption != null && nosuidOption.getValue()) 
        {
			nosuidChk.setSelected(false);
        } 
        else		// nosuidOption is off
        {
		nosuidChk.setSelected(true);
	}

	// null = quota check, value false = quota check
        FsMgrBooleanOption noquotaOption = 
		(FsMgrBooleanOption) mountData.getOption(
                                      FsMgrMountData.NOQUOTA);
        if (noquotaOption != null && noquotaOption.getValue()) 
        {
			noquotaChk.setSelected(false);
        } 
        else		// noquotaOption is off
        {
		noquotaChk.setSelected(true);
	}

	// null = intr check, value false = intr check
        FsMgrBooleanOption nointrOption = 
		(FsMgrBooleanOption) mountData.getOption(
                                      FsMgrMountData.NOINTR);
        if (nointrOption != null && nointrOption.getValue()) 
        {
			nointrChk.setSelected(false);
        } 
        else		// nointrOption is off
        {
		nointrChk.setSelected(true);
	}

	// null leaves the default (panic) selected
        FsMgrStringOption onerrorObject = (FsMgrStringOption) mountData.getOption(
                                      FsMgrMountData.ONERROR);
        if (onerrorObject != null) {
		// The stored string is compared with PANIC, LOCK and UMOUNT. doClick selects the matching
		// button through the group, the same as a user click. An unrecognised value is only
		// reported, and the previous selection stays.
		if (onerrorObject.getValue().equals(PANIC))
			panicRBtn.doClick();
		else if (onerrorObject.getValue().equals(LOCK))
			lockRBtn.doClick();
		else if (onerrorObject.getValue().equals(UMOUNT))
			umountRBtn.doClick();
		else AdminCommonTools.CMN_HandleOutput("onerrorObject.getValue() returned an unrecognized value");
	}

	// toosoon value is a number followed by a one-letter time unit
	FsMgrStringOption toosoonObject = (FsMgrStringOption) mountData.getOption(
                                      FsMgrMountData.TOOSOON);
	if (toosoonObject != null) {
		// Expects digits followed by one unit letter: "30m" splits into "30" and "m", giving field
		// value 30 and combo index 1. A non-numeric prefix makes the Integer constructor throw
		// NumberFormatException.
		String toosoonString = toosoonObject.getValue();
		String toosoonNums = toosoonString.substring(0, toosoonString.length()-1);
		String toosoonString2 = toosoonObject.getValue();
		String toosoonChars = toosoonString2.substring(toosoonString2.length()-1);
		Integer intWrapper = new Integer(toosoonNums);
		toosoonField.setValue( intWrapper );
		if (toosoonChars.equals("s"))
			toosoonCombo.setSelectedIndex(0);
		else if (toosoonChars.equals("m"))
			toosoonCombo.setSelectedIndex(1);
		else if (toosoonChars.equals("h"))
			toosoonCombo.setSelectedIndex(2);
		else if (toosoonChars.equals("d"))
			toosoonCombo.setSelectedIndex(3);
		else if (toosoonChars.equals("w"))
			toosoonCombo.setSelectedIndex(4);
		else if (toosoonChars.equals("y"))
			toosoonCombo.setSelectedIndex(5);
		else AdminCommonTools.CMN_HandleOutput("Problem recognizing toosoon time unit!");
	}
    }

    /**
     * Writes the widget state back into the mount data. Each failed setOption is reported through
     * CMN_HandleOutput rather than rethrown, so the remaining options are still processed.
     * mountData is fetched again from the dialog first so the changes land on the dialog's current
     * object.
     */
    public void updateMountData() throws FsMgrException {

	//Get mountData
	mountData = mountDlg.getMountData();

	// Inverted mapping: an unchecked large-files box stores NOLARGEFILES as true, while a checked
	// one removes the option entirely rather than storing false.
	if (!nolargefilesChk.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.NOLARGEFILES, true); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(NOLARGEFILES, true)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.NOLARGEFILES);
	}

	// The direct checkboxes (forcedirectio, noatime, logging) set their option to true when
	// checked and remove it when unchecked, so a false value is never stored.
	if (forcedirectioChk.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.FORCEDIRECTIO, true); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(FORCEDIRECTIO, true)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.FORCEDIRECTIO);
	}

	if (noatimeChk.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.NOATIME, true); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(NOATIME, true)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.NOATIME);
	}

	if (loggingChk.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.LOGGING, true); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(LOGGING, true)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.LOGGING);
	}

	// Inverted as for large files: unchecked means NOSUID true, and checked removes NOSUID.
	if (!nosuidChk.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.NOSUID, true); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(NOSUID, true)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.NOSUID);
	}

	if (!noquotaChk.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.NOQUOTA, true); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(NOQUOTA, true)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.NOQUOTA);
	}

	if (!nointrChk.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.NOINTR, true); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(NOINTR, true)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.NOINTR);
	}

	// The existing ONERROR value is read first because the panic branch below depends on it.
	FsMgrStringOption onerrorObject = (FsMgrStringOption)
		mountData.getOption(FsMgrMountData.ONERROR);

        // Panic is written only when a different ONERROR value is already stored. Otherwise
        // control falls through to the final else and removes the option. Traces: panic with
        // nothing stored leads to removal; panic with "lock" stored sets "panic"; panic with
        // "panic" stored leads to removal.
        if (panicRBtn.isSelected() && onerrorObject != null &&
		!onerrorObject.getValue().equals(PANIC)) {
		try { mountData.setOption(
			FsMgrMountData.ONERROR, PANIC); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(ONERROR, PANIC)");
		}
	}

	else if (lockRBtn.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.ONERROR, LOCK); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(ONERROR, LOCK)");
		}
	}

	else if (umountRBtn.isSelected()) {
		try { mountData.setOption(
			FsMgrMountData.ONERROR, UMOUNT); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(ONERROR, UMOUNT)");
		}
	}

	else {
		mountData.removeOption(FsMgrMountData.ONERROR);
	}

	// The interval string is the field's number plus the letter for the combo index, for example a
	// field value of 7 with index 4 gives "7w". If no index matches, the string stays a bare
	// number.
	String toosoonString = Integer.toString(toosoonField.getValue());

	if (toosoonCombo.getSelectedIndex() == 0)
		toosoonString += "s";
	else if (toosoonCombo.getSelectedIndex() == 1)
		toosoonString += "m";
	else if (toosoonCombo.getSelectedIndex() == 2)
		toosoonString += "h";
	else if (toosoonCombo.getSelectedIndex() == 3)
		toosoonString += "d";
	else if (toosoonCombo.getSelectedIndex() == 4)
		toosoonString += "w";
	else if (toosoonCombo.getSelectedIndex() == 5)
		toosoonString += "y";
	else AdminCommonTools.CMN_HandleOutput("Nothing was selected in toosoonCombo!!!");

	FsMgrStringOption toosoonObject = (FsMgrStringOption)
		mountData.getOption(FsMgrMountData.TOOSOON);
        // The option is removed only when the string equals TOOSOON_DEFAULT and the stored value
        // is either absent or equal to it. Any other case stores the string, so a non-default
        // value always ends up set explicitly.
        if (toosoonString.equals(FsMgrMountData.TOOSOON_DEFAULT)
		&& (toosoonObject == null ||
		toosoonString.equals(toosoonObject.getValue()))) {
		mountData.removeOption(FsMgrMountData.TOOSOON);
	}
        else {
		try { mountData.setOption(
			FsMgrMountData.TOOSOON, toosoonString); }
		catch (FsMgrMountDataException e) {
			AdminCommonTools.CMN_HandleOutput("FsMgrMountDataException: " +
						     "setOption(TOOSOON, string)");
		}
	}

	//Set mountData
	this.mountDlg.setMountData(mountData);
    }

    /**
     * These are the ONERROR values that setOptions compares against and that updateMountData
     * writes back.
     */
    public static final String PANIC = new String("panic");
    public static final String LOCK = new String("lock");
    public static final String UMOUNT = new String("umount");

    /**
     * The owning dialog supplies the mount data, receives it back from updateMountData, and
     * provides the info panel used by the help listeners.
     */
    FsMgrMountPropDlg mountDlg;

    VFsMgr theApp;
    /**
     * Set in the constructor and replaced at the start of each updateMountData call, so it always
     * reflects the dialog's data as of the last load or save.
     */
    FsMgrMountData mountData;
    JCheckBox nolargefilesChk;
    JCheckBox forcedirectioChk;
    JCheckBox noatimeChk;
    JCheckBox loggingChk;
    JCheckBox nosuidChk;
    JCheckBox noquotaChk;
    JCheckBox nointrChk;
    JRadioButton panicRBtn;
    JRadioButton lockRBtn;
    JRadioButton umountRBtn;
    WholeNumField toosoonField;
    /**
     * A raw JComboBox type is used, and it is read and written only by index, never by item text.
     */
    JComboBox toosoonCombo;
    JPanel resourceGB;
    JPanel damageGB;
}
