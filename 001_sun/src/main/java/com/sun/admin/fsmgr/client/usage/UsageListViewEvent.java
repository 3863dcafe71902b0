package com.sun.admin.fsmgr.client.usage;

import java.util.Vector;

/**
 * This class is passed to a UsageListViewListener 
 *
 */
public class UsageListViewEvent {
    private UsageListView source;
    private int clickCount;
    private int viewType;
    private int sortOrder;
    private String sortAttribute;
    private Vector vSortAttributes;


    /**
     * Constructs an UsageListViewEvent object with default values.
     *
     * @param source the orginator of the event
     * 
     */
    public UsageListViewEvent(UsageListView source) {
	// The defaults are click count 0, view type 0, no sort, sorting by filesystem, and an empty
	// attribute list. View type 0 matches none of the view type constants.
	this(source, 0, 0, UsageListView.NO_SORT, 
	    UsageListView.FILESYSTEM_SORT, new Vector());
    }


    /**
     * Constructs an UsageListViewEvent object with default values.
     *
     * @param source the orginator of the event
     * @param clickCount the number of clicks for the mouse 
     * 
     */
    public UsageListViewEvent(UsageListView source,  int clickCount) {
	this(source, clickCount, 0, UsageListView.NO_SORT, 
	    UsageListView.FILESYSTEM_SORT, new Vector());
    }

    /**
     * Constructs an UsageListViewEvent object.
     *
     * @param source the orginator of the event
     * @param clickCount the number of clicks for the mouse 
     * @param viewType the view type
     * @param sortOrder sort order of the view
     * @param sortAttribute the attribute the view is sorted on
     * @param vSortAttributes vector of attributes that can be sorted on
     * 
     */
    public UsageListViewEvent(UsageListView source,  int clickCount, 
	int viewType, int sortOrder, String sortAttribute,
	Vector vSortAttributes) {
	this.source = source;
	this.clickCount = clickCount;
	this.viewType = viewType;
	this.sortOrder = sortOrder;
	this.sortAttribute = sortAttribute;
	// The caller's vector is stored as given, and getAvailableSortAttributes returns that same
	// object. Changes made by either side are visible to the other.
	this.vSortAttributes = vSortAttributes;
    }

    /**
     * Return the click count for the mouse 
     *
     * @return the click count for the mouse
     */
    public int getClickCount() {
	return clickCount;
    }

    /**
     * Returns the view type integer.
     *
     * @return the view type.
     */
    public int getViewType() {
	return viewType;
    }

    /**
     * Returns the sort order.
     *
     * @return the sort order.
     */
    public int getSortOrder() {
	return sortOrder;
    }

    /**
     * Returns the sort attribute.
     *
     * @return the sort attribute
     */
    public String getSortAttribute() {
	return sortAttribute;
    }

    /**
     * Returns the vector of available sort attributes
     *
     * @return vector of available sort attributes
     */
    public Vector getAvailableSortAttributes() {
	return vSortAttributes;
    }

    /**
     * Return the usage list view that originated this event.
     *
     * @return the usage list view that originated this event.
     */
    public UsageListView getSource() {
	return source;
    }
}
