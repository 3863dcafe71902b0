/*
 * Carries the firing view, a click count and a view type to AppsListViewListener methods; the
 * shorter constructors set missing values to 0, which is not ICON_VIEW.
 */
package com.sun.admin.fsmgr.client.apps;

public class AppsListViewEvent {
    private AppsListView source;
    private int clickCount;
    private int viewType;

    public AppsListViewEvent(AppsListView source) {
        this(source, 0, 0);
    }

    public AppsListViewEvent(AppsListView source, int clickCount) {
        this(source, clickCount, 0);
    }

    public AppsListViewEvent(AppsListView source, int clickCount, int viewType) {
        this.source = source;
        this.clickCount = clickCount;
        this.viewType = viewType;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getViewType() {
        return viewType;
    }

    public AppsListView getSource() {
        return source;
    }

}
