package com.sun.admin.serialmgr.client;

import java.awt.Point;

/**
 * Event object fired by the Content class; when Content fires it will
 * fire a ContentEvent that may include mouse position information
 */
public class ContentEvent {
    private Content source;
    private int clickCount;
    private Point mousePoint;

    /**
     * Create a new ContentEvent during which the mouse may or may not
     * have been in the interior area of the Content.  To clearly indicate
     * that there is no mouse information associated with the ContentEvent use
     * the ContentEvent(Content, int) constructor.
     */
    public ContentEvent(Content source) {
        // Zero clicks and a null point together mean no click or mouse information.
        this(source, 0, null);
    }

    /**
     * Create a new ContentEvent during which a mouse click has occurred.
     *
     * @param clickCount number of mouse click events that occured.
     */
    public ContentEvent(Content source, int clickCount) {
        this(source, clickCount, null);
    }

    /**
     * Create a new ContentEvent during which a mouse click has occurred.
     *
     * @param clickCount number of mouse click events that occured.
     * @param mousePoint the location of the mouse when the event occurred.
     */
    public ContentEvent(Content source, int clickCount, Point mousePoint) {
        this.source = source;
        this.clickCount = clickCount;
        // The Point is stored as passed, so later changes the caller makes to it show through
        // getMouseLocation.
        this.mousePoint = mousePoint;
    }

    /**
     * Returns the number of mouse clicks that occured.  If the number of
     * of clicks is zero then no click information was available
     *
     * @return a mouse click count.
     */
    public int getClickCount() {
        return clickCount;
    }

    /**
     * get the source of this Event
     */
    public Content getSource() {
        // Content.fireItemPressed passes itself here, so this is the pane whose selection changed.
        return source;
    }

    /**
     * Returns the location of the mouse when the event occurred.  If the
     * Content fires this event and the mouse is in the interior of the
     * Content this location will be returned, otherwise null is returned.
     *
     * @return the location of the mouse.
     */
    public Point getMouseLocation() {
        return mousePoint;
    }
}
