/*
 * Builds the menu bar for the group view of a user manager: an Action menu for adding, deleting,
 * finding, pasting users into and opening groups, and a View menu for icon or detail layout,
 * filtering and refresh. Most items share one listener class that picks an action by comparing the
 * clicked item's label with the localized label of each command. Other view code calls
 * setEnableState to match the Action items to the current selection and write right, and
 * changeViewState to sync the layout check boxes and add or drop the Sort By submenu. Pasting
 * reads semicolon-separated user names from the shared view clipboard and adds them to the last
 * selected group.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FindDialog;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class UMgrGroupMenuBar extends JMenuBar implements IEnableState, IChangeView {
  /**
   * Refers to this bar itself; the constructor sets it so menus are added through it.
   */
  private JMenuBar menuBar;
  /**
   * Scratch reference reused for every item that needs no later access (Find, Filter, Refresh,
   * sort entries).
   */
  private JMenuItem mi;
  private JMenuItem miAddGroup;
  private JMenuItem miDelete;
  private JMenuItem miProperties;
  private JMenuItem miPaste;
  private JMenuPlus     actionMenu;
  private JMenuPlus     viewMenu;
  /**
   * Null whenever the Sort By submenu is not attached; changeViewState relies on this to avoid
   * adding it twice or removing it when absent.
   */
  private JMenuPlus     sortMenu;
  ResourceBundle    bundle = UMgrResourceStrings.getBundle();
  /**
   * Scratch holder reused for each label/mnemonic pair while building menus, so its value after
   * construction is just the last one loaded.
   */
  ActionString      actionString;
  private JCheckBoxMenuItem   iconsCB;
  private JCheckBoxMenuItem   detailsCB;
  AdminViews        adminViews         = AdminViews.instance();

  /**
   * Delete and Paste are enabled only with the write right and at least one selected node; without
   * the right, Add Group is disabled as well. Properties depends on the selection alone, whatever
   * the rights. Add Group is only ever disabled here, never re-enabled.
   */
  public void setEnableState() {
    try {
      if (UserMgrClient.instance().getUserRights().contains("solaris.admin.usermgr.write")) { // If we have write access
        if (adminViews.getSelectedNodeNames().size() == 0) {
          miDelete.setEnabled(false);
          miPaste.setEnabled(false);
        } else {
          miPaste.setEnabled(true);
          miDelete.setEnabled(true);
        }
      } else {
        miAddGroup.setEnabled(false);
        miDelete.setEnabled(false);
        miPaste.setEnabled(false);
      }
    } catch (Exception e) {
      new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, e.getMessage());
    }
    if (adminViews.getSelectedNodeNames().size() == 0) {
      miProperties.setEnabled(false);
    } else {
      miProperties.setEnabled(true);
    }
  }

  /**
   * Called when the active view component changes: the icon pane checks Large Icons and drops Sort
   * By, while any other component checks Details and builds Sort By on first need.
   */
  public void changeViewState() {
    if (AdminMainPanel.sharedInstance().getActiveComponent() instanceof AdminUserIconPane) {
      iconsCB.setState(true);
      if (sortMenu != null) {
          viewMenu.remove(sortMenu);
          sortMenu = null;
      }
    } else {
      detailsCB.setState(true);
      // Built lazily and only once per details session; after an icon view has removed it, the
      // next switch to details rebuilds it with fresh items and listeners.
      if (sortMenu == null) {
        actionString = new ActionString(bundle, "menu_sort_by");
        sortMenu = (JMenuPlus)viewMenu.add(new JMenuPlus(actionString.getString()));
        sortMenu.setMnemonic(actionString.getMnemonic());
        actionString = new ActionString(bundle, "menu_sort_byGroupName");
        mi= sortMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener());
        actionString = new ActionString(bundle, "menu_sort_byGroupID");
        mi= sortMenu.add(new JMenuItem(actionString.getString()));
        mi.setMnemonic(actionString.getMnemonic());
        mi.addActionListener(new Menu_btnListener());
      }
    }
  }

  public JMenuPlus getActionMenu() {
    return actionMenu;
  }


  // Action Menu Listener
  class Menu_btnListener implements ActionListener {
    /**
     * Dispatch works by label text, so each command label in the bundle must be unique, or the
     * first matching branch wins. Every exception is caught and only traced, so a failed action
     * leaves no dialog behind.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        AbstractButton abstractButton = (JMenuItem)e.getSource();
        String actionString = abstractButton.getText();

        if (actionString.equals(new ActionString(bundle,"menu_addgroup").getString())){
          new AdminAddGroupDialog(AdminMainPanel.sharedInstance().jFrame).setVisible(true);
        } else if (actionString.equals(new ActionString(bundle,"menu_delete").getString())) {
          JPanel   confDelPanel    = new JPanel();
          String   message         = new String(UMgrResourceStrings.getString("warning"));
          // Logs each selected name before deletion is confirmed; nothing is removed here, because
          // deletion happens only through the confirmation dialog's listener.
          for (int i = 0; i<AdminViews.instance().getSelectedNodeNames().size(); i++) {
            AdminCommonTools.CMN_HandleOutput("Will delete the following users: " + (String)AdminViews.instance().getSelectedNodeNames().elementAt(i));
          }
          // Deletion is offered only while the current view is the groups view; any other view
          // shows an error and stops.
          if (AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString ("groups"))) {
            confDelPanel      = new ConfDelGroupPanel();
            message           = UMgrResourceStrings.getString ("warning_group");
          } else {
            new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, "Not in supported view");
            return;
          }
          new WarningDialog(AdminMainPanel.sharedInstance().jFrame, message, confDelPanel, new ConfActionListener(), UMgrResourceStrings.getString ("warning_delete"));
        } else if (actionString.equals(new ActionString(bundle,"menu_properties").getString())) {
            AdminViews adminViews = AdminViews.instance();
            // get the current parent frame of the AdminMainPanel
            JFrame parentFrame = AdminMainPanel.sharedInstance().jFrame;
            // Uses the last selected name, so with several groups selected only the most recently
            // added one opens.
            String selectedName = (String)adminViews.getSelectedNodeNames().lastElement();
            GroupObj selectedGroup = adminViews.getGroupObjFromName(selectedName);
            if (selectedGroup != null) {
              // A group with a null or empty ID cannot be edited; an error is shown and no dialog
              // opens.
              if (selectedGroup.getGroupID() == null || selectedGroup.getGroupID().equals("")) {
                new ErrorDialog(parentFrame, UMgrResourceStrings.getString("er_group_noGID"));
                return;
              }
              AdminGroupDialog      win = new AdminGroupDialog(parentFrame, selectedGroup);
              Dimension         wSize = win.getPreferredSize();
              Dimension         dim = Toolkit.getDefaultToolkit().getScreenSize();
              // Centers the dialog on the screen: for a 1280x1024 screen and a 400x300 dialog the
              // corner lands at (640-200, 512-150) = (440, 362).
              win.setLocation((dim.width/2)-(wSize.width/2), (dim.height/2)-(wSize.height/2));
              win.setVisible(true);
            }
        } else if (actionString.equals(new ActionString(bundle,"menu_find").getString())) {
            FindObj  findObj  = FindObj.instance();
            // Seeds the Find dialog with the last search string kept in the shared find object.
            FindDialog finddialog = new FindDialog(AdminMainPanel.sharedInstance().jFrame,  findObj.getSearchString());
            finddialog.addFindNextListener(new FindNextActionListener());
            finddialog.setVisible(true);
        } else if (actionString.equals(new ActionString(bundle,"menu_filtersettings").getString())) {
            new FilterObj(UMgrResourceStrings.getString ("groups"),false);
        } else if (actionString.equals(new ActionString(bundle,"menu_filteroff").getString())) {
            // Turning filtering off clears the no-data flag and the filter, refreshes the group
            // views, then resets the current view with its ancestor so the unfiltered list is
            // shown.
            AdminViews.instance().enableNoGroupData(false);
            AdminViews.instance().activateGroupFiltering(false);
            AdminViews.instance().refreshGroupViews();
            AdminViews.instance().setCurrentView(AdminViews.instance().getAncestorViewName(), AdminViews.instance().getCurrentViewName());
        } else if (actionString.equals(new ActionString(bundle,"menu_sort_byGroupName").getString())) {
          // Sorting only applies when the active component is the detail table; column 0 sorts by
          // group name, and the matching branch below uses column 1 for group ID.
          if (AdminMainPanel.sharedInstance().getActiveComponent() instanceof AdminUserTable) {
            AdminUserTable table = (AdminUserTable)AdminMainPanel.sharedInstance().getActiveComponent();
            AdminCommonTools.CMN_HandleOutput("Calling Table sorter");
            if (table.tableSorter != null) {
              table.tableSorter.sortByColumn(0);
              return;
            }
          }
        } else if (actionString.equals(new ActionString(bundle,"menu_sort_byGroupID").getString())) {
          if (AdminMainPanel.sharedInstance().getActiveComponent() instanceof AdminUserTable) {
            AdminUserTable table = (AdminUserTable)AdminMainPanel.sharedInstance().getActiveComponent();
            AdminCommonTools.CMN_HandleOutput("Calling Table sorter");
            if (table.tableSorter != null) {
              table.tableSorter.sortByColumn(1);
              return;
            }
          }
        } else if (actionString.equals(new ActionString(bundle,"menu_refresh").getString())) {
            AdminViews.instance().refreshAllViews();
        } else {
          AdminCommonTools.CMN_HandleOutput("Menu not handled");
        }
      } catch (Exception be) { AdminCommonTools.CMN_TraceStack(1,be); }
    }
  }

  // View Menu Listener
 class ToggleUIListener implements ItemListener {
    /**
     * Both check boxes share one ButtonGroup, so each switch fires a deselect for one and a select
     * for the other; only the select event acts.
     */
    public void itemStateChanged(ItemEvent e) {
      try {
        JCheckBoxMenuItem abstractButton=(JCheckBoxMenuItem)e.getSource();
        if (!abstractButton.isSelected()) {
          return;
        }
        String actionString=abstractButton.getText();
        AdminCommonTools.CMN_HandleOutput("String ="+actionString);
        if (actionString.equals(new ActionString(bundle,"menu_largeicons").getString())) {
          AdminMainPanel.sharedInstance().switchToIconPanel();
        } else if (actionString.equals(new ActionString(bundle,"menu_details").getString())) {
          AdminMainPanel.sharedInstance().switchToDetailPanel();
        } else  {
          AdminCommonTools.CMN_HandleOutput("Unknown Button selection");
        }
      } catch (Exception ae) { AdminCommonTools.CMN_TraceStack(1,ae); }
    }
  }

  // Listener for Action Menu when it is selected
  private class IconPopupListener implements MenuListener {
      /**
       * Each time the Action menu opens, its popup's invoker is set back to the menu itself.
       */
      public void menuSelected(MenuEvent e) {
          JMenu  tempMenu;
          tempMenu = (JMenu)e.getSource();
          tempMenu.getPopupMenu().setInvoker(tempMenu);
      }
      public void menuDeselected(MenuEvent e) {}
      public void menuCanceled(MenuEvent e) {}
  }

  // Help Tab Listener
  static class HelpMouseListener extends MouseAdapter {
    /**
     * The enclosing bar, needed because this nested class is static and must compare the hovered
     * item with its Paste item.
     */
    private UMgrGroupMenuBar     owner       = null;

    /**
     * Hovering over Paste shows the paste help page in the help panel; hovering over other items
     * does nothing.
     */
    public void mouseEntered(MouseEvent e) {
      JMenuItem   tempMenu = (JMenuItem)e.getComponent();
      if (tempMenu == owner.miPaste) {
        try {
          String    urlString = "groups_act_paste.html";
          String fullURL = AdminMainPanel.sharedInstance().getHelpUrlString(SGConstants.getUMgrHelpLocation(), urlString);
          URL helpURL = new URL(fullURL);
          AdminMainPanel.sharedInstance().clientComm.addToHelpPanel(helpURL);
        } catch (MalformedURLException exc) {
      AdminCommonTools.CMN_HandleOutput("Malformed URL: " + exc);
        }
      }
    }

    /**
     * Leaving any item with this listener shows the general groups help page again.
     */
    public void mouseExited(MouseEvent e) {
    String  urlCallFile =  SGConstants.getUMgrHelpLocation();
    String  urlString   = "groups.html";
    try {
      String fullURL = AdminMainPanel.sharedInstance().getHelpUrlString(urlCallFile, urlString);
          URL helpURL = new URL(fullURL);
      AdminMainPanel.sharedInstance().clientComm.addToHelpPanel(helpURL);
    } catch (MalformedURLException exc) {
      AdminCommonTools.CMN_HandleOutput("Malformed URL: " + exc);
    }
      }

    HelpMouseListener(UMgrGroupMenuBar ownerPanel) {
      owner = ownerPanel;
    }
  }

  class PasteListener implements ActionListener {
    public void actionPerformed(ActionEvent  e){
          // Target group is the last selected node; if no group object matches that name, the
          // paste is dropped silently.
          String selectedName = (String)AdminViews.instance().getSelectedNodeNames().lastElement();
          if (selectedName.equals(null))
          {
              return;
          }
          GroupObj destGroup = null;
          destGroup = AdminViews.instance().getGroupObjFromName(selectedName);
          if (destGroup == null)
          {
              return;
          }
          Clipboard clipBoard =  AdminViews.instance().getClipBoard();
          // Only string content is handled; a clipboard holding no string flavor makes the paste
          // do nothing.
          Transferable contents = clipBoard.getContents(this);
          String tempBuff = null;
          String userBuff[] = null;
          if ((contents != null) && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
              try
              {
                  tempBuff = (String)contents.getTransferData(DataFlavor.stringFlavor);
              }
              catch (Exception cpe)
              {
                  AdminCommonTools.CMN_TraceStack(1, cpe);
                  new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, cpe.getMessage());
                  return;
              }
              StringTokenizer srcTokenizer = null;
              // StringTokenizer skips empty pieces, so "alice;;bob" gives two tokens and an array
              // of length 2: ["alice", "bob"].
              srcTokenizer = new StringTokenizer(tempBuff,";");
              int countTokens = srcTokenizer.countTokens();
              // The array is sized from the token count taken before reading, so every slot is
              // filled in order as tokens are read.
              userBuff = new String[countTokens];
              for (int i=0;i<countTokens;i++)
              {
                  if (srcTokenizer.hasMoreTokens())
                  {
                      String token = srcTokenizer.nextToken();
                      if (token != "")
                      {
                          AdminCommonTools.CMN_HandleOutput("Token = " + token);
                          AdminCommonTools.CMN_HandleOutput("Token count = " + i);
                          userBuff[i] = token;
                      }
                  }
              }
              // All names are passed in one call to add them to the target group; the loop below
              // only logs the array.
              UserMgrClient.instance().addUsersToGroup(destGroup,userBuff);
              for (int i=0;i<userBuff.length;i++)
              {
                  AdminCommonTools.CMN_HandleOutput("Array value " + i + "=" + userBuff[i]);
              }
          }
      }
    }

  /**
   * Builds the Action menu as Add Group, Delete, Find, Paste and Properties, split by separators,
   * then the View menu as the layout check boxes, the filter items and Refresh. Sort By is added
   * to View later by changeViewState.
   */
  public UMgrGroupMenuBar() {
    // Action Menu
    menuBar = this;
    actionString = new ActionString (bundle, "menu_action");
    actionMenu = (JMenuPlus)menuBar.add(new JMenuPlus(actionString.getString()));
    actionMenu.setMnemonic(actionString.getMnemonic());
    actionMenu.addMenuListener(new IconPopupListener());
    actionString = new ActionString(bundle,"menu_addgroup");
    miAddGroup = actionMenu.add(new JMenuItem(actionString.getString()));
    miAddGroup.setMnemonic(actionString.getMnemonic());
    miAddGroup.addActionListener(new Menu_btnListener());
    actionMenu.add(new JSeparator());
    actionString = new ActionString(bundle,"menu_delete");
    miDelete = actionMenu.add(new JMenuItem(actionString.getString()));
    miDelete.setMnemonic(actionString.getMnemonic());
    miDelete.addActionListener(new Menu_btnListener());
    actionMenu.add(new JSeparator());
    actionString = new ActionString(bundle,"menu_find");
    mi = actionMenu.add(new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());
    actionMenu.add(new JSeparator());
    actionString = new ActionString(bundle,"menu_grouppaste");
    miPaste = actionMenu.add(new JMenuItem(actionString.getString()));
    miPaste.setMnemonic(actionString.getMnemonic());
    // Paste alone gets the hover help listener and its own PasteListener instead of the shared
    // label dispatcher.
    miPaste.addMouseListener(new HelpMouseListener(this));
    miPaste.addActionListener(new PasteListener());
    actionMenu.add(new JSeparator());
    actionString = new ActionString(bundle,"menu_properties");
    miProperties = actionMenu.add(new JMenuItem(actionString.getString()));
    miProperties.setMnemonic(actionString.getMnemonic());
    miProperties.addActionListener(new Menu_btnListener());

    // View Menu Created
    actionString = new ActionString(bundle,"menu_view");
    viewMenu = (JMenuPlus)menuBar.add(new JMenuPlus(actionString.getString()));
    viewMenu.setMnemonic(actionString.getMnemonic());

    // One listener instance serves both layout check boxes.
    ToggleUIListener  actionListener = new ToggleUIListener();
    ButtonGroup buttonGroup = new ButtonGroup();

    actionString = new ActionString(bundle,"menu_largeicons");
    iconsCB    = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(actionString.getString()));
    iconsCB.setMnemonic(actionString.getMnemonic());
    // Selected before its listener is attached, so no switch to the icon panel fires during
    // construction.
    iconsCB.setSelected(true);
    iconsCB.addItemListener(actionListener);
    buttonGroup.add(iconsCB);

    actionString = new ActionString(bundle,"menu_details");
    detailsCB      = (JCheckBoxMenuItem) viewMenu.add(new JCheckBoxMenuItem(actionString.getString()));
    detailsCB.setMnemonic(actionString.getMnemonic());
    // ButtonGroup.add deselects a button that arrives selected when the group already has a
    // selection, so Large Icons stays the checked item; the deselect event this fires is ignored
    // by the listener.
    detailsCB.setSelected(true);
    detailsCB.addItemListener(actionListener);
    buttonGroup.add(detailsCB);

    viewMenu.add(new JSeparator());
    actionString = new ActionString(bundle,"menu_filteroff");
    mi = viewMenu.add(new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());

    actionString = new ActionString(bundle,"menu_filtersettings");
    mi = viewMenu.add(new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());

    viewMenu.add(new JSeparator());
    actionString = new ActionString(bundle,"menu_refresh");
    mi = viewMenu.add(new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());

    // Leaves a trailing separator at the end of View; Sort By is appended after it when
    // changeViewState adds the submenu.
    viewMenu.add(new JSeparator());
  }
}
