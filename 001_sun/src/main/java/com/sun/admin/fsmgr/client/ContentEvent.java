package com.sun.admin.fsmgr.client;

import java.awt.Point;

/*
 * ContentEvent.java
 *
 * Event from Content.
 *
 *   This is a simple event class used to capture click in the content window
 *
 */

public class ContentEvent {

    /**
     * Reference to a Content who generated the event.
     */
    private Content source;


    /**
     * click count
     */
    private int clickCount;


    /*
     * String identifying an attribute that can be used to find an object
     */
    private String sortAttribute;


    /*
     * The location of the mouse when the event was generated
     */
    private Point mousePoint;


    /*
     * CTORs
     */
    public ContentEvent(Content source) {
        // No clicks and no mouse location.
        this(source, 0, null);
    }

    public ContentEvent(Content source, int clickCount) {
        this(source, clickCount, null);
    }

    /**
     * Content always passes null for mousePoint, so getMouseLocation() returns null for its
     * events.
     */
    public ContentEvent(Content source, int clickCount, Point mousePoint) {
        this.source = source;
        this.clickCount = clickCount;
        this.sortAttribute = sortAttribute;
        this.mousePoint = mousePoint;
    }


    /**
     * Get the click count.
     */
    public int getClickCount() {
        // From Content, 0 means the selection was cleared, 2 means a double-click, and any other
        // value is the number of selected items.
        return clickCount;
    }


    /**
     * Get the location of the mouse.
     */
    public Point getMouseLocation() {
        return mousePoint;
    }


    /**
     * Get a reference to a content that generated the event.
     */
    public Content getSource() {
        return source;
    }

}
