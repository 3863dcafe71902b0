/*
 * Callbacks that MountListView's fire methods invoke, each receiving a state snapshot.
 */
package com.sun.admin.fsmgr.client.mount;

public interface MountListViewListener {

    public void itemPressed(MountListViewEvent evt);
    public void viewChanged(MountListViewEvent evt);
    public void sortChanged(MountListViewEvent evt);

}
