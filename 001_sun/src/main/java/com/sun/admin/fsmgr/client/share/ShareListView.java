package com.sun.admin.fsmgr.client.share;

import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * ShareListView defines Share Manager's abstract list view.
 * It also provides the functionality of notifying ListView listeners of list 
 * view events.
 */
public abstract class ShareListView extends JScrollPane {

  //
  // Private List View Declarations
  //

  /** Table View List Type */
  public final static  int                 TABLE_VIEW = 1;

  /** Ascending Order */
  public final static  int                 ASCEND_SORT = 10;
 
  /** Descending Order */
  public final static  int                 DESCEND_SORT = 11;
 
  /** No sorting specified */
  public final static  int                 NO_SORT = 12;
 
  
  /** Sort by pathname  */
  public final static  String              SHARENAME_SORT = 
					       FsMgrResourceStrings.getString("ShareTableName");
  
  /** Sort by status  */
  public final static  String              SHARESTATUS_SORT = 
					       FsMgrResourceStrings.getString("ShareTableStatus");
  
  /** Sort by access  */
  public final static  String              ACCESS_SORT = 
					       FsMgrResourceStrings.getString("ShareTableAccess");
  
  /** Sort by description  */
  public final static  String              DESCRIPTION_SORT = 
					       FsMgrResourceStrings.getString("ShareTableDescription");
  

  /** Vector of ListViewListeners */
  private Vector listeners = new Vector();

  /** Currently selected item */
  abstract protected Object getSelectedItem();

  /** Get Number of Selections **/
  abstract protected int getNumSelections();

  /** getViewType */
  abstract protected int getViewType();

  /** Get Attribute to sort by */
  abstract protected String getSortAttribute();

  /** Get Direction of the sort */
  abstract protected int getSortOrder();

  /** Find the specified item */
  abstract protected void find(String name);

  /** Get a list of available sorting attributes */
  abstract protected Vector getAvailableSortAttributes();

  /** Populate the view */
  abstract protected void populate();

  /** Add more items to the current view */
  abstract protected void append(Vector list);

  /** Clear the current view */
  abstract protected void clear();

  /** Sort in ascending order */
  abstract protected void sortAscending();

  /** Sort in descending order */
  abstract protected void sortDescending();

  /** Sort by specified attribute */
  abstract protected void sortByAttribute(String attribute);

  /** Clear Selection */
  abstract protected void clearSelection();


  /**
   * fireItemPressed is to be called when an item is pressed (selected)
   *
   */
  protected void fireItemPressed(int clickCount) {
    // The event captures the view's current type, sort order, sort attribute and available
    // attributes at fire time. clickCount lets listeners tell a single press from a double press.
    ShareListViewEvent event =
      new ShareListViewEvent(
			     this,
			     clickCount,
			     getViewType(),
			     getSortOrder(),
			     getSortAttribute(),
			     getAvailableSortAttributes());
    
    // send itemPressed event to each and every listener
    for(int i=0; i < listeners.size(); i++) {
      ((ShareListViewListener)listeners.elementAt(i)).itemPressed(event);
    }
  }

  /**
   * fireViewChanged is to be called when the display has been changed by the ListView
   *
   */
  public void fireViewChanged() {
    // The click count is 0 because no item press caused this change.
    ShareListViewEvent event =
      new ShareListViewEvent(
			     this,
			     0,
			     getViewType(),
			     getSortOrder(),
			     getSortAttribute(),
			     getAvailableSortAttributes());
    
    // send signal to listeners
    for(int i=0; i < listeners.size(); i++) {
      ((ShareListViewListener)listeners.elementAt(i)).viewChanged(event);
    }
  }


  /**
   * fireSortChanged is to be called when either the attribute or order in which to sort
   * the data has changed.
   *
   */
  protected void fireSortChanged() {
    // Listeners such as the menu bar use this event's sort order and attribute to resync their
    // radio items.
    ShareListViewEvent event =
      new ShareListViewEvent(
			     this,
			     0,
			     getViewType(),
			     getSortOrder(),
			     getSortAttribute(),
			     getAvailableSortAttributes());
    
    // send signal to listeners
    for(int i=0; i < listeners.size(); i++) {
      ((ShareListViewListener)listeners.elementAt(i)).sortChanged(event);
    }
  }


  /**
   * Add a ShareListViewListener
   * @param listener - ShareListViewListener to add
   */
  public synchronized void addListViewListener(ShareListViewListener listener) {
    // Duplicates are not checked, so a listener added twice is notified twice per event.
    listeners.addElement(listener);
  }

  /**
   * Remove a ShareListViewListener
   * @param listener - ShareListViewListener to remove
   */
  public synchronized void removeListViewListener(ShareListViewListener listener) {
    // Vector.removeElement drops only the first matching occurrence and ignores a listener that
    // was never added.
    listeners.removeElement(listener);
  }
}
