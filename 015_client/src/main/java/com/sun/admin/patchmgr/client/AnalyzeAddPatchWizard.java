package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.admin.patchmgr.common.InstallPatchesByPolicyResults;
import com.sun.admin.patchmgr.common.PatchMgrObj;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Five-step wizard: host, recommended patches, download directory, backout directory and review.
 * The last step installs the recommended patches on a worker thread. While the wizard is open, the
 * delete, add, multi-system add and download actions are disabled; cancelWizard and doFinish turn
 * them back on.
 */
public class AnalyzeAddPatchWizard extends VWizard {

    private VPatchMgr theApp; // global object
    private ResourceBundle bundle;
    private AnalyzeAddPatchWizard wizard;

    private GenInfoPanel infoPanel;

    // Patch Data
    private String hostname;
    private Vector patchList;
    private String downloadDir;
    private String backoutDir;
    private InstallPatchesByPolicyResults installResults;
    public Thread downloadThread;
    public boolean isItOKToInstall = false;
    public ProgressPanel progressPanel;

    // universal vars
    private boolean preventCancel = false;
    private boolean skipResetMethods = false;

    // Wizard DeckCard Names
    public static final String ANALYZE_HOST = "analyzehost";
    public static final String RECOMMENDED_PATCHES = "recommendedpatches";
    public static final String ANALYZE_DOWNLOADDIR = "analyzedownloaddir";
    public static final String ANALYZE_BACKOUTDIR = "analyzebackoutdir";
    public static final String ANALYZE_REVIEW = "analyzereview";

    private AnalyzeHostCard hostCard;
    private AnalyzeRecommendedCard listCard;
    private AnalyzeDownloadCard ddirCard;
    private AnalyzeBackoutCard backCard;
    private AnalyzeReviewCard reviewCard;

    /**
     * Constructor for this class.
     * Purpose: Sets up all the wizard cards and initializes data.
     */
    public AnalyzeAddPatchWizard(VPatchMgr theApp, String wizTitle) {
        this.theApp = theApp;
        // These disabled actions must match the ones re-enabled in cancelWizard and doFinish, or
        // they stay off after the wizard closes.
        this.theApp.getToolBar().disableDelete();
        this.theApp.getMenuBar().disableDelete();
        this.theApp.getMenuBar().disableAdd();
        this.theApp.getMenuBar().disableMultiSysAdd();
        this.theApp.getMenuBar().disableDownload();
        wizard = this;
        infoPanel = new GenInfoPanel(this);
        setTitle(wizTitle);
        bundle = theApp.getResourceBundle();

        hostCard = new AnalyzeHostCard(theApp, this);
        listCard = new AnalyzeRecommendedCard(theApp, this);
        ddirCard = new AnalyzeDownloadCard(theApp, this);
        backCard = new AnalyzeBackoutCard(theApp, this);
        reviewCard = new AnalyzeReviewCard(theApp, this);
        addCard(ANALYZE_HOST, hostCard);
        addCard(RECOMMENDED_PATCHES, listCard);
        addCard(ANALYZE_DOWNLOADDIR, ddirCard);
        addCard(ANALYZE_BACKOUTDIR, backCard);
        addCard(ANALYZE_REVIEW, reviewCard);
        // The download card's loadHelp reads getInfoPanel(), so infoPanel must be created before
        // this call.
        loadHelp();
        setFirst(ANALYZE_HOST);
        setShowsSteps(false);

        //lock navigation buttons
        getManager().setNext(ANALYZE_REVIEW, "");
    }

    /**
     * load help for the wizard and all cards
     */
    private void loadHelp() {
        hostCard.loadHelp();
        listCard.loadHelp();
        ddirCard.loadHelp();
        backCard.loadHelp();
        reviewCard.loadHelp();
    }

    /**
     * Inits the wizard.
     * Purpose: Gets hostname from application
     */
    public void init() {
        super.init();
        // The hostname is read from the application only after super.init(), each time the wizard
        // is initialised.
        hostname = theApp.getServerName();
    }

