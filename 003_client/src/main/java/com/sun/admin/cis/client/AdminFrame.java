package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminClientException;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.SplitterPane;
import com.sun.admin.cis.common.UmbrellaConnection;
import com.sun.admin.cis.common.UnsupportedScopeTypeException;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;


/**
 * The main application window for the Management (Umbrella) client
 */

public class AdminFrame extends JFrame implements IClientComm
{

    // Constants (per app constants are defined in Constants.java)
    private static final String CLIENT_TRACE_FILE = "admapp";

    // Location of cis help.
    private static final String HELP_HELP_PATH = "help";
    private static final String HELP_HELP_FILE = "help.html";

    // Location of cis help.
    private static final String HELP_CIS_PATH = "cis";

    // Default help locale directory.
    private static final String HELP_DFLT_PATH = "default";

    // Default filetype for help files.
    private static final String HELP_FILE_SUFFIX = ".html";
    private static final String HELP_NO_HELP = "no_help.html";

    // Name of the help file system for auth files.
    private static final String HELP_S8U3_AUTH_NAME = "auths";

    // Where help for auth files is located.
    private static final String HELP_S8U3_AUTH_PATH =
	"/usr/lib/help/auths/locale";

    // Default path to a help file system for auth files.
    private static final String HELP_S8U3_AUTH_DFLT = "C";

    private static final String BIN_PATH = "bin";
    private static final String LIB_PATH = "lib";

    /**
     *  Inner class: JFWindowListener
     * Create a class that listens to see if user has exited out using the
     * system menu
     */
    static class JFWindowListener extends WindowAdapter
    {
	private AdminFrame outerFrame;

	public void windowClosing (WindowEvent e) {
	    if (AdminContext.instance().getAdminSession() != null){
		try {
		    AdminCommonTools.CMN_HandleOutput("Closing session");

		    AdminContext.instance().getAdminSession().close();
		} catch (AdminException Ae) {
		    AdminCommonTools.CMN_HandleOutput("Unable close Session");
		}
	    }
	    // The process exits with status 0 even when the session could not be closed.
	    System.exit(0);
	}

	JFWindowListener(AdminFrame frame) {
	    super();
	    outerFrame = frame;
	}
    }


    private static final Dimension MIN_DIM = new Dimension(10, 10);

    private Component glassPane;	// idling glass pane
    private Dimension screenSize =
	Toolkit.getDefaultToolkit().getScreenSize();

    // Hashtable to hold previous lookups for help locations.
    private Hashtable helpCache;

    /**
     *  Counter to assist in determining when to set the waitoff/waiton
     * cursor. Note some non-AMT clients may be updating at the same time.
     */
    private int busyCount = 0;

    private AdminContext adminContext;
    AdminClientInfo adminClientInfo;

    private String basePath;		// Base path for CIS help.
    private String pkgPath;		// Package path from basedir to the images

    private Component prevSelComponent = null;

    // Main AMT components
    protected SplitterPane mainSplitPane;	// holds appSplitPane & helpPanel
    public AppSplitPane appSplitPane;		// appSPlitPanel holds appModule panes
    public MainHelpPanel mainHelpPanel;
    public MainMenuBar mainMenuBar;
    public AdminSplash adminSplash;
    public MainToolBar mainToolBar;
    public MainStatusPanel mainStatusPanel;

    UmbrellaConnection umbrellaConnection;

    private static AdminFrame adminFrame;

    /**
     * Only the look-and-feel setup runs here. startUmbrella must be called once to build and show
     * the window.
     */
    public static AdminFrame instance()
    {
	if (adminFrame == null) {
	    adminFrame = new AdminFrame();
	}
	return adminFrame;
    }

    public void addToTreePanel(Component component)
    {
	appSplitPane.addToTreePanel(component);
    }

    public void addToMainView(JComponent component)
    {
	appSplitPane.addToMainView(component);
    }

    public void addToHelpPanel(URL component)
    {
	mainHelpPanel.addToHelpPanel(component);
    }

    public void addToStatusPanel(String component, int where)
    {
	mainStatusPanel.addToStatusPanel(component, where);
    }

