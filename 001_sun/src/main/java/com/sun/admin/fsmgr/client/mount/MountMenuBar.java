package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.fsmgr.client.Content;
import com.sun.admin.fsmgr.client.ContentEvent;
import com.sun.admin.fsmgr.client.ContentListener;
import com.sun.admin.fsmgr.client.FsMgrActionsListener;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.management.viper.console.VConsoleProperties;

import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Menu bar for the mounts node with an Actions menu and a View menu, plus
 * the popup menu of the mount rows. It listens to the mount content, so
 * which items are enabled follows the selected entry.
 */
public class MountMenuBar extends JMenuBar {

  //
  // Menu item indexes
  //
  /**
   * Index accepted by isMenuItemEnabled. Any other value logs a message and reads as disabled.
   */
  public static int UNMOUNT		= 0;

  //
  // The menus
  //
  private JMenuPlus	mActionsMenu;
  private JMenuItem	miNewMount;
  private JMenuItem	miUnmount;
  private JMenuItem	miProperties;
  private JMenuPlus	mPopupMenu;
  private JMenuItem	miPopupNewMount;
  private JMenuItem	miPopupUnmount;
  private JMenuItem	miPopupProperties;

  private VFsMgr theApp;
  private MountContent content;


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
   * Create the menu bar.
   */
  public MountMenuBar(VFsMgr app, MountContent mountContent) {
    // Until the first selection event, every Actions item stays enabled as created.
    theApp = app;
    content = mountContent;
    JMenuItem menuItem;
    ActionString labelString;
    ResourceBundle rb = theApp.getResourceBundle();
    // One listener serves every item and dispatches on the action command, so each command string
    // must match what MountActionsListener expects.
    MountActionsListener mal = new MountActionsListener(theApp);
    FsMgrActionsListener fal = new FsMgrActionsListener(theApp);

    // Create the Actions menu.
    labelString = new ActionString(rb, "ActionsMenu");
    mActionsMenu = new JMenuPlus(labelString.getString());
    mActionsMenu.setMnemonic(labelString.getMnemonic());
    mActionsMenu.addMenuListener(new MountActionMenuListener());

    // Add the new mount item to the Actions menu.
    labelString = new ActionString(rb, "ActionsNewMount");
    menuItem = miNewMount = new JMenuItem(labelString.getString());
    mActionsMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.NEW_MOUNT);
    menuItem.addActionListener(mal);

    // Add a separator item to the Actions menu.
    mActionsMenu.add(new JSeparator());

    // Add the unmount item to the Actions menu.
    labelString = new ActionString(rb, "ActionsUnmount");
    menuItem = miUnmount = new JMenuItem(labelString.getString());
    mActionsMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.UNMOUNT);
    menuItem.addActionListener(mal);

    // Add a separator item to the Actions menu.
    mActionsMenu.add(new JSeparator());

    // Add the properties item to the Actions menu.
    labelString = new ActionString(rb, "ActionsProperties");
    mActionsMenu.add(menuItem = miProperties = new JMenuItem(labelString.getString()));
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.VIEW_PROPS);
    menuItem.addActionListener(mal);

    // Add the Actions menu to the menu bar.
    this.add(mActionsMenu);

    // Create the View menu.
    labelString = new ActionString(rb, "ViewMenu");
    JMenuPlus menu = new JMenuPlus(labelString.getString());
    menu.setMnemonic(labelString.getMnemonic());

    // Create the refresh menu item for the View menu.
    labelString = new ActionString(rb, "ViewRefresh");
    menuItem = new JMenuItem(labelString.getString());
    menu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(FsMgrActionsListener.REFRESH);
    menuItem.addActionListener(fal);

    // Add the menu to menu bar.
    this.add(menu);

    // Create the popup menu of the mount rows.
    labelString = new ActionString(rb, "ActionsMenu");
    mPopupMenu = new JMenuPlus(labelString.getString());

    labelString = new ActionString(rb, "ActionsNewMount");
    menuItem = miPopupNewMount = new JMenuItem(labelString.getString());
    mPopupMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.NEW_MOUNT);
    menuItem.addActionListener(mal);

    mPopupMenu.add(new JSeparator());

    labelString = new ActionString(rb, "ActionsUnmount");
    menuItem = miPopupUnmount = new JMenuItem(labelString.getString());
    mPopupMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.UNMOUNT);
    menuItem.addActionListener(mal);

    mPopupMenu.add(new JSeparator());

    labelString = new ActionString(rb, "ActionsProperties");
    menuItem = miPopupProperties = new JMenuItem(labelString.getString());
    mPopupMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(MountActionsListener.VIEW_PROPS);
    menuItem.addActionListener(mal);

    // Follow the selection in the mount content.
    content.addContentListener(new ContentListener() {
      public void itemPressed(ContentEvent ce) {
        notifySelectionChange(ce.getSource().getNumSelections());
      }
    });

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

  /**
   * The popup shown over the mount rows.
   */
  public JPopupMenu getPopupMenu() {
    return mPopupMenu.getPopupMenu();
  }

  /**
   * Enablement rules. With nothing selected, or no current item, only New Mount can be on, and
   * only with write authorization. Without it, only Properties is on. Otherwise Unmount needs the
   * entry to be mounted now and not special.
   */
  private void notifySelectionChange(int numSelections) {
    boolean canWrite = theApp.getFsMgr().hasWriteAuthorization();
    VConsoleProperties props = theApp.getProperties();

    // The console's delete action has no meaning for mounts.
    props.setProperty("vconsole.deleteenabled", "false");

    MountCacheEntry mountEntry = null;
    if (numSelections != 0) {
      mountEntry = (MountCacheEntry)content.getSelectedEntry();
    }

    // Items are selected but no current item is available.
    if (mountEntry == null) {
      enableItems(canWrite, false, false);
      props.setProperty("vconsole.propertiesenabled", "false");
      return;
    }

    props.setProperty("vconsole.propertiesenabled", "true");
    // Read-only users may view properties but not change anything.
    if (!canWrite) {
      enableItems(false, false, true);
      return;
    }

    // The presence of now data means the entry is currently mounted.
    boolean nowMounted = false;
    boolean special = false;
    if (mountEntry.getNowData() != null) {
      nowMounted = true;
      if (mountEntry.getNowData().isSpecial())
        special = true;
    }
    if (mountEntry.getBootData() != null && mountEntry.getBootData().isSpecial())
      special = true;

    enableItems(true, nowMounted && !special, true);
  }

  private void enableItems(boolean newMount, boolean unmount, boolean properties) {
    miNewMount.setEnabled(newMount);
    miPopupNewMount.setEnabled(newMount);
    miUnmount.setEnabled(unmount);
    miPopupUnmount.setEnabled(unmount);
    miProperties.setEnabled(properties);
    miPopupProperties.setEnabled(properties);
  }

  /**
   * Reports the current state of the Unmount item. Unknown indexes log a message and return
   * false.
   */
  public boolean isMenuItemEnabled(int menuItem) {
    boolean enabled = false;

    if (menuItem == UNMOUNT)
      enabled = miUnmount.isEnabled();
    else
      AdminCommonTools.CMN_HandleOutput("Unimplemented menu item: " + menuItem);

    return(enabled);
  }
}