    /**
     * Cancels the wizards.
     * Purpose: Fixes the toolbar so that it is active after the wizard is canceled.
     */
    public void cancelWizard() {
        // The current card's reset runs before the preventCancel test below. This lets the
        // download card's reset ask whether to resume and set preventCancel, which keeps the
        // wizard open.
        if (skipResetMethods == false) {
            // Call reset on the current card
            // allow it to do its own thing if state has changed
            getManager().getCurrentCard().reset();
        }

        //double check state of preventCancel, just in case
        if (preventCancel) {
            // The wizard stays visible and the toolbar and menu items stay disabled.
            return;
        }
        Component comp = getContainer();
        // A failure while hiding the container is ignored, so the wizard is still hidden and the
        // actions are still re-enabled.
        try {
            comp.setVisible(false);
        } catch (Exception e) {
        }
        setVisible(false);
        //re-enable toolbars
        theApp.getToolBar().enableDelete();
        theApp.getMenuBar().enableDelete();
        theApp.getMenuBar().enableAdd();
        theApp.getMenuBar().enableMultiSysAdd();
        theApp.getMenuBar().enableDownload();
    }

    /**
     * Purpose:	Install the recommended patches in a worker thread.
     */
    public void doFinish() {
        // The title also sets the progress range: the maximum is the title length, but at least
        // 10. For example, a 25-character title gives 1..25 and a 6-character title gives 1..10.
        // The bar runs indeterminate anyway.
        String tempHost = ResourceStrings.getString(bundle, "AnalyzePatchTitle");
        int maxPatchWidth = Math.max(tempHost.length(), 10);
        // This local panel, not the public progressPanel field, is the one the worker shows and
        // disposes.
        ProgressPanel progressPanel =
                new ProgressPanel(theApp.getFrame(), 1,
                maxPatchWidth, true);
        progressPanel.setValue(0);
        progressPanel.setIndeterminate(true);
        progressPanel.setTitle(tempHost);

        // Start off the install Patches worker thread
        Thread a = new Thread() {

            public void run() {
                int size = 0;
                String downloadDir = wizard.downloadDir;

                //Patch Manager Object
                PatchMgrObj patchManager = new PatchMgrObj();
                if (patchManager == null) {
                    ErrorDialog err = new ErrorDialog(null,
                            ResourceStrings.getString(bundle, "aa_wiz_mem"));
                    return;
                } else {
                    // An empty download directory falls back to /patch_spool for this PatchMgrObj.
                    if (downloadDir.length() > 0) {
                        patchManager.setPatchDirName(downloadDir);
                    } else {
                        patchManager.setPatchDirName("/patch_spool");
                    }
                    patchManager.setBackoutDir(wizard.backoutDir);
                }

                // The worker closes the wizard itself. Skipping the card reset avoids the download
                // card's resume prompt, and clearing preventCancel makes cancelWizard actually
                // hide the wizard.
                setSkipResetMethods(true);
                setPreventCancel(false);
                cancelWizard();

                //set progress bar
                progressPanel.setVisible(true);
                String value = ResourceStrings.getString(bundle, "AddingAssessedPatches");
                progressPanel.setText(value);

                //vector of patch ids in our recommended list
                Vector patchIds = null;
                // A null patch list gives an empty id vector; the install is still requested.
                if (patchList != null)
                    size = patchList.size();
                patchIds = new Vector(size);
                AssessedPatchData pd = null;
                for (int index = 0; index < size; index++) {
                    pd = (AssessedPatchData) patchList.elementAt(index);
                    patchIds.addElement(pd.getPatchId());
                }
                //connect to server and install patches
                try {
                    // If this throws, the panel is disposed and the error reported. The feedback
                    // below then runs only if installResults already holds a value.
                    installResults =
                            theApp.getpatchM().installPatchesByPolicy(patchIds, wizard.downloadDir);
                } catch (Exception e) {
                    progressPanel.dispose();
                    theApp.reportErrorException(e);
                }
                //display feedback
                if (installResults != null) {
                    Vector errors = installResults.getInstallationErrors();
                    int errorSize = 0;
                    if (errors != null) {
                        errorSize = errors.size();
                    }
                    Vector sequestered = installResults.getSequesteredPatches();
                    int sequesterSize = 0;
                    if (sequestered != null) {
                        sequesterSize = sequestered.size();
                    }

                    String seqMsg = ResourceStrings.getString(bundle, "aa_sequester_msg");
                    String errMsg = ResourceStrings.getString(bundle, "aa_install_errors");
                    String infoMsg = ResourceStrings.getString(bundle, "aa_install_ok_msg");
                    Object[] obj = new Object[1];
                    // Built from the download directory read at thread start, e.g. "/var/tmp/p"
                    // becomes "/var/tmp/p/patchproSequester".
                    obj[0] = downloadDir + "/patchproSequester";
                    // The sequester and error dialogs can both appear. The success dialog appears
                    // only when both counts are zero.
                    if (sequesterSize > 0) {
                        progressPanel.setIndeterminate(false);
                        ErrorDialog dlgStatus = new ErrorDialog(theApp.getFrame(),
                                ResourceStrings.getString(bundle, "warning_title"),
                                (MessageFormat.format(seqMsg, obj)), true);
                    }
                    if (errorSize > 0) {
                        progressPanel.setIndeterminate(false);
                        ErrorDialog dlgStatus = new ErrorDialog(null, errMsg);
                    }
                    if (errorSize == 0 && sequesterSize == 0) {
                        progressPanel.setIndeterminate(false);
                        ErrorDialog dlgStatus =
                                new ErrorDialog(theApp.getFrame(),
                                (ResourceStrings.getString(bundle, "generic_info_title")),
                                infoMsg, true);
                    }
                }
                // The current view is refreshed whatever the install outcome.
                theApp.getTree().getCurrentContent().refresh();
                progressPanel.setVisible(false);
                progressPanel.dispose();
                return;
            }
        };
        a.start();

        // This runs as soon as the thread starts, so the actions are re-enabled while the install
        // may still be running.
        theApp.getToolBar().enableDelete();
        theApp.getMenuBar().enableDelete();
        theApp.getMenuBar().enableAdd();
        theApp.getMenuBar().enableMultiSysAdd();
        theApp.getMenuBar().enableDownload();
    }