    // Returns the base path for admin
    public String getBasePath()
    {
	return basePath;
    }

    // Returns the package path for admin
    public String getPackagePath()
    {
	return pkgPath;
    }

    // Returns the constructed base path that includes the package path - e.g
    //  /opt/SUNWcsr/.../cis
    public String getImagePath()
    {
	// A separator is inserted between basePath and pkgPath unless pkgPath already starts with one.
	StringBuffer path = new StringBuffer(String.valueOf(basePath));
	if ((pkgPath != null) && !pkgPath.startsWith(File.separator)) {
	    path.append(File.separator);
	}
	return path.append(pkgPath).toString();
    }

    public JFrame getFrame()
    {
	return this;
    }

    public String getUserName()
    {
	return adminContext.getUserName();
    }

    public String getUserPassword()
    {
	return adminContext.getUserPwd();
    }

    public String getScopeName()
    {
	return adminContext.getScopeName();
    }

    public String getSolServerName()
    {
	return adminContext.getSolServerName();
    }

    public String getServerType()
    {
	return adminContext.getServerType();
    }

    /**
     *  Returns the AdminSession for a specific thread
     */
    public AdminSession getAdminSession()
    {
	return adminContext.getAdminSession();
    }

    /**
     *  Returns the adminClientInfo for a the client
     */
    public AdminClientInfo getAdminClientInfo()
    {
	return adminContext.getAdminClientInfo();
    }

    /**
     * Returns a file relative to the bin dir.
     */
    public String getBinPath(String relPath) {
	String sep = File.separator;
	// With basePath "/a" and relPath "x" this gives /a/bin/x. Before startUmbrella, basePath is
	// null and the path starts with "null".
	return new StringBuffer(String.valueOf(basePath)).
	append(sep).append(BIN_PATH).
	append(sep).append(relPath).
	toString();
    }	

    /**
     * Returns a file relative to the lib dir.
     */
    public String getLibPath(String relPath) {
	String sep = File.separator;
	return new StringBuffer(String.valueOf(basePath)).
	append(sep).append(LIB_PATH).
	append(sep).append(relPath).
	toString();
    }
    
