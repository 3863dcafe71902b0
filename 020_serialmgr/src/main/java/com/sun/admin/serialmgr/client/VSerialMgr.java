/*
 * Console tool for managing serial ports. The constructor builds the menu bar, toolbar and tree,
 * and puts a busy panel on the root scope node. The console then supplies properties, a tool
 * context and infrastructure. init gets the service wrapper through the application context; if
 * loading or authorization fails, shutDown records the error, and start later reports it and
 * throws CriticalStopException. While the tool runs, consoleAction turns console events into
 * actions on the current node's content, and navigation listeners hear about selection, stop and
 * destroy. setToolContext must run before init, and setProperties before start, stop or busy
 * counting, because those methods use the stored objects.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.Gears;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.LogWindow;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.serialmgr.common.SerialPortException;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VLogEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VAboutBox;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ConsoleUtility;
import com.sun.management.viper.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class VSerialMgr implements
	Tool,
	IClientResource,
	PropertyChangeListener,
	VConsoleActionListener {

    private ServiceWrapper	serialMgr;		// model object which uses ns service interface
    private VConsoleProperties	properties	    = null;
    private VDisplayModel	displayModel	    = null;
    private JFrame		consoleFrame	    = null;
    private ApplicationContext	applicationContext  = null;
    private ToolInfrastructure	infrastructure	    = null;
    /**
     * Set true only by a start that passes the shutdown check, and false by stop; consoleAction
     * drops events and stop does nothing while it is false.
     */
    private boolean		bRunning	    = false;
    /**
     * Listeners called in the order they were added by fireConsoleAction; addConsoleActionListener
     * never stores null.
     */
    private Vector		consoleListeners    = new Vector();
    private Vector		navigationSelectionListeners = new Vector();
    private Vector		contentInstances    = new Vector();
    private MainMenuBar		menuBar		    = null;
    private MainToolBar		toolBar		    = null;
    private SerialMgrTree	theTree		    = null;
    private ResourceBundle	resourceBundle      = null;
    /**
     * Count of waitOn calls not yet matched by waitOff; "vconsole.working" is "true" exactly while
     * it is above zero.
     */
    private int			busyCount	    = 0;
    /**
     * Set by shutDown when loading or authorization fails; while it is non-null, start refuses to
     * run the tool.
     */
    private AdminException	shutdownException   = null;
    /**
     * Makes start report and throw only the first time after a failure; later start calls return
     * quietly.
     */
    private boolean		isCriticalStop	    = false;
    /**
     * Read from the serialmgr.traceDevice system property; "stdout", "stderr" or "window" pick
     * where Trace writes, and null or any other value turns tracing off.
     */
    private String		traceDevice	    = null;
    private LogWindow		traceWindow	    = null;
    /**
     * Icon style saved by start so that stop can put the console's own choice back.
     */
    private String		iconView	    = "";

    public VSerialMgr() {
	try {
	    // If loading fails, the trace is printed and the bundle stays null, and later lookups
	    // receive null.
	    resourceBundle = ResourceManager.getBundle(VSerialMgrInfo.RESOURCECLASS, this.getClass());
	} catch (Exception ex) {
	    ex.printStackTrace();
	    resourceBundle = null;
	}
	menuBar = new MainMenuBar(this);
	toolBar = new MainToolBar(this);
	theTree = new SerialMgrTree(this);
	try {
	    // System.getProperty can throw a SecurityException under a security manager; in that case
	    // tracing stays off.
	    traceDevice = System.getProperty("serialmgr.traceDevice");
	} catch (Exception e) {
	    traceDevice = null;
	}
	(new Thread() { public void run() {Gears g = new Gears();}}).start();
	String msg = ResourceStrings.getString(resourceBundle, "FetchPortsTitle");
	// The root node shows this busy panel, titled from FetchPortsTitle, until something replaces
	// its result pane; shutDown clears it on failure.
	this.getScopeNode().setResultPane(new VBusyPanel(msg));
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updatescope", this.getScopeNode()));
    }

    public void Trace(String trace) {
	if (traceDevice == null)
	    return;
	if (traceDevice.equals("stdout")) {
	    System.out.println(trace);
	} else if (traceDevice.equals("stderr")) {
	    System.err.println(trace);
	} else if (traceDevice.equals("window")) {
	    // With no console frame yet, window tracing falls back to stdout.
	    if (getFrame() == null) {
		System.out.println(trace);
		return;
	    }
	    // The log window is created at 40x40 on first use and reused for every later trace line.
	    if (traceWindow == null) {
		traceWindow = new LogWindow(getFrame(), 40, 40);
		traceWindow.setTitle("Serial Ports Trace Window");
		traceWindow.setVisible(true);
	    }
	    traceWindow.appendToLog(trace);
	}
    }

    public void aboutTool() { 
	String appname	= ResourceStrings.getString(resourceBundle, "MARKETING_NAME");
	String version	= ResourceStrings.getString(resourceBundle, "VERSION");
	VAboutBox about = new VAboutBox();

	about.setTitle(appname + " " + version);
	about.setDescription(ResourceStrings.getString(resourceBundle, "Copyright"));
	Dimension dim = about.getMinimumSize();
	FontMetrics fmet = ((Component) about).getFontMetrics(((Component) about).getFont());
	// The about box's minimum height grows by two lines of its font, which leaves room for the
	// description text.
	dim.height += 2*fmet.getHeight();
	about.setMinimumSize(dim);
	//
	// Make a dialog to house the about box
	//
	VDialog dialog = new VDialog(consoleFrame, true);
	about.setContainer(dialog);
	dialog.setTitle(new ActionString(resourceBundle, "HelpAbout").getString());
	dialog.getContentPane().setLayout(new BorderLayout());
	dialog.getContentPane().add(about, BorderLayout.CENTER);
	dialog.pack();
	dialog.showCenter(consoleFrame);
    }

    public void addConsoleActionListener(VConsoleActionListener listener) {
	if (listener != null)
	    consoleListeners.addElement(listener);
    }

    public void addNavigationSelectionListener(NavigationSelectionListener l) {
	navigationSelectionListeners.addElement(l);
    }

    //
    // These are fired by the console
    //
    public void consoleAction(VConsoleEvent e) {

	// Events that arrive before start or after stop are ignored.
	if (!bRunning)
	    return;

	String eventName = e.getID();
	// Refresh, delete and display-properties events are replayed to a new SerialActionsListener as
	// ActionEvents with the commands "Refresh", "Delete" and "ViewProps". Selection, double-click
	// and sort events go to the content object held in the current node's TreeNodeData payload.
	if (eventName.equals("vconsole.refresh")) {
	    ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Refresh");
	    (new SerialActionsListener(this, false)).actionPerformed(ae);
	} else if (eventName.equals("vconsole.sechelpselection")) {
	    Vector    v    = (Vector)e.getPayload();
	    TreeNodeData nodeData = (TreeNodeData)(this.getCurrentNode().getPayload());
	    nodeData.getContent().onSelection(v);
	} else if (eventName.equals("vconsole.scopechildopened")) {
	    TreeNodeData nodeData = (TreeNodeData)(this.getCurrentNode().getPayload());
	    nodeData.getContent().onDoubleClick();
	} else if (eventName.equals("vconsole.delete")) {
	    ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Delete");
	    (new SerialActionsListener(this, false)).actionPerformed(ae);
	} else if (eventName.equals("vconsole.displayproperties")){
	    ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ViewProps");
	    (new SerialActionsListener(this, false)).actionPerformed(ae);
	} else if (eventName.equals("vconsole.sortup")){
	    TreeNodeData nodeData = (TreeNodeData)(this.getCurrentNode().getPayload());
	    nodeData.getContent().saveSortPreferences();
	} else if (eventName.equals("vconsole.sortdown")){
	    TreeNodeData nodeData = (TreeNodeData)(this.getCurrentNode().getPayload());
	    nodeData.getContent().saveSortPreferences();
	}
    }

    public void destroy() {
	fireToolDestroyed();
    }

    public void fireConsoleAction(VConsoleEvent e) {
	// Listeners run one after another on the calling thread, so a slow listener delays the ones
	// after it.
	for (int i = 0; i < consoleListeners.size(); i++)
	    ((VConsoleActionListener) (consoleListeners.elementAt(i))).consoleAction(e);
    }

    private void fireNavigationSelection(VConsoleEvent e) {
	for (int i = 0; i < navigationSelectionListeners.size(); i++)
	    ((NavigationSelectionListener) (navigationSelectionListeners.elementAt(i))).valueChanged((VScopeNode)e.getPayload());
    }

    private void fireToolDestroyed() {
	for (int i = 0; i < navigationSelectionListeners.size(); i++)
	    ((NavigationSelectionListener) (navigationSelectionListeners.elementAt(i))).toolDestroyed();
    }

    private void fireToolStopped() {
	for (int i = 0; i < navigationSelectionListeners.size(); i++)
	    ((NavigationSelectionListener) (navigationSelectionListeners.elementAt(i))).toolStopped();
    }

    public ApplicationContext getApplicationContext() {
	return applicationContext;
    }

    public Vector getContentInstances() {
	return contentInstances;
    }

    public VScopeNode getCurrentNode() {
	return theTree.getCurrentNode();
    }

    public VDisplayModel getDisplayModel() {
	return displayModel;
    }

    public JFrame getFrame() {
	return consoleFrame;
    }

    public MainMenuBar getMenuBar() {
	return menuBar;
    }

    public VConsoleProperties getProperties() {
	return properties;
    }

    public ResourceBundle getResourceBundle() {
	return resourceBundle;
    }

    public VScopeNode getScopeNode() {
	return theTree.getRootNode();
    }

    public ServiceWrapper getSerialMgr() {
	return serialMgr;
    }

    public MainToolBar getToolBar() {
	return toolBar;
    }

    public SerialMgrTree getTree() {
	return theTree;
    }

    public void init(ToolInfrastructure infrastructure) throws CriticalStopException {

	this.infrastructure = infrastructure;  // Save Viper's infrastructure for later use
	try {
	    // applicationContext is set by setToolContext, so that call must come first.
	    serialMgr = applicationContext.getServiceWrapper(infrastructure);
	}
	catch (AdminException e) {
	    // Severity 30 makes shutDown put the root node in error state; the authorization failure
	    // below uses 20, which gives warning state. Neither path throws here; start surfaces the
	    // failure.
	    shutDown(e, 30, "LoadFailure", "LoadFailure");
	    return;
	}

	// If the user isn't authorized do not start the tool.
        if (serialMgr.hasReadAuthorization() == false) {
            AdminException e = new SerialPortException(
                "EXM_SPRT_GUI_NO_AUTHS", infrastructure.getIdentity().getName());
            shutDown(e, 20, "AuthFailure", "AuthFailure");
            return;
        }

    }

    public boolean isWaitOn() {
	return busyCount > 0;
    }

    public ImageIcon loadImageIcon(String filename) {
	return ConsoleUtility.loadImageIcon("images/" + filename, this.getClass());
    }

    public void propertyChange(PropertyChangeEvent e) {
	String name = e.getPropertyName();
	if (name.equals("vconsole.displaymodel")) {
	    displayModel = (VDisplayModel)e.getNewValue();
	} else if (name.equals("vconsole.frame")) {
	    consoleFrame = (JFrame)e.getNewValue();
	}
    }

    public void reportErrorException(Exception e) {
	String msg = "";
	// Walks the chain of embedded exceptions and adds one line per level; a non-AdminException
	// ends the walk. Example: an AdminException that wraps an exception with message "x" gives
	// "\n<admin message>\nx".
	while (e != null) {
	    if (e instanceof AdminException) {
		VException ae = (AdminException)e;
		msg += "\n" + ae.getLocalizedMessage();
		if (ae.isEmbeddedException()) {
		    e = ae.getEmbeddedException();
		} else {
		    e = null;
		}
	    } else {
		msg += "\n" + e.getMessage();
		e = null;
	    }
	}
	ErrorDialog errDlg = new ErrorDialog(this.getFrame(), ResourceStrings.getString(resourceBundle, "ErrorTitle"), msg);
    }

    public int runCommandLine(String args[], InputStream stdin, PrintStream stdout, PrintStream stderr) {
	// No command-line mode; every call returns -1.
	return -1;
    }

    /**
     * Synchronized so that nested waitOn and waitOff calls from different threads keep the count
     * consistent. Example: two waitOn calls give 2 and set working to "true" once; one waitOff
     * leaves 1, and a second waitOff brings 0 and sets "false".
     */
    private synchronized void setBusy(boolean busy) {
	if (busy) {
	    busyCount += 1;
	    if (busyCount == 1) {
		properties.setProperty("vconsole.working", "true");
	    }
	} else {
	    busyCount -= 1;
	    // An unmatched waitOff is clamped at zero, and "false" is written again.
	    busyCount = Math.max(0, busyCount);	// make sure we don't go negative
	    if (busyCount == 0) {
		properties.setProperty("vconsole.working", "false");
	    }
	}
    }

    public void setInfoBar(String message) {
	// An empty message is replaced by one space before it is sent to the console.
	if (message.length() == 0) {
	    message = " ";
	}
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updateselinfo", message));
    }

    public void setProperties(VConsoleProperties props) {
	properties = props;
	// Takes the current display model and frame now and subscribes, so that later changes arrive
	// through propertyChange; a null argument clears properties but keeps the old model and frame.
	if (props != null) {
	    displayModel = (VDisplayModel)properties.getPropertyObject("vconsole.displaymodel");
	    consoleFrame = (JFrame)properties.getPropertyObject("vconsole.frame");
	    properties.addPropertyChangeListener(this);
	}
    }

    public void setStatusBar(String message) {
	if (message.length() == 0) {
	    message = " ";
	}
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updatestatus", message));
    }

    public void setToolContext(ToolContext tctx) {
	applicationContext = new ApplicationContext(this, tctx);
    }

    public void shutDown(AdminException ae, int severity, String abstractKey, String resDescKey) {
	shutdownException = ae;

	//
	// Generate Resource Pane
	//
	String description = ResourceStrings.getString(resourceBundle, "DESCRIPTION");
	// The diagnostic HTML shown on the root node is the DESCRIPTION text followed by the
	// exception's localized message.
	String diag = "<HTML><BODY>" + description;

	diag +="</p><p>" + ae.getLocalizedMessage() + "</p>";

	diag += "</BODY></HTML>";

	if ( severity == 30) {
	    ChangeAppState.setErrorState( getScopeNode(), diag );
	} else {
	    ChangeAppState.setWarningState( getScopeNode(), diag );
	}

	//
	// Generate VLogEvent
	//
	VLogEvent logEvent = new VLogEvent( this,
					    severity,
					    new Date(),
					    ResourceStrings.getString(resourceBundle, abstractKey),
				        ResourceStrings.getString(resourceBundle, resDescKey),
					    ae.getLocalizedMessage(),
					    ae,
					    null );
	//
	// Add event to log
	//
	fireConsoleAction( new VConsoleEvent( this, "vconsole.logevent", logEvent ) );

	// Removing the result pane drops the busy panel, and the updatescope event asks the console to
	// redraw the node.
	getScopeNode().setResultPane(null);
	fireConsoleAction( new VConsoleEvent( this, "vconsole.updatescope", getScopeNode() ) );
    }

    public void start() throws CriticalStopException {
	if (shutdownException != null) {
	    // The first call after a failure shows the error dialog and throws; later calls just
	    // return, and the tool stays stopped.
	    if (isCriticalStop == false) {
		reportErrorException(shutdownException);
		isCriticalStop = true;
		throw new CriticalStopException(((VException) shutdownException).getLocalizedMessage());
	    }
	    return;
	}
	bRunning = true;
	//
	// Set iconstyle to "details" and disable console icon style changer
	//
	iconView = properties.getProperty("vconsole.iconstyle");
	properties.setProperty("vconsole.iconviewsenabled", "false");
	properties.setProperty("vconsole.iconstyle", "details");
	// Navigation listeners are told which node is selected at start time.
	fireNavigationSelection(new VConsoleEvent(this, "vconsole.scopeselected", displayModel.getSelectedNavigationNode()));
    }

    public void stop() throws CriticalStopException {
	if (!bRunning)
	    return;
	bRunning = false;
	properties.setProperty("vconsole.iconviewsenabled", "true");
	properties.setProperty("vconsole.iconstyle", iconView);
	fireToolStopped();
    }

    public void waitOff() {
	setBusy(false);
    }

    public void waitOn() {
	setBusy(true);
    }

}
