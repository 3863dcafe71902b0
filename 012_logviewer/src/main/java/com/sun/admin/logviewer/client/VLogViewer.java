package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.logviewer.common.Filterable;
import com.sun.admin.logviewer.common.LogFilter;
import com.sun.admin.logviewer.common.LogRecord;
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
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ConsoleUtility;
import com.sun.management.viper.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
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
 * Console tool for the log viewer. It acts as its own property and console listener. The console
 * must call setToolContext, then init, then setProperties, then start and stop, then destroy.
 */
public class VLogViewer implements Tool, IClientResource, PropertyChangeListener, VConsoleActionListener  {

    public static final int PROGRESS_WAIT = 3000;

    // Console properties
    private VConsoleProperties properties = null;
    private ApplicationContext applicationContext = null;

    // The ToolInfrastructure given to us on init. Used for closing
    // the connection on destroy.
    private ToolInfrastructure infrastructure = null;

    // Whether we are running
    private boolean bRunning = false;

    // A collection of VConsoleActionListener -- for notifying of console events
    private Vector consoleListeners = new Vector();

    // Other registered listeners
    private Vector propertyChangeListeners = new Vector();
    private Vector navigationSelectionListeners = new Vector();

    // Display model from V Console
    private VDisplayModel displayModel;

    // Log Viewer service
    private ServiceWrapper logViewer;

    // Menu Bar, Tool Bar & Tree
    private MainMenuBar menuBar = null;
    private MainToolBar toolBar = null;
    private LogViewerTree theTree = null;
    private ResourceBundle resourceBundle = null;

    // Filter Panel
    private LogVFilterPanel filterPanel = null;

    // Initialization exception
    private AdminException initException = null;
    private boolean isCriticalStop = false;

    // Frame
    private JFrame frame = null;

    //Current Log file
    private String fileName = "";

    // The original view setting
    private String origViewSetting = "";

    private LogFilter logFilter = new LogFilter();
    private boolean bDetailsEnabled = true;

    /**
     * Default cons.
     */
    public VLogViewer() {
        // Get bundle
        try {
            // If the bundle cannot be loaded, it stays null and every later ResourceStrings lookup
            // is given null.
            resourceBundle = ResourceManager.getBundle("com.sun.admin.logviewer.client.resources.Resources", getClass());
        } catch (Exception e) {
            // The rest of the code relies on the resource bundle
            reportErrorException(e);
            resourceBundle = null;
        }

        // Create menu bar & toolbar
        menuBar = new MainMenuBar(this);
        toolBar = new MainToolBar(this);

        // Create the tree
        theTree = new LogViewerTree(this);

        // Create filter panel
        filterPanel = new LogVFilterPanel(this);
        logFilter.setDirection(0);

    }

    /**
     * Add a VConsoleActionListener to this tool
     * @param l A VConsoleActionListener
     */
    public void addConsoleActionListener(VConsoleActionListener l) {
        if (null != l)
            consoleListeners.addElement(l);
    }

    /**
     * Forward the supplied VConsoleEvent on to all currently registered
     * VConsoleActionListener objects
     * @param vConsoleEvent The VConsoleEvent to be forwarded.
     */
    public void fireConsoleAction(VConsoleEvent vConsoleEvent) {
        // Listeners run in registration order on the caller's thread; an exception from one stops
        // delivery to the rest.
        for (int i = 0; i < consoleListeners.size(); ++i)
            ((VConsoleActionListener) consoleListeners.elementAt(i)).consoleAction(vConsoleEvent);
    }

    /**
     * Forward the supplied PropertyChangeEvent on to all currently registered
     * PropertyChangeListener objects
     * @param evt The PropertyChangeEvent to be forwarded.
     */
    public void firePropertyChanged(PropertyChangeEvent evt) {
        for (int i = 0; i < propertyChangeListeners.size(); i++)
            ((PropertyChangeListener) propertyChangeListeners.elementAt(i)).propertyChange(evt);
    }

    /**
     * Add a NavigationSelectionListener -- these are notified when the navigation
     * node has been selected.
     * @param n The NavigationSelectionListener to be added to this tool.
     */
    public void addNavigationSelectionListener(NavigationSelectionListener n) {
        navigationSelectionListeners.addElement(n);
    }