    /**
     * Maps app help names to actual relative paths. 
     * Returns a uri to pass to htmlAdapter.
     */
    public String getHelpUrl(String name, String button) {

        String cannedHelpPath;

        // Without a name or button, fall back to the static no-help page.
        if ((name == null) || (button == null)) {
            cannedHelpPath = new StringBuffer(String.valueOf(basePath)).
                append(File.separator).
                append(HELP_HELP_PATH).
                append(File.separator).
                append(HELP_DFLT_PATH).
                append(File.separator).
                append(HELP_CIS_PATH).
                append(File.separator).
                append(HELP_NO_HELP).
                toString();

            // "file:" is always followed by a separator. A relative path such as help/x.html
            // becomes file:/help/x.html.
            if (cannedHelpPath.startsWith(File.separator))
                return new String("file:" + cannedHelpPath);
            else
                return new String("file:" + File.separator + cannedHelpPath);
        }

        // Append ".html" if not suffix has been given.
        if (! button.endsWith(HELP_FILE_SUFFIX))
            button = button.concat(HELP_FILE_SUFFIX);

	// Next, let's go find the location of the help requested.
	String helpDir = null;
	String helpLoc = null;
	String cacheKey = name + File.separator + button;
	
	// helpCache is created in startUmbrella, so this method must not run before it. The cache is
	// keyed by name and button, so each button gets its own locale directory.
	if ((helpDir = (String) helpCache.get(cacheKey)) == null) {
	    boolean special = false;
	    boolean cacheResults = true;
	    
	    // First, see if we are an auth file.
	    // If so, we'd like to get the auth help from the old info
	    // location again, not the S8u3 format.
	    if (name.equals(HELP_S8U3_AUTH_NAME)) {
		helpLoc = getHelpLocaleDirectory(HELP_S8U3_AUTH_PATH,
		    null, HELP_S8U3_AUTH_DFLT, button, File.separator);
		// If no auth help is found under the fixed system path, the request falls through to the
		// normal help lookup under basePath.
		if (helpLoc != null) {
		    special = true;
		    helpDir = new StringBuffer(HELP_S8U3_AUTH_PATH).
			      append(File.separator).append(helpLoc).
			      toString();
		}
	    }
	    
	    if (!special) {
		// Find where the help file is located.
		// If we can't find the help or the satisfying locale,
		// we'll simply default to our static file.

		// Tack on cis-specific path.
		String helpBasePath = new StringBuffer(String.valueOf(basePath)).
		    append(File.separator).
		    append(HELP_HELP_PATH).
		    toString();
		
		// Find the base directory to be used.
		helpLoc = getHelpLocaleDirectory(
		    helpBasePath, name, HELP_DFLT_PATH, button, File.separator);
		
		// If we couldn't find help, default to statics.
		if (helpLoc == null) {
		    // The no-help fallback is not cached, so a later request for the same name searches
		    // again. name and button are replaced here, so the returned URL points at
		    // <base>/help/default/cis/no_help.html.
		    cacheResults = false;
		    helpLoc = HELP_DFLT_PATH;
		    name = HELP_CIS_PATH;
		    button = HELP_NO_HELP;
		}
		
		// Now let's construct the full path.
		helpDir = new StringBuffer(helpBasePath).
		    append(File.separator).append(helpLoc).
		    append(File.separator).append(name).
		    toString();
	    }

	    // Cache the newly found path.
	    if (cacheResults) {
		helpCache.put(cacheKey, helpDir);
	    }
	}

        cannedHelpPath = new StringBuffer(helpDir).
	    append(File.separator).append(button).
	    toString();

        // define the help path.
        if (cannedHelpPath.startsWith(File.separator)) {
            return (new String("file:" + cannedHelpPath));
        } else {
            return (new String("file:" + File.separator + cannedHelpPath));
	}
    }

    public void setAppFocus(Component comp) {
	AdminCommonTools.CMN_HandleOutput("Selected comp = " + comp);

	// Reselecting the same component does nothing. Otherwise the old one loses focus before the
	// new one gains it.
	if (comp != prevSelComponent) {
	    AdminCommonTools.CMN_HandleOutput("Prev Selected comp = " + prevSelComponent);

	    if (prevSelComponent != null) {
		if (prevSelComponent instanceof AdminClientComponent) {
		    ((AdminClientComponent)prevSelComponent).appLosingMainFocus();
		} else if (prevSelComponent instanceof JButton) {
		    ((JButton)prevSelComponent).setBackground(SBConstants.getBackGroundColor());
		    ((JButton)prevSelComponent).setBorderPainted(false);
		}
	    }

	    if (comp instanceof AdminClientComponent) {
		((AdminClientComponent)comp).appReceivingMainFocus();
	    }
	    prevSelComponent = comp;
	}
    }

    /**
     * Turns on the cursor change. Accounts for multi-threaded load by
     * not relying on by a boolean.
     */
    public void waitOn() {
	setBusy(true);
    }

    /**
     * Turns off the cursor change.
     */
    public void waitOff() {
	setBusy(false);
    }


    /**
     *  Returns whether or not the WAIT cursor is on or off,
     * i.e. if GUI entry is allowed or not.
     */
    public boolean isWaitOn() {
	// A count above zero means a waitOn is still outstanding and input is blocked.
	if (busyCount <= 0)  {
	    return false;
	} else {
	    return true;
	}
    }

    // Return an image for a toolbar button
    public ImageIcon createImageIcon(String    name, String    desp)
    {
	// Null is returned only if ImageIcon construction throws.
	ImageIcon icon = null;
	try {
	    icon = new ImageIcon(new StringBuffer(getImagePath()).
		    append("/cis/client/images/").
		    append(name).toString(), desp);
	} catch (Exception e) { 
	    AdminCommonTools.CMN_HandleOutput("Can't create toolbar image");
	    e.printStackTrace();
	} 
	return icon;
    }

