package com.sun.admin.logviewer.client;

import java.util.Vector;

/**
 * A semantic event which indicates that view of Logging utility panel has changed 
 *
 */
public class LogViewEvent {

    private LogPanel source; 

    private int clickCount;
    private int viewType;
    private int sortOrder;
    private String sortAttribute;
    private Vector vSortAttributes;

    /** 
     * Constructs a LogViewEvent
     * @param source LogPanel object which produced this event
     */
    public LogViewEvent(LogPanel source) {
        // Defaults: no clicks, view type 0, sort order 12, date sort, and an empty attribute list.
        this(source, 0, 0, 12, 
	    LogPanel.DATE_SORT, new Vector());
    }

    /** 
     * Constructs a LogViewEvent
     * @param source LogPanel object which produced this event
     * @param clickCount number of mouse clicks.
     */
    public LogViewEvent(LogPanel source, int clickCount) {
        this(source, clickCount, 0, 12, 
	    LogPanel.DATE_SORT, new Vector());
    }

    /** 
     * Constructs a LogViewEvent
     *
     * @param source LogPanel object which produced this event
     * @param clickCount number of mouse clicks.
     * @param viewType the type of view to change to
     * @param sortOrder the direction (ascending, descending) of sort
     * @param sortAttribute the attribute to sort by
     * @param vSortAttributes a vetor of valid sort attributes
     */
    public LogViewEvent(LogPanel source, int clickCount, int viewType, 
	int sortOrder, String sortAttribute, Vector vSortAttributes) {
        this.source = source;
	this.clickCount = clickCount;
	this.viewType = viewType;
	this.sortOrder = sortOrder;
	this.sortAttribute = sortAttribute;
	// The vector is stored as given, and getAvailableSortAttributes returns that same object.
	this.vSortAttributes = vSortAttributes;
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

    public LogPanel getSource() {
        return source;
    }
}
