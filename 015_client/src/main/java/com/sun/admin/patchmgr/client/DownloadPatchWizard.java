package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.DownloadPatchesResults;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.gui.wizard.VWizard;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The driver class for the patch download wizard
 */
public class DownloadPatchWizard extends VWizard {

    private VPatchMgr theApp = null;

    private ResourceBundle bundle = null;

    private DownloadPatchWizard wizard = null;
    private GenInfoPanel infoPanel = null;

    //for keeping track of the download results returned

    private DownloadPatchesResults downLoadResults = null;

    private static final String SPACE = " ";

    //flag to determine whether patches will be specified
    //individually or from a text file
    private boolean specific = true;

    //flag to determine whether the text file option was chosen
    private boolean textFile = false;

    //vector of patch ids
    private Vector patchList = new Vector();

    //text file name
    private String textFilename = "";

    //download directory name
    private String downloadDir = "";

    // card names

    public static final String SELECT_MODE_CARD = "selectmodecard";
    public static final String SPECIFIC_PATCH_CARD = "specificpatchcard";
    public static final String TEXT_PATCH_CARD = "textpatchcard";
    public static final String DOWNLOAD_DIR_CARD = "downloaddircard";
    public static final String DOWNLOAD_REVIEW_CARD = "downloadreviewcard";

    // the cards

    private DownloadSelectCard selectCard = null;
    private DownloadSpecificListCard listCard = null;
    private DownloadTextCard textCard = null;
    private DownloadDirectoryCard dirCard = null;
    private DownloadReviewCard reviewCard = null;

    //the default constructor

    public DownloadPatchWizard(VPatchMgr theApp, String title) {

	this.theApp = theApp;
	wizard = this;
	// Created before the cards are given help, since each card's loadHelp fetches this panel
	// through getInfoPanel.
	infoPanel = new GenInfoPanel(this);
	setTitle(title);
	bundle = theApp.getResourceBundle();

	// create the cards

	selectCard =
	    new DownloadSelectCard(theApp, wizard);
	listCard =
	    new DownloadSpecificListCard(theApp, wizard);
	textCard = new DownloadTextCard(theApp, wizard);
	dirCard =
	    new DownloadDirectoryCard(theApp, this);
	reviewCard =
	    new DownloadReviewCard(theApp, this);

	addCard(SELECT_MODE_CARD, selectCard);
	addCard(SPECIFIC_PATCH_CARD, listCard);
	addCard(TEXT_PATCH_CARD, textCard);
	addCard(DOWNLOAD_DIR_CARD, dirCard);
	addCard(DOWNLOAD_REVIEW_CARD, reviewCard);

	// Runs only after every card exists, because each card's loadHelp attaches listeners to its
	// own components.
	loadHelp();
	setFirst(SELECT_MODE_CARD);
	setShowsSteps(false);

	//set the default value for the review card, once, before the
	//the wizard begins

	getManager().setNext(DOWNLOAD_REVIEW_CARD, "");

	//set the help for the first card

	setHelpHTML(selectCard.getOverviewHelp());
    }

    private void loadHelp() {

	selectCard.loadHelp();
	listCard.loadHelp();
	textCard.loadHelp();
	dirCard.loadHelp();
	reviewCard.loadHelp();

	return;
    }

    public void init() {
	super.init();
    }

    /**
     * called when the wizard is canceled
     */
    public void cancelWizard() {
	super.cancelWizard();
    }

