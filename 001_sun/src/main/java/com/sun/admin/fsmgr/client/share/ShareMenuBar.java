package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.ActionString;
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
 * The menu bar for the shares node with an Actions menu and a View menu,
 * plus the popup menu of the share rows. It listens to the share
 * content, so which items are enabled follows the selection.
 */
public class ShareMenuBar extends JMenuBar {

  //
  // The menus
  //
  private JMenuPlus	mActionsMenu;
  private JMenuItem	miNewShare;
  private JMenuItem	miUnshare;
  private JMenuItem	miProperties;
  private JMenuPlus	mPopupMenu;
  private JMenuItem	miPopupNewShare;
  private JMenuItem	miPopupUnshare;
  private JMenuItem	miPopupProperties;

  private VFsMgr theApp;
  private ShareContent content;


  /**
   * Private class to handle menu selection events.
   */
  private class ShareActionMenuListener implements MenuListener {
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
  public ShareMenuBar(VFsMgr app, ShareContent shareContent) {
    // Until the first selection event, every Actions item stays enabled as created.
    theApp = app;
    content = shareContent;
    JMenuItem menuItem;
    ActionString labelString;
    ResourceBundle rb = theApp.getResourceBundle();
    // One listener serves every item and dispatches on the action command, so each command string
    // must match what ShareActionsListener expects.
    ShareActionsListener sal = new ShareActionsListener(theApp);
    FsMgrActionsListener fal = new FsMgrActionsListener(theApp);

    // Create the Actions menu.
    labelString = new ActionString(rb, "ActionsMenu");
    mActionsMenu = new JMenuPlus(labelString.getString());
    mActionsMenu.setMnemonic(labelString.getMnemonic());
    mActionsMenu.addMenuListener(new ShareActionMenuListener());

    // Add the new share item to the Actions menu.
    labelString = new ActionString(rb, "ActionsNewShare");
    menuItem = miNewShare = new JMenuItem(labelString.getString());
    mActionsMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(ShareActionsListener.NEW_SHARE);
    menuItem.addActionListener(sal);

    // Add a separator item to the Actions menu.
    mActionsMenu.add(new JSeparator());

    // Add the unshare item to the Actions menu.
    labelString = new ActionString(rb, "ActionsUnshare");
    menuItem = miUnshare = new JMenuItem(labelString.getString());
    mActionsMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(ShareActionsListener.UNSHARE);
    menuItem.addActionListener(sal);

    // Add a separator item to the Actions menu.
    mActionsMenu.add(new JSeparator());

    // Add the properties item to the Actions menu.
    labelString = new ActionString(rb, "ActionsProperties");
    mActionsMenu.add(menuItem = miProperties = new JMenuItem(labelString.getString()));
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(ShareActionsListener.VIEW_PROPS);
    menuItem.addActionListener(sal);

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

    // Create the popup menu of the share rows.
    labelString = new ActionString(rb, "ActionsMenu");
    mPopupMenu = new JMenuPlus(labelString.getString());

    labelString = new ActionString(rb, "ActionsNewShare");
    menuItem = miPopupNewShare = new JMenuItem(labelString.getString());
    mPopupMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(ShareActionsListener.NEW_SHARE);
    menuItem.addActionListener(sal);

    mPopupMenu.add(new JSeparator());

    labelString = new ActionString(rb, "ActionsUnshare");
    menuItem = miPopupUnshare = new JMenuItem(labelString.getString());
    mPopupMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(ShareActionsListener.UNSHARE);
    menuItem.addActionListener(sal);

    mPopupMenu.add(new JSeparator());

    labelString = new ActionString(rb, "ActionsProperties");
    menuItem = miPopupProperties = new JMenuItem(labelString.getString());
    mPopupMenu.add(menuItem);
    menuItem.setMnemonic(labelString.getMnemonic());
    menuItem.setActionCommand(ShareActionsListener.VIEW_PROPS);
    menuItem.addActionListener(sal);

    // Follow the selection in the share content.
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
   * The popup shown over the share rows.
   */
  public JPopupMenu getPopupMenu() {
    return mPopupMenu.getPopupMenu();
  }

  /**
   * Enablement rules. New Share needs write authorization; Unshare needs it and a selected entry;
   * Properties needs a selected entry.
   */
  private void notifySelectionChange(int numSelections) {
    boolean canWrite = theApp.getFsMgr().hasWriteAuthorization();
    VConsoleProperties props = theApp.getProperties();

    // The console's delete action has no meaning for shares.
    props.setProperty("vconsole.deleteenabled", "false");

    ShareCacheEntry shareEntry = null;
    if (numSelections != 0) {
      shareEntry = (ShareCacheEntry)content.getSelectedEntry();
    }
    props.setProperty("vconsole.propertiesenabled",
      (shareEntry != null) ? "true" : "false");
    enableItems(canWrite, canWrite && shareEntry != null, shareEntry != null);
  }

  private void enableItems(boolean newShare, boolean unshare, boolean properties) {
    miNewShare.setEnabled(newShare);
    miPopupNewShare.setEnabled(newShare);
    miUnshare.setEnabled(unshare);
    miPopupUnshare.setEnabled(unshare);
    miProperties.setEnabled(properties);
    miPopupProperties.setEnabled(properties);
  }
}