    public void updateTitle() {
	// The admin management scope must be set in the context before this is called.
	setTitle(new StringBuffer(String.valueOf(Constants.getAppName())).
	    append(" - ").
	    append(adminContext.getAdminMgmtScope().toString()).
	    toString());
    }

    /**
     * Set divider to the extreme bottom.
     */
    public void closeHelpPanel() {
	mainSplitPane.setSplitterAtExtremeBottom();
    }

    /**
     * Set divider to its last non-snapped location.
     */
    public void showHelpPanel() {
        // This restores the divider to the last position it held before being snapped to an edge.
        mainSplitPane.setDividerPercent(
                          mainSplitPane.getNonSnappedDividerPercent());
    }

    /**
     *  Creates and returns a management applicationcomponent
     *  to be added to the main AdminFrame window
     */
    public AdminClientComponent createAdminClientComponent(String className)
	throws AdminException
    {
	AdminClientComponent app = null;
	Class c = null;
	Constructor con;

	//
	// Find the class file
	// 
	try {
	    c = Class.forName(className);
	} catch (Exception e) {
	    AdminCommonTools.CMN_HandleOutput("AdminClient: cannot find class file for: " + className);
	    throw (new AdminClientException("EXM_CFC", className));
	}

	//
	// Create the application component
	//
	try {
	    // Each client class must have a public constructor that takes a single IClientComm. It is
	    // passed this frame.
	    Class[] constrArgs = {
		Class.forName("com.sun.admin.cis.client.IClientComm") };
	    Object[] args = { this };
	    con = c.getConstructor(constrArgs);
	    app = (AdminClientComponent) con.newInstance(args);
	} catch (InvocationTargetException ite) {
	    Throwable th = ite.getTargetException();
	    // A constructor that rejects the current scope type gives null instead of an error.
	    // Callers skip null components.
	    if (th instanceof UnsupportedScopeTypeException) {
		return null;
	    }
	    AdminCommonTools.CMN_HandleOutput("AdminClient: exception thrown by client constructor");
	    throw (new AdminClientException("EXM_CCC", className));
	} catch (Exception e) {
	    AdminCommonTools.CMN_HandleOutput("AdminClient: cannot create application client: " +
		     e.getMessage());
	    throw (new AdminClientException("EXM_CCC", className));
	}
	return app;
    }

    /**
     *  Returns the admin base directory from the client properties
     */
    private String getBaseDirectory()
    {
	String basePath = null;
	try {
	    basePath = new String(
		(String)adminContext.getAdminClientInfo().getClientProperty("admin.base.dir"));

	} catch (AdminException Ae) {
	    AdminCommonTools.CMN_HandleOutput("Can't get help base directory");
	    // An empty base gives paths that start at the separator, e.g. /bin/<relPath>.
	    basePath = new String("");
	}
	return basePath;
    }

    /**
     * Returns the Base Path used by 'Packages'
     */
    private String setUpPackagePath()
    {
	String packagePath = null;
	try {
	    packagePath = new String(
		(String)adminContext.getAdminClientInfo().getClientProperty("admin.images.basedir"));
	} catch (AdminException Ae) {
             AdminCommonTools.CMN_HandleOutput("Can't get help base directory");
	     packagePath = null;
	}
	// A missing or empty images directory becomes ".", relative to the base path.
	if ((packagePath == null) || (packagePath.equals(""))) {
	    packagePath = new String(".");
	}
	return packagePath;
    }
    
    private void initializeGUIComponents()
    {
	try {
	    // Vertical split pane with the apps pane and the help panel

	    mainHelpPanel = MainHelpPanel.instance();
	    appSplitPane = AppSplitPane.instance();

	    mainSplitPane = new SplitterPane(JSplitPane.VERTICAL_SPLIT, (Component)appSplitPane, (Component)mainHelpPanel);

	    // Menu Bar
	    mainMenuBar = new MainMenuBar();

	    // Toolbar
	    mainToolBar = new MainToolBar();

	    // Status panel 
	    mainStatusPanel = MainStatusPanel.instance();

	} catch (Exception e) { 
	    AdminCommonTools.CMN_HandleOutput("Unexpected error");
	    e.printStackTrace();
	}
    }

