/*
 * Builds a dialog that lists the disks the disk manager reports as compatible with one disk, and
 * copies that disk's layout to the ones the user picks. The constructor fills a multi-select list
 * from getCompatibleDisks and keeps the names in the same order as vTargets, so a list index is
 * also a vTargets index. OK is switched on by a selection listener. doOK turns the picked rows
 * into layouts through getLayouts and sends each one to cloneDisk on a worker thread. It then
 * refreshes the current content and closes the frame.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Copies the slice layout of a disk to the disks of the same type the
 * user picks: each gets the disk's slices, and the file systems the disk
 * has are created on them.
 */
public class CopyLayoutDialog extends VOptionPane {

    /**
     * Initial capacity of helpCache, the vector shared by the two context help listeners below:
     * one for the dialog and one for the target list.
     */
    public static final int HELP_CACHE_SIZE = 2;

    VDiskMgr theApp;
    DiskData diskData;
    ResourceBundle bundle;
    GenInfoPanel infoPanel;
    Vector helpCache;
    Vector vTargets;
    JList targetList;
    JButton okButton;
    JButton cancelButton;

    public CopyLayoutDialog(VDiskMgr theApp, DiskData diskData) {
	this.theApp = theApp;
	this.diskData = diskData;
	bundle = theApp.getResourceBundle();

	Object[] args = { diskData.getDiskName() };
	setTitle(MessageFormat.format(
	    ResourceStrings.getString(bundle, "CopyLayoutTitle"), args));

	infoPanel = new GenInfoPanel(this);
	helpCache = new Vector(HELP_CACHE_SIZE);
	infoPanel.setFocusListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "disk_copy"), true);

	// A null answer becomes an empty vector, so the name loop and getLayouts need no null checks.
	// With no targets the list stays empty and OK can never be enabled.
	vTargets = theApp.getDiskMgr().getCompatibleDisks(diskData);
	if (vTargets == null)
	    vTargets = new Vector();
	Vector names = new Vector();
	for (int i = 0; i < vTargets.size(); i++)
	    names.addElement(((DiskData)vTargets.elementAt(i)).getDiskName());

	JComponent c = getContentPane();
	c.setLayout(new GridBagLayout());
	// The text shown depends on whether any target exists, and either one is formatted with the
	// source disk name.
	String text = ResourceStrings.getString(bundle,
	    names.size() > 0 ? "CopyLayoutText" : "CopyLayoutNone");
	Constraints.constrain(c, new FlowArea(MessageFormat.format(text, args),
	    40), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
	    GridBagConstraints.WEST, 1.0, 0.0, 12, 12, 6, 12);

	targetList = new JList(names);
	targetList.setSelectionMode(
	    ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	targetList.setVisibleRowCount(6);
	theApp.addHelpListener(new DiskMgrContextHelpListener(theApp,
	    helpCache, infoPanel, "disk_copy_targets"), targetList);
	Constraints.constrain(c, new JScrollPane(targetList), 0, 1, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    6, 12, 12, 12);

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
	// OK starts disabled because the list starts with nothing selected.
	okButton.setEnabled(false);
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

	// OK needs a disk picked and the right to write
	final boolean write = theApp.getDiskMgr().hasWriteAuthorization();
	targetList.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		// Checked again on each selection change. Without write authorization OK stays off
		// whatever is picked.
		okButton.setEnabled(write && !targetList.isSelectionEmpty());
	    }
	});
    }

    /**
     * The layout copied to each disk picked: the disk's slices on a copy
     * named as the target.
     */
    Vector getLayouts() {
	// One layout is made for each selected row. For example, picking rows 0 and 2 gives two clones
	// of diskData, named after vTargets elements 0 and 2, in that order.
	Vector layouts = new Vector();
	int[] picked = targetList.getSelectedIndices();
	for (int i = 0; i < picked.length; i++) {
	    DiskData target = (DiskData)vTargets.elementAt(picked[i]);
	    DiskData layout = (DiskData)diskData.clone();
	    layout.setDiskName(target.getDiskName());
	    layouts.addElement(layout);
	}
	return layouts;
    }

    public void doOK() {
	final JFrame parent = getParentFrame();
	// The layouts are read here, before the thread starts, so what gets copied is the selection at
	// the time of the click.
	final Vector layouts = getLayouts();
	new Thread() {
	    public void run() {
		theApp.waitOn();
		parent.setVisible(false);
		try {
		    // Disks are cloned one by one. A DiskMgrException stops the loop, so layouts after the
		    // failing one are not sent, and the frame is shown again with the error while the
		    // dialog stays open.
		    for (int i = 0; i < layouts.size(); i++)
			theApp.getDiskMgr().cloneDisk(
			    (DiskData)layouts.elementAt(i));
		    theApp.getTree().getCurrentContent().refresh();
		    doCancel();
		} catch (DiskMgrException e) {
		    parent.setVisible(true);
		    theApp.reportErrorException(e, parent);
		}
		// Runs after both success and failure, ending the busy state that waitOn began.
		theApp.waitOff();
	    }
	}.start();
    }

    public void doCancel() {
	getParentFrame().dispose();
    }

    final JFrame getParentFrame() {
	// The option pane must sit in a JFrame, since the container is cast to one.
	return (JFrame)getContainer();
    }

    class ButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    // Any source other than OK, which means Cancel, closes the dialog.
	    if (e.getSource() == okButton)
		doOK();
	    else
		doCancel();
	}
    }
}
