package com.sun.admin.perfmgr.client;

import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleModel;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * The abstract class, the root of all content (data) panels
 */
public abstract class Content implements PropertyChangeListener {

	/**
	* List of registered listeners
	*/
	private Vector			listeners 		= new Vector();
	protected	boolean	bRefresh		= false;
	protected	boolean	bRefreshInProgress		= false;
	protected	boolean	bUpdatePreferences		= false;
	protected	boolean	bLocked			= false;
	protected VScopeNode	treeNode 			= null;
	protected String				sortPreferencesKey;
	protected String				colWidthPreferencesKey;
	protected VScopeNode		rootNode 			= null;
	protected Vector 			dataCache 		= new Vector();
	protected String[][]		columnHeaders	= null;
	protected VPerfMgr			theApp;
	protected ResourceBundle	bundle;
	protected PerfMgrProperties	perfProps = null;

	private VConsoleModel 	consoleModel		= null;

	public abstract void refresh(boolean silent);
	protected abstract String[][] getColumnHeaders();
	public abstract String whatAmI();
	protected abstract void updateInfoBar();
	/**
	* Clear the content panel
	*/
	public abstract void clear(boolean updateDisplay, boolean clearData);
	/**
	* Get "main window" menu bar
	*/
	public abstract MainMenuBar getMenuBar();
	protected abstract void updateDefaultColumns();
	protected abstract void setUpdatePreferences(boolean updateIt);
	protected abstract void updatePreferences();

	/**
	 * Registers this instance in the application's content list and as a listener on the PerfMgr
	 * properties; die() undoes both.
	 */
	public Content(VPerfMgr theApp) {
		this.theApp = theApp;
		bundle = theApp.getResourceBundle();
		theApp.getContentInstances().addElement(this);
		perfProps = theApp.getPerfProperties();
		perfProps.addPropertyChangeListener(this);
	}

	public Vector getSelected() {
		return (theApp.getDisplayModel().getSelectedNodes());
	}

	public void setSelected(Vector nodes) {
		theApp.getDisplayModel().setSelectedNodes(nodes);
		// Auto update the info bar
		onSelection(nodes);
	}

	/**
	* Executes when current selection/selections changed
	*/
	public void onSelection(Vector selectedObjects) {
		// By default fire event as item (row) selected
		fireItemPressed(selectedObjects.size());
	}

	/**
	* Get number of items (rows) selected
	*/
	public int getNumSelections() {
		return (theApp.getDisplayModel().getSelectedNodes().size());
	}

	/**
	* Clear current selections
	*/
	public void clearSelection() {
		theApp.getDisplayModel().clearSelection();
		fireItemPressed(0);
	}

	public Vector getDataCache() {
		return(dataCache);
	}

	/**
	* When property has changed
	*/
	public void propertyChange(PropertyChangeEvent evt) {
		// Check what property has changed
		String propName	= evt.getPropertyName();
		// Only header-style and unit-style changes flag preferences for update; names are compared
		// case-insensitively and other properties are ignored.
		if (propName.equalsIgnoreCase("perfmgr.columnheaderstyle") ||
			propName.equalsIgnoreCase("perfmgr.timeunitstyle") ||
			propName.equalsIgnoreCase("perfmgr.rateunitstyle") ||
			propName.equalsIgnoreCase("perfmgr.memoryunitstyle") ||
			propName.equalsIgnoreCase("perfmgr.bandwidthunitstyle"))
			setUpdatePreferences(true);
	}

	/**
	 * Index 1 of each preferredOrder row is an Integer width in characters; a negative value means
	 * right-aligned. rawList needs at least preferredOrder.length entries, and column 2 of the
	 * result stays null.
	 */
	protected String[][] constructColumnHeaders(ArrayList rawList, Object[][] preferredOrder) {
		theApp.getResourceBundle();
		 int nrColumns = preferredOrder.length;
		 String[][] list = new String[nrColumns][3];
		 // The label exists only to obtain font metrics for the label and body fonts.
		 JLabel label = new JLabel();
		label.setFont(ResourceManager.labelFont);
		FontMetrics labelfm = label.getFontMetrics(ResourceManager.labelFont);
		label.setFont(ResourceManager.bodyFont);
		FontMetrics bodyfm = label.getFontMetrics(ResourceManager.bodyFont);
		for (int count = 0; count < nrColumns; count++) {
			list[count][0] = (String)rawList.get(count);
			int preferredWidth = ((Integer)preferredOrder[count][1]).intValue();
			boolean bAlignRight = false;
			if (preferredWidth < 0) {
				bAlignRight = true;
				preferredWidth *= -1;
			}
			// Widths above 10000 or 20000 carry a fixed pixel part: with "A" 7 px wide, 12 gives
			// 84 px, while 10012 gives 7*12+10000 = 10084.
			int limit = 0;
			if (preferredWidth > 20000)
				limit = 20000;
			else
				if (preferredWidth > 10000)
				limit = 10000;
			// A column is never narrower than its header text plus four "A" widths.
			int maxWidth = Math.max(labelfm.stringWidth(list[count][0]) + labelfm.stringWidth("AAAA"),
			 	(bodyfm.stringWidth("A") * (preferredWidth - limit) + limit));
			// Alignment survives as the sign of the stored pixel width.
			if (bAlignRight)
				maxWidth *= -1;
			list[count][1] = String.valueOf(maxWidth);
		}
		return(list);
	}

