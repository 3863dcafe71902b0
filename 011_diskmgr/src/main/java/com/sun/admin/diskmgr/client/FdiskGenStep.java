/*
 * Builds the first card of the fdisk wizard: a unit choice and four rows, each with a use, a size
 * spin box and an active radio button. setCeilings keeps the spin box ceilings in step with the
 * unit, either 100 for percent or the MB that cylinderToMB gives for all cylinders but one. When
 * the user moves forward, stop runs layoutPartitions. That method turns the rows into FdiskData
 * placed end to end from cylinder 1 and stores them in the wizard's DiskData. init adds the review
 * card that reads them.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.FdiskData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The card of the fdisk wizard that lays out the new partition table:
 * for each of the four partitions what it is used for, its size (in
 * percent of the disk or in MB) and which one is active. The partitions
 * follow one another from cylinder 1 (cylinder 0 holds the boot record).
 */
public class FdiskGenStep extends VWizardCard {

    /**
     * Number of rows offered on the card. The partitions kept are numbered by their place among
     * the rows in use, not by row.
     */
    public static final int NUM_PARTITIONS = 4;
    /**
     * Initial capacity of helpCache, shared by the help listeners for the card, the unit choice
     * and the partition rows.
     */
    public static final int HELP_CACHE_SIZE = 4;

    GenInfoPanel infoPanel;
    Vector helpCache;
    VDiskMgr theApp;
    FdiskWizard wizard;
    DiskData diskData;
    ResourceBundle bundle;
    JComboBox unitCombo;
    JComboBox[] useCombos = new JComboBox[NUM_PARTITIONS];
    JIntSpinBox[] sizeSpins = new JIntSpinBox[NUM_PARTITIONS];
    JRadioButton[] activeButtons = new JRadioButton[NUM_PARTITIONS];

    // The uses offered, the first one leaving the partition unused
    private String[] uses = { "", FdiskData.SOLARISSTR, FdiskData.DOSHUGESTR,
	FdiskData.DOSEXTSTR, FdiskData.LINUXSTR, FdiskData.UNIXSTR,
	FdiskData.BSDSTR, FdiskData.PCIXOSSTR, FdiskData.OTHERSTR };

