package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleEvent;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * This thread runs the patch analysis of the host
 * and updates the host card with the result.
 */
class AnalyzeHostThread extends Thread {

    private final AnalyzeHostCard card;

    AnalyzeHostThread(AnalyzeHostCard card) {
        this.card = card;
    } // constructor

    /**
     * This method runs the patch analysis and shows
     * indeterminate progress on the card's progress bar
     */
    public void run() {
	
	// The bar is indeterminate while the analysis runs, then set full, to 1 of 1, when it ends.
	card.progressBar.setIndeterminate(true);
	
	String msg = ResourceStrings.getString(card.bundle, 
					       "AnalyzingHost");
	Object[] msgArgs = new Object[1];
	
	msgArgs[0] = card.wiz.getHostname();
	
	card.statusLabel.setText(MessageFormat.format(msg, msgArgs));
	
	card.validate();
	card.repaint();
	
	// update the console panel with the cmd being executed
        Object[] cmdObject = new Object[2];
        String hostname = card.theApp.getServerName();
        // Used only for the console log. For host "alpha" the command is "/usr/sadm/bin/smpatch
        // analyze -H alpha --".
        String baseCommand = "/usr/sadm/bin/smpatch analyze" + " -H ";
        String command = baseCommand + hostname;
        cmdObject[0] = hostname;
        cmdObject[1] = new StringBuffer(command).append(" --").toString();

	VConsoleEvent consoleEvent = new VConsoleEvent(card.theApp,
          "vconsole.appendcommandlog",
          MessageFormat.format(ResourceStrings.getString(card.bundle, "CLIAnalyzePatch"), 
			       cmdObject));

	card.theApp.fireConsoleAction(consoleEvent);
	
	try {
	    Vector results = (card.theApp.getpatchM()).assessNeededPatches();
	    // With no needed patches, no list is stored; an info dialog is shown and the wizard closes
	    // without a reset.
	    if ((results == null) || (results.size() == 0)) {
		
		card.progressBar.setIndeterminate(false);
		// put up a dialog indicating there are no patches
		// to install
		ErrorDialog theDialog = new ErrorDialog(card.theApp.getFrame(),
							ResourceStrings.getString(card.bundle, "generic_info_title"),
							ResourceStrings.getString(card.bundle, "wrn_no_patches_msg"),
							true); 
		
		card.wiz.setSkipResetMethods(true);
		// let the wizard close
		card.wiz.setPreventCancel(false);
		// no patches needed, get out now
		card.wiz.cancelWizard();
		return;
	    }
	    card.wiz.setPatchList(results);

	} catch (Exception ex) {

	    // Any failure shows its localized message and closes the wizard the same way.
	    card.progressBar.setIndeterminate(false);
	    card.progressBar.setMaximum(1);
	    card.progressBar.setValue(1);
	    // put up a dialog showing the error
	    ErrorDialog theDialog = new ErrorDialog(card.theApp.getFrame(),
						    ResourceStrings.getString(card.bundle, "generic_info_title"),
						    ex.getLocalizedMessage(),
						    true); 
	    card.wiz.setSkipResetMethods(true);
	    card.wiz.setPreventCancel(false);
	    // cancel the dlg
	    card.wiz.cancelWizard();
	    return;
	}

	String resultsMsg =
	    ResourceStrings.getString(card.bundle, "AnalysisDone");
	card.statusLabel.setText(resultsMsg);
	
	card.progressBar.setIndeterminate(false);
	card.progressBar.setMaximum(1);
	card.progressBar.setValue(1);
	card.instructionFlow.setVisible(true);
        card.validate();
	card.repaint();
	// Moving forward is allowed only after a non-empty result has been stored with setPatchList.
	card.setProperty("vwp.canmoveforward", "vwp.true");
	card.resetCalled = false;
    }
    
} // AnalyzeHostThread
