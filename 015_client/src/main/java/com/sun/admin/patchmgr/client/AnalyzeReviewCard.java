/*
 * Fills a review table each time the step is shown and holds Finish off until the wizard's
 * isItOKToInstall flag turns true. start rebuilds the rows from the wizard's host, patch list,
 * download directory and backout directory. It then turns Finish off and starts a Swing timer that
 * polls the flag every CHECK_DELAY ms. The timer's action turns Finish on and stops itself, and
 * stop halts the timer when the step is left. loadHelp must run before start, because start hands
 * the overview help listener to the infoPanel that loadHelp sets.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Timer;

/**
 * Last step of the analyze wizard: the system, the patches Finish installs, the download and the
 * backout directory. Finish is offered once the check of the patches the backout step started
 * has passed.
 */
public class AnalyzeReviewCard extends VWizardCard {

    /**
     * Capacity of the help cache, sized for the one overview listener that loadHelp makes.
     */
    public static final int HELP_CACHE_SIZE = 1;

    // how often to look whether the check has passed (ms)
    private static final int CHECK_DELAY = 200;

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    private AnalyzeAddPatchWizard wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    private ReviewTable review;
    private Timer checkTimer;

    public AnalyzeReviewCard(VPatchMgr theApp, AnalyzeAddPatchWizard wiz) {
	this.theApp = theApp;
	this.wiz = wiz;
	bundle = theApp.getResourceBundle();
	setTitle(ResourceStrings.getString(bundle, "analyze_step5_title"));
	review = new ReviewTable(this, bundle);
	// A Swing timer fires on the event thread, so setProperty is called there. It ticks every 200
	// ms until it sees the flag: a flag set 450 ms after start is seen at the third tick, at 600
	// ms.
	checkTimer = new Timer(CHECK_DELAY, new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (AnalyzeReviewCard.this.wiz.isItOKToInstall) {
		    checkTimer.stop();
		    setProperty("vwp.finishstate", "vwp.true");
		}
	    }
	});
    }

    public void loadHelp() {
	Vector helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel = wiz.getInfoPanel();
	overviewHelpListener = new PatchContextHelpListener(theApp, helpCache, infoPanel,
	    "analyze_wiz_s5_overview");
	ContextHelpListener.loadHelp(helpCache);
    }

    public void start() {
	super.start();
	Vector ids = new Vector();
	Vector patches = wiz.getPatchList();
	// A null patch list leaves the id row empty instead of failing.
	for (int i = 0; patches != null && i < patches.size(); i++)
	    ids.addElement(((AssessedPatchData)patches.elementAt(i)).getPatchId());
	review.clear();
	review.addRow("review_system_lbl", wiz.getHostname());
	review.addRow("review_patches_lbl", ids);
	review.addRow("review_download_dir_lbl", wiz.getDownloadDir());
	review.addRow("review_backout_lbl", review.backout(wiz.getBackoutDir()));
	review.done();
	setProperty("vwp.canmovebackward", "vwp.true");
	// Finish starts off on every visit, even if the check passed on an earlier one, and the timer
	// turns it on again.
	setProperty("vwp.finishstate", "vwp.false");
	checkTimer.start();
	infoPanel.setFocusListener(overviewHelpListener, true);
    }

    public boolean stop(boolean forward) {
	// Stopping the timer here keeps it from changing Finish after the step is left; leaving in
	// either direction is never refused.
	checkTimer.stop();
	return true;
    }

    public boolean isSubStep() {
	return false;
    }
}
