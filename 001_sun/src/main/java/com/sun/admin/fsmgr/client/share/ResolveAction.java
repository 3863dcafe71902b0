/*
 * Asks the user to confirm making a share's now and at-boot entries agree, then applies the chosen
 * side. The constructor builds a bulleted message panel and a WarningDialog whose confirm listener
 * sets canResolve. resolve() does nothing until that flag is set. Once confirmed, it takes the
 * entry's data for the chosen action and writes it over the other table's entry through
 * FsMgrClient.modifyShare(). It then reloads the share list with that path selected, all under a
 * progress panel.
 */
package com.sun.admin.fsmgr.client.share;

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

public class ResolveAction {
    private ShareCacheEntry cacheEntry;
    private String action;
    /**
     * Stays false until ConfirmResolveListener fires, so any call to resolve() before confirmation
     * returns at once.
     */
    private boolean canResolve = false;

    public ResolveAction(ShareCacheEntry s, String action) {
	this.cacheEntry = s;
	this.action = action;

	JPanel info = new JPanel();
	info.setLayout(new GridBagLayout());

	// The wrap width for the message areas comes from a resource string; a value that
	// Integer.parseInt rejects falls back to 30.
	int dialogMaxNumChars;
	try {
	    dialogMaxNumChars = Integer.parseInt(
		    FsMgrResourceStrings.getString("ConfirmResolveShareNumColumns"));
	} catch (NumberFormatException e) {
	    dialogMaxNumChars = 30;
	}

	FlowArea msg1 = new FlowArea(
		FsMgrResourceStrings.getString("ConfirmResolveShare"),
		dialogMaxNumChars,
		Constants.ERROR_DIALOG_FONT);
	Constraints.constrain(info, msg1, 0, 0, 2, 1,
				20, 5, 0, 5);

	FlowArea msg2 = new FlowArea(
		FsMgrResourceStrings.getString("ConfirmResolveShareWill"),
		dialogMaxNumChars,
		Constants.ERROR_DIALOG_FONT);
	Constraints.constrain(info, msg2, 0, 1, 2, 1,
				20, 5, 10, 5);

	String bulletName = FsMgrResourceStrings.getString("DialogBulletGif");
	ImageIcon bulletIcon =
	    FsMgr.getFsMgr().loadImageIcon(bulletName, "DialogBulletGif");

	JLabel tmp = new JLabel(bulletIcon);
	Constraints.constrain(info, tmp,
				0, 2, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST,
				0, 0, 0,
				10, 10, 5);

	String msg3String = FsMgrResourceStrings.getString(
		"ConfirmResolveShareBullet1");

	// With the default width of 30, the bullet text wraps at 25 characters so it fits beside the
	// icon in column 0.
	FlowArea msg3 = new FlowArea(msg3String,
				dialogMaxNumChars - 5,	// leave room for bullet
				Constants.ERROR_DIALOG_FONT);
	Constraints.constrain(info, msg3, 1, 2, 1, 1,
				0, 5, 10, 5);

	Box.Filler filler = new Box.Filler(
				new Dimension(10, 10),
				new Dimension(10, 10),
				new Dimension(10, 10));
	// The filler spans column 0 from the next row to the last with vertical weight 1.0, so spare
	// height gathers below the messages rather than between them.
	Constraints.constrain(info, filler, 0, GridBagConstraints.RELATIVE,
				1, GridBagConstraints.REMAINDER,
				GridBagConstraints.VERTICAL,
				GridBagConstraints.NORTHWEST,
				0, 1.0, 0, 0, 0, 0);

	// The listener passed here is the only code that sets canResolve to true.
	final WarningDialog d = new WarningDialog(
		FsMgr.getFsMgr().getFrame(),
		FsMgrResourceStrings.getString("ConfirmResolveShareTitle"),
		info,
		new ConfirmResolveListener(cacheEntry, action),
		FsMgrResourceStrings.getString("ResolveShare"));

    }

    public void resolve() {
	if (!canResolve) {
	    return;
	}

	String title =
	    FsMgrResourceStrings.getString("ResolvingConflictTitle");
	String format =
	    FsMgrResourceStrings.getString("ResolvingShareConflictMessage");
	String args[] = { cacheEntry.getPathname()};
	String text = MessageFormat.format(format, args);

	ProgressPanel progressPanel =
	    new ProgressPanel(FsMgr.getFsMgr().getFrame(), 1,
				30, false, false);
	progressPanel.setTitle(title);
	progressPanel.setText(text);
	progressPanel.setVisible(true);
	progressPanel.show();

	FsMgrShareData addData = null;
	FsMgrShareData deleteData = null;
	String tab = null;
	// The action names the side to keep. For NOW, the now data overwrites the entry in the at-boot
	// table; for anything else, the at-boot data overwrites the now table's entry. Both sides of
	// the entry must hold data, since each is converted with toFsMgrShare() below.
	if (action.equals(ShareCacheEntry.NOW)) {
	    addData = cacheEntry.getData(ShareCacheEntry.NOW);
	    deleteData = cacheEntry.getData(ShareCacheEntry.ATBOOT);
	    tab = cacheEntry.getTable(ShareCacheEntry.ATBOOT);
	} else {
	    addData = cacheEntry.getData(ShareCacheEntry.ATBOOT);
	    deleteData = cacheEntry.getData(ShareCacheEntry.NOW);
	    tab = cacheEntry.getTable(ShareCacheEntry.NOW);
	}

	FsMgrClient fsMgrClient = FsMgrClient.instance();
	FsMgrShare newShare = addData.toFsMgrShare();
	FsMgrShare oldShare = deleteData.toFsMgrShare();
	try {
	    // A failed modify only shows an error dialog; the list below is still reloaded, so the
	    // view shows whatever the client now reports.
	    fsMgrClient.modifyShare(oldShare, newShare, tab);
	} catch (FsMgrException e) {
	    ErrorDialog dialog =
		new ErrorDialog(FsMgr.getFsMgr().getFrame(),
			e.getLocalizedMessage());
	}

	// Rebuilds the whole share cache and view, then selects the kept share's pathname.
	Share.getInstance().refresh(newShare.getPathname());

	// Keep the progress panel up briefly so the user sees it
	try {
	    Thread.currentThread().sleep(1500);
	} catch (Exception e) {
	}

	progressPanel.setVisible(false);
	progressPanel.dispose();

    }

    private class ConfirmResolveListener implements ActionListener {
	ShareCacheEntry cacheEntry;
	String action;

	public ConfirmResolveListener(ShareCacheEntry entry,
					String action) {
	    this.cacheEntry = entry;
	    this.action = action;
	}

	/**
	 * This action event is what arms resolve(); the dialog's other outcomes leave canResolve
	 * false.
	 */
	public void actionPerformed(ActionEvent e) {
	    canResolve = true;
	}
    }
}
