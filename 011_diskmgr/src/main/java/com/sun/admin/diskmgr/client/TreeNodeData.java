package com.sun.admin.diskmgr.client;

import com.sun.admin.diskmgr.common.DiskData;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * Class used for node payload
 * It stores the content, image icon, and name
 */
public class TreeNodeData {

    /**
     * Constructor
     */
    public TreeNodeData(String nodeName,
                        Content pContent,
                        DiskData pDisk,
                        ImageIcon smallIcon,
                        ImageIcon largeIcon,
                        String helpName) {

        name = nodeName;
        content = pContent;
        diskData = pDisk;
        smallImageIcon = smallIcon;
        largeImageIcon = largeIcon;
        this.helpName = helpName;
        // The preferred size stays null until setPreferredSize is called, so getPreferredSize can
        // return null.
        preferredSize = null;
    }

    /**
     * Get the content
     */
    public Content getContent() {
        return content;
    }

    /**
     * Set the content
     */
    public void setContent(Content pContent) {
        // Setters store the given references as they are, so changes made through a shared
        // DiskData or Content show up here.
        content = pContent;
    }

    /**
     * Get the disk data
     */
    public DiskData getDiskData() {
        return diskData;
    }

    /**
     * Set the disk data
     */
    public void setDiskData(DiskData pDisk) {
        diskData = pDisk;
    }


    /**
     * Get the node name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the node name
     */
    public void setName(String nodeName) {
        name = nodeName;
    }

    /**
     * Get the small image icon
     */
    public ImageIcon getSmallImageIcon() {
        return smallImageIcon;
    }

    /**
     * Get the large image icon
     */
    public ImageIcon getLargeImageIcon() {
        return largeImageIcon;
    }

    /**
     * Set the small and large image icons
     */
    public void setImageIcons(ImageIcon smallIcon, ImageIcon largeIcon) {
        // Both icons are replaced together; passing null for one clears it.
        smallImageIcon = smallIcon;
        largeImageIcon = largeIcon;
    }

    /**
     * Set the help name
     */
    public void setHelpName(String helpName) {
        this.helpName = helpName;
    }


    /**
     * Get the help name
     */
    public String getHelpName() {
        return helpName;
    }

    /**
     * Set the preferred size that this node brings up
     * the result pane
     */
    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    /**
     * Get the preferred size that this node brings up
     * the result pane
     */
    public Dimension getPreferredSize() {
        return preferredSize;
    }

    /**
     * Return a string representation of the payload
     */
    public String toString() {
        // The node's text is its name, which is null if the node was built with a null name.
        return name;
    }

    /**
     * Private variables
     */
    private Content content;
    private DiskData diskData;
    private ImageIcon smallImageIcon;
    private ImageIcon largeImageIcon;
    private String name;
    private String helpName;
    private Dimension preferredSize;

}
