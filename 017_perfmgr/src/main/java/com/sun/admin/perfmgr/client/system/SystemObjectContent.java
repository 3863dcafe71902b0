/*
 * Builds the column layout and per-row values for a console view that lists system objects, then
 * fills that view by fetching the objects. getColumnHeaders turns the COLUMN_HEADERS table into
 * localized headers with unit labels and records each one in localizedColumnTable. getColumnValues
 * uses that table to format one SystemObjectData into a header-keyed table, so the headers must be
 * built first. refresh runs a SysListFetch under a lock; its listener adds each batch as scope
 * nodes through appendToResultsPane and releases the lock on the final empty batch. Subclasses
 * supply the data through getSystemObjectData.
 */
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
import com.sun.admin.perfmgr.client.NumericString;
import com.sun.admin.perfmgr.client.VPerfMgr;
import com.sun.admin.perfmgr.common.PerfMgrException;
import com.sun.admin.perfmgr.common.SystemObjectData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

public abstract class SystemObjectContent extends Content {

	/**
	 * Holds this instance so the inner SysListFetch can call getSystemObjectData through it.
	 */
	protected SystemObjectContent sysObjectContent;
	protected ImageIcon smallIcon;
	protected ImageIcon largeIcon;
	protected SystemMenuBar sysMenuBar;
	protected DisplayUnitFormat unitFormat;
	protected String infoBarContents;
	/**
	 * Resource key for the view's display name, used by whatAmI and as the fetch trace prefix.
	 */
	protected String idKey;
	protected String fetchMsg;
	protected String fetchDoneMsg;
	protected VBusyPanel busyPanel = null;
	/**
	 * Maps each suffixed column key to its final header text; that text is also the key under
	 * which getColumnValues stores each cell. It is rebuilt whenever getColumnHeaders rebuilds the
	 * headers.
	 */
	protected Hashtable localizedColumnTable = null;
	/**
	 * In each of these argument arrays, slot 1 holds the unit label, set once per header build,
	 * and slot 0 is overwritten with each column's header before formatting.
	 */
	protected Object[] timeArgs = null;
	protected Object[] rateArgs = null;
	protected Object[] memoryArgs = null;
	protected Object[] bandwidthArgs = null;
	protected String headerFormat = null;
	protected String suffix = null;
	/**
	 * Resource key of the name column. Every key in localizedColumnTable ends with a suffix, so
	 * the empty default never matches and the object name is left out unless this is set to one of
	 * those keys.
	 */
	protected String columnName = "";

	/**
	 * getColumnValues reads these rows by position, so row order must match the order of its
	 * blocks. The second entry is parsed as an Integer for the header config, and the third
	 * chooses which unit label is appended to the header.
	 */
	protected static final String[][] COLUMN_HEADERS = {
	//	Column key	header config value	unit type (R rate, T time, M memory, X none)
		{"BlocksRead",					"-20010",	"R"},
		{"BlocksWritten",				"-20010",	"R"},
		{"CharacterIOUsage",			"-20010",	"R"},
		{"DataPageFaultSleepTime",		"-20010",	"T"},
	    {"InvoluntaryContextSwitches",	"-20010",	"R"},
	    {"MajorPageFaults",		    	"-20010",	"R"},
	    {"MessagesReceived",            "-20010",	"R"},
	    {"MessagesSent",            	"-20010",	"R"},
	    {"MinorPageFaults",        		"-20010",	"R"},
	    {"NumProcs",               		"20010",	"X"},
	    {"NumThreads",              	"-20010",	"X"},
	    {"OtherSleepTime",          	"-20010",	"T"},
	    {"PercentCPUTime",              "20010",	"X"},
	    {"PercentMemorySize",           "20010",	"X"},
	    {"ProcessHeapSize",             "-20010",	"M"},
	    {"ProcessResidentSetSize",      "20010",	"M"},
	    {"ProcessVMSize",               "20010",	"M"},
	    {"SignalsReceived",       		"-20010",	"R"},
	    {"StoppedTime",       		    "-20010",	"T"},
	    {"SwapOperations",       		"-20010",	"R"},
	    {"SystemCallsMade",       		"-20010",	"R"},
	    {"SystemModeTime",       		"-20010",	"T"},
	    {"SystemPageFaultSleepTime",	"-20010",	"T"},
	    {"SystemTrapTime",       		"-20010",	"T"},
	    {"TextPageFaultSleepTime",		"-20010",	"T"},
	    {"UserLockWaitSleepTime",		"-20010",	"T"},
	    {"UserModeTime",       			"-20010",	"T"},
	    {"UserSystemModeTime",       	"-20010",	"T"},
	    {"VoluntaryContextSwitches",	"-20010",	"R"},
	    {"WaitCPUTime",       			"-20010",	"T"}
	};

