/*
 * Builds a container's Action menu and a matching popup menu, each with an add item, a separator,
 * and properties and delete items. Every item carries an action command and its own
 * ContentActionListener, which turns that command into createProperties, viewProperties or
 * deleteSelected on the one Content passed to the constructor. The bundle field must be set before
 * newItem runs, since newItem reads each label and mnemonic from it.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * The Action menu of a container (add, properties, delete), and the same
 * items as the popup menu of its list.
 */
public class UMgrMenuBar extends JMenuBar {

    private Content content;
    /**
     * Holds its own item objects rather than the menu's, because a Swing component can sit in only
     * one parent at a time.
     */
    private JPopupMenu popupMenu;
    private ResourceBundle bundle;

    /**
     * @param addKey the resource key of the container's add item
     */
    public UMgrMenuBar(VUserMgr theApp, Content content, String addKey) {
	this.content = content;
	// Set before the first newItem call, which reads labels from this bundle.
	bundle = theApp.getResourceBundle();

	ActionString menuLabel = new ActionString(bundle, "menu_action");
	JMenuPlus actionsMenu = new JMenuPlus(menuLabel.getString());
	actionsMenu.setMnemonic(menuLabel.getMnemonic());
	actionsMenu.add(newItem(addKey, "Add"));
	actionsMenu.addSeparator();
	actionsMenu.add(newItem("menu_properties", "ViewProps"));
	actionsMenu.add(newItem("menu_delete", "Delete"));
	add(actionsMenu);

	popupMenu = new JPopupMenu();
	popupMenu.add(newItem(addKey, "Add"));
	popupMenu.addSeparator();
	popupMenu.add(newItem("menu_properties", "ViewProps"));
	popupMenu.add(newItem("menu_delete", "Delete"));

	// Keeps layouts from shrinking the bar below the size its menu needs.
	setMinimumSize(getPreferredSize());
    }

    private JMenuItem newItem(String key, String command) {
	ActionString as = new ActionString(bundle, key);
	JMenuItem mi = new JMenuItem(as.getString());
	mi.setMnemonic(as.getMnemonic());
	mi.setActionCommand(command);
	mi.addActionListener(new ContentActionListener(content));
	return mi;
    }

    public JPopupMenu getPopupMenu() {
	return popupMenu;
    }

    /**
     * Does the action its command names to the container.
     */
    static class ContentActionListener implements ActionListener {
	private Content content;

	ContentActionListener(Content content) {
	    this.content = content;
	}

	public void actionPerformed(ActionEvent e) {
	    // The strings must match those set by newItem and by UMgrTBar's buttons; any other command
	    // matches no branch and is ignored.
	    String cmd = e.getActionCommand();
	    if (cmd.equals("Add")) {
		content.createProperties();
	    } else if (cmd.equals("ViewProps")) {
		content.viewProperties();
	    } else if (cmd.equals("Delete")) {
		content.deleteSelected();
	    }
	}
    }
}