    private void layoutGUIComponents()
    {
	Constraints.constrain(getContentPane(), mainMenuBar,
		0, 0,				// start row, col
		1, 1,				// number of rows, cols
		GridBagConstraints.HORIZONTAL,	// fill
		GridBagConstraints.WEST,	// anchor
		1.0,	0.0,			// x-weight, y-weight
		0, 0, 0, 0);			// fill insets

	Constraints.constrain(getContentPane(), mainToolBar,
		0, 1,				// start row, col
		1, 1,				// number of rows, cols
		GridBagConstraints.HORIZONTAL,	// fill
		GridBagConstraints.WEST,	// anchor
		1.0,	0.0,			// x-weight, y-weight
		0, 0, 0, 0);			// fill insets

	mainSplitPane.setPreferredSize(new Dimension((int)(screenSize.width*0.67), (int)(screenSize.height*0.67)));
	mainSplitPane.setOneTouchExpandable(true);
	Constraints.constrain(getContentPane(), mainSplitPane,
		0, 2,				// start row, col
		1, 1,				// number of rows, cols
		GridBagConstraints.BOTH,	// fill
		GridBagConstraints.WEST,	// anchor
		1.0,	1.0,			// x-weight, y-weight
		0, 0, 0, 0);			// fill insets

	Constraints.constrain(getContentPane(), mainStatusPanel,
		0, 3,				// start row, col
		1, 1,				// number of rows, cols
		GridBagConstraints.HORIZONTAL,	// fill
		GridBagConstraints.WEST,	// anchor
		1.0,	0.0,			// x-weight, y-weight
		0, 0, 0, 0);

	// pack() below replaces this size with the preferred size, which is set mostly by the split
	// pane at 67% of the screen. On a 1280x1024 screen that is 857x686 for the split pane.
	setSize(new Dimension((int)(screenSize.width*0.75), (int)(screenSize.height*0.75)));
	pack();		// preferred size - set the minize to this..
	// The small minimum sizes let the divider move almost to either edge. They are set after pack
	// so they do not affect the packed size.
	appSplitPane.setMinimumSize(MIN_DIM); 
	mainHelpPanel.setMinimumSize(MIN_DIM); 
	// The divider is set after pack, when the split pane has its real height. 0.75 gives three
	// quarters to the apps pane and a quarter to help.
	mainSplitPane.setDividerPercent(0.75);
	// The position is computed from the packed size, so the frame is centred on the screen.
	setLocation(screenSize.width/2 - getSize().width/2, 
		screenSize.height/2 - getSize().height/2);
    }

    /**
     *  Creates the client applications listed under the admin.app
     * client property and registers them with the AdminContext.
     */
    void loadClientApps()
    {
	// Client application names
	Vector appNames = new Vector();

	// Read the names of all management client applications from the
	// client properties
	try { 
	    // If the list cannot be read, appNames stays empty and an empty component list is
	    // registered.
	    appNames = (Vector)adminContext.getAdminClientInfo().getClientPropertyList("admin.app");
	} catch (AdminException Ae) {
	    AdminCommonTools.CMN_HandleOutput(
		"Can't getClientPropertyList");
	    Ae.printStackTrace();
	}

	// XXXX need to sort the property List

	for (int i=0; i < appNames.size(); i++) {
	    String appName = new String(
		(String)appNames.elementAt(i));

	    AdminCommonTools.CMN_HandleOutput("App names =" + appName);

	}
	Vector amtClientComponents = new Vector(appNames.size());

	// Load each client application
	try {
	    // The try wraps the whole loop, so the first component that throws ends loading.
	    // Components built before it are still registered below.
	    for (int i=0; i < appNames.size(); i++) {
		AdminClientComponent tmpAmtCC = this.createAdminClientComponent(
		    (String)appNames.elementAt(i));
		if (tmpAmtCC != null) {
		    amtClientComponents.addElement(tmpAmtCC);
		}
	    }
	} catch (Exception E) {
	    AdminCommonTools.CMN_HandleOutput(
		"Can't getClientPropertyList");
	    E.printStackTrace();
	}
	adminContext.setAdminClientComponents(amtClientComponents);
	this.invalidate(); 
	this.validate();
	this.repaint();

	mainSplitPane.requestDefaultFocus();
    }


