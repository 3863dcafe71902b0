package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ChangeAppState;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.VCommonInfo;
import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.usermgr.common.RightObj;
import com.sun.admin.usermgr.common.UserAttrObj;
import com.sun.admin.usermgr.common.UserException;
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
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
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
import javax.swing.SwingUtilities;

/**
 * Console tool bean of the user manager: a root node holding the rights,
 * users and groups containers. setToolContext must run before init, and
 * setProperties before start and the busy state.
 */
public class VUserMgr
    implements Tool, PropertyChangeListener, VConsoleActionListener,
    IClientResource, IAuthSource {

    /**
     * The service wrapper through which the tool reaches the managed
     * system's accounts and rights.
     */
    private ServiceWrapper userMgr;

    private VConsoleProperties properties = null;
    private VDisplayModel displayModel = null;
    private JFrame consoleFrame = null;
    private ApplicationContext applicationContext = null;
    private ToolInfrastructure infrastructure = null;

    /**
     *	Running state indicates if the tool has been started and not stopped
     */
    private boolean bRunning = false;

    private Vector consoleListeners = new Vector();

    /**
     *	The navigation tree, created in the constructor
     */
    private UserMgrTree theTree = null;

    private ResourceBundle resourceBundle = null;

    /**
     * The common bundle of the console tools (OK, Cancel, filter labels).
     */
    private ResourceBundle cisBundle = null;

    private int busyCount = 0;

    /**
     * If this is non-null there has been an exception reported,
     *   so start will not run the tool
     */
    private AdminException shutdownException = null;
    private boolean isCriticalStop = false;

    //=======================================================================
    // Lists shared by the containers and dialogs; set to null to flush.

    private Vector allUsersCache = null;
    private Vector allGroupsCache = null;
    // the rights (RightObj), as the rights container lists them
    private Vector rightListCache = null;
    // all authorizations of the managed system
    private AuthAttrObj[] authListCache = null;
    // the names of all rights
    private Vector profListCache = null;
    // the authorizations the administrator holds
    private UserAttrObj adminAuthCache = null;
    // the names of the rights the administrator may assign
    private Vector adminProfCache = null;

    //=======================================================================

    /**
     * Loads the bundles and builds the navigation tree, its root showing
     * a busy panel until the tool starts.
     */
    public VUserMgr() {
	try {
	    resourceBundle = ResourceManager.getBundle(
		"com.sun.admin.usermgr.client.resources.Resources",
		this.getClass());
	} catch (Exception e) {
	    e.printStackTrace();
	    resourceBundle = null;
	}
	try {
	    cisBundle =
		ResourceManager.getBundle(VCommonInfo.resourceClass, getClass());
	} catch (Exception ex) {
	    cisBundle = null;
	}

	theTree = new UserMgrTree(this);

	String message = ResourceStrings.getString(resourceBundle,
	    "getting_accounts");
	getScopeNode().setResultPane(new VBusyPanel(message));
    }

    /**
     * Obtains the service wrapper and checks that the user may read the
     * accounts; on failure the tool is shut down.
     */
    public void init(ToolInfrastructure infrastructure)
	throws CriticalStopException {
	this.infrastructure = infrastructure;

	try {
	    userMgr = applicationContext.getServiceWrapper(infrastructure);
	} catch (AdminException e) {
	    shutDown(e, 30, "LoadFailure", "LoadFailure");
	    return;
	}

	if (!userMgr.hasUserMgrReadAuth()) {
	    shutDown(new UserException("EXM_UMGR_GUI_NO_AUTHS",
		infrastructure.getIdentity().getName()), 20,
		"AuthFailure", "AuthFailure");
	    return;
	}
	// the root lists its containers
	getScopeNode().setResultPane(null);
    }

    /**
     * Shuts down the tool so that the console's later calls find no
     * null reference.
     */
    public void shutDown(AdminException exc, int severity, String titleId,
	String msgId) {
	shutdownException = exc;

	String tmp = "<HTML><BODY>" +
	    ResourceStrings.getString(resourceBundle, "DESCRIPTION");
	tmp += ("</p><p>" + exc.getLocalizedMessage() + "</p>");
	tmp += "</BODY></HTML>";

	if (severity == 30) {
	    ChangeAppState.setErrorState(getScopeNode(), tmp);
	} else {
	    ChangeAppState.setWarningState(getScopeNode(), tmp);
	}
	VLogEvent logEvent = new VLogEvent(this, severity, new Date(),
	    ResourceStrings.getString(resourceBundle, titleId),
	    ResourceStrings.getString(resourceBundle, msgId),
	    exc.getLocalizedMessage(), exc, null);
	fireConsoleAction(new VConsoleEvent(this, "vconsole.logevent",
	    logEvent));

	getScopeNode().setResultPane(null);
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updatescope",
	    getScopeNode()));
    }

    /**
     * Starts the tool: the node the console selected is shown.
     */
    public void start() throws CriticalStopException {
	if (shutdownException != null) {
	    if (isCriticalStop) {
		return;
	    }
	    reportErrorException(shutdownException);
	    isCriticalStop = true;
	    throw new CriticalStopException(
		shutdownException.getLocalizedMessage());
	}
	bRunning = true;

	// the console restarts the tool when the selection moves in its tree
	theTree.nodeSelected(displayModel.getSelectedNavigationNode());
    }

    public void stop() throws CriticalStopException {
	if (bRunning == false) {
	    return;
	}
	bRunning = false;
    }

    public void destroy() {
	try {
	    applicationContext.closeConnection(infrastructure);
	} catch (AdminException adminException) {
	    // no remedial action
	}
    }

    /**
     * Command line mode is not supported
     */
    public int runCommandLine(String[] args, InputStream in, PrintStream out,
	PrintStream err) {
	return -1;
    }

    public void setProperties(VConsoleProperties props) {
	properties = props;

	if (properties != null) {
	    displayModel = (VDisplayModel)
		properties.getPropertyObject("vconsole.displaymodel");
	    consoleFrame = (JFrame)
		properties.getPropertyObject("vconsole.frame");

	    if (consoleFrame != null) {
		// During the wait state the glass pane takes the clicks.
		Component glassPane = consoleFrame.getGlassPane();
		glassPane.setCursor(
		    Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		glassPane.addMouseListener(new MouseAdapter() {
		    public void mousePressed(MouseEvent evt) {
		    }
		});
	    }
	    properties.addPropertyChangeListener(this);
	}
    }

    public void setToolContext(ToolContext tc) {
	applicationContext = new ApplicationContext(this, tc);
    }

    public ApplicationContext getApplicationContext() {
	return applicationContext;
    }

    public VConsoleProperties getProperties() {
	return properties;
    }

    public VDisplayModel getDisplayModel() {
	return displayModel;
    }

    public void propertyChange(PropertyChangeEvent event) {
	String id = event.getPropertyName();
	if (id.equals("vconsole.displaymodel")) {
	    displayModel = (VDisplayModel) event.getNewValue();
	} else if (id.equals("vconsole.frame")) {
	    consoleFrame = (JFrame) event.getNewValue();
	}
    }

    public void addConsoleActionListener(VConsoleActionListener listener) {
	if (listener != null) {
	    consoleListeners.addElement(listener);
	}
    }

    /**
     * Fires a console action to the console and the other listeners.
     */
    public void fireConsoleAction(VConsoleEvent event) {
	for (int i = 0; i < consoleListeners.size(); i++) {
	    ((VConsoleActionListener) consoleListeners.elementAt(i))
		.consoleAction(event);
	}
    }

    /**
     * Receives the console's events and hands them to the container
     * shown.
     */
    public void consoleAction(VConsoleEvent event) {
	if (bRunning == false) {
	    return;
	}
	Content content = theTree.getCurrentContent();
	if (content == null) {
	    return;
	}
	String id = event.getID();
	if (id.equals("vconsole.refresh")) {
	    content.refresh();
	} else if (id.equals("vconsole.sechelpselection")) {
	    content.onSelection((Vector) event.getPayload());
	} else if (id.equals("vconsole.scopechildopened")) {
	    content.onDoubleClick();
	} else if (id.equals("vconsole.delete")) {
	    content.deleteSelected();
	} else if (id.equals("vconsole.displayproperties")) {
	    content.viewProperties();
	} else if (id.equals("vconsole.sortup")
	    || id.equals("vconsole.sortdown")) {
	    content.saveSortPreferences();
	}
    }

    /**
     * Displays the about box of the tool.
     */
    public void aboutTool() {
	VAboutBox about = new VAboutBox();
	String title =
	    ResourceStrings.getString(resourceBundle, "MARKETING_NAME") +
	    " " + ResourceStrings.getString(resourceBundle, "VERSION");
	about.setTitle(title);
	about.setDescription(
	    ResourceStrings.getString(resourceBundle, "Copyright"));

	Dimension dim = about.getMinimumSize();
	FontMetrics metrics = about.getFontMetrics(about.getFont());
	dim.height += (metrics.getHeight() * 2);
	about.setMinimumSize(dim);

	VDialog dialog = new VDialog(consoleFrame, true);
	about.setContainer(dialog);
	ActionString string = new ActionString(resourceBundle, "HelpAbout");
	dialog.setTitle(string.getString());
	dialog.getContentPane().setLayout(new BorderLayout());
	dialog.getContentPane().add(about, BorderLayout.CENTER);
	dialog.pack();
	dialog.showCenter(consoleFrame);
    }

    public VScopeNode getScopeNode() {
	return theTree.getRootNode();
    }

    /**
     * The service wrapper, null until init has run.
     */
    public ServiceWrapper getUserMgr() {
	return userMgr;
    }

    public UserMgrTree getTree() {
	return theTree;
    }

    /**
     * The console's frame, null until setProperties supplies it.
     */
    public JFrame getFrame() {
	return consoleFrame;
    }

    public ResourceBundle getResourceBundle() {
	return resourceBundle;
    }

    public ResourceBundle getCisBundle() {
	return cisBundle;
    }

    /**
     * Adds the help listener to a component and all the components in it.
     */
    public void addHelpListener(Component child, FocusListener listener) {
	if (child instanceof Container) {
	    Component[] components = ((Container) child).getComponents();
	    for (int i = 0; i < components.length; i++) {
		addHelpListener(components[i], listener);
	    }
	}
	child.addFocusListener(listener);
    }

    /**
     * Shows the context help of the component holding the focus, once a
     * panel built off the event thread has its help listeners.
     */
    public void doContextHelp() {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		Component c = KeyboardFocusManager.
		    getCurrentKeyboardFocusManager().getFocusOwner();
		if (c == null) {
		    return;
		}
		FocusListener[] l = c.getFocusListeners();
		for (int i = 0; i < l.length; i++) {
		    if (l[i] instanceof ContextHelpListener) {
			l[i].focusGained(
			    new FocusEvent(c, FocusEvent.FOCUS_GAINED));
			return;
		    }
		}
	    }
	});
    }

    /**
     * Sets the text of the console's selection information line.
     */
    public void setInfoBar(String str) {
	if (str.length() == 0) {
	    str = " ";
	}
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updateselinfo",
	    str));
    }

    /**
     * Sets the text of the console's status line.
     */
    public void setStatusBar(String str) {
	if (str.length() == 0) {
	    str = " ";
	}
	fireConsoleAction(new VConsoleEvent(this, "vconsole.updatestatus",
	    str));
    }

    /**
     * Loads an image of the tool's images folder.
     *
     * @param name the file name of the image
     * @param description the icon's description
     * @return the icon, or null if the image could not be loaded
     */
    public ImageIcon loadImageIcon(String name, String description) {
	ImageIcon icon = ConsoleUtility.loadImageIcon("images/" + name,
	    getClass());
	if (icon != null) {
	    icon.setDescription(description);
	}
	return icon;
    }

    /**
     * Shows an error dialog with the message of the exception and of the
     * exceptions it embeds.
     */
    public void reportErrorException(Exception ex) {
	String errMsg = "";
	Exception cause = ex;
	while (cause != null) {
	    if (cause instanceof AdminException) {
		AdminException aEx = (AdminException) cause;
		errMsg += "\n" + aEx.getLocalizedMessage();
		if (aEx.isEmbeddedException()) {
		    cause = aEx.getEmbeddedException();
		} else {
		    cause = null;
		}
	    } else {
		errMsg += "\n" + cause.getMessage();
		cause = null;
	    }
	}
	new ErrorDialog(getFrame(),
	    ResourceStrings.getString(resourceBundle, "ErrorTitle"), errMsg);
    }

    // --------------------------------------------------------------------

    public void waitOn() {
	setBusy(true);
    }

    public void waitOff() {
	setBusy(false);
    }

    /**
     * Shows the console working while more waitOn than waitOff calls are
     * outstanding.
     */
    private synchronized void setBusy(boolean isBusy) {
	if (isBusy) {
	    busyCount++;
	    if (busyCount == 1 && properties != null) {
		properties.setProperty("vconsole.working", "true");
	    }
	    if (busyCount == 1 && consoleFrame != null) {
		consoleFrame.getGlassPane().setVisible(true);
	    }
	} else {
	    busyCount = Math.max(0, busyCount - 1);
	    if (busyCount == 0 && properties != null) {
		properties.setProperty("vconsole.working", "false");
	    }
	    if (busyCount == 0 && consoleFrame != null) {
		consoleFrame.getGlassPane().setVisible(false);
	    }
	}
    }

    //--------------------------------------------------------------------
    // caches

    public Vector getAllUsersCache() {
	return allUsersCache;
    }

    public void setAllUsersCache(Vector theCache) {
	allUsersCache = theCache;
    }

    public Vector getAllGroupsCache() {
	return allGroupsCache;
    }

    public void setAllGroupsCache(Vector theCache) {
	allGroupsCache = theCache;
    }

    public void setRightListCache(Vector theCache) {
	rightListCache = theCache;
    }

    public void setAuthListCache(AuthAttrObj[] theCache) {
	authListCache = theCache;
    }

    public void setProfListCache(Vector theCache) {
	profListCache = theCache;
    }

    public void setAdminAuthCache(UserAttrObj theCache) {
	adminAuthCache = theCache;
    }

    public void setAdminProfCache(Vector theCache) {
	adminProfCache = theCache;
    }

    /**
     * All authorizations of the managed system, read once.
     */
    public AuthAttrObj[] getAuthList() throws AdminException {
	if (authListCache == null) {
	    authListCache = userMgr.getAuthAttrList();
	}
	return authListCache;
    }

    /**
     * The authorizations the administrator holds in the console: each
     * authorization of the managed system and each grant authorization
     * above one that the console's authorization service gives him.
     */
    public UserAttrObj getAdminAuths() throws AdminException {
	if (adminAuthCache == null) {
	    UserAttrObj admin = new UserAttrObj(
		infrastructure.getIdentity().getName());
	    AuthAttrObj[] auths = getAuthList();
	    for (int i = 0; i < auths.length; i++) {
		String name = auths[i].getAuthName();
		if (userMgr.hasAuth(name)) {
		    admin.addAuthNames(name);
		}
		for (int dot = name.indexOf('.'); dot > 0;
		    dot = name.indexOf('.', dot + 1)) {
		    String grant = name.substring(0, dot + 1) +
			UserAttrObj.SOLARIS_GRANT;
		    if (userMgr.hasAuth(grant)) {
			admin.addAuthNames(grant);
		    }
		}
	    }
	    adminAuthCache = admin;
	}
	return adminAuthCache;
    }

    /**
     * The names of all rights, read once.
     */
    public Vector getProfList() throws AdminException {
	if (profListCache == null) {
	    Vector rights = rightListCache;
	    if (rights == null) {
		rights = userMgr.getRightProfs();
	    }
	    Vector names = new Vector();
	    for (int i = 0; i < rights.size(); i++) {
		names.addElement(((RightObj) rights.elementAt(i)).getRightName());
	    }
	    profListCache = names;
	}
	return profListCache;
    }

    /**
     * The names of the rights the administrator may assign: all of them
     * with the assign authorization, none without.
     */
    public Vector getAdminProfs() throws AdminException {
	if (adminProfCache == null) {
	    if (userMgr.hasAuth(ServiceWrapper.AUTH_PROFMGR_ASSIGN)) {
		adminProfCache = getProfList();
	    } else {
		adminProfCache = new Vector();
	    }
	}
	return adminProfCache;
    }
}
