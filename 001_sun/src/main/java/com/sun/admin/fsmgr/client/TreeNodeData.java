/*
 * Mutable holder for what one navigation tree node shows and does: its display name, the Content
 * that handles its actions, small and large icons, a help topic and an optional preferred size.
 * toString returns the name, so Swing trees and lists render the node by that name.
 */
package com.sun.admin.fsmgr.client;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class TreeNodeData {
    private Content content;
    private ImageIcon smallImageIcon;
    private ImageIcon largeImageIcon;
    private String name;
    private String helpName;
    private Dimension preferredSize;

    public TreeNodeData(String name,
                        Content content,
                        ImageIcon smallIcon,
                        ImageIcon largeIcon,
                        String helpTopic) {

        this.name           = name;
        this.content        = content;
        this.smallImageIcon = smallIcon;
        this.largeImageIcon = largeIcon;
        this.helpName       = helpTopic;
        // No preferred size until setPreferredSize is called, so getPreferredSize can return null
        // and callers must allow for it.
        this.preferredSize  = null;
    }

    public Content getContent() {
        return content;
    }

    public String getHelpName() {
        return helpName;
    }

    public ImageIcon getLargeImageIcon() { return largeImageIcon; }

    public String getName() {
        return name;
    }    

    public Dimension getPreferredSize() {
        return preferredSize;
    }

    public ImageIcon getSmallImageIcon() {
        return smallImageIcon;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setHelpName(String helpName) {
        this.helpName = helpName;
    }

    /**
     * Both icons are replaced together; passing null for one clears it.
     */
    public void setImageIcons(ImageIcon smallIcon, ImageIcon largeIcon) {
        this.smallImageIcon = smallIcon;
        this.largeImageIcon = largeIcon;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void setPreferredSize(Dimension size) {
        preferredSize = size;
    } 

    /**
     * Returns null when the node was built or renamed with a null name.
     */
    public String toString() {
        return name;
    }    
}
