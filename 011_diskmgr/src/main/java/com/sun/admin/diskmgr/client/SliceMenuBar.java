/*
 * Builds the disk tool's Action and Help menus and a slice context menu whose items all send their
 * command to one DiskActionsListener. A navigation listener follows the content shown in the tree,
 * moving a selection listener from the old content to the new one, and each navigation or
 * selection change recomputes which items are enabled from the write authorization, whether the
 * content is the slices view, and the selection count.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.management.viper.console.VScopeNode;

import java.util.ResourceBundle;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * The menu bar and context menu of the slices of a disk: create a file
 * system on the selected slice, and the actions on the disk shown
 * (create slices, and on x86 the fdisk actions).
 */
public class SliceMenuBar extends JMenuBar {

    private VDiskMgr theApp;
    private ResourceBundle bundle;
    private DiskActionsListener listener;

    private JMenuItem miCreateFS;
    private JMenuItem miFormat;
    private JMenuItem miFdisk;
    private JMenuItem miChangeFdisk;

    private JMenuItem miPopupProperties;
    private JMenuItem miPopupCreateFS;
    private JMenuPlus popupMenu;

    /**
     * The content currently listened to; null until the first navigation to a node whose payload
     * is TreeNodeData.
     */
    private Content content = null;
    private ContentListener contentListener;

    public SliceMenuBar(VDiskMgr theApp) {
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	listener = new DiskActionsListener(theApp);

	// Action menu
	JMenuPlus actionMenu = newMenu("ActionMenu", "VMenuID.ACTION");
	miCreateFS = newItem(actionMenu, "ActionCreateFS",
	    DiskActionsListener.CREATEFS);
	actionMenu.add(new JSeparator());
	miFormat = newItem(actionMenu, "ActionFormat",
	    DiskActionsListener.FORMAT);
	miFdisk = newItem(actionMenu, "ActionCreateFdisk",
	    DiskActionsListener.CREATEFDISK);
	miChangeFdisk = newItem(actionMenu, "ActionChangeFdisk",
	    DiskActionsListener.CHANGEFDISK);
	add(actionMenu);

	// Help menu
	JMenuPlus helpMenu = newMenu("HelpMenu", "VMenuID.HELP");
	newItem(helpMenu, "HelpAbout", DiskActionsListener.ABOUT);
	add(helpMenu);

	// Context menu of a slice
	popupMenu = newMenu("ActionMenu", null);
	miPopupProperties = newItem(popupMenu, "ActionProperties",
	    DiskActionsListener.PROPERTIES);
	miPopupCreateFS = newItem(popupMenu, "ActionCreateFS",
	    DiskActionsListener.CREATEFS);

	// The fdisk items start hidden until a caller marks the disk as x86.
	setX86(false);

	contentListener = new ContentListener() {
	    public void itemPressed(ContentEvent event) {
		notifySelectionChange(event.getSource().getNumSelections());
	    }
	};

	theApp.addNavigationSelectionListener(
	    new NavigationSelectionListener() {
		public void valueChanged(VScopeNode node) {
		    // Other nodes are ignored, so the previous content keeps its listener.
		    if (!(node.getPayload() instanceof TreeNodeData))
			return;
		    // Removing the listener from the old content stops its selections from driving the
		    // menus once the view has changed.
		    if (content != null)
			content.removeContentListener(contentListener);
		    content = ((TreeNodeData)node.getPayload()).getContent();
		    content.addContentListener(contentListener);
		    notifySelectionChange(content.getNumSelections());
		}
	    });
    }

    private JMenuPlus newMenu(String key, String command) {
	ActionString as = new ActionString(bundle, key);
	JMenuPlus menu = new JMenuPlus(as.getString());
	menu.setMnemonic(as.getMnemonic());
	if (command != null)
	    menu.setActionCommand(command);
	return menu;
    }

    private JMenuItem newItem(JMenuPlus menu, String key, String command) {
	ActionString as = new ActionString(bundle, key);
	JMenuItem item = new JMenuItem(as.getString());
	item.setMnemonic(as.getMnemonic());
	item.setActionCommand(command);
	// Every item shares the one listener, which tells the actions apart by the command set above.
	item.addActionListener(listener);
	menu.add(item);
	return item;
    }

    /**
     * Show the fdisk actions on x86 disks only.
     */
    public void setX86(boolean bX86) {
	miFdisk.setVisible(bX86);
	miChangeFdisk.setVisible(bX86);
    }

    public JPopupMenu getPopupMenu() {
	return popupMenu.getPopupMenu();
    }

    /**
     * A file system is made on the one selected slice; the disk actions
     * need only the right to write.
     */
    private void notifySelectionChange(int selections) {
	// For example, in the slices view with write authorization and two slices selected, create
	// file system is disabled while format and both fdisk items stay enabled; properties needs
	// exactly one selection but no write right.
	boolean write = theApp.getDiskMgr() != null &&
	    theApp.getDiskMgr().hasWriteAuthorization();
	boolean slices = content != null && content.whatAmI().equals("slices");
	boolean one = slices && selections == 1;

	miCreateFS.setEnabled(write && one);
	miFormat.setEnabled(write && slices);
	miFdisk.setEnabled(write && slices);
	miChangeFdisk.setEnabled(write && slices);
	miPopupProperties.setEnabled(one);
	miPopupCreateFS.setEnabled(write && one);
    }
}
