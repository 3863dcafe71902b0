/*
 * A four-card wizard (location, patch list, backout, review) that gathers patch settings and then
 * adds the chosen patches for the application's server. The constructor disables delete,
 * multi-system add, analyze-add and download actions. Cancelling the wizard, or the end of the
 * finish thread, turns them back on. The cards share state through the W-prefixed getters and
 * setters. On finish, a background thread does several things in turn: it adds each patch through
 * the patch manager, advances a progress dialog and logs the command-line equivalent to the
 * console. It then unmounts any network resource and refreshes the tree. finishState tells
 * cancelWizard whether a finish is under way.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.awt.Component;
import java.awt.Frame;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * PatchAddWizard collects patch information from the user.
 * The data is then added to Patch Manager Object data model.
 *
 */
public class PatchAddWizard extends VWizard {

    private ServiceWrapper patchMgrWrapper;
    VPatchMgr theApp;
    private ResourceBundle bundle;
    private PatchAddWizard wizard;
    private GenInfoPanel infoPanel;
    public static Frame tmpFrame;

    private boolean local = true;
    private boolean netserver = false;

    private String patchName;
    /**
     * An empty directory makes the finish thread fall back to "/patch_spool".
     */
    private String patchDirName = "";

    /**
     * Non-null means a network patch server is mounted; the finish thread unmounts it and resets
     * this to null.
     */
    private String mountedResource = null;
    private String netServerName = "";
    private String sharedDir = "";
    private String backoutDirName = "";
    private Vector patchList = new Vector();
    private boolean verifyStatus;
    /**
     * True from the start of doMultiFinish until its thread completes; while true, cancelWizard
     * leaves the disabled actions off.
     */
    private boolean finishState = false;
    private Vector vAvailPatches = null;


    /**
     * Card IDs used for routing; "patchLocCard" is also the next-card ID that MultiSysTypeNameStep
     * sets.
     */
    public static final String PATCH_LOC_CARD = "patchLocCard";
    public static final String PATCH_LIST_CARD = "patchListCard";
    public static final String PATCH_BACKOUT_CARD = "patchBackoutCard";
    public static final String PATCH_REVIEW_CARD = "patchReviewCard";

    PatchLocCard patchLocCard;
    PatchListCard patchListCard;
    PatchBackoutCard patchBackoutCard;
    PatchReviewCard patchReviewCard;

    /**
     * Construct a new PatchAddWizard.
     * @param pmApp A handle to the VPatchMgr application.
     * @param wizTitle The title text displayed on the wizard panel.
     */
    public PatchAddWizard(VPatchMgr pmApp, String wizTitle) {
	super();

	patchMgrWrapper = pmApp.getpatchM();
	theApp = pmApp;
	wizard = this;
        theApp.getToolBar().disableDelete();
	theApp.getMenuBar().disableDelete();
	theApp.getMenuBar().disableMultiSysAdd();
	theApp.getMenuBar().disableAnalyzeAdd();
        theApp.getMenuBar().disableDownload();

	infoPanel = new GenInfoPanel(wizard);
	setTitle(wizTitle);
        bundle = theApp.getResourceBundle();

	// Only the first card's help is loaded synchronously; the other three cards load theirs on a
	// separate thread started by loadHelp().
	patchLocCard = new PatchLocCard(theApp, wizard);
	patchLocCard.loadHelp();
	patchListCard = new PatchListCard(theApp, wizard);
	patchBackoutCard = new PatchBackoutCard(theApp, wizard);
	patchReviewCard = new PatchReviewCard(theApp, wizard);

	addCard(PATCH_LOC_CARD, patchLocCard);
	addCard(PATCH_LIST_CARD, patchListCard);
	addCard(PATCH_BACKOUT_CARD, patchBackoutCard);
	addCard(PATCH_REVIEW_CARD, patchReviewCard);

	loadHelp();

	setFirst(PATCH_LOC_CARD);
	setShowsSteps(false);

	// An empty next ID marks the review card as the last card.
	getManager().setNext(PATCH_REVIEW_CARD, "");
	finishState = false;
    }

    private void loadHelp() {
	// Help for these cards may still be loading after the constructor returns.
	new Thread() {
	    public void run() {
		patchListCard.loadHelp();
		patchBackoutCard.loadHelp();
		patchReviewCard.loadHelp();
	    }
        }.start();
    }

    public void init() {
	super.init();
    }

    public void cancelWizard() {
	// Errors while hiding the container, for example a null container, are ignored so cancelling
	// still proceeds.
	Component parent = getContainer();
	try {
	    parent.setVisible(false);
	} catch (Exception ev1) {}
	setVisible(false);
        patchLocCard.reset();
	// Turn on again what the constructor turned off; a finish does so once the patches are added.
	if (!finishState) {
	    theApp.getToolBar().enableDelete();
	    theApp.getMenuBar().enableDelete();
	    theApp.getMenuBar().enableMultiSysAdd();
	    theApp.getMenuBar().enableAnalyzeAdd();
	    theApp.getMenuBar().enableDownload();
	}
    }

    /**
     * Finish adds the patches.
     */
    public void doFinish() {
	doMultiFinish();
    }

    /**
     * Adds multiple patches in a background thread and displays a progress bar
     * showing the number of patches added.
     */

