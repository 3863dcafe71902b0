package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;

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

/** This class performs the unmounting functionality for the <code>Mount</code>
    class. It creates and displays the necessary dialogs based on
    the cache status and option string of the selected entries.
  */
public class UnmountAction {

    /** The <code>MountCacheEntry</code> for this UnmountAction.
      */
    private MountCacheEntry cacheEntry;

    /** The option string of the menu item that was selected.
      */
    private String action;

    /** Indicates whether we can unmount the selected entry.
      * False if we have to pop up a confirm dialog for certain situations.
      */ 
    private boolean canUnmount = false;

    /** Constructor. Shows a confirm dialog unless only the boot entry
      * is removed and the file system stays mounted.
      */
    public UnmountAction(MountCacheEntry cacheEntry, String action) {
        this.cacheEntry = cacheEntry;
        this.action = action;

	// Computed before the early return below, because that shortcut applies only when the file
	// system stays mounted after the action.
	boolean willBeNotMounted = willBeNotMounted(cacheEntry, action);

        int listener_index = 0;

        // Check if table contains an ATBOOT entry!
        int hasAtBootEntry = (cacheEntry.getBootData() == null)? 0 : 1;

	// Only the boot entry is removed here and the file system stays mounted now, so no confirm
	// dialog is built and canUnmount is set straight away.
	if (action.equals("UnmountBoot") && (! willBeNotMounted)) {
	    // Only need to hit the ATBOOT table, the NOW table still works so
	    //   no need to confirm!!!!
	    canUnmount = true;
	    return;
	}

        // Create and display the confirm dialog and some basic stuff.
        JPanel confirm_panel = new JPanel();
        confirm_panel.setLayout(new GridBagLayout());

	int numColumns;
	try {
	    numColumns = Integer.parseInt(
		FsMgrResourceStrings.getString("ConfirmUnmountNumColumns"));
	} catch (NumberFormatException ex) {
	    // Falls back to 30 columns when the resource is not an integer.
	    numColumns = 30;
	}

	String string;
	FlowArea fa;

	if (willBeNotMounted) {
	    string = FsMgrResourceStrings.getString("ConfirmUnmount2");
	    fa = new FlowArea(string, numColumns, Constants.ERROR_DIALOG_FONT);
	    Constraints.constrain(confirm_panel, fa,
		0, listener_index++, 2, 1,
		20, 5,
		0, 5);

	    string = FsMgrResourceStrings.getString("ConfirmUnmountWill");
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
		FsMgrResourceStrings.getString("ConfirmUnmountBullet2.1");
	    // The text is 5 columns narrower than the header lines because the bullet takes column 0,
	    // e.g. 30 columns gives 25.
	    fa = new FlowArea(string, numColumns - 5, 
			      Constants.ERROR_DIALOG_FONT);
	    // The row is listener_index - 1 because the bullet icon just added already advanced the
	    // index, so this text sits beside the bullet in column 1.
	    Constraints.constrain(confirm_panel, fa, 
				  1, listener_index - 1,
				  1, 1,
				  0, 5, 10, 5);
	    Constraints.constrain(confirm_panel, new JLabel(imageIcon),
		0, listener_index++, 1, 1,
		GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
		0.0, 0.0, 0, 10, 10, 5);
	    // The second bullet's wording depends on whether a boot table entry exists.
	    if (hasAtBootEntry != 0) {
	        string = FsMgrResourceStrings.getString(
				"ConfirmUnmountBullet2.2.1");
	    } else {
	        string = FsMgrResourceStrings.getString(
		        "ConfirmUnmountBullet2.2.2");
	    }
	    fa = new FlowArea(string, numColumns - 5, 
			      Constants.ERROR_DIALOG_FONT);

	    Constraints.constrain(confirm_panel, fa, 
				  1, listener_index - 1,
				  1, 1,
				  0, 5, 10, 5);

            // The filler has weighty 1.0, so it takes up spare vertical space and keeps the rows
            // above it at the top.
            Constraints.constrain(confirm_panel, 
      			 new Box.Filler(new Dimension(10, 10), 
      					new Dimension(10, 10), 
      					new Dimension(10, 10)),
      			 0, GridBagConstraints.RELATIVE, 
      			 1, 0, GridBagConstraints.VERTICAL, 
      			 GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 0, 0, 0);
	} else {
	    string = FsMgrResourceStrings.getString("ConfirmUnmount");
	    fa = new FlowArea(string, numColumns, Constants.ERROR_DIALOG_FONT);
	    Constraints.constrain(confirm_panel, fa,
		0, listener_index++, 2, 1,
		20, 5,
		0, 5);

	    string = FsMgrResourceStrings.getString("ConfirmUnmountWill");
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
	    string = FsMgrResourceStrings.getString("ConfirmUnmountBullet1");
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
	}

	WarningDialog confirm_dialog = new WarningDialog(
	    FsMgr.getFsMgr().getFrame(),
	    FsMgrResourceStrings.getString("ConfirmUnmountTitle"), 
	    confirm_panel, 
	    new UnmountAction.ConfirmUnmountListener(cacheEntry, action),
	    FsMgrResourceStrings.getString("Unmount"));
    }

