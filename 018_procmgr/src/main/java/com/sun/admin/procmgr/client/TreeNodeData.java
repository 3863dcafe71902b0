package com.sun.admin.procmgr.client;

import com.sun.admin.procmgr.common.ProcessData;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * Encapsulation of data associated with
 * a node in the navigation tree.
 **/
public class TreeNodeData {
    // Each node has a content for display
    private Content content;
    // Process data for the node
    private ProcessData processData;
    // node icons to display
    private ImageIcon smallImageIcon;
    private ImageIcon largeImageIcon;
    // tree node label
    private String name;
    // help string
    private String helpName;
    // initial preferred size of the corresponding view
    private Dimension preferredSize;

    // ********************************************************

    public TreeNodeData(String name, Content content,
	    ProcessData procData,
	    ImageIcon smallImageIcon,
	    ImageIcon largeImageIcon,
	    String helpName) {
	// All arguments are stored as given. content and procData may be null, and no copies are made.
	this.name = name;
	this.content = content;
	this.processData = procData;
	this.smallImageIcon = smallImageIcon;
	this.largeImageIcon = largeImageIcon;
	this.helpName = helpName;
	// getPreferredSize returns null until setPreferredSize is called.
	preferredSize = null; // none initially
    }

    /**
     * Return the node's content, might be null.
     **/
    public Content getContent() {
	return content;
    }
    /**
     * Return the node's help string.
     **/
    public String getHelpName() {
	return helpName;
    }
    /**
     * Return the node's large image icon.
     **/
    public ImageIcon getLargeImageIcon() {
	return largeImageIcon;
    }
    /**
     * Return the node's name.
     **/
    public String getName() {
	return name;
    }
    /**
     * Return the node's preferred size.
     **/
    public Dimension getPreferredSize() {
	return preferredSize;
    }
    /**
     * Return the node's process data object, might be null.
     **/
    public ProcessData getProcessData() {
	return processData;
    }
    /**
     * Return the node's small image icon.
     **/
    public ImageIcon getSmallImageIcon() {
	return smallImageIcon;
    }
    /**
     * set the content object associated with a corresponding viewed
     * object in the info view panel.
     **/
    public void setContent(Content newVal) {
	content = newVal;
    }
    /**
     * set the help name  associated with the node.
     **/
    public void setHelpName(String newVal) {
	helpName = newVal;
    }
    /**
     * Set the node's icons.
     **/
    public void setImageIcons(ImageIcon smallImageIcon, ImageIcon largeImageIcon) {
	// Both icons are replaced together, and a null argument clears that icon.
	this.smallImageIcon = smallImageIcon;
	this.largeImageIcon = largeImageIcon;
    }
    /**
     * Set the node's name string.
     **/
    public void setName(String newVal) {
	name = newVal;
    }
    /**
     * Set the node's preferred size.
     **/
    public void setPreferredSize(Dimension size) {
	// The Dimension is stored by reference, so later changes to it by the caller are seen here.
	preferredSize = size;
    }
    /**
     * Set the node's process data object
     *
     * @see ProcessData
     **/
    public void setProcessData(ProcessData newVal) {
	processData = newVal;
    }
    /**
     * Get the node's name as its string representation.
     **/
    @Override
    public String toString() {
	// Anything that shows the node through toString displays its name. The result is null when the
	// name is null.
	return name;
    }
}
