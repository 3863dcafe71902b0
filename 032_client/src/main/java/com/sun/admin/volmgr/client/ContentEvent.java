package com.sun.admin.volmgr.client;

import java.awt.Point;

/**
 * What a Content tells its listeners: the content (no listener reads the
 * number of clicks or where the mouse was, which it is made with).
 * @see Content
 */
public class ContentEvent {

    // The Content Object that reported this event
    private Content source;

    public ContentEvent(Content contentSource, int contentCount,
                        Point mousePt) {
        source = contentSource;
    }

    public Content getSource() {
        return source;
    }
}
