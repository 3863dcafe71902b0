package com.sun.admin.serialmgr.client;

import com.sun.admin.serialmgr.common.SerialPortData;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * Defines a container for a selected item from the tree.
 *
 */
public class TreeNodeData {
   private ContentPanel contentPanel;
   private SerialPortData serialPortData;
   private String name;
   private String helpName;
   private ImageIcon imageIcon;
   private Dimension preferredSize;

    /**
     * Constructs an instance of a node object.
     * @param name the name of the tree node
     */
     public TreeNodeData(String name, ContentPanel cPanel, SerialPortData data, ImageIcon iIcon, String helpName) {

	this.name = name;
	this.contentPanel = cPanel;
	// Keeps the reference it was given. setSerialPortData may replace it later, and null is
	// accepted.
	this.serialPortData = data;
	this.imageIcon = iIcon;
	this.helpName = helpName;
	// Stays null until setPreferredSize is called, so getPreferredSize may return null.
	preferredSize = null;

    } //TreeNodeData constructor

    /**
     * Returns the content panel associated with this object.
     * @return an instance of ContentPanel
     */
    public ContentPanel getContentPanel() {
	// There is no setter, so the panel given at construction is fixed for the life of the node.
	return contentPanel;
    } // getContentPanel

    /**
     * Returns the serial port data object associated with this object.
     * @return an instance of SerialPortData
     */
      public SerialPortData getSerialPortData() {
	return serialPortData;
    } // getSerialPortData

    /**
     * Sets serial port data object associated with this object.
     * @param data an instance of SerialPortData
     */
      public void setSerialPortData(SerialPortData data) {
	// No null check, unlike the setters of SerialPortData.
	serialPortData = data;
    } // setSerialPortData

    /**
     * Returns the name of the tree node object.
     * @return a String containing the name of the tree node
     */
    public String getName() {
	return name;
    } // getName

    /**
     * Sets the name of the tree node object.
     */
    public void setName(String name) {
	this.name = name;
    } // setName

    /**
     * Returns an ImageIcon containing the image for the tree node
     * @return the image for the tree node
     */
    public ImageIcon getImageIcon() {
	return imageIcon;
    } // getImageIcon

    /**
     * Sets the ImageIcon containing the image for the tree node
     */
    public void setImageIcon(ImageIcon icon) {
	this.imageIcon = icon;
    } // setImageIcon

    /**
     * Sets the name of the help file for the main content area
     */
    public void setHelpName(String helpName) {
	this.helpName = helpName;
    } // setHelpName

    /**
     * Gets the name of the help file for the main content area
     */
    public String getHelpName() {
	return this.helpName;
    } // getHelpName

    /**
     * Sets the preferred size of the content view
     */
    public void setPreferredSize(Dimension preferredSize) {
	this.preferredSize = preferredSize;
    } // setPreferredSize

    /**
     * Gets the preferred size of the content view
     */
    public Dimension getPreferredSize() {
	return this.preferredSize;
    } // getPreferredSize

    /**
     * Returns the name of the tree node.
     * @return a String containing the name of the node
     */
    public String toString() {
        // Returns name unchanged, so it is null when the node was built or renamed with null.
        return name;
    } // toString

}  // TreeNodeData
