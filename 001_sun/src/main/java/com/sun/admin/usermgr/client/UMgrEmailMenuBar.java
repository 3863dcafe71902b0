/*
 * Builds and drives the menu bar for the email alias view, with an Action menu (add alias, delete,
 * find, paste, properties) and a View menu (icon/detail toggle, filter, refresh, plus a sort item
 * shown only in detail view). The constructor creates every item and attaches one of several inner
 * listeners. Menu_btnListener and ToggleUIListener choose their action by comparing the clicked
 * item's label with the localized bundle string for each command. setEnableState and
 * changeViewState are called from outside to keep item enablement and the View menu in step with
 * the current selection, user rights and active pane. Most work is handed to the AdminViews and
 * AdminMainPanel singletons and to UserMgrClient.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FindDialog;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class UMgrEmailMenuBar extends JMenuBar implements IEnableState, IChangeView {

    /**
     * Localized resources; every label and mnemonic below, and the command matching in the
     * listeners, comes from this bundle.
     */
    ResourceBundle bundle = 
        UMgrResourceStrings.getBundle();
    private JMenuBar menuBar;
    private JMenuItem mi;
    private JMenuItem miAddAlias;
    private JMenuItem miDelete;
    private JMenuItem miProperties;
    private JMenuItem miPaste;
    private JMenuItem miSort;
    private JMenuPlus actionMenu, viewMenu;
    /**
     * Reused scratch holder for the label and mnemonic of whichever item is being built, so its
     * value only matters right after each assignment.
     */
    ActionString actionString;
    private JCheckBoxMenuItem iconsCB, detailsCB;
    /**
     * Shared view singleton that supplies the current selection, clipboard, alias lookup and view
     * refreshes.
     */
    AdminViews adminViews = AdminViews.instance();
    
/**
 * Enables or disables items from two inputs: the write right and whether any node is selected.
 * Without the write right, add, delete and paste are turned off. This method never turns add back
 * on, so it stays off once disabled.
 */
public void setEnableState(){

    try {
        // Delete and paste act on a selection, so with the write right they are enabled only when
        // at least one node is selected.
        if(UserMgrClient.instance().getUserRights().contains("solaris.admin.usermgr.write")){                     
            if(adminViews.getSelectedNodeNames().size() == 0){
                miDelete.setEnabled(false);
                miPaste.setEnabled(false);
            } else {
                miPaste.setEnabled(true);
                miDelete.setEnabled(true);
            }
        } else {
            miAddAlias.setEnabled(false);
            miDelete.setEnabled(false);
            miPaste.setEnabled(false);
        }
    } catch (Exception ex){
        // Any failure while reading rights is reported, and the properties step below still runs.
        new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, ex.getMessage());

    }

    // Properties only views an alias, so it depends on the selection alone and not on the write
    // right.
    if(adminViews.getSelectedNodeNames().size() == 0) {
        miProperties.setEnabled(false);
    } else {
        miProperties.setEnabled(true);
    } 
}// setEnableState

/**
 * Keeps the View menu matched to the active pane. The icon pane checks the icons item and drops
 * the sort item. Any other pane checks details and adds sort. miSort being null marks the sort
 * item as absent, so repeated calls never add or remove it twice.
 */
public void changeViewState(){
    if(AdminMainPanel.sharedInstance().getActiveComponent() instanceof AdminUserIconPane){
        iconsCB.setState(true);
        if (miSort != null) {
            viewMenu.remove(miSort);
            miSort = null;
        }
    } else { 
        detailsCB.setState(true);
        if (miSort == null) {
            // The sort item is appended to the end of the View menu, after its trailing separator,
            // and uses the shared button listener, which matches it by its label.
            actionString = new ActionString(bundle, "menu_sort");
            miSort =
                viewMenu.add (new JMenuItem(actionString.getString()));
            miSort.setMnemonic(actionString.getMnemonic());
            miSort.addActionListener(new Menu_btnListener());
        }
    }
}// end Method changeViewState()

/*******************
 * UMgrEmailMenuBar constructor
 ******************/
