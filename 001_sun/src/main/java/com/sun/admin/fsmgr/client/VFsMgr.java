/*
 * Serves as the console tool for managing mounts and shares. It gets its ServiceWrapper through
 * ApplicationContext, tracks the console's properties, display model and frame, and routes console
 * events either to the selected tree node's Content or to a new FsMgrActionsListener. The order of
 * calls matters: setToolContext must come before init, which uses applicationContext, and
 * setProperties before start, which writes properties and displayModel. start refuses to run once
 * init has recorded an error. Console action listeners receive log, status and info-bar events.
 * Navigation selection listeners hear of selection, stop and destroy. A busy counter drives the
 * console's working flag across nested waitOn and waitOff calls.
 */
package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.Gears;
import com.sun.admin.cis.common.LogWindow;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.fsmgr.client.mount.MountToolBar;
import com.sun.admin.fsmgr.client.share.ShareToolBar;
import com.sun.admin.fsmgr.common.FsMgrException;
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
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ConsoleUtility;
import com.sun.management.viper.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

public class VFsMgr implements 
    Tool,
    PropertyChangeListener, 
    VConsoleActionListener {

    /**
     * Set by init from ApplicationContext. It stays null when that call throws, and init records
     * initException instead.
     */
    private ServiceWrapper fsMgr;

    private VConsoleProperties properties = null;

    private VDisplayModel displayModel = null;

    private JFrame consoleFrame = null;

    private ApplicationContext applicationContext = null;

    private ToolInfrastructure infrastructure = null;

    private Vector contentInstances = new Vector();

    /**
     * True between a successful start and stop; consoleAction ignores every event while it is
     * false.
     */
    private boolean bRunning = false;

    private Vector consoleListeners = new Vector();

    private Vector navigationSelectionListeners = new Vector();

    private FsMgrTree theTree = null;

    private ResourceBundle resourceBundle = null;

    /**
     * Number of waitOn calls not yet matched by waitOff; only the changes from 0 to 1 and from 1
     * to 0 touch the console's working property.
     */
    private int busyCount = 0;

    /**
     * Set by init when the service wrapper cannot be obtained or the read right is missing; start
     * reports it and stops the tool.
     */
    private AdminException initException = null;

    /**
     * Lets start report initException and throw only once; later start calls just return.
     */
    private boolean isCriticalStop = false;

    /**
     * Console settings saved by start before it overrides them, and put back by stop.
     */
    private String iconView = "";

    private String filter = "";

    // debug tracing
    private String traceDevice = null;
    /**
     * Created on the first traced message in window mode, and only once a console frame exists.
     */
    private LogWindow traceWindow = null;

    /**
     * A missing resource bundle or trace property falls back to null, and Trace treats a null
     * device as off. The tree is built here, so getScopeNode works even before init runs. A Gears
     * object is constructed on its own thread so the constructor does not wait for it.
     */
    public VFsMgr() {
	try {
	    resourceBundle =
		ResourceManager.getBundle("com.sun.admin.fsmgr.client.resources.Resources", this.getClass());
	} catch (Exception e) {
	    resourceBundle = null;
	}
	try {
	    traceDevice = System.getProperty("fsmgr.traceDevice");
	} catch (Exception e) {
	    traceDevice = null;
	}
	theTree = new FsMgrTree(this);

	Thread gears = new Thread() {
		public void run() {
			Gears g = new Gears();
		}
	    };
	gears.start();
    }

    /**
     * Writes msg to the device named by the fsmgr.traceDevice system property: stdout, stderr, or
     * a log window created on first use. In window mode with no frame yet it prints to stdout
     * instead. A null or any other value drops the message.
     */
    public void Trace(String msg) {
	if (traceDevice == null)
	    return;
	if (traceDevice.equals("stdout")) {
		System.out.println(msg);
		return;
	}
	if (traceDevice.equals("stderr")) {
		System.err.println(msg);
		return;
	}
	if (traceDevice.equals("window")) {
		if (getFrame() == null ) {
			System.out.println(msg);
			return;
		}
		if (traceWindow == null) {
			traceWindow = new LogWindow(getFrame(), 40, 40);
			traceWindow.setTitle("File System Manager Trace Window");
			traceWindow.setVisible(true);
		}
		traceWindow.appendToLog(msg);
		return;
	}
    }

    /**
     * Builds a modal about dialog centered on the console frame. The box's minimum height is
     * raised by two lines of its font: for example, a 100-pixel minimum with 15-pixel lines
     * becomes 130.
     */
    public void aboutTool() {
	VAboutBox boxPanel = new VAboutBox();
	boxPanel.setTitle(
		ResourceStrings.getString(resourceBundle, "MARKETING_NAME") +
		" " + 
		ResourceStrings.getString(resourceBundle, "VERSION")
	);

	boxPanel.setDescription(
		ResourceStrings.getString(resourceBundle, "Copyright")
	);

	Dimension minimumSize = boxPanel.getMinimumSize();
	FontMetrics fm = boxPanel.getFontMetrics(
		boxPanel.getFont());
	minimumSize.height = minimumSize.height + fm.getHeight() * 2;
	boxPanel.setMinimumSize(minimumSize);

	VDialog dialog = new VDialog(consoleFrame, true);
	boxPanel.setContainer(dialog);

	ActionString actionString = new ActionString(resourceBundle, "HelpAbout");
	dialog.setTitle(actionString.getString());

	dialog.getContentPane().setLayout(new BorderLayout());
	dialog.getContentPane().add(boxPanel, BorderLayout.CENTER);
	dialog.pack();

	dialog.showCenter(consoleFrame);
    }

    public void addConsoleActionListener(VConsoleActionListener listener) {
	if (listener != null) {
	    consoleListeners.addElement(listener);
	}
    }

    /**
     * Recurses depth first through containers so every descendant, and then the component itself,
     * gets the focus listener. Focus landing anywhere inside can then drive context help.
     */
    public void addHelpListener(Component theComponent,
				ContextHelpListener theListener) {
	if (theComponent instanceof Container)
	{
	    Component theChildren[] =
		((Container)theComponent).getComponents();

	    for (int loop=0; loop<theChildren.length; ++loop)
	    {
		this.addHelpListener(theChildren[loop],theListener);
	    }
	}
	theComponent.addFocusListener(theListener);
    }

    public void addNavigationSelectionListener(NavigationSelectionListener listener)
    {
	navigationSelectionListeners.addElement(listener);
    }

    /**
     * Dispatches by event id. Refresh and display-properties become ActionEvents with commands
     * Refresh and ViewProps, handled by a fresh FsMgrActionsListener. Selection, child-opened and
     * sort events go to the Content of the currently selected tree node. Unrecognized ids are
     * ignored.
     */
    public void consoleAction(VConsoleEvent cae) {
	if (!bRunning)
	{
	    return;
	}

	String command = cae.getID();
	if (command.equals("vconsole.refresh")) {
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Refresh");
		FsMgrActionsListener fsmgraction = new FsMgrActionsListener(this, false);
		fsmgraction.actionPerformed(ae);
		return;
	}
	if (command.equals("vconsole.sechelpselection")) {
		// The payload is cast to Vector and passed unchanged to the current Content's onSelection.
		Vector netAddr = (Vector)cae.getPayload();
		TreeNodeData nodeinfo = (TreeNodeData) getCurrentNode().getPayload();
		Content content = nodeinfo.getContent();
		content.onSelection(netAddr);
		return;
	}
	if (command.equals("vconsole.scopechildopened")) {
		TreeNodeData nodeinfo = (TreeNodeData) getCurrentNode().getPayload();
		Content content = nodeinfo.getContent();
		content.onDoubleClick();
		return;
	}
	if (command.equals("vconsole.displayproperties")) {
		ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ViewProps");
		FsMgrActionsListener fsmgraction = new FsMgrActionsListener(this, false);
		fsmgraction.actionPerformed(ae);
		return;
	}
	// Both sort directions only ask the current Content to save its sort preferences.
	if (command.equals("vconsole.sortup") || command.equals("vconsole.sortdown")) {
		TreeNodeData nodeinfo = (TreeNodeData) getCurrentNode().getPayload();
		Content content = nodeinfo.getContent();
		content.saveSortPreferences();
		return;
	}
    }

    public void destroy() {
	fireToolDestroyed();
    }

    /**
     * Listeners run in registration order on the caller's thread; an exception from one skips the
     * rest.
     */
    public void fireConsoleAction(VConsoleEvent cae) {
	for (int i=0; i<consoleListeners.size(); i++) {
	    VConsoleActionListener l = (VConsoleActionListener)consoleListeners.elementAt(i);
	    l.consoleAction(cae);
	}
    }

    /**
     * The event payload must be a VScopeNode, since each listener receives it cast to that type.
     */
    private void fireNavigationSelection(VConsoleEvent cae) {
	for (int i=0; i<navigationSelectionListeners.size(); i++) {
	    NavigationSelectionListener listener = (NavigationSelectionListener)navigationSelectionListeners.elementAt(i);
	    listener.valueChanged((VScopeNode)(cae.getPayload()));
	}
    }

    private void fireToolDestroyed() {
	for (int i=0; i<navigationSelectionListeners.size(); i++) {
	    NavigationSelectionListener listener = (NavigationSelectionListener)navigationSelectionListeners.elementAt(i);
	    listener.toolDestroyed();
	}
    }

    private void fireToolStopped() {
	for (int i=0; i<navigationSelectionListeners.size(); i++) {
	    NavigationSelectionListener listener = (NavigationSelectionListener)navigationSelectionListeners.elementAt(i);
	    listener.toolStopped();
	}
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

    public ServiceWrapper getFsMgr() {
	return fsMgr;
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

    public FsMgrTree getTree() {
	return theTree;
    }

    /**
     * If the service wrapper cannot be obtained, this puts an HTML error page on the root scope
     * node, sends a log event through the console listeners and returns. If the wrapper lacks the
     * read right, it sets a warning state and logs instead, but keeps fsMgr. Either way
     * initException is set, so start will stop the tool.
     */
    public void init(ToolInfrastructure theInfrastructure)
	throws CriticalStopException {
	this.infrastructure = theInfrastructure;
	try {
		fsMgr = applicationContext.getServiceWrapper(theInfrastructure);
	} catch (AdminException ae) {
		initException = ae;
		String errorMessage = "<HTML><BODY>";
		errorMessage += ResourceStrings.getString(resourceBundle, "DESCRIPTION");
		errorMessage += "</p>";
		errorMessage += "<p>";
		errorMessage += ((VException)ae).getLocalizedMessage();
		errorMessage += "</p>";
		errorMessage += "</BODY></HTML>";
		ChangeAppState.setErrorState(getScopeNode(), errorMessage);
		String summary = ResourceStrings.getString(resourceBundle, "err_log_summary");
		String message = ResourceStrings.getString(resourceBundle, "err_log_message");
		String detail  = ((VException)ae).getLocalizedMessage();
		VLogEvent logEvent = new VLogEvent(this,
					30,
					new Date(),
					summary,
					message,
					detail,
					ae,
					null);
		VConsoleEvent logEventAction = new VConsoleEvent(
					this, 
					"vconsole.logevent",
					logEvent);
		fireConsoleAction(logEventAction);
		return;
	}
	// Reached only with a service wrapper in hand; the missing read right is wrapped in an
	// FsMgrException built from the warn_log_detail text.
	if (!fsMgr.hasReadAuthorization()) {
		initException = new FsMgrException(ResourceStrings.getString(resourceBundle, "warn_log_detail"));
		String errorMessage = "<HTML><BODY>";
		errorMessage += ResourceStrings.getString(resourceBundle, "DESCRIPTION");
		errorMessage += "</p>";
		errorMessage += "<p>";

		errorMessage += ((VException)initException).getLocalizedMessage();
		errorMessage += "</p>";
		errorMessage += "</BODY></HTML>";
		ChangeAppState.setWarningState(getScopeNode(), errorMessage);
		String summary = ResourceStrings.getString(resourceBundle, "warn_log_summary");
		String message = ResourceStrings.getString(resourceBundle, "warn_log_message");
		String detail  = ((VException)initException).getLocalizedMessage();
		VLogEvent logEvent = new VLogEvent(this,
					20,
					new Date(),
					summary,
					message,
					detail,
					initException,
					null);
		VConsoleEvent logEventAction = new VConsoleEvent(
					this,
					"vconsole.logevent",
					logEvent);
		fireConsoleAction(logEventAction);
	}
    }

    public boolean isWaitOn() {
	return (busyCount > 0);
    }

    public ImageIcon loadImageIcon(String fileString) {
	ImageIcon icon = ConsoleUtility.loadImageIcon("images/" + fileString,
					 this.getClass());
	return icon;
    }

    /**
     * Keeps displayModel and consoleFrame current when the console replaces them; other property
     * names are ignored.
     */
    public void propertyChange(PropertyChangeEvent e) {
		String property = e.getPropertyName();

		if (property.equals("vconsole.displaymodel")) {
		    displayModel = (VDisplayModel)e.getNewValue();
		} else if (property.equals("vconsole.frame")) {
		    consoleFrame = (JFrame)e.getNewValue();
		}
    }

    public void reportErrorException(final Exception e)
    {
	this.reportErrorException(e,this.getFrame());
    }

    /**
     * Walks the chain of embedded AdminExceptions, adding each localized message on its own line.
     * The first exception that is not an AdminException ends the chain after its getMessage is
     * added. For example, an AdminException wrapping an IOException yields two lines, each
     * preceded by a newline.
     */
    public void reportErrorException(Exception ei, final JFrame parent)
    {
	String errMessage = "";
	AdminException ae = null;

	// Collect the messages of the whole chain of embedded exceptions
	while (ei != null) {
		if (ei instanceof AdminException) {
			ae = (AdminException)ei;
			errMessage += "\n" + ((VException)ae).getLocalizedMessage();
			if (ae.isEmbeddedException() == true) {
				ei = ae.getEmbeddedException();
			} else {
				ei = null;
			}
		} else {
			errMessage += "\n" + ei.getMessage();
			ei = null;
		}
	}
	new ErrorDialog(parent,
			ResourceStrings.getString(resourceBundle,"ErrorTitle"),
			errMessage);
    }

    /**
     * Has no command-line mode: it always returns -1.
     */
    public int	runCommandLine(String args[],InputStream stdin,PrintStream stdout,PrintStream stderr)
    {
	return -1;
    }

    /**
     * Synchronized so concurrent waitOn and waitOff calls keep the count consistent. For example,
     * waitOn, waitOn, waitOff, waitOff sets working to true on the first call and false only on
     * the last. An extra waitOff clamps the count at zero and sets working to false again.
     */
    private synchronized void setBusy(boolean bOn)
    {
	if (bOn)
	{
	    ++busyCount;

	    // If the busy count is 1 we are going to set the working
	    // property on.
	    if (busyCount == 1)
	    {
		properties.setProperty("vconsole.working","true");
	    }
	}
	else
	{
	    --busyCount;

	    // prevent going negative.
	    busyCount = Math.max(0,busyCount);

	    // If not busy then set working property off.
	    if (busyCount == 0)
	    {
		properties.setProperty("vconsole.working","false");
	    }
	}

    }
    
    /**
     * An empty message is sent as a single space; a null message throws NullPointerException at
     * the length check.
     */
    public void setInfoBar(String theMessage) {

	if (theMessage.length() == 0)
	{
	    theMessage = " ";
	}

	// fire off the info bar message
	VConsoleEvent a = new VConsoleEvent(this,"vconsole.updateselinfo",theMessage);
	this.fireConsoleAction(a);
    }

    /**
     * After storing the properties, this registers for later changes and hands the properties to
     * the toolbars of the root's first two children. Those are cast to MountToolBar and
     * ShareToolBar, so the tree must keep the mounts node before the shares node.
     */
    public void setProperties(VConsoleProperties props) {
	this.properties = props;

	if (props != null)
	{
	    // Query the displayModel and console frame from the properties;
	    displayModel =
	    (VDisplayModel)props.getPropertyObject("vconsole.displaymodel");
	    consoleFrame = 
	    (JFrame)props.getPropertyObject("vconsole.frame");

	    // Add a property change listener so that we know when the
	    // VDisplayModel and vframe change.
	    properties.addPropertyChangeListener(this);

	    // Have the toolbar listen to property changes.
	    VScopeNode mountsNode = 
		(VScopeNode)((DefaultMutableTreeNode)getScopeNode()).getChildAt(0);
	    if (mountsNode != null)
	    {
	    	MountToolBar mountsTB = (MountToolBar)mountsNode.getToolBar();
	    	mountsTB.setProperties(props);
	    }
	    VScopeNode sharesNode = 
		(VScopeNode)((DefaultMutableTreeNode)getScopeNode()).getChildAt(1);
	    if (sharesNode != null)
	    {
	    	ShareToolBar sharesTB = (ShareToolBar)sharesNode.getToolBar();
	    	sharesTB.setProperties(props);
	    }
	}
    }

    public void setStatusBar(String theMessage) {

	if (theMessage.length() == 0)
	{
	    theMessage = " ";
	}

	// fire off the status bar message
	VConsoleEvent a = new VConsoleEvent(this,"vconsole.updatestatus",theMessage);
	this.fireConsoleAction(a);
    }

    /**
     * Must run before init, which asks this context for the service wrapper.
     */
    public void setToolContext(ToolContext tc)
    {
	applicationContext = new ApplicationContext(this,tc);
    }

    /**
     * After a failed init, the first call shows the error in a dialog and throws
     * CriticalStopException, and later calls return without starting. Otherwise it saves the icon
     * style and filter setting, forces the details view with icon views and filtering off, and
     * sets selection mode 0. It then pushes the console's selected navigation node to the
     * navigation listeners.
     */
    public void start()	throws CriticalStopException
    {
	if (initException != null) {
		if (isCriticalStop == false) {
			reportErrorException(initException);
			isCriticalStop = true;
			throw new CriticalStopException(((VException)initException).getLocalizedMessage());
		} else {
			return;
		}
	}
	bRunning = true;
        iconView = ((Properties)properties).getProperty("vconsole.iconstyle");
	// Disable Icon view option
	this.properties.setProperty("vconsole.iconviewsenabled","false");
	this.properties.setProperty("vconsole.iconstyle", "details");
	// Set the selection mode
	displayModel.setSelectionMode(0);

        filter = ((Properties)properties).getProperty("vconsole.filterenabled");
	// Disable filter
        this.properties.setProperty("vconsole.filterenabled","false");

	// Force the display model to show the current selected
	// scope child node.
	VConsoleEvent theEvent = new VConsoleEvent(this,"vconsole.scopeselected",displayModel.getSelectedNavigationNode());
	this.fireNavigationSelection(theEvent);
    }

    /**
     * Puts back the icon style and filter setting saved by start and notifies navigation
     * listeners. When the tool is not running, the call does nothing, so repeated stops have no
     * further effect.
     */
    public void stop() throws CriticalStopException
    {
	if (bRunning)
	{
	    bRunning = false;
	    this.properties.setProperty("vconsole.iconstyle", iconView);
            this.properties.setProperty("vconsole.filterenabled",filter);
	    fireToolStopped();
	}
    }

    /**
     * Each waitOff should match an earlier waitOn; see setBusy for how the counter clamps at zero.
     */
    public void waitOff()
    {
	this.setBusy(false);
    }


    /**
     * Nested calls just raise the counter; only the first turns the console's working flag on.
     */
    public void waitOn()
    {
	this.setBusy(true);	
    }
}
