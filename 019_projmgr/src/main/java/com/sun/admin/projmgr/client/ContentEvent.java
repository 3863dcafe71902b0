/*
 * Event that Content.fireItemPressed passes to each ContentListener. Its click count holds the
 * number of selected items, or 2 on a double click, and its mouse point stays null there.
 */
package com.sun.admin.projmgr.client;

import java.awt.Point;

public class ContentEvent {
    // Attributes
    private Content source;
    private int clickCount;
    /**
     * Null unless the three-argument constructor is given a point.
     */
    private Point mousePoint;
    
    public ContentEvent(Content content) {
        this(content, 0, null);
    }
    
    public ContentEvent(Content content, int clicks) {
        this(content, clicks, null);
    }
    
    public ContentEvent(Content content, int clicks, Point point) {
        source = content;
        clickCount = clicks;
        mousePoint = point;       
    }
    
    public int getClickCount() {
        return clickCount;
    }
    
    public Content getSource() {
        return source;
    }
    
    public Point getMouseLocation() {
        return mousePoint;
    }

}