    /**
     * 
     * Tries to locate the locale directory holding the help file for
     * the button requested.
     * The following steps are taken:
     * 
     * 1.	find the best-match help information based on the current
     *		locale, with the directory structure assumed to be:
     * 
     *		<base>/<locale>/<nls-fs-name>/<button>
     * 
     *		The locale will depend on the Locale information
     *		found by Locale.getDefault(), shortened at each '_'
     *		until a match is found.
     * 
     *		Examples:
     *		  <base>/en_US/<nls-fs-name>/<button>.html
     *		  <base>/en/<nls-fs-name>/<button>.html
     *		  <base>/ja/<nls-fs-name>/<button>.html
     * 
     * 2.	If no locale match is found, the given default locale
     *		directory is tried.
     * 3.	If nothing is found, null is returned.
     */

    private String getHelpLocaleDirectory(String hBasePath,
	String nlsFSName, String hDefLoc, String button, String sep)
    {
	Locale locale;
	String hpLocation = "";
	String nlsLocale = "";
	File checkFile = null;
	
	if (sep == null) {
	    sep = File.separator;
	}
	
	if (nlsFSName == null) {
	    nlsFSName = "";
	} else {
	    // A non-null file-system name gains a trailing separator so it joins directly with the
	    // button. A null one is left out of the path.
	    nlsFSName = nlsFSName.concat(sep);
	}

	// First, lets figure out who we are.
	if ((locale = Locale.getDefault()) != null) {
	    nlsLocale = locale.toString();
	    
	    // Check the current path for help. Use a temp variable
	    // so as not to disrupt the basePath and help directory name.
	    boolean justCheck = true;
	    // The locale is shortened at each '_', e.g. ja_JP tries <base>/ja_JP/<name>/<button>, then
	    // <base>/ja/<name>/<button>. A locale with no '_' gets one try. On success the loop breaks
	    // with checkFile still set, which skips the default check below.
	    while (justCheck) {
		hpLocation = new StringBuffer(hBasePath).
		    append(sep).append(nlsLocale).
		    append(sep).append(nlsFSName).
		    append(button).toString();
		try {
		    checkFile = new File(hpLocation);
		    if (checkFile.exists()) {
			break;
		    }
		} catch (Exception e) {
		    // no-op
		}
		
		checkFile = null;
		
		// See if reducing the resolution of the locale will help.
		int index = nlsLocale.lastIndexOf('_');
		if (index > 0) {
		    nlsLocale = nlsLocale.substring(0, index);
		} else {
		    // Not found, so break.
		    justCheck = false;
		}
	    }
	}
	
	// If the location wasn't found, check the default.
	if (checkFile == null) {
	    // This is reached only when no locale level matched. The default directory name is
	    // returned if its file exists, otherwise null.
	    nlsLocale = hDefLoc;
	    hpLocation = new StringBuffer(hBasePath).
		   append(sep).append(nlsLocale).
		   append(sep).append(nlsFSName).
		   append(button).toString();
	    
	    checkFile = null;
	    try {
	        checkFile = new File(hpLocation);
		if (! checkFile.exists()) {
		    nlsLocale = null;
		}
	    } catch (Exception e) {
		nlsLocale = null;
	    }
	}

	return nlsLocale;
    }

    //  Do not allow construction of instances of this class.
    private AdminFrame() 
    {
	// Set Look and Feel to metal
	try {
	    // The look and feel is set before any Swing component is created, so all components pick
	    // up Metal. On failure the trace is printed and the previous look and feel stays.
	    MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
	    UIManager.setLookAndFeel(
		"javax.swing.plaf.metal.MetalLookAndFeel");
	} catch (UnsupportedLookAndFeelException unsupExp) {
	    unsupExp.printStackTrace();

	} catch (IllegalAccessException illegExp) {
	    illegExp.printStackTrace();

	} catch (ClassNotFoundException clNSuppExp) {
	    clNSuppExp.printStackTrace();

	} catch (InstantiationException insExp) {
	    insExp.printStackTrace();

	} catch (Exception genExp) {
	    genExp.printStackTrace();
	}
    }


