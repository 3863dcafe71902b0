package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class defines the AnalyzeAddPatchWizard for
 * Viper. This is custom wizard that extends the base VWizard framework.
 */
public class AnalyzeAddPatchWizard extends VWizard {

    /**
     * Fields without a modifier are read directly by the cards and threads in this package.
     */
    VPatchMgr theApp;
    ResourceBundle bundle;
    AnalyzeAddPatchWizard wizard;
    private GenInfoPanel infoPanel;
    private String hostname;
    Vector patchList;
    String downloadDir;
    String backoutDir;
    public Thread downloadThread;
    /**
     * Set by AnalyzeBackoutCard.stop and by the verification thread it starts.
     */
    public boolean isItOKToInstall = false;
    public ProgressPanel progressPanel;

    /**
     * When true, cancelWizard runs the current card's reset and then returns without closing.
     */
    private boolean preventCancel = false;
    /**
     * When true, cancelWizard closes without calling reset on the current card.
     */
    private boolean skipResetMethods = false;

    public static final String ANALYZE_HOST = "analyzehost";
    public static final String RECOMMENDED_PATCHES = "recommendedpatches";
    public static final String ANALYZE_DOWNLOADDIR = "analyzedownloaddir";
    public static final String ANALYZE_BACKOUTDIR = "analyzebackoutdir";
    public static final String ANALYZE_REVIEW = "analyzereview";

    // allocate the custom cards
    private AnalyzeHostCard hostCard;
    private AnalyzeRecommendedCard listCard;
    private AnalyzeDownloadCard ddirCard;
    private AnalyzeBackoutCard backCard;
    private AnalyzeReviewCard reviewCard;


    /**
     * Create a new AnalyzeAddPatchWizard instance.
     *
     * @param app
     *
     * @param title
     *
     */
    public AnalyzeAddPatchWizard(VPatchMgr app, String title) {

        super();

	theApp = app;
        // These menu and toolbar actions stay disabled while the wizard is open; cancelWizard and
        // doFinish enable them again.
        theApp.getToolBar().disableDelete();
        theApp.getMenuBar().disableDelete();
        theApp.getMenuBar().disableAdd();
        theApp.getMenuBar().disableMultiSysAdd();
	theApp.getMenuBar().disableDownload();

	// The anonymous thread in doFinish reads patchList, downloadDir and backoutDir through this
	// reference.
	wizard = this;

	// Created before the cards load help, because each card's loadHelp fetches this panel through
	// getInfoPanel.
	infoPanel = new GenInfoPanel(this);
        setTitle(title);

        // grab the application's resource bundle
        bundle = theApp.getResourceBundle();

        // create the step cards
        hostCard = new AnalyzeHostCard(theApp, this);
        listCard = new AnalyzeRecommendedCard(theApp, this);
        ddirCard = new AnalyzeDownloadCard(theApp, this);
        backCard = new AnalyzeBackoutCard(theApp, this);
        reviewCard = new AnalyzeReviewCard(theApp, this);

        // setFirst and setNext refer to cards by these keys.
        addCard(ANALYZE_HOST, hostCard);
        addCard(RECOMMENDED_PATCHES, listCard);
        addCard(ANALYZE_DOWNLOADDIR, ddirCard);
        addCard(ANALYZE_BACKOUTDIR, backCard);
        addCard(ANALYZE_REVIEW, reviewCard);

        // load the help associated with the various cards
        loadHelp();

        setFirst(ANALYZE_HOST);

        // turn off the step feature
        setShowsSteps(false);

        // the review card is the last step, so it has no next card
        getManager().setNext(ANALYZE_REVIEW, "");

    } // constructor

    /**
     * Initialize help for this wizard.
     */
    private void loadHelp() {
        hostCard.loadHelp();
	listCard.loadHelp();
        ddirCard.loadHelp();
        backCard.loadHelp();
        reviewCard.loadHelp();

    } // loadHelp

    /**
     * Initializer.
     */
    public void init() {
        // The host name is read here, not in the constructor; AnalyzeHostThread shows it in its
        // status text.
        super.init();
        // need to get the server Name
        hostname = theApp.getServerName();

    } // init

    /**
     * Called when the user clicks the 'Cancel' button.
     * Resets the current card unless resets are skipped, then
     * closes the wizard unless cancelling is prevented.
     */
    public void cancelWizard() {

        // reset runs before preventCancel is checked, so a card's reset can decide whether the
        // close goes ahead. AnalyzeBackoutCard.reset clears the flag, and its warning button sets
        // it.
        if (skipResetMethods == false) {
            getManager().getCurrentCard().reset();
        }
	if (preventCancel == true) {
	    return;
	}

        Component mainContainer = getContainer();

        try {
            // A failure to hide the container is ignored, so the wizard is still hidden and the
            // actions are still enabled again.
            mainContainer.setVisible(false);
        } catch (Exception e) {}

        setVisible(false);
        theApp.getToolBar().enableDelete();
        theApp.getMenuBar().enableDelete();
        theApp.getMenuBar().enableAdd();
        theApp.getMenuBar().enableMultiSysAdd();
	theApp.getMenuBar().enableDownload();
    } // cancelWizard

