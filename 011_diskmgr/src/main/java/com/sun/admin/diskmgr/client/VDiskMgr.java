package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ErrorDialog;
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
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.util.ConsoleUtility;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The Disk Manager Tool module class
 */
public class VDiskMgr implements Tool,
    PropertyChangeListener, VConsoleActionListener {
  private ServiceWrapper                    diskMgr;
  private boolean                           bX86 = false;
  private boolean                           bInitialized = false;

  // Insfratructure interface
  private VConsoleProperties                properties = null;
  private ApplicationContext                applicationContext = null;
  private ToolInfrastructure                infrastructure = null;
  private boolean                           bRunning = false;

  // Listener vectors
  private Vector                            consoleListeners = new Vector();
  private Vector                            navigationSelectionListeners = new Vector();

  // Models and Trees
  VDisplayModel                             displayModel;

  // Temporary variables
  private String                            origViewSetting = "";

  // Main menu bars
  private DiskMenuBar                       diskMenuBar = null;
  private SliceMenuBar                      sliceMenuBar = null;

  // Main tool bars
  private DiskToolBar                       diskToolBar = null;
  private SliceToolBar                      sliceToolBar = null;

  // Main tree
  private DiskMgrTree                       theTree = null;

  // Main resource stringbundle
  private ResourceBundle                    resourceBundle = null;

  // Init exception
  private AdminException                    initException = null;
  private boolean                           isCriticalStop = false;

  // Frame
  private JFrame                            frame = null;

  /**
   * Constructor
   */
  public VDiskMgr() {
    try {
      // If the bundle cannot be loaded, it stays null and later ResourceStrings lookups receive
      // null.
      resourceBundle = ResourceManager.getBundle(
          "com.sun.admin.diskmgr.client.resources.Resources",  this.getClass());
    } catch (Exception e) {
      resourceBundle = null;
    }

    diskMenuBar = new DiskMenuBar(this);
    sliceMenuBar = new SliceMenuBar(this);

    diskToolBar = new DiskToolBar(this);
    sliceToolBar = new SliceToolBar(this);

    // The tree must exist before getScopeNode is called below, since the root node comes from the
    // tree.
    theTree = new DiskMgrTree(this);

    String title = ResourceStrings.getString(resourceBundle, "FetchDisksTitle");

    // A busy panel fills the root result pane until the disk list replaces it.
    getScopeNode().setResultPane(new VBusyPanel(title));
    fireConsoleAction(new VConsoleEvent(this, "vconsole.updatescope",
    getScopeNode()));
  }

  // ---------------------------------------------
  // Tool implementation
  // ---------------------------------------------

  public void init(ToolInfrastructure infrastructure)
      throws CriticalStopException {
    this.infrastructure = infrastructure;
    try {
      // Needs setToolContext to have run first; otherwise applicationContext is null.
      diskMgr = applicationContext.getServiceWrapper(infrastructure);
    } catch(AdminException e) {
      // Save the exception for later
      initException = e;

      // Disable the node
      String warningMsg = "<HTML><BODY>" + ResourceStrings.getString(resourceBundle,
        "DESCRIPTION");
      warningMsg = warningMsg + "</p><p>" + e.getLocalizedMessage() + "</p>";
      warningMsg = warningMsg + "</BODY></HTML>";

      // A failure is not thrown here. It is saved, shown on the node and in the log, and rethrown
      // by start.
      ChangeAppState.setErrorState(getScopeNode(), warningMsg);

      // Set the description in the log view
      VLogEvent logEvent = new VLogEvent(this, 30,
        new Date(), ResourceStrings.getString(resourceBundle, "LoadFailure"),
        ResourceStrings.getString(resourceBundle, "LoadFailure"),
         e.getLocalizedMessage(), e, null);
      fireConsoleAction(new VConsoleEvent(this, "vconsole.logevent", logEvent));

      // Clear the result pane and update the scope
      getScopeNode().setResultPane(null);
      fireConsoleAction(new VConsoleEvent(this, "vconsole.updatescope",
        getScopeNode()));
    }
  }

  public boolean isX86() {
    return bX86;
  }

  public void setX86(boolean bX86) {
    this.bX86 = bX86;

    // Notify menubars
    if (!bInitialized) {
      // The menu bars are told only on the first call; later calls just update the flag.
      diskMenuBar.setX86(bX86);
      sliceMenuBar.setX86(bX86);
    }

    bInitialized = true;
  }

  public void start() throws CriticalStopException {

    // The first start after a failed init reports the error and throws CriticalStopException.
    // Later starts return quietly, leaving the tool not running.
    if (initException != null) {
      if (isCriticalStop)
        return;

      // report init exception
      reportErrorException(initException);
      isCriticalStop = true;
      throw new CriticalStopException(initException.getLocalizedMessage());
    }

    bRunning = true;

    // Save the tree view prop and set it to details
    origViewSetting = properties.getProperty("vconsole.iconstyle");
    properties.setProperty("vconsole.iconviewsenabled", "false");
    properties.setProperty("vconsole.iconstyle", "details");

    // Needs displayModel, which setProperties or a property change supplies.
    fireNavigationSelection(new VConsoleEvent(this,
        "vconsole.scopeselected", displayModel.getSelectedNavigationNode()));
  }

  public void stop() throws CriticalStopException {
    // Does nothing unless start succeeded, so origViewSetting has been saved before it is written
    // back.
    if (!bRunning)
      return;

    bRunning = false;

    // Restore the view setting to what is was before
    properties.setProperty("vconsole.iconviewsenabled", "true");
    properties.setProperty("vconsole.iconstyle", origViewSetting);
  }

  public void destroy() {
    try
    {
      // Failures are ignored because destroy cannot report them.
      applicationContext.closeConnection(infrastructure);
    }
    catch (AdminException e)
    {
      // We catch the error here since this is a notification-only call
    }
  }

  public int runCommandLine(String [] args, InputStream in, PrintStream out, PrintStream err) {
    // Command-line use is not supported; always returns -1.
    return -1;
  }

  public void setProperties(VConsoleProperties props) {
    this.properties = props;

    // A null argument is stored as the properties, but frame and displayModel keep their previous
    // values.
    if (properties != null)
    {
      this.frame = (JFrame)properties.getPropertyObject("vconsole.frame");
      this.displayModel = (VDisplayModel)properties.getPropertyObject("vconsole.displaymodel");
      props.addPropertyChangeListener(this);
    }
  }

  public void setToolContext(ToolContext tc) {
    applicationContext = new ApplicationContext(this, tc);
  }

  public VConsoleProperties getProperties() {
    // Re-reads the display model on every call; properties must be non-null.
    this.displayModel = (VDisplayModel)properties.getPropertyObject("vconsole.displaymodel");
    return properties;
  }

  public VDisplayModel getDisplayModel() {
    return displayModel;
  }

  public void propertyChange(PropertyChangeEvent e) {
    if (e.getPropertyName().equals("vconsole.displaymodel"))
    {
      displayModel = (VDisplayModel)e.getNewValue();
    }
  }

  // ---------------------------------------------
  // VConsoleActionListener support and implementation
  // ---------------------------------------------

  public void addConsoleActionListener(VConsoleActionListener listener) {
    // Null listeners are skipped. Duplicates are not filtered, so a listener added twice is called
    // twice.
    if (listener != null)
      consoleListeners.addElement((Object)listener);
  }

  public void fireConsoleAction(VConsoleEvent event) {
    Enumeration listeners = consoleListeners.elements();
    while (listeners.hasMoreElements()) {
      VConsoleActionListener listener =
          (VConsoleActionListener)listeners.nextElement();
      listener.consoleAction(event);
    }
  }

  // ---------------------------------------------
  // NavigationSelectionListener support
  // ---------------------------------------------
  public void addNavigationSelectionListener(NavigationSelectionListener listener) {
    // No null check here; a null listener would throw when fireNavigationSelection walks the list.
    navigationSelectionListeners.addElement((Object)listener);
  }

  protected void fireNavigationSelection(VConsoleEvent event) {
    Enumeration listeners = navigationSelectionListeners.elements();
    while (listeners.hasMoreElements()) {
      NavigationSelectionListener listener =
      (NavigationSelectionListener) listeners.nextElement();
      // The event payload must be a VScopeNode.
      listener.valueChanged ((VScopeNode)event.getPayload());
   }
  }

  public void consoleAction(VConsoleEvent event) {
    // Console events are ignored unless start has succeeded and stop has not yet run.
    if (!bRunning)
      return;

    String id = event.getID();

    if (id.equals("vconsole.refresh")) // Refresh
    {
      // Force an action on the current node
      ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Refresh");
      // Refresh and Properties are handled by a DiskActionsListener given a synthetic ActionEvent
      // whose command names the action.
      new DiskActionsListener(this, false).actionPerformed(actionEvent);

    } else if (id.equals("vconsole.sechelpselection")) { //SecondaryHelpSelection

        Vector selObjects = (Vector)event.getPayload();

        // Notify the node of the selection
        ((TreeNodeData)getCurrentNode().getPayload()).getContent().onSelection(selObjects);

    } else if (id.equals("vconsole.scopechildopened")) { // DoubleClick

        // Tell the node that a double click has occured
        ((TreeNodeData)getCurrentNode().getPayload()).getContent().onDoubleClick();

    } else if (id.equals("vconsole.displayproperties")) { // Properties

        //Force an action on the current node
        ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Properties");
        new DiskActionsListener(this, false).actionPerformed(actionEvent);

    } else if (id.equals("vconsole.sortup") ||
               id.equals("vconsole.sortdown")) {

        // Tell the current content to save the sort
        ((TreeNodeData)getCurrentNode().getPayload()).getContent().saveSortPreference();

    }
  }

  // ---------------------------------------------
  // Other public methods
  // ---------------------------------------------

  /**
   * Get the root scope node
   */
  public VScopeNode getScopeNode() {
    return theTree.getRootNode();
  }

  /**
   * Get me the disk menu bar
   */
  public DiskMenuBar getDiskMenuBar() {
    return diskMenuBar;
  }

  /**
   * Get me the slice menu bar
   */
  public SliceMenuBar getSliceMenuBar() {
    return sliceMenuBar;
  }

  /**
   * Get me the slice toolbar
   */
  public SliceToolBar getSliceToolBar() {
    return sliceToolBar;
  }

  /**
   * Get me the disk toolbar
   */
  public DiskToolBar getDiskToolBar() {
    return diskToolBar;
  }

  /**
   * Get the current selected scope node
   */
  public VScopeNode getCurrentNode() {
    return theTree.getCurrentNode();
  }

  /**
   * Get a pointer to the disk manager public interface
   */
  public ServiceWrapper getDiskMgr() {
    return diskMgr;
  }

  /**
   * Add a DiskMgrContextHelpListener to a component and all its
   * gui sub components.
   */
  public void addHelpListener(DiskMgrContextHelpListener listener, Component component) {
    // Goes down depth first; each container gets the listener after all its children.
    if (component instanceof Container) {
      Component[] comp = ((Container)component).getComponents();
      for (int i = 0; i < comp.length; i++)
        addHelpListener(listener, comp[i]);
    }
    component.addFocusListener(listener);
  }

  public DiskMgrTree getTree() {
    return theTree;
  }

  public JFrame getFrame() {
    return frame;
  }

  public ResourceBundle getResourceBundle() {
    return resourceBundle;
  }

  public void setInfoBar(String str) {
    // An empty string becomes a single space, and null throws NullPointerException; setStatusBar
    // does the same.
    if (str.length() == 0)
      str = " ";

    VConsoleEvent infoEvent = new VConsoleEvent(this, "vconsole.updateselinfo", str);
    fireConsoleAction(infoEvent);
  }

  public void setStatusBar(String str) {
    if (str.length() == 0)
      str = " ";

    VConsoleEvent statusEvent = new VConsoleEvent(this, "vconsole.updatestatus", str);
    fireConsoleAction(statusEvent);
  }

  /**
   * Load an image icon from the images directory
   */
  public ImageIcon loadImageIcon(String resourceName) {
    // The image path is resolved relative to this class, under "images/".
    return ConsoleUtility.loadImageIcon("images/" + resourceName, this.getClass());
  }

  /**
   * Report an error from an exception
   * The user will be presented with an error dialog
   */
  public void reportErrorException(Exception e) {
    reportErrorException(e, getFrame());
  }

  /**
   * Report an error from an exception
   * The user will be presented with an error dialog
   * listing the messages of the exception and its embedded exceptions
   */
  public void reportErrorException(Exception e, JFrame parent) {

    String message = "";
    AdminException ex = null;

    // Walks the embedded exception chain and stops at the first link that is not an AdminException
    // or has nothing embedded. Each message starts with a newline; for example, an AdminException
    // "A" wrapping an exception "B" gives "\nA\nB".
    while (e != null) {

      if (e instanceof AdminException) {
        ex = (AdminException)e;
        message = message + "\n" + ex.getLocalizedMessage();
        if (ex.isEmbeddedException()) {
          e = ex.getEmbeddedException();
        } else {
          e = null;
        }
      } else {
        message = message + "\n" + e.getLocalizedMessage();
        e = null;
      }
    }

    new ErrorDialog(parent,
        ResourceStrings.getString(resourceBundle, "ErrorTitle"),
        message);
  }

  /**
   * Set the busy state on
   */
  public void waitOn() {
    // Busy state is a console property, so properties must be set before this runs.
    properties.setProperty("vconsole.working", "true");
  }

  /**
   * Set the busy state off
   */
  public void waitOff() {
    properties.setProperty("vconsole.working", "false");
  }

  /**
   * Check if the busy state is on
   */
  public boolean isWaitOn() {
    // Comparing from the constant side returns false, rather than throwing, when the property is
    // unset.
    return "true".equals(properties.getProperty("vconsole.working"));
  }
}
