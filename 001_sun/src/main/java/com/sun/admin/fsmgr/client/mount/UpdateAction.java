package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;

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

/** This class performs the update functionality for the mount
    properties dialog. It asks for confirmation and then replaces
    the old mount by the new one.
  */

public class UpdateAction {

    private VFsMgr theApp;

    private FsMgrMountData oldMountData;

    private FsMgrMountData newMountData;

    /** Indicates whether we can perform the modification.
      * Only false if we popped up a confirm dialog for
      * certain situations.
      */
    private boolean canUpdate = false;

    /**
     * A mount listed by the tool is mounted now, so changing it remounts it; the change needs
     * confirmation first.
     */
    public UpdateAction(VFsMgr theApp, FsMgrMountData oldMountData,
	FsMgrMountData newMountData) {
        this.theApp = theApp;
        this.oldMountData = oldMountData;
        this.newMountData = newMountData;

	// Create and display the confirm dialog and some basic stuff.
	JPanel confirm_panel = new JPanel();
	confirm_panel.setLayout(new GridBagLayout());
	String string;
        FlowArea fa;
        int listener_index = 0;

	int numColumns;
	try {
	    numColumns = Integer.parseInt(
		FsMgrResourceStrings.getString("ConfirmUpdateMountNumColumns"));
	} catch (NumberFormatException ex) {
	    numColumns = 30;
	}

	string = FsMgrResourceStrings.getString("ConfirmUpdateMount");
	fa = new FlowArea(string, numColumns, Constants.ERROR_DIALOG_FONT);
	Constraints.constrain(confirm_panel, fa,
	    0, listener_index++, 2, 1,
	    20, 5,
	    0, 5);

	string = FsMgrResourceStrings.getString("ConfirmUpdateMountWill");
	fa = new FlowArea(string, numColumns, Constants.ERROR_DIALOG_FONT);
	Constraints.constrain(confirm_panel, fa,
	    0, listener_index++, 2, 1,
	    20, 5,
	    10, 5);

	// Bullets.
	String iconPath = 
	    FsMgrResourceStrings.getString("DialogBulletGif");
	ImageIcon imageIcon = theApp.loadImageIcon(iconPath);
	Constraints.constrain(confirm_panel, new JLabel(imageIcon),
	    0, listener_index++, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
	    0.0, 0.0, 0, 10, 10, 5);
	string = 
	    FsMgrResourceStrings.getString("ConfirmUpdateMountBullet1");
	fa = new FlowArea(string, numColumns - 5, 
			  Constants.ERROR_DIALOG_FONT);
	Constraints.constrain(confirm_panel, fa, 
			      1, listener_index - 1,
			      1, 1,
			      0, 5, 10, 5);

        Constraints.constrain(confirm_panel, 
      		     new Box.Filler(new Dimension(10, 10), 
      				    new Dimension(10, 10), 
      				    new Dimension(10, 10)),
      		     0, GridBagConstraints.RELATIVE, 
      		     1, 0, GridBagConstraints.VERTICAL, 
      		     GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 0, 0, 0);

	WarningDialog confirm_dialog = 
	    new WarningDialog(
		theApp.getFrame(),
		FsMgrResourceStrings.getString("ConfirmUpdateMountTitle"), 
		confirm_panel, 
		new UpdateAction.ConfirmUpdateListener(),
		FsMgrResourceStrings.getString("UpdateMount"));
    }

    /**
     * Replaces the old mount by the new one through the tool's service and refreshes the mount
     * list. It does nothing unless the update was confirmed.
     */
    public void update() throws AdminException {
        if (! canUpdate) return;

        // Now create and show the progess panel and actually update
        //   the selected mount.
        String progress_pane_title = 
          FsMgrResourceStrings.getString("ModifyMountTitle");
        String message = 
          FsMgrResourceStrings.getString("ModifyMountMessage");
        message = MessageFormat.format(message, new Object[] {
          newMountData.getResource()
        });
        ProgressPanel progress_panel = 
	    new ProgressPanel(theApp.getFrame(), 1, 
		30, false, false);

	progress_panel.setTitle(progress_pane_title);
	progress_panel.setText(message);
	progress_panel.setVisible(true);
	progress_panel.show();

	try {
	    theApp.getFsMgr().modifyMount(oldMountData.toFsMgrMount(),
		newMountData.toFsMgrMount());
	} catch (AdminException e0) {

	    // The panel is closed before rethrowing so a failed update does not leave it open. The
	    // caller reports the error.
	    progress_panel.setVisible(false);
	    progress_panel.dispose();

            throw e0;
	}
	theApp.getTree().getCurrentContent().refresh();

        // Short pause so the progress panel stays visible.
        try {
                Thread.currentThread().sleep(1500);
        } catch (Exception e) {
        }

	progress_panel.setVisible(false);
	progress_panel.dispose();
    }

    private class ConfirmUpdateListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // This only sets the flag; update() must still be called afterwards.
            canUpdate = true;
        }
    }
}
