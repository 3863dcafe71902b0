package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;

import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The menubar which appears at the top of the Serial Port Manager
 * main window.  Contains the top-level menus, each of which contains
 * a list of operations (actions and settings) which the user may
 * choose.
 *
 * NOTE:
 * The MainMenuBar makes various assumptions about the current capabilities
 * of the current listview (with regards to which menu items should  be shown
 * and hidden accordingly).  These assumptions are defined by the method 
 * configureForContent().  In order for this menubar to display properly,
 * configureForContent() must be updated to reflect the capabilities of
 * each tree node in the navigation tree.
 *
 * @see MainToolBar
 * @see SerialActionsListener
 */
public class MainMenuBar extends JMenuBar {

    /*-----------------------------
     *    Current content panel
     *-----------------------------*/
    private ContentPanel contentPanel;

    /*---------------------
     *     Top-level menus
     *---------------------*/
    private JMenuPlus actionsMenu;
    private JMenuPlus viewMenu;
    private JMenuPlus sortMenu;
    private JMenuPlus configureMenu;

    /*---------------------------
     *     Actions menu items
     *---------------------------*/
    private JMenuItem miConfigureTerminal;
    private JMenuItem miConfigureModemDialIn;
    private JMenuItem miConfigureModemDialOut;
    private JMenuItem miConfigureModemDialInOut;
    private JMenuItem miDelete;
    private JMenuItem miFind;
    private JMenuItem miProperties;

    /*-----------------------------------
     *     View > View Menu Items
     *-----------------------------------*/
    private JRadioButtonMenuItem miIconView;
    private JRadioButtonMenuItem miDetailsView;
    private JRadioButtonMenuItem miAscendSort;
    private JRadioButtonMenuItem miDescendSort;
    private JRadioButtonMenuItem miNameSort;
    private JRadioButtonMenuItem miMonitorSort; 
    private JRadioButtonMenuItem miCommentSort;
    private JRadioButtonMenuItem miServiceProgSort;
    private JRadioButtonMenuItem miServiceStatusSort;
    private JMenuItem miColumnsDisplay;

    /*---------------------------
     *      Listeners
     *---------------------------*/
    private ListViewListener listViewListener;

