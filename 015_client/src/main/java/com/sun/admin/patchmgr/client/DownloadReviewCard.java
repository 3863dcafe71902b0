/*
 * Lists the patch ids and the download directory the wizard holds, rebuilt each time the step is
 * shown so that changes made in earlier steps appear. Finish is turned on at once, since nothing
 * here needs checking, and going back stays open. loadHelp must run before start, which uses the
 * infoPanel that loadHelp sets.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Last step of the download wizard: the patches Finish downloads and the directory.
 */
public class DownloadReviewCard extends VWizardCard {

    /**
     * Sized for the overview listener, the only one loadHelp makes.
     */
    public static final int HELP_CACHE_SIZE = 1;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private DownloadPatchWizard wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    private ReviewTable review;

    public DownloadReviewCard(VPatchMgr theApp, DownloadPatchWizard wiz) {
	this.theApp = theApp;
	this.wiz = wiz;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "download_review_step"));
	review = new ReviewTable(this, bundle);
    }

    public void loadHelp() {
	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();
	overviewHelpListener = new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "download_wiz_s4_overview");
	ContextHelpListener.loadHelp(helpCache);
    }

    public void start() {
	super.start();
	// The table is cleared and refilled on every visit, and done is called once all the rows are
	// in.
	review.clear();
	review.addRow("review_ids_lbl", wiz.getPatchIDList());
	review.addRow("review_download_dir_lbl", wiz.getDownloadDir());
	review.done();
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.true");
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean isSubStep() {
	return false;
    }
}
