/*
 * Builds the first card of the slice wizard, which shows the disk's name and Solaris capacity and
 * offers a backup check box and a choice between an equal and a custom layout. The controls start
 * from the wizard's current settings, init registers the card that asks for the slice count, and
 * stop writes the choices back into the wizard only when moving forward.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The first card of the slice wizard: whether slice 2 is kept as the
 * backup slice over the whole disk, and whether the slices share the
 * disk equally or each gets a size of its own.
 */
public class SliceGenStep extends VWizardCard {

    public static final int HELP_CACHE_SIZE = 3;

    GenInfoPanel infoPanel;
    Vector helpCache;
    VDiskMgr theApp;
    SliceWizard wizard;
    ResourceBundle bundle;
    JCheckBox backupBox;
    JRadioButton equalButton;
    JRadioButton customButton;

    public SliceGenStep(VDiskMgr theApp, SliceWizard wizard) {
	this.theApp = theApp;
	this.wizard = wizard;
	bundle = theApp.getResourceBundle();
	DiskData diskData = wizard.getDiskData();

	infoPanel = new GenInfoPanel(wizard);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "disk_wiz_gen"), true);
	setTitle(ResourceStrings.getString(bundle, "SliceWizGenStep"));

	setLayout(new GridBagLayout());
	Object[] args = { diskData.getDiskName(),
	    Content.formatSuffix(diskData.getSolarisDiskCapacity(),
		ResourceStrings.getString(bundle, "Megabytes")) };
	Constraints.constrain(this, new FlowArea(MessageFormat.format(
	    ResourceStrings.getString(bundle, "SliceWizGenText"), args), 40),
	    0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
	    1.0, 0.0, 12, 12, 6, 12);

	backupBox = new JCheckBox();
	// Rows 1 to 3 hold the check box and the two radio buttons; the empty panel at row 4 takes the
	// spare height so they stay at the top.
	initButton(backupBox, "SliceWizBackup", "disk_wiz_backup", 1);
	backupBox.setSelected(wizard.hasBackup());

	ButtonGroup group = new ButtonGroup();
	equalButton = new JRadioButton();
	// Both layout buttons share one help key, so either shows the same help text.
	initButton(equalButton, "SliceWizEqual", "disk_wiz_layout", 2);
	customButton = new JRadioButton();
	initButton(customButton, "SliceWizCustom", "disk_wiz_layout", 3);
	group.add(equalButton);
	group.add(customButton);
	// Selecting from the wizard's state lets a return to this card show the choices made earlier.
	customButton.setSelected(wizard.isCustom());
	equalButton.setSelected(!wizard.isCustom());

	Constraints.constrain(this, new JPanel(), 0, 4, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);
    }

    private void initButton(AbstractButton button, String key, String help,
	int row) {
	// The bundle entry gives both the button text and its mnemonic.
	ActionString as = new ActionString(bundle, key);
	button.setText(as.getString());
	button.setMnemonic(as.getMnemonic());
	theApp.addHelpListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, help), button);
	Constraints.constrain(this, button, 0, row, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 12, 0, 12);
    }

    /**
     * The card after this one asks for the number of slices.
     */
    public void init() {
	// The check keeps a repeated init from adding a second slice count card under the same name.
	if (wizard.getCard(SliceNumCustomStep.NAME) == null)
	    wizard.addCard(SliceNumCustomStep.NAME,
		new SliceNumCustomStep(theApp, wizard));
    }

    public void start() {
	super.start();
	// Backward is disabled because no card comes before this one.
	setProperty("vwp.canmovebackward", "vwp.false");
	setProperty("vwp.canmoveforward", "vwp.true");
    }

    public boolean stop(boolean moveForward) {
	if (moveForward) {
	    // Going back from this card changes nothing, so only a forward move applies the backup and
	    // layout choices to the wizard.
	    wizard.createBackup(backupBox.isSelected());
	    wizard.setCustom(customButton.isSelected());
	}
	return true;
    }
}