    /**
     * Creates a new MainMenuBar and adds menu items with listeners.
     */
    public MainMenuBar() {

	/*---------------------------------------------------
	 * Get resources and action listeners
	 *-------------------------------------------------*/
	ResourceBundle resources =
	    Main.getApp().getResourceBundle();
	// One SerialActionsListener serves every item. The action command set on each item is the only
	// thing that tells the handler which operation was chosen, so each command string must stay in
	// step with that listener.
	SerialActionsListener actionListener =
	    new SerialActionsListener();

	/*-----------------------
	 * Add "Actions" menu
	 *-----------------------*/
	ActionString actionsStr =
	    new ActionString(resources, "ActionsMenu");
	actionsMenu = new JMenuPlus(actionsStr.getString());
	actionsMenu.setMnemonic(actionsStr.getMnemonic());
	// The same Actions menu is also shown as a context popup over the list view. This listener
	// sets the popup's invoker back to the menu each time the menu is opened from the bar.
	actionsMenu.addMenuListener(new SerialActionMenuListener());

	/*---------------------------
	 *  Actions > Configure...
	 *---------------------------*/
	ActionString configureStr =
	    new ActionString(resources, "ActionsConfigure");
	configureMenu = new JMenuPlus(configureStr.getString());
	configureMenu.setMnemonic(configureStr.getMnemonic());

	ActionString configTerminalStr =
	    new ActionString(resources, "ActionsConfigureTerminal");
	miConfigureTerminal = new JMenuItem(configTerminalStr.getString());
	configureMenu.add(miConfigureTerminal);
	miConfigureTerminal.setMnemonic(configTerminalStr.getMnemonic());
	miConfigureTerminal.setActionCommand("ConfigureDeviceTerminal");
	miConfigureTerminal.addActionListener(actionListener);

	ActionString configModemDialInStr =
	    new ActionString(resources, "ActionsConfigureModemDialIn");
	miConfigureModemDialIn = new JMenuItem(configModemDialInStr.getString());
	configureMenu.add(miConfigureModemDialIn);
	miConfigureModemDialIn.setMnemonic(configModemDialInStr.getMnemonic());
	miConfigureModemDialIn.setActionCommand("ConfigureDeviceModemDialIn");
	miConfigureModemDialIn.addActionListener(actionListener);

	ActionString configModemDialOutStr =
	    new ActionString(resources, "ActionsConfigureModemDialOut");
	miConfigureModemDialOut = new JMenuItem(configModemDialOutStr.getString());
	configureMenu.add(miConfigureModemDialOut);
	miConfigureModemDialOut.setMnemonic(configModemDialOutStr.getMnemonic());
	miConfigureModemDialOut.setActionCommand("ConfigureDeviceModemDialOut");
	miConfigureModemDialOut.addActionListener(actionListener);

	ActionString configModemDialInOutStr =
	    new ActionString(resources, "ActionsConfigureModemDialInOut");
	miConfigureModemDialInOut = new JMenuItem(configModemDialInOutStr.getString());
	configureMenu.add(miConfigureModemDialInOut);
	miConfigureModemDialInOut.setMnemonic(configModemDialInOutStr.getMnemonic());
	miConfigureModemDialInOut.setActionCommand("ConfigureDeviceModemDialInOut");
	miConfigureModemDialInOut.addActionListener(actionListener);
	
	// Configure is a submenu, so disabling configureMenu in configureForContent disables all four
	// configure items at once.
	actionsMenu.add(configureMenu);
	actionsMenu.add(new JSeparator());

	/*--------------------------
	 * Actions > Delete
	 *--------------------------*/
	ActionString deleteStr =
	    new ActionString(resources, "ActionsDelete");
	miDelete = new JMenuItem(deleteStr.getString());
	actionsMenu.add(miDelete);
	miDelete.setMnemonic(deleteStr.getMnemonic());
	miDelete.setActionCommand("Delete");
	miDelete.addActionListener(actionListener);

	actionsMenu.add(new JSeparator());

	/*----------------------------------
	 * Actions > Find
	 *----------------------------------*/
	ActionString findStr =
	    new ActionString(resources, "ActionsFind");
	// This item gets a command and a listener, but it is taken out of the menu again straight
	// away. No other code here changes its state.
	miFind = new JMenuItem(findStr.getString());
	actionsMenu.add(miFind);
	miFind.setMnemonic(findStr.getMnemonic());
	miFind.setActionCommand("Find");
	miFind.addActionListener(actionListener);
	// The find action is not offered in the menu
	actionsMenu.remove(miFind);

	ActionString propertiesStr =
	    new ActionString(resources, "ActionsProperties");
	miProperties = new JMenuItem(propertiesStr.getString());
	actionsMenu.add(miProperties);
	miProperties.setMnemonic(propertiesStr.getMnemonic());
	miProperties.setActionCommand("ViewProps");
	miProperties.addActionListener(actionListener);

	/*--------------------------
	 * Add Actions menu
	 *--------------------------*/
	add(actionsMenu);


	/*-----------------------
	 * Add "View" menu
	 *-----------------------*/
	ActionString viewStr =
	    new ActionString(resources, "ViewMenu");
	viewMenu = new JMenuPlus(viewStr.getString());
	viewMenu.setMnemonic(viewStr.getMnemonic());


	/*--------------------------------------------------------------
	 * Create a ButtonGroup for the Icon View/Details View options,
	 * so only one can be selected at a time.
	 *-------------------------------------------------------------*/
	ButtonGroup viewModeButtonGroup = new ButtonGroup();

	/*--------------------------
	 * View > Icon View
	 *--------------------------*/
	ActionString iconViewStr =
	    new ActionString(resources, "ViewIcons");

	miIconView =
	    new JRadioButtonMenuItem(iconViewStr.getString());
	viewMenu.add(miIconView);
	miIconView.setMnemonic(iconViewStr.getMnemonic());
	miIconView.setActionCommand("ViewIcons");
	miIconView.addActionListener(actionListener);
	// Selected before it joins the group. A ButtonGroup keeps an already selected button as its
	// selection, so icon view starts as the group's choice.
	miIconView.setSelected(true);
	viewModeButtonGroup.add(miIconView);

	/*-----------------------------
	 * View > Details View
	 *-----------------------------*/
	ActionString detailsViewStr =
	    new ActionString(resources, "ViewDetails");

	miDetailsView =
	    new JRadioButtonMenuItem(detailsViewStr.getString());
	viewMenu.add(miDetailsView);
	miDetailsView.setMnemonic(detailsViewStr.getMnemonic());
	miDetailsView.setActionCommand("ViewDetails");
	miDetailsView.addActionListener(actionListener);
	viewModeButtonGroup.add(miDetailsView);

	// The icon and details view choices are not offered in the menu
	viewMenu.remove(miIconView);
	// Both view items leave the menu, but configureForContent, showIconView and showTableView
	// still set their enabled and selected state.
	viewMenu.remove(miDetailsView);

	/*----------------------------------------------------------------
	 * Create a ButtonGroup for the sort attribute options,
	 * so only one can be selected at a time.
	 *---------------------------------------------------------------*/
	ButtonGroup sortAttributeButtonGroup = new ButtonGroup();

	/*---------------------------------------------------
	 * View > Sort By 
	 *---------------------------------------------------*/
	ActionString sortAttributeStr =
	    new ActionString(resources, "ViewSortBy");
	sortMenu = new JMenuPlus(sortAttributeStr.getString());
	sortMenu.setMnemonic(sortAttributeStr.getMnemonic());

	/*---------------------------------------------------
	 * View > Sort By > Port Name 
	 *---------------------------------------------------*/
	ActionString nameStr =
	    new ActionString(resources, "ViewSortByPortName");

	miNameSort =
	    new JRadioButtonMenuItem(nameStr.getString());
	sortMenu.add(miNameSort);
	miNameSort.setMnemonic(nameStr.getMnemonic());
	// The text after "sortBy-" is the attribute name that showSortAttribute compares against.
	// Renaming one side without the other stops the menu from tracking that attribute.
	miNameSort.setActionCommand("sortBy-serialListPortName");
	miNameSort.addActionListener(actionListener);
	// Port name is the initial sort attribute. The other attribute items start unselected.
	miNameSort.setSelected(true);
	sortAttributeButtonGroup.add(miNameSort);


	/*---------------------------------------------------
	 * View > Sort By > Port Mon
	 *---------------------------------------------------*/
	ActionString portMonStr =
	    new ActionString(resources, "ViewSortByPortMon");

	miMonitorSort =
	    new JRadioButtonMenuItem(portMonStr.getString());
	sortMenu.add(miMonitorSort);
	miMonitorSort.setMnemonic(portMonStr.getMnemonic()); 
	miMonitorSort.setActionCommand("sortBy-serialListPortMon");
	miMonitorSort.addActionListener(actionListener);
	miMonitorSort.setSelected(false);
	sortAttributeButtonGroup.add(miMonitorSort);

	/*---------------------------------------------------
	 * View > Sort By > Description
	 *---------------------------------------------------*/
	ActionString descriptionStr =
	    new ActionString(resources, "ViewSortByDescription");

	miCommentSort =
	    new JRadioButtonMenuItem(descriptionStr.getString());
	sortMenu.add(miCommentSort);
	miCommentSort.setMnemonic(descriptionStr.getMnemonic()); 
	miCommentSort.setActionCommand("sortBy-serialListComment");
	miCommentSort.addActionListener(actionListener);
	miCommentSort.setSelected(false);
	sortAttributeButtonGroup.add(miCommentSort);

	/*---------------------------------------------------
	 * View > Sort By > Service Program
	 *---------------------------------------------------*/
	ActionString serviceProgStr = 
	    new ActionString(resources, "ViewSortByServiceProgram");

	miServiceProgSort =
	    new JRadioButtonMenuItem(serviceProgStr.getString());
	sortMenu.add(miServiceProgSort);
	miServiceProgSort.setMnemonic(serviceProgStr.getMnemonic()); 
	miServiceProgSort.setActionCommand("sortBy-serialListServiceProgram");
	miServiceProgSort.addActionListener(actionListener);
	miServiceProgSort.setSelected(false);
	sortAttributeButtonGroup.add(miServiceProgSort);

	/*---------------------------------------------------
	 * View > Sort By > Status
	 *---------------------------------------------------*/
	ActionString serviceStatusStr = 
	    new ActionString(resources, "ViewSortByServiceStatus");

	miServiceStatusSort =
	    new JRadioButtonMenuItem(serviceStatusStr.getString());
	sortMenu.add(miServiceStatusSort);
	miServiceStatusSort.setMnemonic(serviceStatusStr.getMnemonic()); 
	miServiceStatusSort.setActionCommand("sortBy-serialListServiceStatus");
	miServiceStatusSort.addActionListener(actionListener);
	miServiceStatusSort.setSelected(false);
	sortAttributeButtonGroup.add(miServiceStatusSort);

	/*---------------------------------------------------
	 * View > Sort By > Separator
	 *---------------------------------------------------*/
	sortMenu.add(new JSeparator());	

	/*---------------------------------------------------
	 * Create a ButtonGroup for the Ascending/Descending
	 * sorting options, so only one can be selected at
	 * a time.
	 *---------------------------------------------------*/
	ButtonGroup sortByOrderSettingsButtonGroup = new ButtonGroup();

        /*----------------------------------------------------
	 * View > Sort By > Ascending
	 *---------------------------------------------------*/
	ActionString ascendingStr =
	    new ActionString(resources, "ViewSortByAscending");

	miAscendSort =
	    new JRadioButtonMenuItem(ascendingStr.getString());
	sortMenu.add(miAscendSort);
	miAscendSort.setMnemonic(ascendingStr.getMnemonic());
	miAscendSort.setActionCommand("SortAscending");
	miAscendSort.addActionListener(actionListener);
	// Ascending is the initial order. Order has its own group, so it is selected independently of
	// the attribute.
	miAscendSort.setSelected(true);
	sortByOrderSettingsButtonGroup.add(miAscendSort);

	/*----------------------------------------------------
	 * View > Sort By > Descending
	 *---------------------------------------------------*/
	ActionString descendingStr =
	    new ActionString(resources, "ViewSortByDescending");

	miDescendSort =
	    new JRadioButtonMenuItem(descendingStr.getString());
	sortMenu.add(miDescendSort);
	miDescendSort.setMnemonic(descendingStr.getMnemonic());
	miDescendSort.setActionCommand("SortDescending");
	miDescendSort.addActionListener(actionListener);
	sortByOrderSettingsButtonGroup.add(miDescendSort);

	/*--------------------------------
	 * View > Sort By
	 *--------------------------------*/
	viewMenu.add(sortMenu);

	/*---------------------------------------------------
	 * View > Separator
	 *---------------------------------------------------*/
	viewMenu.add(new JSeparator());	

	/*----------------------------------------
	 * View > Display Columns...
	 *----------------------------------------*/
	ActionString displayColumnsStr =
	    new ActionString(resources, "ViewDisplayColumns");

	// Only showIconView and showTableView change this item's enabled state. Until the first view
	// change it keeps the JMenuItem default of enabled.
	miColumnsDisplay =
	    new JMenuItem(displayColumnsStr.getString());
	viewMenu.add(miColumnsDisplay);
	miColumnsDisplay.setMnemonic(displayColumnsStr.getMnemonic());
	miColumnsDisplay.setActionCommand("ColumnsDisplay");
	miColumnsDisplay.addActionListener(actionListener);

	/*---------------------------------------------------
	 * View > Separator
	 *---------------------------------------------------*/
	viewMenu.add(new JSeparator());	

	/*---------------------------------------------------
	 * View > Refresh
	 *---------------------------------------------------*/
	ActionString refreshStr =
	    new ActionString(resources, "ViewRefresh");
	// Refresh is kept in a local variable. No code here ever changes its enabled state.
	JMenuItem miRefresh =
	    new JMenuItem(refreshStr.getString());
	viewMenu.add(miRefresh);
	miRefresh.setMnemonic(refreshStr.getMnemonic());
	miRefresh.setActionCommand("Refresh");
	miRefresh.addActionListener(actionListener);


	/*--------------------------
	 * Add View menu
	 *--------------------------*/
	add(viewMenu);

	/*-----------------------------
	 * Finalize menubar
	 *-----------------------------*/
	setMinimumSize(getPreferredSize());

	/*-------------------------------------
	 *	List view listener
	 *-------------------------------------*/
	listViewListener = new ListViewListener() {
		// Show how many items are selected
		public void itemPressed(ListViewEvent lve) {
		    // Assumes every ListViewEvent comes from a ListView; any other source fails the cast.
		    ListView source =
			(ListView)lve.getSource();
		    notifySelectionChange(source.getNumSelections());
		}

		// View type 1 is the icon view, 2 the table view
		public void viewChanged(ListViewEvent lve) {
		    // A view type other than 1 or 2 leaves the menu as it was.
		    if (lve.getViewType() == 1)
			showIconView();

		    if (lve.getViewType() == 2)
			showTableView();
		}

		// Sort order 3 is ascending, 4 descending
		public void sortChanged(ListViewEvent lve) {

                    // An order other than 3 or 4 leaves the order items untouched. The attribute
                    // is still updated below.
                    if (lve.getSortOrder() == 3)
			showAscendingSortOrder();

                    if (lve.getSortOrder() == 4)
			showDescendingSortOrder();
		    
                    // Runs on every sort event, so the attribute items and their enabled states
                    // are refreshed even when the order did not change.
                    showSortAttribute(lve.getSortAttribute(), 
                                      lve.getAvailableSortAttributes());
                }
		
		public void popupTriggered(ListViewEvent lve) {

		    Point pt = lve.getMouseLocation();
		    // Shows the Actions menu itself at the mouse location, so the context menu and the
		    // menu bar share items and enabled state.
		    actionsMenu.showPopupAt(lve.getSource(), pt.x, pt.y);
		}

		};

	/*---------------------------------------------
	 * Add the menubar as a listener of the active
	 * ContentPanel
	 *---------------------------------------------*/
	contentPanel = Main.getApp().getTree().getCurrentContentPanel();
	// Requires the tree to have a current content panel at construction time; a null panel throws
	// here.
	contentPanel.addListViewListener(listViewListener);
	// Applies the current panel's capabilities before any list event has arrived.
	configureForContent();

	Main.getApp().getTree().addSerialMgrTreeListener(new SerialMgrTreeListener() {
		// Add this listener to the new ContentPanel displayed
		public void contentPanelChanged(SerialMgrTreeEvent se) {
		    // Detach from the old panel before replacing the reference. Otherwise the old panel
		    // keeps sending its events here and the listener can no longer be removed from it.
		    contentPanel.removeListViewListener(listViewListener);
		    contentPanel = se.getContentPanel();
		    contentPanel.addListViewListener(listViewListener);

                    // Re-applies capabilities and rights for the newly shown panel.
                    configureForContent();
		}
	    });

    }

