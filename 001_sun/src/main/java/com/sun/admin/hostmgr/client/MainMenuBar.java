/*
 * Builds the application's menu bar with an Actions menu and a View menu and keeps their items in
 * step with whichever content panel the tree currently shows. Every item sends a fixed action
 * command to one shared HostActionsListener. The View menu holds one sort submenu, and the Actions
 * menu holds one add item, at remembered indexes; configureForContent swaps in the host or network
 * version whenever the tree reports a new content panel. An anonymous ListViewListener, moved from
 * panel to panel, turns list-view selection, view, sort and popup events into enabled states,
 * radio selections and a context popup. User rights are checked again after each such update.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;

import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The menu bar, containing the Actions menu and the View menu.
 */
public class MainMenuBar extends JMenuBar {
    /**
     * View-mode radio pair, joined in one ButtonGroup in the constructor so that selecting one
     * clears the other.
     */
    private JRadioButtonMenuItem miIconView;
    private JRadioButtonMenuItem miDetailsView;
    private JMenuItem miAddHost;
    private JMenuItem miAddNetwork;
    private JMenuItem miOpen;
    private JMenuItem miProperties;
    private JMenuItem miDelete;
    private JMenuItem miRename;
    private JMenuItem miFind;
    private JMenuItem miSelectAll;
    /**
     * Host sort items: the attribute buttons and the order buttons sit in two separate
     * ButtonGroups, so an attribute and an order are chosen independently.
     */
    private JRadioButtonMenuItem miHostAscendSort;
    private JRadioButtonMenuItem miHostDescendSort;
    private JRadioButtonMenuItem miHostNameSort;
    private JRadioButtonMenuItem miHostIPaddrSort;
    private JRadioButtonMenuItem miHostCommentSort;
    private JRadioButtonMenuItem miHostAliasSort;
    private JRadioButtonMenuItem miHostEtherSort;
    /**
     * Network counterparts of the host sort items. They send the same SortAscending/SortDescending
     * commands as the host order buttons, so both order pairs are always updated together.
     */
    private JRadioButtonMenuItem miNetworkNameSort;
    private JRadioButtonMenuItem miNetworkIPaddrSort;
    private JRadioButtonMenuItem miNetworkCommentSort;
    private JRadioButtonMenuItem miNetworkAliasSort;
    private JRadioButtonMenuItem miNetworkNetmaskSort;
    private JRadioButtonMenuItem miNetworkAscendSort;
    private JRadioButtonMenuItem miNetworkDescendSort;

    /**
     * Filter and Show All are enabled only when the current content panel reports that it supports
     * filtering.
     */
    private JMenuItem miFilter;
    private JMenuItem miShowAll;
    private JMenuItem miColumnsDisplay;

    /**
     * Enabled only when the current content panel reports that it supports show-by-type.
     */
    private JMenuItem miShowNetworks;

    private JMenuPlus actionsMenu;
    private JMenuPlus viewMenu;
    /**
     * Only one of these two submenus is ever attached to viewMenu, at sortMenuPosition; the other
     * is held here so configureForContent can swap it in.
     */
    private JMenuPlus hostSortMenu;
    private JMenuPlus networkSortMenu;

    // Listen for changes in the ContentPane/selections, which changes the View
    // and Actions menu appearance respectively.
    private ListViewListener listViewListener;
    // The current Content Panel.
    private ContentPanel contentPanel;

    // The position of the sort menu.
    private int sortMenuPosition;
    // The position of the add item menu. This is either "Add Host" or "Add
    // Network".
    private int addMenuItemPosition;

    // The menu bar;
    private JMenuBar menuBar;

