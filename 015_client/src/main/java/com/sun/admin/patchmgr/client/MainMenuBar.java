/*
 * Builds the Action menu and a popup, all of whose items share one listener, and keeps their
 * enabled state in step with the selected node's content and the server's write right. When the
 * navigation selection changes, the listener moves from the old content to the new one. The four
 * add, analyze and download items are then reset from canWrite, and the selection-dependent items
 * are recomputed. Each later selection event in that content recomputes them again. Properties
 * needs exactly one selected item; Delete needs at least one, the write right and deleteAllowed.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.management.viper.console.VScopeNode;

import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The menu bar of the patch tool and the context menu of a patch. The actions that change the
 * system need the right to; the wizards disable the others while they are open.
 */
public class MainMenuBar extends JMenuBar {

    private VPatchMgr theApp;
    private ResourceBundle bundle;
    /**
     * One shared listener, which tells the items apart by their action commands.
     */
    private PatchActionsListener listener;

    private JMenuItem miAdd;
    private JMenuItem miMultiAdd;
    private JMenuItem miAnalyze;
    private JMenuItem miDownload;
    private JMenuItem miDelete;
    /**
     * The popup has its own Delete and Properties items, so every change to Delete sets both
     * Delete items.
     */
    private JMenuItem miPopupDelete;
    private JMenuItem miPopupProperties;
    private JMenuPlus popupMenu;

    // false while a wizard forbids deleting
    private boolean deleteAllowed = true;

    /**
     * The content being followed; null until a node is first selected.
     */
    private Content content = null;
    private ContentListener contentListener;

    public MainMenuBar(VPatchMgr theApp) {
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
	listener = new PatchActionsListener(theApp);

	// Action menu
	JMenuPlus actionsMenu = newMenu("ActionsMenu");
	actionsMenu.setActionCommand("VMenuID.ACTION");
	miAdd = newItem(actionsMenu, "ActionAdd", PatchActionsListener.ADD);
	miMultiAdd = newItem(actionsMenu, "ActionMultiAdd", PatchActionsListener.MULTI_ADD);
	miAnalyze = newItem(actionsMenu, "ActionAnalyze", PatchActionsListener.ANALYZE);
	miDownload = newItem(actionsMenu, "ActionDownload", PatchActionsListener.DOWNLOAD);
	actionsMenu.addSeparator();
	miDelete = newItem(actionsMenu, "ActionDelete", PatchActionsListener.DELETE);
	add(actionsMenu);

	// context menu of a patch
	popupMenu = newMenu("ActionsMenu");
	miPopupDelete = newItem(popupMenu, "ActionDelete", PatchActionsListener.DELETE);
	miPopupProperties = newItem(popupMenu, "ActionProperties",
	    PatchActionsListener.PROPERTIES);

	contentListener = new ContentListener() {
	    public void itemPressed(ContentEvent e) {
		// Counts again from the content, because the event's count cannot be read.
		notifySelectionChange(e.getSource().getNumSelections());
	    }
	};

	// follow the content of the node selected
	theApp.addNavigationSelectionListener(new NavigationSelectionListener() {
	    public void valueChanged(VScopeNode node) {
		// Removing the old listener first keeps the old content from still driving the menus after
		// the switch.
		if (content != null)
		    content.removeContentListener(contentListener);
		// The node's payload must be a TreeNodeData; any other payload fails the cast here.
		content = ((TreeNodeData)node.getPayload()).getContent();
		content.addContentListener(contentListener);
		enableAdd();
		enableMultiSysAdd();
		enableAnalyzeAdd();
		enableDownload();
		// The new content may already have a selection, so the items are set from it right away.
		notifySelectionChange(content.getNumSelections());
	    }
	});
    }

    private JMenuPlus newMenu(String key) {
	ActionString as = new ActionString(bundle, key);
	JMenuPlus menu = new JMenuPlus(as.getString());
	menu.setMnemonic(as.getMnemonic());
	return menu;
    }

    private JMenuItem newItem(JMenu menu, String key, String command) {
	ActionString as = new ActionString(bundle, key);
	JMenuItem item = new JMenuItem(as.getString());
	item.setMnemonic(as.getMnemonic());
	item.setActionCommand(command);
	item.addActionListener(listener);
	menu.add(item);
	return item;
    }

    /**
     * The context menu of a patch
     */
    public JPopupMenu getPopupMenu() {
	return popupMenu.getPopupMenu();
    }

    private boolean canWrite() {
	// A null patch manager counts as no right, which keeps every write item off.
	return theApp.getpatchM() != null && theApp.getpatchM().hasPatchWriteAuthorization();
    }

    private void notifySelectionChange(int count) {
	miPopupProperties.setEnabled(count == 1);
	// For example, with 2 items selected, Properties is off and both Delete items are on if
	// deleting is allowed and the right is held; with 0 selected, all three are off.
	boolean delete = count > 0 && deleteAllowed && canWrite();
	miDelete.setEnabled(delete);
	miPopupDelete.setEnabled(delete);
    }

    public void enableAdd() {
	miAdd.setEnabled(canWrite());
    }

    public void disableAdd() {
	miAdd.setEnabled(false);
    }

    public void enableMultiSysAdd() {
	miMultiAdd.setEnabled(canWrite());
    }

    public void disableMultiSysAdd() {
	miMultiAdd.setEnabled(false);
    }

    public void enableAnalyzeAdd() {
	miAnalyze.setEnabled(canWrite());
    }

    public void disableAnalyzeAdd() {
	miAnalyze.setEnabled(false);
    }

    public void enableDownload() {
	miDownload.setEnabled(canWrite());
    }

    public void disableDownload() {
	miDownload.setEnabled(false);
    }

    public void enableDelete() {
	deleteAllowed = true;
	// Recomputes from the current selection instead of just turning Delete on, so it stays off
	// when nothing is selected or the right is missing.
	notifySelectionChange(content == null ? 0 : content.getNumSelections());
    }

    public void disableDelete() {
	deleteAllowed = false;
	// Both Delete items go off at once, and later selection changes keep them off while
	// deleteAllowed is false.
	miDelete.setEnabled(false);
	miPopupDelete.setEnabled(false);
    }
}