    /**
     * Used to determine which menu items should be enabled, etc.
     * for the menubar based on the capabilities of whatever content
     * panel is currently selected.
     */
    private void configureForContent() {

	// The view items are enabled from the panel's capabilities, both ways. The rights check below
	// only ever disables: without the delete right, Delete and the whole Configure submenu are
	// turned off, and nothing in this method turns them back on.
	if (contentPanel.hasViewType(1)) {
	    miIconView.setEnabled(true);
	} else {
	    miIconView.setEnabled(false);
	}
	if (contentPanel.hasViewType(2)) {
	    miDetailsView.setEnabled(true);
	} else {
	    miDetailsView.setEnabled(false);
	}

	// Handle user rights

	if (!Main.getApp().getSerialMgr().getUserRights().contains("solaris.admin.serialmgr.delete")) {
		// Disable the Delete Action
		miDelete.setEnabled(false);

		// Disable the Configure Action
		configureMenu.setEnabled(false);
	}
    }

    /**
     * When the view type for the active ContentPanel is the icon view,
     * makes the appropriate changes in menu selection states and enabled states
     * (i.e. by enabling the View menu item "Icon View", etc.)
     *
     */
    private void showIconView() {

	// Column display is offered only in the table view, so it is disabled here and enabled in
	// showTableView.
	miIconView.setSelected(true);
	miDetailsView.setSelected(false);
	miColumnsDisplay.setEnabled(false);
    }

