package com.sun.admin.perfmgr.client.system;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListFetch;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.client.Content;
import com.sun.admin.perfmgr.client.DisplayUnitFormat;
import com.sun.admin.perfmgr.client.MainMenuBar;
import com.sun.admin.perfmgr.client.ServiceWrapper;
import com.sun.admin.perfmgr.client.VPerfMgr;
import com.sun.admin.perfmgr.common.PerfMgrException;
import com.sun.admin.perfmgr.common.SystemSummaryData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Summary node: shows one row per attribute of a single SystemSummaryData snapshot, with the
 * attribute name as the node label and one value column.
 */
public class SummaryContent extends Content {

    /** Small icon used for summary table */
    private ImageIcon smallSummaryIcon;
	    
    /** Large icon used for summary table */
    private ImageIcon largeSummaryIcon;
	    
    /** Menu bar */
    private SystemMenuBar sysMenuBar;
    private DisplayUnitFormat unitFormat;
    private Hashtable localizedColumnTable = null;
    private Object [] memoryArgs = null;
    private Object [] bandwidthArgs = null;
    private Object [] rateArgs = null;
    private String valueFormat = null;
    
    /** Status bar message when retrieving summary data */
    private String fetchMsg;
    
    /** Status bar message when done retrieving summary data */
    private String fetchDoneMsg;

    /** Busy panel to show while fetching data */
    private VBusyPanel busyPanel = null;

    private static final String COLUMN_ATTRIBUTE = "SysSummaryNameCol";
    private static final String COLUMN_VALUE = "SysSummaryValueCol";
    
    /**
     * Only the value column is configured. Its header text is looked up under COLUMN_VALUE and the
     * number is passed unchanged to constructColumnHeaders.
     */
    private final Object[][] columnHeaderConfig = {
        { COLUMN_VALUE, new Integer(16) }
    };
    
    /**
	 * Creates a new SummaryContent instance.
	 */
	public SummaryContent(VPerfMgr vpm) {
        super(vpm);
        
        // Same sorting key as SystemContent; the width key is per class.
        sortPreferencesKey = "perfmgr.disablesorting";
        colWidthPreferencesKey = 
            new StringBuffer().append(this.getClass().getName()).
            append(".colWidthPreferences").toString();
        // Create a menu bar.
        sysMenuBar = new SystemMenuBar(vpm, this);

        // Create value formatter for use in constructing column values.
        unitFormat = new DisplayUnitFormat(vpm);

        // Create a message format for formatting the value of an attribute
	    // that contains a unit of measure.
	    valueFormat = ResourceStrings.getString(bundle, "SysValueFormat");

        // Create a root node for the sub-application.
        rootNode = new VScopeNode();

        // Create this special VScopeNode for the tree view.
        rootNode.setColumnHeaders(getColumnHeaders());
        // getColumnHeaders has just filled columnHeaders. Resetting it makes the first
        // appendToResultsPane rebuild the headers and also apply the saved column widths.
        columnHeaders = null;

        rootNode.setMenuBar(sysMenuBar);

        rootNode.setToolBar( vpm.getToolBar() );
        
        smallSummaryIcon = vpm.loadImageIcon("sys_summary_admin_16.gif"); 
        largeSummaryIcon = vpm.loadImageIcon("sys_summary_admin_32.gif"); 
        
        // Set up for fetching data
        fetchMsg = ResourceStrings.getString(bundle, "FetchSummaryTitle");
        fetchDoneMsg = ResourceStrings.getString(bundle, "FetchSummaryDone");
        busyPanel = new VBusyPanel(fetchMsg);
        
    }
    
