/*
 * Holds the payload of one navigation tree node: its display name, the Content that supplies its
 * view, small and large icons, and a help name. PerfMgrTree expands the help name into an
 * "html/perf_<name>.html" help file. The constructor sets all of these, and setters can replace
 * them later. preferredSize stays null until setPreferredSize is called.
 */
package com.sun.admin.perfmgr.client;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * This class represents the data given to each node of the Application Tree
 */
public class TreeNodeData {

    private Content         content;

    private ImageIcon       smallImageIcon;
    private ImageIcon       largeImageIcon;
    private String          name;
    private String          helpName;
    private Dimension       preferredSize;

    /**
     * Arguments are stored as given, with no null checks. preferredSize is not a constructor
     * argument.
     */
    public TreeNodeData (
            String          name, 
            Content         content,
            ImageIcon       smallImageIcon,
            ImageIcon       largeImageIcon, 
            String          helpName)
    {

        super();

        this.name              = name;
        this.content           = content;
        this.smallImageIcon    = smallImageIcon;
        this.largeImageIcon    = largeImageIcon;
        this.helpName          = helpName;
        this.preferredSize     = null;

    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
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

    public void setImageIcons(ImageIcon small, ImageIcon large) {
        this.smallImageIcon = small;
        this.largeImageIcon = large;
    }

    public void setHelpName(String helpName) { this.helpName = helpName; }
    public String getHelpName() { return helpName; }

    public void setPreferredSize(Dimension dim) { this.preferredSize = dim; }
    public Dimension getPreferredSize() { return preferredSize; }


    /**
     * Returns the display name, so any component that renders this payload through toString shows
     * the same label that getName returns.
     */
    public String toString() {
        return name;
    }


}