    /** Unmounts the selected entry if allowed, showing a progress
      * panel meanwhile.
      */
    public void unmount() {
        // This does nothing unless the confirm listener has run or the constructor took the
        // UnmountBoot shortcut. The caller must invoke it after the dialog is answered.
        if (! canUnmount) return;

        // Now create and show the progess panel and actually unmount
        //   the selected mount.
        String progress_pane_title = 
          FsMgrResourceStrings.getString("PerformingUnmountTitle");
        String message = 
          FsMgrResourceStrings.getString("PerformingUnmountMessage");
        // The resource of the entry fills the message's first placeholder.
        message = MessageFormat.format(message, new Object[] {
          cacheEntry.getResource()
        });
        ProgressPanel progress_panel = 
	    new ProgressPanel(FsMgr.getFsMgr().getFrame(), 1, 
		30, false, false);

	progress_panel.setTitle(progress_pane_title);
	progress_panel.setText(message);
	progress_panel.setVisible(true);
	progress_panel.show();

	FsMgrClient fsMgrClient = FsMgrClient.instance();
	FsMgrMount old_mount = null;
	FsMgrMount result = null;

	try {
	    // For UnmountBoth, both blocks run: the now entry is removed first, then the boot entry.
	    if ((action.equals("UnmountNow"))  ||
		(action.equals("UnmountBoth"))) {
		FsMgrMountData nowData = cacheEntry.getNowData();
		// A special entry ends the whole method here, before any removal in this step or the boot
		// step.
		if(nowData.isSpecial()){
	            return;
		}
		old_mount = nowData.toFsMgrMount();
		fsMgrClient.removeMount(old_mount,  FsMgrMountData.MOUNTTAB);
	    }
	    
	    if ((action.equals("UnmountBoot")) ||
		(action.equals("UnmountBoth"))) {
		FsMgrMountData bootData = cacheEntry.getBootData();
		if(bootData.isSpecial()){
	            return;
		}
		old_mount = bootData.toFsMgrMount();
		// The boot entry is removed from VFSTAB and then added back through VFSTAB_ARRAY with its
		// boot mount set to NO. The entry is rewritten, not simply dropped.
		fsMgrClient.removeMount(old_mount,  FsMgrMountData.VFSTAB);
		old_mount.setBootMount(FsMgrMountData.NO);	
		fsMgrClient.addMount(old_mount,  FsMgrMountData.VFSTAB_ARRAY);

	    }	
	} catch (FsMgrException e0) {
            // The error is only shown. Execution continues so the view is refreshed and the
            // progress panel is closed.
            new ErrorDialog(FsMgr.getFsMgr().getFrame(), e0.getLocalizedMessage());
	}
	// old_mount holds the last entry handled. If removal failed after old_mount was set, the
	// refresh still runs for it.
	if (old_mount != null) {
	    Mount.getInstance().refresh(old_mount.getResource(),
		old_mount.getMountPoint());
	}

        // Short pause so the progress panel stays visible.
        try {
                // Pauses 1500 ms so the panel is seen even when the operation returns at once. An
                // interrupt only cuts the pause short.
                Thread.currentThread().sleep(1500);
        } catch (Exception e) {
        }

	progress_panel.setVisible(false);
	progress_panel.dispose();
    }

    /** Returns whether the action leaves the file system mounted
      * neither now nor at boot.
      */
    private boolean willBeNotMounted(MountCacheEntry cacheEntry, String action) {
	// Status strings are compared for equality, so an entry whose status holds both NOW and ATBOOT
	// gives false for a single-table action.
	boolean willBeNotMounted = false;

	if (action.equals("UnmountBoth")) {
	    // Unmounting from both tables means that we are not mounted!
	    willBeNotMounted = true;
	} else if ((action.equals("UnmountBoot")) &&
		   (cacheEntry.getStatusString().equals(MountCacheEntry.ATBOOT))) {
	    // Unmounting from the boot table and the status string only
	    //   contains ATBOOT!
	    willBeNotMounted = true;
	} else if ((action.equals("UnmountNow")) &&
		   (cacheEntry.getStatusString().equals(MountCacheEntry.NOW))) {
	    // Unmounting from the now table and the status string only
	    //   contains NOW!
	    willBeNotMounted = true;
	}

	return willBeNotMounted;
    }

    /** Allows the unmount once the confirm dialog is accepted.
      */
    private class ConfirmUnmountListener implements ActionListener {
        MountCacheEntry cacheEntry;
        String action;

        /** Constructor. */
        public ConfirmUnmountListener(MountCacheEntry cacheEntry, String action) {
	    this.cacheEntry = cacheEntry;
	    this.action = action;

        }

        public void actionPerformed(ActionEvent e) {
            // This only sets the flag; unmount() does the work when it is called afterwards.
            canUnmount = true;
        }

    }

}
