package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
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
 * UnshareAction unshares an FS from the NFS/shares file 
 * and from the NFS Kernel; its dfstab entry goes too.
 *
 */
public class UnshareAction {
  
  private VFsMgr theApp;
  private ShareCacheEntry cacheEntry;
  private boolean canUnshare = false;
  
    /* constructor */
  public UnshareAction(VFsMgr theApp, ShareCacheEntry item) {
    
    // canUnshare gates unshare(): it turns true only after the user confirms in the warning
    // dialog.
    this.theApp = theApp;
    this.cacheEntry = item;
    
        /* construct the dialog contents, a warning dialog */
        JPanel content = new JPanel();
        content.setLayout(new GridBagLayout());
        
        // width holds the next grid row; each width++ moves the following component one row down.
        int width = 0;
        int numColumns;
        try {
            numColumns = Integer.parseInt(
            FsMgrResourceStrings.getString("ConfirmUnshareNumColumns"));
        } catch (NumberFormatException e) {
            // Falls back to 30 columns when the resource value is not an integer.
            numColumns = 30;
        }
        
        /*
         * Important information about unshare options.
         */
        String confirmUnshare =
        FsMgrResourceStrings.getString("ConfirmUnshare");
        Constraints.constrain(content,
        new FlowArea(confirmUnshare, numColumns,
        Constants.ERROR_DIALOG_FONT),
        0, width++, 2, 1, 20, 5, 0, 5);
        
        /*
         * Will text...
         */
        String will = FsMgrResourceStrings.getString("ConfirmUnshareWill");
        Constraints.constrain(content,
        new FlowArea(will, numColumns,
        Constants.ERROR_DIALOG_FONT),
        0, width++, 2, 1, 20, 5, 10, 5);
        
        /*
         * Bullets...
         */
        String bulletGifName = FsMgrResourceStrings.getString(
        "DialogBulletGif");
        ImageIcon bullet = theApp.loadImageIcon(bulletGifName);
        // Column 0 of each bullet row holds the bullet icon and column 1 holds its text. The text
        // is therefore 5 columns narrower than the full-width rows above.
        Constraints.constrain(content, new JLabel(bullet),
        0, width, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
        0, 10, 10, 5);
        
        String bullet1 =
        FsMgrResourceStrings.getString("ConfirmUnshareBullet1");
        Constraints.constrain(content,
        new FlowArea(bullet1, numColumns - 5,
        Constants.ERROR_DIALOG_FONT),
        1, width++, 1, 1, 0, 5, 10, 5);
        
        Constraints.constrain(content, new JLabel(bullet),
        0, width, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
        0, 10, 10, 5);
        
        String bullet2 =
        FsMgrResourceStrings.getString("ConfirmUnshareBullet2");
        Constraints.constrain(content,
        new FlowArea(bullet2, numColumns - 5,
        Constants.ERROR_DIALOG_FONT),
        1, width++, 1, 1, 0, 5, 10, 5);
        
        /* Just a filler Box to fill up space */
        Constraints.constrain(content,
        new Box.Filler(new Dimension(10, 10),
        new Dimension(10, 10),
        new Dimension(10, 10)),
        0, GridBagConstraints.RELATIVE, 1, GridBagConstraints.REMAINDER,
        GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0,
        0, 0, 0, 0);
        
        /* display the warning dialog */
        new WarningDialog(theApp.getFrame(),
        FsMgrResourceStrings.getString("ConfirmUnshareTitle"),
        content, new ConfirmUnshareListener(),
        FsMgrResourceStrings.getString("Unshare"));
    }
    
    /**
     * Does the actual unshare, if it has been confirmed.
     */
    public void unshare() {
      // Does nothing unless unshare was confirmed.
      if (canUnshare == false)
        return;
      /*
       * Show a progress panel while the unshare is performed.
       */
      final String PROGRESS_TITLE =
      FsMgrResourceStrings.getString("PerformingUnshareTitle");
      String progressMessage =
      FsMgrResourceStrings.getString("PerformingUnshareMessage");
      Object args[] = {cacheEntry.getPathname()};
      String message = MessageFormat.format(progressMessage, args);
      ProgressPanel pp =
      new ProgressPanel(theApp.getFrame(), 1, 30, false, false);
      pp.setTitle(PROGRESS_TITLE);
      pp.setText(message);
      
      pp.setVisible(true);
      // show() makes the progress panel appear before the blocking remove calls run.
      pp.show(); /* need this to be displayed NOW */
      
      
      try {
        /*
         * remove the share from the sharetab and the dfstab. If the removal
         * throws, the refresh is skipped and an error dialog is shown instead.
         */
        FsMgrShare share = cacheEntry.getShareData().toFsMgrShare();
        theApp.getFsMgr().removeShare(share);
        
        /* do a refresh to update the display */
        theApp.getTree().getCurrentContent().refresh();
      } catch (AdminException e) {
        new ErrorDialog(
        theApp.getFrame(),
        e.getLocalizedMessage());
      }
      try {
        // The progress panel stays up a further 1.5 seconds after the work, whether or not it
        // succeeded, so its message can be read before it closes.
        Thread.currentThread().sleep(1500);
      } catch (Exception e) {
      }
      pp.setVisible(false);
      pp.dispose();
    
    }
    
    /**
     * ActionListener used to receive notifications that the user has
     * confirmed the unshare of a file system.
     */
    private class ConfirmUnshareListener implements ActionListener {
      
      public void actionPerformed(ActionEvent e) {
        // Confirming only marks the outer action as allowed; the removal itself happens in
        // unshare().
        canUnshare = true;
      }
    } /* end ConfirmUnshareListener */
}
