package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ResourceStrings;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The tool bar of a container: add, properties and delete buttons.
 */
public class UMgrTBar extends JToolBar {

    /**
     * @param addKey the resource key of the container's add button
     * @param addIcon the image of the add button
     */
    public UMgrTBar(VUserMgr theApp, Content content, String addKey,
	String addIcon) {
	ResourceBundle bundle = theApp.getResourceBundle();
	setFloatable(false);
	add(newButton(theApp, content, ResourceStrings.getString(bundle,
	    addKey), addIcon, "Add"));
	add(newButton(theApp, content, ResourceStrings.getString(bundle,
	    "tbar_properties"), "properties_24.gif", "ViewProps"));
	add(newButton(theApp, content, ResourceStrings.getString(bundle,
	    "tbar_delete"), "delete_24.gif", "Delete"));
    }

    private JButton newButton(VUserMgr theApp, Content content, String text,
	String icon, String command) {
	JButton b = new JButton(text, theApp.loadImageIcon(icon, text));
	b.setToolTipText(text);
	b.setActionCommand(command);
	b.addActionListener(new UMgrMenuBar.ContentActionListener(content));
	return b;
    }
}
