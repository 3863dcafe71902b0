package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.InfoDialog;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.logviewer.common.LogRecord;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.util.ResourceManager;

import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class AppContent extends Content {

    /**
     * TYPE_COLUMN is not in columnHeaderConfig. Index 0 of columnHeaders is therefore the
     * date/time column, and TYPE_COLUMN is used only as the default header key.
     */
    public static final String TYPE_COLUMN = "type_col";
    public static final String DATETIME_COLUMN = "datetime_col";
    public static final String COMPUTER_COLUMN = "computer_col";
    public static final String USER_COLUMN = "user_col";
    public static final String SOURCE_COLUMN = "source_col";
    public static final String CATEGORY_COLUMN = "category_col";
    public static final String SUMMARY_COLUMN = "summary_col";

    // If you modify this table, please also change the order of
    // column values in method getColumnValues.
    private final Object[][] columnHeaderConfig = { 
        { DATETIME_COLUMN, new Integer(25) },
        { COMPUTER_COLUMN, new Integer(16) },
        { USER_COLUMN, new Integer(16) },
        { SOURCE_COLUMN, new Integer(16) },
        { CATEGORY_COLUMN, new Integer(16) },
        { SUMMARY_COLUMN, 	new Integer(16) }
    };


    private ResourceBundle bundle;
    private ImageIcon smallLogIcon;
    private ImageIcon largeLogIcon;
    private ImageIcon errorLogIcon;
    private ImageIcon infoLogIcon;
    private ImageIcon warnLogIcon;
    private String sortPreferencesKey;

    /**
     * Static, so every AppContent shares it and getColumnValues can read it. It stays null until
     * the first getColumnHeaders call, which the constructor makes.
     */
    private static String columnHeaders[][] = null;
    private ListProperties listProperties = null;
    private boolean bRefreshInProgress = false;

    private Vector wbemFileVec = null;

    /**
     * Constructor.
     * <p>
     * @param theApp the VLogViewer application
     */
    public AppContent(VLogViewer theApp) {
	super(theApp);

	bundle = theApp.getResourceBundle();
	// The key includes the class name, so each content class keeps its own sort setting.
	sortPreferencesKey = getClass().getName() + ".sortPreferences";

	rootNode = new VScopeNode();

	// Besides setting the headers on the node, this builds the static columnHeaders table.
	rootNode.setColumnHeaders(getColumnHeaders());
	rootNode.setMenuBar(theApp.getMenuBar());
	rootNode.setToolBar(theApp.getToolBar());

	smallLogIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "LogViewer16Gif"));
	largeLogIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "LogViewer32Gif"));
	errorLogIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "ErrorGif"));
	infoLogIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "InfoGif"));
	warnLogIcon = theApp.loadImageIcon(ResourceStrings.getString(bundle, "WarnGif"));

    }


    /**
     * method for pop up the details dialog.
     */
    public void viewDetails() {
	// Assumes a node is selected and that its payload is a LogRecord, as createNodes sets it.
	LogRecord aRecord = (LogRecord)getSelectedNode().getPayload();
	// no automatic update while the details are open
	setLock(true);
	LogDetails details = new LogDetails(theApp, aRecord);
	details.setVisible(true);
	setLock(false);
    }




    //------------------------------------------------------------
    // Tool menu operations accessed via the menubar and toolbar
    //------------------------------------------------------------


    /**
     * Open the Log Settings dialog.
     * <p>
     */
    public void viewSettings() {
        LogSettings logSetting = new LogSettings(theApp);
        logSetting.setVisible(true);
    }



    /**
     * Open the file that is currently selected in the scope panel.
     * <p>
     */
    public void openSelected() {
        Vector treeNodes = getSelected();

        if (treeNodes.isEmpty()) {
            return;
        }

        // Only the first selected node is opened; any others are ignored.
        VScopeNode node = (VScopeNode) treeNodes.elementAt(0);
	VConsoleEvent consoleEvent = new VConsoleEvent(theApp,
                "vconsole.scopeselected", node);
	theApp.fireConsoleAction(consoleEvent);
    }


    /**
     * Delete the file that is currently selected in the log list.
     */
    public void deleteSelected() {
	DeletePanel deletePanel = new DeletePanel(theApp);
	VFrame frame = new VFrame();
    }

    /**
     * Save the selected file in the tree view.
     */
    public void backUpFile() {
	BackUpPanel backUpPanel = new BackUpPanel(theApp);
	VFrame frame = new VFrame();
    }

    /**
     * Filter the selected file in the tree view.
     */
    public void preFilter() {

	FetchPanel fetchPanel = new FetchPanel(theApp);
	ActionListener okListener = fetchPanel.getOKListener();
	ActionListener filterListener = fetchPanel.getFilterListener();
	ActionListener cancelListener = fetchPanel.getCancelListener();

	VFrame frame = new VFrame();
	InfoDialog dialog = new InfoDialog(frame, ResourceStrings.getString(bundle, "fetch_title"), fetchPanel, okListener, filterListener, cancelListener);

    }


    /**
     * Load another log file.
     */
    public void openFile() {
	// Cleared here; refresh and clear set it back to true.
	bRefresh = false;
        LogFileOpen logFileOpen = new LogFileOpen(theApp);
        logFileOpen.setVisible(true);
    }



    //------------------------------------------------------------
    // Item definition interface
    //------------------------------------------------------------


    /**
     * Return an ID for this console element type.
     * <p>
     * @return String an ID for the element type.
     */
    public String whatAmI() {
        return "logviewer root node";
    }



    //------------------------------------------------------------
    // Sorting
    //------------------------------------------------------------


    /**
     * Returns the attribute that should be used as the initial sortKey.
     * <p>
     * @return String the property name to use.
     */
    public String getSortAttribute() {
        return null;
    }



    /**
     * Update the sort preferences.
     * <p>
     * OVERRIDDEN: Force the column contents to resort when a
     *             new tree node is loaded.
     */
    public void updateSortPreferences() {

	VConsoleProperties props = theApp.getProperties();
	String columnhead = props.getProperty(sortPreferencesKey);

	// A missing value and the literal text "null" both mean no sort was saved, and no sort event
	// is fired.
	if ((columnhead == null) || columnhead.equals("null")) {

	    return;

	}
	else {
	    // sort the column
	    String eventName;
	    // The stored value is a sign followed by a column index. For example, "-3" sorts column 3
	    // down and "+2" sorts column 2 up. Any value whose text after the first character does not
	    // parse, such as "3", falls back to column 0.
	    if (columnhead.indexOf('-') >= 0) {
		eventName = "vconsole.sortdown";
	    } else {
		eventName = "vconsole.sortup";
	    }
	    Integer[] sortArg = new Integer[1];
	    try {
		int columnIndex = Integer.parseInt(columnhead.substring(1));
		sortArg[0] = new Integer(columnIndex);
	    } catch (Exception e) {
		sortArg[0] = new Integer(0);
	    }
	    VConsoleEvent event = new VConsoleEvent(theApp, eventName, sortArg);
	    theApp.fireConsoleAction(event);

	    // save preferences for new column
	    props.setProperty("vconsole.sortedcolumn",
		    columnhead);
	}
    }


    /**
     * Save the sort preferences corresponding to the current folder.
     * <p>
     */
    public void saveSortPreferences() {
        VConsoleProperties props = theApp.getProperties();
        // This is the reverse of updateSortPreferences: it copies the console's current sorted
        // column under this class's key.
        props.setProperty(sortPreferencesKey,
				props.getProperty("vconsole.sortedcolumn"));
    }


    /**
     * Return the column headers and widths in pixels for this folder.
     * <p>
     * @return String[][] the column headers.
     */
    public String [][] getColumnHeaders() {
  

	if (columnHeaders == null)
	    columnHeaders = constructColumnHeaders(columnHeaderConfig);

	return columnHeaders;
    }


    /**
     * Set the default column header to be used when the folder content is
     * initially loaded in the folder content panel.
     * <p>
     */
    public void setDefaultColumnHeader() {

	ResourceBundle bundle = theApp.getResourceBundle();
        VConsoleProperties props = theApp.getProperties();
        props.setProperty("vconsole.defaultcolumnheader",
		ResourceStrings.getString(bundle, TYPE_COLUMN));
    }



    /**
     * Get the column values of a log record for the content panel.
     * <p>
     * @param bundle the resource bundle.
     * @param aRecord the log record to get values for.
     * @return Hashtable the values keyed by column header.
     */
    public static Hashtable getColumnValues(ResourceBundle bundle, LogRecord aRecord) {

	// If you modify this table, please also change the order of
	// column values in class member columnHeaderConfig.

	Hashtable hTable = new Hashtable();
	// Indices 0 to 5 follow the row order of columnHeaderConfig. This static method needs
	// columnHeaders to be built first, so at least one AppContent must already have been
	// constructed.
	hTable.put(columnHeaders[0][0],aRecord.getDateTime());
	hTable.put(columnHeaders[1][0],aRecord.getClientHostName());
	hTable.put(columnHeaders[2][0],aRecord.getUserName());
	hTable.put(columnHeaders[3][0],aRecord.getAppName());
	hTable.put(columnHeaders[4][0],aRecord.getCategoryString());
	hTable.put(columnHeaders[5][0],aRecord.getSummaryMesg(false));

	return hTable;
    }


    /**
     * Refresh the log list.
     * <p>
     */

    public void refresh() {

	ResourceBundle bundle = theApp.getResourceBundle();

	// Only one refresh runs at a time. The flag is cleared only at the end of the second
	// invokeAndWait runnable, so an exception before that point leaves it set and later refreshes
	// are skipped.
	if (!isRefreshInProgress() == true) {

	    setRefreshInProgress(true);

	    // The fetch runs on a worker thread, and every pane update is handed to the Swing thread
	    // through invokeAndWait.
	    new Thread() { 
	       public void run() { // start a refresh thread

		   // This is paired with waitOff near the end of the second runnable.
		   theApp.waitOn();

		   /* Delete all log entries from dataCache and reset root node in treeView */

		   try {
		       SwingUtilities.invokeAndWait(new Runnable() {
			   public void run() {
			       vDataCache.removeAllElements();
			       System.gc();
			       clear(false);
			   }
		       });
		   } catch (Exception exc) { }



		   /* Display a progress message in the info bar of application window */

		   theApp.setInfoBar("");

		   String progressString = ResourceStrings.getString(bundle, "FetchLogTitle");

		   // The value is used as a marker. It stays 0 unless the syslog branch sets it to 1. A 0
		   // later means the busy panel is replaced by a null result pane.
		   final JProgressBar progressValue = new JProgressBar(0, 100);
		   progressValue.setValue(0);

		   /* Initialize treeView with a Busy message */

		   treeNode.setResultPane(new VBusyPanel(progressString));
		   theApp.fireConsoleAction(new VConsoleEvent(theApp,
		                "vconsole.updatescope", treeNode));

		   /* Display progress message and dialog now */

		   theApp.setStatusBar(progressString);
		   theApp.fireConsoleAction(new VConsoleEvent(theApp, "vconsole.updateprogress", null));

		   try  {
		       // Waits one second after the busy panel is posted, and any interruption is ignored.
		       Thread.currentThread().sleep(1 * 1000);	    // sleep for a second
		   }  catch (Exception e)  { }


		    // If the lookup fails, the shown file is treated as the current one.
		    String currentLogFileName = "";
		    try {
			currentLogFileName = theApp.getLogViewer().getCurrentLogFileName();
		    } catch (AdminException ae) {
			currentLogFileName = theApp.getFileName();
		    }

		    // The current log file cannot be deleted
		    theApp.getMenuBar().setDeleteEnabled((theApp.getFileName().equals(currentLogFileName)) ? false : true);


		   /* ======================================================================= *
                    * 		     Display messages in wbem log		       *
                    * ======================================================================= */

		   final Vector finalFileVec = AdminCommonTools.CMN_ArrayToVector(theApp.getListOfFiles());

		   // Only files in the list of files get table rows. invokeAndWait makes the worker wait
		   // until the rows are on the pane before it logs the command.
		   if (finalFileVec.indexOf(theApp.getFileName()) >= 0)  {

                      try {

                              SwingUtilities.invokeAndWait(new Runnable() {
                          	      public void run() {

                          	    	Vector rowViewVec = createNodes(theApp.getRowHeaders());
                                      	appendToResultsPane(rowViewVec);

                                      	/* The Settings menu item is enabled for these log files */

                                      	theApp.getMenuBar().setSettingsEnabled(true);

                            	      }
                              });
                       }

                       catch (Exception exc) { }                       

		       // For example, with host h and file f the command text is "/usr/sadm/bin/smlog view
		       // -H h --  -n f" (two spaces after "--"). Message arguments are {0} file, {1} host
		       // and {2} command.
		       String host = theApp.getApplicationContext().getMgmtServer();

		       String cliOperation    = "/usr/sadm/bin/smlog view";
		       String smEnvBeginnings = " -H " + host + " -- ";
		       String smParameter     = " -n " + theApp.getFileName();

		       String[] messageArgs = { theApp.getFileName(), host, cliOperation + smEnvBeginnings + smParameter };
		       String commandMessage = MessageFormat.format(ResourceStrings.getString(bundle, "CLIViewLog"), messageArgs);

		       VConsoleEvent event = new VConsoleEvent(theApp, "vconsole.appendcommandlog", commandMessage);
		       theApp.fireConsoleAction(event);

		   }


		   /* ======================================================================= *
                    * 		     Display messages in syslog file			       *
                    * ======================================================================= */

		   final Vector syslogFileVec = AdminCommonTools.CMN_ArrayToVector(theApp.getListOfSyslogFiles());

                   try {

                              SwingUtilities.invokeAndWait(new Runnable() {
                          	      public void run() {

				    // Syslog files are shown as a plain list rather than table nodes, and the
				    // progress value is set to 1 to mark this case.
				    if (syslogFileVec.indexOf(theApp.getFileName()) >= 0)  {
					   JList list = new JList(theApp.getRowHeaders());
					   progressValue.setValue(1);
					   treeNode.setResultPane(new JScrollPane(list));
					   theApp.fireConsoleAction(new VConsoleEvent(theApp, 
				   			"vconsole.updatescope", treeNode));

					   /* The Delete and Settings menu items are disabled for syslog files */

					   theApp.getMenuBar().setDeleteDisabled(true);
					   theApp.getMenuBar().setSettingsEnabled(false);
				    }

				    theApp.setStatusBar(ResourceStrings.getString(bundle, "FetchLogDone"));


                                    // When no syslog list was shown, this removes the busy panel
                                    // and tells the console to redraw the scope.
                                    if (progressValue.getValue() == 0)  {
                                            treeNode.setResultPane(null);
                                            theApp.fireConsoleAction(new VConsoleEvent(theApp, 
				   			"vconsole.updatescope", treeNode));
				    }


				    updateInfoBar();

                                    /* set progress bar back to zero */

                                    theApp.fireConsoleAction(new VConsoleEvent(theApp, "vconsole.updateprogress", null));


                                    if (progressValue.getValue() == 0)  {
                                            treeNode.setResultPane(null);
				    }
				  
				    /* Mark session as refreshed and display the Filter Status if any */

				    bRefresh = true;
				    showFilteredStatus();

                                    /* Take Application out of Wait mode */

				    theApp.waitOff();

		   		   // This is the only place the in-progress flag is cleared.
		   		   setRefreshInProgress(false);

                            	      }
                              });
                       }

                       catch (Exception exc) { }


	       }

	    }.start();	// end of refresh thread



	    // This runs on the calling thread right after the worker starts. The worker sleeps a
	    // second first, so the list command normally reaches the command log before the view
	    // command. With host h the text is "/usr/sadm/bin/smlog list -H h --".
	    String host = theApp.getApplicationContext().getMgmtServer();

	    String cliOperation = "/usr/sadm/bin/smlog list";
	    String smEnvBeginnings = " -H " + host;

	    String[] messageArgs = { host, cliOperation + smEnvBeginnings + " --" };
	    String commandMessage = MessageFormat.format(ResourceStrings.getString(bundle, "CLIListLog"), messageArgs);

	    VConsoleEvent event = new VConsoleEvent(theApp, "vconsole.appendcommandlog", commandMessage);
	    theApp.fireConsoleAction(event);


	}

    }


    /**
     * Construct table rows from vector of LogRecords
     * <p>
     * Make a row header for each record.<br>
     * <p>
     * @return Vector list of rows (VScopeNodes) to display in pane
     */
    public Vector createNodes(Vector vLogRecords) {

	Vector vNodes = new Vector(vLogRecords.size());

	// Loaded once and shared by every node built in this call.
	String htmlDescription = ResourceManager.getLocalizedTextFile("html/lm_ctx_main.html", ((Object) theApp).getClass());


	Enumeration e = vLogRecords.elements();

	while (e.hasMoreElements()) {

	    LogRecord record = (LogRecord) e.nextElement();

	    // severity 2 is an error, 1 a warning, anything else info
	    ImageIcon icon = infoLogIcon;
	    if (record.getSeverity() == 2) {
		icon = errorLogIcon;
	    } else if (record.getSeverity() == 1) {
		icon = warnLogIcon;
	    }

	    // The record is the node payload, and viewDetails and appendToResultsPane read it back as
	    // a LogRecord.
	    VScopeNode node = new VScopeNode(null, null, null, null, null,
			theApp.getMenuBar().getPopupMenu(),
			icon, icon,
			ResourceStrings.getString(bundle, "log_col"), null, null, -1, record);

	    node.setHTMLText(htmlDescription);

	    node.setColumnValues(getColumnValues(bundle, record));

	    vNodes.addElement(node);

	}
	
	// The count equals the number of records passed in, since each record yields one node.
	updateStatusBar(vNodes.size());

	return vNodes;
    }



    /**
     * Append a vector of items to the results pane.
     * <p>
     * @param items Vector the items to append.
     */
    private void appendToResultsPane(Vector items) {

	Enumeration e = items.elements();
        while (e.hasMoreElements()) {
	    VScopeNode node =(VScopeNode) e.nextElement();
	    // Nodes and records are added in the same order, so vDataCache mirrors the children of
	    // rootNode, and updateInfoBar counts from it.
	    rootNode.add(node);

	    LogRecord aRecord = (LogRecord) node.getPayload();
            vDataCache.addElement(aRecord);
	}

	// A single scope update is fired after all items are added, not one per item.
	VConsoleEvent event = new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
	theApp.fireConsoleAction(event);
    }


    /**
     * Clear the results pane for this module.
     * <p>
     * @param bClearContentTree boolean True if the tree view under the content panel
     *                                  also needs to be cleared.
     */
    public void clear(boolean bClearContentTree) {

	// The selection is cleared before the nodes it may point to are removed.
	clearSelection();

	/* Delete all log entries from dataCache and reset root node in treeView */

	getDataCache().removeAllElements();
	System.gc();

	rootNode.removeAllChildren();
	// rootNode becomes the internal root only if none is set yet, so an existing root is kept.
	if (treeNode.getInternalRoot() == null)
	  treeNode.setInternalRoot(rootNode);

	// Update scope in case column headings have changed.

	if (bClearContentTree) { 

	    VConsoleEvent event = new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
	    theApp.fireConsoleAction(event);
	}

	/* This specific application (logviewer) also needs this variable to be set to true
	   in order to refresh the table-viewpane with new set of entries. */

	bRefresh = true;
    }


    /**
     * Updates the info panel with information regarding
     * the current logs.
     * <p>
     *
     */
    public void updateInfoBar() {

	ResourceBundle bundle = theApp.getResourceBundle();
        String contentsText = ResourceStrings.getString(bundle, "LogListContents");
        // The count shown comes from the data cache, not from the tree.
        Object[] msgArgs = { new Integer(getDataCache().size()) };
        String text = MessageFormat.format(contentsText, msgArgs);
        theApp.setInfoBar(text);
    }


    public synchronized boolean isRefreshInProgress() { return bRefreshInProgress; }
	    
    private void setRefreshInProgress(boolean bSetInProgress) { bRefreshInProgress = bSetInProgress; }


    /**
     * Updates the status bar with log list results.
     * <p>
     * @param numLogs the number of logs fetched.
     */
    public void updateStatusBar(int numLogs) {
        String logsCount = ResourceStrings.getString(bundle, "logs");
        Object[] msgArgs = { new Integer(numLogs) };
        String text = MessageFormat.format(logsCount, msgArgs);
        theApp.setStatusBar(text);
    }

    public Vector getWbemFileVec()  { return wbemFileVec; }

}
