package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The menu bar for the share tool. It registers a ShareListViewListener with the content panel so
 * item enablement follows the selection and the radio items follow the view's sort state.
 */
public class ShareMenuBar extends JMenuBar {

    //
    //  JMenu to contain all actions
    //
    private JMenuPlus    mActionsMenu;

    //
    //  Actions Menu Items
    //
    private JMenuItem    miNewShare;
    private JMenuPlus    mShare;
    private JMenuItem    miShareNow;
    private JMenuItem    miShareBoot;
    private JMenuPlus    mUnshare;
    private JMenuItem    miUnshareNow;
    private JMenuItem    miUnshareBoot;
    private JMenuItem    miUnshareBoth;
    private JMenuItem    miProperties;
    private JMenuItem    miResolveConflict;

    //
    //  View Menu Items & Vars
    //
    private JRadioButtonMenuItem miAscendSort;
    private JRadioButtonMenuItem miDescendSort;
    private JRadioButtonMenuItem miSharenameSort;
    private JRadioButtonMenuItem miShareStatusSort;
    private JRadioButtonMenuItem miAccessSort;
    private JRadioButtonMenuItem miDescriptionSort;

    private class ShareActionMenuListener implements MenuListener {

        /**
         * updates the submenu
         */
        public void menuSelected(MenuEvent e) {
            // The cast assumes this listener is registered only on JMenuPlus menus, as
            // mActionsMenu is. The popup's invoker is reset to this menu each time it opens.
            JMenu m = (JMenuPlus) e.getSource();
            m.getPopupMenu().setInvoker(m);
        }

        public void menuDeselected(MenuEvent e) { }
        public void menuCanceled(MenuEvent e) { }
    }

    //
    // ShareListViewListener used to change server menu bar items
    // as the user selects various items.
    //
    private class ShareMenuViewListener implements ShareListViewListener
    {
        // itemPressed() events are generated as the user selects items.
        public void itemPressed(ShareListViewEvent event) {
            ShareListView source = event.getSource();
            // Check how many items are selected
            int num_selections = source.getNumSelections();
	    // The enablement decision uses only the selection count here; notifySelectionChange
	    // fetches the selected entry itself.
	    notifySelectionChange(num_selections);
        }
	    
        // viewChanged() when the view type has changed
        public void viewChanged(ShareListViewEvent event) {
            if (event.getViewType() == ShareListView.TABLE_VIEW)
		showTableView();
        }

        // sortChanged() when Sort Order has changed
        public void sortChanged(ShareListViewEvent event) {
            // Orders other than ASCEND_SORT or DESCEND_SORT, such as NO_SORT, leave the order
            // radio items untouched, but the attribute items are still updated.
            if (event.getSortOrder() == ShareListView.ASCEND_SORT)
		showAscendingSortOrder();

            if (event.getSortOrder() == ShareListView.DESCEND_SORT)
		showDescendingSortOrder();

            showSortAttribute(event.getSortAttribute(),event.getAvailableSortAttributes());
        }
    }


