/*
 * The final step of the single-system add wizard. Each start rebuilds a ReviewTable from the
 * wizard's location, backout directory and patch list, then enables Finish. loadHelp must run
 * before start, since start uses the info panel and overview listener that loadHelp sets.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Last step of the add wizard: what Finish adds, where from, in what order and where the
 * backout data goes.
 */
public class PatchReviewCard extends VWizardCard {

    public static final int HELP_CACHE_SIZE = 1;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private PatchAddWizard wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    private ReviewTable review;

    public PatchReviewCard(VPatchMgr theApp, PatchAddWizard wiz) {
	this.theApp = theApp;
	this.wiz = wiz;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "patch_add_step5_title"));
	// The ReviewTable takes over this card's layout and lays out its rows.
	review = new ReviewTable(this, bundle);
    }

    public void loadHelp() {
	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();
	overviewHelpListener = new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "add_wiz_s4_overview");
	ContextHelpListener.loadHelp(helpCache);
    }

    public void start() {
	super.start();
	// Cleared on every start so that revisiting the step does not duplicate rows.
	review.clear();
	// When a server was mounted, its "server:dir" spec is shown. Otherwise the spool directory
	// typed in the location step is shown, because in the server case that step stores "" as the
	// patch directory.
	String location = wiz.getWMountedResource() != null ? wiz.getWMountedResource() :
	    wiz.getWPatchDir();
	review.addRow("review_location_lbl", location);
	// A null or empty backout directory is shown as the default text.
	review.addRow("review_backout_lbl", review.backout(wiz.getWBackoutDir()));
	review.addRow("review_patches_lbl", wiz.getWPatchList());
	review.done();
	// Back and Finish are enabled here.
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.true");
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean isSubStep() {
	return false;
    }
}
