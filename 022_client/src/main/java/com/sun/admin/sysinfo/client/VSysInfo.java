package com.sun.admin.sysinfo.client;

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
import com.sun.management.viper.util.ConsoleUtility;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Tool object of the system information tool. It shows the host, hardware, software, memory
 * and network of the managed system in one page, and sets its date, time and time zone.
 * The console calls setToolContext, setProperties, init, getScopeNode, start, stop, destroy.
 */
public class VSysInfo implements Tool, IClientResource, VConsoleActionListener {

    private VConsoleProperties properties = null;
    private ApplicationContext applicationContext = null;
    private ToolInfrastructure infrastructure = null;

    private boolean bRunning = false;

    // Objects to tell about console events
    private Vector consoleListeners = new Vector();

    // The service that reads and sets the system information
    private ServiceWrapper sysInfo = null;

    private ResourceBundle resourceBundle = null;
    private MainMenuBar menuBar = null;
    private MainToolBar toolBar = null;
    private VScopeNode rootNode = null;
    private AppContent content = null;
    private SysInfoWidget sysInfoWidget = null;

    // icon of the tool, also shown in the page's header
    ImageIcon smallAppIcon = null;
    private ImageIcon largeAppIcon = null;

    private AdminException initException = null;
    private boolean isCriticalStop = false;

    /**
     * Default constructor
     */
    public VSysInfo() {
	try {
	    resourceBundle = ResourceManager.getBundle(
		"com.sun.admin.sysinfo.client.resources.Resources", getClass());
	} catch (Exception e) {
	    reportErrorException(e);
	    resourceBundle = null;
	}

	smallAppIcon = loadImageIcon("sysinfo_16.gif");
	largeAppIcon = loadImageIcon("sysinfo_32.gif");

	menuBar = new MainMenuBar(this);
	toolBar = new MainToolBar(this);

	rootNode = new VScopeNode(null, null, null, menuBar, toolBar, null,
	    smallAppIcon, largeAppIcon,
	    ResourceStrings.getString(resourceBundle, "BEANNAME"),
	    ResourceStrings.getString(resourceBundle, "DESCRIPTION"),
	    null, -1, null);
	rootNode.setTool(this);

	// The content finds the root node and the bars through this object.
	content = new AppContent(this);
	sysInfoWidget = new SysInfoWidget(this);
    }

    // Tool implementation

    public void setToolContext(ToolContext toolContext) {
	applicationContext = new ApplicationContext(this, toolContext);
    }

    public void setProperties(VConsoleProperties props) {
	properties = props;
    }

    public void addConsoleActionListener(VConsoleActionListener l) {
	if (l != null)
	    consoleListeners.addElement(l);
    }

    /**
     * Connects to the service. A failure puts the node into an error state and is reported by
     * start.
     */
    public void init(ToolInfrastructure toolInfrastructure)
	throws CriticalStopException {
	infrastructure = toolInfrastructure;
	try {
	    sysInfo = applicationContext.getServiceWrapper(infrastructure);
	} catch (AdminException ae) {
	    initException = ae;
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
	return rootNode;
    }

    public void start() throws CriticalStopException {
	if (initException != null) {
	    if (isCriticalStop)
		return;
	    reportErrorException(initException);
	    isCriticalStop = true;
	    throw new CriticalStopException(initException.getLocalizedMessage());
	}
	bRunning = true;
	content.refresh();
    }

    public void stop() throws CriticalStopException {
	bRunning = false;
    }

    public void destroy() {
	try {
	    applicationContext.closeConnection(infrastructure);
	} catch (AdminException ae) {
	    // nothing more can be done
	}
    }

    /**
     * No command-line mode: always returns -1.
     */
    public int runCommandLine(String[] args, InputStream in, PrintStream out,
			      PrintStream err) {
	return -1;
    }

    // VConsoleActionListener implementation

    public void consoleAction(VConsoleEvent event) {
	if (!bRunning)
	    return;
	if (event.getID().equals("vconsole.refresh")) {
	    new SysInfoActionsListener(this).actionPerformed(new ActionEvent(this,
		ActionEvent.ACTION_PERFORMED, SysInfoActionsListener.REFRESH));
	}
    }

    public void fireConsoleAction(VConsoleEvent event) {
	for (int i = 0; i < consoleListeners.size(); i++)
	    ((VConsoleActionListener)consoleListeners.elementAt(i)).consoleAction(event);
    }

    // Methods for the classes of the tool

    public ResourceBundle getResourceBundle() {
	return resourceBundle;
    }

    public VConsoleProperties getProperties() {
	return properties;
    }

    public JFrame getFrame() {
	return (properties == null) ? null :
	    (JFrame)properties.getPropertyObject("vconsole.frame");
    }

    public MainMenuBar getMenuBar() {
	return menuBar;
    }

    public MainToolBar getToolBar() {
	return toolBar;
    }

    public AppContent getContent() {
	return content;
    }

    public SysInfoWidget getSysInfoWidget() {
	return sysInfoWidget;
    }

    /**
     * The service wrapper of the managed system
     */
    public ServiceWrapper getSystemInfo() {
	return sysInfo;
    }

    /**
     * Enables or disables the date/time action, in the menu and in the page.
     */
    public void setDateTimeEnabled(boolean enabled) {
	menuBar.setDateTimeEnabled(enabled);
	sysInfoWidget.setDateTimeEnabled(enabled);
    }

    /**
     * Adds the help listener to the component and to all components inside it.
     */
    public void addHelpListener(SysInfoContextHelpListener listener, Component c) {
	if (c instanceof Container) {
	    Component[] cc = ((Container)c).getComponents();
	    for (int i = 0; i < cc.length; i++)
		addHelpListener(listener, cc[i]);
	}
	c.addFocusListener(listener);
    }

    public ImageIcon loadImageIcon(String name) {
	return ConsoleUtility.loadImageIcon("images/" + name, getClass());
    }

    public void setStatusBar(String msg) {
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
	if (properties != null)
	    properties.setProperty("vconsole.working", "true");
    }

    public void waitOff() {
	if (properties != null)
	    properties.setProperty("vconsole.working", "false");
    }

    /**
     * Shows the message of the exception and of the exceptions it carries, one a line.
     */
    public void reportErrorException(Exception exc) {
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
