package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.Gears;
import com.sun.admin.cis.common.LogWindow;
import com.sun.admin.cis.common.ResourceStrings;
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

/**
 * The main class of the Tool.  This is the class that makes much of the
 * rest of the program tick like:
 * <UL>
 * <LI>It provides access to the ProcessMgr service
 * <LI>It controls which Content Pane is active
 * <LI>It provides access to the Console itself, such as the Main Tree
 * <LI>It provides a mechanism for the content pane classes to communicate
 * <LI>It provides the user feedback mechanism for the tool
 * <LI>It provides the hooks for proper running as an applet
 * </UL>
 */
public class VProcMgr
    implements Tool,
	PropertyChangeListener,
	VConsoleActionListener {

    // Private data
    private ServiceWrapper procMgr;
    private VConsoleProperties properties = null;
    private VDisplayModel displayModel = null;
    private JFrame consoleFrame = null;
    private ApplicationContext applicationContext = null;
    private ToolInfrastructure infrastructure = null;
    private boolean bRunning = false;
    private Vector consoleListeners = new Vector();
    private Vector propertyChangeListeners = new Vector();
    private Vector navigationSelectionListeners = new Vector();
    private Vector contentInstances = new Vector();
    private MainMenuBar menuBar = null;
    private MainToolBar toolBar = null;
    private ProcMgrTree theTree = null;
    private ResourceBundle resourceBundle = null;
    private int busyCount = 0;
    private AdminException initException = null;
    private boolean isCriticalStop = false;
    private String traceDevice = null;
    private LogWindow traceWindow = null;
    private String iconView = ""; // icon style in effect before the tool started

    /**
    * Constructs a VProcMgr object, and initializes the tool.
    */
    public VProcMgr() {
	try {
	    String bundleName = VProcMgrInfo.RESOURCECLASS;
	    // If loading fails, the stack trace is printed and construction goes on with a null
	    // bundle.
	    resourceBundle = ResourceManager.getBundle(bundleName, getClass());
	} catch (Exception resourceException) {
	    resourceException.printStackTrace();
	    resourceBundle = null;
	}

	// Registered before properties exist; the listener is kept in the vector, and setProperties
	// later adds it to the console properties with any others.
	addPropertyChangeListener(this); // need this early

	menuBar = new MainMenuBar(this);
	toolBar = new MainToolBar(this);
	theTree = new ProcMgrTree(this);
	
	// Read the optional trace device
	try {
	   traceDevice = System.getProperty("procmgr.traceDevice");
	} catch (Exception accessException) {
	    traceDevice = null;		// trace is null
	}

	Thread splashThread = new Thread() {
	    public void run() {
		Gears gears = new Gears();
	    }
	};
	splashThread.start();

	String title = ResourceStrings.getString(resourceBundle, "FetchProcessesTitle");
	// The busy panel stays on the root node until content replaces it or init fails.
	getScopeNode().setResultPane(new VBusyPanel(title));

	//
	// Refresh the tree to show the busy symbol
	//
	fireConsoleAction(
	    new VConsoleEvent(
		this,
		"vconsole.updatescope",
		getScopeNode()));
    }

    /**
    * Turn on trace to the appropriate device as determined by property.
    */
    public void Trace(String traceString)
    {
	// The valid devices are "stdout", "stderr" and "window". Any other value, like null, writes
	// nothing.
	if (traceDevice == null) {
	    return;					// no tracing
	} else if (traceDevice.equals("stdout")) {
	    System.out.println(traceString);
	} else if (traceDevice.equals("stderr")) {
	    System.err.println(traceString);
	} else if (traceDevice.equals("window")) {
	    // Before the console frame is known, window tracing prints to stdout instead.
	    if (getFrame() == null) {
		System.out.println(traceString);
	    } else {
	        // The trace window is created on first use and reused for all later trace lines.
	        if (traceWindow == null) {
		    JFrame frame = getFrame();
		    traceWindow = new LogWindow(frame, 40, 40);
		    traceWindow.setTitle("Processes Trace Window");
		    traceWindow.setVisible(true);
	        }
		traceWindow.appendToLog(traceString);
	    }
	} else {
	    return;					// bad property
	}
    }

    /**
    * Called to display information about the Tool.
    * Causes the About Box to be displayed.
    */
    public void aboutTool() {
	VAboutBox aboutBox = new VAboutBox();
	aboutBox.setTitle(
	    ResourceStrings.getString(resourceBundle, "MARKETING_NAME") + " " +
	    ResourceStrings.getString(resourceBundle, "VERSION"));
	aboutBox.setDescription( ResourceStrings.getString(resourceBundle, "Copyright") );
	Dimension boxSize = aboutBox.getMinimumSize();

	//
	// Make room for two extra lines of text.
	//
	FontMetrics outputMetrics = aboutBox.getFontMetrics(aboutBox.getFont());
	// For example, a font line height of 15 adds 30 to the minimum height.
	boxSize.height += outputMetrics.getHeight() * 2;
	aboutBox.setMinimumSize(boxSize);

	VDialog dialogBox = new VDialog(consoleFrame, true);
	aboutBox.setContainer(dialogBox);
	ActionString actionString = new ActionString(resourceBundle, "HelpAbout");
	dialogBox.setTitle(actionString.getString());
	dialogBox.getContentPane().setLayout(new BorderLayout());
	dialogBox.getContentPane().add(aboutBox, BorderLayout.CENTER);
	dialogBox.pack();
	dialogBox.showCenter(consoleFrame);
    }

    /**
    * Registers a <CODE>VConsoleActionListener</CODE> to be called when
    * an action is performed, to get Actions to go.
    * @param actionListener A <CODE>VConsoleActionListener</CODE> to be called when needed.
    */
    public void addConsoleActionListener(VConsoleActionListener actionListener) {
	if (actionListener != null) {
	    consoleListeners.addElement(actionListener);
	}
    }

    /**
    * Registers a <CODE>NavigationSelectionListener</CODE> to be called when
    * the scope selection is changed.
    * @param selectionListener A <CODE>NavigationSelectionListener</CODE> to be called when needed.
    */
    public void addNavigationSelectionListener(NavigationSelectionListener selectionListener) {
	navigationSelectionListeners.addElement(selectionListener);
    }

    /**
    * Registers a <CODE>PropertyChangeListener</CODE> to be called when
    * the value of a <CODE>VConsole</CODE> property changes.
    * @param persistentListener A <CODE>PropertyChangeListener</CODE> to be called when needed.
    */
    public void addPropertyChangeListener(PropertyChangeListener persistentListener) {
	// A null listener is ignored. The same listener added twice is stored twice, and each event
	// then reaches it twice.
	if (persistentListener == null) {
	    return;
	}

	propertyChangeListeners.addElement (persistentListener);
	// Once properties exist, a new listener is also attached to them straight away; before that,
	// setProperties attaches it.
	if (properties != null) {
	    properties.addPropertyChangeListener(persistentListener);
	}
    }

    /**
    * Invoked implicitly from menu or toolbar selections.
    * @param actionEvent Event structure for activated components.
    */
    public void consoleAction(VConsoleEvent actionEvent) {
	// Console actions are ignored outside the span from start() to stop().
	if (!bRunning) {
	    return;
	}

	String eventId = actionEvent.getID();

	if (eventId.equals("vconsole.refresh")) {
	    ActionEvent refreshEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Refresh");
	    ProcessActionsListener refreshCommand = new ProcessActionsListener(this, false);
	    refreshCommand.actionPerformed(refreshEvent);

	} else if (eventId.equals("vconsole.sechelpselection")) {
	    Vector changeSet = (Vector) actionEvent.getPayload();
	    VScopeNode scopeNode = getCurrentNode();
	    // The selected node's payload must be a TreeNodeData, or the cast throws.
	    TreeNodeData nodeData = (TreeNodeData) scopeNode.getPayload();
	    nodeData.getContent().onSelection(changeSet);

	} else if (eventId.equals("vconsole.scopechildopened")) {
	    VScopeNode scopeNode = getCurrentNode();
	    TreeNodeData nodeData = (TreeNodeData) scopeNode.getPayload();
	    nodeData.getContent().onDoubleClick();

	} else if (eventId.equals("vconsole.delete")) {
	    ActionEvent deleteEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Delete");
	    ProcessActionsListener deleteCommand = new ProcessActionsListener(this, false);
	    deleteCommand.actionPerformed(deleteEvent);

	} else if (eventId.equals("vconsole.displayproperties")) {
	    ActionEvent props = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ViewProps");
	    ProcessActionsListener propertiesCommand = new ProcessActionsListener(this, false);
	    propertiesCommand.actionPerformed(props);

	} else if (eventId.equals("vconsole.sortup")) {
	    VScopeNode scopeNode = getCurrentNode();
	    TreeNodeData nodeData = (TreeNodeData) scopeNode.getPayload();
	    nodeData.getContent().saveSortPreferences();

	} else if (eventId.equals("vconsole.sortdown")) {
	    VScopeNode scopeNode = getCurrentNode();
	    TreeNodeData nodeData = (TreeNodeData) scopeNode.getPayload();
	    nodeData.getContent().saveSortPreferences();
	}
    }

    /**
    * Performs any necessary cleanup for destroying the class.
    */
    public void destroy() {
	fireToolDestroyed();
    }

    /**
    * Sends an action to any registered consoleActionListener objects.
    */
    public void fireConsoleAction(VConsoleEvent event) {
	// The size is read on every pass, so a listener added during dispatch is also called in that
	// pass.
	for (int loopIndex = 0; loopIndex < consoleListeners.size(); loopIndex++) {
	    ((VConsoleActionListener) consoleListeners.elementAt(loopIndex)).consoleAction(event);
	}
    }

    private void fireNavigationSelection(VConsoleEvent event) {
	for (int loopIndex = 0; loopIndex < navigationSelectionListeners.size(); loopIndex++) {
	    ((NavigationSelectionListener) navigationSelectionListeners.elementAt(loopIndex)).valueChanged(
		(VScopeNode) event.getPayload());
	}
    }

    /**
    * Sends a property change to any registered propertyChangeListener objects.
    */
    public void firePropertyChanged(PropertyChangeEvent persistentEvent) {
	for (int loopIndex = 0; loopIndex < propertyChangeListeners.size(); loopIndex++) {
	    ((PropertyChangeListener) propertyChangeListeners.elementAt(loopIndex)).propertyChange(persistentEvent);
	}
    }

    private void fireToolDestroyed() {
	for (int loopIndex = 0; loopIndex < navigationSelectionListeners.size(); loopIndex++) {
	    ((NavigationSelectionListener) navigationSelectionListeners.elementAt(loopIndex)).toolDestroyed();
	}
    }

    private void fireToolStopped() {
	for (int loopIndex = 0; loopIndex < navigationSelectionListeners.size(); loopIndex++) {
	    ((NavigationSelectionListener) navigationSelectionListeners.elementAt(loopIndex)).toolStopped();
	}
    }

    /**
    * Provides access to the <CODE>ApplicationContext</CODE> derived
    * from the <CODE>ToolContext</CODE>.
    * @return The <CODE>ApplicationContext</CODE> derived from the <CODE>ToolContext</CODE>.
    */
    public ApplicationContext getApplicationContext() {
	return applicationContext;
    }

    /**
    * Allows access to the set of ContentInstances that have been created
    * to populate the Scope Tree.
    * @return The <CODE>Vector</CODE> of content instances.
    */
    public Vector getContentInstances() {
	return contentInstances;
    }

    /**
    * Provides access to the <CODE>VScopeNode</CODE> representing the currently
    * selected node in the scope tree.
    * @return The <CODE>VScopeNode</CODE> object representing the currently
    * selected node in the scope tree.
    */
    public VScopeNode getCurrentNode() {
	return theTree.getCurrentNode();
    }

    /**
    * Provides access to the display model.
    * @return The current display model.
    */
    public VDisplayModel getDisplayModel() {
	return displayModel;
    }

    /**
    * Provides access to the main Tool frame from the <code>Console</code>
    * @return The main Tool frame from the <code>Console</code>
    */
    public JFrame getFrame() {
	return consoleFrame;
    }

    /**
    * Provides access to the methods of the <CODE>ToolInfrastructure</CODE>
    * object provided when the Tool is initialized.
    * @return The <CODE>ToolInfrastructure</CODE> object for this Tool Instance.
    */
    public ToolInfrastructure getInfrastructure() {
	return infrastructure;
    }

    /**
    * Accesses the menu bar for this tool.
    * @return The main menu bar for this Tool.
    */
    public MainMenuBar getMenuBar() {
	return menuBar;
    }
    
    /**
    * Provides access to the <CODE>ServiceWrapper</CODE> obtained through
    * the <CODE>ToolInfrastructure</CODE> handed to this Tool at
    * init(...) time.
    * @return The <CODE>ServiceWrapper</CODE> object for the ProcessMgr service.
    */
    public ServiceWrapper getProcMgr() {
	return procMgr;
    }

    /**
    * Provides access to the <CODE>VConsoleProperties</CODE> object
    * provided by the console
    * @return The properties derived from the console.
    */
    public VConsoleProperties getProperties() {
	return properties;
    }

    /**
    * Provides access to the localized resource bundle
    * for this <CODE>Tool</CODE>.
    * @return The <CODE>Tool</CODE>'s localized resource bundle.
    */
    public ResourceBundle getResourceBundle() {
	return resourceBundle;
    }

    /**
    * Provides access to the <CODE>VScopeNode</CODE> representing the
    * root of the Scope Tree.
    * @return The <CODE>VScopeNode</CODE> (AKA scope node) representing
    * the root of the Scope Tree.
    */
    public VScopeNode getScopeNode() {
	return theTree.getRootNode();
    }

    /**
    * Accesses the tool bar for this tool.
    * @return The main tool bar for this Tool.
    */
    public MainToolBar getToolBar() {
	return toolBar;
    }
    
    /**
    * Provides access to the main console tree for this Tool.
    * @return The main console tree for this <code>Tool</code>.
    */
    public ProcMgrTree getTree() {
	return theTree;
    }

    /**
    * Initializes the Tool instance.
    * @param toolInfrastructure The <CODE>ToolInfrastructure</CODE> object created for this Tool.
    */
    public void init(ToolInfrastructure toolInfrastructure) throws CriticalStopException {
	// setToolContext must run before init, because applicationContext is only created there;
	// otherwise this line throws a NullPointerException instead of reaching the AdminException
	// handler.
	infrastructure = toolInfrastructure;
	try {
	    procMgr = applicationContext.getServiceWrapper(infrastructure);
	} catch (AdminException loadException) {
	    // Remember the failure so that start() can report it
	    initException = loadException;
	    String errorText = "<HTML><BODY>";
	    errorText += ResourceStrings.getString(resourceBundle, "DESCRIPTION");
	    errorText += "</p><p>" + ((VException) loadException).getLocalizedMessage() + "</p>";
	    errorText += "</BODY></HTML>";
	    ChangeAppState.setErrorState(getScopeNode(), errorText);
	    VLogEvent errorEvent = new VLogEvent(
		this,
		30,
		new Date(),
		ResourceStrings.getString(resourceBundle, "LoadFailure"),
		ResourceStrings.getString(resourceBundle, "LoadFailure"),
		((VException) loadException).getLocalizedMessage(),
		loadException,
		null);
	    fireConsoleAction(new VConsoleEvent(this, "vconsole.logevent", errorEvent));
	    // Clears the busy panel the constructor put on the root node, and the following update
	    // redraws the tree so the error state shows.
	    getScopeNode().setResultPane(null);
	    fireConsoleAction(
		new VConsoleEvent(
		    this,
		    "vconsole.updatescope",
		    getScopeNode()));
	}
    }

    /**
    * Tells whether or not this Tool is busy, based on the number of
    * waitOn calls vs. the number of waitOff calls.
    * @return <CODE>true</CODE> if this Tool is currently busy.
    */
    public boolean isWaitOn() {
	// True while waitOn calls exceed waitOff calls.
	return busyCount > 0;
    }

    /**
    * Returns a handle to a <CODE>ImageIcon</CODE> from the
    * named image.  The image is assumed to be in the image
    * sub-directory within this package.
    * @param resourceName The file name to be loaded
    * @return <CODE>ImageIcon</CODE> representing the named file name.
    */
    public ImageIcon loadImageIcon(String resourceName) {
	String imagesSubdir = "images/";
	// For example, "x.gif" becomes "images/x.gif", resolved against this class.
	String fullResourcePath = imagesSubdir + resourceName;
	return ConsoleUtility.loadImageIcon(fullResourcePath, getClass());
    }

    /**
    * Handles a Console propertyChange event.
    * @param persistentEvent The <CODE>PropertyChangeEvent</CODE> object passed from the Console
    */
    public void propertyChange(PropertyChangeEvent persistentEvent) {
	String newProperty = persistentEvent.getPropertyName();
	if (newProperty.equals("vconsole.displaymodel")) {
	    displayModel = (VDisplayModel) persistentEvent.getNewValue();

	} else if (newProperty.equals("vconsole.frame")) {
	    consoleFrame = (JFrame) persistentEvent.getNewValue();
	}
    }

    public void reportErrorException(Exception paramException) {
	// The dialog text is the message chain from unwindErrorException.
	ErrorDialog errDialog = new ErrorDialog(getFrame(), ResourceStrings.getString(resourceBundle, "ErrorTitle"),
						unwindErrorException(paramException));
    }

    /**
    * Command line execution entry point; not supported by this tool.
    * @param argv Array of <CODE>String</CODE> arguments.
    * @param in Redirected input stream for this tool.
    * @param out Redirected output stream for this tool.
    * @param err Redirected error stream for this tool.
    * @return Always -1.
    */
    public int runCommandLine(String[] argv, InputStream in, PrintStream out, PrintStream err) {
	// This tool has no command line mode.
	return -1;
    }

    /**
    * Adjusts the count of busy operations in this Tool.  The console's working
    * state is turned on with the first operation and off after the last one.
    * @param isBusy <CODE>true</CODE> indicates that an operation is starting
    *                        (increment the count), <CODE>false</CODE> otherwise.
    */
    private synchronized void setBusy(boolean isBusy) {
	if (isBusy) {
	    busyCount++;
	    if (busyCount == 1) {
		properties.setProperty("vconsole.working", "true");
	    }
	} else {
	    busyCount--;
	    // An unmatched waitOff keeps the count at 0, so the next waitOn still turns the working
	    // state on.
	    busyCount = Math.max(0, busyCount);
	    if (busyCount == 0) {
		properties.setProperty("vconsole.working", "false");
	    }

	}
    }

    public void setInfoBar(String message) {
	// The message must not be null. An empty one is sent as a single space.
	if (message.length() == 0) {
	    message = " ";	// blank it out
	}
	fireConsoleAction(
	    new VConsoleEvent(
		this,
		"vconsole.updateselinfo",
		message));
    }

    /**
     * The current display model and frame are read here because propertyChange only sees later
     * changes. Every listener stored so far is then attached. A null argument just clears
     * properties.
     */
    public void setProperties(VConsoleProperties consoleProperties) {
	properties = consoleProperties;
	if (properties != null) {
	    displayModel = (VDisplayModel) properties.getPropertyObject("vconsole.displaymodel");
	    consoleFrame = (JFrame) properties.getPropertyObject("vconsole.frame");
	    for (int loopIndex = 0; loopIndex < propertyChangeListeners.size(); loopIndex++) {
		properties.addPropertyChangeListener(
		    (PropertyChangeListener) propertyChangeListeners.elementAt(loopIndex));
	    }
	    //
	    // Pass the current button display setting to the registered listeners.
	    //
	    firePropertyChanged(
		new PropertyChangeEvent(
		    this,
		    "vconsole.buttondisplay",
		    "",
		    properties.getProperty("vconsole.buttondisplay")));
	}
    }

    public void setStatusBar(String message) {
	// The message must not be null. An empty one is sent as a single space.
	if (message.length() == 0) {
	    message = " ";	// blank it out
	}
	fireConsoleAction(
	    new VConsoleEvent(
		this,
		"vconsole.updatestatus",
		message));
    }

    public void setToolContext(ToolContext paramToolContext) {
	applicationContext = new ApplicationContext(this, paramToolContext);
    }

    /**
    * Post construction initialization for the tree.
    * Reports a failed initialization, switches the console to the details
    * view and passes the selected navigation node to the listeners.
    * @exception CriticalStopException to kill this tool.
    */
    public void start()
    throws CriticalStopException {
	// The first start after a failed init shows the error dialog and throws. Later calls return
	// quietly, so the error is shown only once.
	if (initException != null) {
	    if (isCriticalStop) {
		return;
	    }
	    reportErrorException(initException);
	    isCriticalStop = true;
	    throw new CriticalStopException(
		((VException) initException).getLocalizedMessage());
	}

	bRunning = true;

	//
	// Save the current icon style, then force the details view.
	//
	iconView = properties.getProperty("vconsole.iconstyle");	// save current state
	properties.setProperty("vconsole.iconviewsenabled", "false");
	properties.setProperty("vconsole.iconstyle", "details");
	fireNavigationSelection(
	    new VConsoleEvent(
		this,
		"vconsole.scopeselected",
		displayModel.getSelectedNavigationNode()));
    }

    /**
    * Stops the tool and notifies the navigation selection listeners.
    * @exception CriticalStopException to kill this tool.
    */
    public void stop()
    throws CriticalStopException {
	// Only a running tool is stopped, so a second stop, or a stop without start, does nothing.
	if (!bRunning) {
	    return;
	}

	bRunning = false;

	//
	// Restore the icon style saved in start(), with the icon views it disabled.
	//
	properties.setProperty("vconsole.iconviewsenabled", "true");
	properties.setProperty("vconsole.iconstyle", iconView);

	fireToolStopped();
    }

    /**
     * Builds one line for each exception in a chain of AdminExceptions. For example, an
     * AdminException "A" that embeds an AdminException "B", which embeds an IOException "C", gives
     * "A\nB\nC".
     */
    public String unwindErrorException(Exception paramException) {
	String errorText = "";
	Exception sourceException = paramException;
	while (sourceException != null) {
	    if (errorText.length() > 0) {
		errorText += "\n";
	    }

	    if (sourceException instanceof com.sun.admin.cis.common.AdminException) {
		VException adminException = (AdminException) sourceException;
		errorText += adminException.getLocalizedMessage();
		if (adminException.isEmbeddedException()) {
		    sourceException = adminException.getEmbeddedException();
		} else {
		    sourceException = null;
		}
	    } else {
		errorText += sourceException.getMessage();
		sourceException = null;		// not a VException
	    }
	}
	return(errorText);
    }

    // adjust waitOn waitOff by +/- 1 to properly control cursor display
    public void waitOff() {
	setBusy(false);
    }

    public void waitOn() {
	setBusy(true);
    }
}
