package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.fsmgr.client.FsMgr;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

/**
 * View menu for the usage tool. Its sort items mirror the sort state reported by the content
 * panel's list view, and every item sends its action command to one shared UsageActionsListener.
 */
public class UsageMenuBar extends JMenuBar {

	//
	// VIEW MENU stuff
	//
	private JRadioButtonMenuItem miAscendSort;
	private JRadioButtonMenuItem miDescendSort;
	private JRadioButtonMenuItem miFileSystemSort;
	private JRadioButtonMenuItem miMountPointSort;
	private JRadioButtonMenuItem miPercentUsedSort;
	private JRadioButtonMenuItem miTotalBytesSort;
	private JRadioButtonMenuItem miUsedBytesSort;
	private JRadioButtonMenuItem miAvailBytesSort;

	/**
	 * Keeps the menu in step with the list view. Sort events from the view update the radio items
	 * here, so the menu reflects the view rather than driving it.
	 */
	private class UsageMenuViewListener implements UsageListViewListener {

		public void itemPressed(UsageListViewEvent e) {
			UsageListView view = e.getSource();
			UsageMenuBar.this.notifySelectionChange(view.getNumSelections());
		}

		public void viewChanged(UsageListViewEvent e) {
			// 1 is the table view
			if (e.getViewType() == 1) {
				UsageMenuBar.this.showTableView();
			}
		}

		public void sortChanged(UsageListViewEvent e) {
			// 10 is ascending, 11 is descending
			if (e.getSortOrder() == 10) {
				UsageMenuBar.this.showAscendingSortOrder();
			}
			if (e.getSortOrder() == 11) {
				UsageMenuBar.this.showDescendingSortOrder();
			}
			// This runs for every sort event, even when the order is neither 10 nor 11. In that
			// case the order items stay as they were.
			UsageMenuBar.this.showSortAttribute(e.getSortAttribute(), e.getAvailableSortAttributes());
		}
	}

	/**
	 * Creates a new UsageMenuBar.
	 */
	public UsageMenuBar() {

		JMenuItem mi;
		ResourceBundle rb = FsMgr.getFsMgr().getResourceBundle();
		ActionString ms;
		UsageActionsListener al = new UsageActionsListener();

		ms = new ActionString(rb, "ViewMenu");
		JMenu viewMenu = new JMenu(ms.getString());
		viewMenu.setMnemonic(ms.getMnemonic());

		// setup the "sort by" submenu
		ms = new ActionString(rb, "ViewSortBy");
		JMenu sortByMenu = new JMenu(ms.getString());
		sortByMenu.setMnemonic(ms.getMnemonic());
		// group1 holds the sort attributes so only one can be selected. group2 below holds the
		// order. With two groups, an attribute and an order can be selected at the same time.
		ButtonGroup group1 = new ButtonGroup();

		ms = new ActionString(rb, "ViewSortByFileSystem");
		miFileSystemSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miFileSystemSort);
		miFileSystemSort.setMnemonic(ms.getMnemonic());
		miFileSystemSort.setActionCommand(UsageActionsListener.SORT_FILESYSTEM);
		miFileSystemSort.addActionListener(al);
		// File system, ascending, is shown until the first sortChanged event replaces it.
		miFileSystemSort.setSelected(true);
		group1.add(miFileSystemSort);

