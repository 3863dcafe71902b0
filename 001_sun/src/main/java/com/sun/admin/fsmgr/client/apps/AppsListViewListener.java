/*
 * Callbacks for item presses and view changes from an AppsListView.
 */
package com.sun.admin.fsmgr.client.apps;

public interface AppsListViewListener {
    public void itemPressed(AppsListViewEvent event);

    public void viewChanged(AppsListViewEvent event);
}