    /** Get the summary column headers and initialize the localized column
     * table.
     */
    public String[][] getColumnHeaders() {
	          // Built lazily. The constructor and setUpdatePreferences(true) set columnHeaders to
	          // null, and that is what forces the unit names and unit preferences to be reread
	          // here.
	          if (columnHeaders == null) {
                       // Index 1 of each args array holds the localized unit name. Index 0 is
                       // overwritten with the formatted number on every getColumnValues call, so
                       // valueFormat receives the value as {0} and the unit as {1}.
                       this.memoryArgs = new Object[2];
                       this.memoryArgs[1] = this.unitFormat.getLocalizedUnitString("perfmgr.memoryunitstyle");
                       this.bandwidthArgs = new Object[2];
                       this.bandwidthArgs[1] = this.unitFormat.getLocalizedUnitString("perfmgr.bandwidthunitstyle");
                       this.rateArgs = new Object[2];
                       this.rateArgs[1] = this.unitFormat.getLocalizedUnitString("perfmgr.rateunitstyle");
		      
		      // For each column listed in the configuration table: 
		      //     (1) get the translated name for the column header 
		      //     (2) store the translation in a table which is locally defined 
		      //         (for use when we generate the a particular attribute list)
                      ArrayList locColumns = new ArrayList();
		      // Maps the resource key of each configured column to its translated header.
		      // getColumnValues uses this map to name the columns it fills.
		      localizedColumnTable = new Hashtable();
		      for (int i = 0; i < columnHeaderConfig.length; i++) {
			     String col = (String)columnHeaderConfig[i][0]; 
			     String nl = ResourceStrings.getString(bundle, col);
			     locColumns.add(nl);
			     localizedColumnTable.put(col, nl);
			  }
		      
		      // Create the column header array. 
		      columnHeaders = constructColumnHeaders(locColumns, columnHeaderConfig);
		 
                       // The units come from perfProps and are set after the headers, so every
                       // later formatMemory, formatBandwidth and formatRate call uses the current
                       // preference.
                       this.unitFormat.setMemoryUnit(this.perfProps.getProperty("perfmgr.memoryunitstyle"));
                       this.unitFormat.setBandwidthUnit(this.perfProps.getProperty("perfmgr.bandwidthunitstyle"));
                       this.unitFormat.setRateUnit(this.perfProps.getProperty("perfmgr.rateunitstyle"));

		 }
	     return columnHeaders;
    }

    /**
     * Requires getColumnHeaders to have run, because localizedColumnTable is null until then.
     * appendToResultsPane guarantees this. Columns missing from the table are left out of the
     * result.
     */
    public Hashtable getColumnValues(SystemSummaryDataElement obj) {
    	 Hashtable columnValues = new Hashtable();

        String colName = (String)localizedColumnTable.get(COLUMN_ATTRIBUTE);
        if (colName != null) columnValues.put(colName, obj.getName());
	
        colName = (String)localizedColumnTable.get(COLUMN_VALUE);
        if (colName != null) {
            String value = obj.getValue();
                // If formatting throws PerfMgrException, value keeps the raw string from the
                // element and is shown unformatted.
                if (obj.getType() == obj.MEM) { 
                    // Format the memory value.
                    try {
                        this.memoryArgs[0] = this.unitFormat.formatMemory(value);
                        value = MessageFormat.format(valueFormat,this.memoryArgs);
                        } catch (PerfMgrException e) {
                    }
                } else if (obj.getType() == obj.BANDWIDTH) { 
                    // Format the bandwidth value.
                    try {
                        this.bandwidthArgs[0] = this.unitFormat.formatBandwidth(value);
                        value = MessageFormat.format(valueFormat,this.bandwidthArgs);
                        } catch (PerfMgrException e) {
                    }
                } else if (obj.getType() == obj.RATE) { 
                    // Format the rate value.
                    try {
                        this.rateArgs[0] = this.unitFormat.formatRate(value);
                        value = MessageFormat.format(valueFormat,this.rateArgs);
                        } catch (PerfMgrException e) {
                 }
                } else if (obj.getType() == obj.PERCENT) {
                // Percent values get " %" appended, e.g. "12.5" becomes "12.5 %". ABS and DEFAULT
                // values are shown exactly as stored.
                value = new String (new StringBuffer().append(obj.getValue()).append(" %").toString());
                }
				columnValues.put(colName, value);
    		}

        return columnValues;
    }
    
    public MainMenuBar getMenuBar() {
	   return sysMenuBar;
    }

