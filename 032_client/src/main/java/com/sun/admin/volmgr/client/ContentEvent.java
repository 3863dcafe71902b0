package com.sun.admin.volmgr.client;

import java.awt.Point;

/**
 * What a Content tells its listeners: the content, the number of clicks
 * (or of selected items) and where the mouse was.
 * @see Content
 */
public class ContentEvent {

    // The Content Object that reported this event
    private Content source;

    // The number of clicks, or of selected items
    private int clickCount;

    // The point the mouse was at when this event occurred
    private Point mousePoint;

    public ContentEvent(Content contentSource, int contentCount,
                        Point mousePt) {
        source = contentSource;
        clickCount = contentCount;
        mousePoint = mousePt;
    }

    public int getClickCount() {
        return clickCount;
    }

    public Point getMouseLocation() {
        return mousePoint;
    }

    public Content getSource() {
        return source;
    }
}