		ms = new ActionString(rb, "ViewSortByMounted");
		miMountPointSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miMountPointSort);
		miMountPointSort.setMnemonic(ms.getMnemonic());
		miMountPointSort.setActionCommand(UsageActionsListener.SORT_MOUNTPOINT);
		miMountPointSort.addActionListener(al);
		miMountPointSort.setSelected(false);
		group1.add(miMountPointSort);

		ms = new ActionString(rb, "ViewSortByPercentage");
		miPercentUsedSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miPercentUsedSort);
		miPercentUsedSort.setMnemonic(ms.getMnemonic());
		miPercentUsedSort.setActionCommand(UsageActionsListener.SORT_PERCENTAGE);
		miPercentUsedSort.addActionListener(al);
		miPercentUsedSort.setSelected(false);
		group1.add(miPercentUsedSort);

		ms = new ActionString(rb, "ViewSortByTotalBytes");
		miTotalBytesSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miTotalBytesSort);
		miTotalBytesSort.setMnemonic(ms.getMnemonic());
		miTotalBytesSort.setActionCommand(UsageActionsListener.SORT_TOTALBYTES);
		miTotalBytesSort.addActionListener(al);
		miTotalBytesSort.setSelected(false);
		group1.add(miTotalBytesSort);

		ms = new ActionString(rb, "ViewSortByUsedBytes");
		miUsedBytesSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miUsedBytesSort);
		miUsedBytesSort.setMnemonic(ms.getMnemonic());
		miUsedBytesSort.setActionCommand(UsageActionsListener.SORT_USEDBYTES);
		miUsedBytesSort.addActionListener(al);
		miUsedBytesSort.setSelected(false);
		group1.add(miUsedBytesSort);

		ms = new ActionString(rb, "ViewSortByAvailBytes");
		miAvailBytesSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miAvailBytesSort);
		miAvailBytesSort.setMnemonic(ms.getMnemonic());
		miAvailBytesSort.setActionCommand(UsageActionsListener.SORT_AVAILBYTES);
		miAvailBytesSort.addActionListener(al);
		miAvailBytesSort.setSelected(false);
		group1.add(miAvailBytesSort);

		sortByMenu.add(new JSeparator());

		ButtonGroup group2 = new ButtonGroup();

		ms = new ActionString(rb, "ViewSortByAscending");
		miAscendSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miAscendSort);
		miAscendSort.setMnemonic(ms.getMnemonic());
		// Ascending, descending and refresh use literal command strings rather than
		// UsageActionsListener constants. These strings are what the shared listener receives.
		miAscendSort.setActionCommand("SortAscending");
		miAscendSort.addActionListener(al);
		miAscendSort.setSelected(true);
		group2.add(miAscendSort);

		ms = new ActionString(rb, "ViewSortByDescending");
		miDescendSort = new JRadioButtonMenuItem(ms.getString());
		sortByMenu.add(miDescendSort);
		miDescendSort.setMnemonic(ms.getMnemonic());
		miDescendSort.setActionCommand("SortDescending");
		miDescendSort.addActionListener(al);
		group2.add(miDescendSort);

		viewMenu.add(sortByMenu);

		viewMenu.add(new JSeparator());

		ms = new ActionString(rb, "ViewRefresh");
		mi = new JMenuItem(ms.getString());
		AbstractButton ab = mi;
		viewMenu.add(mi);
		ab.setMnemonic(ms.getMnemonic());
		ab.setActionCommand("Refresh");
		ab.addActionListener(al);

		// The content panel is used below, so Usage's content panel must already exist when this
		// bar is built.
		add(viewMenu);

		// setup the view panel view listener
		Usage.getInstance().getContentPanel().addListViewListener(new UsageMenuViewListener());

		//
		// keep the minimum size from dropping below the preferred size
		//
		setMinimumSize(getPreferredSize());
	}

	private void showTableView() {
	}

	private void showAscendingSortOrder() {
		miAscendSort.setSelected(true);
		miDescendSort.setSelected(false);
	}

	private void showDescendingSortOrder() {
		miAscendSort.setSelected(false);
		miDescendSort.setSelected(true);
	}

	/**
	 * sortAttribute must be non-null. A value matching none of the constants leaves the current
	 * selection as it is. Selecting an item deselects the others in group1.
	 */
	private void showSortAttribute(String sortAttribute, Vector availableSortAttributes) {
		//
		// Set which attribute is selected
		//
		if (sortAttribute.compareTo(UsageListView.FILESYSTEM_SORT) == 0) {
			miFileSystemSort.setSelected(true);
		}
		if (sortAttribute.compareTo(UsageListView.TOTALBYTES_SORT) == 0) {
			miTotalBytesSort.setSelected(true);
		}
		if (sortAttribute.compareTo(UsageListView.PERCENTAGE_SORT) == 0) {
			miPercentUsedSort.setSelected(true);
		}
		if (sortAttribute.compareTo(UsageListView.USEDBYTES_SORT) == 0) {
			miUsedBytesSort.setSelected(true);
		}
		if (sortAttribute.compareTo(UsageListView.AVAILBYTES_SORT) == 0) {
			miAvailBytesSort.setSelected(true);
		}
		if (sortAttribute.compareTo(UsageListView.MOUNTPOINT_SORT) == 0) {
			miMountPointSort.setSelected(true);
		}

		//
		// Set which attributes are available
		//
		miFileSystemSort.setEnabled(false);
		miTotalBytesSort.setEnabled(false);
		miUsedBytesSort.setEnabled(false);
		miAvailBytesSort.setEnabled(false);
		miMountPointSort.setEnabled(false);
		// Every attribute listed re-enables its item. An empty vector leaves the items above
		// disabled. The elements must be Strings, or the cast throws.
		for (int i = 0; i < availableSortAttributes.size(); i++) {
			String availableSortAttribute = (String) availableSortAttributes.elementAt(i);
			if (availableSortAttribute.compareTo(UsageListView.FILESYSTEM_SORT) == 0) {
				miFileSystemSort.setEnabled(true);
			}
			if (availableSortAttribute.compareTo(UsageListView.TOTALBYTES_SORT) == 0) {
				miTotalBytesSort.setEnabled(true);
			}
			if (availableSortAttribute.compareTo(UsageListView.PERCENTAGE_SORT) == 0) {
				miPercentUsedSort.setEnabled(true);
			}
			if (availableSortAttribute.compareTo(UsageListView.USEDBYTES_SORT) == 0) {
				miUsedBytesSort.setEnabled(true);
			}
			if (availableSortAttribute.compareTo(UsageListView.AVAILBYTES_SORT) == 0) {
				miAvailBytesSort.setEnabled(true);
			}
			if (availableSortAttribute.compareTo(UsageListView.MOUNTPOINT_SORT) == 0) {
				miMountPointSort.setEnabled(true);
			}
		}
	}

	private void notifySelectionChange(int numSelections) {
	}
}