    /**
     * The lock stops a refresh or updatePreferences from starting while another is running. It is
     * released only when the listener receives the final null batch.
     */
    public void refresh(boolean bSilent) {
        // Don't do anything if we're locked
        if (isLocked()) {
                return;
        }
        setLock(true);
        bRefreshInProgress = true;
        clear(bSilent, true);
        
        theApp.setStatusBar(fetchMsg);
        theApp.setInfoBar("");
        
        if (!bSilent) {
            // Slap the busy panel into the result pane.
            if (treeNode.getResultPane() == null) {
                treeNode.setResultPane(busyPanel);
                    // Have to force an update so the busy panel gets shown.
                    theApp.fireConsoleAction
                        (new VConsoleEvent(theApp, "vconsole.updatescope", treeNode ));
            }

            // Take a quick nap to let the updateScope work its way through
            // the view before we do anything else that may eat up the VM.
            // This is a pretty gnarly way to go about doing this, but there
            // isn't a cleaner way to hook into the Console Framework right
            // now and force the busy panel to be shown.
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }

        // Configure the event dispatcher object and hook it up to a
        // listener that displays the results.
        ListFetch lf = new SysListFetch(
            getServerChunkSize(), getDisplayChunkSize());
        // Captures the done message at refresh time for use inside the anonymous listener.
        final String finalDoneMsg = fetchDoneMsg;
        lf.addListFetchListener( new ListFetchListener() {
            // Runs on the fetch thread, once per batch. It clears the busy panel each time, before
            // looking at the batch.
            public synchronized void batchReady(ListFetchEvent le) {
                // Remove the busy panel.
                getTreeNode().setResultPane(null);

                // Have to force an update so the result pane gets cleared.
                theApp.fireConsoleAction
                    (new VConsoleEvent(theApp, "vconsole.updatescope", getTreeNode()));

                Vector batch = le.getBatch();
                // A null batch marks the end of the fetch. Only this path turns off the wait state
                // and releases the lock.
                if (batch == null) { 
                    theApp.setStatusBar(finalDoneMsg);
                            // Display the number of entries in the big list
                    updateInfoBar();
          
                    // Turn off the stop watch
                    theApp.waitOff();
                    bRefreshInProgress = false;
                    setLock(false);
                } else {
                    // Each batch must hold a SystemSummaryData as its first element;
                    // appendToResultsPane reads nothing else.
                    appendToResultsPane(batch);
                }
            }
            public synchronized void errorException(Exception e) { 
                theApp.reportErrorException(e);
            }
        });

        // Start the timer.
        theApp.waitOn();  

        // Launch a thread to do all the work.
        lf.start(); 
        bRefresh = true;
    }

	public String whatAmI() {
		return ResourceStrings.getString(bundle, "SummaryNode");
	}

	public void updateInfoBar() {
		// Display the number of entries on the info bar
		String message = ResourceStrings.getString(bundle, "AttrListContents");
		// The count is the size of dataCache as last filled by SysListFetch.listAll.
		Object[] args = {new Integer(dataCache.size())};
		message = MessageFormat.format(message, args);
		theApp.setInfoBar(message);
	}
    
    // Set default columns for the current view mode.
    public void updateDefaultColumns() {
        // The attribute name column is the default, with a width of "12".
        theApp.getProperties().setPropertyObject("vconsole.defaultcolumnheader", 
            ResourceStrings.getString(bundle, "SysSummaryNameCol"));
        theApp.getProperties().setPropertyObject("vconsole.defaultcolumnwidth", "12");
    }

    // Controls whether or not preferences are used
    // when the data is retrieved or sorted.
    protected void setUpdatePreferences(boolean bUpdate) {
        if (bUpdate) {
            // Dropping the headers makes the next appendToResultsPane rebuild them and reread the
            // unit preferences.
            columnHeaders = null;
        }
        bUpdatePreferences = bUpdate;
    }

