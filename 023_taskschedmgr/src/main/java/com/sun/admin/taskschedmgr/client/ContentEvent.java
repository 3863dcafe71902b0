/*
 * Value object for a press in a Content view, set once at construction: source view, click count,
 * sort attribute and an optional mouse point. The shorter constructors default the sort attribute
 * to name_col and the mouse point to null, and the one-argument form also sets the click count to
 * 0.
 */
package com.sun.admin.taskschedmgr.client;

import java.awt.Point;

public class ContentEvent {

    private Content source;
    private String sortAttribute;
    private int clickCount;
    private Point mousePoint;

    public ContentEvent(Content src) {
        this(src, 0, "name_col", null);
    }

    public ContentEvent(Content src, int click) {
        this(src, click, "name_col", null);
    }

    public ContentEvent(Content src, int click, String sort, Point mPoint) {
        source = src;
        clickCount = click;
        sortAttribute = sort;
        mousePoint = mPoint;
    }

    public int getClickCount() {
	return clickCount;
    }

    public Point getMouseLocation() {
        return mousePoint;
    }

    public String getSortAttribute() {
        return sortAttribute;
    }

    public Content getSource() {
        return source;
    }
}
