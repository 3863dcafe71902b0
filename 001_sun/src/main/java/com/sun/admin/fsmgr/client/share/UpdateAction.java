package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShare;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Update a share to reflect new settings
 *
 */
public class UpdateAction {
    private VFsMgr theApp;                  // The tool
    private FsMgrShareData oldShareData;    // Values being replaced
    private FsMgrShareData newShareData;    // New values

    /**
     * Stays false until the change is confirmed in the warning dialog; update() does nothing while
     * it is false.
     */
    private boolean canUpdate = false;

    /**
     * Ask the user to confirm before updating a share; the shares the tool lists are shared now.
     * @param theApp            The tool
     * @param oldShareData      Values being replaced
     * @param newShareData      New values for update
     */
    public UpdateAction(VFsMgr theApp, FsMgrShareData oldShareData, FsMgrShareData newShareData) {
	this.theApp = theApp;
	this.oldShareData = oldShareData;
	this.newShareData = newShareData;

	    JPanel warningPanel = new JPanel();
	    warningPanel.setLayout(new GridBagLayout());
	    int warningPanelWidth;
	    try {
		// The column width comes from the resource file. A value that is not a number falls back
		// to 30 columns.
		warningPanelWidth = Integer.parseInt(FsMgrResourceStrings.getString("ConfirmUpdateShareNumColumns"));
	    } catch (NumberFormatException e) {
		warningPanelWidth = 30;
	    }
	    String warning = FsMgrResourceStrings.getString("ConfirmUpdateShare");
	    // Heading and intro text span both grid columns: the bullet icon column and the text
	    // column.
	    Constraints.constrain(warningPanel, new FlowArea(warning, warningPanelWidth, Constants.ERROR_DIALOG_FONT),
		0, 0, 2, 1, 20, 5, 0, 5);
	    warning = FsMgrResourceStrings.getString("ConfirmUpdateShareWill");
	    Constraints.constrain(warningPanel, new FlowArea(warning, warningPanelWidth, Constants.ERROR_DIALOG_FONT),
		0, 1, 2, 1, 20, 5, 10, 5);
	    String bulletGifName = FsMgrResourceStrings.getString("DialogBulletGif");
	    ImageIcon bulletIcon = theApp.loadImageIcon(bulletGifName);
	    Constraints.constrain(warningPanel, new JLabel(bulletIcon), 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 10, 10, 5);
	    warning = FsMgrResourceStrings.getString("ConfirmUpdateShareBullet1");
	    // Bullet text is five columns narrower than the heading because the icon takes column 0,
	    // e.g. 30 columns gives 25.
	    Constraints.constrain(warningPanel, new FlowArea(warning, warningPanelWidth-5, Constants.ERROR_DIALOG_FONT),
	    	1, 2, 1, 1, 0, 5, 10, 5);
	    Constraints.constrain(warningPanel, new JLabel(bulletIcon), 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 10, 10, 5);
	    warning = FsMgrResourceStrings.getString("ConfirmUpdateShareBullet2");
	    Constraints.constrain(warningPanel, new FlowArea(warning, warningPanelWidth-5, Constants.ERROR_DIALOG_FONT),
	    	1, 3, 1, 1, 0, 5, 10, 5);
	    // The filler takes all spare vertical space (weighty 1.0) so the text rows stay packed at
	    // the top of the dialog.
	    Constraints.constrain(warningPanel, new Box.Filler(new Dimension(10,10), new Dimension(10,10), new Dimension(10,10)),
		0, GridBagConstraints.RELATIVE, 1, 0, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 0, 0, 0);
	    // The listener only sets canUpdate. The update itself happens when update() is called.
	    new WarningDialog(theApp.getFrame(), 
			      FsMgrResourceStrings.getString("ConfirmUpdateShareTitle"),
			      warningPanel, 
			      new ConfirmUpdateListener(),
			      FsMgrResourceStrings.getString("UpdateShare"));
    }

    /**
     * Update the requested settings by first waiting for and creating a progress panel
     * Try to call the client thread to update to settings
     * Remove the progress panel
     */
    public void update() throws AdminException {
	// User legitimately canceled, so just return
	if (!canUpdate)
	    return;
	
	String updatingTitle = FsMgrResourceStrings.getString("ModifyShareTitle");
	String updatingMessage = FsMgrResourceStrings.getString("ModifyShareMessage");
	String [] replacer = new String[1];
	replacer[0] = newShareData.getPathname();
	// The share's new pathname fills placeholder {0} of the progress message.
	String message = MessageFormat.format (updatingMessage, (Object[])replacer);
	ProgressPanel progressPanel = new ProgressPanel(theApp.getFrame(), 1,
					    30, false, false);
	progressPanel.setTitle(updatingTitle);
	progressPanel.setText(message);
	progressPanel.setVisible(true);
	progressPanel.show();
	// The replacement keeps the at-boot flag of the share it was cloned from, so the dfstab entry
	// is rewritten only when there was one.
	FsMgrShare replaceShare = newShareData.toFsMgrShare();
	try {
	    theApp.getFsMgr().modifyShare(oldShareData.toFsMgrShare(), replaceShare);
	} catch (AdminException fsmgrEx) {
	    // On failure the progress panel is closed before rethrowing, and the share list is not
	    // refreshed.
	    progressPanel.setVisible(false);
	    progressPanel.dispose();
	    throw fsmgrEx;
	}
	theApp.getTree().getCurrentContent().refresh();

	// Wait a couple seconds then clean up various progress widgets
	try {
	    Thread.currentThread();
	    // Keeps the progress panel visible for 1.5 seconds after the work ends. An interrupt just
	    // shortens the wait.
	    Thread.sleep(1500);
	} catch (Exception ex) {}
	progressPanel.setVisible(false);
	progressPanel.dispose();
    }

    /**
     * Listener that user clicked OK on to continue with operation
     * If action cancelled, then nothing happens, user simply closed dialog
     */
    private class ConfirmUpdateListener implements ActionListener {

	/**
	 * OK in the warning dialog sets the flag on the enclosing UpdateAction, which lets a later
	 * update() proceed.
	 */
	public void actionPerformed(ActionEvent e) {
	    canUpdate = true;
	}
    }
}