	/**
	 * Saves the first-column width at index 0 and each header width after it; every header width
	 * must parse as an integer. A serialization failure silently skips the save.
	 */
	public void saveColWidthPreferences() {
		// Contents without rows of their own (the tool and system nodes) have no root node.
		String[][] list = (rootNode == null) ? null : rootNode.getColumnHeaders();
		if (list == null) {
			return;
		}
		Integer[] integers = new Integer[list.length + 1];
		integers[0] = new Integer(rootNode.getFirstColumnWidth());
		for (int count = 0; count < list.length; count++) {
			integers[count + 1] = new Integer(list[count][1]);
		}
		try {
			theApp.getProperties().setSerializablePropertyObject(colWidthPreferencesKey, integers);
		} catch (NotSerializableException e) {
		}
	}

	/**
	 * Reverses saveColWidthPreferences. The saved array may not have more entries than
	 * columnHeaders plus one; fewer simply leave the remaining widths unchanged.
	 */
	public void updateColWidthPreferences() {
		if (columnHeaders == null)
			return;
		Integer[] integers = (Integer[])
			theApp.getProperties().getSerializablePropertyObject(colWidthPreferencesKey);
		if (integers == null)
			return;
		int firstColWidth = integers[0].intValue();
		rootNode.setFirstColumnWidth(firstColWidth);
		int len = integers.length;
		for (int count = 0; count < len - 1; count++) {
			columnHeaders[count][1] = integers[count + 1].toString();
		}
		rootNode.setColumnHeaders(columnHeaders);

		// Refresh the display with new column width
		theApp.fireConsoleAction(new VConsoleEvent(theApp, "vconsole.updatescope", treeNode));
	}

