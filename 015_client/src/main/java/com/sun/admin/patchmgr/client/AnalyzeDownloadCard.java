/*
 * Third step of the analyze-and-add wizard: the user names a directory, the card checks it on the
 * server through getDirInfo, and a worker thread downloads the recommended patches there before
 * the wizard moves on. stop runs checkBeforeMoving once per visit and refuses to advance until the
 * worker sets isItReallyOKToMoveForward and calls the wizard's moveForward, which re-enters stop.
 * The card shares the wizard's progress panel, download directory, patch list and
 * preventCancel/skipResetMethods flags, and reset uses them to decide whether a cancel closes the
 * wizard or lets the download resume. loadHelp must run before start, which uses the info panel
 * that loadHelp fetches.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.admin.patchmgr.common.DownloadPatchesResults;
import com.sun.management.viper.console.gui.deck.VDeckManager;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Purpose: Display panel which allows user to specify where to put the patches.
 */
public class AnalyzeDownloadCard extends VWizardCard {

    private VPatchMgr theApp; // global object
    private ResourceBundle bundle;
    private AnalyzeAddPatchWizard wiz;
    private ActionString actionString;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    // data entry
    private JTextField downloadField;
    /**
     * Filled by the worker thread from the server download call and read right after it to find
     * patches that were not downloaded.
     */
    private DownloadPatchesResults downLoadResults;
    private Vector assessedPatchIds;
    /**
     * Together with hasDownloadStarted this selects the case in reset: started and not completed
     * means a download is in progress.
     */
    private boolean isDownloadCompleted = false;
    private boolean hasDownloadStarted = false;
    /**
     * Set by reset when the user cancels a running download, so the worker thread shows no error
     * or info dialog afterwards.
     */
    private boolean suppressErrorDlg = false;
    /**
     * The value stop returns when moving forward; it stays false until the worker thread finishes,
     * so the first Next press only starts the download.
     */
    private boolean isItReallyOKToMoveForward = false;
    /**
     * Guards stop so checkBeforeMoving runs once per visit; it is cleared on start, on every
     * failed check and when the worker fails, so the user can retry.
     */
    private boolean onlyDoThisOnce = false;
    /**
     * Separator appended after each id in the list of patches that were not downloaded.
     */
    private static final String SPACE = " ";
    public static final int HELP_CACHE_SIZE = 2;   // one for overview and one for the download dir
    private static final String ANALYZE_WIZ_S3_OVERVIEW = "analyze_wiz_s3_overview";
    private static final String ANALYZE_WIZ_S3_DOWN_DIR = "analyze_wiz_s3_down_dir";

