package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The card of the slice wizard that asks how many slices to create
 * (besides the backup slice). For a custom layout it leads to a card per
 * slice (SliceCustomStep); otherwise it shares the disk equally among the
 * slices and leads to the file systems.
 */
public class SliceNumCustomStep extends VWizardCard {

    public static final String NAME = "SliceNumCustomStep";
    /**
     * Slices 8 and 9 of an x86 disk are kept for booting.
     */
    public static final int MAX_SLICES = 8;
    public static final int HELP_CACHE_SIZE = 2;

    GenInfoPanel infoPanel;
    Vector helpCache;
    VDiskMgr theApp;
    SliceWizard wizard;
    ResourceBundle bundle;
    JIntSpinBox numSpin;

    public SliceNumCustomStep(VDiskMgr theApp, SliceWizard wizard) {
	this.theApp = theApp;
	this.wizard = wizard;
	bundle = theApp.getResourceBundle();

	infoPanel = new GenInfoPanel(wizard);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "disk_wiz_number"), true);
	setTitle(ResourceStrings.getString(bundle, "SliceWizNumStep"));

	setLayout(new GridBagLayout());
	Constraints.constrain(this, new FlowArea(
	    ResourceStrings.getString(bundle, "SliceWizNumText"), 40),
	    0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    1.0, 0.0, 12, 12, 6, 12);

	ActionString as = new ActionString(bundle, "SliceWizNumber");
	JLabel label = new JLabel(as.getString());
	label.setDisplayedMnemonic(as.getMnemonic());
	numSpin = new JIntSpinBox(3, 1, getMaxSlices());
	numSpin.setIntValue(1);
	label.setLabelFor(numSpin.getTextField());
	theApp.addHelpListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "disk_wiz_number_size"), numSpin);
	Constraints.constrain(this, label, 0, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 12, 0, 6);
	Constraints.constrain(this, numSpin, 1, 1, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
	    6, 0, 0, 12);
	Constraints.constrain(this, new JPanel(), 0, 2, 2, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);
    }

    /**
     * The slices the user may create: those of the disk up to slice 7,
     * less the backup slice.
     */
    private int getMaxSlices() {
	int max = Math.min(wizard.getSlices().size(), MAX_SLICES);
	if (wizard.hasBackup())
	    max--;
	return max;
    }

    public void start() {
	super.start();
	int max = getMaxSlices();
	numSpin.setCeiling(max);
	if (numSpin.getIntValue() > max)
	    numSpin.setIntValue(max);
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.canmoveforward", "vwp.true");
    }

    public boolean stop(boolean moveForward) {
	if (!moveForward)
	    return true;

	int num = numSpin.getIntValue();
	if (num < 1)
	    num = 1;
	if (num > getMaxSlices())
	    num = getMaxSlices();
	wizard.setNumSlices(num);

	String next = SliceFsStep.NAME;
	if (wizard.isCustom()) {
	    // A new first slice card starts the layout again
	    SliceCustomStep first = new SliceCustomStep(theApp, wizard, 0);
	    wizard.addCard(first.getName(), first);
	    next = first.getName();
	} else {
	    layoutEqual(num);
	    if (wizard.getCard(SliceFsStep.NAME) == null)
		wizard.addCard(SliceFsStep.NAME, new SliceFsStep(theApp, wizard));
	}
	getManager().setNext(getManager().getCurrent(), next);
	return true;
    }

    /**
     * Share the disk's cylinders equally among the first slices (slice 2
     * being the backup one, when asked for); the last takes what is left.
     */
    void layoutEqual(int num) {
	wizard.resetSliceData();
	Vector slices = wizard.getSlices();
	DiskData diskData = wizard.getDiskData();
	int cylinders = diskData.getSolarisCylinders();
	int each = cylinders / num;
	int start = 0;
	int made = 0;
	for (int i = 0; made < num; i++) {
	    if (i == 2 && wizard.hasBackup())
		continue;
	    SliceData slice = (SliceData)slices.elementAt(i);
	    int end = (made == num - 1) ? cylinders - 1 : start + each - 1;
	    slice.setStartCylinder(start);
	    slice.setEndCylinder(end);
	    start = end + 1;
	    made++;
	}
    }
}
