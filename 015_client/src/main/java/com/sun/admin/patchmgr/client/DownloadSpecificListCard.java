package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.JListEditor;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * The second card of the download patch wizard;
 * this card asks for individual patch ids, which are added one at a time
 */

public class DownloadSpecificListCard extends VWizardCard{

    private VPatchMgr theApp = null;

    private ResourceBundle bundle = null;

    private DownloadPatchWizard wiz = null;
    private JListEditor patchListEditor = null;
    private ActionString actionString = null;
    private GenInfoPanel infoPanel = null;

    /**
      Listener that should be called when the GUI element has focus
      and its description needs to be sent to the info panel.
    */
    private PatchContextHelpListener overviewHelpListener = null;

    private static final int VISIBLE_ROWS = 8;

    // a flag to prevent the Enter key from prematurely terminating the card;

    private boolean enterKey = false;

    /**
     * One slot for each help listener made in loadHelp: overview, patch id, add and delete.
     */
    public static final int HELP_CACHE_SIZE = 4;

    //  Context help info messages

    private static final String DOWNLOAD_STEP2a_OVERVIEW =
	"download_wiz_s2a_overview";

    private static final String DOWNLOAD_STEP2_PATCH =
	"download_wiz_s2_patch_id";

    private static final String DOWNLOAD_STEP2a_ADD =
	"download_wiz_s2a_add";

    private static final String DOWNLOAD_STEP2a_DELETE =
	"download_wiz_s2a_delete";

    //
    //Constructor
    //
    public DownloadSpecificListCard(VPatchMgr theApp, DownloadPatchWizard wiz)
   {

        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        this.wiz = wiz;
        super.setTitle(ResourceStrings.getString(
            bundle, "download_specific_patchids_step"));
        constructStep();
    }

    private void constructStep()
   {

        setLayout(new GridBagLayout());
        int ycount = 0;

        // label for the patch id list

	JLabel topLabel = new JLabel();
        setLabelMnemonic(topLabel, "dl_wiz_patchid_number");

        Constraints.constrain(this, topLabel, 0, ycount,
        1, 1, GridBagConstraints.NONE,
        GridBagConstraints.NORTHWEST,
        0.0, 0.0, 24, 12, 0, 0);

	patchListEditor = new JListEditor(new Vector(0), false);

        //validate patch ids as they are added
	patchListEditor.setVerifyListener(new AddKeyListener());
	// 11 columns fit the longest accepted id, "R111111-02", which has 10 characters.
	patchListEditor.setColumns(11);
	patchListEditor.setVisibleRows(VISIBLE_ROWS);
	patchListEditor.setUpAddShortcut();
	patchListEditor.setLabel(topLabel);

        Constraints.constrain(this, patchListEditor, 1, ycount,
	                      1, 1, GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST,
			      1.0, 1.0, 24, 12, 0, 0);
    }

    /**
    * Set up the context help listeners
    */
    public void loadHelp() {

	Vector helpInfo = new Vector(HELP_CACHE_SIZE);

	infoPanel = wiz.getInfoPanel();

	overviewHelpListener =
	    new PatchContextHelpListener(
		theApp, helpInfo, infoPanel, DOWNLOAD_STEP2a_OVERVIEW);

	PatchContextHelpListener patchIDListener =
	    new PatchContextHelpListener(
		theApp, helpInfo, infoPanel, DOWNLOAD_STEP2_PATCH);

	PatchContextHelpListener addListener =
	    new PatchContextHelpListener(
		theApp, helpInfo, infoPanel, DOWNLOAD_STEP2a_ADD);

	PatchContextHelpListener deleteListener =
	    new PatchContextHelpListener(
		theApp, helpInfo, infoPanel, DOWNLOAD_STEP2a_DELETE);

	// Slots passed as null get no context help.
	patchListEditor.setFocusListeners(
	    patchIDListener, null, addListener, deleteListener, null, null);

	ContextHelpListener.loadHelp(helpInfo);

	return;
    }

    //utility function

    private void setLabelMnemonic(JLabel label, String str) {

        actionString = new ActionString(bundle, str);
	label.setText(actionString.getString());
	label.setDisplayedMnemonic(actionString.getMnemonic());
    }