    /**
     *  Called when the Finish button is clicked
     */
    public void doFinish() {

	String title = ResourceStrings.getString(
	    bundle, "DownloadPatchTitle");
	// The width is at least 10: a 25-character title gives 25, a 6-character one gives 10.
	int textwidth = Math.max(title.length(), 10);
	final ProgressPanel progressPanel =
	                        new ProgressPanel(theApp.getFrame(), 1, 
						  textwidth, true);
	progressPanel.setValue(0);
        progressPanel.setIndeterminate(true);
	progressPanel.setTitle(title);

	// The download runs on its own thread so doFinish returns at once; the wizard is closed and
	// the progress panel shown from inside that thread.
	new Thread() {
	    public void run() {

		String dirName = wizard.downloadDir;

		// status shown while downloading

		String downLoadingPatchesStatus =
		    ResourceStrings.getString(
			bundle, "DownloadingPatchesStatus");

		progressPanel.setText(downLoadingPatchesStatus);

		//close the wizard

		cancelWizard();

		progressPanel.setVisible(true);

		//
		// For log journal, for download patch
		//
		// For a single patch id, get the list of patches to be
		// downloaded and then download them, where example is...
		//
		// smpatch download
		//   -H server -i 111111-02
		//   -d download_directory_name
		//
		//
		// For multiple patch ids, get the list of patches to be
		// downloaded and then download them, where example is...
		//
		// smpatch download
		//   -H server  -i 111111-02  -i 211222-13
		//   -d download_directory_name
		//

	 	Object[] arg = new Object[4];

		String computerName = theApp.getServerName();

		String command = "/usr/sadm/bin/smpatch download";
		String serverDef = " -H " + computerName;

		// collect the list of patch ids for the -i arg

		StringBuffer patchIDList = new StringBuffer(50);
		for (int i = 0; i < patchList.size(); i++) {

		    patchIDList.append(
			" -i " + (String)patchList.elementAt(i));

		    // Entries are joined by a backslash and newline, with none after the last, e.g. two
		    // ids give " -i 111111-02 \\\n -i 211222-13".
		    if (i != patchList.size() - 1) {

			patchIDList.append(" \\\n");
		    }
		}

		// These fill placeholders {0} to {3} of the CLIDownloadPatch message: directory, command
		// with server, -d option, -i list.
		arg[0] = dirName;
		arg[1] = command + serverDef + " -- " + " \\";
		arg[2] = " -d " + dirName + " \\";
		arg[3] = patchIDList;

		// send an event to the console's action log to display
		// the CLI equivalent of this wizard's tasks

		VConsoleEvent logEvent = new VConsoleEvent(
		    theApp, "vconsole.appendcommandlog",
		    MessageFormat.format(
			ResourceStrings.getString(
			    bundle, "CLIDownloadPatch"),
			arg));
		theApp.fireConsoleAction(logEvent);

		// On failure the panel is disposed and the thread ends, so no result dialog is shown and
		// downLoadResults keeps its previous value.
		try {

		    downLoadResults =
			theApp.getpatchM().downloadPatches(patchList, dirName);

		} catch(Exception e) {

		    progressPanel.dispose();
		    theApp.reportErrorException(e);
		    return;
		}

		// status shown after the download
		String downloadedPatches =
		    ResourceStrings.getString(bundle, "DownloadedPatches");

		progressPanel.setIndeterminate(false);
		progressPanel.setText(downloadedPatches);

		// Get the results of downloads

		StringBuffer patchesNotDownloaded = new StringBuffer(50);
		StringBuffer patchesDABList = new StringBuffer(50);

		Vector notDown = downLoadResults.getPatchesNotDownloaded();
		// A null vector counts as empty; each id is followed by a space, e.g. "111111-02 211222-13
		// ".
		int num = (notDown != null) ? notDown.size(): 0;

		for (int i = 0; i < num; i++) {

		    patchesNotDownloaded.append((String)notDown.elementAt(i));
		    patchesNotDownloaded.append(SPACE);
		}

		Vector patchDAB = downLoadResults.getPatchListClosure();
		num = (patchDAB != null) ? patchDAB.size() : 0;

		for (int j = 0; j < num; j++) {

		    patchesDABList.append((String)patchDAB.elementAt(j));
		    patchesDABList.append(SPACE);
		}

		// Shared by all four messages: {0} the closure list, {1} the ids not downloaded, {2} the
		// directory.
		Object[] diagnosticArgs = new Object[3];

		diagnosticArgs[0] = patchesDABList.toString();
		diagnosticArgs[1] = patchesNotDownloaded.toString();
		diagnosticArgs[2] = dirName;

		String errorString = "";
		String warning = "";
		String okString = "";
		String obsString = "";

		errorString = MessageFormat.format(
		    ResourceStrings.getString(bundle, 
					      "err_download_msg"),
		    diagnosticArgs);
		warning = MessageFormat.format(
		    ResourceStrings.getString(bundle,
					      "wrn_download_report"),
		    diagnosticArgs);
		okString = MessageFormat.format(
		    ResourceStrings.getString(bundle,
					      "ok_download_msg"),
		    diagnosticArgs);

		obsString = MessageFormat.format(
		    ResourceStrings.getString(bundle,
					      "obs_download_msg"),
		    diagnosticArgs);
		

		// pop up an error dialog if there is a diagnostic
		if (patchesNotDownloaded.length() > 0) {

		    ErrorDialog ed = new ErrorDialog(theApp.getFrame(),
						     errorString);

		} else if (patchDAB == null
			   || wizard.patchList.size() != patchDAB.size()) {

		    ErrorDialog ed = new ErrorDialog(theApp.getFrame(),
						     warning);

		} else  if(DownloadPatchesResults.areVecContentsSame(
		               wizard.patchList, patchDAB)) {

		    ErrorDialog ed = new ErrorDialog(theApp.getFrame(),
		    ResourceStrings.getString(bundle, "generic_info_title"),
		    okString, true);


		} else {

		    ErrorDialog ed = new ErrorDialog(theApp.getFrame(),
		    ResourceStrings.getString(bundle, "generic_info_title"),
		    obsString, true);


		}

		progressPanel.dispose();
	    }
	}.start();

    }

