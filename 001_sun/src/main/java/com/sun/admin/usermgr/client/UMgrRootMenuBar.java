/*
 * Builds a menu bar with an Action menu holding Open and a View menu holding two mutually
 * exclusive check items, Large Icons and Details. The listeners compare an item's text with the
 * localized string from the resource bundle, so the menu text and the bundle keys must agree. Open
 * makes the ancestor view current at the first selected node, and the check items switch the main
 * panel between icon and detail views. setEnableState enables Open only when something is
 * selected, and changeViewState sets the check items to match the active component.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class UMgrRootMenuBar extends JMenuBar implements IEnableState, IChangeView {

    class Menu_btnListener implements ActionListener {
        public void actionPerformed(ActionEvent evnt) {
            try {

                JMenuItem item = (JMenuItem)evnt.getSource();
                // compare against the localized menu text

                if (item.getText().
                    equals(new ActionString(bundle, "menu_open").getString()))
                {
                    AdminViews v = AdminViews.instance();
                    // The node name is read before removeAllSelectedNodes clears the selection,
                    // which would leave nothing to read. An empty selection makes firstElement
                    // throw; the exception is caught and traced.
                    String openNodeName = (String)v.getSelectedNodeNames().firstElement();
                    v.removeAllSelectedNodes();
                    v.setCurrentView(v.getAncestorViewName(), openNodeName);

                } else {
                    AdminCommonTools.CMN_HandleOutput("Menu not handled");
                }
            } catch (Exception e) {
                AdminCommonTools.CMN_TraceStack(1, e);
            }
        }
    }

    class ToggleUIListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {
            try {

                JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();

                // Only a change to selected is acted on. The deselection event that the
                // ButtonGroup fires for the other item returns here, so each switch causes one
                // view change.
                if ( !source.isSelected() ) {
                    return;
                }
                //return the text of the item
                String str = source.getText();
                AdminCommonTools.CMN_HandleOutput("String =" + str);

                // compare against the localized menu text
                if( str.equals(new ActionString(bundle, "menu_largeicons").getString()) )
                    AdminMainPanel.sharedInstance().switchToIconPanel();

                else if(str.equals(new ActionString(bundle, "menu_details").getString()) ) {
                    AdminMainPanel.sharedInstance().switchToDetailPanel();
                } else {
                    AdminCommonTools.CMN_HandleOutput("Unknown Button selection");
                }
            } catch (Exception ex) {
                AdminCommonTools.CMN_TraceStack(1, ex);
            }
        }
    }

    static class HelpMouseListener extends MouseAdapter {

        private UMgrRootMenuBar owner = null;

        public void mouseEntered(MouseEvent evnt) {
           JMenuItem jb = (JMenuItem)evnt.getComponent();
        }

        public void mouseExited(MouseEvent evnt) {
        }

        HelpMouseListener(UMgrRootMenuBar owner) {
            super();
            this.owner = owner;
        }
    }

    // Makes the selected menu the invoker of its own popup
    private class IconPopupListener implements MenuListener {

        /**
         * Sets the menu as the invoker of its own popup each time the menu is selected.
         */
        public void menuSelected(MenuEvent e) {
            JMenu jb = (JMenu)e.getSource();

            jb.getPopupMenu().setInvoker(jb);
        }

        public void menuDeselected(MenuEvent e) {
        }

        public void menuCanceled(MenuEvent e) {
        }
    }

    /**
     * Open needs a selected node to act on, so it is enabled only when at least one node is
     * selected.
     */
    public void setEnableState() {

         if (AdminViews.instance().getSelectedNodeNames().size() == 0) {
              miOpen.setEnabled(false);
         }
         else {
              miOpen.setEnabled(true);
         }
    }

    /**
    * Implementation of IChangeView Interface.
    */
    public void changeViewState()
    {
        // Any active component that is not an icon pane selects Details. setState fires an item
        // event when the state actually changes, so ToggleUIListener then calls the matching
        // switch method as well.
        if (AdminMainPanel.sharedInstance().getActiveComponent()
        instanceof AdminUserIconPane) {
            iconsCB.setState(true);
        } else {
            detailsCB.setState(true);
        }
    }


    public JMenuPlus getActionMenu() {
        return actionMenu;
    }

    /**
     * The listeners read this field; inside the constructor, a local variable with the same name
     * hides it.
     */
    ResourceBundle bundle = UMgrResourceStrings.getBundle();


    // Create menubar & add the menu
    public UMgrRootMenuBar() {

        // hook specific menus to the menu structures and
        // add listeners.
        ResourceBundle bundle = UMgrResourceStrings.getBundle();

        //first add the Action Menu
        ActionString action_menu = new ActionString(bundle, "menu_action");
        // menuBar is this bar. Its initializer runs before the constructor body, whatever its
        // position in the file, so it is already set here.
        actionMenu = (JMenuPlus)menuBar.add( new JMenuPlus( action_menu.getString() ) );
        actionMenu.setMnemonic( action_menu.getMnemonic());
        actionMenu.addMenuListener( new IconPopupListener() );

        ActionString action_open = new ActionString(bundle, "menu_open");
        miOpen = actionMenu.add(new JMenuItem(action_open.getString()));
        miOpen.setMnemonic(action_open.getMnemonic());
        miOpen.addActionListener( new Menu_btnListener() );


          //Now add the View Menu
        ActionString view_menu = new ActionString(bundle, "menu_view");
        viewMenu = (JMenuPlus)menuBar.add( new JMenuPlus(view_menu.getString()) );
        viewMenu.setMnemonic( view_menu.getMnemonic());

        //create the group
        ButtonGroup   viewMenuGroup = new ButtonGroup();
        ToggleUIListener itemListener  = new ToggleUIListener();

        //create the Sub Menus and add then to the group
        ActionString menu_icon = new ActionString(bundle, "menu_largeicons");
        iconsCB = (JCheckBoxMenuItem)viewMenu.add(new JCheckBoxMenuItem(menu_icon.getString()));
        iconsCB.setMnemonic(menu_icon.getMnemonic());
        // The item is selected before its listener is attached, so building the menu switches no
        // view.
        iconsCB.setSelected(true);
        iconsCB.addItemListener(itemListener);
        viewMenuGroup.add(iconsCB);

        ActionString menu_details = new ActionString(bundle, "menu_details");
        detailsCB = (JCheckBoxMenuItem)viewMenu.add(new JCheckBoxMenuItem(menu_details.getString()));
        detailsCB.setMnemonic(menu_details.getMnemonic());
        detailsCB.setSelected(true);
        detailsCB.addItemListener(itemListener);
        // When an already selected item joins a group that has a selection, the group deselects
        // it. So Large Icons stays the starting choice, and ToggleUIListener ignores the
        // deselection event.
        viewMenuGroup.add(detailsCB);


    }

    private JMenuBar menuBar = this;

    private JMenuItem    miOpen;
    private JMenuPlus    actionMenu;
    private JMenuPlus    viewMenu;
    private JCheckBoxMenuItem iconsCB;
    private JCheckBoxMenuItem detailsCB;

}