    /**
     * Specify the previous card explicitly;
     * load the saved patch id list and enable the next button
     * only if it is not empty
     */
    public void start() {

	if (enterKey) {

	    //this occurs after the user hits the enter key to select
	    //string item in the list; reset flag and return
	    //without doing anything

	    enterKey = false;
	    return;

	}

        super.start();
        patchListEditor.requestFocus();

	// This is set from the editor's current contents, then overridden below once the saved list is
	// reloaded.
	updateStatus();

        // Going back is always allowed and leads to the select card, because this card is reached
        // through a successor chosen there.
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");

	// Set this card's previous to be the select option card

        getManager().setPrevious(
	    getManager().getCurrent(), DownloadPatchWizard.SELECT_MODE_CARD);

        //clear the out (or right) list, and set the property appropriately
        //with the number of patches

        patchListEditor.setOutItems(new Vector(0));

        // The out list was cleared just before, so a null saved list leaves it empty instead of
        // showing stale ids.
        Vector ipList = wiz.getPatchIDList();
        int npatches = 0;

        if (ipList != null) {

            npatches = ipList.size();
            patchListEditor.setOutItems(ipList);
        }

        // Forward is enabled only when at least one saved id is shown.
        if (npatches == 0) {

            setProperty("vwp.canmoveforward", "vwp.false");

        } else {

	    //if patches previously selected, enable the next button
            setProperty("vwp.canmoveforward", "vwp.true");

        }

	infoPanel.setFocusListener(overviewHelpListener, true);
	
        return;
    }

    /**
    * update the status of the canmoveforward property
    * depending upon the content of the selected list
    */
    private void updateStatus() {

        if (patchListEditor.getOutItems().size() > 0) {

            setProperty("vwp.canmoveforward", "vwp.true");

        } else {

            setProperty("vwp.canmoveforward", "vwp.false");
        }

	return;
    }


    /**
     * Get the user selected patch ids and save them
     */
    public boolean stop(boolean forward) {

	if (!forward) {

	    //do nothing if going backward
	    return true;

	}

        //get the user picked patch ids

        Vector res = patchListEditor.getOutItems();

        // Storing an empty vector means that coming back to this card later starts with an empty
        // list.
        if (res.size() == 0) {

	    // no patch ids selected
	    setProperty("vwp.canmoveforward", "vwp.false");
	    //set the list to be empty, when the back button is hit and then
	    //the next button is selected
	    wiz.setPatchIDList(new Vector(0));

	    //don't move onto next card
            return false;

      }

      if (enterKey) {

	  //this occurs after the user hits the enter key to add a string
	  //item in the list; don't do anything or else, multiple entries of
	  //the last item will occur
	  return false;

      }

      // The editor's vector is handed over as it is, and the directory card is fixed as the next
      // step.
      wiz.setPatchIDList(res);
      getManager().setNext(getManager().getCurrent(),
			   DownloadPatchWizard.DOWNLOAD_DIR_CARD);
      return true;
    }

    /**
     * Only a leaf node in the navigation tree; can't be a sub-wizard tree;
     * return false
     */
    public boolean isSubStep() {

	return false;
    }

    /*  VWizardCard Implementation  */
    public void reset() { }

    /*
     * NOTE:
     *   Validate only additions, not deletions
     */

    class AddKeyListener implements ActionListener{

        /**
         * ActionListener implementation; allow only valid patch ids
         * to be entered
         */
        public void actionPerformed(ActionEvent ev) {

            String patchId = ev.getActionCommand().trim();

	    //if the user hits 'enter' key without any text in the text box
	    //then keep the 'next' button disabled and don't add

	    if (patchId == null || patchId.length() == 0) {

		// Each path here calls updateStatus after accepting or rejecting, so the Next button
		// follows the list contents.
		patchListEditor.acceptInput(false);
		updateStatus();
		return;
	    }

            // Only additions are checked; deleting from the list bypasses this listener.
            if (DownloadPatchWizard.isValidPatchID(patchId) == false) {

		String message = ResourceStrings.getString(
		bundle, "er_invalid_patchid");
		Object arg[] = {patchId};

		new ErrorDialog(
		        null,
		        MessageFormat.format(message, arg));

		//don't accept the input

		patchListEditor.acceptInput(false);
		updateStatus();

                return;
            }

	    patchListEditor.acceptInput(true);
	    updateStatus();
	    return;

        }
    }

}
