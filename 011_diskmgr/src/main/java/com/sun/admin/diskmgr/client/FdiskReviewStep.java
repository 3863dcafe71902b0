/*
 * Builds the review card of the fdisk wizard, which shows the partitions FdiskGenStep stored in
 * the wizard's DiskData as a read-only table. start rebuilds the table each time the card is shown
 * and turns on Finish. getMaxStepSize gives a card size based on the width of a sample row.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.FdiskData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The last card of the fdisk wizard: the partition table Finish writes
 * to the disk.
 */
public class FdiskReviewStep extends VWizardCard {

    /**
     * Key under which FdiskGenStep.init adds this card.
     */
    public static final String NAME = "FdiskReviewStep";
    public static final int HELP_CACHE_SIZE = 1;

    GenInfoPanel infoPanel;
    Vector helpCache;
    FdiskWizard wizard;
    ResourceBundle bundle;
    /**
     * Holds the table, which start replaces each time the card is shown.
     */
    JPanel tablePanel = new JPanel();

    public FdiskReviewStep(VDiskMgr theApp, FdiskWizard wizard) {
	this.wizard = wizard;
	bundle = theApp.getResourceBundle();

	infoPanel = new GenInfoPanel(wizard);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "fdisk_wiz_review"), true);
	setTitle(ResourceStrings.getString(bundle, "FdiskWizReviewStep"));

	setLayout(new GridBagLayout());
	Constraints.constrain(this, new FlowArea(
	    ResourceStrings.getString(bundle, "FdiskWizReviewText"), 40),
	    0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    1.0, 0.0, 12, 12, 6, 12);
	tablePanel.setLayout(new GridBagLayout());
	Constraints.constrain(this, tablePanel, 0, 1, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 12, 12, 12);
    }

    public void start() {
	super.start();
	String[] columns = {
	    ResourceStrings.getString(bundle, "DiskFdiskPartition"),
	    ResourceStrings.getString(bundle, "DiskFdiskUsedFor"),
	    ResourceStrings.getString(bundle, "DiskFdiskSize"),
	    ResourceStrings.getString(bundle, "FdiskCylinders"),
	    ResourceStrings.getString(bundle, "DiskFdiskActive") };
	String mb = ResourceStrings.getString(bundle, "Megabytes");
	Vector partitions = wizard.getDiskData().getVPartitions();
	// One row per partition: number, use, size with the MB suffix, cylinder range such as 1 - 499,
	// and Yes or No for active.
	String[][] data = new String[partitions.size()][];
	for (int i = 0; i < partitions.size(); i++) {
	    FdiskData fd = (FdiskData)partitions.elementAt(i);
	    String[] row = { Short.toString(fd.getPartition()),
		fd.getUsedForString(),
		Content.formatSuffix(fd.getSize(), mb),
		fd.getStartCylinder() + " - " + fd.getEndCylinder(),
		ResourceStrings.getString(bundle, fd.getActive() ? "Yes" : "No") };
	    data[i] = row;
	}

	JTable table = new JTable(data, columns);
	// Disabled so the rows can't be edited or selected.
	table.setEnabled(false);
	// The old table is removed first, because the partitions may have changed if the user went
	// back and laid them out again.
	tablePanel.removeAll();
	Constraints.constrain(tablePanel, new JScrollPane(table), 0, 0, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);
	// Needed because the children changed after the card was laid out.
	validate();
	repaint();
	// This is the last card: moving back is allowed, moving forward is not, and Finish is on.
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.canmoveforward", "vwp.false");
	setProperty("vwp.finishstate", "vwp.true");
    }

    /**
     * The size every card of the wizard is given: wide enough for the
     * partition rows of a disk of the given capacity (in MB).
     */
    public static Dimension getMaxStepSize(ResourceBundle bundle,
	String capacity) {
	JLabel widest = new JLabel(Content.formatSuffix(capacity,
	    ResourceStrings.getString(bundle, "Megabytes")) + " 00000 - 00000");
	// The width is three times that of a sample label, the capacity plus a five-digit cylinder
	// range, but never below 460. For example, a 180 pixel label gives 540, while a 140 pixel one
	// gives 460. The height is always 340.
	int width = Math.max(460, 3 * widest.getPreferredSize().width);
	return new Dimension(width, 340);
    }
}