    /**
     * Forward the specified node (in VConsoleEvent) as a navigation-node-selected
     * event to all currently registered NavigationSelectionListener objects.
     * @param event The VConsoleEvent payload should include the node that has been selected.
     */
    private void fireNavigationSelection(VConsoleEvent event) {
        // The event payload must be a VScopeNode or the cast fails.
        for (int i = 0; i < navigationSelectionListeners.size(); ++i)
            ((NavigationSelectionListener) navigationSelectionListeners.elementAt(i)).valueChanged((VScopeNode) event.getPayload());
    }

    /**
     * Fire the toolStopped event to each NavigationSelectionListener that is registered.
     */
    private void fireToolStopped() {
        for (int i = 0; i < navigationSelectionListeners.size(); ++i)
            ((NavigationSelectionListener) navigationSelectionListeners.elementAt(i)).toolStopped();
    }

    /**
     * Fire the toolDestroyed event to each NavigationSelectionListener that is registered.
     */
    private void fireToolDestroyed() {
        for (int i = 0; i < navigationSelectionListeners.size(); ++i)
            ((NavigationSelectionListener) navigationSelectionListeners.elementAt(i)).toolDestroyed();
    }

    /**
     * @return the currently selected tree node.
     */
    public VScopeNode getCurrentNode() {
        return theTree.getCurrentNode();
    }

    /**
     * Return the ServiceWrapper used by this tool.
     * @return ServiceWrapper -- The log viewer service wrapper.
     */
    public ServiceWrapper getLogViewer() {
        return logViewer;
    }

    /**
     * Utility method.
     * Recursively applies the help listener to all components of the supplied component
     * @param ll The LogContextHelpListener to be added.
     * @param c The component to be inspected for children
     */
    public void addHelpListener(LogContextHelpListener ll, Component c) {
        // extract any children components
        if (c instanceof Container) {
            // Goes depth first, so children get the focus listener before their container.
            // Containers themselves also receive it.
            Component[] cc = ((Container) c).getComponents();
            for (int x = 0; x < cc.length; x++) {
                addHelpListener(ll, cc[x]);
            }
        }
        // Add help listener
        c.addFocusListener(ll);
    }

    /**
     * Destroy this tool
     */
    public void destroy() {
        // Notify destroy
        fireToolDestroyed();

        // Close connection with Log Viewer
        try {
            // Listeners are told first, while the connection is still open. A failure to close is
            // ignored so that destroy always completes.
            applicationContext.closeConnection(infrastructure);
        } catch (AdminException ae) {
            // ignore this error
        }
    }

    /**
     * Get the root scope node
     * @return The root scope node.
     */
    public VScopeNode getScopeNode() {
        return theTree.getRootNode();
    }

    /**
     *  This method is called to let the tool initialize
     *  itself.
     */
    public void init(ToolInfrastructure toolInfrastructure) throws CriticalStopException {
        // Save the infrastructure for use closing the connection
        infrastructure = toolInfrastructure;

        // Connect to Service Wrapper for VLogView
        try {
            // applicationContext exists only after setToolContext, so the console must call
            // setToolContext before init; destroy depends on the same ordering.
            logViewer = applicationContext.getServiceWrapper(toolInfrastructure);
            setFileName(logViewer.getCurrentLogFileName());

        } catch (AdminException ae) {
            // Set message to be put in menu
            initException = ae;

            // Create message
            String msgBase = "<HTML><BODY>";
            msgBase += ResourceStrings.getString(resourceBundle, "DESCRIPTION");
            // Builds the error text as HTML: the DESCRIPTION resource followed by the exception
            // text in its own paragraph, e.g. "<HTML><BODY>desc</p><p>reason</p></BODY></HTML>".
            String msgDetails = msgBase + "</p><p>" + ae.getLocalizedMessage() + "</p>";
            String msgEnd = msgDetails + "</BODY></HTML>";

            // Set the error state
            ChangeAppState.setErrorState(getScopeNode(), msgEnd);

            // Log an error
            VLogEvent logEvent = new VLogEvent(
                    this, 30, new Date(),
                    ResourceStrings.getString(resourceBundle, "LoadFailure"),
                    ResourceStrings.getString(resourceBundle, "LoadFailure"),
                    ae.getLocalizedMessage(), ae, null);
            // Sends the load failure to every console listener registered through
            // addConsoleActionListener; init itself does not throw.
            fireConsoleAction(new VConsoleEvent(this, "vconsole.logevent", logEvent));
        }
    }