	/**
	* Handles double click in table view (in table cell area)
	*/
	public void onDoubleClick() {
		// Auto fire event (when some item pressed)
		fireItemPressed(2);

		// Listeners first see two clicks; the double click is then handled as the
		// perfmgr.viewproperties action by a new PerfMgrActionsListener.
		ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "perfmgr.viewproperties");
		PerfMgrActionsListener actionList = new PerfMgrActionsListener(theApp);
		actionList.actionPerformed(actionEvent);
	}

	/**
	* Opens currently selected object under scope pane.
	* Each container should define it's own "open" actions
	*/
	public void openSelected() {
		Vector nodes =  getSelected();
		// An empty selection does nothing; otherwise only the first selected node is opened.
		if (nodes.isEmpty())
			return;
		VScopeNode selected = (VScopeNode)nodes.elementAt(0);
		// Fire selection in scope pane
		VConsoleEvent actionEvent =
				new VConsoleEvent(theApp, "vconsole.scopeselected", selected);
		theApp.fireConsoleAction(actionEvent);
	}

	/**
	* Accessible from classes extending Content to check if it's allowed to enable sorting.
	*/
	public boolean getSortEnabled() {
		// A sort key of "perfmgr.disablesorting" turns auto-sort off; sortPreferencesKey must be
		// set before this is called.
		if (sortPreferencesKey.equalsIgnoreCase("perfmgr.disablesorting")) {
			// Don't do auto sort as it's mentioned in properties file
			return(false);
		}
		return(true);
	}

	/**
	* Auto sort by last sorted column
	*/
	protected void updateSortPreferences() {
		if (getSortEnabled() == false)
			return;
		VConsoleProperties props = theApp.getProperties();
		String value = props.getProperty(sortPreferencesKey);
		if (value == null || value.equalsIgnoreCase("null")) {
			// Don't do auto sort as there is no column was saved
			return;
		}
		String sortDirAction = "vconsole.sortup";
		// The stored value is a sign followed by a column index: "+3" sorts column 3 up, "-3"
		// sorts it down. Any '-' anywhere selects descending.
		if (value.indexOf('-') >= 0) {
			// Sort down
			sortDirAction = "vconsole.sortdown";
		}
		Integer[] sortActionInfo = new Integer[1];
		try {
			// The first character is skipped as the sign; an unparsable remainder falls back to
			// column 0.
			int colIdx = Integer.parseInt(value.substring(1));
			sortActionInfo[0] = new Integer(colIdx);
		} catch (Exception ex) {
			sortActionInfo[0] = new Integer(0);
		}
		// Now fire the action to activate sorting
		VConsoleEvent consoleEvent = new VConsoleEvent(theApp, sortDirAction, sortActionInfo);
		theApp.fireConsoleAction(consoleEvent);
		// Recording the applied value lets saveSortPreferences write it back under this content's
		// key.
		props.setProperty("vconsole.sortedcolumn", value);
	}

	/**
	* Saves last sorted column (stored in the "vconsole.sortedcolumn" property).
	* Note! This method isn't called implicitly, in finalize() method.
	* The reason for this is a Java specification (finalize() method may
	* never be called before application exits).
	* Each implementation of Content class HAS TO call this method by itself!!!
	*/
	protected void saveSortPreferences() {
		VConsoleProperties props = theApp.getProperties();
		String value = props.getProperty("vconsole.sortedcolumn");
		if (value == null || value.equals("null"))
			return;
		if (value != "perfmgr.disablesorting")
			props.setProperty(sortPreferencesKey, value);
	}

	/**
	* Fires find action in the data pane.
	* Each class that extends Content should:
	* 1)	implement: public String[] getFilterAttributes() to
	*		provide an array of attribute(column) names
	* 2) implement: public boolean isFilteringSupported() to get wildCard support
	* (i.e. custom find support).
	*/
	public void find() {
		Vector searchResult = null;
		VConsoleEvent actionEvent = new VConsoleEvent(theApp, "vconsole.showfindcontrol",
								searchResult);
		theApp.fireConsoleAction(actionEvent);
	}

	/**
	* Returns an array of (default) column attributes (names).
	* Returns null if not supported.
	*/
	public String[] getFilterAttributes() {
		return(null);
	}

	/**
	* Returns additional custom preferences and filters.
	* Returns null if not supported.
	*/
	public Vector getFilters() {
		return(null);
	}

	/**
	* Sets (changes) custom filters.
	*/
	public void setFilters(Vector newFilters) {
	}

	/**
	* Specifies if there is support for custom objects search (wildcard-search)
	* By default returns NO
	*/
	public boolean isFilteringSupported() {
		return(false);
	}

	/**
	* Specifies if Show By Type is supported
	* By default returns NO
	*/
	public boolean isShowByTypeSupported() {
		return(false);
	}

	/**
	* Implements show by type (if supported)
	*/
	public void showByType() {
		// Not supported by default
	}

	/**
	 * Unregisters the instance from the content list when it is collected.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		die();	// Destroy this object
	}

	public void die() {
		theApp.getContentInstances().removeElement(this);
		perfProps.removePropertyChangeListener(this);
	}

	public int getNumInstances() {
		return(theApp.getContentInstances().size());
	}

	public Content getInstance(int idx) {
		// An out-of-range index returns null instead of throwing.
		if (idx < 0 || idx >= theApp.getContentInstances().size())
			return(null);
		return((Content)theApp.getContentInstances().elementAt(idx));
	}

	public Vector getInstances() {
		return(theApp.getContentInstances());
	}

	public void setTreeNode(VScopeNode node) {
		treeNode = node;
	}

	public VScopeNode getTreeNode() {
		return(treeNode);
	}

	public VScopeNode getInternalRoot() {
		return(rootNode);
	}

	public boolean isRefreshed() {
		return(bRefresh);
	}

	public synchronized boolean isRefreshInProgress() {
		return(bRefreshInProgress);
	}

	/**
	* Accessor to member var (bUpdatePreferences)
	*/
	public synchronized boolean doUpdatePreferences() {
		return(bUpdatePreferences);
	}

	public synchronized boolean isLocked() {
		return(bLocked);
	}

	/**
	* Sets/unsets "lock" flag for this content to prevent "refresh" while data "update" (in progress)
	*/
	public synchronized void setLock(boolean lock) {
		bLocked = lock;
	}

	/**
	* Registers listener
	*/
	public synchronized void addContentListener(ContentListener l) {
		listeners.addElement(l);
	}

	/**
	* Unregisters listener
	*/
	public synchronized void removeContentListener(ContentListener l) {
		listeners.removeElement(l);
	}

	/**
	* Event dispatching
	*/
	protected void fireItemPressed(int clickCount) {
		// Listeners run in registration order on the caller's thread; no mouse location is passed.
		ContentEvent e = new ContentEvent(this, clickCount, null);
		for (int i = 0; i < listeners.size(); i++) {
			((ContentListener)listeners.elementAt(i)).itemPressed(e);
		}
	}

}