    public ShareMenuBar () {
        ResourceBundle bundle = FsMgr.getFsMgr().getResourceBundle();
	// Every item shares this one listener, which receives each item's action command string.
	// Renaming a command string here changes what that listener sees.
	ShareActionsListener listener = new ShareActionsListener();

	//  Create the Actions menu
        ActionString actionString = new ActionString(bundle, "ActionsMenu");
	mActionsMenu = new JMenuPlus(actionString.getString());
	mActionsMenu.setMnemonic(actionString.getMnemonic());
	mActionsMenu.addMenuListener(new ShareActionMenuListener());

	// New Share menu item
	actionString = new ActionString(bundle, "ActionsNewShare");
	miNewShare = new JMenuItem(actionString.getString());
	mActionsMenu.add(miNewShare);
	miNewShare.setMnemonic(actionString.getMnemonic());
	miNewShare.setActionCommand("NewShare");
	miNewShare.addActionListener(listener);
	
	mActionsMenu.add(new JSeparator());

	// Share menu item
	actionString = new ActionString(bundle, "ActionsShare");
	mShare = new JMenuPlus(actionString.getString());
	mShare.setMnemonic(actionString.getMnemonic());
	actionString = new ActionString(bundle, "ActionsShareNow");
	miShareNow = new JMenuItem(actionString.getString());
	mShare.add(miShareNow);
	miShareNow.setMnemonic(actionString.getMnemonic());
	miShareNow.setActionCommand("ShareNow");
	miShareNow.addActionListener(listener);
	actionString = new ActionString(bundle, "ActionsShareBoot");
	miShareBoot = new JMenuItem(actionString.getString());
	mShare.add(miShareBoot);
	miShareBoot.setMnemonic(actionString.getMnemonic());
	miShareBoot.setActionCommand("ShareBoot");
	miShareBoot.addActionListener(listener);

	mActionsMenu.add(mShare);

	// Unshare menu item
	actionString = new ActionString(bundle, "ActionsUnshare");
	mUnshare = new JMenuPlus(actionString.getString());
	mUnshare.setMnemonic(actionString.getMnemonic());
	actionString = new ActionString(bundle, "ActionsUnshareNow");
	miUnshareNow = new JMenuItem(actionString.getString());
	mUnshare.add(miUnshareNow);
	miUnshareNow.setMnemonic(actionString.getMnemonic());
	miUnshareNow.setActionCommand("UnshareNow");
	miUnshareNow.addActionListener(listener);
	actionString = new ActionString(bundle, "ActionsUnshareBoot");
	miUnshareBoot = new JMenuItem(actionString.getString());
	mUnshare.add(miUnshareBoot);
	miUnshareBoot.setMnemonic(actionString.getMnemonic());
	miUnshareBoot.setActionCommand("UnshareBoot");
	miUnshareBoot.addActionListener(listener);
	actionString = new ActionString(bundle, "ActionsUnshareBoth");
	miUnshareBoth = new JMenuItem(actionString.getString());
	mUnshare.add(miUnshareBoth);
	miUnshareBoth.setMnemonic(actionString.getMnemonic());
	miUnshareBoth.setActionCommand("UnshareBoth");
	miUnshareBoth.addActionListener(listener);

	mActionsMenu.add(mUnshare);
	mActionsMenu.add(new JSeparator());

	// Resolve Conflict menu item
	actionString = new ActionString(bundle, "ActionsResolveConflict");
	miResolveConflict = new JMenuItem(actionString.getString());
	mActionsMenu.add(miResolveConflict);
	miResolveConflict.setMnemonic(actionString.getMnemonic());
	miResolveConflict.setActionCommand("ResolveConflicts");
	miResolveConflict.addActionListener(listener);
	mActionsMenu.add(new JSeparator());

	// Properties menu item
	actionString = new ActionString(bundle, "ActionsProperties");
	// The item is assigned inside the add call, so miProperties is set before the lines below use
	// it.
	mActionsMenu.add(miProperties = new JMenuItem(actionString.getString()));
	miProperties.setMnemonic(actionString.getMnemonic());
	miProperties.setActionCommand("ViewShare");
	miProperties.addActionListener(listener);

	add(mActionsMenu);

	//  Create the View Menu
	actionString = new ActionString(bundle, "ViewMenu");
	JMenuPlus mView = new JMenuPlus(actionString.getString());
	mView.setMnemonic(actionString.getMnemonic());

	//Create "Sort By>" View menu item
	actionString = new ActionString(bundle, "ViewSortBy");
	JMenuPlus mSortBy = new JMenuPlus(actionString.getString());
	mSortBy.setMnemonic(actionString.getMnemonic());

	// The two ButtonGroups keep the sort attribute items and the sort order items each mutually
	// exclusive. The initial state is share name, ascending.
	ButtonGroup bgrpSort = new ButtonGroup();
	actionString = new ActionString(bundle, "ViewSortByPathname");
	mSortBy.add(miSharenameSort = new JRadioButtonMenuItem(actionString.getString()));
	miSharenameSort.setMnemonic(actionString.getMnemonic());
	miSharenameSort.setActionCommand(ShareActionsListener.SORT_SHARENAME);
	miSharenameSort.addActionListener(listener);
	miSharenameSort.setSelected(true);
	bgrpSort.add(miSharenameSort);
	actionString = new ActionString(bundle, "ViewSortByShareStatus");
	mSortBy.add(miShareStatusSort = new JRadioButtonMenuItem(actionString.getString()));
	miShareStatusSort.setMnemonic(actionString.getMnemonic());
	miShareStatusSort.setActionCommand(ShareActionsListener.SORT_STATUS);
	miShareStatusSort.addActionListener(listener);
	miShareStatusSort.setSelected(false);
	bgrpSort.add(miShareStatusSort);
	actionString = new ActionString(bundle, "ViewSortByAccess");
	mSortBy.add(miAccessSort = new JRadioButtonMenuItem(actionString.getString()));
	miAccessSort.setMnemonic(actionString.getMnemonic());
	miAccessSort.setActionCommand(ShareActionsListener.SORT_ACCESS);
	miAccessSort.addActionListener(listener);
	miAccessSort.setSelected(false);
	bgrpSort.add(miAccessSort);
	actionString = new ActionString(bundle, "ViewSortByDescription");
	mSortBy.add(miDescriptionSort = new JRadioButtonMenuItem(actionString.getString()));
	miDescriptionSort.setMnemonic(actionString.getMnemonic());
	miDescriptionSort.setActionCommand(ShareActionsListener.SORT_DESCRIPTION);
	miDescriptionSort.addActionListener(listener);
	miDescriptionSort.setSelected(false);
	bgrpSort.add(miDescriptionSort);

	mSortBy.add(new JSeparator());
	ButtonGroup bgrpOrder = new ButtonGroup();
	actionString = new ActionString(bundle, "ViewSortByAscending");
	mSortBy.add(miAscendSort = new JRadioButtonMenuItem(actionString.getString()));
	miAscendSort.setMnemonic(actionString.getMnemonic());
	miAscendSort.setActionCommand("SortAscending");
	miAscendSort.addActionListener(listener);
	miAscendSort.setSelected(true);
	bgrpOrder.add(miAscendSort);
	actionString = new ActionString(bundle, "ViewSortByDescending");
	mSortBy.add(miDescendSort = new JRadioButtonMenuItem(actionString.getString()));
	miDescendSort.setMnemonic(actionString.getMnemonic());
	miDescendSort.setActionCommand("SortDescending");
	miDescendSort.addActionListener(listener);
	bgrpOrder.add(miDescendSort);

	mView.add(mSortBy);

	mView.add(new JSeparator());

	//  Refresh menu item
	actionString = new ActionString(bundle, "ViewRefresh");
	AbstractButton miRefresh = new JMenuItem(actionString.getString());
	mView.add((JMenuItem) miRefresh);
	miRefresh.setMnemonic(actionString.getMnemonic());
	miRefresh.setActionCommand("Refresh");
	miRefresh.addActionListener(listener);

	// Right after this, the constructor registers with Share.getInstance().getContentPanel(), so
	// that panel must already exist when the menu bar is built.
	add(mView);

	//  Install ShareListViewListener
	Share.getInstance().getContentPanel().addListViewListener(new ShareMenuViewListener());

	//  Make Menu Bar Non-Resizable
	this.setMinimumSize(getPreferredSize());
    }

