/*
 * Resolves a conflict between a mount's current state and its at-boot entry by writing one side
 * over the other. The constructor shows a warning dialog whose listener sets canResolve, and
 * resolve does nothing until that has happened, so callers construct first and call resolve
 * afterward. When it runs, it shows a progress panel and builds the old and new mount records from
 * the cache entry. It then passes them to the client's modifyMount for the chosen table, refreshes
 * the mount list and closes the panel.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrBooleanOption;
import com.sun.admin.fsmgr.client.FsMgrClient;
import com.sun.admin.fsmgr.client.FsMgrIntegerOption;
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

public class ResolveAction {
    private MountCacheEntry cacheEntry;
    private String action;
    /**
     * Stays false until the dialog's ActionListener runs.
     */
    private boolean canResolve = false;
    
    public ResolveAction (MountCacheEntry ent, String act) {
	cacheEntry = ent;
	action = act;

	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());

	// Wrap width in columns for the message text; falls back to 30 when the resource value is not
	// a number.
	int col_limit = 30;
	try {
	    col_limit = Integer.parseInt(
		FsMgrResourceStrings.getString(
		"ConfirmResolveMountNumColumns"));
	} catch (NumberFormatException e) {
	}
	Constraints.constrain(panel, 
		new FlowArea(
		    FsMgrResourceStrings.getString(
			"ConfirmResolveMount"),
		    col_limit, Constants.ERROR_DIALOG_FONT),
		0, 0, 2, 1, 
		20, 5, 0, 5);
	Constraints.constrain(panel,
	    new FlowArea(
		FsMgrResourceStrings.getString(
		    "ConfirmResolveMountWill"), 
		col_limit, 
		Constants.ERROR_DIALOG_FONT),
		0, 1, 2, 1,
		20, 5, 10, 5);
	String imgName = FsMgrResourceStrings.getString("DialogBulletGif");
	ImageIcon bullet = FsMgr.getFsMgr().loadImageIcon(
	    imgName, "DialogBulletGif");
	Constraints.constrain(panel,
	    new JLabel(bullet),
		0, 2, 1, 1, 
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
	    0.0, 0.0, 0, 10, 10, 5);	    
	// Five columns narrower than the paragraphs above (25 with the default) to leave room for the
	// bullet icon in column 0.
	Constraints.constrain(panel,
	    new FlowArea(
		FsMgrResourceStrings.getString(
		    "ConfirmResolveMountBullet1"), 
		col_limit - 5, 
		Constants.ERROR_DIALOG_FONT),
	    1, 2, 1, 1, 
	    0, 5, 10, 5);

	// A filler with weighty 1.0 in the last row takes up spare height so the rows stay at the top.
	Constraints.constrain(panel, 
			      new Box.Filler(new Dimension(10, 10),
					     new Dimension(10, 10),
					     new Dimension(10, 10)), 
			      0, GridBagConstraints.RELATIVE, 1, 0, 
			      GridBagConstraints.VERTICAL,
			      GridBagConstraints.NORTHWEST,
			      0.0, 1.0, 0, 0, 0, 0);

	new WarningDialog(
	                            FsMgr.getFsMgr().getFrame(),
				    FsMgrResourceStrings.getString(
				    "ConfirmResolveMountTitle"), 
				    panel,
				    new ConfirmResolveListener(ent, act),
				    FsMgrResourceStrings.getString(
				    "ResolveMount"));
    }
    
    public void resolve() {
	if (!canResolve) {
	    return;
	}
	String title, message;
	
	title = FsMgrResourceStrings.getString("ResolvingConflictTitle");
	message = FsMgrResourceStrings.getString(
	    "ResolvingMountConflictMessage");
	message = MessageFormat.format(message, 
	    new Object[] { cacheEntry.getResource() });
	ProgressPanel progress = new ProgressPanel(
	    FsMgr.getFsMgr().getFrame(), 1, 30, false, false);
	progress.setTitle(title);
	progress.setText(message);
	progress.setVisible(true);
	progress.show();

	FsMgrClient client;
	FsMgrMountData data, bootData;
	String table;

	// NOW means the current mount wins: a copy of the now data, keeping the boot entry's
	// boot-mount setting, replaces the at-boot table entry.
	if (action.equals(MountCacheEntry.NOW)) {
	    bootData = cacheEntry.getBootData();
	    data = (FsMgrMountData)cacheEntry.getNowData().clone();
	    // retain boot mount
	    data.setBootMount(bootData.getBootMount());

	    // For NFS, retry and fg are taken from the boot entry, or dropped when it has none, so the
	    // rewritten boot entry keeps its own retry and foreground settings.
	    if (data.getFsType().equals(FsMgrMountData.NFS)) {
		/* retrieving retry and fg options from boot data and
		   then updating 'NOW' data
		*/
		try {
		    String fieldName = FsMgrMountData.RETRY;
		    FsMgrIntegerOption bootOption = 
			(FsMgrIntegerOption) bootData.getOption(fieldName);
		    if (bootOption != null) {
			data.setOption(fieldName, bootOption.getValue());
		    } else {
			data.removeOption(fieldName);
		    }	
		    fieldName = FsMgrMountData.FG;
		    FsMgrBooleanOption fgOption = 
			(FsMgrBooleanOption) bootData.getOption(fieldName);
		    if (fgOption != null) {
			data.setOption(fieldName, fgOption.getValue());
		    } else {
			data.removeOption(fieldName);
		    }		   
		} catch (FsMgrMountDataException fme) {
		     AdminCommonTools.CMN_HandleOutput("Invalid option!");
		}		
	    }

	    table = cacheEntry.getTable(MountCacheEntry.ATBOOT);
	} else {
	    bootData = cacheEntry.getNowData();
	    data = cacheEntry.getBootData();
	    //for NFS, set retry to 0 and fg on before updating
	    if (data.getFsType().equals(FsMgrMountData.NFS)) {
		// NFS options are set on a clone rather than on the boot data object held by the cache
		// entry.
		data = (FsMgrMountData) data.clone();
		try {
		    data.setOption(FsMgrMountData.RETRY, 0);
		    data.setOption(FsMgrMountData.FG, true);
		} catch (FsMgrMountDataException mfe) {
		    AdminCommonTools.CMN_HandleOutput("Invalid option!");		    
		}				
	    }			
	    table = cacheEntry.getTable(MountCacheEntry.NOW);
	}
	client = FsMgrClient.instance();
	FsMgrMount newMount = data.toFsMgrMount();
	// oldMount is the record being replaced and newMount the winning side. After a successful
	// modify the list is refreshed for the new resource and mount point, and a failure is shown in
	// an error dialog.
	FsMgrMount oldMount = bootData.toFsMgrMount();
	try {
	    client.modifyMount(oldMount, newMount, table);
	    Mount.getInstance().refresh(
		newMount.getResource(),
		newMount.getMountPoint());
	} catch (FsMgrException e) {
	    new ErrorDialog(FsMgr.getFsMgr().getFrame(),
		e.getLocalizedMessage());
	}
	
	try {
	    // Keeps the progress panel up 1.5 seconds longer so it stays readable even when the change
	    // returns at once.
	    Thread.currentThread().sleep(1500);
	} catch (Exception ex) { };
	progress.setVisible(false);
	progress.dispose();
    }
    
    private class ConfirmResolveListener implements ActionListener {
	MountCacheEntry cacheEntry;
	String action;
	
	public ConfirmResolveListener(MountCacheEntry ce, String str) {
	    cacheEntry = ce;
	    action = str;
	}
	
	public void actionPerformed(ActionEvent e) {
	    // The only place canResolve becomes true; resolve checks it before any work.
	    canResolve = true;
	}
    }
}