    /**
     * Redraws from dataCache without fetching again. It shares the lock with refresh, so the two
     * never overlap.
     */
    protected void updatePreferences() {
        // Don't do anything if we're locked
        if (isLocked()) {
            return;
        }
        setLock(true);
        bRefreshInProgress = true;

        clearSelection();
        // Cached data is kept because it is redrawn below, and the scope update is skipped because
        // one is fired after the pane is disconnected.
        clear(false, false);
        
        // Turn on the stop watch
        theApp.waitOn();

        // Disconnect the result pane.
        getTreeNode().setResultPane(null);
        
        // Have to force an update so the result pane gets cleared.
        theApp.fireConsoleAction
                (new VConsoleEvent(theApp, "vconsole.updatescope", getTreeNode()));

        // Do the work.
        appendToResultsPane(dataCache);

        // Turn off the stop watch
        theApp.waitOff();
        bRefreshInProgress = false;
        bUpdatePreferences = false;
        setLock(false);
        
        
    }
    
    /**
     * Class to hold a system summary data element.
     */

     class SystemSummaryDataElement {
                        /**
                         * One summary row: a localized name, a raw value string and a type code
                         * that selects the formatting in getColumnValues.
                         */
                        protected String value;
		                protected int type;
                        public String getValue() {
                            return value;
                        }
		                protected String name;
                        public String getName() {
                            return name;
                        }
		                public int getType() {
                            return type;
                        }
					 	/* Define the types available for each attribute.*/
  			 	public final static int DEFAULT = 0;
  			 	/**
  			 	 * Type codes tested in getColumnValues. ABS and DEFAULT get no formatting.
  			 	 */
  			 	public final static int MEM = 1;
  			 	public final static int RATE = 2;
  			 	public final static int ABS = 3;
                public final static int BANDWIDTH = 4;
                public final static int PERCENT = 5;
		public SystemSummaryDataElement() {
			this("", DEFAULT, null);
		}
 
		public SystemSummaryDataElement(String resourceName, int type,  String value) {
			 // The name is resolved from the resource bundle here, so only the localized text is
			 // kept.
			 name = ResourceStrings.getString(bundle, resourceName);
			 this.type = type;
			 this.value = value;
 		}
    }


    /**
     * Append new data to the results pane.
     */
    private void appendToResultsPane(Vector chunk) {
    	// Every row inherits the help text of the summary tree node.
    	String help = treeNode.getHTMLText();
    
        // Rebuilds the headers when they were reset, and reapplies the saved column widths to the
        // new headers.
        if (columnHeaders == null) {
            rootNode.setColumnHeaders( getColumnHeaders());
	    updateColWidthPreferences();
	}

        // Create a nodes to attach to the root node.
        //Get the data.
        SystemSummaryData data = ((SystemSummaryData)chunk.get(0));

		// Construct a vector of SystemSummaryDataElement
		// which is the object stored in the "User Object" 
		// field of the VScopeNode.
		Vector summaryData = new Vector();

		// Rows appear in the order added. Only element 0 of chunk is read, so chunk must be
		// non-empty. Counts and memory sizes are longs; rates, CPU percent and load averages are
		// doubles.
		summaryData.addElement(new SystemSummaryDataElement("NProcs",
			SystemSummaryDataElement.ABS, Long.toString(data.getNProcs())));
		summaryData.addElement(new SystemSummaryDataElement("PhysicalMemoryUsed", 
			SystemSummaryDataElement.MEM, Long.toString(data.getPhysicalMemoryUsed())));
		summaryData.addElement(new SystemSummaryDataElement("PhysicalMemoryFree", 
			SystemSummaryDataElement.MEM, Long.toString(data.getPhysicalMemoryFree())));
		summaryData.addElement(new SystemSummaryDataElement("SwapUsed", 
			SystemSummaryDataElement.MEM, Long.toString(data.getSwapUsed())));
		summaryData.addElement(new SystemSummaryDataElement("SwapFree", 
			SystemSummaryDataElement.MEM, Long.toString(data.getSwapFree())));
		summaryData.addElement(new SystemSummaryDataElement("PageRate", 
			SystemSummaryDataElement.RATE, Double.toString(data.getPageRate())));
		summaryData.addElement(new SystemSummaryDataElement("SyscallRate", 
			SystemSummaryDataElement.RATE, Double.toString(data.getSyscallRate())));
		summaryData.addElement(new SystemSummaryDataElement("NetworkRate", 
			SystemSummaryDataElement.RATE, Double.toString(data.getNetworkRate())));
		summaryData.addElement(new SystemSummaryDataElement("CPUBusyPercent", 
			SystemSummaryDataElement.PERCENT, Double.toString(data.getCPUBusyPercent())));
		summaryData.addElement(new SystemSummaryDataElement("LoadOneMinute", 
			SystemSummaryDataElement.ABS, Double.toString(data.getLoadOneMinute())));
		summaryData.addElement(new SystemSummaryDataElement("LoadFiveMinutes", 
			SystemSummaryDataElement.ABS, Double.toString(data.getLoadFiveMinutes())));
		summaryData.addElement(new SystemSummaryDataElement("LoadFifteenMinutes", 
			SystemSummaryDataElement.ABS, Double.toString(data.getLoadFifteenMinutes())));

			// Add these to the root node.
			VScopeNode summaryNode = null;
			Enumeration datas = summaryData.elements();
			while (datas.hasMoreElements()) {
				SystemSummaryDataElement ssde = (SystemSummaryDataElement)datas.nextElement();
				// The element is stored as the node's user object, and its name is the label.
				summaryNode = new VScopeNode(
					null, null, null, sysMenuBar, null, sysMenuBar.getPopupMenu(),
					smallSummaryIcon, largeSummaryIcon, ssde.getName(), 
					null, null, -1, ssde);
				summaryNode.setColumnValues(getColumnValues(ssde));
        		summaryNode.setHTMLText(help);
				rootNode.add(summaryNode);
			}

		// A single scope update after all rows are added.
		VConsoleEvent event = new VConsoleEvent
                (theApp, "vconsole.updatescope", treeNode );
    	theApp.fireConsoleAction(event);
    }
    
