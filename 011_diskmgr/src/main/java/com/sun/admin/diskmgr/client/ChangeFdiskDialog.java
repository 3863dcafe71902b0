/*
 * Lets the user pick which fdisk partition of one disk becomes active. The constructor lays out a
 * description, a single-selection table with one row per partition that is not active now, and OK
 * and Cancel buttons. OK finds the chosen partition by the number in column 1, marks only that
 * partition active on a clone of the disk, commits the clone through fdiskDisk on a worker thread
 * and refreshes the current view. Cancel, or OK with no row chosen, disposes the frame holding the
 * pane.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.FdiskData;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class ChangeFdiskDialog extends VOptionPane {

	/**
	 * Initial capacity of the help cache vector shared by both help listeners.
	 */
	public static final int HELP_CACHE_SIZE = 2;
	DiskData diskData;
	ResourceBundle bundle;
	VDiskMgr theApp;
	GenInfoPanel infoPanel;
	Vector helpCache;
	DiskMgrContextHelpListener helpListener;
	// instance members
	GridBagConstraints gbc;
	Vector vPartitions;
	JButton okButton;
	JButton cancelButton;
	JTable table;
	String columns[] = new String[3];
	String rowData[][];
	/**
	 * oldActive is filled by buildRowData; newActive is set in doOK from the selected row.
	 */
	FdiskData oldActive = null;
	FdiskData newActive = null;

	public ChangeFdiskDialog(VDiskMgr theApp, DiskData diskData) {

		this.theApp = theApp;
		this.diskData = diskData;
		vPartitions = this.diskData.getVPartitions();
		bundle = theApp.getResourceBundle();

		// title
		setTitle(ResourceStrings.getString(bundle, "ChangeActiveTitle"));

		// create the InfoPanel
		infoPanel = new GenInfoPanel(this);
		helpCache = new Vector(HELP_CACHE_SIZE);
		helpListener =
			new DiskMgrContextHelpListener(theApp,
			helpCache, infoPanel, "fdisk_change");
		infoPanel.setFocusListener(helpListener, true);

		// layout the panels
		gbc = new GridBagConstraints();

		// build the content panel
		JComponent c = getContentPane();
		c.setLayout(new GridBagLayout());
		Constraints.constrain(c, buildContentPanel(), 0, 0, 1, 1,
			GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
			0, 0, 0, 0);

		// build the button panel
		JComponent f = getButtonPane();
		f.setLayout(new GridBagLayout());
		Constraints.constrain(f, buildButtonPanel(), 0, 0, 1, 1,
			GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
			0, 0, 0, 0);
	}

	private JPanel buildContentPanel() {

		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());

		// description
		Constraints.constrain(p, new FlowArea(
			ResourceStrings.getString(bundle, "ChangeActiveText"),
			30), 0, 0, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
			6, 6, 6, 6);

		// set up the table columns
		columns[0] = ResourceStrings.getString(bundle, "ChangeActiveDisk");
		columns[1] = ResourceStrings.getString(bundle, "ChangeActiveFdisk");
		columns[2] = ResourceStrings.getString(bundle, "ChangeActiveUsedFor");

		// set up the table rows
		buildRowData();

		table = new JTable(rowData, columns);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);

		// add a scrollpane the same size as the table
		JScrollPane scroller = new JScrollPane(table);
		// Replaces the listener built in the constructor; the info panel keeps that first one as
		// its focus listener, while the scroller is tied to this one.
		helpListener =
			new DiskMgrContextHelpListener(theApp,
			helpCache, infoPanel, "fdisk_change_active");

		// make this component "help sensitive"
		theApp.addHelpListener(helpListener, scroller);

		// setup the scrollpane
		JTableHeader th = table.getTableHeader();
		// Height is one header-sized row, plus one pixel, for the header and for each partition: a
		// 20 pixel header and 4 partitions give 21 * 5 = 105. It counts all partitions, including
		// the active one that has no row.
		scroller.setMinimumSize(new Dimension(
			th.getPreferredSize().width,
			(th.getPreferredSize().height + 1) * (vPartitions.size() + 1)));

		Constraints.constrain(p, scroller, 0, 1, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
			12, 12, 12, 12);
		// Empty filler takes the remaining height so the table stays at the top.
		Constraints.constrain(p, new JPanel(), 0, 2, 1, 1,
			GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
			0, 0, 0, 0);
		return p;
	}

	/**
	 * Splits partitions into inactive ones, which become rows, and the active one, kept in
	 * oldActive (the last one if several report active). With partitions 1 to 4 and 2 active, the
	 * table has 3 rows: 1, 3 and 4.
	 */
	private void buildRowData() {

		Enumeration e = vPartitions.elements();
		Vector inactive = new Vector();
		while (e.hasMoreElements()) {
			FdiskData fdd = (FdiskData) e.nextElement();
			if (!fdd.getActive()) {
				inactive.addElement(fdd);
			} else {
				oldActive = fdd;
			}
		}

		// one row for each partition that is not currently active
		rowData = new String[inactive.size()][3];
		Enumeration ielements = inactive.elements();
		int i = 0;
		while (ielements.hasMoreElements()) {
			FdiskData fdd = (FdiskData)ielements.nextElement();
			rowData[i][0] = diskData.getDiskName();
			// Column 1 holds the partition number as text; getFdiskData parses it back to find the
			// partition.
			rowData[i][1] = Short.toString(fdd.getPartition());
			rowData[i][2] = fdd.getUsedForString();
			i++;
		}
	}

	private JPanel buildButtonPanel() {

		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());
		Constraints.constrain(p, new JPanel(), 0, 0, 1, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
			0, 0, 0, 0);
		ButtonListener listener = new ButtonListener();

		// OK
		String ok = new String(ResourceStrings.getString(bundle, "OK"));
		okButton = new JButton(ok);
		okButton.addActionListener(listener);
		Constraints.constrain(p, okButton, 1, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
			6, 6, 6, 6);

		// Cancel
		String cancel = new String(ResourceStrings.getString(bundle, "Cancel"));
		cancelButton = new JButton(cancel);
		cancelButton.addActionListener(listener);
		Constraints.constrain(p, cancelButton, 2, 0, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
			6, 6, 6, 6);

		return p;
	}

	public void doOK() {

		// something is selected?
		if (table.getSelectedRow() < 0) {
			doCancel();
			return;
		}
		// Taken before the thread starts; the frame is hidden during the commit and shown again
		// only if the commit fails.
		final JFrame parent = getParentFrame();
		new Thread() {
			public void run() {
				theApp.waitOn();
				// hide the dialog while committing
				parent.setVisible(false);

				// change this fdisk to active, on a copy of the whole disk
				// (fdiskDisk commits the whole disk); the view shows the
				// disk as read again
				newActive = getFdiskData();
				DiskData copy = (DiskData) diskData.clone();
				Enumeration parts = copy.getVPartitions().elements();
				while (parts.hasMoreElements()) {
					FdiskData fd = (FdiskData) parts.nextElement();
					// Exactly one partition ends up active, the one whose number matches the
					// chosen row; the same loop clears the old active one.
					fd.setActive(fd.getPartition() == newActive.getPartition());
				}

				// commit to data model
				try {
					theApp.getDiskMgr().fdiskDisk(copy);
					// refresh is called from this worker thread, not the event thread.
					theApp.getTree().getCurrentContent().refresh();
					doCancel();
				} catch (DiskMgrException e) {
					// On failure the dialog comes back so the user can choose again, and the error
					// is shown over it.
					parent.setVisible(true);
					theApp.reportErrorException(e, parent);
				}
				theApp.waitOff();
			}
		}.start();
	}

	public void doCancel() {

		// get rid of window
		getParentFrame().dispose();
	}

	/**
	 * The container is the frame passed to setContainer, e.g. the VFrame from
	 * AppContent.changeActiveFdisk.
	 */
	final JFrame getParentFrame() {
		return (JFrame) getContainer();
	}

	final FdiskData getFdiskData() {

		FdiskData fd = null;
		// Needs a selected row; its partition number is parsed and compared with each partition in
		// turn, stopping at the first match.
		String fdiskNumString = rowData[table.getSelectedRow()][1];
		// convert the String to Integer
		Integer fdiskNumInt = new Integer(fdiskNumString);
		Enumeration e = vPartitions.elements();
		while (e.hasMoreElements()) {
			fd = (FdiskData) e.nextElement();
			if (fd.getPartition() == fdiskNumInt.intValue()) {
				break;
			}
		}
		return fd;
	}

	class ButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if (e.getSource() == okButton) {
				doOK();
			} else {
				doCancel();
			}
		}
	}
}
