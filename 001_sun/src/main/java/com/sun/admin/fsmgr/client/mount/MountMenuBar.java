package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrClient;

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
 * Menu bar for the mount tool with an Actions menu and a View menu. It registers itself with the
 * content panel's list view, so which items are enabled and which sort buttons are checked follow
 * the view's selection and sort state.
 */
public class MountMenuBar extends JMenuBar {

  //
  // Menu item indexes
  //
  public static int UNMOUNT_NOW_MI	= 0;
  /**
   * Indexes accepted by isMenuItemEnabled. Any other value logs a message and reads as disabled.
   */
  public static int UNMOUNT_BOOT_MI	= 1;
  public static int DELETE_MI		= 2;

  //
  // The menus
  //
  private JMenuPlus	mActionsMenu;
  private JMenuItem	miNewMount;
  private JMenuPlus	mMount;
  private JMenuItem	miMountNow;
  private JMenuItem	miMountBoot;
  private JMenuPlus	mUnmount;
  private JMenuItem	miUnmountNow;
  private JMenuItem	miUnmountBoot;
  private JMenuItem	miUnmountBoth;
  private JMenuItem	miDeleteMount;
  private JMenuItem	miProperties;
  private JMenuItem	miResolveConflict;

  private JRadioButtonMenuItem	miAscendSort;
  private JRadioButtonMenuItem	miDescendSort;

  private JRadioButtonMenuItem	miResourceSort;
  private JRadioButtonMenuItem	miMountPointSort;
  private JRadioButtonMenuItem	miTypeSort;
  private JRadioButtonMenuItem	miStatusSort;
  private JRadioButtonMenuItem	miAccessSort;


  /**
   * Private class to handle menu selection events.
   */
  private class MountActionMenuListener implements MenuListener {
    /**
     * Each time the menu opens, it is made the invoker of its own popup again, so the popup is
     * placed against this menu whatever invoker it had before. Only a JMenuPlus source fits the
     * cast.
     */
    public void menuSelected(MenuEvent e) {
      JMenu menu = (JMenuPlus)e.getSource();
      menu.getPopupMenu().setInvoker(menu);
    }
    public void menuDeselected(MenuEvent e) {}
    public void menuCanceled(MenuEvent e) {}
  }

  /**
   * Private class to handle mount list view events
   */
  private class MountMenuViewListener implements MountListViewListener {
    /**
     * Recomputes every Actions item's enabled state from the current selection.
     */
    public void itemPressed(MountListViewEvent evt) {
      MountListView listView = evt.getSource();
      notifySelectionChange(listView.getNumSelections());
    }

    public void viewChanged(MountListViewEvent evt) {
      // View type 1 is the table view
      if (evt.getViewType() == 1)
        showTableView();
    }

    /**
     * Only orders 10 and 11 move the order buttons. Any other value leaves them unchanged, but the
     * attribute buttons are always refreshed.
     */
    public void sortChanged(MountListViewEvent evt) {
      // 10 is ascending, 11 is descending
      if (evt.getSortOrder() == 10) {
        showAscendingSortOrder();
      }
      if (evt.getSortOrder() == 11) {
        showDescendingSortOrder();
      }

      showSortAttribute(evt.getSortAttribute(), evt.getAvailableSortAttributes());
    }
  }


