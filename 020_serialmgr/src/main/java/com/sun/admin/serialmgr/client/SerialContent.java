package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ListFetch;
import com.sun.admin.cis.common.ListFetchAdapter;
import com.sun.admin.cis.common.ListFetchEvent;
import com.sun.admin.cis.common.ListFetchListener;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.serialmgr.common.SerialPortData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
*
* The <code>SerialContent</code> class encapsulates the functionality
* associated with a result pane, or {@link Content}, belonging to a
* topmost Serial Ports item.
*
* <ul>
*
* <li><code>createProperties()</code> - Not supported; does nothing.</li>
*
* <li><code>viewProperties()</code> - Displays the Properties dialog
* for the selected Serial Port.</li>
*
* <li><code>deleteSelected()</code> - Asks for confirmation and deletes
* the selected Serial Ports.</li>
*
* <li><code>refresh()</code> - Re-reads the complete list of existing
* Serial Ports from the server.</li>
*
* <li><code>clear()</code> - Clears the cache of Serial Port data and
* the result pane.</li>
*
* <li><code>offerNew()</code> - Offers a newly created Serial Port to
* the topmost Serial Ports result pane.</li>
*
* <li><code>updateDefaultColumns</code> - Updates the list of columns
* which are displayed by default when a list of Serial Ports is
* displayed in the results pane.</li>
*
* <li><code>find(Object)</code> - Selects the Serial Port belonging to
* the specified SerialPortData object in the result pane.</li>
*
* <li><code>updateInfoBar</code> - Displays the number of objects in
* this result pane.</li>
*
*</ul>
*/
public class SerialContent extends Content {

    public static final String SERIAL_COLUMN_PORTNAME =
	"serialListPortName";
    public static final String SERIAL_COLUMN_PORTMON =
	"serialListPortMon";
    public static final String SERIAL_COLUMN_COMMENT =
	"serialListComment";
    public static final String SERIAL_COLUMN_SERVICEPROGRAM =
	"serialListServiceProgram";
    public static final String SERIAL_COLUMN_SERVICESTATUS =
	"serialListServiceStatus";

    private String sortPreferencesKey;

    private ImageIcon smallPortIcon;
    private ImageIcon largePortIcon;
    private ImageIcon smallPortDeletedIcon;
    private ImageIcon largePortDeletedIcon;

    /**
     * Configuration of headers for the columns displayed for a given
     * class of object.
     */
    private final Object[][] columnHeaderConfig =
    {
	{ SERIAL_COLUMN_PORTMON, new Integer(16) },
	{ SERIAL_COLUMN_COMMENT, new Integer(32) },
	{ SERIAL_COLUMN_SERVICEPROGRAM, new Integer(16) },
	{ SERIAL_COLUMN_SERVICESTATUS, new Integer(16)	}
    };

    // Returned by the getColumnHeaders() method.
    private static String[][] columnHeaders = null;
    /**
     * Filled only by getColumnHeaders(), which the constructor calls. The static getColumnValues()
     * dereferences this table, so it fails with a NullPointerException if used before any
     * SerialContent has been constructed.
     */
    private static Hashtable localizedColumnText = null;


    /**
     * Construct a <code>SerialContent</code> instance.
     * 
     * @param   app - the singular {@link VSerialMgr} instance
     */

    public SerialContent(VSerialMgr app) {
	super(app);

	// Setting the column headers here also fills localizedColumnText, which every later
	// getColumnValues() call depends on.
	rootNode = new VScopeNode();
	rootNode.setColumnHeaders(getColumnHeaders());
	rootNode.setMenuBar(app.getMenuBar());
	rootNode.setToolBar(app.getToolBar());

	ResourceBundle bundle = app.getResourceBundle();

	// Sort preferences are keyed by class name, for example
	// "com.sun.admin.serialmgr.client.SerialContent.sortPreferences", so every instance of this
	// class shares one saved sort.
	sortPreferencesKey = getClass().getName() + ".sortPreferences";

	// Load the icons to be used to represent serial ports.
	smallPortIcon	    = app.loadImageIcon("smallPort.gif");
	largePortIcon	    = app.loadImageIcon("largePort.gif");
	smallPortDeletedIcon = app.loadImageIcon("smallPortDeleted.gif");
	largePortDeletedIcon = app.loadImageIcon("largePortDeleted.gif");

    }  // SerialContent


