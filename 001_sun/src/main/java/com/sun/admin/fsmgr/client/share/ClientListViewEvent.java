/*
 * Carries one notification from a ClientListView: the source view, click count, view type and sort
 * order, fixed at construction and only read afterward.
 */
package com.sun.admin.fsmgr.client.share;

public class ClientListViewEvent {
    private ClientListView source;
    private int clickCount;
    private int viewType;
    private int sortOrder;

    public ClientListViewEvent(ClientListView source) {
        // The shorter constructors default view type to 0, which matches no view constant in
        // ClientListView, and sort order to 12, the value of NO_SORT.
        this(source, 0, 0, 12);
    }

    public ClientListViewEvent(ClientListView source, int clickCount) {
        this(source, clickCount, 0, 12);
    }

    public ClientListViewEvent(ClientListView source, int clickCount, int viewType, int sortOrder) {
        this.source = source;
        this.clickCount = clickCount;
        this.viewType = viewType;
        this.sortOrder = sortOrder;
    }

    public int getClickCount() {
        return this.clickCount;
    }

    public int getViewType() {
        return this.viewType;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public ClientListView getSource() {
        return this.source;
    }
}
