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

// Implementation of SerialContent

public class SerialContent extends Content {

    // the column names - these are the keys to look up
    // localized names in the hashtable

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

    // The key for the sort order
    private String sortPreferencesKey;

    // Icons
    private ImageIcon smallPortIcon;
    private ImageIcon largePortIcon;
    private ImageIcon smallPortDeletedIcon;
    private ImageIcon largePortDeletedIcon;

    // config info about the columns
    // each row consists of a key, and the column's width

    private final Object[][] columnHeaderConfig = {
	{SERIAL_COLUMN_PORTMON, new Integer(16)},
	{SERIAL_COLUMN_COMMENT, new Integer(32)},
	{SERIAL_COLUMN_SERVICEPROGRAM, new Integer(16)},
	{SERIAL_COLUMN_SERVICESTATUS, new Integer(16)},
    };

    private static String[][] columnHeaders = null;	// static for speed

    // table of localized column header text
    // the key is the column name; the value is the localized column name
    private static Hashtable localizedColumnText = null;

    // Constructors
    public SerialContent(VSerialMgr theApp) {
	super(theApp);
	rootNode = new VScopeNode();
	// Building the headers here fills the static tables that getColumnValues needs.
	rootNode.setColumnHeaders(getColumnHeaders());

	// one menu bar and toolbar used for both root node and leaf
	rootNode.setMenuBar(theApp.getMenuBar());
	rootNode.setToolBar(theApp.getToolBar());

	// columns

	ResourceBundle bundle = theApp.getResourceBundle();

	// sort preferences
	sortPreferencesKey = new StringBuffer().
	    append(this.getClass().getName()).
		append(".sortPreferences").toString();

	// load the icons
	smallPortIcon = theApp.loadImageIcon("smallPort.gif");
	largePortIcon = theApp.loadImageIcon("largePort.gif");
	smallPortDeletedIcon =
	    theApp.loadImageIcon("smallPortDeleted.gif");
	largePortDeletedIcon =
	    theApp.loadImageIcon("largePortDeleted.gif");

    }

    // Implementation of abstract methods

    // dummy methods -- leaf nodes only!

    public void createProperties() {
    }

    public void viewProperties() {
	Vector selected = getSelected();
	if (selected.isEmpty()) {
	    return;
	}

	// get the first selected port -- should only have one!
	VScopeNode node = (VScopeNode)selected.elementAt(0);
	SerialPortData p = (SerialPortData)node.getPayload();

	// invoke the dialog

	SerialPropsDialog dlg =
	    new SerialPropsDialog(
			theApp,
			theApp.getFrame(),
			p);
	dlg.show();
    }

    public void viewProperties(String startPane) {
	Vector selected = getSelected();
	if (selected.isEmpty()) {
	    return;
	}

	// get the first selected port -- should only have one!
	VScopeNode node = (VScopeNode)selected.elementAt(0);
	SerialPortData p = (SerialPortData)node.getPayload();

	// invoke the dialog

	SerialPropsDialog dlg =
	    new SerialPropsDialog(
			theApp,
			theApp.getFrame(),
			p,
			startPane);
	dlg.show();
    }

    // delete serial ports
    // after confirmation the ports are deleted in a background thread

