package com.sun.admin.fsmgr.client.share;

/**
 * Derive your ListView event processing class from this interface and install
 * it as a listener for ListView events using the ShareListView addListViewListener()
 * instance method.
 */

public interface ShareListViewListener {

  /** Called when an item has been selected*/
  public void itemPressed(ShareListViewEvent event);

  /** Called when the view has changed */
  public void viewChanged(ShareListViewEvent event);

  /** Called when the attribute or order of the sort has changed */
  public void sortChanged(ShareListViewEvent event);
}