    /**
     * When the view type for the active ContentPanel is the table view,
     * makes the appropriate changes in menu selection states and enabled states
     * (i.e. by enabling the View menu item "Details View", etc.)
     *
     */
    private void showTableView() {

	// Mirrors showIconView; the two methods must set all three items to keep them consistent.
	miIconView.setSelected(false);
	miDetailsView.setSelected(true);
	miColumnsDisplay.setEnabled(true);
    }

    /**
     * When the sort order for the active ContentPanel is ascending,
     * makes the appropriate changes in menu selection states
     * (i.e. by hilighting the View>Sort By>Ascending menu item, etc.)
     *
     */
    private void showAscendingSortOrder() {

	// Both items are set explicitly, though the shared button group would also deselect the other.
	miAscendSort.setSelected(true);
	miDescendSort.setSelected(false);
    }

    /**
     * When the sort order for the active ContentPanel is descending,
     * makes the appropriate changes in menu selection states
     * (i.e. by hilighting the View>Sort By>Descending menu item, etc.)
     *
     */
    private void showDescendingSortOrder() {

	miAscendSort.setSelected(false);
	miDescendSort.setSelected(true);
    }

    /**
     * When the sort attribute for the active ContentPanel changes,
     * makes the appropriate changes in attribute menu selection states
     * (i.e. by hilighting the View>Sort By>Port Name menu item, etc.)
     *
     * Modifies the enable state for sort attributes according to
     * which attributes the view supports.
     *
     */
    private void showSortAttribute(String newAttribute, Vector availAttributes) {

	// Set the proper selection state

	if (newAttribute.compareTo("serialListPortName") == 0)
		miNameSort.setSelected(true);

	// compareTo(...) == 0 is string equality; a null attribute throws on the first check. Each
	// match selects its item and the group clears the rest. An attribute that matches none of the
	// five keeps the previous selection.
	if (newAttribute.compareTo("serialListPortMon") == 0)
		miMonitorSort.setSelected(true);

	if (newAttribute.compareTo("serialListComment") == 0)
		miCommentSort.setSelected(true);

	if (newAttribute.compareTo("serialListServiceProgram") == 0)
		miServiceProgSort.setSelected(true);

	if (newAttribute.compareTo("serialListServiceStatus") == 0)
		miServiceStatusSort.setSelected(true);

	// Adjust the enabled state as appropriate
	miNameSort.setEnabled(false);
	// All five are disabled first and then re-enabled only for attributes listed in
	// availAttributes. An empty vector leaves every sort attribute disabled, and duplicates do no
	// harm.
	miMonitorSort.setEnabled(false);
	miCommentSort.setEnabled(false);
	miServiceProgSort.setEnabled(false);
	miServiceStatusSort.setEnabled(false);

	// Enable the menuitems for each attribute we support
	for (int i = 0; i < availAttributes.size(); i++) {

		// Every element must be a non-null String, or the cast or the compare throws.
		String s = (String)availAttributes.elementAt(i);

		if (s.compareTo("serialListPortName") == 0)
			miNameSort.setEnabled(true);

		if (s.compareTo("serialListPortMon") == 0)
			miMonitorSort.setEnabled(true);

		if (s.compareTo("serialListComment") == 0)
			miCommentSort.setEnabled(true);

		if (s.compareTo("serialListServiceProgram") == 0)
			miServiceProgSort.setEnabled(true);

		if (s.compareTo("serialListServiceStatus") == 0)
			miServiceStatusSort.setEnabled(true);
	}
    }

