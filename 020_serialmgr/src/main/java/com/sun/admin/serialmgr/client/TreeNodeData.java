/*
 * Holds what one node of a tree of serial-port views carries: its display name, its Content, an
 * optional SerialPortData, a small and a large icon, a help name and a preferred size. The fields
 * are set at construction or through setters, with no checks and no derived state, and toString
 * returns the name so anything that shows the object as text shows that name.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.serialmgr.common.SerialPortData;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class TreeNodeData {

    private Content content;
    private SerialPortData serialPortData;
    private ImageIcon smallImageIcon;
    private ImageIcon largeImageIcon;
    private String name;
    private String helpName;
    private Dimension preferredSize;

    /**
     * Stores each argument as given, null included, since nothing is checked here.
     */
    public TreeNodeData(
    String name,
    Content content,
    SerialPortData serialPortData,
    ImageIcon smallImageIcon, ImageIcon largeImageIcon,
    String helpName) {
        this.name = name;
        this.content = content;
        this.serialPortData = serialPortData;
        this.smallImageIcon = smallImageIcon;
        this.largeImageIcon = largeImageIcon;
        this.helpName = helpName;
        // Stays null until setPreferredSize is called, so callers of getPreferredSize must handle
        // null.
        this.preferredSize = null;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

        public SerialPortData getSerialPortData() {
            return serialPortData;
    }

    public void setSerialPortData(SerialPortData serialPortData) {
        this.serialPortData = serialPortData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageIcon getSmallImageIcon() {
        return smallImageIcon;
    }

    public ImageIcon getLargeImageIcon() {
        return largeImageIcon;
    }

    /**
     * Replaces both icons at once; passing null for one clears it.
     */
    public void setImageIcons(ImageIcon smallImageIcon, ImageIcon largeImageIcon) {
        this.smallImageIcon = smallImageIcon;
        this.largeImageIcon = largeImageIcon;
    }

    public void setHelpName(String helpName) {
        this.helpName = helpName;
    }

    public String getHelpName() {
        return helpName;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    public Dimension getPreferredSize() {
        return preferredSize;
    }

    /**
     * Returns null if the node was built or renamed with a null name.
     */
    public String toString() {
        return name;
    }
}