  /**
   * Create the menu bar.
   */
  public MountMenuBar() {
    // The content panel must already exist, because the listener is attached at the end. Until the
    // first itemPressed event, every Actions item stays enabled as created.
    JMenuItem menuItem;
    ActionString labelString;
    ResourceBundle rb = FsMgr.getFsMgr().getResourceBundle();
    // One listener serves every item and dispatches on the action command, so each command string
    // must match what MountActionsListener expects.
    MountActionsListener mal = new MountActionsListener();

    // Create the Actions menu.
    labelString = new ActionString(rb, "ActionsMenu");
    mActionsMenu = new JMenuPlus(labelString.getString());
    mActionsMenu.setMnemonic(labelString.getMnemonic());
    // Only the Actions menu resets its popup invoker on selection. The submenus and the View menu
    // do not.
    mActionsMenu.addMenuListener(new MountActionMenuListener());

    // Add the new mount item to the Actions menu.
    labelString = new ActionString(rb, "ActionsNewMount");
    menuItem = miNewMount = new JMenuItem(labelString.getString());
    mActionsMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("NewMount");
    menuItem.addActionListener(mal);

    // Add a separator item to the Actions menu.
    mActionsMenu.add(new JSeparator());

    // Add the mount item with submenu to the Actions menu.
    labelString = new ActionString(rb, "ActionsMount");
    mMount = new JMenuPlus(labelString.getString());
    mMount.setMnemonic(labelString.getMnemonic());
    // Add the mount now item to the Actions:Mount menu.
    labelString = new ActionString(rb, "ActionsMountNow");
    menuItem = miMountNow = new JMenuItem(labelString.getString());
    mMount.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("MountNow");
    menuItem.addActionListener(mal);
    // Add the mount at boot item to the Actions:Mount menu.
    labelString = new ActionString(rb, "ActionsMountBoot");
    menuItem = miMountBoot = new JMenuItem(labelString.getString());
    mMount.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("MountBoot");
    menuItem.addActionListener(mal);
    // Add the mount menu to Actions menu.
    mActionsMenu.add(mMount);

    // Add the unmount item with submenu to the Actions menu.
    labelString = new ActionString(rb, "ActionsUnmount");
    mUnmount = new JMenuPlus(labelString.getString());
    mUnmount.setMnemonic(labelString.getMnemonic());
    // Add the unmount now item to the Actions:Unmount menu.
    labelString = new ActionString(rb, "ActionsUnmountNow");
    menuItem = miUnmountNow = new JMenuItem(labelString.getString());
    mUnmount.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("UnmountNow");
    menuItem.addActionListener(mal);
    // Add the unmount at boot item to the Actions:Unmount menu.
    labelString = new ActionString(rb, "ActionsUnmountBoot");
    menuItem = miUnmountBoot = new JMenuItem(labelString.getString());
    mUnmount.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("UnmountBoot");
    menuItem.addActionListener(mal);
    // Add the unmount both item to the Actions:Unmount menu.
    labelString = new ActionString(rb, "ActionsUnmountBoth");
    menuItem = miUnmountBoth = new JMenuItem(labelString.getString());
    mUnmount.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("UnmountBoth");
    menuItem.addActionListener(mal);
    // Add the unmount menu to Actions menu.
    mActionsMenu.add(mUnmount);

    // Add the delete mount menu item to the Actions menu.
    labelString = new ActionString(rb, "ActionsDeleteMount");
    menuItem = miDeleteMount = new JMenuItem(labelString.getString());
    mActionsMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("DeleteMount");
    menuItem.addActionListener(mal);

    // Add a separator item to the Actions menu.
    mActionsMenu.add(new JSeparator());

    // Create the resolve conflict item for the Actions menu.
    labelString = new ActionString(rb, "ActionsResolveConflict");
    menuItem = miResolveConflict = new JMenuItem(labelString.getString());
    mActionsMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("ResolveConflicts");
    menuItem.addActionListener(mal);

    // Add a separator item to the Actions menu.
    mActionsMenu.add(new JSeparator());

    // Add the properties item to the Actions menu.
    labelString = new ActionString(rb, "ActionsProperties");
    mActionsMenu.add(menuItem = miProperties = new JMenuItem(labelString.getString()));
    menuItem.setMnemonic(labelString.getMnemonic());
    // The Properties item sends "ViewMount", not a name taken from its label.
    menuItem.setActionCommand("ViewMount");
    menuItem.addActionListener(mal);

    // Add the Actions menu to the menu bar.
    this.add(mActionsMenu);

    // Create the View menu.
    labelString = new ActionString(rb, "ViewMenu");
    JMenuPlus menu = new JMenuPlus(labelString.getString());
    menu.setMnemonic(labelString.getMnemonic());

    // Create the View:Sort By menu.
    labelString = new ActionString(rb, "ViewSortBy");
    JMenuPlus svMenu = new JMenuPlus(labelString.getString());
    svMenu.setMnemonic(labelString.getMnemonic());

    // Create the sort by resource name item for the View:Sort By menu.
    ButtonGroup bbg = new ButtonGroup();
    // The five attribute items share one group, so at most one attribute is checked. Resource
    // starts selected.
    labelString = new ActionString(rb, "ViewSortByResource");
    menuItem = miResourceSort = new JRadioButtonMenuItem(labelString.getString());
    svMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.SORT_RESOURCE);
    menuItem.addActionListener(mal);
    menuItem.setSelected(true);
    bbg.add(menuItem);