    public JMenuPlus getActionMenu() {
	return mActionsMenu;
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
     * Attributes are matched against the localized sort strings. A null attribute throws, and an
     * unknown one leaves the current selection as it is.
     */
    private void showSortAttribute(String attribute, Vector types) {
        // Set the Correct Radio Button Menu Item
        if (attribute.compareTo(ShareListView.SHARENAME_SORT) == 0)
	    miSharenameSort.setSelected(true);
        if (attribute.compareTo(ShareListView.SHARESTATUS_SORT) == 0)
	    miShareStatusSort.setSelected(true);
        if (attribute.compareTo(ShareListView.ACCESS_SORT) == 0)
	    miAccessSort.setSelected(true);
        if (attribute.compareTo(ShareListView.DESCRIPTION_SORT) == 0)
	    miDescriptionSort.setSelected(true);

        // Enable only the attributes available in the view
	miSharenameSort.setEnabled(false);
	miShareStatusSort.setEnabled(false);
	miAccessSort.setEnabled(false);
	miDescriptionSort.setEnabled(false);

        // All four attribute items were disabled just above, and only the names in types are
        // re-enabled here. An empty vector leaves every attribute item disabled.
        String name;
        for (int i = 0; i < types.size(); i++) {
            name = (String) types.elementAt(i);

            if (name.compareTo(ShareListView.SHARENAME_SORT) == 0)
		miSharenameSort.setEnabled(true);
            if (name.compareTo(ShareListView.SHARESTATUS_SORT) == 0)
		miShareStatusSort.setEnabled(true);
            if (name.compareTo(ShareListView.ACCESS_SORT) == 0)
		miAccessSort.setEnabled(true);
            if (name.compareTo(ShareListView.DESCRIPTION_SORT) == 0)
		miDescriptionSort.setEnabled(true);
        }
    }

    //
    //  Notify the menu bar of a selection change event
    //
    private void notifySelectionChange (int numSelections) {

	// There are three outcomes. With no usable selection only New Share may be enabled; without
	// update rights only Properties; with rights, the actions follow the entry's tables.
	if (numSelections == 0) {

	    // Nothing's Selected
	    // Enable Only New Share
	    // Disable all the rest
	    if (FsMgrClient.instance().hasUpdateRights())
		miNewShare.setEnabled(true);
	    else
		miNewShare.setEnabled(false);
	    miProperties.setEnabled(false);
	    miShareNow.setEnabled(false);
	    miShareBoot.setEnabled(false);
	    miUnshareNow.setEnabled(false);
	    miUnshareBoot.setEnabled(false);
	    miUnshareBoth.setEnabled(false);
	    miResolveConflict.setEnabled(false);

	} else {

	    // Something is Selected

            ShareCacheEntry selectedCacheEntry = (ShareCacheEntry)
		Share.getInstance().getContentPanel().getCurrentView().getSelectedItem();
	    // A nonzero count can still come with no selected item. It is handled the same as zero
	    // selections.
	    if (selectedCacheEntry == null) {

		// Nothing's REALLY Selected
		// Enable Only New Share
		// Disable all the rest
		if (FsMgrClient.instance().hasUpdateRights())
		    miNewShare.setEnabled(true);
		else
		    miNewShare.setEnabled(false);
		miProperties.setEnabled(false);
		miShareNow.setEnabled(false);
		miShareBoot.setEnabled(false);
		miUnshareNow.setEnabled(false);
		miUnshareBoot.setEnabled(false);
		miUnshareBoth.setEnabled(false);
		miResolveConflict.setEnabled(false);

	    } else if ((FsMgrClient.instance().hasUpdateRights() != true)) {

		// Enable only Properties
		// Disable all the rest
		miNewShare.setEnabled(false);
		miProperties.setEnabled(true);
		miShareNow.setEnabled(false);
		miShareBoot.setEnabled(false);
		miUnshareNow.setEnabled(false);
		miUnshareBoot.setEnabled(false);
		miUnshareBoth.setEnabled(false);
		miResolveConflict.setEnabled(false);

	    } else {

		// Something is Selected and the User has Update Rights

		miNewShare.setEnabled(true);
		miProperties.setEnabled(true);
		// Resolve Conflict applies only when the sharetab and dfstab data disagree.
		if (selectedCacheEntry.isConflict()) {
		    miResolveConflict.setEnabled(true);
		} else {
		    miResolveConflict.setEnabled(false);
		}
		// Enable actions according to where the share is listed
		boolean fNow1 = true;
		// fNow1 means the entry is listed in the dfstab (boot data) and fNow2 means it is in the
		// sharetab (now data).
		if (selectedCacheEntry.getBootData() == null) fNow1 = false;
		boolean fNow2 = true;
		if (selectedCacheEntry.getNowData() == null) fNow2 = false;

		// Sharing is offered only where the entry is absent, and unsharing only where it is
		// present. For example, a dfstab-only entry enables Share Now and Unshare Boot and
		// disables Share Boot, Unshare Now and Unshare Both.
		miShareNow.setEnabled(!fNow2);
		miShareBoot.setEnabled(!fNow1);
		miUnshareNow.setEnabled(fNow2);
		miUnshareBoot.setEnabled(fNow1);
		miUnshareBoth.setEnabled(fNow1 && fNow2);

	    }
	}
    }
}
