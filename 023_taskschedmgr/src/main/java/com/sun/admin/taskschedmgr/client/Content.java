/*
 * Abstract base for the views that list scheduled tasks. Each instance adds itself to a static
 * Vector when built and leaves it in die, so getInstance and getNumInstances index the views not
 * yet removed. Selection is read from the console's VDisplayModel; clearing, selection changes and
 * double clicks become ContentEvents that fireItemPressed hands to the registered
 * ContentListeners. Subclasses supply data, sorting, column definitions and actions, and
 * constructColumnHeaders turns their column keys and character counts into localized titles and
 * pixel widths.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

public abstract class Content {

   // data
   private static Vector instances = new Vector();
   protected VTaskSchedMgr theApp = null;
   /**
    * Listeners are called in registration order by fireItemPressed.
    */
   private Vector listeners = new Vector();
   /**
    * Returned by isRefreshed; this class never sets it, so it stays false unless a subclass
    * assigns it.
    */
   protected boolean bRefresh = false;
   protected VScopeNode treeNode = null;
   protected VScopeNode rootNode = null;
   protected Vector vDataCache = new Vector();

   // content type

   public abstract String whatAmI();

   public Content(VTaskSchedMgr vtsm) {
       theApp = vtsm;
       
       // add all new instances to our static list
       instances.addElement(this);
   }

   public abstract void aboutBox();

   public synchronized void addContentListener(ContentListener l) {
       
       listeners.addElement(l);
   }

   public abstract void addTask();

   /**
    * Returns early when trigger and cargo are both null, or when only a trigger is given without a
    * partial refresh: (t, null, false) returns, while (t, null, true) or any non-null cargo goes
    * on to visit each registered instance and test isRefreshed.
    */
   public static void broadcastUpdate(Object trigger,
				      Object cargo, 
				      boolean bPartialRefresh) {
       
       if ((trigger == null) && (cargo == null)) {
	   
	   return;
       }

       if ((trigger != null) && (cargo == null)) {
	   
	   if (bPartialRefresh != true) {
	       
	       return;
	   }
       }

       for (int i = 0; i < instances.size(); i++) {
	   
	   Content c = (Content)instances.elementAt(i);
	   
	   if (c.isRefreshed() == false) {
	   }
       }
   }

   public abstract void clear();
   
   public void clearSelection() {
       
       // The display model is fetched from the application properties on each call rather than
       // held in a field.
       VDisplayModel dm = (VDisplayModel)
	   theApp.getProperties().getPropertyObject("vconsole.displaymodel");

       dm.clearSelection();
       // Listeners receive a click count of 0, the same value onSelection sends for an empty
       // selection.
       fireItemPressed(0);
   }

   /**
    * Each columns row holds a resource key at [0] and an Integer character count at [1]; each
    * result row gets the localized title at [0], a pixel width as a decimal string at [1], and [2]
    * stays null. Width is the larger of the title in the label font plus four A's and the count
    * times one A in the body font: a 90 px title, 32 px pad, 7 px A and 15 chars give max(122,
    * 105) = 122.
    */
   protected String[][] constructColumnHeaders(Object[][] columns) {

       ResourceBundle bundle = theApp.getResourceBundle();
       String sTemp = "";
       
       int numColumns = columns.length;
       String[][] res = new String[numColumns][3];
       // The label is never added to a container; it only supplies FontMetrics for the two fonts.
       JLabel lTemp = new JLabel();
       FontMetrics fm, fmBody;
       
       lTemp.setFont(ResourceManager.labelFont);
       fm = lTemp.getFontMetrics(ResourceManager.labelFont);
       
       lTemp.setFont(ResourceManager.bodyFont);
       fmBody = lTemp.getFontMetrics(ResourceManager.bodyFont);

       for (int i = 0; i < numColumns; i++) {
	   
	   sTemp = (String)columns[i][0];
	   
	   res[i][0] = ResourceStrings.getString(bundle, sTemp);
	   
	   int titleWidth = fm.stringWidth(res[i][0]);
	   int padWidth = fm.stringWidth("AAAA");
	   int paddedWidth = titleWidth + padWidth;
	   int charWidth = fmBody.stringWidth("A");
	   int numChars = ((Integer)columns[i][1]).intValue();
	   
	   int len = charWidth * numChars;
	   
	   res[i][1] = new String(String.valueOf(Math.max(paddedWidth, len)));
       }
       return res;
   }

   public abstract void deleteSelected();

   public void die() {
       instances.removeElement(this);
   }

   protected void finalize() throws Throwable {
       super.finalize();
       die();
   }

   public void find() {
       // Asks the console to show its find control by firing a vconsole.showfindcontrol event with
       // no payload.
       VConsoleEvent vce = 
	   new VConsoleEvent(theApp, 
			     "vconsole.showfindcontrol", null);
       theApp.fireConsoleAction(vce);
   }

   protected abstract void find(Object key);

   /**
    * One event is built carrying the subclass's current sort attribute and no mouse point, then
    * handed to each listener in turn on the calling thread.
    */
   protected void fireItemPressed(int clickCount) {
       
       ContentEvent contentevent = 
	   new ContentEvent(this, clickCount, getSortAttribute(), null);

       ContentListener src = null;

       for (int i = 0; i < listeners.size(); i++) {
	   
	   src = (ContentListener)listeners.elementAt(i);
	   src.itemPressed(contentevent);
       }
   }

   protected abstract String[][] getColumnHeaders();

   public Vector getDataCache() {
       return vDataCache;
   }

   public static Content getInstance(int idx) {
       Content contentInstance = null;

       // Negative or too-large indexes give null instead of throwing.
       if ((idx >= 0) && (idx < instances.size())) {
	   contentInstance = (Content)instances.elementAt(idx);
       }
       return contentInstance;
   }

   public VScopeNode getInternalRoot()
   {
       return rootNode;
   }

   public static int getNumInstances() {
       return instances.size();
   }

   public int getNumSelections() {

       VDisplayModel dm = (VDisplayModel)
	   theApp.getProperties().getPropertyObject("vconsole.displaymodel");
       
       return dm.getSelectedNodes().size();
   }

   public Vector getSelected() {
       VDisplayModel dm = (VDisplayModel)
	   theApp.getProperties().getPropertyObject("vconsole.displaymodel");
       
       return dm.getSelectedNodes();
   }

   /**
    * Returns the first selected node, or null when nothing is selected.
    */
   public VScopeNode getSelectedNode() {
       VScopeNode node = null;
       
       Vector sel = getSelected();
       if (sel.size()>0) {
	   node = (VScopeNode)sel.firstElement();
       }
       
       return node;
   }

   protected abstract String getSortAttribute();

   public VScopeNode getTreeNode() {
       return treeNode;
   }

   public boolean isFilteringSupported() {
       return false;
   }

   public boolean isRefreshed() {
       return bRefresh;
   }

   public boolean isShowByTypeSupported() {
       return false;
   }

   public abstract boolean offerNew(Object object, boolean unique);

   /**
    * Listeners hear a click count of 2 before the viewDetails action is dispatched to a fresh
    * TaskActionsListener.
    */
   public void onDoubleClick() {
       fireItemPressed(2);

       TaskActionsListener taskActionList = new TaskActionsListener(theApp);
       ActionEvent evt = 
       new ActionEvent(this,
                       ActionEvent.ACTION_FIRST,
                       "viewDetails");
       taskActionList.actionPerformed(evt);
   }

   /**
    * The selection size serves as the click count, so listeners see 0 for an empty selection and 1
    * for a single node.
    */
   public void onSelection(Vector selected) {
       fireItemPressed(selected.size());
   }

   public void openSelected() {}

   public abstract void refresh();

   public abstract void refresh(ScheduledTaskCronData key, int action);

   public synchronized void removeContentListener(ContentListener l) {
       listeners.removeElement(l);
   }

   protected abstract void saveSortPreferences();

   /**
    * The nodes go into the display model first, then listeners are told with the vector's size as
    * click count.
    */
   public void setSelected(Vector selectvector) {
       theApp.getDisplayModel().setSelectedNodes(selectvector);
       onSelection(selectvector);
   }

   public void setTreeNode(VScopeNode node) {
       treeNode = node;
   }

   public void showByType() {}

   protected abstract void updateSortPreferences();

   protected abstract void updateStatusBar();

   public abstract void viewDetails();
    
   public abstract void viewPolicies();
}
