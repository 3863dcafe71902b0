package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.volmgr.client.Content;
import com.sun.admin.volmgr.client.ContentEvent;
import com.sun.admin.volmgr.client.ContentListener;
import com.sun.admin.volmgr.client.VolActionsListener;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Menu bar plus right-click popup for the volumes view. One shared instance serves every Content.
 * Bar and popup items with the same action command send the same string to one VolActionsListener.
 */
public class VMgrVolumesMenuBar extends JMenuBar {

    // Context sensitive popup menu
    private JMenuPlus   popupMenu = null;
    
    // Menu items in the menu bar and the popup menu
    private JMenuItem   miPopupShowCommands;
    private JMenuItem   miAddVolume;
    private JMenuItem   miPopupAddVolume;
    private JMenuItem   miRename;
    private JMenuItem   miPopupRename;
    private JMenuItem   miResync;
    private JMenuItem   miPopupResync;
    private JMenuItem   miMakeRoot;
    private JMenuItem	miUnmakeRoot;
    private JMenuItem   miPopupMakeRoot;
    private JMenuItem   miPopupUnmakeRoot;
    private JMenuItem   miPopupDelete;
    private JMenuItem   miPopupProperties;
    private JCheckBoxMenuItem  miPerformance;
    
    // Listen for changes to content
    private ContentListener contentListener;
    
    // Cache of whether devices can be renamed.
    private Hashtable renameCache = new Hashtable();
    
    // One time instance of the menu bar.
    private static VMgrVolumesMenuBar theMenuBar = null;

    /**
     * 
     * Factory method for getting the menu bar
     *
     */
    public static VMgrVolumesMenuBar getMenuBar(Content content) {
        // Created on first use and reused afterwards. Every call registers the shared listener
        // with the given content, so each content passed in drives the same menu state.
        if (theMenuBar == null) {
            theMenuBar = new VMgrVolumesMenuBar();
        }
        content.addContentListener(theMenuBar.getContentListener());
        return theMenuBar;
    }


    /**
     * 
     * Returns the listener that catches content changes.
     *
     */
    public ContentListener getContentListener() {
        return contentListener;
    }


