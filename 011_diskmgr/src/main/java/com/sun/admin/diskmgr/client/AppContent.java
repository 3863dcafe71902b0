/*
 * Supplies the top-level disk list view of the disk manager console. It builds the root scope node
 * with column headers, toolbar and menu bar, refetches every disk from the disk service into the
 * tree, and turns a disk's figures into localized column cells. Each selection action starts a
 * worker thread that brackets a dialog or wizard between theApp.waitOn and waitOff, reading the
 * disk from the selected node's TreeNodeData payload. The static header table is built on first
 * use, and the constructor triggers that build before getColumnValues can read it.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class AppContent extends Content {

	// column headers
	public static final String DISK_COLUMN = "diskListDisk";
	public static final String TYPE_COLUMN = "diskListType";
	public static final String LABEL_COLUMN = "diskListLabel";
	public static final String CAPACITY_COLUMN = "diskListCapacity";
	public static final String USED_COLUMN = "diskListUsed";
	public static final String FREE_COLUMN = "diskListFree";
	public static final String PERCENTFREE_COLUMN = "diskListPercentFree";

	// private members
	ResourceBundle bundle;
	/**
	 * Shown both on the busy panel and in the status bar while disks are fetched; fetchDoneMessage
	 * replaces it in the status bar once refresh ends.
	 */
	private String fetchMessage;
	private String fetchDoneMessage;
	// pairs of column header key and alignment flags
	private final Object columnHeaderConfig[][] = {

		// Column header		Alignment
		//-------------------------------------------------------------------
		{
		TYPE_COLUMN,
		new Integer(16) },
		{
		CAPACITY_COLUMN,
		new Integer(20016) },
		{
		USED_COLUMN,
		new Integer(20016) },
		{
		FREE_COLUMN,
		new Integer(20016) },
		{
		PERCENTFREE_COLUMN,
		new Integer(20016) }
	};
	/**
	 * Shared by every instance and filled once by getColumnHeaders; getColumnValues reads the
	 * first entry of rows 0 to 4 as keys, so it needs getColumnHeaders to have run.
	 */
	private static String columnHeaders[][] = null;

	public AppContent(VDiskMgr diskMgrApp) {

		super(diskMgrApp);

		// cache stuff we need a lot
		bundle = diskMgrApp.getResourceBundle();
		fetchMessage =
			ResourceStrings.getString(bundle, "FetchDisksTitle");
		fetchDoneMessage =
			ResourceStrings.getString(bundle, "FetchDisksDone");

		// Derived from the runtime class, e.g.
		// com.sun.admin.diskmgr.client.AppContent.sortPreference here, so a subclass gets its own
		// key.
		sortPreferenceKey = this.getClass().getName() + ".sortPreference";
		// clear() rebuilds the root node with these same steps, so a change here belongs there
		// too.
		rootNode = new VScopeNode();
		rootNode.setColumnHeaders(getColumnHeaders());
		rootNode.setToolBar(diskMgrApp.getDiskToolBar());
		rootNode.setMenuBar(diskMgrApp.getDiskMenuBar());
	}

	public String getSortAttribute() {
		return null;
	}

	public String[][] getColumnHeaders() {
		if (columnHeaders == null) {

			// get the column header names and alignment
			columnHeaders = constructColumnHeaders(columnHeaderConfig);
		}
		return columnHeaders;
	}

	public void setDefaultColumnHeader() {

		// The disk name column is not in columnHeaderConfig; it is named here as the console's
		// default column instead.
		properties.setProperty("vconsole.defaultcolumnheader",
			ResourceStrings.getString(theApp.getResourceBundle(), DISK_COLUMN));
	}

	/**
	 * Reloads the whole disk list; every UI step goes through SwingUtilities.invokeAndWait, which
	 * throws when called on the event dispatch thread, so this must run on a worker thread.
	 */
	public void refresh() {

		vDataCache.removeAllElements();
		System.gc();

		clear();

		// The busy panel is set only when the node has no result pane yet, and updatescope makes
		// the console redraw with it.
		if (treeNode.getResultPane() == null) {
			treeNode.setResultPane(new VBusyPanel(fetchMessage));
			theApp.fireConsoleAction(new VConsoleEvent(theApp, "vconsole.updatescope",
				treeNode));
		}
		theApp.setStatusBar(fetchMessage);

		// fetch the disk list
		try {
			Vector disks = theApp.getDiskMgr().listDisks();

			// A null or empty list leaves the x86 flag as it was; otherwise the flag comes from
			// the first disk alone.
			if ((disks != null) && (disks.size() > 0)) {
				DiskData diskData = (DiskData) disks.firstElement();
				theApp.setX86(diskData.isX86());
			}
			// populate the UI
			try {
				SwingUtilities.invokeAndWait(
					new Runnable() {
						public void run() {
							theApp.getTree().appendToNode(disks);
						}
					}
				);
			} catch (Exception e) {
			}
		} catch (DiskMgrException e) {
			// A failed fetch is reported on the event thread, and the code still goes on to remove
			// the busy panel.
			try {
				SwingUtilities.invokeAndWait(
					new Runnable() {
						public void run() {
							theApp.reportErrorException(e);
						}
					}
				);
			} catch (Exception ee) {
			}
		}

		try {
			// Runs after both success and failure: clears the result pane, redraws the scope,
			// shows the done message and sets bRefresh.
			SwingUtilities.invokeAndWait(
				new Runnable() {
					public void run() {
						treeNode.setResultPane(null);
						theApp.fireConsoleAction(new VConsoleEvent(theApp, "vconsole.updatescope",
							treeNode));
						theApp.setStatusBar(fetchDoneMessage);
						bRefresh = true;
					}
				}
			);
		} catch (Exception e) {
		}

	}

	/**
	 * Updates one cached node instead of reloading the list: the first node whose disk name
	 * matches gets the disk reread from the service, a fresh DiskContent bound to it, and the new
	 * data. With no match nothing happens; a service error is reported and the node is left as it
	 * was.
	 */
	public void refresh(final DiskData diskData) {

		for (Enumeration e = vDataCache.elements(); e.hasMoreElements();) {
			VScopeNode treeNode = (VScopeNode) e.nextElement();
			TreeNodeData nodeData = (TreeNodeData) treeNode.getPayload();
			String name = nodeData.getDiskData().getDiskName();
			if (name.equals(diskData.getDiskName())) {
				try {
					DiskData d =
						theApp.getDiskMgr().getDisk(null, diskData);
					DiskContent content = new DiskContent(theApp);
					content.setTreeNode(treeNode);
					nodeData.setContent(content);
					nodeData.setDiskData(d);
					treeNode.setPayload(nodeData);
				} catch (DiskMgrException d) {
					theApp.reportErrorException(d);
				}
				break;
			}
		}
	}

	/**
	 * After the properties dialog starts, an extra CantModLabel error dialog is shown over it when
	 * the disk reports overlapping slices.
	 */
	public void viewProperties() {

		if (getSelectedNode() == null)
			return;

		new Thread() {
			public void run() {
				theApp.waitOn();
				final DiskData diskData = ((TreeNodeData)getSelectedNode().getPayload()).getDiskData();
				final VFrame me = new VFrame();
				DiskPropDialog dd = new DiskPropDialog(theApp, diskData);
				dd.setContainer(me);
				me.showCenter((Component)theApp.getProperties().getPropertyObject("vconsole.frame"));
				dd.start();
				if (diskData.hasSliceOverlap()) {
					new ErrorDialog(me,
						ResourceStrings.getString(bundle, "CantModLabelTitle"),
						ResourceStrings.getString(bundle, "CantModLabelText"), true);
				}
				theApp.waitOff();
			}
		}.start();
	}

	/**
	 * Only the first selected node is opened, by firing scopeselected for it.
	 */
	public void openSelected() {

		Vector vSelected = getSelected();

		if (vSelected.isEmpty())

			// nothing selected
			return;

		// get the selected object
		VScopeNode selected = (VScopeNode)vSelected.elementAt(0);

		// open that object
		VConsoleEvent openEvent =
			new VConsoleEvent(theApp, "vconsole.scopeselected", selected);
		theApp.fireConsoleAction(openEvent);
	}


	/**
	 * The slice wizard receives a clone of the node's DiskData, not the node's own object;
	 * fdiskSelected does the same for its wizard.
	 */
	public void formatSelected() {

		if (getSelectedNode() == null)
			return;

		new Thread() {
			public void run() {
				theApp.waitOn();
				final DiskData diskData = ((TreeNodeData)getSelectedNode().getPayload()).getDiskData();
				final VFrame me = new VFrame();
				SliceWizard sw = new SliceWizard(theApp, (DiskData)diskData.clone());
				sw.setContainer(me);
				me.showCenter((Component)theApp.getProperties().getPropertyObject("vconsole.frame"));
				sw.start();
				theApp.waitOff();
			}
		}.start();
	}

	/**
	 * Unlike the wizards, this dialog and the copy layout dialog get the node's own DiskData and
	 * are shown with setVisible.
	 */
	public void changeActiveFdisk() {

		if (getSelectedNode() == null)
			return;

		new Thread() {
			public void run() {
				theApp.waitOn();
				final DiskData diskData = ((TreeNodeData)getSelectedNode().getPayload()).getDiskData();
				final VFrame me = new VFrame();
				ChangeFdiskDialog dd = new ChangeFdiskDialog(theApp, diskData);
				dd.setContainer(me);
				me.showCenter((Component)theApp.getProperties().getPropertyObject("vconsole.frame"));
				dd.setVisible(true);
				theApp.waitOff();
			}
		}.start();
	}


	public void fdiskSelected() {

		if (getSelectedNode() == null)
			return;

		new Thread() {
			public void run() {
				theApp.waitOn();
				final DiskData diskData = ((TreeNodeData)getSelectedNode().getPayload()).getDiskData();
				final VFrame me = new VFrame();
				FdiskWizard fw = new FdiskWizard(theApp, (DiskData)diskData.clone());
				fw.setContainer(me);
				me.showCenter((Component)theApp.getProperties().getPropertyObject("vconsole.frame"));
				fw.start();
				theApp.waitOff();
			}
		}.start();
	}

	public void cloneSelected() {

		if (getSelectedNode() == null)
			return;

		new Thread() {
			public void run() {
				theApp.waitOn();
				final DiskData diskData = ((TreeNodeData)getSelectedNode().getPayload()).getDiskData();
				final VFrame me = new VFrame();
				CopyLayoutDialog cw = new CopyLayoutDialog(theApp, diskData);
				cw.setContainer(me);
				me.showCenter((Component)theApp.getProperties().getPropertyObject("vconsole.frame"));
				cw.setVisible(true);
				theApp.waitOff();
			}
		}.start();
	}

	public String whatAmI() {
		return "app";
	}

	/**
	 * Builds the cells other than the disk name: type as it is, capacity, used and free with the
	 * localized Megabytes suffix, percent free with the Percentage suffix, each through
	 * formatSuffix.
	 */
	public static Hashtable getColumnValues(ResourceBundle bundle, DiskData diskData) {

		Hashtable result = new Hashtable();
		result.put(columnHeaders[0][0], diskData.getDiskType());
		String units = ResourceStrings.getString(bundle, "Megabytes");
		result.put(columnHeaders[1][0], formatSuffix(diskData.getDiskCapacity(), units));
		result.put(columnHeaders[2][0], formatSuffix(diskData.getDiskUsed(), units));
		result.put(columnHeaders[3][0], formatSuffix(diskData.getDiskFree(), units));
		units = ResourceStrings.getString(bundle, "Percentage");
		result.put(columnHeaders[4][0], formatSuffix(diskData.getDiskPercentFree(), units));
		return result;
	}

	/**
	 * Empties the view: blank info bar, no selection, empty cache, no disks in the tree, and a new
	 * root node built as in the constructor.
	 */
	public void clear() {
		theApp.setInfoBar(" ");
		clearSelection();
		getDataCache().removeAllElements();
		System.gc();
		theApp.getTree().removeAllDisks();
		rootNode = new VScopeNode();
		rootNode.setColumnHeaders(getColumnHeaders());
		rootNode.setToolBar(theApp.getDiskToolBar());
		rootNode.setMenuBar(theApp.getDiskMenuBar());
		bRefresh = true;
	}

	public void updateInfoBar() {
		// update the InfoBar
		String diskContents = ResourceStrings.getString(bundle, "DiskListContents");
		// The count is the number of cached nodes; with 3 cached disks MessageFormat fills the
		// pattern's {0} with 3.
		Object args[] = { new Integer(getDataCache().size()) };
		String msg = MessageFormat.format(diskContents, args);
		theApp.setInfoBar(msg);
	}
}
