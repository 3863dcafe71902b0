package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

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

/** This class performs the update functionality for the <code>Mount</code>
    class. It creates and displays the necessary dialogs based on
    the cache status and option string of the selected entries.
  */

public class UpdateAction {

    private MountCacheEntry cacheEntry;

    private String cacheStatus;

    private FsMgrMountData newMountData;

    /** Indicates whether we can perform the modification.
      * Only false if we popped up a confirm dialog for
      * certain situations.
      */
    private boolean canUpdate = false;

    /**
     * Updates with status ATBOOT or NOTMOUNTED proceed without asking. NOW and BOTH touch a live
     * mount and need confirmation first.
     */
    public UpdateAction(MountCacheEntry cacheEntry, String cacheStatus, 
	FsMgrMountData newMountData) {
        this.cacheEntry = cacheEntry;
        this.cacheStatus = cacheStatus;
        this.newMountData = newMountData;

	// Perform all modifications no questions asked
	//   if the mount is only in the ATBOOT table or not mounted!

	if ((cacheStatus.equals(MountCacheEntry.ATBOOT)) ||
	    (cacheStatus.equals(MountCacheEntry.NOTMOUNTED))){
	    canUpdate = true;
	    return;

	} else {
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
	    ImageIcon imageIcon = 
		FsMgr.getFsMgr().loadImageIcon(iconPath, "DialogBulletGif");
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
		    FsMgr.getFsMgr().getFrame(),
		    FsMgrResourceStrings.getString("ConfirmUpdateMountTitle"), 
		    confirm_panel, 
		    new UpdateAction.ConfirmUpdateListener(
			cacheEntry, cacheStatus, newMountData),
		    FsMgrResourceStrings.getString("UpdateMount"));
	}
    }

    /**
     * Applies newMountData to the tables named by cacheStatus. It does nothing unless the update
     * was confirmed or needed no confirmation.
     */
    public void update() throws FsMgrException {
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
	    new ProgressPanel(FsMgr.getFsMgr().getFrame(), 1, 
		30, false, false);

	progress_panel.setTitle(progress_pane_title);
	progress_panel.setText(message);
	progress_panel.setVisible(true);
	progress_panel.show();

	FsMgrMount old_mount = null;
	FsMgrMount result = null;

	try {
	    if ((cacheStatus.equals(MountCacheEntry.BOTH)) ||
		(cacheStatus.equals(MountCacheEntry.NOW))) {

		// The table name comes from the cache entry rather than a fixed constant.
		String nowTable = cacheEntry.getTable(MountCacheEntry.NOW);

		// Work on a copy; an NFS entry mounted now gets no retries
		//   and a foreground mount.
		FsMgrMountData clone = 
		    (FsMgrMountData) newMountData.clone();

		// Only the now-table copy gets retry 0 and foreground. The boot-table entry keeps the
		// options from newMountData. If these options cannot be set, the failure is only logged
		// and the modification goes ahead with the copy as it is.
		if (clone.getFsType().equals(FsMgrMountData.NFS)) {
		    try {
		        clone.setOption(FsMgrMountData.RETRY, 0);
		        clone.setOption(FsMgrMountData.FG, true);
		    } catch (FsMgrMountDataException ex) {
			AdminCommonTools.CMN_HandleOutput("Invalid option!");
		    }
		}

		FsMgrMount oldMount =
		    cacheEntry.getNowData().toFsMgrMount();

		// This is just a clone.
		result =
		    clone.toFsMgrMount();

		FsMgrClient fsMgrClient = FsMgrClient.instance();
		fsMgrClient.modifyMount(oldMount, result, nowTable);
	    }

	    // For BOTH the now table is modified first. If that throws, the boot table is left
	    // unchanged.
	    if ((cacheStatus.equals(MountCacheEntry.BOTH)) ||
		(cacheStatus.equals(MountCacheEntry.ATBOOT))) {
		// The boot table entry keeps its old boot attribute;
		//   all other fields come from newMountData.

		String atbootTable = cacheEntry.getTable(MountCacheEntry.ATBOOT);

		FsMgrMountData oldData = cacheEntry.getBootData();

		// This is a clone so that we don't change the boot
		//   value of newMountData.
		FsMgrMountData newData = (FsMgrMountData) newMountData.clone();

		// Now force the boot value to the oldData!
		newData.setBootMount(oldData.getBootMount());

		// Now turn these into FsMgrMounts!
		FsMgrMount oldMount = oldData.toFsMgrMount();
		// This overwrites the now-table result for BOTH, so the refresh uses the boot-derived
		// mount. Its resource and mount point still come from newMountData.
		result = newData.toFsMgrMount();

		FsMgrClient fsMgrClient = FsMgrClient.instance();
		fsMgrClient.modifyMount(oldMount, result, atbootTable);
	    }

	} catch (FsMgrException e0) {

	    // The panel is closed before rethrowing so a failed update does not leave it open. The
	    // caller reports the error.
	    progress_panel.setVisible(false);
	    progress_panel.dispose();

            throw e0;
	}
	// With status NOTMOUNTED neither block runs, so result stays null, nothing is modified and no
	// refresh happens. Only the progress panel is shown.
	if (result != null) {
	    Mount.getInstance().refresh(result.getResource(),
		result.getMountPoint());
	}

        // Short pause so the progress panel stays visible.
        try {
                Thread.currentThread().sleep(1500);
        } catch (Exception e) {
        }

	progress_panel.setVisible(false);
	progress_panel.dispose();
    }

    private class ConfirmUpdateListener implements ActionListener {
        MountCacheEntry cacheEntry;
	String cacheStatus;
	FsMgrMountData newMountData;

        public ConfirmUpdateListener(MountCacheEntry cacheEntry, String cacheStatus,
	    FsMgrMountData newMountData) {

	    this.cacheEntry = cacheEntry;
	    this.cacheStatus = cacheStatus;
	    this.newMountData = newMountData;
        }

        public void actionPerformed(ActionEvent e) {
            // This only sets the flag; update() must still be called afterwards.
            canUpdate = true;
        }
    }
}
