package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.patchmgr.common.AssessedPatchData;
import com.sun.admin.patchmgr.common.VerifyPatch;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class defines the backout directory step for
 * the AnalyzeAddPatchWizard in Viper patchmgr.
 */
public class AnalyzeBackoutCard extends CommonBackoutCard {

    VPatchMgr theApp;
    ResourceBundle bundle;
    AnalyzeAddPatchWizard wiz;
    private GenInfoPanel infoPanel;
    private PatchContextHelpListener overviewHelpListener;
    private String backoutDirName;
    /**
     * Replaced in stop with the patches spooled in the download directory, then read by the
     * verification thread.
     */
    protected Hashtable spooledPatchHashT = new Hashtable();

    private static final String SPACE = " ";
    private static final String NEXTLINE = "\n";

    /** Max help cache size **/
    public static final int HELP_CACHE_SIZE = 3;

    //
    // Define context help strings
    //
    private static final String ANALYZE_WIZ_S4_OVERVIEW = "analyze_wiz_s4_overview";
    private static final String ANALYZE_WIZ_S4_RADIO_BTNS = "analyze_wiz_s4_backout_radio";
    private static final String ANALYZE_WIZ_S4_CUSTOM = "analyze_wiz_s4_backout_custom";

    /**
     * Constructor for the AnalyzeBackoutCard class.
     *
     * @param theObject The top level patch manager object.
     * @param parent The wizard this card belongs to.
     */
    public AnalyzeBackoutCard(VPatchMgr theObject, AnalyzeAddPatchWizard parent) {
	 	 
	super(theObject);

        theApp = theObject;
        bundle = theApp.getResourceBundle();
        wiz = parent;
        super.setTitle(ResourceStrings.getString(bundle, "analyze_step4_title"));
    } // constructor

    /**
     * Initialize help for this card.
     */
    public void loadHelp() {

      // One cache is shared by the three listeners below. It is filled only by the
      // ContextHelpListener.loadHelp call after all of them are built.
      Vector helpCache = new Vector(HELP_CACHE_SIZE);

      /**
       * Load the context help for this card.
       */

      infoPanel = wiz.getInfoPanel();

      overviewHelpListener = new PatchContextHelpListener(theApp,
	  helpCache, infoPanel, ANALYZE_WIZ_S4_OVERVIEW);

      PatchContextHelpListener specifyHelp = new PatchContextHelpListener(
	  theApp, helpCache, infoPanel, ANALYZE_WIZ_S4_RADIO_BTNS);

      PatchContextHelpListener customHelp = new PatchContextHelpListener(
	  theApp, helpCache, infoPanel, ANALYZE_WIZ_S4_CUSTOM);

      // Both radio buttons get the same help listener; the custom directory field gets its own.
      bp.setFocusListeners(specifyHelp, specifyHelp, customHelp);
      
      ContextHelpListener.loadHelp(helpCache);

    } // loadHelp()

    /**
     * This method is called when the container
     * is ready for the user to interact with the card.
     */
    public void start() {
	super.start();

        // don't allow moving back from this card
	setProperty("vwp.canmovebackward", "vwp.false");

        infoPanel.setFocusListener(overviewHelpListener, true);
    } // start()