    /**
     * Constructor for this class.
     * Purpose: Sets up the card and initializes data.
     */
    public AnalyzeDownloadCard(VPatchMgr theApp, AnalyzeAddPatchWizard wiz) {
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.getString(bundle, "analyze_step3_title"));
        constructStep();
    }

    /**
     * Construct stuff on the wizard card
     */
    private void constructStep() {
        setLayout(new GridBagLayout());

        // Directory to download the patches
        actionString = new ActionString(bundle, "aa_wiz_download_lbl");
        JLabel label1 = new JLabel(actionString.getString());
        label1.setDisplayedMnemonic(actionString.getMnemonic());
        Constraints.constrain(this, label1, 0, 0,
                1, 1, GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST, 0.0, 0.0, 24, 12, 0, 0);
        // Starts empty; the document listener keeps Next enabled only while the field holds text.
        downloadField = new JTextField("", 20);
        downloadField.getDocument().addDocumentListener(new DownloadFieldListener());
        // set minimum dimension
        downloadField.setMinimumSize(downloadField.getPreferredSize());
        label1.setLabelFor(downloadField);
        Constraints.constrain(this, downloadField, 1, 0,
                1, 1, GridBagConstraints.NONE,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 24, 12, 0, 0);
    }

    /**
     * load help for the wizard
     */
    public void loadHelp() {
        // Both listeners below are handed this vector, which is then passed to
        // ContextHelpListener.loadHelp.
        Vector helpVec = new Vector(HELP_CACHE_SIZE);
        // The info panel is fetched here, so start, which installs the overview listener on it,
        // depends on loadHelp having run first.
        infoPanel = wiz.getInfoPanel();
        overviewHelpListener =
                new PatchContextHelpListener(theApp, helpVec, infoPanel, ANALYZE_WIZ_S3_OVERVIEW);
        PatchContextHelpListener hostnameListener =
                new PatchContextHelpListener(theApp, helpVec, infoPanel, ANALYZE_WIZ_S3_DOWN_DIR);
        // The download-directory help topic is tied to focus on the text field.
        downloadField.addFocusListener(hostnameListener);
        ContextHelpListener.loadHelp(helpVec);
    }

    /**
     * Purpose:	Override Start from Nav Panel. Basically sets variables based on what already exists.
     */
    public void start() {
        super.start();
        downloadField.requestFocus();
        this.setProperty("vwp.canmovebackward", "vwp.true");
        this.setProperty("vwp.finishstate", "vwp.false");
        // Forward starts disabled; the setText below fires the field's document listener, which
        // re-enables it when a saved directory is non-empty.
        this.setProperty("vwp.canmoveforward", "vwp.false");
        // Clearing the per-visit flags makes a return to this card check the directory and
        // download again.
        onlyDoThisOnce = false;
        isItReallyOKToMoveForward = false;
        String value = wiz.getDownloadDir();
        if (value != null && value.length() > 0) {
            downloadField.setText(value);
        }
        infoPanel.setFocusListener(overviewHelpListener, true);
    }

    /**
     * Purpose:	Override stop from Nav Panel. Sets the next card and, when moving forward,
     *		checks the directory and starts the download.
     */
    public boolean stop(boolean forward) {

        //correct boundry of each deckcard
        VDeckManager deckMgr = getManager();
        String current = deckMgr.getCurrent();
        // The next card is set to the backout-directory card on every stop, in either direction.
        deckMgr.setNext(current, AnalyzeAddPatchWizard.ANALYZE_BACKOUTDIR);

        //only execute the rest of this code if moving forward
        if (forward == false) {
            // Moving backward is always allowed and starts nothing.
            return true;
        }
        if (onlyDoThisOnce == false) {
            // The return value is ignored here; a failed check leaves isItReallyOKToMoveForward
            // false, so the card stays.
            checkBeforeMoving();
        }
        // Trace: the first Next press starts the worker and returns false; when the worker calls
        // wiz.moveForward, stop runs again with onlyDoThisOnce true, skips the check and returns
        // true.
        return isItReallyOKToMoveForward;
    }

    /**
     * Purpose:	Check the download-directory, If that is ok then kick off the download worker thread,
     *		which shows a progress panel.
     */
    public boolean checkBeforeMoving() {
        // Set first so a repeated stop during the check or download does not start a second
        // download; each failure path below clears it again.
        onlyDoThisOnce = true;
        //retrieve text for a directory check
        String dirName = downloadField.getText();
        if (dirName == null || dirName.length() == 0) {
            ErrorDialog err =
                    new ErrorDialog(null,
                    ResourceStrings.getString(bundle, "aa_wiz_bad_dirname"));
            onlyDoThisOnce = false;
            return false;
        }
        try {
            //check if directory exists in Hostname specified
            if (theApp.getpatchM().getDirInfo(dirName).isDirectory() == false) {
                // The server says the path is not a directory; the message is formatted with the
                // entered name.
                String badDir = ResourceStrings.getString(bundle, "er_aa_bad_dir_name");
                Object obj[] = new Object[1];
                obj[0] = dirName;
                ErrorDialog err =
                        new ErrorDialog(null, (MessageFormat.format(badDir, obj)));
                onlyDoThisOnce = false;
                return false;
            }
        } catch (AdminException ca) {
            // Clearing the field fires removeUpdate, which disables Next until a new name is
            // typed.
            downloadField.setText("");
            theApp.reportErrorException(ca);
            onlyDoThisOnce = false;
            return false;
        }
        //Set wizard data based upon changes on this card
        wiz.setDownloadDir(dirName);
        // Captured as a final local so the worker thread can read it.
        final Vector patchList = wiz.getPatchList();

        // Start off the download Patches worker thread
        wiz.downloadThread = new Thread() {

            public void run() {
                int size = 0;
                int index;
                String downloadDir;
                String progMsg;
                String infoMsg;

                try {
                    hasDownloadStarted = true;
                    isDownloadCompleted = false;
                    // Both directions are locked while downloading and unlocked only after the
                    // results are handled or in the outer catch.
                    setProperty("vwp.canmovebackward", "vwp.false");
                    setProperty("vwp.canmoveforward", "vwp.false");

                    String title = ResourceStrings.getString(bundle, "DownloadPatchTitle");
                    // The progress maximum is the title length but at least 10: a 6-character
                    // title gives 10, a 15-character one gives 15; the bar is indeterminate
                    // anyway.
                    int maxPatchWidth = Math.max(title.length(), 10);

                    wiz.progressPanel =
                            new ProgressPanel(theApp.getFrame(), 1, // min val
                            maxPatchWidth, // max value
                            true);
                    wiz.progressPanel.setValue(0);
                    wiz.progressPanel.setIndeterminate(true);
                    wiz.progressPanel.setTitle(title);
                    progMsg = ResourceStrings.getString(bundle, "DownloadingPatchesStatus");
                    wiz.progressPanel.setText(progMsg);
                    downloadDir = wiz.getDownloadDir();
                    wiz.progressPanel.setVisible(true);

                    //create array of Strings of Recommended Patches

                    if (patchList != null) {
                        size = patchList.size();
                    }
                    // Only patch ids are sent to the server; a null patch list yields an empty
                    // vector.
                    Vector patchIds = new Vector(size);
                    AssessedPatchData pd = null;
                    for (index = 0; index < size; index++) {
                        pd = (AssessedPatchData) patchList.elementAt(index);
                        patchIds.addElement(pd.getPatchId());
                    }

                    //connect to server and montior status using the progresspanel
                    try {
                        downLoadResults =
                                theApp.getpatchM().downloadPatchesInJarFormat(patchIds,
                                downloadDir);
                    } catch (Exception e) {
                        wiz.progressPanel.dispose();
                        if (suppressErrorDlg == false) {
                            theApp.reportErrorException(e);
                        }
                        // Clearing these lets a later Next press run the directory check again.
                        hasDownloadStarted = false;
                        onlyDoThisOnce = false;
                    }

                    Vector notDownloaded = downLoadResults.getPatchesNotDownloaded();
                    StringBuffer errorBuf = new StringBuffer(50);
                    int errorSize = 0;
                    if (notDownloaded != null) {
                        errorSize = notDownloaded.size();
                    }
                    for (index = 0; index < errorSize; index++) {
                        // For example, ids A and B not downloaded build "A B "; any non-empty
                        // buffer selects the error path below.
                        errorBuf.append((String) notDownloaded.elementAt(index));
                        errorBuf.append(SPACE);
                    }
                    //display information
                    if (errorBuf.length() > 0) {
                        wiz.progressPanel.setIndeterminate(false);
                        if (suppressErrorDlg == false) {
                            ErrorDialog dlgStatus =
                                    new ErrorDialog(theApp.getFrame(),
                                    (ResourceStrings.getString(bundle, "err_analyze_download_msg")));
                        }
                        // skipResetMethods keeps cancelWizard from calling reset on this card,
                        // which would still see an unfinished download and show the resume
                        // warning; preventCancel false lets the wizard close.
                        wiz.setSkipResetMethods(true);
                        wiz.setPreventCancel(false);
                        wiz.cancelWizard();
                    } else {
                        wiz.progressPanel.setIndeterminate(false);
                        if (suppressErrorDlg == false) {
                            Object obj[] = new Object[1];
                            obj[0] = downloadDir;
                            infoMsg = ResourceStrings.getString(bundle, "info_download_msg");
                            ErrorDialog dlgStatus =
                                    new ErrorDialog(theApp.getFrame(),
                                    (ResourceStrings.getString(bundle, "generic_info_title")),
                                    (MessageFormat.format(infoMsg, obj)), true);
                        }
                    }
                    wiz.progressPanel.setIndeterminate(false);
                    wiz.progressPanel.dispose();

                    // These flags let stop accept the move that moveForward triggers next.
                    isDownloadCompleted = true;
                    isItReallyOKToMoveForward = true;
                    setProperty("vwp.canmovebackward", "vwp.true");
                    setProperty("vwp.canmoveforward", "vwp.true");
                    // Re-enters stop through the wizard's navigation.
                    wiz.moveForward();
                } catch (Exception e) {
                    // restore navigation so the user can retry
                    onlyDoThisOnce = false;
                    setProperty("vwp.canmovebackward", "vwp.true");
                    setProperty("vwp.canmoveforward", "vwp.true");
                    if (wiz.progressPanel != null) {
                        wiz.progressPanel.dispose();
                    }
                    isDownloadCompleted = false;
                }
            }
        };
        // Set here as well as in the thread so that a cancel arriving before the thread runs is
        // already treated by reset as a running download.
        hasDownloadStarted = true;
        isDownloadCompleted = false;
        wiz.downloadThread.start();
        // stop ignores this; it returns true once the thread has been started.
        return true;
    }

    public boolean isSubStep() {
        // Reported to the wizard framework as a main step, not a sub-step.
        return false;
    }

    /**
     * Purpose: Warns the user while a download is still running and lets them resume it;
     * otherwise resets the neighbouring card and disposes of the progress panel.
     */
    public void reset() {
        // Cleared first; it becomes true only if the user picks resume below or the recommended
        // card's reset sets it, and while true cancelWizard returns without closing.
        wiz.setPreventCancel(false);

        // Case one: a download is running.
        if (hasDownloadStarted == true && isDownloadCompleted == false) {

            //pop up a warning window
            String infoMsg = ResourceStrings.getString(bundle, "aa_progress_download_msg");
            Object obj[] = new Object[1];
            obj[0] = wiz.getDownloadDir();

            JPanel bodyPanel = new JPanel(new GridBagLayout());
            Constraints.constrain(bodyPanel, new FlowArea(MessageFormat.format(infoMsg, obj), 30),
                    0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

            // The resume button sets preventCancel so the wizard stays open and the download goes
            // on.
            ActionListener resumeListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    //set to true to allow resume
                    wiz.setPreventCancel(true);
                }
            };
            WarningDialog bd =
                    new WarningDialog(theApp.getFrame(), bodyPanel, resumeListener,
                    ResourceStrings.getString(bundle, "wrn_btn_resume"));


            //double check state again, maybe the user clicked 'no'.
            if (wiz.getPreventCancel() == false) {
                //suppress the error message later
                suppressErrorDlg = true;
                //dispose of the progressPanel
                if (wiz.progressPanel != null) {
                    // The running download is not stopped here; only its progress panel is closed,
                    // and suppressErrorDlg silences its later dialogs.
                    wiz.progressPanel.dispose();
                }

                // preventCancel stays false, so cancelWizard goes on to close the wizard.
                return;
            } else {
                //bring forward and ensure that the cancellation
                //activity is maintained
                if (wiz.progressPanel != null) {
                    // cancelWizard will see preventCancel true and keep the wizard open while the
                    // download continues.
                    wiz.progressPanel.toFront();
                }
            }
        } else if (isDownloadCompleted == false) {
            //do the usual card reset maneuvers
            // activate any cards that need to do cleanup
            VDeckManager deckMgr = wiz.getManager();
            // Case two: no download was started, so the recommended-patches card gets its chance
            // to clean up.
            deckMgr.getCard(AnalyzeAddPatchWizard.RECOMMENDED_PATCHES).reset();
            //then double check state of preventCancel, just in case
            //user changed it to allow resume
            if (wiz.getPreventCancel() == true) {
                //give focus back to progresspanel
                if (wiz.progressPanel != null) {
                    wiz.progressPanel.requestFocus();
                }
                return;
            } else {
                //shut down panel
                if (wiz.progressPanel != null) {
                    wiz.progressPanel.dispose();
                }
            }
        } else {
            VDeckManager deckMgr = wiz.getManager();
            // Case three: the download finished, so the backout card's reset runs instead.
            deckMgr.getCard(AnalyzeAddPatchWizard.ANALYZE_BACKOUTDIR).reset();
        }
    }

    /**
     * Keeps Next enabled exactly when the field holds text; all three document events recompute
     * this the same way.
     */
    class DownloadFieldListener implements DocumentListener {

        public void insertUpdate(DocumentEvent evt) {
            String text = downloadField.getText();
            if (text != null && text.length() > 0) {
                setProperty("vwp.canmoveforward", "vwp.true");
            } else {
                setProperty("vwp.canmoveforward", "vwp.false");
            }
        }

        public void changedUpdate(DocumentEvent evt) {
            insertUpdate(evt);
        }

        public void removeUpdate(DocumentEvent evt) {
            insertUpdate(evt);
        }
    }
}
