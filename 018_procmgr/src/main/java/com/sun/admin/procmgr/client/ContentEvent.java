package com.sun.admin.procmgr.client;

import java.awt.Point;

/**
 * A reference to the ContentEvent Class
 * This class encapsulates information about an event 
 * this source Content reported to its listeners.
 * @see Content
 */
public class ContentEvent {
    
    // The Content Object that reported this event
    private Content source;

    // The number of clicks on the button
    private int clickCount;

    // The point the mouse was at when this event occurred
    private Point mousePoint;
  

    // Default constructor for a contentSource
    public ContentEvent (Content contentSource) {
        // Zero clicks and no mouse point, so getMouseLocation returns null for events built this
        // way.
        this(contentSource, 0, null);
    } // ContentEvent()

    // Constructor with Content Source and integer value
    public ContentEvent(Content contentSource, int contentCount)
    {
        // No mouse point; getMouseLocation returns null.
        this(contentSource, contentCount, null); 
    } // ContentEvent()

    // Main Constructor for ContentEvent encapsulation
    public ContentEvent (Content contentSource, int contentCount, Point mousePt)
    {
        // Stored as given. contentCount may also be a selection size, as Content.onSelection
        // passes.
        source = contentSource;
        clickCount = contentCount;
        mousePoint = mousePt;   
    } // ContentEvent()

     /**
     * Return the number of clicks the user had when an event was reported
     * The value can be used to distinguish if a single, double or triple
     * clicked event took place.
     * @return integer: the number of clicks event
     */
    public int getClickCount() {
        return clickCount;
    } // getClickCount()

    /**
     * Return the position of a mouse when a Content Event was reported
     * @return Point: Java.AWT API
     */
    public Point getMouseLocation() {
        return mousePoint;
    } // getMouseLocation()

    /**
     * Return the source of the Content Event 
     * It will passed as a reference so that the procedures defined
     * in the ContentListener interface callbacks can play with
     * the appropriate Content which reported the event.
     * @return Content
     */
    public Content getSource() {
        return source;
    } // getSource()

} // class ContentEvent
