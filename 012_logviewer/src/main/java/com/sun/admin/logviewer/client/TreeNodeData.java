package com.sun.admin.logviewer.client;

import com.sun.admin.logviewer.common.LogRecord;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/*!
\class TreeNodeData

These objects are associated with each node in the tree and they provide
access to various models.

*/
public class TreeNodeData
{
    /* ============ Data Parameters ================================*/
    private ImageIcon      smallImageIcon;;
    private ImageIcon      largeImageIcon;;
    private String  name;
    private String  helpName;
    private Content content;
    private Dimension preferredSize;

    private LogRecord logRecord;

    /**
     *  Initializes the payload associated with the node with the
     *	images, names, content and log record provided.
     *
     *  @param name Key for looking up text description of this node.
     *  @param content UI display facility for this node.
     *  @param logRecord Log record associated with this node.
     *  @param images Associated small image.
     *  @param increment Associated large image.
     *  @param helpName Help path for this node.
     */
    public TreeNodeData(String name, Content content, Object logRecord, 
                        ImageIcon images, ImageIcon increment, String helpName)
    {
        // The log record arrives as Object and is cast here. Null is accepted, but any other type
        // throws ClassCastException.
        this.name = name;
        this.content = content;
        this.logRecord = (LogRecord) logRecord;
        // images becomes the small icon and increment the large one.
        this.smallImageIcon = images;
        this.largeImageIcon = increment;
        this.helpName = helpName;
        // Null means no graph is shown for this node until setPreferredSize supplies a size.
        this.preferredSize = null;
    }


    /**
     *  Returns object which displays the information associated with
     *	this node. This may be shared by multiple nodes.
     */
    public Content getContent()
    {
        // MainMenuBar reads this on every selection of the node and attaches its listener to it,
        // so it must be non-null for a node that can be selected.
        return content;
    }



      /**
     *  Set the object which is responsible for showing the information
     *	for this payload.
     */
    public void setContent(Content content)
    {
        // A replacement reaches the menu listeners only on the next selection of this node, when
        // MainMenuBar reads the content again.
        this.content = content;
    }

    /**
     *  Returns the log record associated with this node.
     */
    public LogRecord getLogRecord()
    {
        return  logRecord;
    }


    /**
     *  Sets the log record associated with this node.
     */
    public void setLogRecord(LogRecord logRecord)
    {
        this.logRecord = logRecord;
    }


    /**
     *  Returns the name to be associated with this node.
     */
    public String getName()
    {
        return name;
    }

    /**
     *  Sets the name to be associated with this node.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     *  Returns the association small image.
     */
    public ImageIcon getSmallImageIcon()
    {
        return smallImageIcon;
    }

    /**
     *  Returns the associated large image.
     */
    public ImageIcon getLargeImageIcon()
    {
        return largeImageIcon;
    }


    /**
     *  Set the images that are associated with the node.
     */
    public void setImageIcons(ImageIcon small, ImageIcon increment)
    {
        // Both icons are replaced together; passing null clears that icon.
        smallImageIcon = small;
        largeImageIcon = increment;
    }


    /**
     *  Sets Help path for this node.
     */
    public void setHelpName(String helpName)
    {
        this.helpName = helpName;
    }


    /**
     *  Return the Help path for this node.
     */
    public String getHelpName()
    {
        return helpName;
    }

    /**
     * Sets the preferred size of a graph presented in the display pane
     * when the node is selected. Set the preferred size to null when there
     * is no graph to be shown.
     */
    public void setPreferredSize(Dimension preferredSize)
    {
        this.preferredSize = preferredSize;
    }

    /**
     * Returns the preferred size of a graph presented in the display pane
     * when this node is selected.
     */
    public Dimension getPreferredSize()
    {
        return preferredSize;
    }

    /**
     *  Returns the name associated with this node. This provides the minimal
     *	capability of rendering the node in a textual environment.
     */
    public String toString()
    {
        // The tree shows this text for the node, so a null name gives a node with no readable
        // label.
        return name;
    }
}