    public void deleteSelected() {

	// short circuit if we don't have authorization to
	// delete ports

	if (!theApp.getSerialMgr().hasDeleteAuthorization()) {
	    return;
	}

	// get selected ports
	final Vector selected = getSelected();
	if (selected.isEmpty()) {
	    return;
	}

	ResourceBundle bundle = theApp.getResourceBundle();

	// construct dialog messages
	JPanel msgPanel = new JPanel();
	msgPanel.setLayout(new GridBagLayout());

	int numColumns;
	try {
	    numColumns = Integer.parseInt(
				ResourceStrings.getString(
				    bundle,
				    "ConfirmDeleteNumColumns"));
	} catch (NumberFormatException e) {
	    // If the resource is not an integer, 30 columns are used.
	    numColumns = 30;
	}

	// title message
	FlowArea topMsg = new FlowArea(
		ResourceStrings.getString(
		    bundle,
		    "ConfirmDeletePort"), numColumns);
	topMsg.setFont(Constants.ERROR_DIALOG_FONT);
	topMsg.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	topMsg.setSize(topMsg.getPreferredSize());

	Constraints.constrain(msgPanel,
	    topMsg,		// component
	    0,			// gridx
	    0,			// gridy
	    2,			// gridwidth
	    1,			// gridheight
	    20, 5, 0, 5);	// insets

	// the actual message text
	FlowArea actualMsg = new FlowArea(
	    ResourceStrings.getString(
		bundle,
		"ConfirmDeletePortWill"), numColumns);
	actualMsg.setFont(Constants.ERROR_DIALOG_FONT);
	actualMsg.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	actualMsg.setSize(actualMsg.getPreferredSize());

	Constraints.constrain(msgPanel,
	    actualMsg,		// component
	    0,			// gridx
	    1,			// gridy
	    2,			// gridwidth
	    1,			// gridheight
	    20, 5, 10, 5);	// insets

	// the bullet
	ImageIcon bullet = theApp.loadImageIcon("warning_bullet_icon.gif");
	JButton bulletButton = new JButton(bullet);
	bulletButton.setMargin(new Insets(0, 0, 0, 0));
	bulletButton.setBorderPainted(false);

	Constraints.constrain(msgPanel,
	    bulletButton,               // component
	    0,                          // gridx
	    2,                          // gridy
	    1,                          // gridwidth
	    1,                          // gridheight
	    GridBagConstraints.NONE,    // fill
	    GridBagConstraints.NORTHWEST,       // anchor
	    0.0, 0.0,                   // weightx, weighty
	    0, 10, 10, 5);              // insets

	// The bullet text is 5 columns narrower to leave room for the icon in grid column 0.
	FlowArea bullet1 = new FlowArea(
		ResourceStrings.getString(
		bundle,
		"ConfirmDeletePortBullet1"), numColumns - 5);
	bullet1.setFont(Constants.ERROR_DIALOG_FONT);
	bullet1.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	bullet1.setSize(bullet1.getPreferredSize());

	Constraints.constrain(msgPanel,
	    bullet1,            // component
	    1,                  // gridx
	    2,                  // gridy
	    1,                  // gridwidth
	    1,                  // gridheight
	    GridBagConstraints.NONE,            // fill
	    GridBagConstraints.NORTHWEST,       // anchor
	    0.0, 0.0,           // weightx, weighty
	    0, 5, 10, 5);       // insets

	// A gridy of -1 (RELATIVE) places the filler below the rows above. Its weighty of 1.0 takes
	// any extra height, so the message stays at the top.
	Constraints.constrain(msgPanel,
	    new Box.Filler(
		    new Dimension(10, 10),
		    new Dimension(10, 10),
		    new Dimension(10, 10)),
	    0, -1,		// gridx, gridy
	    1, 0,		// gridwidth, gridheight
	    GridBagConstraints.VERTICAL,        // fill
	    GridBagConstraints.NORTHWEST,       // anchor
	    0.0, 1.0,		// weightx, weighty
	    0, 0,
	    0, 0);              // insets

	// progress bar to indicate percent complete
	final String deleteMsg = ResourceStrings.getString(bundle,
	    "DeletePortTitle");
		
	final String percentCompleteFmt =
	    ResourceStrings.getString(bundle, "PercentComplete");

	// The maximum is the number of selected ports, and the value counts finished ports.
	final JProgressBar progressBar = new JProgressBar(0, selected.size());
	progressBar.setValue(progressBar.getMinimum());
	progressBar.setStringPainted(true);
	progressBar.setString(
	    MessageFormat.format(
		percentCompleteFmt,
		new Object[] { new Integer(progressBar.getValue()) }));

	// The action to execute when the delete button is pressed
	ActionListener action = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {

		// do work in a background thread
		Thread t = new Thread() {
		    public void run() {
			// This is paired with the waitOff at the end of the thread.
			theApp.waitOn();
			theApp.setStatusBar(deleteMsg);
			theApp.fireConsoleAction(
			    new VConsoleEvent(
				theApp,
				"vconsole.updateprogress",
				progressBar));

			// delete each selected port
			for (int i = 0; i < selected.size(); i++) {
			    VScopeNode node = (VScopeNode)selected.elementAt(i);
			    SerialPortData p = (SerialPortData)node.getPayload();
			    // A failure on one port is reported and the loop goes on. Progress and the command
			    // log still advance for that port.
			    try {
			       // delete the port
			       theApp.getSerialMgr().deletePort(
						      p.getPortName());
			       // fetch the updated port info
			       SerialPortData thePort =
				   theApp.getSerialMgr().getPortInfo(
					  p.getPortName());

			       // broadcast both new and old
			       // port info
			       broadcastUpdate(getInstances(), p, thePort, false);

			    } catch (Exception except) {
			       theApp.reportErrorException(except);
			    }

			    // update progress bar
			    progressBar.setValue(i + 1);
			    // This reports percent as done times 100 over total. For example, 2 of 3 ports
			    // shows 66.
			    progressBar.setString(
				MessageFormat.format(
				    percentCompleteFmt,
				    new Object[] {
					new Integer(
					    progressBar.getValue() * 100 /
					    progressBar.getMaximum())}));

			    // update console pane
			    String server =
				theApp.getApplicationContext().
				    getMgmtServer();
			    // The command-log entry shows the equivalent command line, with -H for the server
			    // and -n for the port after "--".
			    String cmd =
				"/usr/sadm/bin/smserialport delete";
			    String Hopt = " -H " + server;
			    String nopt =
				" -n " + p.getPortName();
			    VConsoleEvent ce =
				new VConsoleEvent(
				theApp,
				"vconsole.appendcommandlog",
				MessageFormat.format(
				    ResourceStrings.getString(
					bundle,
					"CLIDeletePort"),
					new String[] {
					   p.getPortName(),
					   server,
					   cmd + Hopt + " --" + nopt
					  }));

			    theApp.fireConsoleAction(ce);
			}

			// The selection is cleared once, after all the ports have been processed.
			clearSelection();
			theApp.setStatusBar(
			    ResourceStrings.getString(
			      bundle,
			      "DeletePortsDone"));

			try {
			    // The pause leaves the final percentage visible before the bar is reset.
			    Thread.sleep(500);
			} catch (Exception exception) {
			    // do nothing
			}

			// reset progress bar
			theApp.fireConsoleAction(
				    new VConsoleEvent(
					theApp,
					"vconsole.updateprogress",
					null));

			theApp.waitOff();
		    }
		};

		// launch the background thread
		t.start();
	    }
	};

