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
 * The menu bar and context menu of the disk list and of the disk nodes:
 * create slices, the fdisk actions (x86 only) and copy layout, each on
 * the selected disk of the list or on the disk shown, and a file system
 * on the selected slice of a disk shown.
 */
public class DiskMenuBar extends JMenuBar {

    private VDiskMgr theApp;
    private ResourceBundle bundle;
    private DiskActionsListener listener;

    private JMenuItem miFormat;
    private JMenuItem miFdisk;
    private JMenuItem miChangeFdisk;
    private JMenuItem miClone;
    private JMenuItem miCreateFS;

    private JMenuItem miPopupOpen;
    private JMenuItem miPopupProperties;
    private JMenuItem miPopupFormat;
    private JMenuItem miPopupFdisk;
    private JMenuItem miPopupChangeFdisk;
    private JMenuItem miPopupClone;
    private JMenuPlus popupMenu;

    private Content content = null;
    private ContentListener contentListener;

    public DiskMenuBar(VDiskMgr theApp) {
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	listener = new DiskActionsListener(theApp);

	// Action menu
	JMenuPlus actionMenu = newMenu("ActionMenu", "VMenuID.ACTION");
	miFormat = newItem(actionMenu, "ActionFormat",
	    DiskActionsListener.FORMAT);
	miFdisk = newItem(actionMenu, "ActionCreateFdisk",
	    DiskActionsListener.CREATEFDISK);
	miChangeFdisk = newItem(actionMenu, "ActionChangeFdisk",
	    DiskActionsListener.CHANGEFDISK);
	miClone = newItem(actionMenu, "ActionClone",
	    DiskActionsListener.CLONE);
	miCreateFS = newItem(actionMenu, "ActionCreateFS",
	    DiskActionsListener.CREATEFS);
	add(actionMenu);

	// Help menu
	JMenuPlus helpMenu = newMenu("HelpMenu", "VMenuID.HELP");
	newItem(helpMenu, "HelpAbout", DiskActionsListener.ABOUT);
	add(helpMenu);

	// Context menu of a disk
	popupMenu = newMenu("ActionMenu", null);
	miPopupOpen = newItem(popupMenu, "ActionOpen",
	    DiskActionsListener.OPEN);
	miPopupProperties = newItem(popupMenu, "ActionProperties",
	    DiskActionsListener.PROPERTIES);
	popupMenu.add(new JSeparator());
	miPopupFormat = newItem(popupMenu, "ActionFormat",
	    DiskActionsListener.FORMAT);
	miPopupFdisk = newItem(popupMenu, "ActionCreateFdisk",
	    DiskActionsListener.CREATEFDISK);
	miPopupChangeFdisk = newItem(popupMenu, "ActionChangeFdisk",
	    DiskActionsListener.CHANGEFDISK);
	miPopupClone = newItem(popupMenu, "ActionClone",
	    DiskActionsListener.CLONE);

	// The fdisk actions appear once the disks are known to be x86 ones.
	setX86(false);

	contentListener = new ContentListener() {
	    public void itemPressed(ContentEvent event) {
		notifySelectionChange(event.getSource().getNumSelections());
	    }
	};

	theApp.addNavigationSelectionListener(
	    new NavigationSelectionListener() {
		public void valueChanged(VScopeNode node) {
		    if (!(node.getPayload() instanceof TreeNodeData))
			return;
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
	miPopupFdisk.setVisible(bX86);
	miPopupChangeFdisk.setVisible(bX86);
    }

    public JPopupMenu getPopupMenu() {
	return popupMenu.getPopupMenu();
    }

    /**
     * In the disk list the actions work on the one selected disk; on a
     * disk node they work on that disk, and copy layout is left to the
     * list; a file system is made on the one selected slice of a disk.
     */
    private void notifySelectionChange(int selections) {
	boolean write = theApp.getDiskMgr() != null &&
	    theApp.getDiskMgr().hasWriteAuthorization();
	boolean inList = content != null && content.whatAmI().equals("app");
	boolean one = selections == 1;
	boolean disk = !inList || one;

	miFormat.setEnabled(write && disk);
	miFdisk.setEnabled(write && disk);
	miChangeFdisk.setEnabled(write && disk);
	miClone.setEnabled(write && inList && one);
	miCreateFS.setEnabled(write && !inList && one);

	miPopupOpen.setEnabled(one);
	miPopupProperties.setEnabled(one);
	miPopupFormat.setEnabled(write && disk);
	miPopupFdisk.setEnabled(write && disk);
	miPopupChangeFdisk.setEnabled(write && disk);
	miPopupClone.setEnabled(write && inList && one);
    }
}