	protected static final String LONG_SUFFIX = "Long";
	protected static final String SHORT_SUFFIX = "Short";

	/**
	 * Filled by buildColumnHeaderConfig with each row key plus the style suffix; for example
	 * "BlocksRead" becomes "BlocksReadLong" under the long style.
	 */
	protected String[] columnKeys = new String[COLUMN_HEADERS.length];
	protected Object[][] columnHeaderConfig;
	protected static final int PERCENT_DECIMALPLACES = 2;

	/**
	 * Builds the headers once for the root node and then nulls columnHeaders. This forces the
	 * first appendToResultsPane to rebuild them and also apply the column width preferences.
	 */
	public SystemObjectContent(VPerfMgr app) {
		super(app);

		sysObjectContent = this;
		sysMenuBar = new SystemMenuBar(app, this);
		unitFormat = new DisplayUnitFormat(app);
		headerFormat = ResourceStrings.getString(bundle, "SysHeaderFormat");
		rootNode = new VScopeNode();
		rootNode.setColumnHeaders(getColumnHeaders());
		columnHeaders = null;
		rootNode.setMenuBar(sysMenuBar);
		rootNode.setToolBar(app.getToolBar());
	}

	/**
	 * Chooses the long or short header style from the properties and fills columnKeys and
	 * columnHeaderConfig with suffixed keys and their parsed Integer config values.
	 */
	private void buildColumnHeaderConfig() {

		String columnHeaderStyle = null;

		//default properties
		if (theApp.getProperties() == null) {
			columnHeaderStyle = perfProps.getDefaultProperty("perfmgr.columnheaderstyle");
		// current properties
		} else {
			columnHeaderStyle = perfProps.getProperty("perfmgr.columnheaderstyle");
			// Falls back to the default style when the stored value is missing, is the literal
			// text "null", or is neither recognized style.
			if (columnHeaderStyle == null || columnHeaderStyle.equals("null") ||
				(!columnHeaderStyle.equals("perfmgr.longcolumnheaders") &&
				!columnHeaderStyle.equals("perfmgr.shortcolumnheaders"))) {
					columnHeaderStyle = perfProps.getDefaultProperty("perfmgr.columnheaderstyle");
			}
		}

		// Any style other than the short one yields the long suffix.
		suffix = LONG_SUFFIX;
		if (columnHeaderStyle.equals("perfmgr.shortcolumnheaders"))
			suffix = SHORT_SUFFIX;

		columnHeaderConfig = new Object[COLUMN_HEADERS.length][2];
		for (int i=0; i<COLUMN_HEADERS.length; i++) {
			columnKeys[i] = COLUMN_HEADERS[i][0] + suffix;
			columnHeaderConfig[i][0] = columnKeys[i];
			try {
				// If the config text does not parse, slot 1 of that row stays null.
				columnHeaderConfig[i][1] = new Integer(COLUMN_HEADERS[i][1]);
			} catch (NumberFormatException nfe) {}
		}
	}