    public void doMultiFinish() {

	// Set before the thread starts, because the thread calls cancelWizard(), and that call must
	// not re-enable actions mid-add.
	finishState = true;

	ResourceBundle bundle = theApp.getResourceBundle();
	String title = ResourceStrings.getString(bundle, "AddPatchTitle");

	// the progress bar is at least 10 wide, or as wide as the title
	int barWidth = Math.max(title.length(), 10);

	final ProgressPanel progPanel =
	    new ProgressPanel(theApp.getFrame(), 1, barWidth, true);
	// The range is one more than the patch count, so with 3 patches it runs 0..4 and the loop ends
	// at 3.
	progPanel.setRange(0, wizard.patchList.size() + 1);
	progPanel.setValue(0);
	progPanel.setTitle(title);

	new Thread() {
	    public void run() { // add patch data to Patch Manager storage area

		String newPatch = null;
		Vector patchDirList = new Vector();
		String locPatchDir = wizard.patchDirName;
		Vector inventory = wizard.patchList;
		Object[] patchLabel = new Object[1];
		String smpatchAddCmd = null;
		String smpatchAddHost = null;
		Object[] args = new Object[5];
		VConsoleEvent vCE;

		// construct a PatchMgrObj
		PatchMgrObj patchData = new PatchMgrObj();
		// For example, if the location card left the directory as "", patches are read from
		// "/patch_spool".
		if (locPatchDir.length() > 0) {
		    patchData.setPatchDirName(locPatchDir);
		} else {
		    patchData.setPatchDirName("/patch_spool");
		}
		patchData.setBackoutDir(wizard.backoutDirName);

		// With a single patch the bar just animates, since one step would show no progress.
		if (patchList.size() == 1)
		    progPanel.setIndeterminate(true);
                else {
		    progPanel.setRange(0, patchList.size() + 1);
		    progPanel.setValue(0);
                }

		// Hides the wizard before adding begins; because finishState is already true, the actions
		// stay disabled.
		cancelWizard();
                progPanel.setVisible(true);

		String fQHost = theApp.getServerName();
		smpatchAddCmd = "/usr/sadm/bin/smpatch add";

		smpatchAddHost = " -H " + fQHost;

		// One PatchMgrObj is reused for every patch; only its patch name changes per iteration.
		for (int j = 0; j < patchList.size(); j++) {

		    try {
			newPatch = (String) patchList.elementAt(j);
			patchData.setPatchName(newPatch);
			patchLabel[0] = newPatch;

			// update progress bar text
			String sTmp1 = ResourceStrings.getString(bundle, "AddingPatches");
			sTmp1 = MessageFormat.format(sTmp1, patchLabel);
			progPanel.setText(sTmp1);

			theApp.getpatchM().addPatchData(patchData);
		    } catch (Exception e) {
			progPanel.dispose(); // remove the progressPanel dialog
			theApp.reportErrorException(e);
		    }
		    progPanel.setValue(j + 1);

		    // fire to console - CLI equivalent for text display
		    args[0] = patchLabel[0];
		    args[1] = fQHost;
		    args[2] = smpatchAddCmd + smpatchAddHost + " --" + " \\";
		    args[3] = " -d " + patchData.getPatchDirName() + " \\";
		    args[4] = " -i " + args[0];
		    vCE = new VConsoleEvent(theApp, "vconsole.appendcommandlog",
			MessageFormat.format((ResourceStrings.getString(bundle,
			    "CLIAddPatch")), args));
		    theApp.fireConsoleAction(vCE);
		}

		// unmount resource for net image patches
		if (wizard.getWMountedResource() != null) {
		    String resourceToBeUnmounted = wizard.getWMountedResource();
		    try {
			theApp.getpatchM().unmountPatchServer(resourceToBeUnmounted);
		    } catch (Exception e) {
			theApp.reportErrorException(e);
		    }
		    wizard.setWMountedResource(null);
		}

		// The tree is refreshed only after every patch is processed; then the dialog closes and
		// the actions disabled by the constructor come back on.
		theApp.getTree().getCurrentContent().refresh();
		progPanel.setVisible(false);
		progPanel.dispose(); // remove the progressPanel dialog
		finishState = false;
		theApp.getToolBar().enableDelete();
		theApp.getMenuBar().enableDelete();
		theApp.getMenuBar().enableMultiSysAdd();
		theApp.getMenuBar().enableAnalyzeAdd();
                theApp.getMenuBar().enableDownload();
	    }
	}.start();
    }

    public void setWPatchName(String patchName) {
	this.patchName = patchName;
    }

    public String getWPatchName() {
	return patchName;
    }

    public void setWPatchDir(String patchDirName) {
	this.patchDirName = patchDirName;
    }

    public String getWPatchDir() {
	return patchDirName;
    }

    public void setWNetserverName(String netserverName) {
	this.netServerName = netserverName;
    }

    public String getWNetserverName() {
	return netServerName;
    }

    public void setWSharedDir(String sharedDir) {
	this.sharedDir = sharedDir;
    }

    public String getWSharedDir() {
	return sharedDir;
    }

    public void setWMountedResource(String mountedResource) {
	this.mountedResource = mountedResource;
    }

    public String getWMountedResource() {
	return mountedResource;
    }

    public String getWBackoutDir() {
	return backoutDirName;
    }

    public void setWBackoutDir(String backoutDirName) {
	this.backoutDirName = backoutDirName;
    }

    /**
     * Stores the caller's Vector itself, and the finish thread iterates that same object.
     */
    public void setWPatchList(Vector patchList) {
	this.patchList = patchList;
    }

    public Vector getWPatchList() {
	return patchList;
    }

    public Vector getAvailablePatches() {
	return vAvailPatches;
    }

    public void setAvailablePatches(Vector vPtchList) {
	vAvailPatches = vPtchList;
    }

    public boolean getFinishState() {
	return finishState;
    }

    /**
     * Created in the constructor around this wizard; cards take it from here to show context help.
     */
    public GenInfoPanel getInfoPanel() {
	return infoPanel;
    }

}
