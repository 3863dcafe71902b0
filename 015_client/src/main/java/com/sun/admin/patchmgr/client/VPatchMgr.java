/*
 * The tool object the console drives. The constructor loads the resource bundle and builds the
 * menu bar, tool bar and tree. setToolContext must come before init, which asks the application
 * context for the service wrapper. If that fails, init marks the root node as failed and logs the
 * error; the first start then reports it and throws CriticalStopException, and later starts return
 * at once. start switches the console to the details view and saves the icon style, which stop
 * restores. Console events become PatchActionsListener commands or calls on the current content.
 * Three listener lists pass on console actions, property changes and navigation selections.
 */
package com.sun.admin.patchmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VLogEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ConsoleUtility;
import com.sun.management.viper.util.ResourceManager;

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

/**
 * Tool object of the patch tool. It lists the patches installed on the managed system, shows
 * their properties, adds patches to it or to several systems, downloads patches, analyzes the
 * system and adds the patches it needs, and removes patches.
 * The console calls setToolContext, setProperties, init, getScopeNode, start, stop, destroy.
 */
public class VPatchMgr implements Tool, IClientResource, PropertyChangeListener,
    VConsoleActionListener {

    private VConsoleProperties properties = null;
    private ApplicationContext applicationContext = null;
    private ToolInfrastructure infrastructure = null;

    /**
     * True between start and stop. consoleAction ignores events while it is false.
     */
    private boolean bRunning = false;

    private Vector consoleListeners = new Vector();
    private Vector propertyChangeListeners = new Vector();
    private Vector navigationSelectionListeners = new Vector();

    private VDisplayModel displayModel = null;

    // the service managing the patches of the system
    private ServiceWrapper patchM = null;

    private ResourceBundle resourceBundle = null;
    private MainMenuBar menuBar = null;
    private MainToolBar toolBar = null;
    private PatchTree theTree = null;

    /**
     * Set by init when the service cannot be reached.
     */
    private AdminException initException = null;
    /**
     * Whether start has already reported initException and thrown.
     */
    private boolean isCriticalStop = false;

    /**
     * The console's icon style saved by start and restored by stop.
     */
    private String origViewSetting = "";

    public VPatchMgr() {
	try {
	    resourceBundle = ResourceManager.getBundle(
		"com.sun.admin.patchmgr.client.resources.Resources", getClass());
	} catch (Exception e) {
	    // A failure shows the error and leaves the bundle null.
	    reportErrorException(e);
	    resourceBundle = null;
	}

	// Built here so getScopeNode works before init, whose error path needs the root node.
	menuBar = new MainMenuBar(this);
	toolBar = new MainToolBar(this);
	theTree = new PatchTree(this);
    }

    // Tool implementation

    public void setToolContext(ToolContext toolContext) {
	// Must run before init, which uses applicationContext.
	applicationContext = new ApplicationContext(this, toolContext);
    }

    public void setProperties(VConsoleProperties props) {
	properties = props;
	if (properties != null) {
	    // Registers this tool so later changes reach firePropertyChanged through propertyChange.
	    properties.addPropertyChangeListener(this);
	    // the buttons learn the current display setting
	    firePropertyChanged(new PropertyChangeEvent(this, "vconsole.buttondisplay", "",
		properties.getProperty("vconsole.buttondisplay")));
	}
    }

    public void addConsoleActionListener(VConsoleActionListener l) {
	// Null listeners are ignored.
	if (l != null)
	    consoleListeners.addElement(l);
    }

    /**
     * Connects to the service of the scope. A failure puts the node into an error state and is
     * reported by start.
     */
    public void init(ToolInfrastructure toolInfrastructure) throws CriticalStopException {
	infrastructure = toolInfrastructure;
	try {
	    // A failure is kept for start to report instead of being thrown from init.
	    patchM = applicationContext.getServiceWrapper(infrastructure);
	} catch (AdminException ae) {
	    initException = ae;
	    // The error page shows the DESCRIPTION text followed by the exception's message.
	    String htmlMsg = "<HTML><BODY>"
		+ ResourceStrings.getString(resourceBundle, "DESCRIPTION")
		+ "</p><p>" + ae.getLocalizedMessage() + "</p></BODY></HTML>";
	    ChangeAppState.setErrorState(getScopeNode(), htmlMsg);
	    VLogEvent logEvent = new VLogEvent(this, 30, new Date(),
		ResourceStrings.getString(resourceBundle, "LoadFailure"),
		ResourceStrings.getString(resourceBundle, "LoadFailure"),
		ae.getLocalizedMessage(), ae, null);
	    fireConsoleAction(new VConsoleEvent(this, "vconsole.logevent", logEvent));
	}
    }

    public VScopeNode getScopeNode() {
	return theTree.getRootNode();
    }

    public void start() throws CriticalStopException {
	// Only the first start after a failed init reports the error and throws. Any later call
	// returns without running.
	if (initException != null) {
	    if (isCriticalStop)
		return;
	    reportErrorException(initException);
	    isCriticalStop = true;
	    throw new CriticalStopException(initException.getLocalizedMessage());
	}
	bRunning = true;

	// setProperties must have run already, since properties is used without a null check.
	displayModel = (VDisplayModel)properties.getPropertyObject("vconsole.displaymodel");
	// Saved before the icon style is forced to "details" so stop can restore it.
	origViewSetting = properties.getProperty("vconsole.iconstyle");
	properties.setProperty("vconsole.iconviewsenabled", "false");
	properties.setProperty("vconsole.iconstyle", "details");

	// Tells the navigation listeners which node is selected now, so the shown content matches it.
	fireNavigationSelection(displayModel.getSelectedNavigationNode());
    }

    public void stop() throws CriticalStopException {
	// Undoes the two settings start changed.
	properties.setProperty("vconsole.iconstyle", origViewSetting);
	properties.setProperty("vconsole.iconviewsenabled", "true");
	bRunning = false;
    }

    public void destroy() {
	// Closes the connection that the application context opened.
	applicationContext.closeConnection(infrastructure);
    }

    /**
     * No command-line mode: always returns -1.
     */
    public int runCommandLine(String[] args, InputStream in, PrintStream out,
			      PrintStream err) {
	return -1;
    }

    // listeners

    public void consoleAction(VConsoleEvent event) {
	// Events that arrive before start or after stop are dropped.
	if (!bRunning)
	    return;
	String id = event.getID();
	String command = null;
	// Refresh, delete and properties become commands for PatchActionsListener. Selection, opening
	// a child and sorting go straight to the current content.
	if (id.equals("vconsole.refresh")) {
	    command = PatchActionsListener.REFRESH;
	} else if (id.equals("vconsole.delete")) {
	    command = PatchActionsListener.DELETE;
	} else if (id.equals("vconsole.displayproperties")) {
	    command = PatchActionsListener.PROPERTIES;
	} else if (id.equals("vconsole.sechelpselection")) {
	    getTree().getCurrentContent().onSelection((Vector)event.getPayload());
	} else if (id.equals("vconsole.scopechildopened")) {
	    getTree().getCurrentContent().onDoubleClick();
	} else if (id.equals("vconsole.sortup") || id.equals("vconsole.sortdown")) {
	    getTree().getCurrentContent().saveSortPreferences();
	}
	// Passing false marks the action as coming from the console rather than the user, so it runs
	// even while the tool is busy.
	if (command != null)
	    new PatchActionsListener(this, false).actionPerformed(
		new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
    }

    public void fireConsoleAction(VConsoleEvent event) {
	// Listeners are called in the order they were added.
	for (int i = 0; i < consoleListeners.size(); i++)
	    ((VConsoleActionListener)consoleListeners.elementAt(i)).consoleAction(event);
    }

    /**
     * Changes of the console properties go on to the registered listeners.
     */
    public void propertyChange(PropertyChangeEvent evt) {
	// Keeps the cached display model current before the event is passed on.
	if (evt.getPropertyName().equals("vconsole.displaymodel"))
	    displayModel = (VDisplayModel)evt.getNewValue();
	firePropertyChanged(evt);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	propertyChangeListeners.addElement(l);
    }

    private void firePropertyChanged(PropertyChangeEvent evt) {
	for (int i = 0; i < propertyChangeListeners.size(); i++)
	    ((PropertyChangeListener)propertyChangeListeners.elementAt(i)).propertyChange(evt);
    }

    public void addNavigationSelectionListener(NavigationSelectionListener l) {
	navigationSelectionListeners.addElement(l);
    }

    private void fireNavigationSelection(VScopeNode node) {
	for (int i = 0; i < navigationSelectionListeners.size(); i++)
	    ((NavigationSelectionListener)navigationSelectionListeners.elementAt(i))
		.valueChanged(node);
    }

    // Methods for the classes of the tool

    /**
     * The service wrapper of the managed system
     */
    public ServiceWrapper getpatchM() {
	return patchM;
    }

    /**
     * The installed patches of the managed system; none, after the error is shown, if they
     * cannot be read.
     */
    public Vector getInstalledPatches() {
	// A read failure shows the error and returns an empty vector instead of null.
	try {
	    return patchM.getAllInstalledPatches();
	} catch (AdminException ae) {
	    reportErrorException(ae);
	    return new Vector();
	}
    }

    /**
     * The name of the managed system
     */
    public String getServerName() {
	return applicationContext.getMgmtServer();
    }

    public ApplicationContext getApplicationContext() {
	return applicationContext;
    }

    public ToolInfrastructure getToolInfrastructure() {
	return infrastructure;
    }

    public ResourceBundle getResourceBundle() {
	return resourceBundle;
    }

    public VConsoleProperties getProperties() {
	return properties;
    }

    public VDisplayModel getDisplayModel() {
	return displayModel;
    }

    public JFrame getFrame() {
	// Null until setProperties has run, so dialogs then get no parent frame.
	return (properties == null) ? null :
	    (JFrame)properties.getPropertyObject("vconsole.frame");
    }

    public MainMenuBar getMenuBar() {
	return menuBar;
    }

    public MainToolBar getToolBar() {
	return toolBar;
    }

    public PatchTree getTree() {
	return theTree;
    }

    public ImageIcon loadImageIcon(String name) {
	return ConsoleUtility.loadImageIcon("images/" + name, getClass());
    }

    public void setStatusBar(String msg) {
	// An empty message is sent as a single space.
	if (msg.length() == 0)
	    msg = " ";
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updatestatus", msg));
    }

    public void setInfoBar(String msg) {
	if (msg.length() == 0)
	    msg = " ";
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updateselinfo", msg));
    }

    public void waitOn() {
	// isWaitOn reads this flag back, and PatchActionsListener drops user actions while it is
	// "true".
	properties.setProperty("vconsole.working", "true");
    }

    public void waitOff() {
	properties.setProperty("vconsole.working", "false");
    }

    public boolean isWaitOn() {
	// "true".equals handles an unset property, and null properties count as not busy.
	return properties != null && "true".equals(properties.getProperty("vconsole.working"));
    }

    /**
     * Shows the message of the exception and of the exceptions it carries, one a line.
     */
    public void reportErrorException(Exception exc) {
	// Walks the chain of exceptions. An AdminException continues to its embedded exception, and
	// any other exception ends the walk. For example, an AdminException "A" that embeds an
	// exception with message "B" gives "A\nB".
	String sMessage = "";
	while (exc != null) {
	    if (sMessage.length() > 0)
		sMessage += "\n";
	    if (exc instanceof AdminException) {
		AdminException ae = (AdminException)exc;
		sMessage += ae.getLocalizedMessage();
		exc = ae.isEmbeddedException() ? ae.getEmbeddedException() : null;
	    } else {
		sMessage += exc.getMessage();
		exc = null;
	    }
	}
	new ErrorDialog(getFrame(),
	    ResourceStrings.getString(resourceBundle, "ErrorTitle"), sMessage);
    }
}