    /**
     * Gets the patchList.
     * Purpose: Gets the patch list.
     * @return the patchList
     */
    public Vector getPatchList() {
        return patchList;
    }

    /**
     * Sets the patch list.
     * Purpose: Sets the patch list.
     * @param patchList
     */
    public void setPatchList(Vector patchList) {
        this.patchList = patchList;
    }

    /**
     * Gets the downloadDir.
     * Purpose: gets the download dir
     * @return the downloadDir
     */
    public String getDownloadDir() {
        return downloadDir;
    }

    /**
     * Sets the downloadDir
     * Purpose: sets the download dir
     * @param downloadDir
     */
    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    /**
     * Gets the backoutDir.
     * Purpose: gets the backout dir
     * @return the backoutDir
     */
    public String getBackoutDir() {
        return backoutDir;
    }

    /**
     * Sets the backoutDir.
     * Purpose: sets the backout dir
     * @param backoutDir
     */
    public void setBackoutDir(String backoutDir) {
        this.backoutDir = backoutDir;
    }

    /**
     * Gets the hostname
     * Purpose: gets the hostname
     * @return the hostname
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Sets the hostname.
     * Purpose: sets the hostname
     * @param hostname
     */
    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /*
     * Gets the value of prevent cancel when card are changing.
     * Used for determining when the code is in mid execution.
     */
    public boolean getPreventCancel() {
        return preventCancel;
    }

    /*
     * Sets the prevent cancel value. While true, cancelWizard leaves the wizard open.
     * @param preventCancel - True/False
     */
    public void setPreventCancel(boolean preventCancel) {
        this.preventCancel = preventCancel;
    }

    /*
     * Gets whether cancelWizard skips resetting the current card.
     */
    public boolean getSkipResetMethods() {
        return skipResetMethods;
    }

    /*
     * @param skipResetMethods - whether cancelWizard skips resetting the current card.
     */
    public void setSkipResetMethods(boolean skipResetMethods) {
        this.skipResetMethods = skipResetMethods;
    }

    //get information panel
    public GenInfoPanel getInfoPanel() {
        return infoPanel;
    }
}
