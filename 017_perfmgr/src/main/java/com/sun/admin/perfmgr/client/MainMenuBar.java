package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;

import java.util.ResourceBundle;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** This is a utility class which manages JMenu's for a top-level menu bar.  This includes
*   the loading of resource strings which contain the names for menu items and the labels.
*
*   A reference to VPerfMgr is passed in the constructor and is used to handle the
*   actions associated with the menu items.
*
*/
public abstract class MainMenuBar extends JMenuBar {

        protected JMenuPlus actionMenu = null;
        protected JMenuPlus helpMenu = null;
        protected JMenuPlus popupMenu = null;

        private JMenuItem miPreferences = null;
        protected JMenuItem miAbout = null;

        protected ContentListener contentListener = null;

        protected Content content = null;

        /// VPerfMgr reference
        protected VPerfMgr theApp;
        /// Bundle reference that contains the Menu Item Labels
        protected ResourceBundle bundle;

        /// An object that contains the label and mnemonic contants for a menu item or action
        protected ActionString actionString;

        protected PerfMgrActionsListener pmActionsListener;

        /** Creates a Menu Bar consisting of entries in JMenu's
                and attach actionListeners to menu items.
                @param theApp Specifies the perfmgr application.  theApp is stored and is used to
                push actions as menu items are selected.
                @see com.sun.admin.perfmgr.client.VPerfMgr
        */
        public MainMenuBar(VPerfMgr theApp) {

                // theApp must not be null, because its bundle supplies every label and mnemonic
                // below.
                this.theApp = theApp;
                bundle = this.theApp.getResourceBundle();

                // One listener serves both items. Each item's action command is what tells them
                // apart in the ActionEvent the listener receives.
                pmActionsListener = new PerfMgrActionsListener(theApp);

                // Add Action Menu

                actionString = new ActionString(bundle,"ActionMenu");

                        // actionString is replaced before each menu or item. Its label and
                        // mnemonic must be read before the next ActionString is built.
                        actionMenu = new JMenuPlus(actionString.getString());
                        actionMenu.setMnemonic(actionString.getMnemonic());
                        actionMenu.setActionCommand("VMenuID.ACTION");

                // Add Preferences MenuItem

                actionString = new ActionString(bundle,"ActionPreferences");
                actionMenu.add(miPreferences = new JMenuItem(actionString.getString()));
                miPreferences.setMnemonic(actionString.getMnemonic());
                miPreferences.setActionCommand("perfmgr.showpreferences");
                miPreferences.addActionListener(pmActionsListener);

                // Add Help Menu

                actionString = new ActionString(bundle,"HelpMenu");

                        helpMenu = new JMenuPlus(actionString.getString());
                        helpMenu.setMnemonic(actionString.getMnemonic());
                        helpMenu.setActionCommand("VMenuID.HELP");

                // Add About MenuItem

                actionString = new ActionString(bundle,"HelpAbout");
                helpMenu.add(miAbout = new JMenuItem(actionString.getString()));
                miAbout.setMnemonic(actionString.getMnemonic());
                miAbout.setActionCommand("perfmgr.showabout");
                miAbout.addActionListener(pmActionsListener);

                // Add Popup Menu
                actionString = new ActionString(bundle,"PopupMenu");
                // This menu is created empty, and nothing in this constructor adds items to it.
                popupMenu = new JMenuPlus(actionString.getString());
                popupMenu.setMnemonic(actionString.getMnemonic());
                // subclasses will set action commands depending upon there needs

                // create listener to use for its content list notification
                contentListener = new ContentListener() {
                    // This runs only after the listener is added to a Content, and nothing here
                    // registers it. The count passed on is the selection count of the Content that
                    // raised the event.
                    public void itemPressed(ContentEvent e) {
                        Content content = e.getSource();
                        notifySelectionChange(content.getNumSelections());
                    }
                };
        }

        // menu manager for each type of class that extends MainMenuBar will
        // have their own type of menu items
        protected abstract void notifySelectionChange(int count);

        /** returns popup menu reference for this menu bar */
        public JPopupMenu getPopupMenu() {

                // Returns the popup behind popupMenu, so items added to popupMenu appear in it.
                // popupMenu is set in the constructor, so this is not null afterwards.
                return (popupMenu.getPopupMenu());

        }

}
