package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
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

/** This class performs the unmounting functionality for the mount
    content. Unmounting also drops the entry's at-boot entry, so after
    a confirm dialog the file system is mounted neither now nor at boot.
  */
public class UnmountAction {

    /** The tool, whose service removes the mount.
      */
    private VFsMgr theApp;

    /** The <code>MountCacheEntry</code> for this UnmountAction.
      */
    private MountCacheEntry cacheEntry;

    /** Indicates whether we can unmount the selected entry.
      * False until the confirm dialog is accepted.
      */ 
    private boolean canUnmount = false;

    /** Constructor. Shows the confirm dialog.
      */
    public UnmountAction(VFsMgr theApp, MountCacheEntry cacheEntry) {
        this.theApp = theApp;
        this.cacheEntry = cacheEntry;

        int listener_index = 0;

        // Check if table contains an ATBOOT entry!
        int hasAtBootEntry = (cacheEntry.getBootData() == null)? 0 : 1;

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
	ImageIcon imageIcon = theApp.loadImageIcon(iconPath);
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

	WarningDialog confirm_dialog = new WarningDialog(
	    theApp.getFrame(),
	    FsMgrResourceStrings.getString("ConfirmUnmountTitle"), 
	    confirm_panel, 
	    new UnmountAction.ConfirmUnmountListener(),
	    FsMgrResourceStrings.getString("Unmount"));
    }

    /** Unmounts the selected entry if allowed, showing a progress
      * panel meanwhile.
      */
    public void unmount() {
        // This does nothing unless the confirm listener has run. The caller must invoke it after
        // the dialog is answered.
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
	    new ProgressPanel(theApp.getFrame(), 1, 
		30, false, false);

	progress_panel.setTitle(progress_pane_title);
	progress_panel.setText(message);
	progress_panel.setVisible(true);
	progress_panel.show();

	try {
	    // The mount carries its boot flag, so the service also drops the at-boot entry of a
	    // mount marked to mount at boot.
	    FsMgrMount old_mount = cacheEntry.getMountData().toFsMgrMount();
	    theApp.getFsMgr().removeMount(old_mount);
	} catch (AdminException e0) {
            // The error is only shown. Execution continues so the view is refreshed and the
            // progress panel is closed.
            new ErrorDialog(theApp.getFrame(), e0.getLocalizedMessage());
	}
	theApp.getTree().getCurrentContent().refresh();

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

    /** Allows the unmount once the confirm dialog is accepted.
      */
    private class ConfirmUnmountListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // This only sets the flag; unmount() does the work when it is called afterwards.
            canUnmount = true;
        }

    }

}
