/*
 * Builds the slice wizard card that offers one check box per new slice, for choosing where a UFS
 * file system is made. start rebuilds the boxes from the wizard's slices each time the card is
 * shown, keeping the boxes in vBoxes and their slices in vSlices at matching indexes. stop, on a
 * forward move, reads the boxes back into each slice's file system flag and points the wizard at
 * the review card, adding that card the first time.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The card of the slice wizard that asks on which of the new slices a
 * UFS file system is to be created.
 */
public class SliceFsStep extends VWizardCard {

    public static final String NAME = "SliceFsStep";
    public static final int HELP_CACHE_SIZE = 2;

    GenInfoPanel infoPanel;
    Vector helpCache;
    VDiskMgr theApp;
    SliceWizard wizard;
    ResourceBundle bundle;
    JPanel boxPanel = new JPanel();
    /**
     * Parallel to vBoxes: the box at index k belongs to the slice at index k, and both vectors are
     * cleared and refilled together in start.
     */
    Vector vBoxes = new Vector();
    Vector vSlices = new Vector();

    public SliceFsStep(VDiskMgr theApp, SliceWizard wizard) {
	this.theApp = theApp;
	this.wizard = wizard;
	bundle = theApp.getResourceBundle();

	infoPanel = new GenInfoPanel(wizard);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "disk_wiz_fs"), true);
	setTitle(ResourceStrings.getString(bundle, "SliceWizFsStep"));

	setLayout(new GridBagLayout());
	Constraints.constrain(this, new FlowArea(
	    ResourceStrings.getString(bundle, "SliceWizFsText"), 40),
	    0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    1.0, 0.0, 12, 12, 6, 12);
	boxPanel.setLayout(new GridBagLayout());
	Constraints.constrain(this, boxPanel, 0, 1, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 0, 0, 0);
	Constraints.constrain(this, new JPanel(), 0, 2, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);
    }

    /**
     * One check box for each slice that gets space, other than the backup
     * slice.
     */
    public void start() {
	super.start();
	// Clearing first keeps a return to this card, after the slice count or sizes changed, from
	// stacking old boxes beside the new ones.
	boxPanel.removeAll();
	vBoxes.removeAllElements();
	vSlices.removeAllElements();
	String format = ResourceStrings.getString(bundle, "SliceWizFsSlice");
	String mb = ResourceStrings.getString(bundle, "Megabytes");
	Vector slices = wizard.getSlices();
	for (int i = 0; i < slices.size(); i++) {
	    SliceData slice = (SliceData)slices.elementAt(i);
	    if (slice.getTag() == SliceData.BACKUP || slice.computeSize() <= 0)
		continue;
	    Object[] args = { Short.toString(slice.getPartition()),
		Content.formatSuffix(slice.getSize(), mb) };
	    JCheckBox box = new JCheckBox(MessageFormat.format(format, args),
		true);
	    // The row is the count of boxes placed so far, so boxes fill rows 0, 1, 2 and so on with
	    // no gap for skipped slices.
	    Constraints.constrain(boxPanel, box, 0, vBoxes.size(), 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
		6, 12, 0, 12);
	    vBoxes.addElement(box);
	    vSlices.addElement(slice);
	}
	validate();
	repaint();
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.canmoveforward", "vwp.true");
    }

    public boolean stop(boolean moveForward) {
	if (!moveForward)
	    return true;

	Vector slices = wizard.getSlices();
	for (int i = 0; i < slices.size(); i++) {
	    SliceData slice = (SliceData)slices.elementAt(i);
	    // A slice with no box, such as the backup slice or one of size zero, gives -1 here and so
	    // gets no file system.
	    int k = vSlices.indexOf(slice);
	    slice.setFS(k >= 0 && ((JCheckBox)vBoxes.elementAt(k)).isSelected());
	}
	// Adding the review card only once lets the user go back and forward without building
	// duplicate cards.
	if (wizard.getCard(SliceReviewStep.NAME) == null)
	    wizard.addCard(SliceReviewStep.NAME,
		new SliceReviewStep(theApp, wizard));
	getManager().setNext(getManager().getCurrent(), SliceReviewStep.NAME);
	return true;
    }
}