    /**
     * 
     * Create the menu bar using the information in the 
     * properties file
     *
     */
    private VMgrVolumesMenuBar() {
        // One time action listener for all menu items.
        VolActionsListener actionsListener = new VolActionsListener();


        //
        // Build the menu items using information in the properties file
        //
        JMenuItem mi = null;
        JMenuPlus menu = null;
        ActionString as = null;

        //
        // Action Menu
        //
        as = Util.getActionString("menu_action");
        // Each label and mnemonic come from one ActionString looked up by resource key. The action
        // command is the string the shared listener receives.
        menu = (JMenuPlus)add(new JMenuPlus(as.getString()));
        menu.setMnemonic(as.getMnemonic());
        menu.setActionCommand("VMenuID.ACTION");
    
        as = Util.getActionString("menu_add_volume");
        miAddVolume = menu.add(new JMenuItem(as.getString()));
        miAddVolume.setMnemonic(as.getMnemonic());
        // Same command as the popup's Add Volume item, so both routes trigger the same action.
        miAddVolume.setActionCommand("AddVolume");
        miAddVolume.addActionListener(actionsListener);

        as = Util.getActionString("menu_rename");
        miRename = menu.add(new JMenuItem(as.getString()));
        miRename.setMnemonic(as.getMnemonic());
        miRename.setActionCommand("Rename");
        miRename.addActionListener(actionsListener);

        as = Util.getActionString("menu_resync");
        miResync = menu.add(new JMenuItem(as.getString()));
        miResync.setMnemonic(as.getMnemonic());
        miResync.setActionCommand("Resync");
        miResync.addActionListener(actionsListener);

        as = Util.getActionString("menu_make_root");
        miMakeRoot = menu.add(new JMenuItem(as.getString()));
        miMakeRoot.setMnemonic(as.getMnemonic());
        miMakeRoot.setActionCommand("MakeRoot");
        miMakeRoot.addActionListener(actionsListener);

        as = Util.getActionString("menu_unmake_root");
        miUnmakeRoot = menu.add(new JMenuItem(as.getString()));
        miUnmakeRoot.setMnemonic(as.getMnemonic());
        miUnmakeRoot.setActionCommand("UnMakeRoot");
        miUnmakeRoot.addActionListener(actionsListener);

        //
        // View Menu
        //
        as = Util.getActionString("menu_view");
        menu = (JMenuPlus)add(new JMenuPlus(as.getString()));
        menu.setMnemonic(as.getMnemonic());
        menu.setActionCommand("VMenuID.VIEW"); 

        as = Util.getActionString("menu_view_as");
        // menu is reassigned here. The performance item below goes into View As, which is itself
        // added to View.
        menu = (JMenuPlus)menu.add(new JMenuPlus(as.getString()));
        menu.setMnemonic(as.getMnemonic());
        menu.setActionCommand("VMenuID.VIEWAS");

        //
        //  This is the menu item that is enabled or disabled
        //  through setPerfViewItemState.
        //
        as = Util.getActionString("menu_performance");
        miPerformance = (JCheckBoxMenuItem)(menu.add(new
	    JCheckBoxMenuItem(as.getString())));
        miPerformance.setMnemonic(as.getMnemonic());
        miPerformance.setActionCommand("ViewPerf");
        miPerformance.addActionListener(actionsListener);

        //
        // Help Menu
        //
        as = Util.getActionString("menu_help");
        menu = (JMenuPlus)add(new JMenuPlus(as.getString()));
        menu.setMnemonic(as.getMnemonic());
        menu.setActionCommand("VMenuID.HELP");

        as = Util.getActionString("menu_help_about_logical_volumes");
        mi = menu.add(new JMenuItem(as.getString()));
        mi.setMnemonic(as.getMnemonic());
        mi.setActionCommand("AboutBox");
        mi.addActionListener(actionsListener);

        //
        // Items for the popup menu
        //
        as = Util.getActionString("ActionsMenu");
        // The popup is never added to the bar; getPopupMenu exposes the JPopupMenu behind it.
        popupMenu = new JMenuPlus(as.getString());
        popupMenu.setMnemonic(as.getMnemonic());
     
        as = Util.getActionString("menu_show_commands");
        miPopupShowCommands = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupShowCommands.setMnemonic(as.getMnemonic());
        miPopupShowCommands.setActionCommand("ShowCommands");
        miPopupShowCommands.addActionListener(actionsListener);

	    as = Util.getActionString("menu_add_volume");
        miPopupAddVolume = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupAddVolume.setMnemonic(as.getMnemonic());
        miPopupAddVolume.setActionCommand("AddVolume");
        miPopupAddVolume.addActionListener(actionsListener);

        as = Util.getActionString("menu_rename");
        miPopupRename = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupRename.setMnemonic(as.getMnemonic());
        miPopupRename.setActionCommand("Rename");
        miPopupRename.addActionListener(actionsListener);

        as = Util.getActionString("menu_resync");
        miPopupResync = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupResync.setMnemonic(as.getMnemonic());
        miPopupResync.setActionCommand("Resync");
        miPopupResync.addActionListener(actionsListener);

        as = Util.getActionString("menu_make_root");
        miPopupMakeRoot = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupMakeRoot.setMnemonic(as.getMnemonic());
        miPopupMakeRoot.setActionCommand("MakeRoot");
        miPopupMakeRoot.addActionListener(actionsListener);

        as = Util.getActionString("menu_unmake_root");
        miPopupUnmakeRoot = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupUnmakeRoot.setMnemonic(as.getMnemonic());
        miPopupUnmakeRoot.setActionCommand("UnMakeRoot");
        miPopupUnmakeRoot.addActionListener(actionsListener);

        as = Util.getActionString("menu_delete");
        miPopupDelete = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupDelete.setMnemonic(as.getMnemonic());
        miPopupDelete.setActionCommand("Delete");
        miPopupDelete.addActionListener(actionsListener);

        as = Util.getActionString("menu_properties");
        miPopupProperties = popupMenu.add(
			       new JMenuItem(as.getString()));
        miPopupProperties.setMnemonic(as.getMnemonic());
        miPopupProperties.setActionCommand("ViewProps");
        miPopupProperties.addActionListener(actionsListener);


	//
	// Create a validator to enable/disable the menu items.
	//
	contentListener = new ContentListener() {
        public void itemPressed(ContentEvent ev) {
            Content c = ev.getSource();
            // Every content event recomputes item states from the source's current selection
            // count.
            notifySelectionChange(c.getNumSelections(), c);
        }
    };
    }

    /**
     * Clear the renameCache object
     **/
    public void clearRenameCache() {
        // Call this when rename eligibility may have changed; until then, cached answers keep
        // being used.
        this.renameCache.clear();
    }