    /**
     * Not supported; does nothing.
     */

    public void createProperties() {
    }  // createProperties


    /**
     * Display the Properties dialog for the selected serial port.
     */

    public void viewProperties() {
	Vector v = getSelected();
	// With nothing selected there is nothing to show. With several selected, only the first is
	// used.
	if (v.isEmpty())
	    return;

	VScopeNode topNode = (VScopeNode)v.elementAt(0);
	SerialPortData serialPortData = (SerialPortData)topNode.getPayload();
	new SerialPropsDialog(theApp, theApp.getFrame(),
			serialPortData).show();

    }  // viewProperties


    /**
     * Display the Properties dialog for the selected serial port
     * and select the specified tabbed panel when it opens.
     *
     * @param panel The panel to select.
     */

    public void viewProperties(String panel) {
	Vector v = getSelected();
	if (v.isEmpty())
	    return;

	VScopeNode topNode = (VScopeNode)v.elementAt(0);
	SerialPortData serialPortData = (SerialPortData)topNode.getPayload();
	new SerialPropsDialog(theApp, theApp.getFrame(),
		serialPortData, panel).show();

    }  // viewProperties


    /**
     * Delete the selected Serial Ports.
     */

    public void deleteSelected() {
	// Without delete authorization this returns silently, before any dialog is built.
	if (!theApp.getSerialMgr().hasDeleteAuthorization()) {
	    return;
	}

	final Vector vSelected = getSelected();
	if (vSelected.isEmpty())
	    return;

	ResourceBundle bundle = theApp.getResourceBundle();
	int num = 0;

	// Make sure the resource string for the number of columns of text
	// in the message is an integer before using it.

	JPanel wrapPanel = new JPanel();
	wrapPanel.setLayout(new GridBagLayout());
	// Fallback width used when the resource is missing a valid integer.
	int colNum = 30;
	try {
	    colNum = Integer.parseInt(
		ResourceStrings.getString(bundle, "ConfirmDeleteNumColumns"));
	} catch (NumberFormatException e) {
	    // Use the hardcoded value set above.
	}

	FlowArea notifyFlow = new FlowArea(
	    ResourceStrings.getString(bundle, "ConfirmDeletePort"), colNum);
	notifyFlow.setFont(Constants.ERROR_DIALOG_FONT);
	notifyFlow.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	notifyFlow.setSize(notifyFlow.getPreferredSize());
	// Rows are numbered by num: this text is row 0, the next is row 1, and the bullet and its text
	// share row 2.
	Constraints.constrain(wrapPanel, notifyFlow,
			      0, num++, 2, 1,
			      20, 5, 0, 5);

	notifyFlow = new FlowArea(
	    ResourceStrings.getString(bundle, "ConfirmDeletePortWill"),
									colNum);
	notifyFlow.setFont(Constants.ERROR_DIALOG_FONT);
	notifyFlow.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	notifyFlow.setSize(notifyFlow.getPreferredSize());
	Constraints.constrain(wrapPanel, notifyFlow,
	    0, num++, 2, 1,
	    20, 5, 10, 5);

	ImageIcon icon = theApp.loadImageIcon("warning_bullet_icon.gif");
	JButton bulletButton = new JButton(icon);
	bulletButton.setMargin(new Insets(0, 0, 0, 0));
	bulletButton.setBorderPainted(false);
	Constraints.constrain(wrapPanel, bulletButton,
			      0, num,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST,
			      0d, 0d,
			      0, 10, 10, 5);

	String portstr = ResourceStrings.getString(bundle,
		"ConfirmDeletePortBullet1");
	// Five columns narrower than the lines above, leaving room for the bullet icon in grid column
	// 0.
	notifyFlow = new FlowArea(portstr, colNum - 5);
	notifyFlow.setFont(Constants.ERROR_DIALOG_FONT);
	notifyFlow.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	notifyFlow.setSize(notifyFlow.getPreferredSize());
	Constraints.constrain(wrapPanel, notifyFlow,
			      1, num++,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST,
			      0d, 0d,
			      0, 5, 10, 5);
	// This filler takes all extra vertical space (weighty 1), so the message stays pinned to the
	// top of the dialog.
	Constraints.constrain(wrapPanel,
			      new Box.Filler(
				new Dimension(10, 10),
				new Dimension(10, 10),
				new Dimension(10, 10)),
			      0, GridBagConstraints.RELATIVE,
			      1, 0,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.NORTHWEST,
			      0d, 1d,
			      0, 0, 0, 0);

	// Prepare the progress meter unit.

	final String deleteMsg =
	    ResourceStrings.getString(bundle, "DeletePortTitle");
	final String percentComplete =
	    ResourceStrings.getString(bundle, "PercentComplete");
	// The maximum is the number of selected ports, and the value counts ports processed. The
	// percentage is computed separately: with 3 ports, after the second one the bar shows 2 * 100
	// / 3 = 66.
	final JProgressBar progressBar =
	    new JProgressBar(0, vSelected.size());
	progressBar.setValue(progressBar.getMinimum());
	progressBar.setStringPainted(true);
	progressBar.setString(MessageFormat.format(percentComplete,
	    new Object[] { new Integer(progressBar.getValue()) }));

	// Runs only when the user confirms in the WarningDialog. The deletions run on a new thread so
	// the event thread is not held during server calls.
	ActionListener action = new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		Thread t = new Thread() {
		    public void run() {

		    // Paired with waitOff() at the end of run(). Both are reached even when individual
		    // deletions fail.
		    theApp.waitOn();

		    theApp.setStatusBar(deleteMsg);
		    theApp.fireConsoleAction(new VConsoleEvent(theApp,
				"vconsole.updateprogress",
				progressBar));
		    for (int i = 0; i < vSelected.size(); i++) {
			VScopeNode topNode = (VScopeNode)vSelected.elementAt(i);
			SerialPortData serialPortData =
			    (SerialPortData)topNode.getPayload();
			// Each port has its own try, so one failure is reported and the loop carries on with
			// the rest. Progress and the trace entry are still emitted for a port that failed.
			try {
			    theApp.getSerialMgr().deletePort(
				serialPortData.getPortName());
			    // The port is re-read after deletion, and the old and new data are broadcast to
			    // all instances so each pane can reflect the new state.
			    SerialPortData updatedSerialPortData =
				theApp.getSerialMgr().getPortInfo(
				    serialPortData.getPortName());
			    Content.broadcastUpdate(getInstances(),
				serialPortData, updatedSerialPortData, false);
			} catch (Exception e) {
			    theApp.reportErrorException(e);
			}

			progressBar.setValue(i + 1);
			progressBar.setString(
			    MessageFormat.format(percentComplete,
				new Object[] { new Integer(
				    progressBar.getValue() * 100 /
				    progressBar.getMaximum()) }));

			// Create and fire a Trace event.

			String serverName =
			    theApp.getApplicationContext().getMgmtServer();
			// Arguments for the CLIDeletePort message: {0} is the port name, {1} the server, and
			// {2} the equivalent command line.
			String[] cliParms = new String[3];
			cliParms[0] = serialPortData.getPortName();
			cliParms[1] = serverName;
			String cmd = "/usr/sadm/bin/smserialport delete";
			cliParms[2] = cmd + " -H " + serverName + " --" +
					" -n " + serialPortData.getPortName();
			VConsoleEvent ve = new VConsoleEvent(theApp,
			    "vconsole.appendcommandlog",
			    MessageFormat.format(
				ResourceStrings.getString(
				    bundle, "CLIDeletePort"),
				cliParms));
			theApp.fireConsoleAction(ve);

		    } // for

		    clearSelection();
		    theApp.setStatusBar(
			ResourceStrings.getString(bundle, "DeletePortsDone"));
		    try {
			// A short pause keeps the final progress and status visible before the progress bar is
			// removed by the null update below.
			Thread.sleep(500);
		    } catch (Exception e) {
		    }
		    theApp.fireConsoleAction(new VConsoleEvent(theApp,
				"vconsole.updateprogress",
				null));

		    theApp.waitOff();
		    } // run()
		}; // ()

		t.start();
	    }
	};
	new WarningDialog(theApp.getFrame(),
	    ResourceStrings.getString(bundle, "ConfirmDeletePortTitle"),
	    wrapPanel,
	    action,
	    ResourceStrings.getString(bundle, "Delete"));

    }  // deleteSelected


    /**
     * Find the Serial Port belonging to the specified {@link SerialPortData}
     * object and select it in the result pane.
     * 
     * @param	theObject The specified <code>SerialPortData</code> object.
     */

    public void find(Object theObject) {
	if (rootNode.getChildCount() == 0)
	    return;

	for (int i = 0; i < rootNode.getChildCount(); i++) {
	    VScopeNode node = (VScopeNode)rootNode.getChildAt(i);
	    SerialPortData serialPortData =
		(SerialPortData)node.getPayload();
	    // Matching is by identity, so only the very object held as a node payload is found, not an
	    // equal copy.
	    if (serialPortData == (SerialPortData)theObject) {
		clearSelection();
		Vector vSelected = new Vector();
		vSelected.addElement(node);
		setSelected(vSelected);
		return;
	    }
	}
    }  // find


    /**
     * Returns the unique identifier of this <code>Content</code> subtype.
     */

    public String whatAmI() {
	return "serialPorts";
    }  // whatAmI


    /**
     * Returns the scope result pane column according to which the
     * {@link SerialPortData} objects are sorted.
     */

    public String getSortAttribute() {
	return SERIAL_COLUMN_PORTNAME;
    }  // getSortAttribute


    /**
     * Return the column labels to be displayed in the
     * header of the result pane.
     */

    public String[][] getColumnHeaders() {

	// The headers and the localized table are built once and shared by every instance, using the
	// resource bundle of whichever instance first gets here.
	if (columnHeaders == null) {

	    columnHeaders = constructColumnHeaders(columnHeaderConfig);
	    localizedColumnText = new Hashtable();

	    // Create a localized Hashtable with the column headers
	    // as keys and the localized values returned in the columnHeaders
	    // returned by the call to constructColumnHeaders() above.

	    for (int i = 0; i < columnHeaderConfig.length; i++) {
		String genericName = (String)columnHeaderConfig[i][0];
		String localizedName = columnHeaders[i][0];
		localizedColumnText.put(genericName, localizedName);
	    }

	    // Internally, store a few other pieces of localized text.

	    String key = "PortDeletedComment";
	    ActionString as = new ActionString(
		theApp.getResourceBundle(), key);
	    localizedColumnText.put(key, as.getString());

	    key = "GenPropsServiceEnabled";
	    as = new ActionString(theApp.getResourceBundle(), key);
	    localizedColumnText.put(key, as.getString());

	    key = "GenPropsServiceDisabled";
	    as = new ActionString(theApp.getResourceBundle(), key);
	    localizedColumnText.put(key, as.getString());
	}

	return columnHeaders;

    }  // getColumnHeaders


    /**
     * Translate the object attributes that correspond to the column headers
     * and return a Hashtable containing the values of each of these columns.
     *
     * @param serialPortData - the data object to be represented in the
     *			      result pane row.
     */

    public static Hashtable getColumnValues(SerialPortData serialPortData) {
	Hashtable columnValues = new Hashtable();

	String columnName = null;

	// Only keys listed in columnHeaderConfig, plus the three texts stored above, are in the table.
	// A column without an entry gets no value in the map. The port name is not in
	// columnHeaderConfig, so its name reaches the pane as the node label instead.
	columnName = (String)localizedColumnText.get(SERIAL_COLUMN_PORTNAME);
	if (columnName != null) {
	    columnValues.put(columnName, serialPortData.getPortName());
	}

	columnName = (String)localizedColumnText.get(SERIAL_COLUMN_PORTMON);
	if (columnName != null) {
	    columnValues.put(columnName, serialPortData.getPortMonTag());
	}

	columnName = (String)localizedColumnText.get(SERIAL_COLUMN_COMMENT);
	if (columnName != null) {
	    if (!serialPortData.isDeleted()) {
		columnValues.put(columnName, serialPortData.getComment());
	    }
	    else {
		// A deleted port shows the localized deleted notice in place of its comment.
		columnValues.put(columnName,
		    (String)localizedColumnText.get("PortDeletedComment"));
	    }
	}

	columnName = (String)
	    localizedColumnText.get(SERIAL_COLUMN_SERVICEPROGRAM);
	if (columnName != null) {
	    columnValues.put(columnName, serialPortData.getServiceCmdLine());
	}

	columnName = (String)
	    localizedColumnText.get(SERIAL_COLUMN_SERVICESTATUS);
	if (columnName != null) {
	    // The status column shows localized enabled or disabled text, not the raw flag.
	    if (serialPortData.isEnableSet())
		columnValues.put(columnName,
		    (String)localizedColumnText.get("GenPropsServiceEnabled"));
	    else
		columnValues.put(columnName,
		    (String)localizedColumnText.get("GenPropsServiceDisabled"));
	}

	return columnValues;
    }  // getColumnValues


    /**
     * Re-read the complete list of Serial Ports from the server and display
     * the result any display panel for this class of objects and the cache
     * of cached Serial Port data.  This method temporarily displays a status
     * dialog and progress meter while retrieving the data from the server.
     */

    public void refresh() {

	final ResourceBundle bundle = theApp.getResourceBundle();

	// The cache is emptied before clear(false), and no scope notification is sent here. The scope
	// is updated once batches arrive.
	vDataCache.removeAllElements();
	System.gc();

	clear(false);

	theApp.setInfoBar("");	// Erase the contents of the previous search.

	// Both chunk-size methods always return 0, so in this class the progress bar stays hidden and
	// a null progress update is sent.
	int displayChunkSize = getDisplayChunkSize();

	ListFetch listFetch =
	    new MyListFetch(getServerChunkSize(), displayChunkSize);

	final String fetchMsg=
	    ResourceStrings.getString(bundle, "FetchPortsTitle");
	final String percentComplete =
	    ResourceStrings.getString(bundle, "PercentComplete");
	final JProgressBar progressBar = new JProgressBar(0, 100);
	progressBar.setValue(0);
	progressBar.setStringPainted(true);
	progressBar.setString(MessageFormat.format(percentComplete,
	    new Object[] { new Integer(0) }));

	// The progress bar is only shown when results are fetched in chunks.
	progressBar.setVisible(displayChunkSize > 0);

	// The busy panel is installed only when no result pane exists yet.
	if (treeNode.getResultPane() == null) {
	    treeNode.setResultPane(new VBusyPanel(fetchMsg));
	    theApp.fireConsoleAction(new VConsoleEvent(theApp,
			"vconsole.updatescope", treeNode));

	}
	theApp.setStatusBar(fetchMsg);
	theApp.fireConsoleAction(new VConsoleEvent(theApp,
			"vconsole.updateprogress",
			(displayChunkSize > 0 ? progressBar : null)));

	try {
	    // Delays the start of the fetch by one second on the calling thread.
	    Thread.sleep(1000);
	} catch (Exception e) {
	}

	listFetch.addListFetchListener(new ListFetchListener() {
	    // Called by the ListFetch class to update the display.

	    public synchronized void batchReady(ListFetchEvent event) {
		Vector aBatch = event.getBatch();


		// A null batch marks the end of the fetch. This branch must end with waitOff() to balance
		// the waitOn() before listFetch.start().
		if (aBatch == null) {
		    theApp.setStatusBar(
			ResourceStrings.getString(bundle, "FetchPortsDone"));
		    if (progressBar.isVisible()) {
			try {
			    Thread.sleep(1000);
			} catch (Exception e) {
			}
		    }
		    // A value still at 0 means no batch ever advanced the bar, for example an empty list.
		    // The busy panel is then dropped and the scope refreshed here.
		    if (progressBar.getValue() == 0) {
			treeNode.setResultPane(null);
			theApp.fireConsoleAction(new VConsoleEvent(
			    theApp, "vconsole.updatescope", treeNode));
		    }
		    updateInfoBar();
		    theApp.fireConsoleAction(new VConsoleEvent(
			theApp, "vconsole.updateprogress", null));
		    theApp.waitOff();
		    return;
		}


		if (progressBar.getValue() == 0) {
		    treeNode.setResultPane(null);
		}

		if (event.getSize() > 0) {
		    // Clamped to 100 once everything has arrived. Otherwise it is the received share, for
		    // example 30 of 120 gives 25.
		    if (event.getNumReceived() >= event.getSize()) {
			progressBar.setValue(100);
		    }
		    else {
			progressBar.setValue(event.getNumReceived() * 100 /
			    event.getSize());
		    }
		    progressBar.setString(
			    MessageFormat.format(percentComplete,
			    new Object[] { new Integer(progressBar.getValue()) }));
		}

		appendToResultsPane(aBatch);
	    }

	    // Called by the ListFetch class on Server or RPC exceptions.

	    public synchronized void errorException(Exception e) {
		theApp.reportErrorException(e);
		return;
	    }

	});

	// Must come before start() so the waitOff() in the end-of-fetch callback always has a matching
	// call.
	theApp.waitOn();
	listFetch.start();
	bRefresh = true;

	// Create and fire a Trace event.

	String serverName = theApp.getApplicationContext().getMgmtServer();
	String[] cliParms = new String[2];
	cliParms[0] = serverName;
	String cmd = "/usr/sadm/bin/smserialport list";
	cliParms[1] = cmd + " -H " + serverName + " --";
	VConsoleEvent traceEvent = new VConsoleEvent(theApp,
			"vconsole.appendcommandlog",
			MessageFormat.format(
				ResourceStrings.getString(
				    bundle, "CLIListPorts"),
				cliParms));
	theApp.fireConsoleAction(traceEvent);
    }  // refresh


    /**
     * Add the specified batch of {@link SerialPortData} objects to the 
     * result pane for the containing {@link VConsole} instance.
     * 
     * @param	aBatch A java.util.Vector of SerialPortData objects.
     */

    private void appendToResultsPane(Vector aBatch) {
	// Every row gets the tree node's HTML text.
	String htmlText = treeNode.getHTMLText();
	for (int i = 0; i < aBatch.size(); i++) {

	    SerialPortData serialPortData = (SerialPortData)aBatch.elementAt(i);

	    // Deleted ports get the deleted icons. The payload is the data object itself, which find()
	    // and removeFromResultsPane() compare by identity.
	    VScopeNode node = new VScopeNode(null, // action1
					     null, // action2
					     null, // url1
					     null, // url2
					     null, // info
					     theApp.getMenuBar().getPopupMenu(),
					     (serialPortData.isDeleted() ?
						smallPortDeletedIcon :
						smallPortIcon),
					     (serialPortData.isDeleted() ?
						largePortDeletedIcon :
						largePortIcon),
					     serialPortData.getPortName(),
					     null, // expanded image
					     null, // expanded string
					     -1, // markup type
					     serialPortData);
	    node.setHTMLText(htmlText);
	    node.setColumnValues(getColumnValues(serialPortData));
	    rootNode.add(node);
	    // The cache grows in step with the pane rows, and updateInfoBar() counts from the cache.
	    vDataCache.addElement(serialPortData);
	}

	VConsoleEvent theEvent =
	    new VConsoleEvent(theApp, "vconsole.updatescope", treeNode);
	theApp.fireConsoleAction(theEvent);

    }  // appendToResultsPane

    /**
     * Remove from the display the specified {@link SerialPortData} object.
     * 
     * @param	toRemove The specified <code>SerialPortData</code> object.
     */

    private void removeFromResultsPane(SerialPortData toRemove) {

	for (int j = 0; j < rootNode.getChildCount(); j++) {
	    VScopeNode v = (VScopeNode)rootNode.getChildAt(j);
	    SerialPortData serialPortData = (SerialPortData)v.getPayload();
	    // Identity comparison, so only the first node holding this exact object is removed.
	    if (serialPortData == toRemove) {
		rootNode.remove(v);
		VConsoleEvent theEvent = new VConsoleEvent(theApp,
		    "vconsole.updatescope", treeNode);
		theApp.fireConsoleAction(theEvent);
		break;
	    }
	}
    } // removeFromResultsPane

    /**
     * Clear the current display and the cache of {@link SerialPortData}
     * objects associated with it.
     *
     * @param	notifyScope If <code>true</code>, notify the scope pane that
     *			the object in this <code>SerialContent</code>
     *			instance's result pane has changed.
     */

    public void clear(boolean notifyScope) {
	clearSelection();
	getDataCache().removeAllElements();
	rootNode.removeAllChildren();

	System.gc();

	// The root node is attached to the tree node the first time it is cleared.
	if (treeNode.getInternalRoot() == null) {
	    treeNode.setInternalRoot(rootNode);
	}

	if (notifyScope) {
	    VConsoleEvent theEvent =
		new VConsoleEvent(theApp, "vconsole.updatescope",
							    treeNode);
	    theApp.fireConsoleAction(theEvent);
	}

	bRefresh = true;

    }  // clear


    /**
     * Offer the specified object to the topmost serial ports result pane.
     * If the result pane accepts the object, display it and return true;
     * otherwise return false.
     * If probeOnly is true, return true if the result pane can accept the
     * object, otherwise return false.
     *
     * @param theObject The specified {@link SerialPortData} instance.
     * @param probeOnly Whether to reject or accept the object immediately.
     */

    public boolean offerNew(final Object theObject, boolean probeOnly) {
	// Null and non-SerialPortData objects are refused, both when probing and when adding.
	if (theObject == null  ||  !(theObject instanceof SerialPortData)) {
	    return false;
	}
	SerialPortData serialPortData = (SerialPortData)theObject;
	if (probeOnly)
	    return true;
	final Vector batch = new Vector();
	batch.addElement(serialPortData);
	// Off the event thread, the pane update is run on it with invokeAndWait. Any exception from
	// that is swallowed, and true is still returned.
	if (!SwingUtilities.isEventDispatchThread()) {
	    try {
		SwingUtilities.invokeAndWait(new Runnable() {
		    public void run() {
			appendToResultsPane(batch);
		    }
		});
	    } catch (Exception e) {
	    }
	}
	else {
	    appendToResultsPane(batch);
	}

	return true;
    }  // offerNew


    /**
     * Offer the specified object for deletion.  If this content
     * accepts the object, remove it from the result pane and return True;
     * otherwise return false.  If probeOnly is true, return true if the
     * result content can accept the specified object; otherwise return
     * false, without effecting it.
     *
     * @param theObject The specified object to be deleted.
     * @param probeOnly Whether to reject or accept the object immediately.
     */

    public boolean offerDelete(Object theObject, boolean probeOnly) {

	// Unlike offerNew(), a null object passes this check and is accepted.
	if (theObject != null  &&  !(theObject instanceof SerialPortData)) {
	    return false;
	}

	final SerialPortData serialPortToRemove = (SerialPortData)theObject;

	if (probeOnly)
	    return true;

	// Cache removal matches by equals() on both paths. Removal from the pane below matches by
	// identity.
	if (theApp.getTree().getCurrentContent() != this) {

	    Vector v = getDataCache();
	    for (int i = 0; i < v.size(); i++) {
		SerialPortData serialPortData =
		    (SerialPortData)v.elementAt(i);
		if (serialPortData.equals(serialPortToRemove)) {
		    v.removeElement(serialPortData);
		    break;
		}
	    }

	}
	else {

	    getDataCache().removeElement(serialPortToRemove);

	}

	if (!SwingUtilities.isEventDispatchThread()) {
	    try {
		SwingUtilities.invokeAndWait(new Runnable() {
		    public void run() {
			removeFromResultsPane(serialPortToRemove);
		    }
		});
	    } catch (Exception e) {
	    }
	}
	else {
	    removeFromResultsPane(serialPortToRemove);
	}

	return true;

    }  // offerDelete


    /**
     * Display the number of Serial Port objects in the topmost result pane
     * on the InfoBar.
     */

    public void updateInfoBar() {
	ResourceBundle bundle = theApp.getResourceBundle();
	String infoText = ResourceStrings.getString(bundle, "PortListContents");
	// The count comes from the data cache, not from the pane's child nodes.
	Object[] arg = { new Integer(getDataCache().size()) };
	infoText = MessageFormat.format(infoText, arg);
	theApp.setInfoBar(infoText);
    }  // updateInfoBar


    /**
     * Set the default column for the Serial Ports result pane to
     * the port name column.
     */

    public void updateDefaultColumns() {

	ResourceBundle bundle = theApp.getResourceBundle();
	theApp.getProperties().setPropertyObject(
	    "vconsole.defaultcolumnheader",
	    ResourceStrings.getString(bundle, SerialContent.SERIAL_COLUMN_PORTNAME));

    }  // updateDefaultColumns


    /**
     * Display any previously saved sort column preferences for this instance.
     */

    public void updateSortPreferences() {

	VConsoleProperties props = theApp.getProperties();

	// A stored literal "null" is treated the same as no saved preference.
	String priorSortPreference = props.getProperty(sortPreferencesKey);
	//
	// the prior Sort Preference should be in a format like "+n" or "-n",
	// where the "+n" or "-n' is the column number sorted
	//
	if (priorSortPreference != null &&
	    !priorSortPreference.equals("null"))
	{
	    // default is to sort the first column in ascending order
	    String SortActionType = "vconsole.sortup";
	    // since +0 = -0, a negative sign anywhere will indicate
	    // we need descending sort ...
	    if (priorSortPreference.indexOf('-') >= 0) {
		SortActionType = "vconsole.sortdown";
	    }

	    Integer[] CurrColumn = new Integer[1];
	    int sortColNum = 0;
	    try {
		// The sign character is dropped, so "-2" gives column 2 sorted descending. A value without
		// a sign, such as "3", parses from "" and falls back to column 0, as does an empty string.
		sortColNum = Integer.parseInt(
		    priorSortPreference.substring(1));
		CurrColumn[0] = new Integer(sortColNum);
	    } catch (Exception e) {
		CurrColumn[0] = new Integer(0);
	    }

	    VConsoleEvent theEvent =
		new VConsoleEvent(theApp, SortActionType, CurrColumn);
	    theApp.fireConsoleAction(theEvent);

	    // Written back so that saveSortPreferences() can later read the current sort column.
	    props.setProperty("vconsole.sortedcolumn",
				priorSortPreference);
	}

    }  // updateSortPreferences


    /**
     * Save the current column sort column preference of this instance.
     */

    public void saveSortPreferences() {

	VConsoleProperties props = theApp.getProperties();

	// Copies the console's current sorted column into this class's own key, the one that
	// updateSortPreferences() reads.
	props.setProperty(sortPreferencesKey,
		props.getProperty("vconsole.sortedcolumn"));

    }  // saveSortPreferences


    private int getServerChunkSize() {
	return 0;
    }  // getServerChunkSize

    private int getDisplayChunkSize() {
	// 0 keeps the progress bar hidden during refresh().
	return 0;
    }  // getDisplayChunkSize

    class MyListFetch extends ListFetchAdapter {

        ServiceWrapper serialMgr;  // ref to the service wrapper obj
        SerialPortData serialPortData = null;

        public MyListFetch(int serverChunkSize, int displayChunkSize) {

            super(serverChunkSize, displayChunkSize);

            // Get the active service node, and reference the service manager.

            serialMgr = theApp.getSerialMgr();

            serialPortData = ((TreeNodeData) treeNode.getPayload()).
                                                        getSerialPortData();

        } // MyListFetch


        // The only method ListFetch needs to implicitly list all the service
        // objects that are going to be loaded into memory.

        public Vector listAll() throws AdminException {
            // The whole list is fetched in one server call.
            return serialMgr.getSerialPorts();
        }  // listAll


        // A shortcut method.
        public void listTrace(String msg) {
	    theApp.Trace(msg);

        }  // listTrace


        // Standard method.

        public String getTracePrefix() {
	    ResourceBundle bundle = theApp.getResourceBundle();
            return ResourceStrings.getString(bundle, "BEANNAME");

        }  // getTracePrefix

    }  // class MyListFetch

}  // class SerialContent
