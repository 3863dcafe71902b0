/*
 * Console tool that shows the managed system's volumes under one navigation node, whose content
 * getScopeNode builds on first use and getCurrentContent hands out. The console calls
 * setToolContext, setProperties and init, then start; init only records a failure, which start
 * reports and turns into a CriticalStopException. While running, console actions are routed to the
 * content, and messages on the service's Refresh channel are merged into one delayed refresh. The
 * constructor stores the instance in a static field that other classes, such as ServiceWrapper,
 * use to report errors, and navigation selection listeners hear of selection, stop and destroy.
 */
package com.sun.admin.volmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.volmgr.client.volumes.VolumesContent;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.ToolContext;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VMessage;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.services.Message;
import com.sun.management.viper.services.MessageException;
import com.sun.management.viper.services.MessageListener;
import com.sun.management.viper.services.MessagePushAgent;
import com.sun.management.viper.services.ServiceList;
import com.sun.management.viper.util.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The Volume Manager Tool module class: shows the volumes of the managed
 * system and changes them through the volume manager service.
 */
public class VVolMgr implements Tool, PropertyChangeListener,
    VConsoleActionListener, MessageListener {

    // the instance last made, which the rest of the tool works with
    private static VVolMgr lastInstance = null;

    // channel on which the service tells of the volume manager's changes
    private static final String REFRESH_CHANNEL = "Refresh";

    /**
     * Null when the bundle cannot be loaded, and then passed to ResourceStrings as it is.
     */
    private ResourceBundle resourceBundle = null;
    private ApplicationContext applicationContext = null;
    /**
     * Made in init; stays null if the service cannot be reached.
     */
    private ServiceWrapper serviceWrapper = null;
    /**
     * Console properties and the display model read from them; propertyChange and getProperties
     * keep the model current.
     */
    private VConsoleProperties properties = null;
    private VDisplayModel displayModel = null;
    /**
     * Console frame, passed to the error dialogs.
     */
    private JFrame frame = null;
    /**
     * True between a start that got past the init check and stop; console actions and refresh
     * messages are ignored while it is false.
     */
    private boolean bRunning = false;
    /**
     * Failure of init, held until start reports it and clears it.
     */
    private Exception initException = null;

    // Listener vectors
    private Vector consoleListeners = new Vector();
    /**
     * Each is told of selection, stop and destroy; a listener added twice is told twice.
     */
    private Vector navigationSelectionListeners = new Vector();

    // the tool's node, which shows the volumes
    private VScopeNode rootNode = null;
    /**
     * Set together with rootNode by getScopeNode.
     */
    private Content volumesContent = null;

    // a refresh asked for by the service and not yet started
    private boolean refreshPending = false;

    /**
     * Constructor
     */
    public VVolMgr() {
        // Set before anything else, so ServiceWrapper.report can reach this instance; a later
        // construction replaces it.
        lastInstance = this;
        try {
            resourceBundle = ResourceManager.getBundle(
                "com.sun.admin.volmgr.client.resources.VolMgrResources",
                getClass());
        } catch (Exception e) {
            resourceBundle = null;
        }
    }

    /**
     * The instance of the tool last made.
     */
    public static VVolMgr getLastInstance() {
        return lastInstance;
    }

    // ---------------------------------------------
    // Tool implementation
    // ---------------------------------------------

    public void setToolContext(ToolContext tc) {
        applicationContext = new ApplicationContext(this, tc);
    }

    public void setProperties(VConsoleProperties props) {
        this.properties = props;

        if (properties != null) {
            this.frame = (JFrame) properties.getPropertyObject("vconsole.frame");
            this.displayModel = (VDisplayModel)
                properties.getPropertyObject("vconsole.displaymodel");
            // Registered so that a replaced display model reaches propertyChange.
            props.addPropertyChangeListener(this);
        }
    }

    public void init(ToolInfrastructure infrastructure)
        throws CriticalStopException {
        try {
            // A failure here or while subscribing is kept, not thrown, and can leave
            // serviceWrapper null or the channel unsubscribed.
            serviceWrapper = new ServiceWrapper(infrastructure);

            // hear of the changes the service passes on
            Message msg = (Message)
                infrastructure.getServiceByName(ServiceList.MESSAGE);
            MessagePushAgent agent = msg.getMessagePushAgent();
            // The channel is created before it is subscribed to; its messages arrive in
            // handleMessage.
            agent.createChannel(REFRESH_CHANNEL);
            agent.subscribe(REFRESH_CHANNEL, this);
        } catch (Exception e) {
            // reported by start
            initException = e;
        }
    }

    public VScopeNode getScopeNode() {
        // Built only once; later calls return the same node and content.
        if (rootNode == null) {
            String name = ResourceStrings.getString(resourceBundle, "volumes");
            volumesContent = new VolumesContent();
            TreeNodeData payload = new TreeNodeData(name, volumesContent);
            rootNode = new VScopeNode(null, null, null, null, null, null,
                null, null, name,
                ResourceStrings.getString(resourceBundle, "DESCRIPTION"),
                null, -1, payload);
            // The node takes the content's internal root, column headers, menu bar, toolbar and
            // filter, and the content is given the node back.
            rootNode.setInternalRoot(volumesContent.getInternalRoot());
            rootNode.setColumnHeaders(
                volumesContent.getInternalRoot().getColumnHeaders());
            rootNode.setMenuBar(volumesContent.getInternalRoot().getMenuBar());
            rootNode.setToolBar(volumesContent.getInternalRoot().getToolBar());
            rootNode.setFilterControl(volumesContent.getFilterControl());
            rootNode.setTool(this);
            volumesContent.setTreeNode(rootNode);
        }
        return rootNode;
    }

    public void start() throws CriticalStopException {
        // Cleared before reporting, so the failure is reported once; the thrown exception carries
        // its message.
        if (initException != null) {
            Exception e = initException;
            initException = null;
            reportErrorException(e);
            throw new CriticalStopException(e.getLocalizedMessage());
        }

        bRunning = true;
        // Listeners learn of the tool's node before its content is loaded.
        fireNavigationSelection(getScopeNode());

        // the first visit loads the volumes
        Content content = getCurrentContent();
        // Sort preferences are applied before the first load; a content already loaded only
        // reapplies the console's current selection.
        content.updateSortPreferences();
        if (!content.isRefreshed())
            content.refresh(true);
        else
            content.onSelection(displayModel.getSelectedNodes());
    }

    public void stop() throws CriticalStopException {
        // A second stop returns at once, so listeners are told of stopping once.
        if (!bRunning)
            return;

        bRunning = false;
        Enumeration listeners = navigationSelectionListeners.elements();
        while (listeners.hasMoreElements())
            ((NavigationSelectionListener) listeners.nextElement()).toolStopped();
    }

    public void destroy() {
        // Unlike stop, this notifies the listeners whatever bRunning is.
        Enumeration listeners = navigationSelectionListeners.elements();
        while (listeners.hasMoreElements())
            ((NavigationSelectionListener) listeners.nextElement()).toolDestroyed();
    }

    public int runCommandLine(String[] args, InputStream in, PrintStream out,
                              PrintStream err) {
        // Command-line use is not supported
        return -1;
    }

    // ---------------------------------------------
    // Console events
    // ---------------------------------------------

    public void addConsoleActionListener(VConsoleActionListener listener) {
        if (listener != null)
            consoleListeners.addElement(listener);
    }

    public void fireConsoleAction(VConsoleEvent event) {
        // Listeners are called in the order added, on the caller's thread.
        Enumeration listeners = consoleListeners.elements();
        while (listeners.hasMoreElements()) {
            VConsoleActionListener listener =
                (VConsoleActionListener) listeners.nextElement();
            listener.consoleAction(event);
        }
    }

    public void consoleAction(VConsoleEvent event) {
        // Actions that arrive before start or after stop are ignored.
        if (!bRunning)
            return;

        String id = event.getID();
        Content content = getCurrentContent();

        // A console refresh reloads the content; sort events only save the new order, and the
        // filter action is answered by asking the console to show the filter control of the
        // content's node.
        if (id.equals("vconsole.refresh")) {
            content.refresh(true);
        } else if (id.equals("vconsole.sechelpselection")) {
            content.onSelection((Vector) event.getPayload());
        } else if (id.equals("vconsole.scopechildopened")) {
            content.onDoubleClick();
        } else if (id.equals("vconsole.displayproperties")) {
            content.viewProperties();
        } else if (id.equals("vconsole.delete")) {
            content.deleteSelected();
        } else if (id.equals("vconsole.sortup") ||
                   id.equals("vconsole.sortdown")) {
            content.saveSortPreferences();
        } else if (id.equals("vconsole.filter")) {
            fireConsoleAction(new VConsoleEvent(this,
                "vconsole.showfiltercontrol", content.getTreeNode()));
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Keeps displayModel in step when the console replaces its model.
        if (e.getPropertyName().equals("vconsole.displaymodel"))
            displayModel = (VDisplayModel) e.getNewValue();
    }

    // ---------------------------------------------
    // Refresh messages of the service
    // ---------------------------------------------

    /**
     * The volume manager changed something: shows the volumes anew, once
     * for a burst of changes.
     */
    public void handleMessage(VMessage msg) throws MessageException {
        // The flag is tested and set under the lock, so of messages that arrive close together
        // only the first schedules a refresh.
        synchronized (this) {
            if (refreshPending || !bRunning)
                return;
            refreshPending = true;
        }

        // For example, messages at 0, 100 and 400 ms give one thread that wakes near 500 ms and
        // refreshes once; a message at 600 ms, after the flag was cleared, schedules another.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {}
                synchronized (VVolMgr.this) {
                    // Cleared before refreshing, so a change reported during the refresh still
                    // leads to a later one.
                    refreshPending = false;
                }
                // No refresh if the tool was stopped during the wait.
                if (bRunning)
                    getCurrentContent().refresh(true);
            }
        }.start();
    }

    public int getMode() {
        return 0;
    }

    // ---------------------------------------------
    // NavigationSelectionListener support
    // ---------------------------------------------

    public void addNavigationSelectionListener(
        NavigationSelectionListener listener) {
        navigationSelectionListeners.addElement(listener);
    }

    protected void fireNavigationSelection(VScopeNode node) {
        Enumeration listeners = navigationSelectionListeners.elements();
        while (listeners.hasMoreElements()) {
            NavigationSelectionListener listener =
                (NavigationSelectionListener) listeners.nextElement();
            listener.valueChanged(node);
        }
    }

    // ---------------------------------------------
    // Other public methods
    // ---------------------------------------------

    /**
     * The content of the tool's node.
     */
    public Content getCurrentContent() {
        // Makes sure the node and its content exist before the content is returned.
        getScopeNode();
        return volumesContent;
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public ServiceWrapper getServiceWrapper() {
        return serviceWrapper;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public VConsoleProperties getProperties() {
        // As a side effect, reads the display model anew from the properties.
        this.displayModel = (VDisplayModel)
            properties.getPropertyObject("vconsole.displaymodel");
        return properties;
    }

    public VDisplayModel getDisplayModel() {
        return displayModel;
    }

    public JFrame getFrame() {
        return frame;
    }

    /**
     * Shows new column values for a device of the results pane.
     */
    public void setDeviceColumnValues(Device device, Hashtable values) {
        Content content = getCurrentContent();
        VScopeNode root = content.getInternalRoot();

        // Only direct children of the internal root are searched; the first whose payload equals
        // the device gets the values and the console is told to update the node, and with no match
        // nothing changes.
        for (int i = 0; i < root.getChildCount(); i++) {
            VScopeNode node = (VScopeNode) root.getChildAt(i);
            if (device.equals(node.getPayload())) {
                node.setColumnValues(values);
                fireConsoleAction(new VConsoleEvent(this,
                    "vconsole.updatescope", content.getTreeNode()));
                break;
            }
        }
    }

    public void setStatusBar(String str) {
        // An empty text becomes a single space before it is sent to the console.
        if (str.length() == 0)
            str = " ";

        fireConsoleAction(new VConsoleEvent(this, "vconsole.updatestatus", str));
    }

    /**
     * Shows the tool busy.
     */
    public void setWaitCursor() {
        if (properties != null)
            properties.setProperty("vconsole.working", "true");
    }

    public void clearWaitCursor() {
        if (properties != null)
            properties.setProperty("vconsole.working", "false");
    }

    /**
     * Report an error from an exception
     * The user will be presented with an error dialog
     * listing the messages of the exception and its embedded exceptions
     */
    public void reportErrorException(Exception e) {
        String message = "";

        // Follows the chain of AdminException embedded exceptions, adding each message on a new
        // line: an AdminException wrapping one other exception gives two lines, and the text
        // starts with a line break.
        while (e != null) {
            message = message + "\n" + e.getLocalizedMessage();
            if (e instanceof AdminException &&
                ((AdminException) e).isEmbeddedException()) {
                e = ((AdminException) e).getEmbeddedException();
            } else {
                e = null;
            }
        }

        // The dialog is made with the console frame and the bundle's ErrorTitle string.
        new ErrorDialog(frame,
            ResourceStrings.getString(resourceBundle, "ErrorTitle"), message);
    }
}
