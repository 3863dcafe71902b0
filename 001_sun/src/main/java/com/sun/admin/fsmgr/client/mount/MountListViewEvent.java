/*
 * Holds the view state captured when a MountListView fires an event: the source view, click count,
 * view type, sort order, sort attribute and the list of available sort attributes. All values are
 * fixed at construction and only read afterwards.
 */
package com.sun.admin.fsmgr.client.mount;

import java.util.Vector;

public class MountListViewEvent {

    private int viewType;
    private String sortAttribute;
    private MountListView source;
    private int sortOrder;
    private int clickCount;
    private Vector vSortAttributes;

    public
    MountListViewEvent(MountListView source) {
        // Defaults are click count 0, view type 0 rather than TABLE_VIEW, NO_SORT, RESOURCE_SORT
        // and a new empty vector.
        this(source, 0, 0, MountListView.NO_SORT,
             MountListView.RESOURCE_SORT,
             new Vector());
    }

    public
    MountListViewEvent(MountListView source, int clickCount) {

        this(source, clickCount, 0, MountListView.NO_SORT,
             MountListView.RESOURCE_SORT,
             new Vector());
    }

    public
    MountListViewEvent(MountListView source, int clickCount, int viewType,
                       int sortOrder, String sortAttribute,
                       Vector vSortAttributes) {

        this.source = source;
        this.clickCount = clickCount;
        this.viewType = viewType;
        this.sortOrder = sortOrder;
        this.sortAttribute = sortAttribute;
        this.vSortAttributes = vSortAttributes;
    }

    public int
    getClickCount() {
        return (clickCount);
    }

    public int
    getViewType() {
        return (viewType);
    }

    public int
    getSortOrder() {
        return (sortOrder);
    }

    public String
    getSortAttribute() {
        return (sortAttribute);
    }

    public Vector
    getAvailableSortAttributes() {
        // Returns the very vector passed to the constructor, so changes made to it through either
        // reference are visible to both.
        return (vSortAttributes);
    }

    public MountListView
    getSource() {
        return (source);
    }

}