    /**
     * Recomputes item states for n selected items in c and publishes the properties, delete and
     * filter flags to the console properties.
     */
    private void notifySelectionChange(int n, Content c) {

	VConsoleProperties props = Util.getApp().getProperties();

	//
	// If one item is selected enable and disable items based on
	// that selected item.  Else disable them all.
	//
	if (n == 1) {
	    // Everything is reset first so items enabled by an earlier selection do not carry over.
	    // The checks below only turn items back on.
	    miRename.setEnabled(false);
	    miPopupRename.setEnabled(false);

	    miResync.setEnabled(false);
	    miPopupResync.setEnabled(false);

	    miMakeRoot.setEnabled(false);
	    miUnmakeRoot.setEnabled(false);
	    miPopupMakeRoot.setEnabled(false);
	    miPopupUnmakeRoot.setEnabled(false);

	    Vector v = c.getSelected();
	    if (!v.isEmpty()) {
		// Only the first selected node is examined, and its payload must be a Device.
		VScopeNode node = (VScopeNode)v.elementAt(0);
		Device dev = (Device)node.getPayload();

		// The type is compared case-sensitively against "Raid" and "Mirror".
		String type = (String) dev.getProperty("type");

		// Can only resync a Mirror or a RAID
		if (type.equals("Raid") || type.equals("Mirror")) {
		    miResync.setEnabled(true);
		    miPopupResync.setEnabled(true);
		}

		// Can only make into root if the device can mount root
		if (Util.canMountRoot(dev)) {
		    miMakeRoot.setEnabled(true);
		    miPopupMakeRoot.setEnabled(true);
		}

		// Can only unmake an already root device
		if (Util.getDeviceUsage(dev).equals("/")) {
                	miUnmakeRoot.setEnabled(true);
                	miPopupUnmakeRoot.setEnabled(true);
                }

		// Check whether the device can be renamed.
		// Try using the cache first
		boolean canBeRenamed = false;
		// A missing entry means the device has not been checked yet. The Boolean result is stored
		// so Util.canBeRenamed runs once per device until clearRenameCache is called.
		Boolean isRenamable = 
		    (Boolean)renameCache.get(dev);
		if (isRenamable != null) {
		    canBeRenamed = isRenamable.booleanValue();
		} else {
		    canBeRenamed = Util.canBeRenamed(dev);
		    renameCache.put(dev, new Boolean(canBeRenamed));
		}
		if (canBeRenamed) {
		    miRename.setEnabled(true);
		    miPopupRename.setEnabled(true);
		}
	    }

	    // Can do properties on one item
	    props.setProperty("vconsole.propertiesenabled","true");
	} else {
	    miRename.setEnabled(false);
	    miPopupRename.setEnabled(false);

	    miResync.setEnabled(false);
	    miPopupResync.setEnabled(false);

	    miMakeRoot.setEnabled(false);
	    miUnmakeRoot.setEnabled(false);
	    miPopupMakeRoot.setEnabled(false);
	    miPopupUnmakeRoot.setEnabled(false);

	    // Can not do properties with no items selected or
	    // with more than one selected.
	    props.setProperty("vconsole.propertiesenabled","false");
	}

	//
	// Set back to true if one or more items are selected.
	//
	boolean bDeleteEnabled = false;
	// Delete applies to any non-empty selection, while properties need exactly one item.
	if (n != 0) {
	    bDeleteEnabled = true;
	}
	// let VConsole know about the state
	props.setProperty("vconsole.deleteenabled", 
	    bDeleteEnabled == true ? "true" : "false");

	// Filtering stays enabled whatever the selection.
	props.setProperty("vconsole.filterenabled", "true");

	//
	// Disable the menu items that perform an operation like delete
	// and add when there is no Vol mgr write auth.
	//
	if (!Util.getApp().getServiceWrapper().hasVolMgrWriteAuth()) {
	    // This block runs last, so without write auth it overrides any item enabled above and also
	    // resets the published delete flag to false.
	    miPopupShowCommands.setEnabled(false);

	    miAddVolume.setEnabled(false);
	    miPopupAddVolume.setEnabled(false);

	    miRename.setEnabled(false);
	    miPopupRename.setEnabled(false);

	    miResync.setEnabled(false);
	    miPopupResync.setEnabled(false);

	    miMakeRoot.setEnabled(false);
	    miUnmakeRoot.setEnabled(false);
	    miPopupMakeRoot.setEnabled(false);
	    miPopupUnmakeRoot.setEnabled(false);

	    miPopupDelete.setEnabled(false);
	    props.setProperty("vconsole.deleteenabled", "false");
	}
    }

    public JPopupMenu getPopupMenu() {
        // Callers get the JPopupMenu behind popupMenu, not the JMenuPlus itself.
        return popupMenu.getPopupMenu();
    }

    //
    //  This sets the state and the selected state of
    //  the check box perf menu item.
    //
    public void setPerfViewItemState(boolean bEnable, boolean bSelected) {
        if (bEnable) {
            miPerformance.setEnabled(true);
        } else {
            miPerformance.setEnabled(false);
        }
       if (bSelected) {
           miPerformance.setSelected(true);
        } else {
           miPerformance.setSelected(false);
        }
    }

    public void setProperties(VConsoleProperties props) {

    }
}
