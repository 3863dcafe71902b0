/*
 * Builds the last card of the slice wizard, which lists the wizard's slices in a read-only table.
 * start rebuilds the table from the current slices each time the card is shown, so edits on
 * earlier cards appear, and enables only Back and Finish. getMaxStepSize is a static helper that
 * gives the size for wizard cards from the disk capacity.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.SliceData;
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
 * The last card of the slice wizard: the slices that Finish writes to the
 * disk, with the file systems to be created on them.
 */
public class SliceReviewStep extends VWizardCard {

    public static final String NAME = "SliceReviewStep";
    public static final int HELP_CACHE_SIZE = 1;

    GenInfoPanel infoPanel;
    Vector helpCache;
    SliceWizard wizard;
    ResourceBundle bundle;
    /**
     * Holds only the table's scroll pane, which is replaced on every start.
     */
    JPanel tablePanel = new JPanel();

    public SliceReviewStep(VDiskMgr theApp, SliceWizard wizard) {
	this.wizard = wizard;
	bundle = theApp.getResourceBundle();

	infoPanel = new GenInfoPanel(wizard);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "disk_wiz_review"), true);
	setTitle(ResourceStrings.getString(bundle, "SliceWizReviewStep"));

	setLayout(new GridBagLayout());
	Constraints.constrain(this, new FlowArea(
	    ResourceStrings.getString(bundle, "SliceWizReviewText"), 40),
	    0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    1.0, 0.0, 12, 12, 6, 12);
	tablePanel.setLayout(new GridBagLayout());
	Constraints.constrain(this, tablePanel, 0, 1, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 12, 12, 12);
    }

    /**
     * The slices that get space (and the backup slice): number, use,
     * size, cylinders and whether a file system is made.
     */
    public void start() {
	super.start();
	String[] columns = {
	    ResourceStrings.getString(bundle, "sliceListSlice"),
	    ResourceStrings.getString(bundle, "sliceListUsage"),
	    ResourceStrings.getString(bundle, "sliceListSize"),
	    ResourceStrings.getString(bundle, "sliceListCylRange"),
	    ResourceStrings.getString(bundle, "sliceListFS") };
	String mb = ResourceStrings.getString(bundle, "Megabytes");
	Vector rows = new Vector();
	Vector slices = wizard.getSlices();
	for (int i = 0; i < slices.size(); i++) {
	    SliceData slice = (SliceData)slices.elementAt(i);
	    // The backup slice is always listed, whatever its size; any other slice appears only when
	    // computeSize is above zero.
	    if (slice.getTag() != SliceData.BACKUP && slice.computeSize() <= 0)
		continue;
	    String[] row = { Short.toString(slice.getPartition()),
		slice.getTagAsString(),
		Content.formatSuffix(slice.getSize(), mb),
		slice.getCylRange(),
		ResourceStrings.getString(bundle, slice.getFS() ? "Yes" : "No") };
	    rows.addElement(row);
	}
	// copyInto needs an array of the exact row count; each row is a five-string array matching the
	// columns.
	String[][] data = new String[rows.size()][];
	rows.copyInto(data);

	JTable table = new JTable(data, columns);
	// A disabled table cannot be edited or selected, so the review cannot change the slices.
	table.setEnabled(false);
	tablePanel.removeAll();
	Constraints.constrain(tablePanel, new JScrollPane(table), 0, 0, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);
	validate();
	repaint();
	setProperty("vwp.canmovebackward", "vwp.true");
	// Forward is disabled since this card is last, and finishstate turns on Finish.
	setProperty("vwp.canmoveforward", "vwp.false");
	setProperty("vwp.finishstate", "vwp.true");
    }

    /**
     * The size every card of the wizard is given: wide enough for the
     * review table of a disk of the given capacity (in MB).
     */
    public static Dimension getMaxStepSize(ResourceBundle bundle,
	String capacity) {
	// The label holds the capacity with its megabyte suffix and a sample range of five-digit
	// cylinders, to measure the widest size and range cells.
	JLabel widest = new JLabel(Content.formatSuffix(capacity,
	    ResourceStrings.getString(bundle, "Megabytes")) + " 00000 - 00000");
	// Three times that width, but never less than 420 pixels: a 150-pixel label gives 450 and a
	// 120-pixel one gives 420. The height is always 340.
	int width = Math.max(420, 3 * widest.getPreferredSize().width);
	return new Dimension(width, 340);
    }
}
