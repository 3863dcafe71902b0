package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.Gears;
import com.sun.admin.cis.common.LogWindow;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.common.PerfMgrException;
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
*  The Performance Manager tool, invoked by the Performance Manager command.
*
*/
public class VPerfMgr implements
	Tool,
	PropertyChangeListener,
	VConsoleActionListener {

	////////////////////////////// Local Variables //////////////////////////////
	
	/**
	 * Pointer to our server reference
	 */
	private ServiceWrapper perfMgr;

	/**
	 * The tool properties.
	 */
	private VConsoleProperties properties = null;
	
	/**
	 * The performance manager properties.
	 */
	private PerfMgrProperties perfProps = null;

	/**
	 * Display model.
	 */
	private VDisplayModel displayModel = null;

	/**
	 * Main application frame.
	 */
	private JFrame consoleFrame = null;

	/**
	 * Application context instance.
	 */
	private ApplicationContext applicationContext = null;

	/**
	 * Tool infrastructure.
	 */
	private ToolInfrastructure infrastructure = null;
	
	/**
	 * List of content objects that currently are 'running' in the display for a 
	 * selected scope node.
	 *
	 * @see Content
	 */
	private Vector contentInstances = new Vector();

	/**
	 * State of the tool 
	 */
	private boolean bRunning = false;
	
	/**
	 * List of vector console action listeners.
	 */
	private Vector consoleListeners = new Vector();

	/**
	 * Vector of property change listeners
	 */
	private Vector propertyChangeListeners = new Vector();
	
	/**
	 * Vector of listeners interested in node selection from the dynamic tree.
	 */
	private Vector navigationSelectionListeners = new Vector();
	
	/**
	 * Main tool bar for the performance manager.
	 */
	private MainToolBar mainToolBar = null;
	
	/**
	 * Tree representation
	 */
	private PerfMgrTree theTree = null;

	/**
	 * Resource bundle for the entire tool.
	 */
	private ResourceBundle resourceBundle = null;

	/**
	 * A busy count
	 */
	private int busyCount = 0;
	
	/**
	 * hold the exception if initialization cannot succeed
	 */
	private AdminException shutdownException = null;
	
	/**
	 * Flag set when critical stop is determined.  A critical stop is issued when 
	 * the start method is invoked and after a stop is successive, the critical 
	 * stop is activated so that the tool is effectively locked.
	 */
	private boolean isCriticalStop = false;
	
	   /**
     * On start of the tool this console property is set to disable the
     * properties button. The initial setting is saved here to be
     * restored on stop.
     */
    private String propertiesEnabled = "";

  /**
     * On start of the tool this console property is set to use the details icon
     * view. The initial setting is saved here to be restored on stop.
     */
  private String iconView = "";

  /**
     * The initial console sort setting, saved on start to be restored on stop.
     */
  private boolean sortEnabled = false;

  private TreeNodeData treeNodeData;

  private Content content;

  private ActionEvent ae;

  private String traceDevice = null;

  private LogWindow traceWindow = null;
  
  //////////////////////////////  Public Methods  ///////////////////////////////

  /**
   *  Constructor.
   *
   */
  public VPerfMgr() {
      // setup default resource bundle
      try {
	  // A missing bundle leaves resourceBundle null, and every later ResourceStrings lookup
	  // receives that null.
	  resourceBundle = ResourceManager.getBundle(
	      "com.sun.admin.perfmgr.client.resources.Resources",this.getClass());
      } catch (Exception e) {
	  /* assume testing */
	  resourceBundle = null;
      }
      try {
	  // System.getProperty can throw SecurityException under a security manager. That is treated
	  // as tracing off.
	  traceDevice = System.getProperty("perfmgr.traceDevice");
      } catch (Exception e) {
	  traceDevice = null;
      }

      // register on ourselves to pick up setProperties
      addPropertyChangeListener(this);

      // create the main toolbar
      mainToolBar = new MainToolBar(this);

      // create the properties
      perfProps = new PerfMgrProperties(this);

      // create tree
      theTree = new PerfMgrTree(this);
    
      // declare our anonymous thread to kick off the animated gear icon
      new Thread() {
	public void run() {
	  new Gears();
	}
      }.start();
  }

  /**
   * Initializes the tool.  Initialization consists of connecting to 
   * the Perf Manager service and verifying authorization.
   *
   *
   * @param <code>ToolInfrastructure</code>
   */
  public void init(ToolInfrastructure infra)
    throws CriticalStopException {
    // hang onto ToolInfrastructure
    infrastructure = infra;
    try {
      // applicationContext is set only by setToolContext, so that must run before init.
      perfMgr = applicationContext.getServiceWrapper(infrastructure);
    } catch (AdminException e) {
      // Visibility 30 selects the error state in shutDown; any other value selects the warning
      // state. The value is also the log event's level.
      shutDown(e, 30, "LoadFailure", "LoadFailure");
      // After a failure, init returns normally. The stored exception is raised by start() instead.
      return;
    }
		  
    // make sure we have at least read authorization
    if (!perfMgr.hasReadAuthorization()) {
      shutDown(new PerfMgrException("EXM_PERF_GUI_NO_AUTHS", 
            infrastructure.getIdentity().getName()), 
            20, "AuthFailure", "AuthFailure");
      return;
    }
  } // init
  

  /*
   * Display the tool in some sort of error or warning state and write certain 
   * data to the log
   *
   * @param e <code>AdminException</code> exception 
   * @param visibility Node visibility state to set to
   */
  public void shutDown(AdminException e, int visibility, String title, 
		       String msg) {

    // stash the exception for later use
    shutdownException = e; 
    
    // The result reads "<HTML><BODY>" + DESCRIPTION + "</p><p>" + message + "</p></BODY></HTML>".
    String text = new StringBuffer()
      .append("<HTML><BODY>")
      .append(ResourceStrings.getString(resourceBundle,"DESCRIPTION")).toString();
    text = new StringBuffer()
      .append(text)
      .append("</p><p>").toString();
    text = new StringBuffer()
      .append(text)
      .append(e.getLocalizedMessage())
      .append("</p>").toString();
    text = new StringBuffer()
      .append(text)
      .append("</BODY></HTML>").toString();
    if (visibility == 30) {
      ChangeAppState.setErrorState(getScopeNode(), text);
    } else {
      ChangeAppState.setWarningState(getScopeNode(), text);
    }

    VLogEvent event = new VLogEvent(this, visibility, 
      new Date(), 
				      ResourceStrings.getString(resourceBundle,title),
      ResourceStrings.getString(resourceBundle,msg), 
									   e.getLocalizedMessage(), 
									   e, null);
    fireConsoleAction(new VConsoleEvent(this, "vconsole.logevent", event));
    
    // Clearing the result pane and then firing updatescope redraws the root node with only the
    // error or warning text.
    getScopeNode().setResultPane(null);
    fireConsoleAction(new VConsoleEvent(this, "vconsole.updatescope",
					getScopeNode()));   
  } // shutDown

    
  //////////////////////// implementations of the Tool interface ////////////////
  
  /**
   * Invoked prior to the tool being displayed.
   *
   */
  public void start() throws CriticalStopException {

    // if shutdownException caught then throw it again if not already shown
    if (shutdownException != null) {
      // Only the first start after a failure reports and throws. Later starts return quietly
      // without setting bRunning, so consoleAction ignores all events.
      if (isCriticalStop == false) {
	reportErrorException(shutdownException);
	isCriticalStop = true;
	throw new CriticalStopException(shutdownException
					.getLocalizedMessage());
      }
      return;
    }
    
    // set the state
    bRunning = true;
		
    // Requires setProperties to have supplied non-null properties. The saved values are put back
    // in stop().
    propertiesEnabled = properties.getProperty("vconsole.propertiesenabled");

    // we have no properties, disable the button
    properties.setProperty("vconsole.propertiesenabled","false");
		
    iconView = properties.getProperty("vconsole.iconstyle");
    // we have no icon views, disable the menu items
    properties.setProperty("vconsole.iconviewsenabled","false");
    // we do details
    properties.setProperty("vconsole.iconstyle","details");

    // Saved only so stop() can restore it; start itself does not change sorting.
    sortEnabled = displayModel.getConsoleModel().getSortEnabled();

    // send select on current node
    fireNavigationSelection(
			    new VConsoleEvent(this, "vconsole.scopeselected", 
					      displayModel.getSelectedNavigationNode()));
  }

  /**
   * Invoked when the tool is hidden.
   */
  public void stop() throws CriticalStopException {
    // bail out if we get two stops from madness.
    if (bRunning == false)
      return;
    
    // set the state
    bRunning = false;
		
    // restore console properties
    properties.setProperty("vconsole.propertiesenabled",propertiesEnabled);
    // restore icon view state
    properties.setProperty("vconsole.iconviewsenabled","true");
    properties.setProperty("vconsole.iconstyle",iconView);
    // stop() returns early unless start() set bRunning, so a second stop restores nothing.
    displayModel.getConsoleModel().setSortEnabled(sortEnabled);
		
    // tell stop the event
    fireToolStopped();    
  } // stop

  /**
     * Invoked prior to the tool being destroyed.
     */
  public void destroy() {
    // tell the destroy the event
    fireToolDestroyed();    
    try {
      // Listeners are told first, so UpdatePanel can save its rate while the properties are still
      // in place. A failure to close is ignored, and destroy still completes.
      applicationContext.closeConnection(infrastructure);
    } catch (AdminException ignore) {}
  } // destroy

  /*
   * Implementation of the commmand line interface. Returns -1, since no 
   * functionality is supported.
   */
  public int runCommandLine(String[] args, InputStream in, PrintStream out,
			    PrintStream err) {
    // -1 tells the caller no command-line mode exists.
    return -1;
  }

  /*
   * Set all of the tool context properties after lists are defined.
   * Add an action listener.
   *
   * @param p <code>VConsoleProperties</code> Properties
   * 
   */
  public void setProperties(VConsoleProperties p) {
    // hang onto the properties
    properties = p;
    
    // A null argument still replaces the stored properties, but no listeners are moved.
    if (properties != null) {
      // get the display model
      displayModel = 
	(VDisplayModel)properties.getPropertyObject("vconsole.displaymodel");
			
      // get the frame
      consoleFrame = (JFrame)properties.getPropertyObject("vconsole.frame");
			
      // transfer listeners to the new properties
      for (int i=0; i< propertyChangeListeners.size(); i++) {
	// Listeners added before any properties existed, including this object from the constructor,
	// are attached here. Otherwise they would miss console property changes.
	properties.addPropertyChangeListener(
					     (PropertyChangeListener)propertyChangeListeners.elementAt(i));
      }
      
      // The old value "" makes the event differ from the current value. It goes only to this
      // object's own listener list.
      firePropertyChanged(new PropertyChangeEvent(this, 
						  "vconsole.buttondisplay", "", 
						  properties.getProperty("vconsole.buttondisplay")));

    } // p != null
  } // setProperties


  /*
   * Add a property change listener.
   *
   * @param l <code>PropertyChangeListener</code> Listener
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Null listeners are ignored. Others are kept locally so they can be attached to properties
    // set later.
    if (l == null)
      return;
    
    // keep our own list
    propertyChangeListeners.addElement(l);
    
    // add to our properties
    if (properties != null) {
      properties.addPropertyChangeListener(l);
    }
  } // addPropertyChangeListener

  /*
   * Set the tool context.
   *
   * @param ctx <code>ToolContext</code> The tool context 
   */
  public void setToolContext(ToolContext ctx) {
    applicationContext = new ApplicationContext(this, ctx);
	
  } // setToolContext
    
  /**
   * Get the application context.
   */
  public ApplicationContext getApplicationContext() {
    return applicationContext;
  } // getApplicationContext
    
  /**
   * Get the properties
   *
   * @return the <code>VConsoleProperties</code> Returns non-PerfMgr properties
   */
  public VConsoleProperties getProperties() {
    return properties;
  }

  /**
   * Get the perfmgr properties.
   *
   * @return the <code>PerfMgrProperties</code> Returns PerfMgr properties
   */
  public PerfMgrProperties getPerfProperties() {
    return perfProps;
  }

  /*
   * Get the VDisplayModel
   * @return the <code>VDisplayModel</code> Returns display model
   */
  public VDisplayModel getDisplayModel() {
    return displayModel;
  }

  /*
   * This callback is registered for updates when the VConsoleProperties 
   * (owned by the console) change.
   * The displayModel and the frame are the only properties that will be set.
   *
   * @param e <code>PropertyChangeEvent</code> the event information
   */
  public void propertyChange(PropertyChangeEvent e) {
    String propName = e.getPropertyName();

    if (propName.equals("vconsole.displaymodel"))
      displayModel = (VDisplayModel)e.getNewValue();
    else if (propName.equals("vconsole.frame"))
      consoleFrame = (JFrame)e.getNewValue();
    
  }
  
  /////////////////////// Console action listener methods ////////////////////
  
  /**
   * Add the specified vector object action handler to the tool 
   *
   * @param the <code>VConsoleActionListener</code> object that wishes to receive 
   * 	updates.
   */
  public void addConsoleActionListener(VConsoleActionListener listener) {
    if (listener != null) {
      consoleListeners.addElement(listener);
    }
  }

  /* 
   * Get the vector that holds each content object that may be running in the tool
   *
   * @return the <code>Vector</code> 
   */
  public Vector getContentInstances() {
    // Returns the live Vector, not a copy, so changes by callers are seen here.
    return contentInstances;
  }
		
  /*
   * Fire a console event to all listener.
   *
   * @param e <code>VConsoleEvent</code> the event to fire.
   */
  public void fireConsoleAction(VConsoleEvent e) {    
    // Listeners run in registration order, on the calling thread.
    for (int i=0;i<consoleListeners.size();i++) {
      VConsoleActionListener l = 
	(VConsoleActionListener)consoleListeners.elementAt(i);
      l.consoleAction(e);
    } // for listeners
  } 

  /*
   * Fire a property change event.
   *
   * @param e <code>PropertyChangeEvent</code> the event to fire.
   */
  public void firePropertyChanged(PropertyChangeEvent e) {
    for (int i=0; i< propertyChangeListeners.size(); i++) {
      ((PropertyChangeListener)propertyChangeListeners.elementAt(i))
	.propertyChange(e);
    }
  }
		
  /*  
   * Add a <code>NavigationSelectionListener</code> object to the list of dynamic tree 
	 * node selection listeners.
   *
   * @param l <code>NavigationSelectionListener</code>
   *
   */
  public void addNavigationSelectionListener(NavigationSelectionListener l) {
    navigationSelectionListeners.addElement(l);
  }

  /*
   * Fire the tree selection events.
   *
   * @param VConsoleEvent whose payload is the selected scope node
   */
  private void fireNavigationSelection(VConsoleEvent e) {
    for (int i=0; i < navigationSelectionListeners.size(); i++) {
      ((NavigationSelectionListener)navigationSelectionListeners.elementAt(i))
	.valueChanged((VScopeNode)e.getPayload());
    }
  }

  private void fireToolStopped() {
    for (int i=0; i < navigationSelectionListeners.size(); i++) {
      ((NavigationSelectionListener)navigationSelectionListeners.elementAt(i))
	.toolStopped();
    }
  }

  private void fireToolDestroyed() {
    for (int i=0; i < navigationSelectionListeners.size(); i++) {
      ((NavigationSelectionListener)navigationSelectionListeners.elementAt(i))
	.toolDestroyed();
    }
  }
  
  /**
   * Handle the incoming actions from the display model.
   *
   * @param the <code>VConsoleEvent</code> that occurred.
   */
  public void consoleAction(VConsoleEvent e) {
    // All console events are dropped while the tool is not running, including before the first
    // successful start.
    if (bRunning == false)
      return;
    
    String id = e.getID();
    
    if (id.equals("vconsole.refresh")) {    
      // refresh requested
      ae = new ActionEvent(this, 
        ActionEvent.ACTION_FIRST, 
        "perfmgr.refresh");
      (new PerfMgrActionsListener(this, false)).actionPerformed(ae);
    }
    // This is a software help request. This object was created in 
    // the selection routine of the content objects.
    else if (id.equals("vconsole.sechelpselection")) {
      // For this event the payload must be a Vector of the selected items.
      Vector v = (Vector)e.getPayload();
      treeNodeData = (TreeNodeData)this.getCurrentNode().getPayload();
      content = treeNodeData.getContent();
 
      // process the selection
      content.onSelection(v);    
    } else if (id.equals("vconsole.scopechildopened")) {
      treeNodeData = (TreeNodeData)this.getCurrentNode().getPayload();
      content = treeNodeData.getContent();
      
      //perform double-click action
      content.onDoubleClick();
    } else if (id.equals("vconsole.displayproperties")) {
      // properties
      ae = new ActionEvent(this, 
        ActionEvent.ACTION_FIRST, 
        "perfmgr.viewproperties");
      (new PerfMgrActionsListener(this, false)).actionPerformed(ae);
    } else if (id.equals("vconsole.sortup") 
      || id.equals("vconsole.sortdown")) {
      // sort status changed. Save the preference.
      treeNodeData = (TreeNodeData)this.getCurrentNode().getPayload();
      content = treeNodeData.getContent();
      content.saveSortPreferences();
    } else if (id.equals("vconsole.tableresize") || 
      id.equals("vconsole.showcolumns")) {
      // column resizing or user chose show/hide columns
      // save column sizes and order
      treeNodeData = (TreeNodeData)this.getCurrentNode().getPayload();
      content = treeNodeData.getContent();
      content.saveColWidthPreferences();
    } else if (id.equals("perfmgr.setcolumnheaders")) {
      // column header style property has changed
      perfProps.setProperty("perfmgr.columnheaderstyle",
			    (String)e.getPayload());
      
    } else if (id.equals("perfmgr.settimeunits")) {
      // time units property has changed
      perfProps.setProperty("perfmgr.timeunitstyle",
			    (String)e.getPayload());
      
    } else if (id.equals("perfmgr.setrateunits")) {
      // rate units property has changed
      perfProps.setProperty("perfmgr.rateunitstyle",
			    (String)e.getPayload());
      
    } else if (id.equals("perfmgr.setmemoryunits")) {
      // memory units property has changed
      perfProps.setProperty("perfmgr.memoryunitstyle",
			    (String)e.getPayload());
      
    } else if (id.equals("perfmgr.setbandwidthunits")) {
      // bandwidth units property has changed
      perfProps.setProperty("perfmgr.bandwidthunitstyle",
			    (String)e.getPayload());
      
    } else if (id.equals("perfmgr.updatepreferences")) {
      // get the current content class
      treeNodeData = (TreeNodeData)this.getCurrentNode().getPayload();
      content = treeNodeData.getContent();
      // save preferences on content
      content.updatePreferences();
    }
  }

  
  //////////////////////////////  Public Methods  //////////////////////////////
  /**
   * Display the about box
   */
  public void aboutTool() {
    VAboutBox box = new VAboutBox();
    box.setTitle(new StringBuffer()
		 .append(ResourceStrings.getString(resourceBundle,"MARKETING_NAME"))
		 .append(" ")
		 .append(ResourceStrings.getString(resourceBundle,"VERSION")).toString());
    box.setDescription(ResourceStrings.getString(resourceBundle,"Copyright"));
    
    Dimension d;
    d = box.getMinimumSize();
    FontMetrics m = box.getFontMetrics(box.getFont());
    // Two lines of the box's font height are added so the description has room, e.g. a 15-pixel
    // line adds 30 pixels.
    int increaseHeight = 2 * m.getHeight();
    d.height += increaseHeight;
    box.setMinimumSize(d);
    
    VDialog dlg = new VDialog(consoleFrame,true);
    box.setContainer(dlg);
    
    ActionString actionString = 
      new ActionString(resourceBundle, "HelpAbout");

    dlg.setTitle(actionString.getString());
    dlg.getContentPane().setLayout(new BorderLayout());
    dlg.getContentPane().add(box, BorderLayout.CENTER);
    dlg.pack();
    dlg.showCenter(consoleFrame);
  } // aboutTool
  
  /**
	* Get the Tool scope node representation of our tool
	*/	  
  public VScopeNode getScopeNode() {
    return theTree.getRootNode();
  }
  
  /**
	* Get the panel's current active scope node
	*/
  public VScopeNode getCurrentNode() {
    return theTree.getCurrentNode();
  }
  
  /**
	* Get the Tool's toolbar
	*/	  
  public MainToolBar getToolBar() {
    return mainToolBar;
  }
  
  /**
	* Get the Tool's PerfMgr object reference
	*/	  
  public ServiceWrapper getPerfMgr() {
    return perfMgr;
  }
  
  /**
	* Get the Tool's tree (a helper reference)
	*/	  
  public PerfMgrTree getTree() {
    return theTree;
  }
  
  /**
	* Get the owning frame reference (a helper reference)
	*/	  
  public JFrame getFrame() {
    return consoleFrame;
  }
  
  /**
	* Get the resource binding (a helper reference)
	*/	  
  public ResourceBundle getResourceBundle() {
    return resourceBundle;
  }
  
  /**
   * Set the string for the info bar.
   *
   * @param info 	Info message
   */
  public void setInfoBar(String info) {
    // Info must not be null. An empty string becomes a single space before it is sent.
    if (info.length() == 0)
      info = " ";
    
    fireConsoleAction(new VConsoleEvent(this, "vconsole.updateselinfo", info));    
  }
  
  /**
   * Set the string for the status bar.
   *
   * @param status 	Info message
   */
  public void setStatusBar(String status) {
    // Status must not be null. An empty string becomes a single space before it is sent.
    if (status.length() == 0)
      status = " ";
    
    fireConsoleAction(new VConsoleEvent(this, "vconsole.updatestatus", status));    
  }
  
  /**
   * Utility function to load image icon.
   *
   * @param imageName the image filename, either GIF or JPEG format only.
   */
  public ImageIcon loadImageIcon(String imageName) {
    // Images are resolved under "images/" relative to this class, e.g. "x.gif" becomes
    // "images/x.gif".
    return ConsoleUtility.loadImageIcon("images/"+imageName, this.getClass());
  }
  
  /**
   * Add a help listener to the component.
   * The listener is added to all children
   *
   * @param component 	Container
   * @param helpListener 	Helper listener
   */
  public void addHelpListener(Component component, ContextHelpListener helpListener) {
    // Depth-first: all descendants get the listener before the component itself.
    if (component instanceof Container) {
      Container c = (Container)component;
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++) {
	addHelpListener(children[i], helpListener);
      }
    }
    component.addFocusListener(helpListener);
  }

  /**
   * Some exceptions such as <code>AdminException</code> may have one or more
   * exceptions embeded in it. When the embedded field is not empty, 
   * get the embedded exceptions and concantenate their messages.
   * The result is shown in an error dialog.
   *
   * @param e <code>Exception</code> the exception to report
   */
  public void reportErrorException(Exception e) {
    String szIntro = "";
    
    // Walks the embedded chain, putting each message on its own line. An AdminException "A"
    // embedding an IOException "B" gives "\nA\nB". A non-AdminException ends the walk.
    while (e != null) {
      if (e instanceof AdminException) {
        AdminException ae = (AdminException)e;
      
        szIntro = new StringBuffer()
          .append(szIntro)
          .append("\n").toString();
        szIntro = new StringBuffer()
          .append(szIntro)
          .append(ae.getLocalizedMessage()).toString();
        if (ae.isEmbeddedException()) {
          e = ae.getEmbeddedException();
        } else {
          e                   = null;  // done
          }
        } else {
        szIntro = new StringBuffer()
          .append(szIntro)
          .append("\n").toString();
        szIntro = new StringBuffer()
          .append(szIntro)
          .append(e.getMessage()).toString();
        e    = null;
      }
    } // for each exception in the chain
    
    // display the final consolidated message
    new ErrorDialog(getFrame(), 
		    ResourceStrings.getString(resourceBundle,"ErrorTitle"), 
		    szIntro);
  } // reportErrorException
  
  /**
   * Turn on the wait cursor
   */
  public void waitOn() {
    setBusy(true);
  }
  /**
   * Turn off the wait cursor
   */
  public void waitOff() {
    setBusy(false);
  }
  public boolean isWaitOn() {
    return (busyCount > 0);
  }
  /**
   * A nesting counter: two waitOn calls and one waitOff leave the console working. An extra
   * waitOff is clamped at 0, and the property changes only on the 0/1 transitions.
   */
  private synchronized void setBusy(boolean isBusy) {
    if (isBusy) {
      busyCount++;
	  if (busyCount == 1) {
        properties.setProperty("vconsole.working", "true");
      }
    } else {
      busyCount--;
      busyCount = Math.max(0, busyCount);
      if (busyCount == 0) {
        properties.setProperty("vconsole.working", "false");
      }
    }
  }
  public boolean isDebug() {
    return (traceDevice != null);
  }
  /**
   * Device names are matched case-insensitively. Any other non-null value makes isDebug true but
   * prints nothing.
   */
  public void Trace(String txt) {
    if (traceDevice == null) {
      return;
    }
    if (traceDevice.equalsIgnoreCase("stdout")) {
      System.out.println(txt);
    } else if (traceDevice.equalsIgnoreCase("stderr")) {
      System.err.println(txt);
    } else if (traceDevice.equalsIgnoreCase("window")) {
      // Until a frame exists, window tracing goes to stdout instead.
      if (getFrame() == null) {
	System.out.println(txt);
	return;
      }
      if (traceWindow == null) {
	traceWindow = new LogWindow(getFrame(), 40, 40);
	traceWindow.setTitle("Performance Trace Window");
        traceWindow.setVisible(true);
      }
      traceWindow.appendToLog(txt);
    }
  }
} /* VPerfMgr */