	// this method is only run once, unless the headers get reset
	public String[][] getColumnHeaders() {

		// Headers are cached; only a null columnHeaders, set by the constructor or
		// setUpdatePreferences(true), causes a rebuild and a fresh localizedColumnTable.
		if (columnHeaders == null) {
			buildColumnHeaderConfig();

			// Initialize the time arguments.
			timeArgs = new Object[2];
			// Unit labels come from the current unit style properties, so a change in style shows
			// up in the headers only after a rebuild.
			timeArgs[1] = unitFormat.getLocalizedUnitString("perfmgr.timeunitstyle");

			// Initialize the rate arguments.
			rateArgs = new Object[2];
			rateArgs[1] = unitFormat.getLocalizedUnitString("perfmgr.rateunitstyle");

			// Initialize the memory arguments.
			memoryArgs = new Object[2];
			memoryArgs[1] = unitFormat.getLocalizedUnitString("perfmgr.memoryunitstyle");

			// Initialize the bandwidth arguments.
			bandwidthArgs = new Object[2];
			bandwidthArgs[1] = unitFormat.getLocalizedUnitString("perfmgr.bandwidthunitstyle");


			ArrayList colHeaders = new ArrayList();
			localizedColumnTable = new Hashtable();
			for (int i=0; i<columnHeaderConfig.length; i++) {
				String columnKey = (String)columnHeaderConfig[i][0];
				String origColumnHeaderValue = ResourceStrings.getString(bundle, columnKey);
				String columnHeaderValue = origColumnHeaderValue;

				// suffix is always assigned one of these two constants, so this identity test
				// holds whenever the headers are built. Rows of type "X" match no branch and keep
				// the plain localized header.
				if (suffix == LONG_SUFFIX || suffix == SHORT_SUFFIX) {
					//// Memory Columns
					if (COLUMN_HEADERS[i][2].equalsIgnoreCase("M")) {
						memoryArgs[0] = origColumnHeaderValue;
						columnHeaderValue = MessageFormat.format(headerFormat, memoryArgs);
					//// Bandwidth Columns
					} else if (COLUMN_HEADERS[i][2].equalsIgnoreCase("B")) {
						bandwidthArgs[0] = origColumnHeaderValue;
						columnHeaderValue = MessageFormat.format(headerFormat, bandwidthArgs);
					//// Time Columns
					} else if (COLUMN_HEADERS[i][2].equalsIgnoreCase("T")) {
						timeArgs[0] = origColumnHeaderValue;
						columnHeaderValue = MessageFormat.format(headerFormat, timeArgs);
					//// Rate Columns
					} else if (COLUMN_HEADERS[i][2].equalsIgnoreCase("R")) {
						rateArgs[0] = origColumnHeaderValue;
						columnHeaderValue = MessageFormat.format(headerFormat, rateArgs);
					}
				}

				// colHeaders stays index-aligned with columnHeaderConfig rows, which
				// constructColumnHeaders pairs together.
				colHeaders.add(columnHeaderValue);
				localizedColumnTable.put (columnKey, columnHeaderValue);
			}

			columnHeaders = constructColumnHeaders(colHeaders, columnHeaderConfig);

			// Set the current time, rate, memory, and bandwidth styles
			unitFormat.setTimeUnit(perfProps.getProperty("perfmgr.timeunitstyle"));
			unitFormat.setRateUnit(perfProps.getProperty("perfmgr.rateunitstyle"));
			unitFormat.setMemoryUnit(perfProps.getProperty("perfmgr.memoryunitstyle"));
			unitFormat.setBandwidthUnit(
				perfProps.getProperty("perfmgr.bandwidthunitstyle"));

		} //if columnHeaders

		return columnHeaders;
	}