    public FdiskGenStep(VDiskMgr theApp, FdiskWizard wizard) {
	this.theApp = theApp;
	this.wizard = wizard;
	diskData = wizard.getDiskData();
	bundle = theApp.getResourceBundle();
	// layoutPartitions treats index 0 of uses as unused, so this localized text must stay first.
	uses[0] = ResourceStrings.getString(bundle, "FdiskUnused");

	infoPanel = new GenInfoPanel(wizard);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "fdisk_wiz_gen"), true);
	setTitle(ResourceStrings.getString(bundle, "FdiskWizGenStep"));

	setLayout(new GridBagLayout());
	Object[] args = { diskData.getDiskName(),
	    Content.formatSuffix(diskData.getDiskCapacity(),
		ResourceStrings.getString(bundle, "Megabytes")) };
	Constraints.constrain(this, new FlowArea(MessageFormat.format(
	    ResourceStrings.getString(bundle, "FdiskWizGenText"), args), 40),
	    0, 0, 4, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    1.0, 0.0, 12, 12, 6, 12);

	String[] units = { ResourceStrings.getString(bundle, "Percent"),
	    ResourceStrings.getString(bundle, "MB") };
	unitCombo = new JComboBox(units);
	// The unit the wizard last recorded decides the starting choice. A later change only moves the
	// ceilings; the numbers already typed stay as they are.
	unitCombo.setSelectedIndex(wizard.isSizePercent() ? 0 : 1);
	unitCombo.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		setCeilings();
	    }
	});
	theApp.addHelpListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "fdisk_wiz_units"), unitCombo);
	Constraints.constrain(this,
	    new JLabel(ResourceStrings.getString(bundle, "FdiskWizUnits")),
	    0, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
	    0.0, 0.0, 6, 12, 6, 6);
	Constraints.constrain(this, unitCombo, 2, 1, 2, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 0, 6, 12);

	String[] heads = { "DiskFdiskPartition", "DiskFdiskUsedFor",
	    "DiskFdiskSize", "DiskFdiskActive" };
	for (int c = 0; c < heads.length; c++)
	    Constraints.constrain(this,
		new JLabel(ResourceStrings.getString(bundle, heads[c])),
		c, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
		0.0, 0.0, 6, 12, 0, 0);

	// All four radio buttons share one group, so at most one partition is marked active.
	ButtonGroup group = new ButtonGroup();
	DiskMgrContextHelpListener rowHelp = new DiskMgrContextHelpListener(
	    theApp, helpCache, infoPanel, "fdisk_wiz_partition");
	for (int i = 0; i < NUM_PARTITIONS; i++) {
	    useCombos[i] = new JComboBox(uses);
	    sizeSpins[i] = new JIntSpinBox(6, 0, 100);
	    sizeSpins[i].setIntValue(0);
	    activeButtons[i] = new JRadioButton();
	    group.add(activeButtons[i]);
	    theApp.addHelpListener(rowHelp, useCombos[i]);
	    theApp.addHelpListener(rowHelp, sizeSpins[i]);
	    theApp.addHelpListener(rowHelp, activeButtons[i]);
	    Constraints.constrain(this, new JLabel(Integer.toString(i)),
		0, 3 + i, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.CENTER, 0.0, 0.0, 6, 12, 0, 0);
	    Constraints.constrain(this, useCombos[i], 1, 3 + i, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
		6, 12, 0, 0);
	    Constraints.constrain(this, sizeSpins[i], 2, 3 + i, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
		6, 12, 0, 0);
	    Constraints.constrain(this, activeButtons[i], 3, 3 + i, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
		6, 12, 0, 12);
	}
	Constraints.constrain(this, new JPanel(), 0, 3 + NUM_PARTITIONS, 4, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);

	// By default one active Solaris partition over the whole disk
	useCombos[0].setSelectedItem(FdiskData.SOLARISSTR);
	activeButtons[0].setSelected(true);
	// Ceilings are set before the size so that an MB value above 100 fits, since the spin boxes
	// were made with a ceiling of 100.
	setCeilings();
	sizeSpins[0].setIntValue(wizard.isSizePercent() ? 100 :
	    (int)diskData.cylinderToMB(diskData.getTotalCylinders() - 1));
    }

    private boolean isPercent() {
	return unitCombo.getSelectedIndex() == 0;
    }

    private void setCeilings() {
	// One cylinder is left out of the MB ceiling, matching the cylinder 0 that layoutPartitions
	// never gives out.
	int ceiling = isPercent() ? 100 :
	    (int)diskData.cylinderToMB(diskData.getTotalCylinders() - 1);
	for (int i = 0; i < NUM_PARTITIONS; i++)
	    sizeSpins[i].setCeiling(ceiling);
    }

    /**
     * The review card follows.
     */
    public void init() {
	// The check keeps repeated init calls from adding a second review card.
	if (wizard.getCard(FdiskReviewStep.NAME) == null)
	    wizard.addCard(FdiskReviewStep.NAME,
		new FdiskReviewStep(theApp, wizard));
    }

    public void start() {
	super.start();
	// This is the first card, so moving back is turned off.
	setProperty("vwp.canmovebackward", "vwp.false");
	setProperty("vwp.canmoveforward", "vwp.true");
    }

    public boolean stop(boolean moveForward) {
	// Going back needs no check. Going forward is refused, and the error is shown, when the layout
	// fails.
	if (!moveForward)
	    return true;
	try {
	    layoutPartitions();
	} catch (DiskMgrException e) {
	    theApp.reportErrorException(e, wizard.getParentFrame());
	    return false;
	}
	return true;
    }

    /**
     * Put the partitions asked for into the disk data, one after the
     * other from cylinder 1.
     */
    void layoutPartitions() throws DiskMgrException {
	// Cylinder 0 is not given out, so partitions start at 1 and may end at the last cylinder.
	int available = diskData.getTotalCylinders() - 1;
	long bytesPerCyl = diskData.cylinderToSector(1) * DiskData.BYTES_PER_SECTOR;
	Vector partitions = new Vector();
	boolean active = false;
	int start = 1;
	for (int i = 0; i < NUM_PARTITIONS; i++) {
	    int size = sizeSpins[i].getIntValue();
	    // A row marked unused, or with size 0, is skipped and takes no cylinders.
	    if (useCombos[i].getSelectedIndex() == 0 || size <= 0)
		continue;
	    // Computed in long so that large products don't overflow before the division. With 1000
	    // cylinders, 50 percent gives 999*50/100 = 499 cylinders, so cylinders 1 to 499. In MB,
	    // 100 with 8225280 bytes per cylinder gives 104857600/8225280 = 12 cylinders after
	    // truncation.
	    int cylinders = isPercent() ? (int)((long)available * size / 100) :
		(int)((long)size * 1048576 / bytesPerCyl);
	    // A size that rounds down to no cylinder, or runs past the last cylinder, fails the whole
	    // layout. For example, a second row after 100 percent would start at cylinder 1000 when
	    // only 999 are available.
	    if (cylinders < 1 || start + cylinders - 1 > available)
		throw new DiskMgrException("EXM_DM_GUI_FDISK_SIZE");
	    // Numbered by how many partitions came before, so if rows 0 and 2 are in use they become
	    // partitions 0 and 1.
	    FdiskData fd = new FdiskData(diskData, (short)partitions.size());
	    fd.setUsedFor((String)useCombos[i].getSelectedItem());
	    fd.setStartCylinder(start);
	    fd.setEndCylinder(start + cylinders - 1);
	    fd.setActive(activeButtons[i].isSelected());
	    active = active || fd.getActive();
	    partitions.addElement(fd);
	    start += cylinders;
	}
	// At least one partition must be kept, and the selected active button must be on a kept row. A
	// selected button on a skipped row counts as no active partition.
	if (partitions.size() == 0 || !active)
	    throw new DiskMgrException("EXM_DM_GUI_FDISK_ACTIVE");

	// The disk data and the wizard change only after every row has passed, so a failed layout
	// leaves them as they were.
	diskData.setVPartitions(partitions);
	wizard.setNumPartitions(partitions.size());
	wizard.setSizeAsPercent(isPercent());
    }
}
