/*
 * Builds and runs the delete-a-mount flow. The constructor builds a confirmation panel from
 * resource strings and passes it to a WarningDialog along with ConfirmDeleteListener; that
 * listener is the only code that sets canDelete. delete() does nothing until that has happened.
 * Once confirmed, it shows a progress panel, asks FsMgrClient to remove the entry's mount from the
 * VFSTAB table, refreshes the Mount table, and closes the progress panel after a short pause.
 */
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

public class DeleteAction {
    
    public DeleteAction(MountCacheEntry cacheEntry) {
        this.cacheEntry = cacheEntry;
        
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        
        // Width (in number of characters) of the dialog box for text that
        // is computed at runtime.  Subtract 5 from this number for the
        // bullet text.
        int numColumns;
        // Falls back to 30 columns when the resource value is not an integer. The bullet text then
        // gets 30 - 5 = 25 columns, which leaves room for the bullet icon column.
        try {
            numColumns = Integer.parseInt(
                FsMgrResourceStrings.getString(
                    "ConfirmDeleteNumColumns"));
        } catch (NumberFormatException e) {
            numColumns = 30;
        }
        
        String tmpString;
        int row = 0;
        
        // Confirm delete paragraph
        tmpString =
            FsMgrResourceStrings.getString("ConfirmDelete");
        Constraints.constrain(
            panel,
            new FlowArea(tmpString, numColumns,
                Constants.ERROR_DIALOG_FONT),
            0, row, 2, 1,
            20, 5, 0, 5);
        row++;
        
        // Notes paragraph
        tmpString =
            FsMgrResourceStrings.getString("ConfirmDeleteWill");
        Constraints.constrain(
            panel,
            new FlowArea(tmpString, numColumns,
                Constants.ERROR_DIALOG_FONT),
            0, row, 2, 1,
            20, 5, 10, 5);
        row++;
        
        // Create a bullet icon for use with the next two labels
        tmpString =
            FsMgrResourceStrings.getString("DialogBulletGif");
        // One icon instance is shared by both bullet labels.
        ImageIcon bulletIcon =
            FsMgr.getFsMgr().loadImageIcon(tmpString,
            "DialogBulletGif");
        
        // Bullet 1
        Constraints.constrain(panel, new JLabel(bulletIcon),
            0, row, 1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST,
            0.0, 0.0, 0, 10, 10, 5);
        tmpString =
            FsMgrResourceStrings.getString("ConfirmDeleteBullet1");
        Constraints.constrain(
            panel,
            new FlowArea(tmpString, numColumns - 5,
                Constants.ERROR_DIALOG_FONT),
            1, row, 1, 1,
            0, 5, 10, 5);
        row++;
        
        // Bullet 2
        Constraints.constrain(panel, new JLabel(bulletIcon),
            0, row, 1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST,
            0.0, 0.0, 0, 10, 10, 5);
        tmpString =
            FsMgrResourceStrings.getString("ConfirmDeleteBullet2");
        Constraints.constrain(
            panel,
            new FlowArea(tmpString, numColumns - 5,
                Constants.ERROR_DIALOG_FONT),
            1, row, 1, 1,
            0, 5, 10, 5);
        
        // Vertical strut
        row = -1;
        // Placed after the four text rows, with weighty 1.0 and vertical fill, so that it takes up
        // any extra height below the bullets.
        Constraints.constrain(
            panel,
            new Box.Filler(new Dimension(10, 10),
            new Dimension(10, 10),
            new Dimension(10, 10)),
            0, row, 1, 0,
            GridBagConstraints.VERTICAL,
            GridBagConstraints.NORTHWEST,
            0.0, 1.0, 0, 0, 0, 0);
        
        // Clicking the delete button fires ConfirmDeleteListener, which sets canDelete. delete()
        // checks that flag.
        new WarningDialog (
            FsMgr.getFsMgr().getFrame(),
            FsMgrResourceStrings.getString("ConfirmDeleteTitle"),
            panel,
            new ConfirmDeleteListener(),
            FsMgrResourceStrings.getString("DeleteMount")
        );
    }
    
    
    public void delete() {
        
        // Without a confirmation, canDelete is still false and no progress panel or server call is
        // made.
        if (!canDelete) {
            return;
        }
        
        String title =
            FsMgrResourceStrings.getString("DeleteMountTitle");
        String progStr =
            FsMgrResourceStrings.getString("DeleteMountMessage");
        Object args[] = { cacheEntry.getResource() };
        // Fills the message's placeholder with the mount resource, so the user sees which resource
        // is being removed.
        progStr = MessageFormat.format(progStr, args);
        int type = 1;
        int delay = 30;
        boolean isIndeterminant = false;
        boolean deferritive = false;
        
        ProgressPanel progPanel =
            new ProgressPanel(FsMgr.getFsMgr().getFrame(),
                type, delay, isIndeterminant, deferritive);
        progPanel.setTitle(title);
        progPanel.setText(progStr);
        progPanel.setVisible(true);
        progPanel.show();
        
        FsMgrClient client = FsMgrClient.instance();
        FsMgrMount fm = cacheEntry.getBootData().toFsMgrMount();
        try {
            // Removes only the VFSTAB form of the mount. The mount table is refreshed only after a
            // successful removal, so a failure skips the refresh and goes straight to the error
            // dialog.
            client.removeMount(fm, FsMgrMountData.VFSTAB);
            
            // Refresh mount table to accurately reflect fs on server
            Mount.getInstance().refresh(null,null);
            
        } catch (FsMgrException e) {
            new ErrorDialog(FsMgr.getFsMgr().getFrame(),
                e.getLocalizedMessage());
            
        }

        // Let message stay visible briefly
        try {
            // Runs whether or not the removal failed, so the progress panel always stays up for at
            // least 1.5 seconds before it is disposed.
            Thread.currentThread().sleep(1500);
        } catch (Exception e) {
            // Ignore
        }
        
        progPanel.setVisible(false);
        progPanel.dispose();
    }
    
    
    /**
     * Invoked by the WarningDialog's delete button. It is the only path that allows delete() to
     * proceed.
     */
    private class ConfirmDeleteListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            canDelete = true;
        }
    }
    
    private MountCacheEntry cacheEntry;
    private boolean canDelete = false;
    
}
