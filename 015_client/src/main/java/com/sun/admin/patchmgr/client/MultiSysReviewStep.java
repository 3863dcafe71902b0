/*
 * The final step of the multi-system wizard. Each start rebuilds a ReviewTable from the wizard's
 * machine list, its "server:dir" location and its patch list, then enables Finish. loadHelp must
 * run before start, since start hands the overview listener to the info panel that loadHelp
 * fetched.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Last step of the multi-system wizard: the systems, the patch server directory and the patches
 * Finish adds, in their order.
 */
public class MultiSysReviewStep extends VWizardCard {

    public static final int HELP_CACHE_SIZE = 1;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private MultiSysPatchAddWiz wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    private ReviewTable review;

    public MultiSysReviewStep(VPatchMgr theApp, MultiSysPatchAddWiz wiz) {
	this.theApp = theApp;
	this.wiz = wiz;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "mm_wiz_review_step"));
	// The ReviewTable takes over this card's layout and lays out its rows.
	review = new ReviewTable(this, bundle);
    }

    public void loadHelp() {
	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();
	overviewHelpListener = new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "add_multi_wiz_s5_overview");
	ContextHelpListener.loadHelp(helpCache);
    }

    public void start() {
	super.start();
	// Cleared on every start so that revisiting the step after changes does not pile up duplicate
	// rows.
	review.clear();
	review.addRow("review_systems_lbl", wiz.getMMWMachineList());
	// Shown in the same "server:dir" form that the location step mounts.
	review.addRow("review_location_lbl", wiz.getMMWNetserverName() + ":"
	    + wiz.getMMWSharedDir());
	review.addRow("review_patches_lbl", wiz.getMMWPatchList());
	review.done();
	setProperty("vwp.canmovebackward", "vwp.true");
	// Back and Finish are enabled. The forward property is not set here.
	setProperty("vwp.finishstate", "vwp.true");
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean isSubStep() {
	return false;
    }
}
