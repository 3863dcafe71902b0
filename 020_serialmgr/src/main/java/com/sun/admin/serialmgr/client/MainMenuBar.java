/*
 * Builds the serial port tool's menu bar and a matching right-click popup, and keeps their enabled
 * states in step with the current selection and the user's authorizations. The bar holds an
 * Actions menu with a Configure submenu of five device setups, plus a Help menu with About; the
 * popup repeats the five setups and adds Delete and Properties. Every item reports to one shared
 * SerialActionsListener through its action command. A navigation listener moves a single content
 * listener to whichever content the selected tree node carries, applies authorization limits and
 * recomputes enablement; the content listener recomputes it again on each item press.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.util.ResourceBundle;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MainMenuBar extends JMenuBar {
    private JMenuItem miConfigureTerminal;
    /**
     * The popup counterparts of the bar's configure items carry the same action commands, so both
     * routes lead to the same handling.
     */
    private JMenuItem miPopupConfigureTerminal;
    private JMenuItem miConfigureModemDialIn;
    private JMenuItem miPopupConfigureModemDialIn;
    private JMenuItem miConfigureModemDialOut;
    private JMenuItem miPopupConfigureModemDialOut;
    private JMenuItem miConfigureModemDialInOut;
    private JMenuItem miPopupConfigureModemDialInOut;
    private JMenuItem miConfigureInitializeOnly;
    private JMenuItem miPopupConfigureInitializeOnly;
    /**
     * Delete and Properties exist only in the popup; their console-level state is set through the
     * vconsole properties in notifySelectionChange.
     */
    private JMenuItem miPopupProperties;
    private JMenuItem miPopupDelete;
    private JMenuItem miAbout;

    private JMenuPlus actionsMenu;
    private JMenuPlus viewMenu;
    private JMenuPlus helpMenu;
    private JMenuPlus configureMenu;
    private JMenuPlus popupConfigureMenu;
    /**
     * Built as a menu but never added to the bar; only its popup menu is handed out by
     * getPopupMenu.
     */
    private JMenuPlus popupMenu;
   
    private VSerialMgr theApp;

    /**
     * One listener instance is reused for every content, so removing it from the previous content
     * matches the reference that was added.
     */
    private ContentListener contentListener;
    /**
     * The content currently shown; null until the first navigation selection.
     */
    private Content content = null;
    
    public MainMenuBar(VSerialMgr serialMgr) {
        theApp = serialMgr;

        // Get the resource bundles
        ResourceBundle console_res = theApp.getResourceBundle();
 
        // A single listener handles all items, dispatching on the action command strings set
        // below, which must match what SerialActionsListener expects.
        SerialActionsListener listener = new SerialActionsListener(theApp);

        // ACTIONS Menu
        ActionString as = new ActionString(console_res, "ActionsMenu");
        // ActionString supplies both the localized label and the mnemonic from one resource key.
        actionsMenu = new JMenuPlus(as.getString());
        actionsMenu.setMnemonic(as.getMnemonic());
        actionsMenu.setActionCommand("VMenuID.ACTION");

        // ACTIONS Menu > CONFIGURE 
        as = new ActionString(console_res, "ActionsConfigure");
        configureMenu = new JMenuPlus(as.getString());
        configureMenu.setMnemonic(as.getMnemonic());

        as = new ActionString(console_res, "ActionsConfigureTerminal");
        configureMenu.add(miConfigureTerminal = new JMenuItem(as.getString()));
        miConfigureTerminal.setMnemonic(as.getMnemonic());
        miConfigureTerminal.setActionCommand("ConfigureDeviceTerminal");
        miConfigureTerminal.addActionListener(listener);

        as = new ActionString(console_res, "ActionsConfigureModemDialIn");
        configureMenu.add(miConfigureModemDialIn = new JMenuItem(as.getString()));
        miConfigureModemDialIn.setMnemonic(as.getMnemonic());
        miConfigureModemDialIn.setActionCommand("ConfigureDeviceModemDialIn");
        miConfigureModemDialIn.addActionListener(listener);

        as = new ActionString(console_res, "ActionsConfigureModemDialOut");
        configureMenu.add(miConfigureModemDialOut = new JMenuItem(as.getString()));
        miConfigureModemDialOut.setMnemonic(as.getMnemonic());
        miConfigureModemDialOut.setActionCommand("ConfigureDeviceModemDialOut");
        miConfigureModemDialOut.addActionListener(listener);

        as = new ActionString(console_res, "ActionsConfigureModemDialInOut");
        configureMenu.add(miConfigureModemDialInOut = new JMenuItem(as.getString()));
        miConfigureModemDialInOut.setMnemonic(as.getMnemonic());
        miConfigureModemDialInOut.setActionCommand("ConfigureDeviceModemDialInOut");
        miConfigureModemDialInOut.addActionListener(listener);

        as = new ActionString(console_res, "ActionsConfigureInitializeOnly");
        configureMenu.add(miConfigureInitializeOnly = new JMenuItem(as.getString()));
        miConfigureInitializeOnly.setMnemonic(as.getMnemonic());
        miConfigureInitializeOnly.setActionCommand("ConfigureDeviceInitializeOnly");
        miConfigureInitializeOnly.addActionListener(listener);

        // The Configure submenu is added only after all five items, and it is the only entry in
        // the Actions menu.
        actionsMenu.add(configureMenu);

        this.add(actionsMenu);

        // HELP Menu
        ActionString hs = new ActionString(console_res, "HelpMenu");
        helpMenu = new JMenuPlus(hs.getString());
        helpMenu.setMnemonic(hs.getMnemonic());
        helpMenu.setActionCommand("VMenuID.HELP");

        hs = new ActionString(console_res, "HelpAbout");
        helpMenu.add(miAbout = new JMenuItem(hs.getString()));
        miAbout.setMnemonic(hs.getMnemonic());
        miAbout.setActionCommand("About");
        miAbout.addActionListener(listener);

        this.add(helpMenu);


        // POPUP MENU
        ActionString cps = new ActionString(console_res, "ActionsMenu");
        // The popup is assembled from a separate set of item objects, since one Swing component
        // cannot sit in two menus at once.
        popupMenu = new JMenuPlus(cps.getString());
        popupMenu.setMnemonic(cps.getMnemonic());

        cps = new ActionString(console_res, "ActionsConfigure");
        popupConfigureMenu = new JMenuPlus(cps.getString());
        popupConfigureMenu.setMnemonic(cps.getMnemonic());

        cps = new ActionString(console_res, "ActionsConfigureTerminal");
        popupConfigureMenu.add(miPopupConfigureTerminal = new JMenuItem(cps.getString()));
        miPopupConfigureTerminal.setMnemonic(cps.getMnemonic());
        miPopupConfigureTerminal.setActionCommand("ConfigureDeviceTerminal");
        miPopupConfigureTerminal.addActionListener(listener);

        cps = new ActionString(console_res, "ActionsConfigureModemDialIn");
        popupConfigureMenu.add(miPopupConfigureModemDialIn = new JMenuItem(cps.getString()));
        miPopupConfigureModemDialIn.setMnemonic(cps.getMnemonic());
        miPopupConfigureModemDialIn.setActionCommand("ConfigureDeviceModemDialIn");
        miPopupConfigureModemDialIn.addActionListener(listener);

        cps = new ActionString(console_res, "ActionsConfigureModemDialOut");
        popupConfigureMenu.add(miPopupConfigureModemDialOut = new JMenuItem(cps.getString()));
        miPopupConfigureModemDialOut.setMnemonic(cps.getMnemonic());
        miPopupConfigureModemDialOut.setActionCommand("ConfigureDeviceModemDialOut");
        miPopupConfigureModemDialOut.addActionListener(listener);

        cps = new ActionString(console_res, "ActionsConfigureModemDialInOut");
        popupConfigureMenu.add(miPopupConfigureModemDialInOut = new JMenuItem(cps.getString()));
        miPopupConfigureModemDialInOut.setMnemonic(cps.getMnemonic());
        miPopupConfigureModemDialInOut.setActionCommand("ConfigureDeviceModemDialInOut");
        miPopupConfigureModemDialInOut.addActionListener(listener);

        cps = new ActionString(console_res, "ActionsConfigureInitializeOnly");
        popupConfigureMenu.add(miPopupConfigureInitializeOnly = new JMenuItem(cps.getString()));
        miPopupConfigureInitializeOnly.setMnemonic(cps.getMnemonic());
        miPopupConfigureInitializeOnly.setActionCommand("ConfigureDeviceInitializeOnly");
        miPopupConfigureInitializeOnly.addActionListener(listener);

        popupMenu.add(popupConfigureMenu);

        cps = new ActionString(console_res, "ActionsDelete");
        popupMenu.add(miPopupDelete = new JMenuItem(cps.getString()));
        miPopupDelete.setMnemonic(cps.getMnemonic());
        miPopupDelete.setActionCommand("Delete");
        miPopupDelete.addActionListener(listener);

        cps = new ActionString(console_res, "ActionsProperties");
        popupMenu.add(miPopupProperties = new JMenuItem(cps.getString()));
        miPopupProperties.setMnemonic(cps.getMnemonic());
        // ViewProps is the same command Content.onDoubleClick sends to a SerialActionsListener, so
        // this item and a double-click open properties the same way.
        miPopupProperties.setActionCommand("ViewProps");
        miPopupProperties.addActionListener(listener);

        // Fixes the minimum size at the preferred size once both menus are in place, so layout
        // cannot shrink the bar below what its menus need.
        this.setMinimumSize(this.getPreferredSize());

        // Content listener
        contentListener = new ContentListener() {
            // The click count in the event is ignored; the selection count is read afresh from the
            // display model.
            public void itemPressed(ContentEvent e) {
                Content content = e.getSource();
                notifySelectionChange(content.getNumSelections());
            }
        };

        // Fires when a tree node is chosen; the old content is detached before the new one is
        // attached, so presses in an old pane no longer drive these menus.
        theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
            public void valueChanged(VScopeNode selectedItem) {
                // Remove the content listener from the previous content
                if (content != null)
                    content.removeContentListener(contentListener);

                // Get the new content
                TreeNodeData tnd = (TreeNodeData)selectedItem.getPayload();
                // Every selected node's payload is assumed to be TreeNodeData carrying a content;
                // any other payload fails the cast.
                content = tnd.getContent();  

                // Add the new content listener
                content.addContentListener(contentListener);

                // Authorization limits come first; notifySelectionChange then re-checks delete
                // authority itself, because its own selection logic would otherwise re-enable
                // Delete.
                configureForContent(); // Set up access control-based menus
                notifySelectionChange(content.getNumSelections());
            }

            public void toolStopped() {}
            public void toolDestroyed() {}
        });
    }

    ////////////////////////////////////////////////////////////////
    //
    // Methods to configure this menu-bar for Content

    // tune the MenuBar UI to the given content.  Should only be called 
    // when changing content.
    private void configureForContent() {
        // Disables only: without modify authority both Configure menus are turned off as wholes,
        // so the per-item enabling in notifySelectionChange cannot make them reachable.
        VConsoleProperties props = theApp.getProperties();

        // If the user does not have delete access authority then
        // the delete item is disabled; without modify authority the configure menus.

        if (!theApp.getSerialMgr().hasDeleteAuthorization()) {
            // The console flag and the popup item are cleared together so the two stay in
            // agreement.
            props.setProperty("vconsole.deleteenabled", "false");
            miPopupDelete.setEnabled(false);
        } 
        if (!theApp.getSerialMgr().hasModifyAuthorization()) {
            configureMenu.setEnabled(false);
            popupConfigureMenu.setEnabled(false);
        } 
    }
        
    ////////////////////////////////////////////////////////////////
    //
    // Methods to manage Content

    private void notifySelectionChange(int numSelections) {
        // Set new (default) enable/disable states based on selection count

        VConsoleProperties props = theApp.getProperties();

        // Configure actions and Properties need exactly one selection: with 3 selected or none,
        // all ten configure items and the properties flag go off.
        boolean singleItemSelected;
        if (numSelections == 1) {
            singleItemSelected = true;
        } else {
            singleItemSelected = false;
        }

        // Single select-specific runtime operations

        if (singleItemSelected) {
            miConfigureTerminal.setEnabled(true);
            miConfigureModemDialIn.setEnabled(true);
            miConfigureModemDialOut.setEnabled(true);
            miConfigureModemDialInOut.setEnabled(true);
            miConfigureInitializeOnly.setEnabled(true);

            miPopupConfigureTerminal.setEnabled(true);
            miPopupConfigureModemDialIn.setEnabled(true);
            miPopupConfigureModemDialOut.setEnabled(true);
            miPopupConfigureModemDialInOut.setEnabled(true);
            miPopupConfigureInitializeOnly.setEnabled(true);

            props.setProperty("vconsole.propertiesenabled", "true");
       } else {
            miConfigureTerminal.setEnabled(false);
            miConfigureModemDialIn.setEnabled(false);
            miConfigureModemDialOut.setEnabled(false);
            miConfigureModemDialInOut.setEnabled(false);
            miConfigureInitializeOnly.setEnabled(false);

            miPopupConfigureTerminal.setEnabled(false);
            miPopupConfigureModemDialIn.setEnabled(false);
            miPopupConfigureModemDialOut.setEnabled(false);
            miPopupConfigureModemDialInOut.setEnabled(false);
            miPopupConfigureInitializeOnly.setEnabled(false);

            props.setProperty("vconsole.propertiesenabled", "false");
        }

        // Delete needs at least one selected item
        boolean newGroup = true;
        // Delete works on any non-empty selection: 3 selected enables it, 0 disables it.
        if (numSelections == 0)
            newGroup = false;

        // Set enable/disable of menu items based on selection state
        props.setProperty("vconsole.deleteenabled", newGroup ? "true" : "false");
        miPopupDelete.setEnabled(newGroup);

        // Final override
        if (!theApp.getSerialMgr().hasDeleteAuthorization()) {
            miPopupDelete.setEnabled(false);
            props.setProperty("vconsole.deleteenabled", "false");
        }
    }

    public JPopupMenu getPopupMenu() {
        // Returns the Swing popup behind popupMenu, which holds Delete and Properties as well as
        // the configure submenu.
        return popupMenu.getPopupMenu();
    }
}
