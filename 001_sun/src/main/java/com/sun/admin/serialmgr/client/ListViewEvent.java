/*
 * Holds a snapshot of a ListView's state when an event fires: click count, view type, sort order
 * and attribute, the sortable attributes, and an optional mouse point. ListView's fire methods
 * fill every field from the view itself. The two shorter constructors chain to the full one with
 * defaults: view type 0, no sort, the port-name column and a new empty attribute list.
 */
package com.sun.admin.serialmgr.client;

import java.awt.Point;
import java.util.Vector;

/**
 * This event class is used to describe changes in the state or contents
 * of the list view.
 */
public class ListViewEvent {
    private ListView source;
    private int clickCount;
    private int viewType;
    private int sortOrder;
    private String sortAttribute;
    private Vector vSortAttributes;
    /**
     * Non-null only when a caller passes a point: ListView's firePopupTriggered does; its other
     * fire methods and both short constructors pass null.
     */
    private Point mousePoint;

    /**
     * View type 0 matches neither ICON_VIEW (1) nor TABLE_VIEW (2), so listeners cannot tell the
     * view kind from events built here.
     */
    public ListViewEvent(ListView source) {
        this(source, 0, 0, ListView.NO_SORT,
            ListView.SERIAL_COLUMN_PORTNAME, new Vector(), null);
    }

    public ListViewEvent(ListView source, int clickCount) {
        this(source, clickCount, 0,
            ListView.NO_SORT, ListView.SERIAL_COLUMN_PORTNAME,
            new Vector(), null);
    }

    public ListViewEvent(ListView source, int numClicks, int viewType,
            int sortOrder, String sortAttribute,
            Vector vSortAttributes, Point mousePoint) {
        this.source = source;
        this.clickCount = numClicks;
        this.viewType = viewType;
        this.sortOrder = sortOrder;
        this.sortAttribute = sortAttribute;
        this.vSortAttributes = vSortAttributes;
        this.mousePoint = mousePoint;

    }

    public int getClickCount() {
        return clickCount;
    }

    public int getViewType() {
        return viewType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSortAttribute() {
        return sortAttribute;
    }

    /**
     * Returns the Vector passed to the constructor, not a copy, so later changes to that Vector
     * show here.
     */
    public Vector getAvailableSortAttributes() {
        return vSortAttributes;
    }

    public ListView getSource() {
        return source;
    }

    public Point getMouseLocation() {
        return mousePoint;
    }
}
