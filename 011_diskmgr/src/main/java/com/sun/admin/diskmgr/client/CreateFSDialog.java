/*
 * Shows a confirmation naming a slice and its size and, on OK, has the disk manager create a file
 * system on it from a worker thread. The frame is hidden while createFS runs. After that the
 * current content is refreshed and the frame disposed. On a DiskMgrException the frame is shown
 * again with the error, so the user can retry or cancel.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Asks before a UFS file system is created on a slice (what the slice
 * holds is lost), then creates it.
 */
public class CreateFSDialog extends VOptionPane {

    /**
     * Initial capacity of helpCache, which only the dialog-wide help listener uses.
     */
    public static final int HELP_CACHE_SIZE = 1;

    VDiskMgr theApp;
    SliceData sliceData;
    ResourceBundle bundle;
    GenInfoPanel infoPanel;
    Vector helpCache;
    JButton okButton;
    JButton cancelButton;

    public CreateFSDialog(VDiskMgr theApp, SliceData sliceData) {
	this.theApp = theApp;
	this.sliceData = sliceData;
	bundle = theApp.getResourceBundle();

	setTitle(ResourceStrings.getString(bundle, "CreateFSTitle"));

	infoPanel = new GenInfoPanel(this);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "slice_newfs"), true);

	JComponent c = getContentPane();
	c.setLayout(new GridBagLayout());
	// The slice name and its size, with the Megabytes suffix, fill the placeholders of
	// CreateFSText.
	Object[] args = { sliceData.getSliceName(),
	    Content.formatSuffix(sliceData.getSize(),
		ResourceStrings.getString(bundle, "Megabytes")) };
	Constraints.constrain(c, new FlowArea(MessageFormat.format(
	    ResourceStrings.getString(bundle, "CreateFSText"), args), 40),
	    0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
	    1.0, 1.0, 12, 12, 12, 12);

	JComponent f = getButtonPane();
	f.setLayout(new GridBagLayout());
	JPanel p = new JPanel();
	p.setLayout(new GridBagLayout());
	Constraints.constrain(p, new JPanel(), 0, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 0, 0, 0);
	ButtonListener listener = new ButtonListener();
	okButton = new JButton(ResourceStrings.getString(bundle, "OK"));
	okButton.addActionListener(listener);
	// Without write authorization OK stays disabled for the whole life of the dialog, and only
	// Cancel works.
	okButton.setEnabled(theApp.getDiskMgr().hasWriteAuthorization());
	Constraints.constrain(p, okButton, 1, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 6, 6, 6);
	cancelButton = new JButton(ResourceStrings.getString(bundle, "Cancel"));
	cancelButton.addActionListener(listener);
	Constraints.constrain(p, cancelButton, 2, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    6, 6, 6, 6);
	Constraints.constrain(f, p, 0, 0, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    0, 0, 0, 0);
    }

    public void doOK() {
	final JFrame parent = getParentFrame();
	new Thread() {
	    public void run() {
		// The busy state set here is cleared by waitOff after the try, on success and on failure
		// alike.
		theApp.waitOn();
		parent.setVisible(false);
		try {
		    theApp.getDiskMgr().createFS(sliceData);
		    theApp.getTree().getCurrentContent().refresh();
		    // Reached only when createFS and the refresh both return without an exception.
		    doCancel();
		} catch (DiskMgrException e) {
		    parent.setVisible(true);
		    theApp.reportErrorException(e, parent);
		}
		theApp.waitOff();
	    }
	}.start();
    }

    public void doCancel() {
	getParentFrame().dispose();
    }

    final JFrame getParentFrame() {
	// The pane must be shown inside a JFrame, since the container is cast to one.
	return (JFrame)getContainer();
    }

    class ButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    // Any source other than OK, which means Cancel, disposes the frame.
	    if (e.getSource() == okButton)
		doOK();
	    else
		doCancel();
	}
    }
}