public UMgrEmailMenuBar (){

    // Items for Find, filter and refresh are stored only in the reused mi field, because nothing
    // later needs to enable or disable them.
    menuBar = this;

    /*
     * Action menu items
     */

    actionString = new ActionString(bundle, "menu_action");
    actionMenu = (JMenuPlus)
        (menuBar.add(new JMenuPlus (actionString.getString())));
    actionMenu.setMnemonic(actionString.getMnemonic());
    // Every time the Action menu opens, its popup's invoker is reset to the menu itself.
    actionMenu.addMenuListener(new IconPopupListener());
    
    actionString = new ActionString(bundle, "menu_addalias");
    miAddAlias =
        actionMenu.add (new JMenuItem(actionString.getString()));
    miAddAlias.setMnemonic(actionString.getMnemonic());
    miAddAlias.addActionListener(new Menu_btnListener());

    actionMenu.add(new JSeparator());

    actionString = new ActionString(bundle, "menu_delete");
    miDelete =
        actionMenu.add (new JMenuItem(actionString.getString()));
    miDelete.setMnemonic(actionString.getMnemonic());
    miDelete.addActionListener(new Menu_btnListener());

    actionMenu.add(new JSeparator());

    actionString = new ActionString(bundle, "menu_find");
    mi =
        actionMenu.add (new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());

    actionMenu.add(new JSeparator());

    actionString = new ActionString(bundle, "menu_emailpaste");
    miPaste =
        actionMenu.add (new JMenuItem(actionString.getString()));
    miPaste.setMnemonic(actionString.getMnemonic());
    // Paste alone gets the help listener, which compares the hovered item with miPaste, and it
    // gets its own PasteListener instead of the shared label-matching listener.
    miPaste.addMouseListener(new HelpMouseListener(this));
    miPaste.addActionListener(new PasteListener());

    actionMenu.add(new JSeparator());

    actionString = new ActionString(bundle, "menu_properties");
    miProperties =
        actionMenu.add (new JMenuItem(actionString.getString()));
    miProperties.setMnemonic(actionString.getMnemonic());
    miProperties.addActionListener(new Menu_btnListener());

    /**********
     ** View Menu Check buttons
     *************/
    
    /*
     * View menu items
     */

    actionString = new ActionString(bundle, "menu_view");
    viewMenu = (JMenuPlus)
        (menuBar.add(new JMenuPlus (actionString.getString())));
    viewMenu.setMnemonic(actionString.getMnemonic());

    // The group makes the icons and details items exclusive. Both are preselected before their
    // listeners are attached, and ButtonGroup.add deselects a selected button once the group
    // already has a selection. So icons ends up checked, and the resulting deselect event on
    // details is ignored by ToggleUIListener.
    ButtonGroup group = new ButtonGroup();
    ToggleUIListener listener = new ToggleUIListener();

    actionString = new ActionString(bundle, "menu_largeicons");
    iconsCB = (JCheckBoxMenuItem)
        viewMenu.add (new JCheckBoxMenuItem(actionString.getString()));
    iconsCB.setMnemonic(actionString.getMnemonic());
    iconsCB.setSelected(true);
    iconsCB.addItemListener(listener);
    group.add(iconsCB);
    
    actionString = new ActionString(bundle, "menu_details");
    detailsCB = (JCheckBoxMenuItem) 
        viewMenu.add (new JCheckBoxMenuItem(actionString.getString()));
    detailsCB.setMnemonic(actionString.getMnemonic());
    detailsCB.setSelected(true);
    detailsCB.addItemListener(listener);
    group.add(detailsCB);

    viewMenu.add(new JSeparator());

    actionString = new ActionString(bundle, "menu_filteroff");
    mi =
        viewMenu.add (new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());
    
    actionString = new ActionString(bundle, "menu_filtersettings");
    mi =
        viewMenu.add (new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());


    viewMenu.add(new JSeparator());

    actionString = new ActionString(bundle, "menu_refresh");
    mi =
        viewMenu.add (new JMenuItem(actionString.getString()));
    mi.setMnemonic(actionString.getMnemonic());
    mi.addActionListener(new Menu_btnListener());

    viewMenu.add(new JSeparator());

  }// end Constructor()

  /*******************
   * Appends the clipboard entries to the expansion of the selected alias
   ******************/
    class PasteListener implements ActionListener {
        /**
         * Works on the last selected alias name, looks up its object and builds the new expansion
         * on a clone, so the unchanged original can be passed along as the old value in the modify
         * call.
         */
        public void actionPerformed(ActionEvent e){

            String name = (String)AdminViews.instance().getSelectedNodeNames().lastElement();
            if(name.equals(null))
                return;

            EmailAliasObj newAliasObj = null;
            EmailAliasObj oldAliasObj = 
                AdminViews.instance().getEmailAliasObjFromName(name);
            // If the name has no matching alias object, nothing is changed.
            if(oldAliasObj == null)
                return;

            newAliasObj = (EmailAliasObj) oldAliasObj.clone();
            String newAliasString = oldAliasObj.getAliasExpansion();

            // A clipboard without string content is skipped silently, with no dialog.
            Transferable clipData = AdminViews.instance().getClipBoard().getContents(this);
            String clipString =  null;

            // Check clipboard for String
            if ((clipData != null) && 
                (clipData.isDataFlavorSupported(DataFlavor.stringFlavor)))
            {
                try {
                    clipString = (String) 
                        clipData.getTransferData(DataFlavor.stringFlavor);;
                } catch (Exception ex) {
                    AdminCommonTools.CMN_TraceStack(1, ex);
                    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, ex.getMessage());
                    return;
                }
                // Clipboard text is split on semicolons and each piece is appended with a comma.
                // For example, expansion "x" and clipboard "a;b" give "x,a,b". StringTokenizer
                // skips empty pieces, so "a;;b" yields only two tokens.
                StringTokenizer st = new StringTokenizer(clipString, ";");
                int count = st.countTokens();
                String token;
                // The token count is taken before the loop starts, and hasMoreTokens guards each
                // call to nextToken.
                for (int i = 0; i < count; i++) {
                    if(st.hasMoreTokens()){
                        if((token = st.nextToken()) != ""){
                            AdminCommonTools.CMN_HandleOutput("Token = " + token);
                            AdminCommonTools.CMN_HandleOutput("Token count = " + i);
                            
                            newAliasString = newAliasString.concat("," + token);
                        }
                    }
                }
            
                newAliasObj.setAliasExpansion(newAliasString);
                try {
                    // The server-side change receives both the edited clone and the original. A
                    // failure is shown in a dialog and leaves the alias as it was.
                    UserMgrClient.instance().modifyEmailAlias(newAliasObj, oldAliasObj);
                    AdminCommonTools.CMN_HandleOutput("Email string = " + newAliasString);
                } catch (Exception ex) {
                    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, ex.getMessage());
                }
                
            }// if ((clipData != null) && (clipData.isDataFlavorSupported(DataFlavor.strin
            
       }
    }

  /*******************
   * Handler for the menu item actions
   ******************/
  class Menu_btnListener implements ActionListener {
    /**
     * Dispatches on the clicked item's label, so every command label in the bundle must be
     * distinct. Exceptions from any branch are only traced, and no dialog is shown.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {

        JMenuItem source = null;
        try {
        
            source = (JMenuItem) e.getSource();
            String cmd = source.getText();
            
            if (cmd.equals(new ActionString(bundle, "menu_addalias").getString())) {
                AdminEmailDialog adminEmailDialog = new 
                    AdminEmailDialog(AdminMainPanel.sharedInstance().jFrame);
                adminEmailDialog.setVisible(true);
            } else if (source.getText().equals(
                new ActionString(bundle, "menu_find").getString())) {
                // The find dialog opens prefilled with the search string held by the shared
                // FindObj, and the FindNextActionListener handles each find-next request.
                FindObj fobj = FindObj.instance();
                FindDialog fd = 
                    new FindDialog(AdminMainPanel.sharedInstance().jFrame,
                                   fobj.getSearchString());
                fd.addFindNextListener(new FindNextActionListener());
                fd.setVisible(true);
            } else if (cmd.equals(
                new ActionString(bundle, "menu_delete").getString())) {
                JPanel infoPanel = new JPanel();
                String strMsg = new String(UMgrResourceStrings.getString("warning"));

                // Only logs each selected name. The deletion itself happens through the
                // confirmation dialog's listener.
                for (int i=0; i < AdminViews.instance().getSelectedNodeNames().size(); i++){
                    AdminCommonTools.CMN_HandleOutput("Will delete the " +
                        "following aliases: " +
                        (String) AdminViews.instance().getSelectedNodeNames().elementAt(i));
                }
                String tableview = UMgrResourceStrings.getString("email");
                // Deletion is allowed only when the current view name equals the localized "email"
                // view name. In any other view an error is shown and no confirmation dialog opens.
                if(AdminViews.instance().getCurrentViewName().equals(tableview)){
                
                    infoPanel = new ConfDelEmailPanel();
                    strMsg = (UMgrResourceStrings.getString("warning_email"));
                } else {
                    new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,
                                    "Not in supported view");
                    return;
                }

                // The warning dialog carries the email confirmation panel, and ConfActionListener
                // acts on the user's answer.
                new WarningDialog(AdminMainPanel.sharedInstance().jFrame, strMsg,
                                  infoPanel, new ConfActionListener(),
                                  UMgrResourceStrings.getString("warning_delete"));            
            } else if (cmd.equals(
                new ActionString(bundle, "menu_properties").getString())) {
                // Use the last selected alias
                String name = (String)AdminViews.instance().getSelectedNodeNames().lastElement();
                EmailAliasObj emailAliasObj = null;
                emailAliasObj = AdminViews.instance().getEmailAliasObjFromName(name);
                // If the last selected name has no alias object, the properties dialog does not
                // open.
                if(emailAliasObj != null){
                
                    AdminEmailDialog adminEmailDialog = new 
                        AdminEmailDialog(AdminMainPanel.sharedInstance().jFrame, 
                                         emailAliasObj);
                    Dimension d = adminEmailDialog.getPreferredSize();
                    Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
                    // Centers the dialog on the screen. For example, a 1280x1024 screen and a
                    // 400x300 dialog place it at (440, 362).
                    adminEmailDialog.setLocation(s.width/2 - d.width/2,
                                                 s.height/2 - d.height/2);
                    adminEmailDialog.setVisible(true);
                    
                }
            } else if (cmd.equals(
                new ActionString(bundle, "menu_filtersettings").getString())) {
                // Only the filter object is built here, with the email view name and false.
                FilterObj filter = 
                    new FilterObj(UMgrResourceStrings.getString("email"), false);
                
            } else if( cmd.equals(
                new ActionString(bundle, "menu_filteroff").getString())) {
                
                // Turns off the no-data display and email filtering, refreshes the email views,
                // then re-applies the current view under its ancestor so the unfiltered data is
                // shown.
                AdminViews.instance().enableNoEmailData(false);
                AdminViews.instance().activateEmailFiltering(false);
                AdminViews.instance().refreshEmailViews();
                        
                AdminViews.instance().setCurrentView(
                    AdminViews.instance().getAncestorViewName(), 
                    AdminViews.instance().getCurrentViewName());

            } else if( cmd.equals(
                new ActionString(bundle, "menu_sort").getString())) {
                // Sorting applies only when the detail table is the active component and has a
                // sorter. It always sorts by column 0.
                if(AdminMainPanel.sharedInstance().getActiveComponent() 
                    instanceof AdminUserTable){
                    
                    AdminUserTable aut = (AdminUserTable)
                        AdminMainPanel.sharedInstance().getActiveComponent();
                    //Sort by first column
                    AdminCommonTools.CMN_HandleOutput("Calling Table sorter");
                    if(aut.tableSorter != null)
                        aut.tableSorter.sortByColumn(0);
                }
            } else if( cmd.equals(
                new ActionString(bundle, "menu_refresh").getString())) {
                // Refresh reloads every view, not only the email views.
                AdminViews.instance().refreshAllViews();
            } else  {
                AdminCommonTools.CMN_HandleOutput("Menu not handled");
            }
        } catch (Exception ex) {
            AdminCommonTools.CMN_TraceStack(1, ex);
        }
    }
  }

  /**
   * Switches between icon and detail panels when the View menu toggles change.
   */
  class ToggleUIListener implements ItemListener {
    public void itemStateChanged(java.awt.event.ItemEvent e) {
    JCheckBoxMenuItem source = null;

        try {
            source = (JCheckBoxMenuItem) (e.getSource());
            // The button group fires one event for the item losing selection and one for the item
            // gaining it. Only the newly selected item acts, so the panel switches once per
            // change.
            if(source.isSelected() == false)
                return;
            String cmd = source.getText();
    
            AdminCommonTools.CMN_HandleOutput("String =" + cmd);
        
            // Like the button listener, the item is identified by its localized label.
            if (cmd.equals(new ActionString(bundle, "menu_largeicons").getString()))
                AdminMainPanel.sharedInstance().switchToIconPanel();
            else if (cmd.equals(new ActionString(bundle, "menu_details").getString()))
                AdminMainPanel.sharedInstance().switchToDetailPanel();
            else
                AdminCommonTools.CMN_HandleOutput ("Unknown Button selection");
        } catch (Exception ex) {
            AdminCommonTools.CMN_TraceStack(1, ex);
        }
    }
  }
  
  /**
   * Marks the Action menu as the invoker of its own popup each time it opens.
   */
  private class IconPopupListener implements MenuListener {
        public void menuSelected(MenuEvent ev) {
            JMenu popup = (JMenu)ev.getSource();
            // Runs on every opening, so the invoker is set again whenever the menu is shown.
            popup.getPopupMenu().setInvoker(popup);
        }
        public void menuDeselected(MenuEvent ev) { }
        public void menuCanceled(MenuEvent ev) { }
    }

    /**
     * Exposes the Action menu so other code can reach its items.
     */
    public JMenuPlus getActionMenu(){ return actionMenu; }

    /**
     * Shows the matching help page when the pointer enters or leaves the paste item
     */
     static class HelpMouseListener extends MouseAdapter {
        /**
         * The menu bar whose paste item is checked in mouseEntered.
         */
        private UMgrEmailMenuBar owner;

        /**
         * Only the paste item shows the paste help page. The URL is built from the user manager
         * help location and a fixed page name.
         */
        public void mouseEntered(MouseEvent event) {
            JMenuItem mi = (JMenuItem)event.getComponent();
            if(mi == owner.miPaste) {
                try{

                    String urlString = AdminMainPanel.sharedInstance().getHelpUrlString(SGConstants.getUMgrHelpLocation(), 
                                                            "email_act_paste.html");                                             
                    URL url = new URL(urlString);
                    AdminMainPanel.sharedInstance().clientComm.addToHelpPanel(url);
                } catch (MalformedURLException ex) {
                    // A bad help URL is only logged, and the help panel stays unchanged.
                    AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ex);
                }
            }
        }
        /**
         * Leaving the item always restores the general email alias help page, with no check of
         * which item it was.
         */
        public void mouseExited(MouseEvent event) {
            try{
            String urlString=AdminMainPanel.sharedInstance().getHelpUrlString(
                                              SGConstants.getUMgrHelpLocation(), 
                                              "email_aliases.html");    
            URL url = new URL(urlString);  
            AdminMainPanel.sharedInstance().clientComm.addToHelpPanel(url);
            } catch (MalformedURLException ex) {
                AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ex);
            }
        }

        // Constructor
        HelpMouseListener(UMgrEmailMenuBar menubar) {
            // The menu bar's miPaste field is read on every mouseEntered call, so the owner must
            // be the bar that holds this paste item.
            owner = menubar;
        }
    }
}// end UMgrEmailMenuBar
