/*
 * Asks for the directory on the system that downloads go into, and checks it before the wizard
 * moves on. start fills the field from the wizard's current directory each time the step is shown,
 * so text typed before going back is replaced. When moving forward, stop asks the patch manager
 * whether the trimmed text names a directory. If it does not, stop shows an error and stays on the
 * step; otherwise it stores the text in the wizard and points the next step at the review.
 * loadHelp must run before start, which uses the infoPanel that loadHelp sets.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Step of the download wizard: the directory of the system the patches are downloaded into.
 */
public class DownloadDirectoryCard extends VWizardCard {

    /**
     * Room for the two help listeners that loadHelp makes: the overview and the directory field.
     */
    public static final int HELP_CACHE_SIZE = 2;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private DownloadPatchWizard wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    private JTextField dirField = new JTextField("", 20);

    public DownloadDirectoryCard(VPatchMgr theApp, DownloadPatchWizard wiz) {
	this.theApp = theApp;
	this.wiz = wiz;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "download_dir_step"));

	setLayout(new GridBagLayout());
	ActionString as = new ActionString(bundle, "dl_wiz_dir_lbl");
	JLabel label = new JLabel(as.getString());
	label.setDisplayedMnemonic(as.getMnemonic());
	label.setLabelFor(dirField);
	// Keeps the 20-column field from collapsing to nothing when space is short.
	dirField.setMinimumSize(dirField.getPreferredSize());
	Constraints.constrain(this, label, 0, 0, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.NORTHWEST, 0.0, 0.0, 24, 12, 0, 0);
	// The field's weights take all the extra space, so the label and field stay in the top left
	// corner.
	Constraints.constrain(this, dirField, 1, 0, 1, 1, GridBagConstraints.NONE,
	    GridBagConstraints.NORTHWEST, 1.0, 1.0, 24, 12, 0, 0);
    }

    public void loadHelp() {
	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();
	overviewHelpListener = new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "download_wiz_s3_overview");
	dirField.addFocusListener(new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "download_wiz_s3_dir"));
	ContextHelpListener.loadHelp(helpCache);
    }

    public void start() {
	super.start();
	dirField.setText(wiz.getDownloadDir());
	setProperty("vwp.canmoveforward", "vwp.true");
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.false");
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    /**
     * Moving on needs a directory of the system.
     */
    public boolean stop(boolean forward) {
	// Going back skips the check and stores nothing, so a bad or empty entry can be left behind.
	if (!forward)
	    return true;
	String dir = dirField.getText().trim();
	try {
	    // The length test comes first, so an empty name never reaches the server lookup; a name
	    // that exists but is not a directory is refused as well.
	    if (dir.length() == 0 || !theApp.getpatchM().getDirInfo(dir).isDirectory()) {
		new ErrorDialog(theApp.getFrame(), MessageFormat.format(
		    ResourceStrings.getString(bundle, "er_aa_bad_dir_name"), new Object[] {dir}));
		return false;
	    }
	} catch (AdminException e) {
	    // A failed lookup is reported and also keeps the wizard on this step.
	    theApp.reportErrorException(e);
	    return false;
	}
	wiz.setDownloadDir(dir);
	// Makes the review the step after this one, and is done only once the directory has passed.
	getManager().setNext(getManager().getCurrent(), DownloadPatchWizard.DOWNLOAD_REVIEW_CARD);
	return true;
    }

    public boolean isSubStep() {
	return false;
    }
}