    /**
     * Performs menubar changes when a selection has been made
     * in the active ContentPanel.  The configure and properties
     * items are enabled only for a single selection, the delete
     * item for any non-empty selection.
     *
     */
    private void notifySelectionChange(int numSelected) {

	// Make configure options available based on user selection
	if (numSelected == 1) {
	    // Configure and Properties act on exactly one port.
	    miConfigureTerminal.setEnabled(true);
	    miConfigureModemDialIn.setEnabled(true);
	    miConfigureModemDialOut.setEnabled(true);
	    miConfigureModemDialInOut.setEnabled(true);
	    miProperties.setEnabled(true);
	} else {
	    // Zero or several selections disable them.
	    miConfigureTerminal.setEnabled(false);
	    miConfigureModemDialIn.setEnabled(false);
	    miConfigureModemDialOut.setEnabled(false);
	    miConfigureModemDialInOut.setEnabled(false);
	    miProperties.setEnabled(false);
	}

	// Enable/disable the delete option
	boolean enabled = true;
	// Delete works on any non-empty selection, e.g. 3 selected ports enable it and 0 disables it.
	if (numSelected == 0)
	    enabled = false;
	// The rights check must come after this line. Otherwise a selection change would re-enable
	// Delete for a user without the delete right.
	miDelete.setEnabled(enabled);

	// Handle user rights

	if (!Main.getApp().getSerialMgr().getUserRights().contains("solaris.admin.serialmgr.delete")) {
		// Disable the Delete Action
		miDelete.setEnabled(false);
	}
    }


    /******************************************************
     *
     *  SerialActionMenuListener
     *
     *  Listens for when a user activates the "Actions"
     *  top-level menu, and sets the appropriate popup-menu
     *  invoker.
     *		sets the invoker so the events know the context
     *****************************************************/

    private class SerialActionMenuListener implements MenuListener { 

        public void menuSelected(MenuEvent e) {

	    // The cast holds only because this listener is attached to actionsMenu, a JMenuPlus.
	    JMenu menu = (JMenuPlus)e.getSource();
	    JPopupMenu popup = menu.getPopupMenu();

	    // Resets the invoker that may have been changed when the menu was last shown as a popup
	    // over the list.
	    popup.setInvoker(menu);
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuCanceled(MenuEvent e) {
	}
    }
}
