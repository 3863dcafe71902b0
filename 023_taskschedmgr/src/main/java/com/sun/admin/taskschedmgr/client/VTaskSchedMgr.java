package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.VCommonInfo;
import com.sun.admin.taskschedmgr.common.TaskException;
import com.sun.admin.taskschedmgr.common.TaskSchedulerCronData;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VLogEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ConsoleUtility;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Tool object for the Task Scheduler Manager application.
 *
 */
public class VTaskSchedMgr
implements Tool,
        PropertyChangeListener,
        VConsoleActionListener,
        IClientResource {
    private ServiceWrapper taskSched;
    private VConsoleProperties properties =	null;			// for stuff from the infrastructure...
    private ApplicationContext applicationContext =	null;			// For identity stuff
    private ToolInfrastructure infrastructure =		null;			// For loading up taskScheds

    private boolean bRunning =		false;

    private Vector consoleListeners =		new Vector();	// Objects to tell about bad taskScheds
    private Vector navigationSelectionListeners =	new Vector();	// For updating the displays...

    private VDisplayModel model;					// We use to identify current node and other junk...

    private MainMenuBar menuBar =		null;			// Generic menu bar
    private MainToolBar toolBar =		null;			// Generic tool bar
    private TaskSchedTree theTree =	null;			// this is for the tree

    // For resource access
    private ResourceBundle resourceBundle =			null;
    private ResourceBundle cisBundle =			null;

    // This is to handle waitOn/waitOff request globally within n nested levels
    private int busyCount = 0;
    private Component glassPane = null;

    private AdminException initException = null;
    private boolean isCriticalStop = false;

    private String origViewSetting = "";

    /**
     * Default constructor
     */
    public VTaskSchedMgr() {
        java.lang.Class myClass;


        // Get the resources for the Task Scheduler Manager
        myClass = this.getClass();
        try {
            // If a bundle fails to load, the field stays null and its getter returns null.
            resourceBundle = ResourceManager.getBundle("com.sun.admin.taskschedmgr.client.resources.Resources", myClass);
        } catch (Exception exc) {
            exc.printStackTrace();
            resourceBundle = null;
        }

        // And the global resources from the infrastructure...
        // (Shared error messages, labels, etc)
        try {
            cisBundle = ResourceManager.getBundle(VCommonInfo.resourceClass, myClass);
        } catch (Exception exc) {
            exc.printStackTrace();
            cisBundle = null;
        }

        // Ok, we're here, insert the menu bars...
        menuBar = new MainMenuBar(this);
        toolBar = new MainToolBar(this);

        // Make the tree
        theTree = new TaskSchedTree(this);
    } // End VTaskSchedMgr()

    /**
     * Entry point for handling requests for the right hand panel.
     */
    public void addConsoleActionListener(VConsoleActionListener listener) {
        if (listener != null) {
            consoleListeners.addElement(listener);
        }
    }

    /**
     * Puts the help listener on the panel and on every component inside it.
     */
    public void addHelpListener(JPanel panel, JobSchedHelpListener listener) {
        Component[] children = panel.getComponents();
        for (int i = 0; i < children.length; i++) {
            children[i].addFocusListener(listener);
        }
        panel.addFocusListener(listener);
    } // End addHelpListener()

    /**
     * Entry point for handling requests from the tree.
     */
    public void addNavigationSelectionListener(NavigationSelectionListener listener) {
        // Unlike console listeners, null is not filtered out here.
        navigationSelectionListeners.addElement(listener);
    }


    // Implements VConsoleActionListener

    /**
     * Handles events sent by the console.
     */
    public void consoleAction(VConsoleEvent event) {
        // Bail if we're not active...
        if (! bRunning)	return;

        String eventID = event.getID();
        // Refresh, delete and display-properties are passed on as action commands to a new
        // TaskActionsListener, as though the matching menu item had been chosen.
        if (eventID.equals("vconsole.refresh")) {
            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "refresh");
            new TaskActionsListener(this,false).actionPerformed(evt);
        } else if (eventID.equals("vconsole.sechelpselection")) {
            // Get the menu item that has focus
            Vector v = (Vector) event.getPayload();

            // The the current node
            TreeNodeData nodeData = (TreeNodeData) getCurrentNode().getPayload();
            Content curNode = nodeData.getContent();
            curNode.onSelection(v);
        } else if (eventID.equals("vconsole.scopechildopened")) {
            // The content of the right panel contains an object we can edit
            Content common = getTree().getCurrentContent();
            common.onDoubleClick();
        } else if (eventID.equals("vconsole.delete")) {
            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Delete");
            new TaskActionsListener(this,false).actionPerformed(evt);
        } else if (eventID.equals("vconsole.displayproperties")) {
            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "viewDetails");
            new TaskActionsListener(this,false).actionPerformed(evt);
        } else if (eventID.equals("vconsole.sortup") || eventID.equals("vconsole.sortdown")) {
            // Save the sort preferences for this collection.
            TreeNodeData data = (TreeNodeData)getCurrentNode().getPayload();
            Content curContent = data.getContent();
            curContent.saveSortPreferences();
        } // else we don't understand!
    } // End consoleAction()

    /**
     * Object cleanup.
     */
    public void destroy() {
    } // End destroy()

    /**
     * Handles failures - inform the infrastructure via the consoleListeners
     */
    public void fireConsoleAction(VConsoleEvent event) {
        // Listeners run synchronously, in the order they were added.
        for (int i = 0; i < consoleListeners.size(); i++) {
            ((VConsoleActionListener)consoleListeners.elementAt(i)).consoleAction(event);
        }
    } // End fireConsoleAction()

    /**
     * Handles selection in the left hand panel...
     */
    private void fireNavigationSelection(VConsoleEvent event) {
        // Right hand panel must update
        for (int i = 0; i < navigationSelectionListeners.size(); i++) {
            ((NavigationSelectionListener)navigationSelectionListeners.elementAt(i)).
            valueChanged((VScopeNode)event.getPayload());
        }
    } // End fireNavigationSelection

    // Methods exposed to clients of this class
    /**
     * Gets the ApplicationContext
     */
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    } // End getApplicationContext()

    /**
     * Gets the name of the authenticated user
     */
    public String getAuthenticatedUser() {
        String user = null;
        // Returns null when the infrastructure holds no identity.
        VIdentity rhIdentity = infrastructure.getIdentity();
        if (rhIdentity != null)
            user = rhIdentity.getName();
        return user;
    } // End getAuthenticatedUser()

    /**
     * Returns the bundle for resource access..
     */
    public ResourceBundle getCisBundle() {
        return cisBundle;
    } // End getCisBundle()

    /**
     * Returns the current set of data...return null if it can't be fetched
     */
    public TaskSchedulerCronData getCronData() {
        // Any failure gives null, including a call made before init has set taskSched.
        try {
            return taskSched.getTaskSchedulerCronData();
        } catch (Exception exc) {
            return null;
        }
    } // End getCronData()

    /**
     * Returns the current scope node
     */
    public VScopeNode getCurrentNode() {
        return theTree.getCurrentNode();
    } // End getCurrentNode()

    /**
     * Returns the ultra-global data area.
     */
    public VDisplayModel getDisplayModel() {
        return model;
    } // End getDisplayModel()

    /**
     * fetch the frame
     */
    public JFrame getFrame() {
        return (JFrame) properties.getPropertyObject("vconsole.frame");
    } // End getFrame()

    /**
     * Returns a pointer to the menu bar
     */
    public MainMenuBar getMenuBar() {
        return menuBar;
    } // End getMenuBar()

    /**
     * Returns the properties...
     */
    public VConsoleProperties getProperties() {
        return properties;
    } // End getProperties()

    /**
     * Gets the resource bundle
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    } // End getResourceBundle()

    /**
     * Gets the cron data of all scheduled tasks
     */
    public Vector getScheduledTasks() {
        Vector rc = new Vector();
        try {
            // On TaskException the error is reported and an empty Vector is returned, never null.
            rc = gettaskSched().getAllScheduledTaskCronData();
        } catch (TaskException exc) {
            exc.printStackTrace();
            reportErrorException(exc);
        }
        return rc;
    } // getScheduledTasks()

    /**
     *  Returns the scope node
     */
    public VScopeNode getScopeNode() {
        return theTree.getRootNode();
    } // End getScopeNode

    public MainToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Returns the backing tree
     */
    public TaskSchedTree getTree() {
        return theTree;
    } // End getTree

    /**
     * This one handles the data structure for the taskSched
     */
    public ServiceWrapper gettaskSched() {
        return taskSched;
    } // End gettaskSched()

    // TOOL implementation...
    /**
     * Entry point to give the taskSched an infrastructure!
     * Load the taskSched
     */
    public void init(ToolInfrastructure infrastip) throws CriticalStopException {
        infrastructure = infrastip;	// store away
        try {
            // Load the taskSched
            taskSched = applicationContext.getServiceWrapper(infrastructure);
         } catch (AdminException exc) {  // org admin exception
                // Kept for start, which reports it and throws CriticalStopException; init itself
                // returns without throwing.
                initException = exc;
                String htmlMsg = "<HTML><BODY>";
                htmlMsg += ResourceStrings.getString(resourceBundle, "DESCRIPTION");
                htmlMsg += "</p><p>";
                htmlMsg += exc.getLocalizedMessage();
                htmlMsg += "</p>";
                htmlMsg += "</BODY></HTML>";
                // Puts the tree's root node into an error state showing the description and the
                // failure message.
                ChangeAppState.setErrorState(getScopeNode(), htmlMsg);
                VLogEvent logEvent =
                        new VLogEvent(this, 30, new Date(),
                            ResourceStrings.getString(resourceBundle, "LoadFailure"),
                            ResourceStrings.getString(resourceBundle, "LoadFailure"),
                            exc.getLocalizedMessage(), exc, null);
                // Log events go to the registered console listeners, so a listener added after
                // init never sees this one.
                fireConsoleAction(new VConsoleEvent(this, "vconsole.logevent", logEvent));
                return;
            }
            return;
    } // End init()

    /**
     * Tells clients of this tool (primarily, the navigation panel)
     * whether we're busy or not...
     */
    public boolean isWaitOn() {
        // True while some waitOn call has not yet been matched by a waitOff.
        return busyCount > 0;
    } // End isWaitOn()

    /**
     * Loads a specified icon...
     */
    public ImageIcon loadImageIcon(String sLocation) {
        // Paths are resolved under images/ relative to this class.
        return ConsoleUtility.loadImageIcon("images/" + sLocation, this.getClass());
    } // End loadImageIcon()

    /**
     * Property changes are ignored.
     */
    public void propertyChange(PropertyChangeEvent event) {
    } // End PropertyChange()

    /**
     * Reports exceptions via the error dialog.
     */
    public void reportErrorException(Exception exc) {
        String sMessage = "";
        // Walks the chain of embedded AdminExceptions, adding one line per message; the first
        // exception of another type ends the walk after its message.
        while (exc != null) {
            if (exc instanceof AdminException) {
                AdminException akExc = (AdminException) exc;
                sMessage += "\n" + akExc.getLocalizedMessage();
                if (akExc.isEmbeddedException()) {
                    exc = akExc.getEmbeddedException();
                } else {
                    exc = null;
                }
            } else {
                sMessage += "\n" + exc.getMessage();
                exc = null;
            }
        }
        new ErrorDialog(getFrame(), ResourceStrings.getString(getResourceBundle(), "ErrorTitle"), sMessage);
    } // End reportErrorException()

    /**
     * Entry point for the command line interface
     */
    public int runCommandLine(String[] args, InputStream in, PrintStream out, PrintStream err) {
        // No command-line mode: every call returns -1.
        return -1;
    } // End runCommandLine()

    /**
     * setBusy without losing track!
     */
    synchronized private void setBusy(boolean bIsBusy) {
        // Calls made before setProperties has found the glass pane are dropped without touching
        // busyCount, so a waitOn made that early is never counted.
        if (glassPane == null)	return;	// We lose!

        // Nested waitOn/waitOff pairs share one counter: only the first waitOn shows the glass
        // pane, and only the waitOff that brings the count back to zero hides it.
        if (bIsBusy) {
            busyCount++;
            if (busyCount == 1) {
                glassPane.setVisible(true);
            }
        } else {
            busyCount--;
            // An extra waitOff clamps at zero instead of going negative, so the next waitOn still
            // shows the glass pane.
            busyCount = Math.max(0, busyCount);
            if (busyCount == 0) {
                glassPane.setVisible(false);
                // The frame cursor is reset here as well as hiding the glass pane, which carries
                // the wait cursor set in setProperties.
                getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
    } // End setBusy()

    /**
     * Sets the properties for us
     */
    public void setProperties(VConsoleProperties vconProps) {
        // getFrame reads the frame from these properties, so it only works once this has been
        // called with a non-null value.
        properties = vconProps;
        // We need to do this here!
        if (vconProps != null) {
            // Find the glass pane so we can block user input...
            glassPane = getFrame().getGlassPane();
            // The wait cursor is set on the glass pane once, so it shows whenever setBusy makes
            // the pane visible.
            glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // With a mouse listener attached, the visible glass pane receives mouse presses
            // itself, so they do not reach the components beneath while busy.
            glassPane.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    // do nothing....we want to to block mouse events
                    // that may occur while the mouse is ugly!
                }
            });
            properties.addPropertyChangeListener(this);
        }
    } // End setProperties

    /**
     * Puts a message up on the status bar
     */
    public void setStatusBar(String sMesg) {
        // A null message throws a NullPointerException here.
        if (sMesg.length() == 0)	sMesg = " ";	// Non empty for status bar..

        fireConsoleAction(new VConsoleEvent(this, "vconsole.updateselinfo", sMesg));
    } // End setStatusBar()

    /**
     * Entry point from the infrastructure...
     */
    public void setToolContext(ToolContext toolContext) {
        applicationContext = new ApplicationContext(this, toolContext);
    } // End setToolContext()

    /**
     * Entry point for starting the tool...
     */
    public void start() throws CriticalStopException {
        // init stores the failure here; start reports it on the first call and stays inert on
        // later calls.
        if (initException != null) {
            if (isCriticalStop) {
                // bRunning stays false, so consoleAction ignores every event from now on.
                return;	// Go into a zombie state
            }
            reportErrorException(initException);
            // Set before throwing so a repeated start does not show the error dialog again.
            isCriticalStop = true;
            throw new CriticalStopException(initException.getLocalizedMessage());
        }

        bRunning = true;

        // We need the view set to detail
        origViewSetting = properties.getProperty("vconsole.iconstyle");
        properties.setProperty("vconsole.iconviewsenabled", "false");
        properties.setProperty("vconsole.iconstyle", "details");

        // The display model is only fetched here, so getDisplayModel returns null until start has
        // run.
        model = (VDisplayModel) properties.getPropertyObject("vconsole.displaymodel");

        // Assume an init() request
        fireNavigationSelection(new VConsoleEvent(this,
                "vconsole.scopeselected",
                model.getSelectedNavigationNode()));
    } // End start()

    /**
     * Stop running!
     */
    public void stop() throws CriticalStopException {
        // Restores whatever style start saved.
        properties.setProperty("vconsole.iconviewsenabled", "true");
        properties.setProperty("vconsole.iconstyle", origViewSetting);
        bRunning = false;
    } // End stop()

    /*
     * Stop the wait cursor
     */
    public void waitOff() {
        setBusy(false);
    } // End waitOff()

    /*
     * Start the wait cursor
     */
    public void waitOn() {
        setBusy(true);
    } // End waitOn()
} // End Class
