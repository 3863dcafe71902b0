/*
 * Carries a snapshot of a ListView's state to its listeners: the click count, view type, sort
 * order, current sort attribute, available sort attributes and a mouse point. All fields are set
 * once in the full constructor and are only read afterwards; the two short constructors delegate
 * to it with defaults.
 */
package com.sun.admin.hostmgr.client;

import java.awt.Point;
import java.util.Vector;

/**
 * ListViewEvent is an event representing a motion of the mouse on the ListView.
 * It aggregates the status of the ListView together with the motion of the mouse.
 * This object is passed to a ListViewListener.
 */
public class ListViewEvent {

    private ListView source;
    private int clickCount;
    private int viewType;
    private int sortOrder;
    private String sortAttribute;
    private Vector vSortAttributes;
    private Point mousePoint;

    /**
     * Defaults: view type 0, which matches neither ICON_VIEW nor TABLE_VIEW, NO_SORT, the host
     * name column, a fresh empty vector and no mouse point.
     */
    public ListViewEvent(ListView source) {
        this(source, 0,
          0,
          ListView.NO_SORT,
          ListView.HOST_COLUMN_HOSTNAME,
          new Vector(),
          null);
    }

    /**
     * Same defaults as the one-argument constructor, with only the click count supplied.
     */
    public ListViewEvent(ListView source, int clickCount) {
        this(source, clickCount,
          0,
          ListView.NO_SORT,
          ListView.HOST_COLUMN_HOSTNAME,
          new Vector(),
          null);
    }

    public ListViewEvent(ListView source,
      int clickCount,
      int viewType,
      int sortOrder,
      String sortAttribute,
      Vector vSortAttributes,
      Point mousePoint) {

        this.source = source;
        this.clickCount = clickCount;
        this.viewType = viewType;
        this.sortOrder = sortOrder;
        this.sortAttribute = sortAttribute;
        // Stored by reference, so later changes to the caller's vector show through
        // getAvailableSortAttributes.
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

    public Vector getAvailableSortAttributes() {
        return vSortAttributes;
    }

    public ListView getSource() {
        return source;
    }

    /**
     * Null for events built with either short constructor.
     */
    public Point getMouseLocation() {
        return mousePoint;
    }
}
