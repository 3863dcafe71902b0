package com.sun.admin.fsmgr.client.share;

import java.util.Vector;

/**
 * ShareListViewEvent object created by the generation of list view events
 * specific to the FsMgr client tool.
 */

public class ShareListViewEvent {

  /** Source of the event */
  private ShareListView source;

  /**  Indicates whether the list item was pressed once or twice */
  private int clickCount;

  /**  Used to indicate the view to be displayed */
  private int viewType;

  /**  Used to indicate the order of the sort */
  private int sortOrder;

  /**  Used to indicate the attribute to sort on */
  private String sortAttribute;

  /**  Used to provide the list of sort attributes to choose from */
  private Vector vSortAttributes;

  /**
   * Constructor for ShareListViewEvent objects
   */
  public ShareListViewEvent(ShareListView source) {
    // The defaults are click count 0, view type 0 (not TABLE_VIEW, which is 1), NO_SORT, sorting
    // by share name, and an empty attribute list. An empty list leaves every sort attribute item
    // disabled in ShareMenuBar.
    this(source, 0, 0, ShareListView.NO_SORT, ShareListView.SHARENAME_SORT,
	 new Vector());
  }

  /**
   * Constructor for ShareListViewEvent objects
   * @param source - source command source
   * @param clickCount - number of clicks on the item
   */
  public ShareListViewEvent(ShareListView source, int clickCount) {
    // This uses the same defaults as the one-argument constructor apart from the click count.
    this(source, clickCount, 0, ShareListView.NO_SORT, ShareListView.SHARENAME_SORT,
	 new Vector());
  }

  /**
   * Constructor for ShareListViewEvent objects
   * @param source - source command source
   * @param clickCount - number of clicks on the item
   * @param viewType - Defines whether the view is table or another
   * @param sortOrder - Defines whether to sort ascending or descending
   * @param sortAttribute - Defines which attribute to sort on
   * @param vSortAttributes - Defines all the possible sorting attributes to choose from
   */
  public ShareListViewEvent(ShareListView source,
			    int clickCount,
			    int viewType,
			    int sortOrder,
			    String sortAttribute,
			    Vector vSortAttributes) {
    this.source = source;
    this.clickCount = clickCount;
    this.viewType = viewType;
    this.sortOrder = sortOrder;
    this.sortAttribute = sortAttribute;
    // The vector is stored as given, not copied, so later changes by the caller are visible
    // through getAvailableSortAttributes().
    this.vSortAttributes = vSortAttributes;
  }

  /**
   * getClickCount returns how the list items was pressed
   * @return int - the click count
   */
  public int getClickCount() {
    return clickCount;
  }

  /**
   * getViewType returns the ViewType
   * @return int - the view type
   */
  public int getViewType() {
    return viewType;
  }

  /**
   * getSortOrder returns the Sort Order
   * @return int - the sort order
   */
  public int getSortOrder() {
    return sortOrder;
  }

  /**
   * getSortAttribute returns the attribute used to sort on
   * @return String - the sort attribute
   */
  public String getSortAttribute() {
    return sortAttribute;
  }

  /**
   * getAvailableSortAttributes
   * @return vSortAttributes - Vector of strings that represent the available sort attributes
   */
  public Vector getAvailableSortAttributes() {
    return vSortAttributes;
  }

  /**
   * getSource returns the source that generated the event
   * @return ShareListView - source of the event
   */
  public ShareListView getSource() {
    return source;
  }

}