	new WarningDialog(
	    theApp.getFrame(),
	    ResourceStrings.getString(
		bundle,
		"ConfirmDeletePortTitle"),
	    msgPanel,
	    action,
	    ResourceStrings.getString(
		bundle,
		"Delete"));
    }

    public void find(Object o) {
	// the object is matched by identity against the node payloads

	if (rootNode.getChildCount() == 0) {
	    return;		// nothing to search!
	}
	for (int i = 0; i < rootNode.getChildCount(); i++) {
	    VScopeNode node = (VScopeNode)rootNode.getChildAt(i);
	    SerialPortData portData =
		(SerialPortData)node.getPayload();
	    // This also matches by identity against the payloads, not by equals.
	    if (portData == (SerialPortData)o) {
		clearSelection();
		Vector select = new Vector();
		select.addElement(node);
		setSelected(select);
		break;		// we only find the first one!
	    }
	}
    }

    public String whatAmI() {
	return "serialPorts";
    }

    public String getSortAttribute() {
	return SERIAL_COLUMN_PORTNAME;
    }

    // Implementation of Content methods

    // the standard way to get column header text

    public String[][] getColumnHeaders() {
	// The headers and the localized text table are static. The first instance builds them from its
	// own resource bundle, and every later instance reuses them.
	if (columnHeaders == null) {
	    // get localized column names
	    columnHeaders = constructColumnHeaders(columnHeaderConfig);

	    localizedColumnText = new Hashtable();
		for (int i = 0; i < columnHeaderConfig.length; i++) {
		    String key = (String)columnHeaderConfig[i][0];
		    // This pairs each row of columnHeaderConfig with the same index in columnHeaders. The
		    // two arrays must keep the same order and length.
		    String localized = columnHeaders[i][0];
		    localizedColumnText.put(key, localized);
	    }

	    // pre-fetch some common strings we need to
	    // look up later on
	    String keyStr = "PortDeletedComment";
	    ActionString str =
		new ActionString(theApp.getResourceBundle(), keyStr);

	    // Besides column names, the table also holds these prefetched strings under their resource
	    // keys. getColumnValues looks them up for deleted ports and for the service status text.
	    localizedColumnText.put(keyStr, str.getString());

	    keyStr = "GenPropsServiceEnabled";
	    str = new ActionString(theApp.getResourceBundle(), keyStr);
	    localizedColumnText.put(keyStr, str.getString());

	    keyStr = "GenPropsServiceDisabled";
	    str = new ActionString(theApp.getResourceBundle(), keyStr);
	    localizedColumnText.put(keyStr, str.getString());
	}

	return columnHeaders;
    }

    public static Hashtable getColumnValues(SerialPortData p) {
	Hashtable columnValues = new Hashtable();

	// getColumnValues reads the static table that getColumnHeaders fills. It must not run before
	// some SerialContent has been constructed, because until then localizedColumnText is null.
	String s = (String)localizedColumnText.get(SERIAL_COLUMN_PORTNAME);
	// Each column is filled only when its key has localized text in the table. A key with no entry
	// leaves that column out of the row.
	if (s != null) {
	    columnValues.put(s, p.getPortName());
	}

	s = (String)localizedColumnText.get(SERIAL_COLUMN_PORTMON);
	if (s != null) {
	    columnValues.put(s, p.getPortMonTag());
	}

	s = (String)localizedColumnText.get(SERIAL_COLUMN_COMMENT);
	if (s != null) {
	    if (!p.isDeleted()) {
		columnValues.put(s, p.getComment());
	    } else {
		columnValues.put(s,
		    (String)localizedColumnText.get(
			"PortDeletedComment"));
	    }
	}

	s = (String)localizedColumnText.get(SERIAL_COLUMN_SERVICEPROGRAM);
	if (s != null) {
	    columnValues.put(s, p.getServiceCmdLine());
	}

	s = (String)localizedColumnText.get(SERIAL_COLUMN_SERVICESTATUS);
	if (s != null) {
	    if (p.isEnableSet()) {
		columnValues.put(s, (String)localizedColumnText.get(
		    "GenPropsServiceEnabled"));
	    } else {
		columnValues.put(s, (String)localizedColumnText.get(
		    "GenPropsServiceDisabled"));
	    }
	}

	return columnValues;
    }

    // load serial ports - background initialization

    public void refresh() {
	final ResourceBundle bundle = theApp.getResourceBundle();

	// clear cache and flush any cached nodes
	vDataCache.removeAllElements();
	System.gc();
	clear(false);

	// clear the info bar
	theApp.setInfoBar("");

	// update result pane with a "Please wait" dialog
	// nothing to do in the meantime

	int chunkSize = getDisplayChunkSize();
	final ListFetch listFetch = new MyListFetch(
		this,
		getServerChunkSize(),
		chunkSize);

	String title =
	    ResourceStrings.getString(bundle, "FetchPortsTitle");

	final String percentCompleteFmt =
	    ResourceStrings.getString(bundle, "PercentComplete");

	final JProgressBar progressBar = new JProgressBar(0, 100);
	progressBar.setValue(0);
	progressBar.setStringPainted(true);
	progressBar.setString(
	    MessageFormat.format(
		percentCompleteFmt,
		new Object[] { new Integer(0) }));
	// A chunk size of 0 hides the bar, and the console is sent null instead of it.
	// getDisplayChunkSize always returns 0.
	progressBar.setVisible(chunkSize > 0);

	// display "Loading..." dialog
	if (treeNode.getResultPane() == null) {
	    VBusyPanel dlg = new VBusyPanel(title);

	    treeNode.setResultPane(dlg);
	    theApp.fireConsoleAction(
		new VConsoleEvent(
		    theApp,
		    "vconsole.updatescope",
		    treeNode));
	}

	theApp.setStatusBar(title);
	theApp.fireConsoleAction(
	    new VConsoleEvent(
		theApp, "vconsole.updateprogress",
		chunkSize > 0 ? progressBar : null));

	// brief pause before starting the fetch
	try {
	    // This blocks the calling thread for one second before the fetch starts.
	    Thread.sleep(1000);
	} catch (Exception e) {
	    // do nothing
	}

	// allow listFetch to report its progress to us
	listFetch.addListFetchListener(new ListFetchListener() {
	    // Being synchronized on the listener keeps batch handling from overlapping.
	    public synchronized void batchReady(ListFetchEvent e) {

		// render vector into table rows
		Vector v = e.getBatch();

		// all done?
		if (v == null) {
		    theApp.setStatusBar(
			ResourceStrings.getString(
			    bundle,
			    "FetchPortsDone"));
		    if (progressBar.isVisible()) {
			// pause for UI to catch up
			try {
			    Thread.sleep(1000);
			} catch (Exception exc) {
			    // do nothing
			}

		    }

		    // remove busy cursor
		    if (progressBar.getValue() == 0) {
			treeNode.setResultPane(null);
			    theApp.fireConsoleAction(
				new VConsoleEvent(theApp,
					"vconsole.updatescope",
					treeNode));
		    }

		    // The port count shown here is the cache size after the last batch.
		    updateInfoBar();

		    // reset progress bar

		    theApp.fireConsoleAction(
			new VConsoleEvent(
			    theApp,
			    "vconsole.updateprogress",
			    null));
		    // This balances the waitOn made just before listFetch.start().
		    theApp.waitOff();
		} else {
		    // append to result pane
		    // turn off "Please Wait" message on first pass

		    // remove busy cursor
		    if (progressBar.getValue() == 0) {
			treeNode.setResultPane(null);
		    }

		    if (e.getSize() > 0) {
			if (e.getNumReceived() >= e.getSize()) {
			    progressBar.setValue(100);
			} else {
			    // The percent is received times 100 over size, so 45 of 120 gives 37. When
			    // received reaches or passes size, the bar is set straight to 100.
			    progressBar.setValue(
				e.getNumReceived() * 100 / e.getSize());
			}
			progressBar.setString(
			    MessageFormat.format(
				percentCompleteFmt,
				new Object[] {
				    new Integer(progressBar.getValue())}));
		    }

		    appendToResultsPane(v);

		}
	    }

	    public synchronized void errorException(Exception e) {
		theApp.reportErrorException(e);
	    }
	});

	// start to fill the cache
	theApp.waitOn();
	listFetch.start();

	// mark that we've been refreshed so we aren't called again
	bRefresh = true;

	// console log
	String server =
	    theApp.getApplicationContext().getMgmtServer();
	String cmd = "/usr/sadm/bin/smserialport list";
	String Hopt = " -H " + server;
	VConsoleEvent ce =
		new VConsoleEvent(
		theApp,
		"vconsole.appendcommandlog",
		MessageFormat.format(
		    ResourceStrings.getString(
			bundle,
			"CLIListPorts"),
			new String[] {
			    server,
			    cmd + Hopt + " --"
		    }));

	theApp.fireConsoleAction(ce);
    }

    /**
     * Add ports to the results pane of the tree scope node
     */
    private void appendToResultsPane(Vector v) {
	String htmlText = treeNode.getHTMLText();
	for (int i = 0; i < v.size(); i++) {
	    SerialPortData portData =
		(SerialPortData)v.elementAt(i);
	    VScopeNode scope = new VScopeNode(
		null,
		null,
		null,
		null,
		null,
		theApp.getMenuBar().getPopupMenu(),
		(portData.isDeleted()?
		    smallPortDeletedIcon : smallPortIcon),
		(portData.isDeleted()?
		    largePortDeletedIcon : largePortIcon),
		portData.getPortName(),
		null,
		null,
		-1,
		portData);
	    // Every new leaf takes the HTML text the scope node has at this moment.
	    scope.setHTMLText(htmlText);
	    scope.setColumnValues(getColumnValues(portData));
	    rootNode.add(scope);

	    // The cache grows one entry per added node, and updateInfoBar counts ports from the cache
	    // size.
	    vDataCache.addElement(portData);
	}

	// force redraw
	VConsoleEvent ce = new VConsoleEvent(theApp,
	    "vconsole.updatescope",
	    treeNode);

	theApp.fireConsoleAction(ce);
    }

    // invoked on delete notification

    private void removeFromResultsPane(SerialPortData portData) {
	    for (int i = 0; i < rootNode.getChildCount(); i++) {
		VScopeNode leaf = (VScopeNode)rootNode.getChildAt(i);
		// This matches by identity. A node is removed only when its payload is the very same
		// object that was offered, not merely an equal one. Only the first match goes.
		if ((SerialPortData)leaf.getPayload() ==
		    portData) {
		    rootNode.remove(leaf);

		    VConsoleEvent ce = new VConsoleEvent(theApp,
			"vconsole.updatescope",
			treeNode);
		    theApp.fireConsoleAction(ce);

		    break;
	    }
	}
    }


    /**
     *  clear the port list and any selected ports;
     *  optionally redraw the scope afterwards
     */
    // explicitly remove child nodes to deallocate as much space
    // as possible
    public void clear(boolean reload) {
	clearSelection();
	getDataCache().removeAllElements();
	rootNode.removeAllChildren();
	System.gc();

	// the scope may be the root, but check anyway
	if (treeNode.getInternalRoot() == null) {
	    treeNode.setInternalRoot(rootNode);
	}
	if (reload) {
	    VConsoleEvent ce = new VConsoleEvent(theApp,
			"vconsole.updatescope",
			treeNode);
	    theApp.fireConsoleAction(ce);
	}
	// bRefresh is set even when no reload is requested.
	bRefresh = true;
    }

    // notification of serial port add
    public boolean offerNew(Object o, boolean test) {
	if (o != null && o instanceof SerialPortData) {
	    SerialPortData portData = (SerialPortData)o;

	    // In test mode only the type is checked. Nothing is changed.
	    if (test) {
		return true;
	    }

	    // cache is updated globally

	    // add to console window
	    final Vector v = new Vector();
	    v.addElement(portData);
	    // Off the event thread, the append runs through invokeAndWait. Any failure there is
	    // swallowed and the method still returns true.
	    if (!SwingUtilities.isEventDispatchThread()) {
		try {
		    SwingUtilities.invokeAndWait(
			new Runnable() {
			    public void run() {
				appendToResultsPane(v);
			    }
			});
		} catch (Exception exc) {
		    // do nothing for now
		}
	    } else {
		appendToResultsPane(v);
	    }
	    return true;
	} else {
	    return false;
	}
    }

    // notification of serial port delete

    public boolean offerDelete(Object o, boolean test) {
	// A null object passes this check, unlike in offerNew, and is treated as a delete that nothing
	// in the cache equals.
	if (o != null && !(o instanceof SerialPortData)) {
	    return false;
	}

	SerialPortData portData = (SerialPortData)o;

	if (test) {
	    return true;
	}

	// update cache if we're not showing
	if (theApp.getTree().getCurrentContent() != this) {
	    Vector cache = getDataCache();
	    for (int i = 0; i < cache.size(); i++) {
		SerialPortData cachedPortData =
		    (SerialPortData)cache.elementAt(i);

		// delete the port from the cache
		if (cachedPortData.equals(portData)) {
		    cache.removeElement(cachedPortData);
		    break;
		}
	    }
	} else {
	    // port content is shown
	    getDataCache().removeElement(portData);
	}

	// remove from console window
	final SerialPortData pd = portData;

	if (!SwingUtilities.isEventDispatchThread()) {
	    try {
		SwingUtilities.invokeAndWait(
		    new Runnable() {
			public void run() {
			    removeFromResultsPane(pd);
			    }
		    });
	    } catch (Exception exc) {
		// do nothing for now
	    }
	} else {
	    removeFromResultsPane(pd);
	}

	return true;
    }
    // print the number of ports in the info bar
    public void updateInfoBar() {
	String infoBarMsg = ResourceStrings.getString(
	    theApp.getResourceBundle(),
	    "PortListContents");

	infoBarMsg = MessageFormat.format(
	    infoBarMsg,
	    new Object[] {new Integer(getDataCache().size())});

	theApp.setInfoBar(infoBarMsg);
    }

    public void updateDefaultColumns() {
	ResourceBundle bundle = theApp.getResourceBundle();
	 // default sort parameter is serialListPortName
	theApp.getProperties().setPropertyObject(
	    "vconsole.defaultcolumnheader",
	    ResourceStrings.getString(bundle, SERIAL_COLUMN_PORTNAME));
    }

    // Sort preferences

    // update sort
    public void updateSortPreferences() {
	VConsoleProperties properties = theApp.getProperties();
	String savedSortProperties = properties.getProperty(sortPreferencesKey);

	// The string "null" is skipped as well as a real null. saveSortPreferences may have stored
	// either form when no column was sorted.
	if (savedSortProperties != null &&
	    !savedSortProperties.equals("null")) {

	    // determine whether sort up or sort down
	    String eventName = "vconsole.sortup";
	    int sortColumn = 0;
	    if (savedSortProperties.indexOf('-') >= 0) {
		eventName = "vconsole.sortdown";
	    }

	    // determine the sort column
	    Integer[] sortSpec = new Integer[1];
	    try {
		// The saved value is a sign character followed by a column index. "-2" sorts down on
		// column 2, and "+3" sorts up on column 3. Any '-' in the value selects descending order.
		sortColumn = Integer.parseInt(savedSortProperties.substring(1));
		sortSpec[0] = new Integer(sortColumn);
	    } catch (Exception e) {
		// default sort column of zero
		sortSpec[0] = new Integer(0);
	    }

	    VConsoleEvent ce = new VConsoleEvent(
			theApp,
			eventName,
			sortSpec);

	    theApp.fireConsoleAction(ce);
	    // Writing the value back means a later saveSortPreferences stores the same setting again.
	    properties.setProperty("vconsole.sortedcolumn",
		savedSortProperties);
	}
    }

    public void saveSortPreferences() {
	VConsoleProperties p = theApp.getProperties();
	// This copies the console's current sort setting under this class's own key. For example, the
	// key is "com.sun.admin.serialmgr.client.SerialContent.sortPreferences".
	p.setProperty(sortPreferencesKey,
	    p.getProperty("vconsole.sortedcolumn"));
    }

    // server chunk size not yet implemented
    private int getServerChunkSize() {
	return 0;
    }

    // display chunk size not yet implemented
    private int getDisplayChunkSize() {
	return 0;
    }

    // Inner Classes

    // fetches the serial port list in the background
    static class MyListFetch extends ListFetchAdapter {
	ServiceWrapper serialMgr;
	SerialPortData serialPortData;
	private final SerialContent content;

	// constructor
	public MyListFetch(SerialContent content, int serverChunk, int displayChunk) {
	    super(serverChunk, displayChunk);
	    this.content = content;
	    serialPortData = null;

	    serialMgr = content.theApp.getSerialMgr();
	    serialPortData =
		((TreeNodeData)content.treeNode.getPayload()).getSerialPortData();
	}

	// called to ask for list
	public Vector listAll() throws AdminException {
		return serialMgr.getSerialPorts();
	}

	// trace code
	public void listTrace(String msg) {
	    content.theApp.Trace(msg);
	}

	// prepend name of bean to trace
	public String getTracePrefix() {
	    return ResourceStrings.getString(
		content.theApp.getResourceBundle(),
		"BEANNAME");
	}
    }
}