    /**
     * Adds/Subtracts from the busy counter (since OTW calls could be re-entrant),
     * then sets or unsets the busy cursor based on the new count.
     */
    private synchronized void setBusy(boolean rel) {
	// Calls made before startUmbrella assigns the glass pane are dropped and not counted, so a
	// waitOn issued that early needs no matching waitOff.
	if (glassPane == null) {
	    return;
	}
	if (rel) {
	    busyCount++;
	    if (busyCount == 1) {
		glassPane.setVisible(true);
	    }
	} else {
	    busyCount--;
	    // Extra waitOff calls clamp the count at zero, so a later single waitOn still shows the
	    // busy cursor. The glass pane is shown only on the 0 to 1 step and hidden only on the
	    // return to 0, so nested waitOn/waitOff pairs keep it up until the outermost pair ends.
	    busyCount = Math.max(0, busyCount);
	    if (busyCount == 0) {
		glassPane.setVisible(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }
	}
    }


    public void startUmbrella()
    {
	adminContext = AdminContext.instance();

	// Create a AdminClientInfo instance before UmbrellaConnection!!
	try {
	  adminClientInfo = new AdminClientInfo(null);
	} catch (AdminException e) {
	  AdminCommonTools.CMN_HandleOutput("Can't create AdminClientInfo");
	  new ErrorDialog(this, e.getLocalizedMessage());
	  this.dispose(); //Release the frame
	  return;
	}
	// The client info must be registered before UmbrellaConnection and the base-directory lookups
	// below, which read it through adminContext.
	adminContext.setAdminClientInfo(adminClientInfo);
	adminClientInfo.initTrace(CLIENT_TRACE_FILE, "Management client application");

	GridBagLayout gbl;

	// 4 rows of 1 column: menu bar, toolbar, split pane and status panel
	gbl = new GridBagLayout(); 
	getContentPane().setLayout(gbl);

	// basePath and pkgPath must be set before layout, the icon and help lookups, which build paths
	// from them.
	basePath = getBaseDirectory();		// say /tmp
	pkgPath = setUpPackagePath();		// images located in /tmp/opt/SUNW...

	helpCache = new Hashtable();

	// OK, go on and continue.
	umbrellaConnection = new UmbrellaConnection(this);

	// Show the splash window
	adminSplash = new AdminSplash(this);

	adminSplash.setVisible(true);
	// set the cursor to wait... pretty meager splash usage 
	adminSplash.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	// Do the logon process
	LogOnDialog loi = new LogOnDialog(this, true); 
	loi.setVisible(true);

	addWindowListener(new JFWindowListener(this));

	// GUI components are built only after the logon dialog, so the logon runs before the main
	// window exists.
	initializeGUIComponents();

	layoutGUIComponents();

	try {
	    this.setIconImage((new ImageIcon(new StringBuffer(getImagePath()).
		append("/cis/client/images/").
		append("app_icon.gif").
		toString())).getImage());
	} catch (Exception e) {
	    AdminCommonTools.CMN_HandleOutput("Can't set Umbrella image");
	}

	updateTitle();

	// Client apps are loaded after layout and the title, since their constructors may add to
	// panels created above.
	loadClientApps();	

	// The splash is disposed only after the main frame is shown, so some window stays visible
	// throughout startup.
	this.show();
	// restore the default cursor before closing the splash
	adminSplash.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	adminSplash.dispose();

	// Setup a the mouse listener now that we have a working GUI.
	glassPane = getGlassPane();
	glassPane.setCursor(
	    Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	// The empty listener makes the glass pane receive mouse presses while it is visible, so clicks
	// do not reach the components below during busy periods.
	glassPane.addMouseListener(new MouseAdapter() {
	public void mousePressed(MouseEvent e) { /* no-op. */ }});
    }
}
