package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.Gears;
import com.sun.admin.cis.common.LogWindow;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.VCommonInfo;
import com.sun.admin.projmgr.common.ProjMgrException;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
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
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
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

/**
 * Console tool bean. setToolContext must run before init, because init reads the application
 * context that only setToolContext creates. setProperties must run before start, waitOn, waitOff
 * and the glass-pane setup.
 */
public class VProjMgr
    implements Tool, PropertyChangeListener, VConsoleActionListener {
    /**
     *	Debug flag
     */
    public static final boolean DEBUG = false;

  /**
   * The service wrapper through which the tool talks to the
   * project management service.
   */
    private ServiceWrapper projMgr;

    // ----------------------------------------------------------------

    /**
     *	The properties of the console
     */
    private VConsoleProperties properties = null;

    /**
     *	The display model
     */
    private VDisplayModel displayModel = null;

    /**
     *	The JFrame to use for dialogs and other features requiring a frame
     */
    private JFrame consoleFrame = null;

    /**
     *	A handle to the ApplicationContext.  This is used to get the shared
     *	connection.
     */
    private ApplicationContext applicationContext = null;

    /**
     * Saved by init and handed back to closeConnection in destroy, so destroy relies on init
     * having run.
     */
    private ToolInfrastructure infrastructure = null;

    /**
     *	Running state indicates if the tool has been started and not stopped
     */
    private boolean bRunning = false;

    /**
     *	A list of console action listeners
     */
    private Vector consoleListeners = new Vector();

    /**
     *	A list of navigation selection listeners
     */
    private Vector navigationSelectionListeners = new Vector();

    /**
     *	A list of all visible content pane instances
     */
    private Vector contentInstances = new Vector();

    /**
     *	A handle to the menu bar used for this instance
     */
    private MainMenuBar menuBar = null;

    /**
     *	A handle to the tool bar used for this instance
     */
    private MainToolBar toolBar = null;

    /**
     *	A handle to the glass pane for the console
     */
    private Component glassPane = null;

    /**
     *	A reference to the navigation tree.  It is created in the
     *	constructor.
     */
    private ProjMgrTree theTree = null;

    /**
     *	The resource bundle which contains the set of properties for this bean
     */
    private ResourceBundle resourceBundle = null;

    /**
     * The Common Resource Bundle for Viper
     * <p>This ResourceBundle will provide Viper Labels
     * i.e. OK, CANCEL, HELP,etc.
     */
    private ResourceBundle cisBundle = null;

    /**
     * busyCount keeps that track of the number of busy
     * requests made but not yet released
     */
    private int busyCount = 0;

  /**
   * If this is non-null there has been an exception reported,
   *   so start will not run the tool
   */
    private AdminException shutdownException = null;

    /** if isCriticalStop has already been sent to the infrastructure,
	all calls to start will return **/
    private boolean isCriticalStop = false;

  /**
   *	Used to decide if tracing code should be run or not.
   *	Set to "null" to turn tracing off.
   *	Set the system property projmgr.traceDevice to
   *	"stderr", "stdout" or "window" to make this does something.
   */
    private String traceDevice = null;

    /**
     * Contains the Trace window if the traceDevice property is "window"
     * and the trace code is run.
     * @see Trace
     */
    private LogWindow traceWindow = null;

    //=======================================================================

    /**
     * <p>Cached "all users", "all groups" and "all roles" lists,
     * shared at the ProjMgr level.</p>
     */
    private Vector allUsersCache = null;
    private Vector allGroupsCache = null;
    private Vector allRolesCache = null;

    //=======================================================================

    /**
     * type VProjMgr()
     *
     *    Initializes the Console GUI object.
     *
     *    This constructor will load the resource bundles for the Console
     *    GUI object, create the menu bar, tool bar and navigation tree,
     *    and show a busy panel in the scope node.
     *
     */
    public VProjMgr() {
        try {
            // If the bundle cannot be loaded, the stack trace is printed and construction
            // continues with a null resourceBundle, which every later ResourceStrings lookup
            // receives.
            resourceBundle =
                ResourceManager.getBundle("com.sun.admin.projmgr.client." +
                    "resources.Resources", this.getClass());
        } catch (Exception e) {
            e.printStackTrace();
            resourceBundle = null;
        } // end try.. catch

        // now get the Viper resource bundle
        try {
            // get the resource bundle
            cisBundle =
                ResourceManager.getBundle(VCommonInfo.resourceClass, getClass());
        } catch (Exception ex) {
            //display an errorException dialog
            reportErrorException(ex);

            // Construction continues after a failed load, leaving getCisBundle() to return null.
            cisBundle = null;
        } // end try.. catch

        //Create the menu bar
        menuBar = new MainMenuBar(this);

        // Create toolbar
        toolBar = new MainToolBar(this);

        //Create the Navigation Tree
        theTree = new ProjMgrTree(this);

        //Get the trace device value
        try {
            // System.getProperty throws SecurityException when a security manager forbids the
            // read. The catch turns that case into tracing being off.
            traceDevice = System.getProperty("projmgr.traceDevice");
        } catch (Exception ex) {
            traceDevice = null;
        }

        // Create a new Gears object within its own thread
        Thread thread = new Thread() {
                // Gears is constructed on its own thread, concurrently with the rest of this
                // constructor, and the instance is not kept.
                public void run() {
                    Gears aGear = new Gears();
                }
            };
        thread.start();

        // create busy panel to disguise GUI work
        String message =
            ResourceStrings.getString(resourceBundle, "getting_projects");
        // The root node shows a busy panel from construction onward. shutDown replaces it with no
        // result pane.
        getScopeNode().setResultPane(new VBusyPanel(message));

        //Initialize the scope pane
        fireConsoleAction(new VConsoleEvent(this,
                "vconsole.updatescope",
                getScopeNode()));

    } //end of VProjMgr constructor

    /**
     * Performs application specific initialization: obtains the service
     * wrapper from the application context and checks that the user has
     * read authorization.  On failure the tool is shut down.
     */
    public void init(ToolInfrastructure infrastructure)
        throws CriticalStopException {
        //Save handle to the tool infrastructure.
        this.infrastructure = infrastructure;

        //Issue a connection request
        try {
            // Failure here does not throw. shutDown records the exception, and the next start()
            // turns it into a CriticalStopException.
            projMgr = applicationContext.getServiceWrapper(infrastructure);
        } catch (AdminException e) {
            shutDown(e, 30, "LoadFailure", "LoadFailure");
            return;
        }

        // Perform review of authorization
        if (! projMgr.hasReadAuthorization()) {
            // Severity 20 takes the warning branch in shutDown. The message carries the identity's
            // name.
            shutDown(new ProjMgrException("EXM_SPRT_GUI_NO_AUTHS",
                    infrastructure.getIdentity().getName()), 20,
                "AuthFailure", "AuthFailure");
            return;
        }
    }

    /**
     * Shuts down the tool.  This is done in such a way that if anyone
     * calls one of the interface mandated methods, Tool Infrastructure
     * won't get a null reference
     */
    public void shutDown(AdminException exc, int severity, String titleId,
        String msgId) {

        // remember the exception so start() won't run the tool
        shutdownException = exc;

        // build html format description for err state
        String tmp =
            "<HTML><BODY>" +
            ResourceStrings.getString(resourceBundle, "DESCRIPTION");
        // The exception text becomes a separate paragraph after the DESCRIPTION resource text.
        tmp += ("</p><p>" + exc.getLocalizedMessage() + "</p>");
        tmp += "</BODY></HTML>";

        // update error state in all places (30 is the error severity)
        if (severity == 30) {
            // Only severity exactly 30 sets the error state. Every other value, such as 20 from
            // the authorization check, sets the warning state.
            ChangeAppState.setErrorState(getScopeNode(), tmp);
        } else {
            ChangeAppState.setWarningState(getScopeNode(), tmp);
        }
        // Logged with the current time, title and message text from the resource keys, and the
        // exception attached.
        VLogEvent logEvent =
            new VLogEvent(this, severity, new Date(),
                ResourceStrings.getString(resourceBundle, titleId),
                ResourceStrings.getString(resourceBundle, msgId),
                exc.getLocalizedMessage(), exc, null);
        fireConsoleAction(new VConsoleEvent(this,
                "vconsole.logevent", logEvent));

        // remove busy panel, if necessary
        getScopeNode().setResultPane(null);
        // Scope update so the console redraws the root node without the busy panel.
        fireConsoleAction(new VConsoleEvent(this,
                "vconsole.updatescope", getScopeNode()));

    }

    /**
     * Starts the tool to run.
     */
    public void start()
        throws CriticalStopException {
        // if shutDown has been invoked with an exception,
        // report it once and then simply return.
        if (shutdownException != null) {
            // Only the first start after a shutdown throws. Later starts return quietly, and
            // bRunning stays false.
            if (isCriticalStop) {
                return;
            } else {
                reportErrorException(shutdownException);
                // The flag is set before throwing, so the CriticalStopException is raised exactly
                // once.
                isCriticalStop = true;
                throw new CriticalStopException(shutdownException.
                    getLocalizedMessage());
            }
        }
        // bRunning gates consoleAction and stop. Events arriving before this point are dropped.
        bRunning = true;

        //Fire a navigation selection event simulate a switch from another tool
        fireNavigationSelection(new VConsoleEvent(this,
                "vconsole.scopeselected",
                displayModel.getSelectedNavigationNode()));
    } // end of start method

    /**
     * Stops the tool.  Note after the tool is stopped it can (and may) be
     * re-started by calling the start again.  If the tool has been stopped
     * and the tool manager is shutting down then it will call destroy.
     */
    public void stop()
        throws CriticalStopException {
        // A second stop is a no-op. A tool whose start threw never set bRunning, so its stop does
        // nothing either.
        if (bRunning == false) {
            // already ushered out, or shutDown called with exception
            return;
        }
        bRunning = false;

        //Notify the listeners that the tool stopped
        fireToolStopped();
    } // end of stop method

    /**
     * Is called by the ToolManager as a signal that the tool is being
     * permanently shut down.
     */
    public void destroy() {
        // inform everyone that tool is shutting down
        fireToolDestroyed();

        // try to unregister this client from the server
        try {
            // destroy does not call stop itself. A failed close is ignored, and listeners have
            // already been told the tool is destroyed.
            applicationContext.closeConnection(infrastructure);
        } catch (AdminException adminException) {
            // doesn't matter:  no remedial action
        } // end try

    } // end of destroy method

    /**
     * Command line mode is not supported
     */
    public int runCommandLine(String[] args,
        InputStream in, PrintStream out,
        PrintStream err) {
        // -1 reports that command-line mode is unavailable.
        return -1;
    } // end of runCommandLine method

    /**
     * Sets the properties for the console.
     */
    public void setProperties(VConsoleProperties props) {
        properties = props;

        //Extract the required properties from the properties object
        if (properties != null) {
            displayModel =
                (VDisplayModel) properties.getPropertyObject(
                                                             "vconsole.displaymodel");
            consoleFrame =
                (JFrame) properties.getPropertyObject("vconsole.frame");

            // getFrame() returns the frame read just above, so the properties must carry
            // "vconsole.frame". Without it this line throws NullPointerException.
            glassPane = getFrame().getGlassPane();
            // The wait cursor appears only while the glass pane is visible.
            glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The empty listener makes a visible glass pane take mouse presses, so components
            // underneath get no clicks while busy. Removing it lets clicks pass through.
            glassPane.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent evt) {
                        // during wait state, GUI cannot be used
                    }
                });

            //Add the property change listener
            properties.addPropertyChangeListener(this);

            //Pass off the console properties to the tools
            VScopeNode myNode = getCurrentNode();
            // There may be no current node yet. Its toolbar is assumed to be a MainToolBar.
            if (myNode != null) {
                ((MainToolBar) myNode.getToolBar()).setProperties(properties);
            }

        } // end if !null

    } // end of setProperties

    /**
     * Sets the tool context for the tool.  This is usually done immediately
     * after the tool is instantiated and before init has been called.
     */
    public void setToolContext(ToolContext tc) {
        // wrap the toolContext
        applicationContext = new ApplicationContext(this, tc);
    } // end of setToolContext

    /**
     * Gets the application context for the tool.
     *
     *	@return An ApplicationContext object
     */
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    } // end of getApplicationContext

    /**
     * Gets the properties for the console.
     *
     *	@return Returns the properties for the tool
     */
    public VConsoleProperties getProperties() {
        return properties;
    } // end of getProperties

    /**
     * Returns the display model being used by the scope pane
     *
     *	@return The current display model
     */
    public VDisplayModel getDisplayModel() {
        return displayModel;
    } // end of getDisplayModel

    /**
     * Handles property change events while the tool is running
     *
     *	@param event The property changed event
     */
    public void propertyChange(PropertyChangeEvent event) {
        // Keeps the cached display model and frame in step with the console properties. Other
        // property names are ignored.
        String id = event.getPropertyName();

        //Check if this is a properties console event
        if (id.equals("vconsole.displaymodel")) {
            displayModel = (VDisplayModel) event.getNewValue();
        } else if (id.equals("vconsole.frame")) {
            consoleFrame = (JFrame) event.getNewValue();
        } // end if/elseif display model

    } // end of propertyChange

    /**
     * Adds a console action listener
     *
     *	@param listener The listener to add
     */
    public void addConsoleActionListener(VConsoleActionListener listener) {
        if (listener != null) {
            // Null is ignored. Duplicates are not checked, so a listener added twice is notified
            // twice per event.
            consoleListeners.addElement(listener);
        } // end if not null
    }

    /**
     * Fires a console action to all interested panels
     *
     *	@param event The console event
     */
    public void fireConsoleAction(VConsoleEvent event) {
        // Iterate through the list of consoleListeners and notify them
        for (int i = 0; i < consoleListeners.size(); i++) {

            ((VConsoleActionListener) consoleListeners.elementAt(i))
                .consoleAction(event);
        } // end for

    } // end of fireConsoleAction

    /**
     * Adds a navigation selection listener
     *
     *	@param listener The listener to add
     */
    public void addNavigationSelectionListener(
                                               NavigationSelectionListener listener) {
        // Unlike addConsoleActionListener, null is not filtered here.
        navigationSelectionListeners.addElement(listener);
    }

    /**
     * Fires a navigation selection event to all interested parties
     *
     *	@param event The navigation event
     */
    private void fireNavigationSelection(VConsoleEvent event) {
        // Iterate through the list of NavigationSelectionListeners and notify them
        for (int i = 0; i < navigationSelectionListeners.size(); i++) {
            ((NavigationSelectionListener) navigationSelectionListeners.
                                                                        elementAt(i)).valueChanged((VScopeNode) event.getPayload());
        } // end for
    } // end of fireNavigationSelection

    /**
     * Indicates to all interested parties that the tools is stopping
     */
    private void fireToolStopped() {
        // Iterate through the list of NavigationSelectionListeners and notify them
        // of the graphical view stop state.
        for (int i = 0; i < navigationSelectionListeners.size(); i++) {
            ((NavigationSelectionListener) navigationSelectionListeners.
                                                                        elementAt(i)).toolStopped();
        } // end for

    } // end of fireToolStopped

    /**
     * Indicates to all interested parties that the tool is now ready to be
     * deleted (stop will also be called before this prior to this call)
     */
    private void fireToolDestroyed() {
        // Iterate through the list of NavigationSelectionListeners and notify them
        // of the graphical view destroyed state.
        for (int i = 0; i < navigationSelectionListeners.size(); i++) {
            ((NavigationSelectionListener) navigationSelectionListeners.
                                                                        elementAt(i)).toolDestroyed();
        } // end for

    } // end of fireToolDestroyed

    /**
     * Receives console events and takes action base on the event.  For
     * example, this method should refresh the scope pane or select a
     * particular node when the corresponding event is sent.
     *
     * @param event The VConsoleEvent to receive
     */
    public void consoleAction(VConsoleEvent event) {

        //check to see if the Tool is running
        if (bRunning == false) {
            // Console events are ignored unless the tool is started and not stopped.
            return;
        }

        // Each branch that reads getCurrentNode() assumes the current node's payload is a
        // TreeNodeData.
        String id = event.getID();
        if(id.equals("vconsole.refresh")){
            // 1001 is ActionEvent.ACTION_PERFORMED. The command string selects the project action,
            // and a new listener handles each event.
            ActionEvent ACEvent = new ActionEvent(this,1001,"Refresh");
            ProjectActionsListener aListener = new ProjectActionsListener(this,false);
            aListener.actionPerformed(ACEvent);
        }else if (id.equals("vconsole.sechelpselection")) {
            // The payload is expected to be a Vector. Any other type fails the cast.
            Vector theStrs = (Vector) event.getPayload();
            (((TreeNodeData)getCurrentNode().getPayload()).getContent()).onSelection(theStrs);
        } else if (id.equals("vconsole.scopechildopened")) {
            (((TreeNodeData)getCurrentNode().getPayload()).getContent()).onDoubleClick();
        }else if(id.equals("vconsole.delete")){
            ActionEvent ACEvent = new ActionEvent(this,1001,"Delete");
            ProjectActionsListener aListener = new ProjectActionsListener(this,false);
            aListener.actionPerformed(ACEvent);
        }else if(id.equals("vconsole.displayproperties")){
            ActionEvent ACEvent = new ActionEvent(this,1001,"ViewProps");
            ProjectActionsListener aListener = new ProjectActionsListener(this,false);
            aListener.actionPerformed(ACEvent);
        }else if(id.equals("vconsole.sortup")){
            (((TreeNodeData)getCurrentNode().getPayload()).getContent()).saveSortPreferences();
        }else if(id.equals("vconsole.sortdown")){
            (((TreeNodeData)getCurrentNode().getPayload()).getContent()).saveSortPreferences();
        }


    } // end of consoleAction method

    /**
     * Displays a dialog that contains the text found in the resources
     * Copyright property
     */
    public void aboutTool() {

        VAboutBox about = new VAboutBox();

        // set the title to the marketing name plus the VERSION resource
        String title =
            ResourceStrings.getString(resourceBundle, "MARKETING_NAME") +
            " " + ResourceStrings.getString(resourceBundle, "VERSION");
        about.setTitle(title);

        //Set the text for the about box
        String copy = ResourceStrings.getString(resourceBundle, "Copyright");
        about.setDescription(copy);

        //Extend the dimensions for the dialog by an extra two or so lines
        Dimension dim = about.getMinimumSize();
        FontMetrics metrics = about.getFontMetrics(about.getFont());
        // Two extra text lines of height: with a 15-pixel font line height, 30 pixels are added.
        dim.height += (metrics.getHeight() * 2);
        about.setMinimumSize(dim);

        //Create a dialog
        VDialog dialog = new VDialog(consoleFrame, true);
        // The about box is linked to its dialog before being added to the content pane.
        about.setContainer(dialog);

        //Set the title for the dialog
        ActionString string = new ActionString(resourceBundle, "HelpAbout");
        dialog.setTitle(string.getString());

        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(about, BorderLayout.CENTER);
        dialog.pack();
        dialog.showCenter(consoleFrame);

    } // end of aboutTool method

    /**
     * Gets the navigation tree root node for the console
     *
     * @return The root node
     */
    public VScopeNode getScopeNode() {
        // The tree is created in the constructor, so this is usable right after construction.
        return theTree.getRootNode();
    } // end of getScopeNode

    /**
     * Gets the menu bar for the tool console.
     *
     * @return The menu used by the tool
     */
    public MainMenuBar getMenuBar() {
        return menuBar;
    } // end of getMenuBar

    /**
     * Gets the tool bar for the tool console.
     *
     * @return The tool bar used by the tool
     */
    public MainToolBar getToolBar() {
        return toolBar;
    } // end of getToolBar

    /**
     * Gets the content pane instances which are used by the tool
     *
     * @return The content pane instances used
     */
    public Vector getContentInstances() {
        return contentInstances;
    } // end of getContentInstances

    /** Return the current node in the navigation tree.
     *
     *  @return The current node in the navigation tree.
     */
    public VScopeNode getCurrentNode() {
        // Delegates to the tree. The result may be null, as setProperties allows.
        return theTree.getCurrentNode();
    }

    /**
     *  Return the ProjMgr bean that provides ProjMgr capability
     *
     *  @return ServiceWrapper
     */
    public ServiceWrapper getProjMgr() {
        return projMgr;
    }

    /**
     *  Return the tree of ProjMgrs
     *
     *  @return The tree 
     */
    public ProjMgrTree getTree() {
        return theTree;
    }

    /**
     *  Return the frame
     *
     *  @return The frame
     */
    public JFrame getFrame() {
            // Null until setProperties supplies "vconsole.frame".
            return consoleFrame;
    }

    /**
     *  Return the resource bundle
     *
     *  @return The resource bundle
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Return the Common resource bundle
     *
     * @return the Common ResourceBundle
     */
    public ResourceBundle getCisBundle() {
        return cisBundle;
    } // end of getCisBundle

    /**
     *  Close the tool's help.  The tool opens no help window of its own:
     *  its dialogs show help in their own info panel, which closes with
     *  them, so there is nothing left to close.
     */
    public void closeHelp() {
    }

    /**
     *  Add HelpListener recursively to all components of a container
     *  Should be called in the &quot;main pane&quot; constructor
     *  @param child The subcomponent to traverse
     *  @param listener The focus listener to spread around
     */
    public void addHelpListener(Component child, FocusListener listener) {
        if (child instanceof Container) {
            Container container = (Container) child;
            Component[] components = container.getComponents();
            for (int i = 0; i < components.length; i += 1) {
                // recursive call
                addHelpListener(components[i], listener);
            }
        }
        // Descendants are handled first, then the component itself, so every component in the
        // hierarchy, including the one passed in, gets the listener.
        child.addFocusListener(listener);
    } // end of addHelpListener

    /**
     * Set specified string in infobar
     *	@param str The resource string to set in the infobar, or " " if empty
     */
    public void setInfoBar(String str) {
        // An empty string becomes one space. A null str throws NullPointerException.
        if (str.length() == 0) {
            str = " ";
        }
        fireConsoleAction(new VConsoleEvent(this,
                "vconsole.updateselinfo",
                str));
    }

    /**
     *  Set specified string in statusbar
     *
     *	@param str The resource string to set in the statusbar, or " " if empty
     */
    public void setStatusBar(String str) {
        // An empty string becomes one space. A null str throws NullPointerException.
        if (str.length() == 0) {
            str = " ";
        }
        fireConsoleAction(new VConsoleEvent(this,
                "vconsole.updatestatus",
                str));
    }

    //--------------------------------------------------------------------

    /**
     * Utility method used by each panes and dialog used to
     * load images
     *
     * @param name The name of the image to load.  Note: All images must reside
     *	   in a relative &lt;&lt;package&gt;&gt;/images directory.
     *
     * @return A loaded ImageIcon referenced by name or null if the image could
     *	not be loaded.
     */
    public ImageIcon loadImageIcon(String name) {
        // The name is resolved under "images/" relative to this class.
        ImageIcon icon = ConsoleUtility.loadImageIcon("images/" + name,
                getClass());

        return icon;
    } // end of loadImageIcon

    /**
     * A convenience method for error reporting.
     *  It will display a dialog telling the user what the original
     *  error was and what the context is.  If this was a EXM exception,
     *  it gets special treatment
     *
     * @param ex The Embedded Exception (if any)
     */
    public void reportErrorException(Exception ex) {
        // Builds one line per level. Example: an AdminException wrapping another with no embedded
        // cause gives "\nouter\ninner".
        String errMsg = "";
        Exception cause = ex;
        // Follows the embedded exceptions only while they are AdminExceptions. The first other
        // type adds its getMessage() text, which string concatenation renders as "null" when
        // absent, and ends the walk.
        while (cause != null) {
            if (cause instanceof AdminException) {
                AdminException aEx = (AdminException) cause;
                errMsg += "\n" + aEx.getLocalizedMessage();
                if (aEx.isEmbeddedException()) {
                    cause = aEx.getEmbeddedException();
                } else {
                    cause = null;
                } // end if embedded exceptions
            } else { //end if EXM exception
                errMsg += "\n" + cause.getMessage();
                cause = null;
            } // end if not EXM exception
        } // end while cause is ! null

        // now put up the error dialog
        ErrorDialog eD = new ErrorDialog(getFrame(),
                ResourceStrings.getString(resourceBundle, "ErrorTitle"),
                errMsg);

    } // end of reportErrorException

    // --------------------------------------------------------------------
    /**
     *	Turns the busy state on
     */
    public void waitOn() {
        setBusy(true);
    }

    /**
     *	Turns the busy state off
     */
    public void waitOff() {
        setBusy(false);
    }

    /**
     *	@return true if at least one busy request is outstanding
     */
    public boolean isWaitOn() {
        // True while more waitOn calls than waitOff calls are outstanding.
        return busyCount > 0;
    }

    /**
     *	Increments or decrements the busyCount in a thread-safe manner
     */
    private synchronized void setBusy(boolean isBusy) {
        // Only the 0→1 and 1→0 transitions touch "vconsole.working". Example: waitOn, waitOn,
        // waitOff leaves the count at 1 and the console still working.
        if (isBusy) {
            busyCount++;
            if (busyCount == 1) {
                // Needs properties from setProperties, or this throws NullPointerException.
                properties.setProperty("vconsole.working", "true");
                glassPane.setVisible(true);
            } // end the first time it's busy
        } else {
            busyCount--;
            // keep the count from going negative
            busyCount = Math.max(0, busyCount);
            if (busyCount == 0) {
                properties.setProperty("vconsole.working", "false");
                glassPane.setVisible(false);
            } // end the last time it was busy
        } // endif
    } // end of setBusy

    // ---------------------------------------------------------------------
  /**
   *	A method that allows tracing for a tool.  It take the stderr or stdout
   *	streams to show the trace, or puts up a window.
   *
   *	@param trace The text to put into the store
   */
    public void Trace(String trace) {
        // traceDevice is read only once, in the constructor.
        if (traceDevice == null) {
            // no tracing at all
            return;
        }

        // stdout
        if (traceDevice.equals("stdout")) {
            // Unknown device values fall through every branch, and nothing is printed.
            System.out.println(trace);
            return;
        }

        // stderr
        if (traceDevice.equals("stderr")) {
            System.err.println(trace);
            return;
        }

        //gui window
        else if (traceDevice.equals("window")) {
            // window not available at startup of console, so do stdout if
            // null
            if (getFrame() == null) {
                // Before the frame is known, window tracing goes to stdout.
                System.out.println(trace);
                return;
            }

            if (traceWindow == null) {
                // Created on the first window trace and reused for all later ones.
                traceWindow = new LogWindow(getFrame(), 40, 40);
                String title = "ProjMgr Trace Window";
                traceWindow.setTitle(title);
                traceWindow.setVisible(true);
            }
            traceWindow.appendToLog(trace);
            return;
        }
    } // end of Trace

    //--------------------------------------------------------------------

    /**
     * <p> Get the cached "all users" instance.  Should be flushed
     * (through setAllUsersCache([null]))
     * whenever the "all users" object has been changed</p>
     *
     * @return the cached users, or null
     */
    public Vector getAllUsersCache() {
        // Null means nothing is cached. The same Vector is returned, not a copy.
        return allUsersCache;
    }

    /**
     * <p> Sets the cached "all users" instance.  Pass null
     * to flush it.</p>
     *
     * @param theCache the new cache contents
     */
    public void setAllUsersCache(Vector theCache) {
        allUsersCache = theCache;
    }

    /**
     * <p> Get the cached all-groups instance.  Should be flushed
     * (through setAllGroupsCache([null]))
     * whenever the group object has been changed</p>
     *
     * @return the cached groups, or null
     */
    public Vector getAllGroupsCache() {
        return allGroupsCache;
    }

    /**
     * <p> Sets the cached all-groups instance.  Pass null
     * to flush it.</p>
     *
     * @param theCache the new cache contents
     */
    public void setAllGroupsCache(Vector theCache) {
        allGroupsCache = theCache;
    }

    /**
     * <p> Get the cached roles table.  Should be flushed
     * (through setAllRolesCache([null]))
     * whenever the "all roles" object has been changed</p>
     *
     * @return the cached roles, or null
     */
    public Vector getAllRolesCache() {
        return allRolesCache;
    }

    /**
     * <p> Set the cached roles table.  Pass null
     * to flush it.</p>
     *
     * @param theCache the new cache contents
     */
    public void setAllRolesCache(Vector theCache) {
        allRolesCache = theCache;
    }

}