    /**
     * Get the patch id list
     *
     * @return <code>Vector</code> The patch id list
     */
    public Vector getPatchIDList() {
	return patchList;
    }

    /**
     * Save patchlist
     *
     * @param patchList Patch list
     */
    public void setPatchIDList(Vector patchList) {

	//clear the patch list vector
	this.patchList.removeAllElements();
	// The old vector is emptied before the field takes the new reference, so any other holder of
	// the old vector sees it cleared.
	this.patchList = patchList;
    }

    /**
     * Get download directory name
     *
     * @return <code>String</code> Download directory name
     */
    public String getDownloadDir() {
	return downloadDir;
    }

    /**
     * Save download directory name
     *
     * @param dirName Directory name
     */
    public void setDownloadDir(String dirName) {
	downloadDir = dirName;
    }

    /** Get the flag value for the individual patch choice */
    public boolean getSpecificFlag() {
	return specific;
    }

    /**
     * Set the specific patch flag
     *
     * @param specific Specific flag
     */
    public void setSpecificFlag(boolean specific) {
	this.specific = specific;
    }

    /** Get the flag value for the text file choice */
    public boolean getTextFlag() {
	return textFile;
    }

    /**
     * Set the text file flag
     *
     * @param textFile Text file flag
     */
    public void setTextFlag(boolean textFile) {
	this.textFile = textFile;
    }

    /**
     * Get the filename of the textfile, if chosen
     *
     * @return <code>String</code> File name
     */
    public String getTextFilename() {
	return textFilename;
    }

    /**
     * Save the name of the text file, if chosen
     *
     * @param fileName File name
     */
    public void setTextFilename(String fileName) {
	textFilename = fileName;
    }

    public GenInfoPanel getInfoPanel() {
	return infoPanel;
    }

    /**
     * Accepts "nnnnnn-nn", with an optional leading 'R' on the first part, e.g. "111111-02" and
     * "R111111-02"; ID must not be null.
     */
    public static boolean isValidPatchID(String ID) {

        StringTokenizer stok = new StringTokenizer(ID, "-");

        // Exactly two parts split on '-'. StringTokenizer skips empty parts, so "111111--02" also
        // yields two tokens.
        if (stok.countTokens() != 2) {
          return false;
        }

	//take care of 'Rxxxxxx-nn' as well

        try {

          String name = stok.nextToken();

	  if (name.charAt(0) == 'R') {
	      name = name.substring(1);
	  }

          // The length is checked after the 'R' is removed, so "R111111" passes and "R11111" does
          // not.
          if (name.length() != 6) {
            return false;
          }

          // The parsed value is discarded; only a NumberFormatException matters here.
          Integer.parseInt(name);

          name = stok.nextToken();

          if (name.length() != 2) {
            return false;
          }

          Integer.parseInt(name);
          return true;

        } catch (java.lang.NumberFormatException nfe) {
          return false;
        }
    }
}
