/*
 * Downloads the patches picked in the wizard through the patch manager into the wizard's download
 * directory, showing a progress dialog that is kept in the wizard's progressPanel field. While it
 * runs it locks the card's back and forward moves and sets the flags the card reads:
 * hasDownloadStarted, isDownloadCompleted, onlyDoThisOnce, isItReallyOKToMoveForward and
 * downLoadResults. If the download call throws, the flags are cleared and the wizard stays open.
 * If any patch was not downloaded, the wizard is closed. If all went well, the wizard moves
 * forward. Dialogs are skipped whenever card.suppressErrorDlg is set.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.patchmgr.common.AssessedPatchData;

import java.text.MessageFormat;
import java.util.Vector;

/*
 *  This class does the work of talking to the Download
 * patch module in patchmgr core. 
 */

class DownloadPatchesThread extends Thread {

    final AnalyzeDownloadCard card;
    private final Vector patchlist;

    DownloadPatchesThread(AnalyzeDownloadCard card, Vector patchlist) {
        this.card = card;
        this.patchlist = patchlist;
    } // constructor

    public void run() {
	try {
	    // These flags are set before any other work, so the card sees a download in progress from
	    // the start; both moves stay locked until a branch below unlocks them.
	    card.hasDownloadStarted = true;
	    card.isDownloadCompleted = false;
	    card.setProperty("vwp.canmovebackward", "vwp.false");
	    card.setProperty("vwp.canmoveforward", "vwp.false");
	    
	    // show a progress dialog while downloading
	    String progressTitleMsg =
		ResourceStrings.getString(card.bundle, "DownloadPatchTitle");
	    
	    // The dialog width is at least 10 characters, so a 6-character title still gives a width
	    // of 10.
	    int numOfChars = Math.max(progressTitleMsg.length(), 10);

	    // The panel is kept on the wizard, not locally, so the outer catch can dispose of it too.
	    card.wiz.progressPanel = new ProgressPanel(
		card.theApp.getFrame(), 1, 
		numOfChars, true);
	    card.wiz.progressPanel.setValue(0);
	    card.wiz.progressPanel.setIndeterminate(true);
	    card.wiz.progressPanel.setTitle(progressTitleMsg);
	    
	    String downloadingPatchesMsg =
		ResourceStrings.getString(card.bundle, "DownloadingPatchesStatus");
	    
	    card.wiz.progressPanel.setText(downloadingPatchesMsg);
	    
	    String patchDir = card.wiz.getDownloadDir();
	    
	    card.wiz.progressPanel.setVisible(true);

	    //
	    // download the selected patches
	    //
	    int numberOfPatches = 0;
	    // A null patch list counts as zero patches, so downloadPatches gets an empty name vector.
	    if (patchlist != null) {
		numberOfPatches = patchlist.size();
	    }
	    
	    Vector patchNames = new Vector(numberOfPatches);
	    String patchId  = null;
	    for (int i = 0; i < numberOfPatches; i++) {
		patchId = ((AssessedPatchData) 
			   patchlist.elementAt(i)).getPatchId();
		patchNames.addElement(patchId);
		
	    }
	    try {
		card.downLoadResults = (card.theApp.getpatchM()).
		    downloadPatches(patchNames, patchDir);
	    }
	    catch (Exception err) {
		// After a failed download call, the started and once-only flags are cleared and both moves
		// are unlocked before returning, so the card can be used again.
		card.wiz.progressPanel.dispose();
		if ( !card.suppressErrorDlg)
		    card.theApp.reportErrorException(err);
		card.hasDownloadStarted = false;
		card.onlyDoThisOnce = false;
		card.setProperty("vwp.canmovebackward", "vwp.true");
		card.setProperty("vwp.canmoveforward", "vwp.true");
		return;
	    }
	    
	    // process patches that didn't download
	    Vector notDownloaded = card.downLoadResults.getPatchesNotDownloaded();
	    
	    StringBuffer patchString = new StringBuffer(50);
	    int theCount = 0;
	    
	    if (notDownloaded != null) {
		theCount = notDownloaded.size();
	    }
	    
	    // Each missing patch id is followed by a space, so "A" and "B" give "A B ". Any non-empty
	    // result means at least one patch failed.
	    for (int i = 0; i < theCount; i++) {
		patchString.append((String) notDownloaded.elementAt(i));
		patchString.append(" ");
	    }
	    
	    // if the patch not downloaded string is greater
	    // than 0, then we need to cancel this dlg and notify the
	    // user
	    
	    if (patchString.length() > 0) {
		
		card.wiz.progressPanel.setIndeterminate(false);
		
		if ( !card.suppressErrorDlg) {
		    
		    new ErrorDialog(card.theApp.getFrame(),
				    ResourceStrings.getString(card.bundle, 
							      "err_analyze_download_msg"));
		}
		// Skipping resets and allowing cancel makes cancelWizard close the wizard without calling
		// the current card's reset.
		card.wiz.setSkipResetMethods(true);
		card.wiz.setPreventCancel(false);
		card.wiz.cancelWizard();
		card.wiz.progressPanel.dispose();
		return;
		
	    } else {
		card.wiz.progressPanel.setIndeterminate(false);
		
		if ( !card.suppressErrorDlg) {
		    Object[] msgArgs = new Object[1];
		    
		    msgArgs[0] = patchDir;
		    String msg = ResourceStrings.getString(card.bundle, "info_download_msg");
		    
		    // popup an info box
		    
		    ErrorDialog dlg = new ErrorDialog(card.theApp.getFrame(),
						      ResourceStrings.getString(card.bundle, 
										"generic_info_title"),
						      MessageFormat.format(msg, msgArgs),
						      true);
		}
	    }

	    card.wiz.progressPanel.setIndeterminate(false);
	    card.wiz.progressPanel.dispose();

	    // Completion is marked before navigation is unlocked and moveForward is called, so the
	    // card's checks pass on the move.
	    card.isDownloadCompleted = true;
	    card.isItReallyOKToMoveForward = true;
	    card.setProperty("vwp.canmovebackward", "vwp.true");
	    card.setProperty("vwp.canmoveforward", "vwp.true"); 
	    // reenable moveforward
            card.wiz.moveForward(); // we are done move forward
	}    
	catch (Exception e) {
	    card.onlyDoThisOnce = false;
	    card.setProperty("vwp.canmovebackward", "vwp.true");
	    card.setProperty("vwp.canmoveforward", "vwp.true");
	    if ( !card.suppressErrorDlg)
		card.theApp.reportErrorException(e);
	    // The null check covers failures that happen before any panel was ever assigned to the
	    // wizard.
	    if (card.wiz.progressPanel != null) {
		card.wiz.progressPanel.dispose();
	    }
	    card.isDownloadCompleted = false;
	}
    }

} // DownloadPatchesThread