    /**
     * bUpdateScope controls only whether the view is notified; bClearData decides whether the
     * cached fetch result is discarded.
     */
    public void clear(boolean bUpdateScope, boolean bClearData) {
        clearSelection();
        if (bClearData) {
            dataCache.clear();
        }
        rootNode.removeAllChildren();

        // Force some garbage collection
        System.gc();
        
        // Reattaches rootNode if the tree node has no internal root, so the rows built later have
        // a place to appear.
        if (treeNode.getInternalRoot() == null) {
            treeNode.setInternalRoot(rootNode);
        }
        
        if (bUpdateScope) {
            // Let the view framework know that we've removed the children.
            VConsoleEvent event = new VConsoleEvent
                (theApp, "vconsole.updatescope", treeNode );
            theApp.fireConsoleAction(event);
        }
        
        bRefresh = true;
    }
    
    /** 
     * Get the batch size when retrieving results from server.
     */
    private int getServerChunkSize() {
    	// Both chunk sizes are fixed at 0 and passed directly to ListFetchAdapter.
    	return 0; 
    }
    
    /** 
     * Get the batch size when displaying results in GUI.
     */
    private int getDisplayChunkSize() {
    	return 0; 
    }
    
    /**
     * Runs listAll on the thread started by lf.start(). listAll also replaces dataCache, so
     * updateInfoBar and updatePreferences work on the most recent fetch.
     */
    class SysListFetch extends ListFetchAdapter {
        ServiceWrapper perfMgr; 
        
        public SysListFetch(int serverChunkSize, int displayChunkSize) {
            super(serverChunkSize, displayChunkSize);
	    	perfMgr = theApp.getPerfMgr();
        } 
        
        /**
         * List all data. 
         */
        public Vector listAll() throws AdminException {
	    	dataCache = perfMgr.getSystemSummaryData();
			return dataCache;
        }

        /**
         * Log trace messages.
         */
        public void listTrace(String message) {
            theApp.Trace(message);
        }
	
        /**
         * Get the prefix to use for tracing 
         */
        public String getTracePrefix() {
            return ResourceStrings.getString(bundle, "SummaryNode");
        }
    }
}