    /**
     *  Command-line operation is not supported; always returns -1.
     */
    public int runCommandLine(String[] parms, InputStream in, PrintStream out, PrintStream err) {
        return -1;
    }

    /**
     *  This method is called to let the tool save the
     *  property object (for changing properties).
     */
    public void setProperties(VConsoleProperties props) {
        properties = props;

        if (properties != null) {

            // getFrame returns null until this point, so error dialogs shown earlier, including
            // from the constructor, have no parent frame.
            frame = (JFrame) properties.getPropertyObject("vconsole.frame");
            consoleFrame = frame;

            // The filter panel reads and sets the filtered state through the properties
            filterPanel.setProperties(properties);

            // Set the scope node's filter control
            if ((getScopeNode() != null) && (getScopeNode().getFilterControl() == null))
                getScopeNode().setFilterControl(filterPanel);

            // Capture property change events
            for (int i = 0; i < propertyChangeListeners.size(); i++)
                properties.addPropertyChangeListener((PropertyChangeListener) propertyChangeListeners.elementAt(i));

            // Tell the listeners the current button display setting
            firePropertyChanged(new PropertyChangeEvent(this,
                    "vconsole.buttondisplay", "",
                    properties.getProperty("vconsole.buttondisplay")));

        }
    }

    /**
     *  Called to let the tool have a pointer to its context.
     */
    public void setToolContext(ToolContext toolContext) {
        // Each call replaces the previous ApplicationContext.
        applicationContext = new ApplicationContext(this, toolContext);
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setDetailsEnabled(boolean bDetailsEnabled) {
        // Keeps the flag and the menu item in step; the menu bar always exists after construction.
        this.bDetailsEnabled = bDetailsEnabled;
        getMenuBar().setDetailsEnabled(bDetailsEnabled);
    }

    public boolean getDetailsEnabled() {
        return bDetailsEnabled;
    }


    /**
     *  This method is called to start the tool.
     */
    public void start() throws CriticalStopException {
        // A failed init leaves initException set. The first start reports it and throws
        // CriticalStopException. Any later start returns quietly without throwing, because
        // isCriticalStop is already true.
        if (initException != null) {

            // If the critical stop was already reported, do nothing
            if (isCriticalStop)
                return;

            // Report the error -- first time only
            reportErrorException(initException);

            isCriticalStop = true;
            throw new CriticalStopException(initException.getLocalizedMessage());
        }

        // Ready to run
        bRunning = true;

        // Configure for content
        if ((getLogViewer().hasReadAuthorization()) || (getLogViewer().hasWriteAuthorization())) {

            // Configure for content
            getMenuBar().configureForContent();
            getToolBar().configureForContent();
        }

        // Get the display model
        displayModel = (VDisplayModel) properties.getPropertyObject("vconsole.displaymodel");

        // Set the defaults for the Listview
        origViewSetting = properties.getProperty("vconsole.iconstyle");
        properties.setProperty("vconsole.iconviewsenabled", "false");
        properties.setProperty("vconsole.iconstyle", "details");

        // Notify the view of the current object
        fireNavigationSelection(new VConsoleEvent(this, "vconsole.scopeselected", displayModel.getSelectedNavigationNode()));
    }

    /**
     *  This method is called to stop the tool.
     */
    public void stop() throws CriticalStopException {
        // Writes back the style that start saved.
        properties.setProperty("vconsole.iconviewsenabled", "true");
        properties.setProperty("vconsole.iconstyle", origViewSetting);
        bRunning = false;
        fireToolStopped();
    }

    /**
     *  Returns the console properties of this tool.
     */
    public VConsoleProperties getProperties() {
        return properties;
    }

    /**
     * A property change event has been reported by the supplied object.
     * @param evt The PropertyChangeEvent that has been furnished.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("vconsole.displaymodel")) {
            // The new value must be a VDisplayModel. It replaces the model that start read.
            displayModel = ( VDisplayModel)evt.getNewValue();
        }
    }

    /**
     * An action event has been reported by the supplied object.
     * @param vConsoleEvent The VConsoleEvent that has been furnished.
     */
    public void consoleAction(VConsoleEvent vConsoleEvent) {

        // Ignore if not running
        if (!bRunning)
            return;

        // Get event ID
        String id = vConsoleEvent.getID();

        // Each console command becomes a fresh LogActionsListener action with a fixed command
        // string ("Refresh", "Delete", "Details", "Filter"). The text of each string must match
        // what that listener expects.
        if (id.equals("vconsole.refresh")) {
            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Refresh");
            LogActionsListener logListener = new LogActionsListener(this, false);
            logListener.actionPerformed(evt);

        } else if (id.equals("vconsole.sechelpselection")) {
            // The payload of this event must be a Vector; any other type fails the cast.
            Vector v = ( Vector)vConsoleEvent.getPayload();
            ((TreeNodeData) (getCurrentNode().getPayload())).getContent().onSelection(v);

        } else if (id.equals("vconsole.scopechildopened")) {
            getTree().getCurrentContent().onDoubleClick();

        } else if (id.equals("vconsole.delete")) {

            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Delete");
            LogActionsListener logListener = new LogActionsListener(this, false);
            logListener.actionPerformed(evt);

        } else if (id.equals("vconsole.displayproperties")) {

            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Details");
            LogActionsListener logListener = new LogActionsListener(this, false);
            logListener.actionPerformed(evt);

        } else if (id.equals("vconsole.sortup")) {
            ((TreeNodeData) getCurrentNode().getPayload()).getContent().saveSortPreferences();

        } else if (id.equals("vconsole.sortdown")) {
            ((TreeNodeData) getCurrentNode().getPayload()).getContent().saveSortPreferences();

        } else if (id.equals("vconsole.filter")) {
            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Filter");
            LogActionsListener logListener = new LogActionsListener(this, false);
            logListener.actionPerformed(evt);
        }
    }


    /**
     * Produces the AboutBox for the tool (launched from V-Console)
     */
    public void aboutTool() {
        VAboutBox aboutBox = new VAboutBox();
        aboutBox.setTitle(ResourceStrings.getString(resourceBundle, "MARKETING_NAME") + " " + ResourceStrings.getString(resourceBundle, "VERSION"));
        aboutBox.setDescription(ResourceStrings.getString(resourceBundle, "Copyright"));
        Dimension abSize = aboutBox.getMinimumSize();
        FontMetrics fm = aboutBox.getFontMetrics(aboutBox.getFont());
        // Makes the about box two text lines taller. A minimum height of 200 with a 15-pixel font
        // becomes 230.
        abSize.height += (2 * fm.getHeight());
        aboutBox.setMinimumSize(abSize);

        VDialog dialog = new VDialog(consoleFrame, true);
        aboutBox.setContainer(dialog);
        dialog.setTitle(new ActionString(resourceBundle, "HelpAbout").getString());
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(aboutBox, BorderLayout.CENTER);
        dialog.pack();
        dialog.showCenter(consoleFrame);
    }

    /**
     * Get the currently configured menu bar.
     * @return The current MainMenuBar object
     */
    public MainMenuBar getMenuBar() {
        return menuBar;
    }

    /**
     * Get the currently configured toolbar
     * @return The current MainToolBar object
     */
    public MainToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Get the tree of this tool
     * @return The current LogViewerTree object
     */
    public LogViewerTree getTree() {
        return theTree;
    }

    /**
     * Get the parent frame
     * @return The Frame object
     */
    public JFrame getFrame() {
        return frame;
    }

    /**
     * Get the initialized ResourceBundle for this tool
     * @return The ResourceBundle object
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Get the initialized Filter Panel
     * @return The LogVFilterPanel object
     */
    public LogVFilterPanel getFilterPanel() {
        return filterPanel;
    }

    /**
     * Get the display model
     * @return The VDisplayModel object
     */
    public VDisplayModel getDisplayModel() {
        return displayModel;
    }

    private JFrame consoleFrame = null;

    /**
     * Pass the passed text on to the console to set the info bar
     * @param msg The message to set into the info bar.
     */
    public void setInfoBar(String msg) {
        // msg must not be null; an empty string is sent as a single space.
        if (msg.length() == 0) {
            msg = " ";
        }
        fireConsoleAction(new VConsoleEvent(this, "vconsole.updateselinfo", msg));
    }

    /**
     * Pass the passed text on to the console to set the status bar
     * @param msg The message to set into the status bar.
     */
    public void setStatusBar(String msg) {
        // msg must not be null; an empty string is sent as a single space.
        if (msg.length() == 0) {
            msg = " ";
        }
        fireConsoleAction(new VConsoleEvent(this, "vconsole.updatestatus", msg));
    }

    /**
     * Loads an image icon from the images directory.
     * @return The loaded ImageIcon object.
     */
    public ImageIcon loadImageIcon(String filename) {
        // Paths are resolved relative to this class under "images/": "open.gif" loads
        // "images/open.gif".
        return ConsoleUtility.loadImageIcon("images/" + filename, getClass());
    }

    /**
     * This method allows line driver or other components access to
     * the exception dialog.
     */
    public void reportErrorException(Exception e) {
        new ErrorDialog(getFrame(), ResourceStrings.getString(resourceBundle, "error"),
                unwindErrorException(e));
    }

    /**
     * Unroll the message from the exception
     */
    public String unwindErrorException(Exception e) {
        // Unwind the message
        String theErrorMessage = "";
        boolean done = false;

        // Walks the chain of embedded AdminExceptions and writes one line per level. Any other
        // exception type ends the chain with its getMessage(). For example, AdminException "A"
        // wrapping AdminException "B" wrapping an IOException "C" gives "A\nB\nC". A null e gives
        // the empty string.
        while (!done && e != null) {
            // If there was a message last time around then add a line break
            if (theErrorMessage.length() > 0) {
                theErrorMessage = theErrorMessage + "\n";
            }

            if (e instanceof AdminException) {
                AdminException ae = (AdminException) e;
                theErrorMessage += ae.getLocalizedMessage();

                if (ae.isEmbeddedException()) {
                    e = ae.getEmbeddedException();
                } else {
                    done = true;
                }
            } else {
                // String concatenation turns a null message into the text "null".
                theErrorMessage += e.getMessage();
                done = true;
            }
        }

        return theErrorMessage;
    }


    /**
     * Turn on wait mode
     */
    public void waitOn() {
        // The working flag is stored as the strings "true" and "false" in the console properties.
        properties.setProperty("vconsole.working", "true");
    }

    /**
     * Turn off wait mode
     */
    public void waitOff() {
        properties.setProperty("vconsole.working", "false");
    }

    /**
     * Check whether we are in wait mode
     */
    public boolean isWaitOn() {
        // Any value other than "true", including null, counts as not waiting.
        return "true".equals(properties.getProperty("vconsole.working"));
    }

    /**
     * Returns -1 after showing the error dialog, so callers must treat negative values as failure.
     * The long-to-int cast keeps only the low 32 bits: 4294967301 (2^32 + 5) becomes 5.
     */
    public int getRowCount() {

        //fetch row count for the current log file
        long numRecords = 0;
        try {
            numRecords = getLogViewer().getNumRecords(getFileName());
        } catch (AdminException ae) {
            reportErrorException(ae);
            return -1;
        }
        return ((int) numRecords);

    }

    /**
     * Unlike the no-argument version, this one returns 0 on failure, so an error looks the same as
     * an empty file.
     */
    public int getRowCount(String nFileName) {

        //fetch row count for the given log file
        long numRecords = 0;
        int nRec = 0;
        try {
            nRec = (int) getLogViewer().getNumRecords(nFileName);
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return nRec;
    }

    public Vector getRowHeaders() {


        int nRows = getRowCount();
        Vector list = new Vector();
        // Only names beginning with "Log" are read with the current filter, and only when the
        // count is positive. A -1 error count skips the read. A name matching neither prefix
        // returns an empty Vector.
        if ((nRows > 0) && (getFileName().startsWith("Log"))) {
            try {
                list = getLogViewer().getList(nRows, getFilter(), 0, getFileName());
            } catch (AdminException ae) {
                reportErrorException(ae);
            }
        }

        // Files given by absolute path are listed without a filter
        if (getFileName().startsWith("/")) {
            try {
                // This replaces any list fetched above, and uses a zero count and no filter.
                list = getLogViewer().getList(0, null, 0, getFileName());
            } catch (AdminException ae) {
                reportErrorException(ae);
            }
        }
        return list;
    }

    public Filterable getFilter() {
        return logFilter;
    }

    public void setFilter(LogFilter filter) {
        logFilter = filter;
    }

    public Vector getSelectedFileHeaders(String nFileName) {

        int nRows = 0;
        Vector list = new Vector();

        try {
            // If the count cannot be read, nRows stays 0. The caller then gets an empty Vector
            // after the error dialog.
            nRows = (int) getLogViewer().getNumRecords(nFileName);
        } catch (AdminException ae) {
            reportErrorException(ae);
        }

        if (nRows > 0) {
            try {
                list = getLogViewer().getList(nRows, getFilter(), 0, nFileName);

            } catch (AdminException ae) {
                reportErrorException(ae);
            }
        }
        return list;
    }

    /**
     * Returns null after showing the error dialog if the read fails.
     */
    public LogRecord getLogRecord(long rowNum, int nCount) {
        LogRecord record = null;
        try {
            record = getLogViewer().readRecord(rowNum, nCount, getFileName());
        } catch (AdminException ae) {
            reportErrorException(ae);
        }

        return record;
    }

    public LogRecord getLogRecord(long rowNum, int nCount, String fileName) {
        LogRecord record = null;
        try {
            record = getLogViewer().readRecord(rowNum, nCount, fileName);
        } catch (AdminException ae) {
            reportErrorException(ae);
        }

        return record;
    }

    public String[] getListOfFiles() {
        // Returns null after showing the error dialog on failure, so callers must check for null.
        String[] files = null;
        try {
            files = getLogViewer().listLogFiles();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return files;
    }

    public String[] getListOfSyslogFiles() {
        String[] files = null;
        try {
            files = getLogViewer().listSysLogFiles();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return files;
    }

    public String[] getListOfAllFiles() {
        String[] files = null;
        try {
            files = getLogViewer().listAllLogFiles();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return files;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String name) {

        fileName = name;
    }

    public void backUp(String name) {
        try {
            getLogViewer().clearLog(name);
            // After clearing, the current file name is read again from the service, because it may
            // no longer be the one just cleared.
            setFileName(getLogViewer().getCurrentLogFileName());
            getToolBar().configureForContent();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }

        // The refresh sits outside the try, so the view is refreshed even when clearing fails.
        getTree().getCurrentContent().refresh();
    }

    /**
     * Same steps as backUp, but without refreshing the current content.
     */
    public void deleteFile(String name) {
        try {
            getLogViewer().clearLog(name);
            setFileName(getLogViewer().getCurrentLogFileName());
            getToolBar().configureForContent();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
    }

    /**
     * Only the LogViewer service call is attempted; its AdminException goes back to the caller
     * instead of being shown in a dialog as elsewhere in this class.
     */
    public void setProps(LogSettings setWindow) throws AdminException {
        int fileSize, numFiles;
        String filePath, switchValue, hostName;
        fileSize = numFiles = 0;
        filePath = switchValue = hostName = null;

        fileSize = setWindow.getPanel().getFileSize();
        numFiles = setWindow.getPanel().getNumFiles();
        filePath = setWindow.getPanel().getFileName();
        switchValue = setWindow.getPanel().getSysLogValue();

        try {
            // The service takes the switch value before the path, which is not the order in which
            // the panel values are read above.
            getLogViewer().setProperties(fileSize, numFiles, switchValue, filePath);
        } catch (AdminException ae) {
            throw ae;
        }
    }

    public int getNumLogFiles() {
        int numberOfFiles = 0;
        try {
            numberOfFiles = getLogViewer().getNumLogFiles();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return numberOfFiles;
    }

    public String getPathLogFile() {
        String path = null;
        try {
            path = getLogViewer().getLogFileDir();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return path;
    }


    public int getLogFileSize() {
        int size = 0;
        try {
            // Uses the current fileName field; the long result is cast to int in the same way as
            // in getRowCount.
            size = (int) getLogViewer().getMaxLogFileSize(fileName);
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return size;
    }

    public String getSwitch() {

        String value = null;
        try {
            value = getLogViewer().getSyslogSwitch();
        } catch (AdminException ae) {
            reportErrorException(ae);
        }
        return value;
    }
}