    // Create the sort by mount point item for the View:Sort By menu.
    labelString = new ActionString(rb, "ViewSortByMountPoint");
    menuItem = miMountPointSort = new JRadioButtonMenuItem(labelString.getString());
    svMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.SORT_MOUNTPOINT);
    menuItem.addActionListener(mal);
    menuItem.setSelected(false);
    bbg.add(menuItem);

    // Create the sort by type item for the View:Sort By menu.
    labelString = new ActionString(rb, "ViewSortByType");
    menuItem = miTypeSort = new JRadioButtonMenuItem(labelString.getString());
    svMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.SORT_TYPE);
    menuItem.addActionListener(mal);
    menuItem.setSelected(false);
    bbg.add(menuItem);

    // Create the sort by status item for the View:Sort By menu.
    labelString = new ActionString(rb, "ViewSortByMountStatus");
    menuItem = miStatusSort = new JRadioButtonMenuItem(labelString.getString());
    svMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.SORT_STATUS);
    menuItem.addActionListener(mal);
    menuItem.setSelected(false);
    bbg.add(menuItem);

    // Create the sort by access item for the View:Sort By menu.
    labelString = new ActionString(rb, "ViewSortByAccess");
    menuItem = miAccessSort = new JRadioButtonMenuItem(labelString.getString());
    svMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.SORT_ACCESS);
    menuItem.addActionListener(mal);
    menuItem.setSelected(false);
    bbg.add(menuItem);

    // Add a separator item to the View:Sort By menu.
    svMenu.add(new JSeparator());

    // Create the sort items for the View:Sort By menu.
    ButtonGroup sbg = new ButtonGroup();
    // Ascending and descending get their own group, so choosing an order does not clear the
    // attribute choice.
    labelString = new ActionString(rb, "ViewSortByAscending");
    menuItem = miAscendSort = new JRadioButtonMenuItem(labelString.getString());
    svMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("SortAscending");
    menuItem.addActionListener(mal);
    menuItem.setSelected(true);
    sbg.add(menuItem);

    labelString = new ActionString(rb, "ViewSortByDescending");
    menuItem = miDescendSort = new JRadioButtonMenuItem(labelString.getString());
    svMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("SortDescending");
    menuItem.addActionListener(mal);
    sbg.add(menuItem);

    // Add the View:Sort By menu to the View menu.
    menu.add(svMenu);

    // Add a separator item to the View menu.
    menu.add(new JSeparator());

    // Create the refresh menu item for the View menu.
    labelString = new ActionString(rb, "ViewRefresh");
    // Refresh is not kept in a field, so notifySelectionChange never disables it.
    menuItem = new JMenuItem(labelString.getString());
    menu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand("Refresh");
    menuItem.addActionListener(mal);

    // Add the menu to menu bar.
    this.add(menu);

    // Add the menu bar as a view listener
    Mount.getInstance().getContentPanel().addListViewListener(new MountMenuViewListener());

    // This must come after every menu is added, since the preferred size is taken here. It stops
    // layouts from shrinking the bar below its full set of menus.
    setMinimumSize(getPreferredSize());
  }


  /**
   * Returns the same menu instance each time, with enablement kept up to date by
   * notifySelectionChange.
   */
  public JMenuPlus getActionMenu() {
    return mActionsMenu;
  }

  private void showTableView() {
    /* Nothing to update for the table view. */
  }

  /**
   * setSelected fires no action event, so mirroring the view's order does not loop back through
   * the actions listener.
   */
  private void showAscendingSortOrder() {
    miAscendSort.setSelected(true);
    miDescendSort.setSelected(false);
  }

  private void showDescendingSortOrder() {
    miAscendSort.setSelected(false);
    miDescendSort.setSelected(true);
  }

  /**
   * If currentSortAttribute matches none of the five names, the previous selection stays. A null
   * attribute throws. Elements of availableSortAttributes must be Strings.
   */
  private void showSortAttribute(String currentSortAttribute, Vector availableSortAttributes) {
    if (currentSortAttribute.compareTo(MountListView.RESOURCE_SORT) == 0)	miResourceSort.setSelected(true);
    if (currentSortAttribute.compareTo(MountListView.MOUNTPOINT_SORT) == 0)	miMountPointSort.setSelected(true);
    if (currentSortAttribute.compareTo(MountListView.TYPE_SORT) == 0)	miTypeSort.setSelected(true);
    if (currentSortAttribute.compareTo(MountListView.STATUS_SORT) == 0)	miStatusSort.setSelected(true);
    if (currentSortAttribute.compareTo(MountListView.ACCESS_SORT) == 0)	miAccessSort.setSelected(true);

    // All five are disabled first and only the listed ones are re-enabled. An empty list leaves
    // all disabled, including the checked one, and duplicates do no harm.
    miResourceSort.setEnabled(false);
    miMountPointSort.setEnabled(false);
    miTypeSort.setEnabled(false);
    miStatusSort.setEnabled(false);
    miAccessSort.setEnabled(false);

    for (int i = 0; i < availableSortAttributes.size(); ++i) {
      String sortAttribute = (String)availableSortAttributes.elementAt(i);

      if (sortAttribute.compareTo(MountListView.RESOURCE_SORT) == 0)	miResourceSort.setEnabled(true);
      if (sortAttribute.compareTo(MountListView.MOUNTPOINT_SORT) == 0)	miMountPointSort.setEnabled(true);
      if (sortAttribute.compareTo(MountListView.TYPE_SORT) == 0)	miTypeSort.setEnabled(true);
      if (sortAttribute.compareTo(MountListView.STATUS_SORT) == 0)	miStatusSort.setEnabled(true);
      if (sortAttribute.compareTo(MountListView.ACCESS_SORT) == 0)	miAccessSort.setEnabled(true);
    }
  }

  /**
   * Enablement rules. With nothing selected, or no current item, only New Mount can be on, and
   * only with update rights. Without update rights, only Properties is on. Otherwise the selected
   * entry's now and boot data decide the rest.
   */
  private void notifySelectionChange(int numSelections) {
    if (numSelections == 0) {
      if (FsMgrClient.instance().hasUpdateRights())
        miNewMount.setEnabled(true);
      else
        miNewMount.setEnabled(false);
      miProperties.setEnabled(false);
      miMountNow.setEnabled(false);
      miMountBoot.setEnabled(false);
      miUnmountNow.setEnabled(false);
      miUnmountBoot.setEnabled(false);
      miUnmountBoth.setEnabled(false);
      miDeleteMount.setEnabled(false);
      miResolveConflict.setEnabled(false);
      return;
    }

    // The selection count and the current item are read from different places. A nonzero count can
    // still give null here.
    MountCacheEntry mountEntry = (MountCacheEntry)Mount.getInstance().getContentPanel().getCurrentView().
                                                   getSelectedItem();

    // Items are selected but no current item is available.
    if (mountEntry == null) {
      if (FsMgrClient.instance().hasUpdateRights())
        miNewMount.setEnabled(true);
      else
        miNewMount.setEnabled(false);
      miProperties.setEnabled(false);
      miMountNow.setEnabled(false);
      miMountBoot.setEnabled(false);
      miUnmountNow.setEnabled(false);
      miUnmountBoot.setEnabled(false);
      miUnmountBoth.setEnabled(false);
      miDeleteMount.setEnabled(false);
      miResolveConflict.setEnabled(false);
      return;
    }
    // Read-only users may view properties but not change anything.
    if (!FsMgrClient.instance().hasUpdateRights()) {
      miNewMount.setEnabled(false);
      miMountNow.setEnabled(false);
      miMountBoot.setEnabled(false);
      miUnmountNow.setEnabled(false);
      miUnmountBoot.setEnabled(false);
      miUnmountBoth.setEnabled(false);
      miDeleteMount.setEnabled(false);
      miResolveConflict.setEnabled(false);
      miProperties.setEnabled(true);
      return;
    }

    miNewMount.setEnabled(true);
    // Resolve conflict only for a conflicting entry.
    if (mountEntry.isConflict())
      miResolveConflict.setEnabled(true);
    else
      miResolveConflict.setEnabled(false);

    // All flags start false, so an entry with neither now nor boot data enables Mount Now and
    // Mount at Boot, and enables Delete.
    boolean bootMounted = false;
    boolean bootUnmountable = false;
    boolean bootSpecial = false;
    boolean nowMounted = false;
    boolean nowSpecial = false;

    miProperties.setEnabled(true);

    // Any boot value other than NO counts as mounted at boot. A UFS entry marked NO counts as
    // bootUnmountable, which only blocks Delete.
    if (mountEntry.getBootData() != null) {
      FsMgrMountData data = mountEntry.getBootData();

      if (data.isSpecial())
        bootSpecial = true;

      if (!data.getBootMount().equals(FsMgrMountData.NO))
        bootMounted = true;	// if it's marked to be mounted at boot
      else if (data.getFsType().equals(FsMgrMountData.UFS))
        bootUnmountable = true;	// if it's not marked to be mounted at boot
    }

    // The mere presence of now data means the entry is currently mounted.
    if (mountEntry.getNowData() != null) {
      if (mountEntry.getNowData().isSpecial())
        nowSpecial = true;

      nowMounted = true;	// since there's an entry
    }

    // A special entry on either side blocks every mount and unmount item. Example: boot marked
    // yes, no now data, not special gives Mount Now on, Mount at Boot off, Unmount Now off,
    // Unmount at Boot on, Unmount Both off, Delete on.
    miMountNow.setEnabled(((!nowMounted) && (!nowSpecial) && (!bootSpecial)) ? true : false );
    miMountBoot.setEnabled(((!bootMounted) && (!nowSpecial) && (!bootSpecial)) ? true : false );
    miUnmountNow.setEnabled((nowMounted && (!nowSpecial) && (!bootSpecial)) ? true : false);
    miUnmountBoot.setEnabled((bootMounted && (!nowSpecial) && (!bootSpecial)) ? true : false);
    miUnmountBoth.setEnabled(((nowMounted && bootMounted) && (!nowSpecial) && (!bootSpecial)) ? true : false);
    // Delete stays on for a boot-mounted entry, but is off when the entry is mounted now, is
    // bootUnmountable, or is special.
    miDeleteMount.setEnabled(((nowMounted || bootUnmountable) || (nowSpecial || bootSpecial)) ? false : true);
  }

  /**
   * Reports the current state of one of three items. Unknown indexes log a message and return
   * false.
   */
  public boolean isMenuItemEnabled(int menuItem) {
    boolean enabled = false;

    if (menuItem == UNMOUNT_NOW_MI)
      enabled = miUnmountNow.isEnabled();
    else if (menuItem == UNMOUNT_BOOT_MI)
      enabled = miUnmountBoot.isEnabled();
    else if (menuItem == DELETE_MI)
      enabled = miDeleteMount.isEnabled();
    else
      AdminCommonTools.CMN_HandleOutput("Unimplemented menu item: " + menuItem);

    return(enabled);
  }
}
