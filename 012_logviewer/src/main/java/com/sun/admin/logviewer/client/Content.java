/*
 * Base for the log viewer's views of data. Subclasses supply column headers, the sort attribute,
 * refresh and the file actions, while this class manages selection through the console's display
 * model and notifies ContentListeners. The display model is fetched lazily from the application
 * properties the first time any selection method runs, and that lookup also makes the subclass set
 * its default column headers. Each selection change reaches listeners as a ContentEvent whose
 * click count carries the number of selected nodes, 0 on clear, or 2 on a double click. A static
 * list records every constructed instance until die removes it.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.console.gui.VFilter;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

public abstract class Content {

  /**
   * Shared by all instances: the constructor adds to it, die removes from it, and getNumInstances,
   * getInstance and broadcastUpdate read it.
   */
  private static Vector                          instances = new Vector();
  private Vector                                 listeners = new Vector();
  protected boolean                              bRefresh = false;
  protected boolean                              bRefreshInProgress = false;
  protected boolean                              bLocked = false;
  protected VScopeNode                           treeNode = null;
  protected VScopeNode                           rootNode = null;
  protected Vector                               vDataCache = new Vector();
  protected VConsoleProperties                   properties = null;
  protected VDisplayModel                        displayModel = null;
  protected VLogViewer                           theApp;

  protected abstract String                      getSortAttribute();
  protected abstract String[][]                  getColumnHeaders();

  public Content (VLogViewer app) {
    theApp = app;
    instances.addElement(this);
  }


  /**
   * Called by the selection methods whenever displayModel is null. If the "vconsole.displaymodel"
   * property is absent, displayModel stays null and the selection call that follows throws a
   * NullPointerException.
   */
  protected  void                  setDisplayModel() {
         properties = theApp.getProperties();
         displayModel =
            (VDisplayModel) properties.getPropertyObject("vconsole.displaymodel");
         setDefaultColumnHeader();
  }

  //allow subclasses to define what their column headers are
  public abstract void setDefaultColumnHeader();


  //get the nodes that were selected in the displayModel - VDisplayModel impl
  public Vector                    getSelected() {
         if (displayModel == null) {
              setDisplayModel();
         }
         return displayModel.getSelectedNodes();
  }


  public VScopeNode             getSelectedNode() {
        Vector   nodeVector = getSelected();
        // Returns the first selected node, or null when nothing is selected.
        if (nodeVector.size() > 0) {
              return (VScopeNode) nodeVector.firstElement();
        } else {
              return (VScopeNode) null;
        }
  }

  public void                      setSelected(Vector v) {
         if (displayModel == null) {
              setDisplayModel();
         }
         displayModel.setSelectedNodes(v);
         // Listeners receive the new selection size as the click count; for example, three nodes
         // give 3.
         onSelection(v);
  }

  public void                      onSelection(Vector v) {
            fireItemPressed(v.size());
  }

  public int                       getNumSelections() {
         if (displayModel == null) {
              setDisplayModel();
         }
         return displayModel.getSelectedNodes().size();
  }
  public void                      clearSelection() {
      if (displayModel == null)
         setDisplayModel();
      displayModel.clearSelection();
      // After a clear, listeners see a click count of 0.
      fireItemPressed(0);
  }

  // Construct a new set of column headers by replacing the keys in
  // the passed list with values from the resource bundle
  protected String[][] constructColumnHeaders(Object[][] headerDescriptions) {
     ResourceBundle   bundle = theApp.getResourceBundle();
     int              n = headerDescriptions.length;
     // Each input row holds a resource key and then an Integer character count; the third slot of
     // each result row is left null.
     String[][]       columnHeaders = new String[n][3];

     // Get the FontMetrics for the labelFont and bodyFont, for calculating
     // the widths of new headers

     JLabel label = new JLabel();
     label.setFont(ResourceManager.labelFont);
     FontMetrics labelFontMetrics =
       label.getFontMetrics(ResourceManager.labelFont);
     label.setFont(ResourceManager.bodyFont);
     FontMetrics bodyFontMetrics =
       label.getFontMetrics(ResourceManager.bodyFont);

     for (int ii=0; ii<n; ++ii) {
        String descriptionKey = (String)headerDescriptions[ii][0];

        // the header is the string associated with the key in the resource bundle
        columnHeaders[ii][0] = ResourceStrings.getString(bundle, descriptionKey);

        // column width - the column width must be at least wide enough to
        //    hold the header, with some extra padding of four 'A' characters.
        //    It must also be wide enough to hold the given number of 'A'
        //    characters for the values.
        //    For the desired column width, take the max. of the minimum widths
        //    calculated using these two methods.
        int headerWidth = labelFontMetrics.stringWidth(columnHeaders[ii][0]) +
           labelFontMetrics.stringWidth("AAAA"); // 4 char's wide of padding.
        // The cast throws ClassCastException if the second element of a row is not an Integer.
        int valueWidth = bodyFontMetrics.stringWidth("A") *
           ((Integer)headerDescriptions[ii][1]).intValue();
        // Example: header text of 60 px plus "AAAA" at 28 px gives 88; 10 characters at 7 px per
        // "A" gives 70; the column gets 88, stored as the string "88".
        int columnWidth = Math.max(headerWidth, valueWidth);

        columnHeaders[ii][1] = new String(String.valueOf(columnWidth));
     }
     return columnHeaders;
  }

  public abstract void             refresh();
  public abstract Vector           createNodes (Vector attrNodes);
  public abstract void             viewDetails();
  public abstract void             viewSettings();
  public abstract void             backUpFile();
  public abstract void             preFilter();
  public abstract void             deleteSelected();
  public abstract void             openFile();
  /**
   * Fires a click count of 2, then runs the details action through a new user-action
   * LogActionsListener, which does nothing while the application is busy or details are disabled.
   */
  public void onDoubleClick() {
      fireItemPressed(2);
      ActionEvent newActionEvent =
        new ActionEvent(this, ActionEvent.ACTION_FIRST,
          LogActionsListener.DETAILS);
      LogActionsListener logActionsListener = new LogActionsListener(theApp);
      logActionsListener.actionPerformed(newActionEvent);
  }
  public void                    openSelected() {

  }

  public abstract String         whatAmI();
  protected abstract void              updateInfoBar(); 
  protected abstract void          updateStatusBar(int numRowsSelected);
  protected abstract void          updateSortPreferences();
  protected abstract void          saveSortPreferences();
  public boolean                 isFilteringSupported() {return false;};
  
 public void showFilteredStatus() {
   // Copies the filter panel's enabled flag into the "vconsole.filteredstate" property as the
   // string "true" or "false".
   if (theApp.getFilterPanel().getIsFilterEnabled() == false) { 
          theApp.getProperties().setProperty("vconsole.filteredstate", "false");
   } else {
          theApp.getProperties().setProperty("vconsole.filteredstate", "true");
   }
}


  public VFilter                 getFilterControl() {return null;};
  public boolean                 isShowByTypeSupported() {return false;};
  public void                    showByType() {};


  protected void finalize() throws Throwable {
    super.finalize();
    die();
  }

  public   void                  die() {
    instances.removeElement(this);
  }
  public   static int            getNumInstances() { return instances.size();}
  /**
   * Returns null for any index outside 0 to size-1 instead of throwing.
   */
  public   static Content        getInstance(int nIndex) { return
                                                              nIndex >= 0 &&
                                                              nIndex < instances.size() ?
                                                              (Content)instances.elementAt(nIndex) : null;}
  public   static void           broadcastUpdate(Object old, Object newValue,
                                                 boolean bForce) {
    // Returns at once when both values are null, or when a value was cleared to null and bForce is
    // false.
    if (old == null && newValue == null) return;
    if (old != null && newValue == null && bForce == false) return;
    for(int i=0; i < instances.size(); i++) {
      Content content = (Content)instances.elementAt(i);
      if (content.isRefreshed() == false) {
      }
    }
  }

  public void                    setTreeNode(VScopeNode newTreeNode) {
    treeNode = newTreeNode;
  }
  public VScopeNode              getTreeNode() { return treeNode; }
  public VScopeNode              getInternalRoot() {return rootNode;}
  public Vector                  getDataCache() { return vDataCache; }
  public abstract   void         clear(boolean bAll);
  public boolean                 isRefreshed() { return bRefresh; }

  /**
   * The lock flag accessors are synchronized, so a change made on one thread is visible to the
   * others.
   */
  public synchronized boolean               isLocked() { return bLocked; }
  public synchronized void                  setLock(boolean lock) { bLocked = lock; }
  public synchronized void addContentListener(ContentListener client) {
    listeners.addElement(client);
  }
  public synchronized void removeContentListener(ContentListener client) {
    listeners.removeElement(client);
  }
  protected void fireItemPressed(int clickCount) {
    // The sort attribute comes from the subclass and the mouse point is always null; listeners are
    // called in registration order on the caller's thread.
    ContentEvent ce = new ContentEvent(this, clickCount,
                                       getSortAttribute(), null);
    for (int i = 0; i < listeners.size(); i++) {
      ContentListener client = (ContentListener)listeners.elementAt(i);
      client.itemPressed(ce);
    }
  }


}