    /**
     * Create the main menubar.
     */
    public MainMenuBar() {
        // The application singleton must already exist and provide its resource bundle, tree and
        // current content panel before this constructor runs.
        ResourceBundle res = Main.getApp().getResourceBundle();

        // One listener serves every item. It tells items apart only by the action command strings
        // set below.
        HostActionsListener listener = new HostActionsListener();

        // Counts items as they are added, so that the add item's index and the sort submenu's
        // index can be recorded for later swapping.
        int itemPos = 0; // pos in menu
        ActionString actionString;

        /*
         * Add the Actions menu to the menu bar
         */

	actionString = new ActionString(res, "ActionsMenu");
        actionsMenu = new JMenuPlus(actionString.getString());
	actionsMenu.setMnemonic(actionString.getMnemonic());
        // Resets the popup invoker each time the menu is opened from the bar, because
        // popupTriggered also shows this menu's popup over the list view.
        actionsMenu.addMenuListener(new HostActionMenuListener());

        /*
         * Add menu items to the Actions menu
         */

        actionString = new ActionString(res, "ActionsOpen");
	// Open is item 0, so the add item that follows sits at index 1.
	actionsMenu.add(miOpen = new JMenuItem(actionString.getString()));
        miOpen.setMnemonic(actionString.getMnemonic());
        miOpen.setActionCommand("Open");
        miOpen.addActionListener(listener);
        itemPos++;

        actionString = new ActionString(res, "ActionsAddHost");
        // Add Host is created but not added here. Add Network takes the add slot first, and
        // configureForContent swaps in whichever add item fits the current panel.
        miAddHost = new JMenuItem(actionString.getString());
        miAddHost.setMnemonic(actionString.getMnemonic());
        miAddHost.setActionCommand("New");
        miAddHost.addActionListener(listener);
        // Worked value: Open incremented itemPos to 1, so addMenuItemPosition is 1, the index of
        // the add slot.
        addMenuItemPosition = itemPos;
        itemPos++;

        actionString = new ActionString(res, "ActionsAddNetwork");
	// Both add items send the same "New" command. Only one of them is in the menu at any time.
	actionsMenu.add(miAddNetwork = new JMenuItem(actionString.getString()));
        miAddNetwork.setMnemonic(actionString.getMnemonic());
        miAddNetwork.setActionCommand("New");
        miAddNetwork.addActionListener(listener);
        itemPos++;

        actionString = new ActionString(res, "ActionsDelete");
	actionsMenu.add(miDelete = new JMenuItem(actionString.getString()));
	miDelete.setMnemonic(actionString.getMnemonic());
	miDelete.setActionCommand("Delete");
	miDelete.addActionListener(listener);
        itemPos++;

        // Rename is enabled only in the Host view.

        actionString = new ActionString(res, "ActionsRename");
	actionsMenu.add(miRename = new JMenuItem(actionString.getString()));
        miRename.setMnemonic(actionString.getMnemonic());
        miRename.setActionCommand("Rename");
        miRename.addActionListener(listener);
        itemPos++;

	// Separators in this menu are not counted. That does no harm because only the add slot's
	// index, recorded before any separator, is used.
	actionsMenu.add(new JSeparator());

        actionString = new ActionString(res, "ActionsFind");
	actionsMenu.add(miFind = new JMenuItem(actionString.getString()));
	miFind.setMnemonic(actionString.getMnemonic());
	miFind.setActionCommand("Find");
	miFind.addActionListener(listener);
        itemPos++;

        actionString = new ActionString(res, "ActionsSelectAll");
	actionsMenu.add(miSelectAll = new JMenuItem(actionString.getString()));
	miSelectAll.setMnemonic(actionString.getMnemonic());
	miSelectAll.setActionCommand("SelectAll");
	miSelectAll.addActionListener(listener);
        itemPos++;

	actionsMenu.add(new JSeparator());

        actionString = new ActionString(res, "ActionsProperties");
	actionsMenu.add(miProperties =
                            new JMenuItem(actionString.getString()));
	miProperties.setMnemonic(actionString.getMnemonic());
	miProperties.setActionCommand("ViewProps");
	miProperties.addActionListener(listener);
        itemPos++;

        // itemPos is reset after this so that the View menu's indexes are counted from zero.
        add(actionsMenu);	

        // reset counter
        itemPos = 0;
        
        /*
         * Add the View menu to the menu bar
         */

	actionString = new ActionString(res, "ViewMenu");
        // In this menu separators are counted as well, because the recorded sort position must
        // match the real child index.
        viewMenu = new JMenuPlus(actionString.getString());
	viewMenu.setMnemonic(actionString.getMnemonic());

        /*
         * Add menu items to the view menu
         */

        ButtonGroup vGroup = new ButtonGroup();        

        actionString = new ActionString(res, "ViewIcons");
	viewMenu.add(miIconView =
                            new JRadioButtonMenuItem(actionString.getString()));
	miIconView.setMnemonic(actionString.getMnemonic());
	miIconView.setActionCommand("ViewIcons");
	miIconView.addActionListener(listener);
        // Icon view is selected at start; the listView listener later corrects the radio pair
        // through showIconView/showTableView.
        miIconView.setSelected(true);
        vGroup.add(miIconView);
        itemPos++;

        actionString = new ActionString(res, "ViewDetails");
        viewMenu.add(miDetailsView =
                     new JRadioButtonMenuItem(actionString.getString()));
	miDetailsView.setMnemonic(actionString.getMnemonic());
	miDetailsView.setActionCommand("ViewDetails");
	miDetailsView.addActionListener(listener);
        vGroup.add(miDetailsView);
        itemPos++;

	viewMenu.add(new JSeparator());
        // Separators occupy a menu index, so they are counted here too.
        itemPos++;

        actionString = new ActionString(res, "ViewAllHosts");
        viewMenu.add(miShowAll =
                     new JMenuItem(actionString.getString()));
        miShowAll.setMnemonic(actionString.getMnemonic());
        miShowAll.setActionCommand("ShowAll");  
        miShowAll.addActionListener(listener);
        miShowAll.setSelected(true);
        itemPos++;

        actionString = new ActionString(res, "ViewFilterHosts");
	viewMenu.add(miFilter =
                            new JMenuItem(actionString.getString()));
        miFilter.setMnemonic(actionString.getMnemonic());
        miFilter.setActionCommand("Filter");  
        miFilter.addActionListener(listener);
        itemPos++;
  
	viewMenu.add(new JSeparator());
        itemPos++;

        actionString = new ActionString(res, "ViewSortBy");
        // Built as a detached submenu; it is attached to viewMenu only when configureForContent
        // inserts it.
        hostSortMenu = new JMenuPlus(actionString.getString());
	hostSortMenu.setMnemonic(actionString.getMnemonic());

	// separate button groups for the SortBy attribute 
	// and Ascending/Descending menu items
	ButtonGroup sortAttrGroup = new ButtonGroup();

        actionString = new ActionString(res, "ViewSortByHosts");
	hostSortMenu.add(miHostNameSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miHostNameSort.setMnemonic(actionString.getMnemonic());
	// Sort attribute commands are "sortBy-" followed by the attribute name; showSortAttribute
	// matches the same names without the prefix.
	miHostNameSort.setActionCommand("sortBy-hostListComputerName");
	miHostNameSort.addActionListener(listener);
        miHostNameSort.setSelected(true);
        sortAttrGroup.add(miHostNameSort);

        actionString = new ActionString(res, "ViewSortByNetAddr");
	hostSortMenu.add(miHostIPaddrSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miHostIPaddrSort.setMnemonic(actionString.getMnemonic());
	miHostIPaddrSort.setActionCommand("sortBy-hostListIPAddress");
	miHostIPaddrSort.addActionListener(listener);
        miHostIPaddrSort.setSelected(false);
        sortAttrGroup.add(miHostIPaddrSort);

        actionString = new ActionString(res, "ViewSortByDescription");
	hostSortMenu.add(miHostCommentSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miHostCommentSort.setMnemonic(actionString.getMnemonic());
	miHostCommentSort.setActionCommand("sortBy-hostListComment");
	miHostCommentSort.addActionListener(listener);
        miHostCommentSort.setSelected(false);
        sortAttrGroup.add(miHostCommentSort);

        actionString = new ActionString(res, "ViewSortByAliases");
	hostSortMenu.add(miHostAliasSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miHostAliasSort.setMnemonic(actionString.getMnemonic());
	miHostAliasSort.setActionCommand("sortBy-hostListAliases");
	miHostAliasSort.addActionListener(listener);
        miHostAliasSort.setSelected(false);
        sortAttrGroup.add(miHostAliasSort);

        actionString = new ActionString(res, "ViewSortByEther");
	hostSortMenu.add(miHostEtherSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miHostEtherSort.setMnemonic(actionString.getMnemonic());
	miHostEtherSort.setActionCommand("sortBy-hostListEnetAddress");
	miHostEtherSort.addActionListener(listener);
        miHostEtherSort.setSelected(false);
        sortAttrGroup.add(miHostEtherSort);

	hostSortMenu.add(new JSeparator());

	// A second group, so that choosing ascending or descending leaves the selected attribute
	// alone.
	ButtonGroup sortOrderGroup = new ButtonGroup();

        actionString = new ActionString(res, "ViewSortByAscending");
	hostSortMenu.add(miHostAscendSort = new JRadioButtonMenuItem(actionString.getString()));
	miHostAscendSort.setMnemonic(actionString.getMnemonic());
	miHostAscendSort.setActionCommand("SortAscending");
	miHostAscendSort.addActionListener(listener);
        miHostAscendSort.setSelected(true);
        sortOrderGroup.add(miHostAscendSort);

        actionString = new ActionString(res, "ViewSortByDescending");
	hostSortMenu.add(miHostDescendSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miHostDescendSort.setMnemonic(actionString.getMnemonic());
	miHostDescendSort.setActionCommand("SortDescending");
	miHostDescendSort.addActionListener(listener);
        sortOrderGroup.add(miHostDescendSort);

        // Now add the network sort menu
        // Copy-paste of the host sort radio buttons with changes.
        actionString = new ActionString(res, "ViewSortBy");
        // Same resource key as the host submenu, so both submenus show the same label and
        // mnemonic.
        networkSortMenu = new JMenuPlus(actionString.getString());
	networkSortMenu.setMnemonic(actionString.getMnemonic());

	// separate button groups for the SortBy attribute 
	// and Ascending/Descending menu items
	ButtonGroup nsortAttrGroup = new ButtonGroup();

        actionString = new ActionString(res, "ViewSortByNetworkName");
	networkSortMenu.add(miNetworkNameSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miNetworkNameSort.setMnemonic(actionString.getMnemonic());
	miNetworkNameSort.setActionCommand("sortBy-networkListNetworkName");
	miNetworkNameSort.addActionListener(listener);
        miNetworkNameSort.setSelected(true);
        nsortAttrGroup.add(miNetworkNameSort);

        actionString = new ActionString(res, "ViewSortByNetAddr");
	networkSortMenu.add(miNetworkIPaddrSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miNetworkIPaddrSort.setMnemonic(actionString.getMnemonic());
	miNetworkIPaddrSort.setActionCommand("sortBy-networkListIPAddress");
	miNetworkIPaddrSort.addActionListener(listener);
        miNetworkIPaddrSort.setSelected(false);
        nsortAttrGroup.add(miNetworkIPaddrSort);

        actionString = new ActionString(res, "ViewSortByNetmask");
	networkSortMenu.add(miNetworkNetmaskSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miNetworkNetmaskSort.setMnemonic(actionString.getMnemonic());
	miNetworkNetmaskSort.setActionCommand("sortBy-networkListNetmask");
	miNetworkNetmaskSort.addActionListener(listener);
        miNetworkNetmaskSort.setSelected(false);
        nsortAttrGroup.add(miNetworkNetmaskSort);

        actionString = new ActionString(res, "ViewSortByDescription");
	networkSortMenu.add(miNetworkCommentSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miNetworkCommentSort.setMnemonic(actionString.getMnemonic());
	miNetworkCommentSort.setActionCommand("sortBy-networkListComment");
	miNetworkCommentSort.addActionListener(listener);
        miNetworkCommentSort.setSelected(false);
        nsortAttrGroup.add(miNetworkCommentSort);

        actionString = new ActionString(res, "ViewSortByAliases");
	networkSortMenu.add(miNetworkAliasSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miNetworkAliasSort.setMnemonic(actionString.getMnemonic());
	miNetworkAliasSort.setActionCommand("sortBy-networkListAliases");
	miNetworkAliasSort.addActionListener(listener);
        miNetworkAliasSort.setSelected(false);
        nsortAttrGroup.add(miNetworkAliasSort);

	networkSortMenu.add(new JSeparator());

	ButtonGroup nsortOrderGroup = new ButtonGroup();

        actionString = new ActionString(res, "ViewSortByAscending");
	networkSortMenu.add(miNetworkAscendSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miNetworkAscendSort.setMnemonic(actionString.getMnemonic());
	miNetworkAscendSort.setActionCommand("SortAscending");
	miNetworkAscendSort.addActionListener(listener);
        miNetworkAscendSort.setSelected(true);
        nsortOrderGroup.add(miNetworkAscendSort);

        actionString = new ActionString(res, "ViewSortByDescending");
	networkSortMenu.add(miNetworkDescendSort = 
			new JRadioButtonMenuItem(actionString.getString()));
	miNetworkDescendSort.setMnemonic(actionString.getMnemonic());
	miNetworkDescendSort.setActionCommand("SortDescending");
	miNetworkDescendSort.addActionListener(listener);
        nsortOrderGroup.add(miNetworkDescendSort);

        // Remember the position so that the sort menu can be swapped
        // depending on the type of content
        sortMenuPosition = itemPos;

        // Worked value: Icons, Details, separator, Show All, Filter and separator take indexes 0
        // to 5, so sortMenuPosition is 6 and the network submenu fills that slot as the
        // placeholder configureForContent first removes.
        viewMenu.add(networkSortMenu);

	viewMenu.add(new JSeparator());

        actionString = new ActionString(res, "ViewDisplayColumns");
	viewMenu.add(miColumnsDisplay = 
			new JMenuItem(actionString.getString()));
	miColumnsDisplay.setMnemonic(actionString.getMnemonic());
	miColumnsDisplay.setActionCommand("ColumnsDisplay");
	miColumnsDisplay.addActionListener(listener);

        // Show Networks sends "ShowByType" and is enabled only when the content panel supports
        // show-by-type.
        actionString = new ActionString(res, "ViewShowNetworks");
	viewMenu.add(miShowNetworks = 
			new JMenuItem(actionString.getString()));
        miShowNetworks.setMnemonic(actionString.getMnemonic());
        miShowNetworks.setActionCommand("ShowByType");
  
        miShowNetworks.addActionListener(listener);

	viewMenu.add(new JSeparator());

        actionString = new ActionString(res, "ViewRefresh");
	JMenuItem miRefresh = new JMenuItem(actionString.getString());
	viewMenu.add(miRefresh);
	miRefresh.setMnemonic(actionString.getMnemonic());
	miRefresh.setActionCommand("Refresh");
	miRefresh.addActionListener(listener);

        // The View menu is added after the Actions menu, so it appears to its right on the bar.
        add(viewMenu);

        // Fixes the minimum size at the natural size so that layouts honouring minimum sizes do
        // not squeeze the menus.
        setMinimumSize(getPreferredSize());

        /*
         * Listener that updates the menus appearance when the listview
         * changes.
         */
        listViewListener = new ListViewListener() {

	    // listener interface method called when one or more
	    // items in ListView are selected
	    public void itemPressed(ListViewEvent e) {
		// Only the selection count is passed on; notifySelectionChange derives every enabled state
		// from it.
		ListView lv = e.getSource();
		notifySelectionChange(lv.getNumSelections());
	    }

	    // UI has changed to a particular view - update
	    // UI radiobuttons
	    public void viewChanged(ListViewEvent e) {
		// View types other than ICON_VIEW and TABLE_VIEW leave the radio buttons unchanged.
		if (e.getViewType() == ListView.ICON_VIEW)
		    showIconView();
		// Separate ifs rather than else-if; at most one can match because the two view-type
		// constants are compared with a single value.
		if (e.getViewType() == ListView.TABLE_VIEW)
		    showTableView();
	    }

	    // ListView sort has been modified - update UI controls
	    public void sortChanged(ListViewEvent e) {
		// Order is applied before the attribute; neither depends on the other.
		if (e.getSortOrder() == ListView.ASCEND_SORT) 
		    showAscendingSortOrder();
		if (e.getSortOrder() == ListView.DESCEND_SORT) 
		    showDescendingSortOrder();

		// Passes both the active attribute and the list the panel can sort by, so items for
		// unsupported columns are disabled.
		showSortAttribute(e.getSortAttribute(),
				  e.getAvailableSortAttributes());
	    }

            public void popupTriggered(ListViewEvent e) {
                Point location = e.getMouseLocation();

                // Shows the same Actions popup at the mouse point inside the list view, so the
                // context menu has the same items and enabled states as the bar.
                actionsMenu.showPopupAt(e.getSource(), location.x, location.y);
            }

	};
        /*
         * Listen for ListviewEvents
         */
        contentPanel = Main.getApp().getTree().getCurrentContentPanel();
        // The listener is attached before configureForContent runs, so events from the first panel
        // update the menus from the start.
        contentPanel.addListViewListener(listViewListener);

	// setup menu bars based on tree selected
	configureForContent();

        // Attach the listener to the tree
        Main.getApp().getTree().addHostMgrTreeListener(new HostMgrTreeListener() {     
            // Called when the tree switches panels; the listener is moved from the old panel to
            // the new one.
            public void contentPanelChanged(HostMgrTreeEvent ev) {        
                // Detaching first stops events from the panel that is no longer shown from
                // changing the menus.
                contentPanel.removeListViewListener(listViewListener);
                contentPanel = ev.getContentPanel();
                contentPanel.addListViewListener(listViewListener);

                // setup menu bars based on tree selected
                configureForContent();
            }
        });
    }

    /**
     * Based on options supported by content panel, the menu options
     * are enabled or gray'd
     */
    private void configureForContent() {
	// View-mode radio items are enabled only for view types the panel supports.
	if (contentPanel.hasViewType(ListView.ICON_VIEW))
	    miIconView.setEnabled(true);
	else
	    miIconView.setEnabled(false);


	if (contentPanel.hasViewType(ListView.TABLE_VIEW))
	    miDetailsView.setEnabled(true);
	else
	    miDetailsView.setEnabled(false);
	
	// Filter and Show All follow the same single capability flag.
	miFilter.setEnabled(contentPanel.isFilteringSupported());
	miShowAll.setEnabled(contentPanel.isFilteringSupported());


	miShowNetworks.setEnabled(contentPanel.isShowByTypeSupported());

        // Remove the sort menu and re-insert the proper one.
        viewMenu.remove(sortMenuPosition);
        // Worked value: addMenuItemPosition is 1, so the add item sitting just below Open is
        // removed. This, like the removal above, relies on exactly one sort submenu and one add
        // item always being in these slots.
        actionsMenu.remove(addMenuItemPosition);

        // Network panels get the network sort submenu and Add Network; any other panel type, host
        // or not, takes the host branch.
        if (contentPanel instanceof NetworkContentPanel) {
            viewMenu.insert(networkSortMenu, sortMenuPosition);
            actionsMenu.insert(miAddNetwork, addMenuItemPosition);
            // Rename is not available for networks.
            miRename.setEnabled(false);
            // Open is enabled here whatever the selection is. notifySelectionChange below narrows
            // it to exactly one item.
            miOpen.setEnabled(true);
        } else {
            // Rename is enabled here whatever the selection is. notifySelectionChange below
            // narrows it to a single selection.
            miRename.setEnabled(true);
            // Open starts disabled for non-network panels; notifySelectionChange changes Open only
            // for network panels, so it stays disabled here.
            miOpen.setEnabled(false);
            viewMenu.insert(hostSortMenu, sortMenuPosition);
            actionsMenu.insert(miAddHost, addMenuItemPosition);
        }

	// Runs after the branch above so that a missing write right overrides the Rename enabling
	// there.
	if (Main.getApp().getHostMgr().getUserRights().
				contains("solaris.admin.hostmgr.write") == false) {
	    miAddNetwork.setEnabled(false);
	    miAddHost.setEnabled(false);
	    miDelete.setEnabled(false);
	    miRename.setEnabled(false);
	} 

	// Showing a panel clears its selection (ContentPanel.setView), so start with nothing
	// selected.
	notifySelectionChange(0);
    }


    /**
     * highlight "icon view" menu
     */
    private void showIconView() {
        miIconView.setSelected(true);
        miDetailsView.setSelected(false);
        // Column display applies only to the table view, so it is disabled in icon view.
        miColumnsDisplay.setEnabled(false);
    }

    /**
     * highlight "tableView" menu
     */
    private void showTableView() {
        miIconView.setSelected(false);
        miDetailsView.setSelected(true);
        // Column display is enabled only while the table view is shown.
        miColumnsDisplay.setEnabled(true);
    }

    /**
     * highlight "ascending order" radio buttons
     */
    private void showAscendingSortOrder() {
        // Both host and network order pairs are set, so whichever submenu is swapped in later
        // already shows the right order.
        miHostAscendSort.setSelected(true);
        miHostDescendSort.setSelected(false);
        miNetworkAscendSort.setSelected(true);
        miNetworkDescendSort.setSelected(false);
    }

    /**
     * highlight "descending order" radio buttons
     */
    private void showDescendingSortOrder() {
        // Same as the ascending case; both order pairs are updated, whichever submenu is showing.
        miHostAscendSort.setSelected(false);
        miHostDescendSort.setSelected(true);
        miNetworkAscendSort.setSelected(false);
        miNetworkDescendSort.setSelected(true);
    }

    /**
     * highlight sort attribute passed in and disable those 
     * not in available attributes.
     * @param attribute - current attribute table is sorted on
     * @param availableAttributes - available attributes to sort on
     */
    private void showSortAttribute(String attribute, Vector availableAttributes) {

	// Checks host and network names alike, so an attribute from either family selects its button.
	// The ButtonGroup clears that group's previous choice, and an unmatched name leaves every
	// selection unchanged.
	if (attribute.compareTo("hostListComputerName") == 0)
	    miHostNameSort.setSelected(true);
	if (attribute.compareTo("hostListIPAddress") == 0)
	    miHostIPaddrSort.setSelected(true);
	if (attribute.compareTo("hostListComment") == 0)
	    miHostCommentSort.setSelected(true);
	if (attribute.compareTo("hostListAliases") == 0)
	    miHostAliasSort.setSelected(true);
	if (attribute.compareTo("hostListEnetAddress") == 0)
	    miHostEtherSort.setSelected(true);

	if (attribute.compareTo("networkListNetworkName") == 0)
	    miNetworkNameSort.setSelected(true);
	if (attribute.compareTo("networkListIPAddress") == 0)
	    miNetworkIPaddrSort.setSelected(true);
	if (attribute.compareTo("networkListNetmask") == 0)
	    miNetworkNetmaskSort.setSelected(true);
	if (attribute.compareTo("networkListComment") == 0)
	    miNetworkCommentSort.setSelected(true);
	if (attribute.compareTo("networkListAliases") == 0)
	    miNetworkAliasSort.setSelected(true);

	// disable everything first
	miHostNameSort.setEnabled(false);
	// All sort attribute items in both submenus are disabled first, so any attribute missing from
	// availableAttributes stays disabled even if it is the selected one.
	miHostIPaddrSort.setEnabled(false);
	miHostCommentSort.setEnabled(false);
	miHostAliasSort.setEnabled(false);
	miHostEtherSort.setEnabled(false);

	miNetworkNameSort.setEnabled(false);
	miNetworkIPaddrSort.setEnabled(false);
	miNetworkCommentSort.setEnabled(false);
	miNetworkNetmaskSort.setEnabled(false);
	miNetworkAliasSort.setEnabled(false);

	// enable those matching the available attributes
	for(int i=0; i<availableAttributes.size(); i++) {
	    // Elements are cast to String. Each match re-enables one item, and duplicates in the list
	    // only repeat an enable.
	    String availAttr = (String)availableAttributes.elementAt(i);

	    if (availAttr.compareTo("hostListComputerName") == 0)
		miHostNameSort.setEnabled(true);
	    if (availAttr.compareTo("hostListIPAddress") == 0)
		miHostIPaddrSort.setEnabled(true);
	    if (availAttr.compareTo("hostListComment") == 0)
		miHostCommentSort.setEnabled(true);
	    if (availAttr.compareTo("hostListAliases") == 0)
		miHostAliasSort.setEnabled(true);
	    if (availAttr.compareTo("hostListEnetAddress") == 0)
		miHostEtherSort.setEnabled(true);

	    if (availAttr.compareTo("networkListNetworkName") == 0)
		miNetworkNameSort.setEnabled(true);
	    if (availAttr.compareTo("networkListIPAddress") == 0)
		miNetworkIPaddrSort.setEnabled(true);
	    if (availAttr.compareTo("networkListNetmask") == 0)
		miNetworkNetmaskSort.setEnabled(true);
	    if (availAttr.compareTo("networkListComment") == 0)
		miNetworkCommentSort.setEnabled(true);
	    if (availAttr.compareTo("networkListAliases") == 0)
		miNetworkAliasSort.setEnabled(true);
	    
	}
    }

    /**
     * Sets up the Actions menu according to how many 
     * items in listview are currently selected.
     * @param nselections - current number of listview items selected
     */
    private void notifySelectionChange(int nselections) {
	// Properties needs exactly one selected item; for example 3 selections disable it but still
	// enable Delete.
	if (nselections == 1) 
	    miProperties.setEnabled(true);
	else
	    miProperties.setEnabled(false);

	// delete needs at least one item selected
        boolean delStatus = true;
	// Worked values: 0 disables Delete, and any other count, 1 or 5 alike, enables it.
	if (nselections == 0)
	    delStatus = false;
	miDelete.setEnabled(delStatus);
        
        // Rename is supported only in the Host view.
        if (contentPanel instanceof HostContentPanel) {
            // Only host panels touch Rename; on other panel types it keeps the state
            // configureForContent left.
            if (nselections == 1) {
                miRename.setEnabled(true);
            } else {
                miRename.setEnabled(false);
            }
        }

	// Open follows the same single-selection rule, but only on network panels.
	if (contentPanel instanceof NetworkContentPanel) {
            if (nselections == 1) {
                miOpen.setEnabled(true);
            } else {
                miOpen.setEnabled(false);
            }
        }
	// add host, add network, delete and rename require the
	// solaris.admin.hostmgr.write right
	if (Main.getApp().getHostMgr().getUserRights().
	    contains("solaris.admin.hostmgr.write") == false) {
	    // Repeated here because the steps above can re-enable Delete and Rename, and the missing
	    // write right must win after every selection change.
	    miAddNetwork.setEnabled(false);
	    miAddHost.setEnabled(false);
	    miDelete.setEnabled(false);
	    miRename.setEnabled(false);
	} 

    }
    
    /**
     * Makes the selected menu the invoker of its own popup.
     */
    private class HostActionMenuListener implements MenuListener {

        public void menuSelected(MenuEvent menuEvent) {
            // The cast assumes the listener is attached only to JMenuPlus menus, as the
            // constructor does for actionsMenu.
            JMenu menu = (JMenuPlus) menuEvent.getSource();
            // Sets the menu back as the invoker of its own popup, since popupTriggered also shows
            // that popup over the list view.
            menu.getPopupMenu().setInvoker(menu);
        }
        /**
         * Deselection and cancel need no action.
         */
        public void menuDeselected(MenuEvent menuEvent) { }
        public void menuCanceled(MenuEvent menuEvent) { }
    }

}