    /**
     * Overriding 'doFinish' in VWizard.
     * Closes the wizard and adds the selected patches
     * in a background thread.
     */
    public void doFinish() {

	String title = ResourceStrings.getString(bundle, "AnalyzePatchTitle");
	// The progress dialog is at least 10 characters wide. A 6-character title still gives 10.
	int numOfChars = Math.max(title.length(), 10);

        final ProgressPanel progressPanel = new ProgressPanel(
	    theApp.getFrame(), 1, 
	    numOfChars, true);
	// The range is one more than the patch count. With 3 patches the range is 0 to 4, and the loop
	// leaves the value at 3.
	progressPanel.setRange(0, wizard.patchList.size() + 1);
	progressPanel.setValue(0);
	progressPanel.setTitle(title);
	
        // Patches are added off the calling thread. The actions below are enabled again as soon as
        // the thread starts, before any patch is added.
        new Thread() {
            public void run() {
		String patchDir = wizard.downloadDir;

                PatchMgrObj patchObj = new PatchMgrObj();

		if (patchObj == null) {
		    ErrorDialog dlg = new ErrorDialog(null, 
			ResourceStrings.getString(bundle, "aa_wiz_mem"));
		    return;
		}

		// An empty download directory means "/patch_spool".
		if (patchDir.length() > 0) {
		    patchObj.setPatchDirName(patchDir);
		} else {
		    patchObj.setPatchDirName("/patch_spool");
		}

		patchObj.setBackoutDir(wizard.backoutDir);
		
		// close the wizard without resetting the current card
		setSkipResetMethods(true);
		setPreventCancel(false);
		cancelWizard();
		
		progressPanel.setVisible(true);
		
		String patchName = null;
		String addingPatchesMsg =
		    ResourceStrings.getString(bundle, "AddingPatches");
		
		// One argument array is reused for every message in the loop.
		Object[] msgArgs = new Object[1];
		
		for (int i = 0; i < wizard.patchList.size(); i++) {
		    // A patch that fails disposes the progress panel and is reported, and the loop goes on
		    // with the remaining patches.
		    try {
			patchName = (((AssessedPatchData) wizard.
				      patchList.elementAt(i)).getPatchId());
			patchObj.setPatchName(patchName);

			
			msgArgs[0] = patchObj.getPatchName();			
			progressPanel.setText(MessageFormat.format(addingPatchesMsg, msgArgs));

			theApp.getpatchM().addPatchData(patchObj);
		    } catch (Exception ex) {
			progressPanel.dispose();
			theApp.reportErrorException(ex);
		    }
		    progressPanel.setValue(i + 1);
		}
		
		// refresh the current view
		theApp.getTree().getCurrentContent().refresh();
		
		progressPanel.setVisible(false);
		progressPanel.dispose();
            }
	}.start();
	
	theApp.getToolBar().enableDelete();
	theApp.getMenuBar().enableDelete();
	theApp.getMenuBar().enableAdd();
	theApp.getMenuBar().enableMultiSysAdd();
	theApp.getMenuBar().enableDownload();
    } // doFinish
    
    /**
     * getPatchList
     *
     * @return patchList
     */
    public Vector getPatchList() {
	return (patchList);
    } // getPatchList
    
    /**
     * setPatchList
     *
     * @param list
     */
    public void setPatchList(Vector list) {
	patchList = list;
    } // setPatchList

    /**
     * getDownloadDir
     *
     * @return downloadDir
     */
    public String getDownloadDir() {
	return (downloadDir);
    } // getDownloadDir

    /**
     * setDownloadDir
     *
     * @param dir
     */
    public void setDownloadDir(String dir) {
	downloadDir = dir;
    } // setDownloadDir

    /**
     * getBackoutDir
     *
     * @return backoutDir
     */
    public String getBackoutDir()
    {
        return (backoutDir);
    } // getBackoutDir()

    /**
     * Sets the backout directory for the patches to be added;
     * an empty string means the default.
     *
     * @param dir
     */
    public void setBackoutDir(String dir) {
        backoutDir = dir;
    } // setBackoutDir()

    /**
     * getHostname
     *
     * @return hostname
     */
    public String getHostname() {
	return (hostname);
    } // getHostname

    /**
     * setHostname
     *
     * @param host
     */
    public void setHostname(String host) {
	hostname = host;
    } // setHostname

    /**
     * getPreventCancel
     *
     * @return preventCancel
     */
    public boolean getPreventCancel() {
	return (preventCancel);
    } // getPreventCancel

    /**
     * setPreventCancel
     *
     * @param dir
     */
    public void setPreventCancel(boolean dir) {
	preventCancel = dir;
    } // setPreventCancel


    /**
     * getSkipResetMethods
     *
     * @return skipResetMethods
     */
    public boolean getSkipResetMethods() {
	return (skipResetMethods);
    } // getSkipResetMethods

    /**
     * setSkipResetMethods
     *
     * @param dir
     */
    public void setSkipResetMethods(boolean dir) {
	skipResetMethods = dir;
    } // setSkipResetMethods


    /**
     * getInfoPanel
     *
     * @return infoPanel
     */
    public GenInfoPanel getInfoPanel() {
	return (infoPanel);
    } // getInfoPanel

} // AnalyzeAddPatchWizard