    /**
     * Method to determine if data entered in was correct.
     */
    public boolean stop(boolean forward) {

      // When forward is false, no checks are made and installing is marked as allowed.
      if (forward == false) {
	wiz.isItOKToInstall = true;
	return true;
      }

      // do data validity checks
      if (isDataOK() == false) {
	  return (false);
      }

      if (forward == true) {

	// The default backout directory is stored as an empty string. Only a named directory is
	// checked on the host through getDirInfo.
	if (bp.isDefaultSelected() == true) {
	  backoutDirName = "";
	} else {
	  backoutDirName = bp.getBackoutDir();
	}

	if (backoutDirName.length() > 0) {
	    try {
		if (((theApp.getpatchM()).
		     getDirInfo(backoutDirName)).isDirectory() == false) {
		    String errDlgMsg =
			ResourceStrings.getString(bundle, "aa_wiz_bad_dirname");
		    ErrorDialog dlg = new ErrorDialog(null, errDlgMsg);
		    // Returning false keeps the user on this card.
		    return false;
		}
	    } catch (AdminException ex) {
		theApp.reportErrorException(ex);
		return false;
	    }
	}
	
	wiz.setBackoutDir(backoutDirName);

	// Spooled patches are looked up in the download directory chosen on the previous card.
	String spoolDir = wiz.getDownloadDir();

	// get the hashtable of spooled patches
	try {
	    spooledPatchHashT = theApp.getpatchM().getSpooledPatchHashTable(spoolDir);

	} catch (AdminException ex) {
	    theApp.reportErrorException(ex);
	    return false;
	}

	// get the patches to install
	final Vector patchList = wiz.getPatchList();
	
	// stop returns before the check finishes. The flag stays clear until the thread has passed
	// the check; on a failed configuration check the wizard is closed instead.
	wiz.isItOKToInstall = false;
	
	//verify the patch set is consistent
	new Thread() {
	    public void run() {
		wiz.isItOKToInstall = false;

		int numberOfPatches = 0;
		if (patchList != null) {
		    numberOfPatches = patchList.size();
		}

		Vector patchNames = new Vector(numberOfPatches);
		String patchId  = null;

		for (int i = 0; i < numberOfPatches; i++) {

		    patchId = ((AssessedPatchData) 
			       patchList.elementAt(i)).getPatchId();

		    patchNames.addElement(patchId);
		}

		Vector failedErrorPatches = new Vector();

		// Returns a message when the patch set is inconsistent, otherwise null. It may also add
		// strings to failedErrorPatches, which are shown in an info dialog.
		String errDlgMsg = VerifyPatch.verifyPatchPropsConfig
		    (patchNames, failedErrorPatches, spooledPatchHashT, bundle);

		// An inconsistent set ends the wizard without resetting the current card.
		if (errDlgMsg != null) {
		    String moreMsg = ResourceStrings.getString(bundle, "sum_check_generic_msg");
		    StringBuffer infoDlgMsg = new StringBuffer(50);
		    infoDlgMsg.append(errDlgMsg).append(SPACE).append(moreMsg);
		    ErrorDialog dlg = new ErrorDialog(theApp.getFrame(),
						      infoDlgMsg.toString());
		    wiz.setSkipResetMethods(true);
		    wiz.setPreventCancel(false);
		    wiz.cancelWizard();
		    return;
		}

		int errorPatchCount = failedErrorPatches.size();

		if (errorPatchCount > 0){
		    StringBuffer infoDlgMsg = new StringBuffer(50);

		    for (int i = 0; i < errorPatchCount; i++) {

			if (infoDlgMsg.length() > 0) {
			    infoDlgMsg.append(NEXTLINE).append((String) 
			    failedErrorPatches.elementAt(i));
			} else {
			    infoDlgMsg.append((String) 
			    failedErrorPatches.elementAt(i));
			}
		    }

		    if (infoDlgMsg != null) {
		    wiz.isItOKToInstall = true;			

		    //popup an info dialog telling the user
		    ErrorDialog dlg = new ErrorDialog(theApp.getFrame(),
			    ResourceStrings.getString(bundle,                      
			    "generic_info_title"),
			    infoDlgMsg.toString(), true);
		    wiz.isItOKToInstall = true;
		    }	 		    
		    wiz.isItOKToInstall = true;		    
		}
		wiz.isItOKToInstall = true;
	    }
	}.start();	
      }
      
      return true;
    } // stop()

    /**
     * Shows a warning about the download directory; its button
     * keeps the wizard from being cancelled.
     */
    public void reset() {
	// The warning's button sets preventCancel, so pressing it makes cancelWizard return without
	// closing the wizard.
	wiz.setPreventCancel(false);
	String pleaseWaitMessage = 
	    ResourceStrings.getString(bundle, "aa_download_msg");

	Object[] msgArgs = new Object[1];
	msgArgs[0] = (wiz.getDownloadDir());

	// create a panel
	JPanel panel = new JPanel(new GridBagLayout());

	// The message names the download directory and wraps at a width of 30.
	Constraints.constrain(panel,
			      new FlowArea(MessageFormat.format(pleaseWaitMessage, msgArgs), 30),
			      0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
			      1.0, 1.0, 5, 5, 5, 5);
	ActionListener warningButtonAction = new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		wiz.setPreventCancel(true);
	    }
	};
	
	WarningDialog warningDialog = new WarningDialog(theApp.getFrame(),
	    // panel or String as message
	    panel,
	    // callback to execute when button pressed
	    warningButtonAction,
	    // name displayed on button
	    ResourceStrings.getString(bundle, "wrn_btn_resume"));
    }
} // AnalyzeBackoutCard