	// Get data values to put in each column
	// needs to know which columns are shown
	public Hashtable getColumnValues(SystemObjectData data) {
		Hashtable colVals = new Hashtable();
		NumericString tempStr = null;
		String tempKey = (String)localizedColumnTable.get(columnName);

		if (tempKey != null) colVals.put(tempKey, data.getName());

		// c walks columnKeys in COLUMN_HEADERS order, one increment per block. Adding, removing or
		// reordering a row without matching these blocks would put values under the wrong headers.
		int c = 0;
		// The sample interval, in milliseconds, is shared by every computeRate call below.
		long int1 = data.getInterval();

		try{
			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getBlocksRead())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getBlocksWritten())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getCharacterIOUsage())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null){
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getDataPageFaultSleepTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					// If time formatting fails, the cell gets the string "-3" in place of a value.
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getInvoluntaryContextSwitches())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getMajorPageFaults())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				colVals.put(tempKey,
					new NumericString(computeRate(int1, data.getMessagesReceived())));
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getMessagesSent())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getMinorPageFaults())));
			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);

			if (tempKey != null) colVals.put(tempKey,
				 new NumericString(data.getNumProcs()));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(data.getNumThreads()));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null){
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getOtherSleepTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = data.getPercentCPUTime();

				try {
					// Uses the default locale with exactly two fraction digits; for example "12.5"
					// becomes "12.50", with grouping and separators as that locale defines.
					NumberFormat nf = NumberFormat.getInstance();
					nf.setMinimumFractionDigits(PERCENT_DECIMALPLACES);
					nf.setMaximumFractionDigits(PERCENT_DECIMALPLACES);
					tempVal = nf.format(new Double(tempVal));
				} catch (NumberFormatException nfe) {
					// A percent CPU value that does not parse becomes "-3". The percent memory
					// block below instead keeps the raw string and only traces the error.
					tempVal = "-3";
				}

				colVals.put(tempKey, new NumericString(tempVal));
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = data.getPercentMemorySize();

				try {
					NumberFormat nf = NumberFormat.getInstance();
					nf.setMinimumFractionDigits(PERCENT_DECIMALPLACES);
					nf.setMaximumFractionDigits(PERCENT_DECIMALPLACES);
					tempVal = nf.format(new Double(tempVal));

				} catch (NumberFormatException nfe) {
					theApp.Trace("getColumnValues heapsize caught " + nfe);
				}

				colVals.put(tempKey, new NumericString(tempVal));
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = data.getProcessHeapSize();

				try {
					// The memory unit style chooses the scale factor passed to formatMemory. If
					// formatting fails, the raw value from the data object is kept and traced.
					if (unitFormat.getMemoryUnit().equals("perfmgr.percent")){
						tempVal = unitFormat.formatMemory(tempVal,
							0.0008333333333333334);
					} else if (unitFormat.getMemoryUnit().equals("perfmgr.pages")) {
						tempVal = unitFormat.formatMemory(tempVal,
							128.0);
					} else {
						tempVal = unitFormat.formatMemory(tempVal);
					}
				} catch (PerfMgrException pmex) {
					theApp.Trace("getColumnValues heapsize caught " + pmex);
				}

				colVals.put(tempKey, new NumericString(tempVal));
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = data.getProcessResidentSetSize();

				try {
					if (unitFormat.getMemoryUnit().equals("perfmgr.percent")){
						tempVal = unitFormat.formatMemory(tempVal,
							0.0008333333333333334);
					} else if (unitFormat.getMemoryUnit().equals("perfmgr.pages")) {
						tempVal = unitFormat.formatMemory(tempVal,
							128.0);
					} else {
						tempVal = unitFormat.formatMemory(tempVal);
					}
				} catch (PerfMgrException pmex) {
					theApp.Trace("getColumnValues heapsize caught " + pmex);
				}

				colVals.put(tempKey, new NumericString(tempVal));
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = data.getProcessVMSize();

				try {
					if (unitFormat.getMemoryUnit().equals("perfmgr.percent")){
						tempVal = unitFormat.formatMemory(tempVal,
							0.0008333333333333334);
					} else if (unitFormat.getMemoryUnit().equals("perfmgr.pages")) {
						tempVal = unitFormat.formatMemory(tempVal,
							128.0);
					} else {
						tempVal = unitFormat.formatMemory(tempVal);
					}
				} catch (PerfMgrException pmex) {
					theApp.Trace("getColumnValues heapsize caught " + pmex);
				}

				colVals.put(tempKey, new NumericString(tempVal));
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getSignalsReceived())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null){
				String tempVal = null;
				try{
					tempVal = unitFormat.formatTime(data.getStoppedTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getSwapOperations())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getSystemCallsMade())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null){
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getSystemModeTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null){
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getSystemPageFaultSleepTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null){
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getSystemTrapTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null){
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getTextPageFaultSleepTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getUserLockWaitSleepTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getUserModeTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getUserSystemModeTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) colVals.put(tempKey,
				new NumericString(computeRate(int1, data.getVoluntaryContextSwitches())));

			tempKey = (String)localizedColumnTable.get(columnKeys[c++]);
			if (tempKey != null) {
				String tempVal = null;
				try {
					tempVal = unitFormat.formatTime(data.getWaitCPUTime());
					tempStr  = new NumericString(tempVal);
				} catch (PerfMgrException pmex) {
					tempStr = new NumericString("-3");
				}
				colVals.put(tempKey, tempStr);
			}
		} catch (Exception ex) {
					ex.printStackTrace();
		}

		return colVals;
	}

	/**
	 * Converts a count over an interval into a per-second rate string formatted by unitFormat.
	 */
	protected String computeRate(long interval, String value){
		theApp.Trace("computeRate(" + interval + ", " + value + ")");
		// A null or non-numeric value throws here; the exception is not caught in this method and
		// reaches the caller.
		double dVal = Double.parseDouble (value);
		// Returned unchanged if formatRate throws.
		String iString = "-5";

		// A zero interval is treated as one second, so "250" with interval 0 gives 250.0.
		if (interval == 0)
			interval = 1000;

		// The interval is in milliseconds. For example, 5000 ms with value "250" gives 50.0 per
		// second, and 500 ms with value "10" gives 20.0 per second.
		double newVal = dVal * 1000.0 / interval;
		value = Double.toString(newVal);

		try{
			iString = unitFormat.formatRate(value);
		} catch (PerfMgrException pmex) {
			theApp.Trace(pmex.getLocalizedMessage());
			if (theApp.isDebug())
				pmex.printStackTrace();
		}

		theApp.Trace("\trv = " + iString);
		return iString;
	}

	public MainMenuBar getMenuBar() {
		return sysMenuBar;
	}

	/**
	 * Clears all cached rows and refetches them. The lock makes a second call return at once while
	 * a fetch is running.
	 */
	public void refresh(boolean silent) {
		if (isLocked()) return;
		setLock(true);
		bRefreshInProgress = true;

		// Passing true clears dataCache as well as the child nodes, so the new fetch starts from
		// empty.
		clear(silent, true);								//>> Clear cache and results pane
		theApp.setStatusBar(fetchMsg);
		theApp.setInfoBar("");

		if (!silent) {
			// The busy panel is shown only when the node has no result pane, so existing content
			// is not replaced by it.
			if (treeNode.getResultPane() == null) {
				treeNode.setResultPane(busyPanel);				//>> Show busy panel
				theApp.fireConsoleAction(
					new VConsoleEvent(theApp,
					"vconsole.updatescope", treeNode));
			}
			// Short pause before starting the fetch
			try {
				// This one-second pause runs on the calling thread before the fetch starts.
				Thread.sleep(1000L);
			} catch (Exception e) {
			}
		} // !silent

		ListFetch fetch =							//>> Instantiate and start fetch thread
			new SysListFetch(
				getServerChunkSize(),
				getDisplayChunkSize());

		// Copied into finals so the anonymous listener can read them.
		final boolean isSilent = silent;
		final String fetchDone = fetchDoneMsg;

		fetch.addListFetchListener(
			new ListFetchListener () {
				public synchronized void batchReady (ListFetchEvent ev) {
					Vector batch = ev.getBatch();
					// A null batch marks the end of the list.
					if (batch == null) {
						// The result pane is cleared only for a visible refresh that found
						// nothing.
						if (!isSilent && dataCache.size() == 0) {
							getTreeNode().setResultPane(null);			//>> Clear results pane
							theApp.fireConsoleAction(
								new VConsoleEvent(
								theApp, "vconsole.updatescope",
								getTreeNode()));
						}
						theApp.setStatusBar(fetchDone);			//>> Post completion message and update
						updateInfoBar();  						//>>	info bar
						theApp.waitOff();						//>> Turn off cursor & clean up
						bRefreshInProgress = false;
						// The lock taken in refresh is released only here, when the end-of-list
						// batch arrives; errorException does not release it.
						setLock(false);

					} else {
						// On a visible refresh, the result pane, possibly the busy panel, is
						// cleared before rows are added.
						if (!isSilent)
							treeNode.setResultPane(null);		//>> Clear node.

						appendToResultsPane(batch);
					}
				}

				public synchronized void errorException(Exception ex) {
					theApp.reportErrorException(ex);
				}
			}
		);

		// Paired with waitOff in the end-of-list branch of the listener.
		theApp.waitOn();							//>> The ultimate busy indicator!
		fetch.start();

		bRefresh = true;
	}

	public String whatAmI() {
		return ResourceStrings.getString(bundle, idKey);
	}

	/**
	 * infoBarContents is a resource key whose pattern receives the number of cached objects as
	 * argument 0.
	 */
	public void updateInfoBar() {
		String str = ResourceStrings.getString(bundle, infoBarContents);
		Object[] msgArgs = new Object[1];
		msgArgs[0] = new Integer(dataCache.size());
		str = MessageFormat.format(str, msgArgs);
		theApp.setInfoBar(str);
	}

	/**
	 * Stores the localized name-column header and a width of "10" as console defaults.
	 */
	public void updateDefaultColumns() {
		theApp.getProperties().setPropertyObject(					//>> Default column header
			"vconsole.defaultcolumnheader",
			ResourceStrings.getString(bundle, columnName));
		theApp.getProperties().setPropertyObject(					//>> Default column width
			"vconsole.defaultcolumnwidth", "10");
	}

	//>> Set the "update" flag.
	protected void setUpdatePreferences(boolean update) {
		if (update) columnHeaders = null;
		bUpdatePreferences = update;
	}

	/**
	 * Redisplays the objects already in dataCache with the current headers and units, without
	 * fetching again. It uses the same lock as refresh.
	 */
	protected void updatePreferences() {
		if (isLocked()) return;

		setLock(true);

		bRefreshInProgress = true;
		clearSelection();

		// The false second argument keeps dataCache, which is added back to the pane below.
		clear(false, false);							//>> Clear the results pane
		theApp.waitOn();								//>> Turn on cursor
		getTreeNode().setResultPane(null);				//>> Clear results pane
		theApp.fireConsoleAction(
			new VConsoleEvent(theApp,
			"vconsole.updatescope", getTreeNode()));
		appendToResultsPane(dataCache);
		theApp.waitOff();								//>> cursor off

		bRefreshInProgress = false;
		bUpdatePreferences = false;
		setLock(false);
	}

	/**
	 * Adds one scope node per SystemObjectData to rootNode and fires a single scope update for the
	 * whole batch. Every element of v must be a SystemObjectData, or the cast fails.
	 */
	protected void appendToResultsPane(Vector v) {
		String htmlText = treeNode.getHTMLText();

		// Rebuilds the headers when setUpdatePreferences or the constructor has reset them, before
		// any values are computed against localizedColumnTable.
		if (columnHeaders == null) {
			rootNode.setColumnHeaders(getColumnHeaders());
			updateColWidthPreferences();
		}

		Enumeration enumer = v.elements();
		while (enumer.hasMoreElements()) {
			SystemObjectData data = (SystemObjectData)enumer.nextElement();
			// Each node shows the object's name, carries the data object itself and uses the menu
			// bar's popup menu.
			VScopeNode node = new VScopeNode(null, null, null, sysMenuBar, null, sysMenuBar.getPopupMenu(),
				smallIcon, largeIcon, data.getName(), null, null, -1, data);
			node.setColumnValues(getColumnValues(data));
			node.setHTMLText(htmlText);

			rootNode.add(node);
		}

		VConsoleEvent e = new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
		theApp.fireConsoleAction(e);
	}

	/**
	 * Removes all child nodes and optionally the cached data, then signals a redisplay if
	 * requested.
	 */
	public void clear(boolean updateDisplay, boolean clearDataCache) {
		clearSelection();											//>> Do this first so that # items
																	//>> selected = 0.
		if (clearDataCache) dataCache.clear();						//>> Clear data cache (& node cache)
		rootNode.removeAllChildren();
		// Requests a collection after dropping the node tree.
		Runtime.getRuntime().gc();									//>> Garbage collection.
		// Attaches rootNode as the tree node's internal root the first time clear runs.
		if (treeNode.getInternalRoot() == null)						//>> Set root node cache
			treeNode.setInternalRoot(rootNode);
		if (updateDisplay) {
			VConsoleEvent ev = new VConsoleEvent(theApp,
				"vconsole.updatescope", treeNode);					//>> Clear node display
			theApp.fireConsoleAction(ev);
		}

		bRefresh = true;
	}

	/**
	 * Both chunk sizes are 0 here and are passed to SysListFetch; subclasses may override these
	 * protected methods.
	 */
	protected int getServerChunkSize() {
		return 0;
	}

	protected int getDisplayChunkSize() {
		return 0;
	}

	/**
	 * Supplies the full list of SystemObjectData for the view; SysListFetch.listAll returns the
	 * result and also stores it in dataCache.
	 */
	protected abstract Vector getSystemObjectData();

	/**
	 * Adapts this view to the ListFetch machinery: the list comes from getSystemObjectData, and
	 * trace output goes to the application's trace.
	 */
	class SysListFetch extends ListFetchAdapter {
		public SysListFetch(int serverChunkSize, int displayChunkSize) {
			super (serverChunkSize, displayChunkSize);
		}

		public Vector listAll() throws AdminException {
			// Storing into dataCache lets the end-of-list handling and updateInfoBar read the
			// number of fetched objects.
			dataCache = sysObjectContent.getSystemObjectData();
			return dataCache;
		}

		public void listTrace(String msg) {
			theApp.Trace(msg);
		}

		public String getTracePrefix() {
			return ResourceStrings.getString(bundle, idKey);
		}
	}
}
