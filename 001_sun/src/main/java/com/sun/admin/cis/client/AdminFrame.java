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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The main GUI window of the administration client.
 *
 * <p>The frame contains the following, from top to bottom:
 * <ul>
 *    <li>menu bar
 *    </li><li>tool bar
 *    </li><li>split pane with the application views above the help panel
 *    (mainSplitPane)
 *    </li><li>status panel
 * </ul>
 *
 */
public class AdminFrame extends JFrame implements IClientComm {
/*
 * constants used in this class
 */
    private static final String   CLIENT_TRACE_FILE = "admapp";
    private static final String   HELP_HELP_PATH   = "help";
    private static final String   HELP_HELP_FILE   = "help.html";
    private static final String   HELP_CIS_PATH    = "cis";
    private static final String   HELP_DFLT_PATH   = "default";
    private static final String   HELP_FILE_SUFFIX = ".html";
    private static final String   BIN_PATH         = "bin";
    private static final String   LIB_PATH         = "lib";

/*
 * instance variables for GUI management & help cache
 */
    /**
     * The screen size.
     */
    private Dimension      screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Maps a help package name and file to the locale directory name chosen for them, so the disk
     * search runs once per file.
     */
    private Hashtable      helpCache;
    /**
     * Nesting depth of waitOn calls; the glass pane is visible while this is above zero.
     */
    private int            busyCount;
    /**
     * Given to both halves of the main split pane after packing, so the divider can be dragged
     * almost to either edge.
     */
    private static final Dimension MIN_DIM = new Dimension(10,10);
    /**
     * Surrogate content pane used when busy.
     */
    private Component      glassPane;

/*
 * convenience variables for context information
 */
    private AdminContext  adminContext;
    AdminClientInfo  adminClientInfo;

/*
 * runtime value variables
 */
    private String         basePath;
    private String         pkgPath;

    /**
     * The last selected component in the AdminFrame.
     */
    private Component      prevSelComponent;

/*
 * GUI components
 */
    protected SplitterPane mainSplitPane;
    public  AppSplitPane   appSplitPane;
    public  MainHelpPanel  mainHelpPanel;
    public  MainMenuBar    mainMenuBar;
    public  AdminSplash    adminSplash;
    public  MainToolBar    mainToolBar;
    public  MainStatusPanel  mainStatusPanel;

/*
 * remote service connection variables (convenience)
 */
    UmbrellaConnection  umbrellaConnection;


    /**
     * Single shared frame, created lazily by instance() and never replaced.
     */
    private static AdminFrame adminFrame = null;

    /**
     * The constructor only sets the look and feel; startUmbrella must be called once afterwards to
     * build and show the window.
     */
    public static AdminFrame instance()
    {
        if (adminFrame == null)
            adminFrame = new AdminFrame();
        return adminFrame;
    }

/*
 * public instance methods
 */

    /**
     * Add specified component to the tree panel of the AdminFrame.
     *
     * @param comp The component to be added.
     */
    public void addToTreePanel(Component comp) {
        appSplitPane.addToTreePanel(comp);
    }

    /**
     * Add specified component to the main view of the AdminFrame.
     *
     * @param comp The component to be added.
     */
    public void addToMainView(JComponent comp) {
        appSplitPane.addToMainView(comp);
    }

    /**
     * Add help to the bottom panel of the AdminFrame.
     *
     * @param helpName The help to be displayed.
     */
    public void addToHelpPanel(URL helpName) {
        mainHelpPanel.addToHelpPanel(helpName);
    }

    /**
     * Display information in the status panel at the bottom of the AdminFrame.
     *
     * @param newStatusMessage The message to be displayed.
     * @param minDisplayTime Passed on to the status panel.
     */
    public void addToStatusPanel(String newStatusMessage, int minDisplayTime) {
        mainStatusPanel.addToStatusPanel(newStatusMessage, minDisplayTime);
    }

    /**
     * Returns base directory under which the framework package and the images
     * directories are installed.
     * @see AdminFrame#getPackagePath()
     * @see AdminFrame#getImagePath()
     * @return String containing the base path.
     */
    public String getBasePath() {
        return basePath;
    }

    /**
     * Returns base images path.
     * @return String containing the package path.
     * @see AdminFrame#getBasePath()
     * @see AdminFrame#getImagePath()
     */
    public String getPackagePath() {
        return pkgPath;
    }

    /**
     * Returns the base path followed by the package path.
     * @return String containing the image path.
     * @see AdminFrame#getBasePath()
     * @see AdminFrame#getPackagePath()
     */
    public String getImagePath() {
        // A separator is put between the base and package paths unless the package path starts
        // with one, and a null base path yields the text "null".
        StringBuffer path = new StringBuffer(String.valueOf(basePath));
        if ((pkgPath != null) && !pkgPath.startsWith(File.separator)) {
            path.append(File.separator);
        }
        return path.append(pkgPath).toString();
    }

    /**
     * @return JFrame the AdminFrame.
     */
    public JFrame getFrame() {
        return (this);
    }

    /**
     * @return String the current user name.
     */
    public String getUserName() {
        return adminContext.getUserName();
    }

    /**
     * @return String the current user's password.
     */
    public String getUserPassword() {
        return adminContext.getUserPwd();
    }

    /**
     * @return String the currently selected scope.
     */
    public String getScopeName() {
        return adminContext.getScopeName();
    }

    /**
     * @return String the currently selected solaris server.
     */
    public String getSolServerName() {
        return adminContext.getSolServerName();
    }

    /**
     * @return String the currently selected server type.
     */
    public String getServerType() {
        return adminContext.getServerType();
    }

    /**
     * getter - for admin session
     * @return the currently active admin session used by the framework
     */
    public AdminSession getAdminSession() {
        return adminContext.getAdminSession();
    }

    /**
     * getter - for admin client information
     * @return the admin client information object
     */
    public AdminClientInfo getAdminClientInfo() {
        return adminContext.getAdminClientInfo();
    }

    /**
     * Create a path name relative to the framework binary directory with the
     * given file name appended.
     *
     * @param appendFileName The binary file name of the file whose path is
     *                       to be returned.
     *
     * @return String the path to the given file name relative to the binary
     *          directory.
     * @see AdminFrame#getLibPath(String)
     */
    public String getBinPath(String appendFileName) {
        String separator = File.separator;
        // On a platform using "/", a base of "/opt/adm" and "x" give "/opt/adm/bin/x"; an empty
        // base gives "/bin/x".
        return new StringBuffer(String.valueOf(basePath)).append(separator).append(BIN_PATH)
                .append(separator).append(appendFileName).toString();
    }

    /**
     * Create a path name relative to the framework library directory, with
     * the given file name appended.
     *
     * @param appendFileName The library file name of the file whose path is
     *                       to be returned.
     * @return String the path to the given library file relative to the
     *          library directory.
     * @see AdminFrame#getBinPath(String)
     */
    public String getLibPath(String appendFileName) {
        String separator = File.separator;
        return new StringBuffer(String.valueOf(basePath)).append(separator).append(LIB_PATH)
                .append(separator).append(appendFileName).toString();
    }

    /**
     * Gets the URL for an html help file.
     *
     * @param packageName the name of the help package directory.
     * @param helpFile    name of the html file.
     *
     * @return           a file url that points to the help file requested
     */
    public String getHelpUrl(String packageName, String helpFile) {
        String url;
        String separator = File.separator;
        String helpFileName = helpFile;
        // The suffix is added only when missing, e.g. "intro" becomes "intro.html" and
        // "intro.html" stays as is.
        if (! helpFileName.endsWith(HELP_FILE_SUFFIX)) {
            helpFileName = helpFileName.concat(HELP_FILE_SUFFIX);
        }

        String dirLoc = new StringBuffer(String.valueOf(basePath)).append(separator)
                .append(HELP_HELP_PATH).append(separator).toString();

        // The cache key is the package name and the file, so each file gets the locale directory
        // it is found in.
        String cacheKey = packageName + separator + helpFileName;
        url = (String)helpCache.get(cacheKey);
        if (url == null) {
            url = this.getHelpLocaleDirectory(dirLoc, packageName, helpFileName,
                                              separator);
            helpCache.put(cacheKey, url);
        }

        String localeHelpPath = new StringBuffer(dirLoc).append(separator)
                .append(url).append(separator).append(packageName).append(separator)
                .append(helpFileName).toString();
        // The URL always has a separator right after "file:": a relative path gets one inserted,
        // and an absolute path is not given a second one.
        if (localeHelpPath.startsWith(separator)) {
            url = new String(new StringBuffer("file:").append(localeHelpPath)
                    .toString());
        } else {
            url = new String(new StringBuffer("file:").append(separator)
                    .append(localeHelpPath).toString());
        }
        return url;
    }

    /**
     * Enable focus for the new component requesting focus.
     *
     * @param newSelComponent The component which is requesting focus to be
     *        set to it.
     *
     */
    public void setAppFocus(Component newSelComponent) {
        AdminCommonTools.CMN_HandleOutput(
                new StringBuffer("Selected comp = ").append(newSelComponent).toString());
        // Compared by identity; selecting the same component again sends no focus notifications.
        if (newSelComponent != prevSelComponent) {
            AdminCommonTools.CMN_HandleOutput(new StringBuffer("Prev Selected comp = ").
                    append(prevSelComponent).toString());
            // The previous component loses focus before the new one receives it; a button is only
            // given the plain background and no border, not notified.
            if (prevSelComponent != null) {
                if (prevSelComponent instanceof AdminClientComponent) {
                    ((AdminClientComponent)prevSelComponent).appLosingMainFocus();
                } else if (prevSelComponent instanceof JButton) {
                    ((JButton)prevSelComponent).setBackground(SBConstants.getBackGroundColor());
                    ((JButton)prevSelComponent).setBorderPainted(false);
                }
            }
            // Components of other types are still remembered, so the next change can restore a
            // button.
            if (newSelComponent instanceof AdminClientComponent) {
                ((AdminClientComponent)newSelComponent).appReceivingMainFocus();
            }
            prevSelComponent = newSelComponent;
        }
    }

    /**
     * Display an hour-glass cursor over the entire Admin Client.
     */
    public void waitOn() {
        setBusy(true);
    }

    /**
     * Removes the hour-glass cursor over the entire Client.
     */
    public void waitOff() {
        setBusy(false);
    }

    /**
     * Check if the Wait hour-glass is currently displayed.
     * @return <code>true</code> if wait cursor is currently displayed.
     *         <code>false</code> wait cursor is not currently displayed.
     */
    public boolean isWaitOn() {
        // True while at least one waitOn is not yet matched by a waitOff.
        if (busyCount <= 0)
            return false;
        else
            return true;
    }

    /**
     * Create an ImageIcon from a local image file path name and assign a
     * description to the image.
     *
     * @param path The path to an image file assumed to be located in the
     *             <code>/cis/client/images</code> directory under the
     *             image path.
     *
     * @param description A description of the icon image.
     *
     * @return ImageIcon The image icon created from the image file.
     */
    public ImageIcon createImageIcon(String path, String description) {
        ImageIcon icon = null;
        try {
            // The path is taken relative to the images folder under the image path. Any exception
            // is logged and null is returned, so callers must accept a null icon.
            icon = new ImageIcon(new StringBuffer(getImagePath()).append("/cis/client/images/").
                    append(path).toString(), description);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Can't create toolbar image");
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Update the title of the Umbrella frame.
     *
     */
    public void updateTitle() {
        setTitle(Constants.getAppName() + " - " + adminContext.getAdminMgmtScope().toString());
    }

    /**
     * Close help information panel of the AdminFrame.
     *
     */
    public void closeHelpPanel() {
        mainSplitPane.setSplitterAtExtremeBottom();
    }

    /**
     * Show the help information panel of the AdminFrame.
     *
     */
    public void showHelpPanel() {
        mainSplitPane.setDividerPercent(
                mainSplitPane.getNonSnappedDividerPercent());
    }

    /**
     * Create an instance of the AdminClientComponent of the given name.
     *
     * @param className The name of the class implementing the application
     *                  component to be created.
     *
     * @return AdminClientComponent The AdminClientComponent created.
     * @throws AdminException Thrown if client class file cannot be found or if
     *                        the client class cannot be created.
     */
    public AdminClientComponent createAdminClientComponent(String className)
              throws AdminException {
        AdminClientComponent acc = null;
        Object params = null;

        Class componentClass;
        try {
            // A class that cannot be loaded is reported as EXM_CFC; any other construction failure
            // below is reported as EXM_CCC.
            componentClass = Class.forName(className);
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput(
                    new StringBuffer("AdminClient: cannot find class file for: ").
                     append(className).toString());
            throw new AdminClientException("EXM_CFC", className);
        }

        try {
            // The class needs a public constructor taking exactly an IClientComm; this frame is
            // passed to it.
            Class myarray[] = {Class.forName("com.sun.admin.cis.client.IClientComm")};
            Object[] myobject = {(Object)this};

            acc = (AdminClientComponent)componentClass.getConstructor(myarray).newInstance(myobject);

        } catch (InvocationTargetException e) {
            // A constructor rejecting the current scope with UnsupportedScopeTypeException is not
            // an error: null is returned and loadClientApps skips that application.
            if (!(e.getTargetException() instanceof UnsupportedScopeTypeException)) {
                AdminCommonTools.CMN_HandleOutput(
                   "AdminClient: exception thrown by client constructor");
                throw new AdminClientException("EXM_CCC", className);
            }
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput(
                    new StringBuffer("AdminClient: cannot create application client: ").
                       append(e.getMessage()).toString());
            throw new AdminClientException("EXM_CCC", className);
        }
        return acc;
    }

/*
 * private utility methods
 */
    /**
     * Reads the base dir property from the client properties.
     *
     * @return  the property value for the admin.base.dir.  if it cannot be
     *          read returns an empty string.
     */
    private String getBaseDirectory() {
        AdminException tmpException = null;
        String baseDir = null;
        try {
            baseDir = new String (
                    adminContext.getAdminClientInfo().getClientProperty(
                    "admin.base.dir"));
        } catch (AdminException ae) {
            // When the property cannot be read the base path becomes empty, so derived paths start
            // at the separator.
            AdminCommonTools.CMN_HandleOutput("Can't get help base directory");
            baseDir = "";
        }
        return baseDir;
    }

    /**
     * Reads the images base directory property for later use with the
     * getImage requests. Defaults to "." if it is not set.
     *
     */
    private String setUpPackagePath() {
        // fetch admin.images.basedir from the client properties
        AdminException tmpException = null;
        String pkgDir = null;
        try {
            pkgDir = new String (
                    adminContext.getAdminClientInfo().getClientProperty(
                    "admin.images.basedir"));
        } catch (AdminException ae) {
            AdminCommonTools.CMN_HandleOutput("Can't get help base directory");
            pkgDir = null;
        }
        // A missing, unreadable or empty property all fall back to ".".
        if (pkgDir == null || pkgDir.equals("")) {
            pkgDir = ".";
        }
        return pkgDir;
    }

    /**
     * Create the CIS GUI components.
     *
     */
    private void initializeGUIComponents() {
        /*
         * Initialize CIS GUI.
         */
        try {
            // Any failure here is only logged, and the fields not yet assigned stay null for the
            // layout step.
            mainHelpPanel = MainHelpPanel.instance();
            appSplitPane = AppSplitPane.instance();
            mainSplitPane = new SplitterPane(
                    JSplitPane.VERTICAL_SPLIT, appSplitPane, mainHelpPanel);
            mainMenuBar = new MainMenuBar();
            mainToolBar = new MainToolBar();
            mainStatusPanel = MainStatusPanel.instance();
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Unexpected error");
            e.printStackTrace();
        }
    }

    /**
     * Layout the CIS GUI components.
     *
     */
    private void layoutGUIComponents() {
        // Rows 0 to 3 stack menu bar, tool bar, split pane and status panel; only the split pane
        // has vertical weight, so it alone takes extra height when the frame grows.
        Constraints.constrain(getContentPane(),
                mainMenuBar, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

        Constraints.constrain(getContentPane(),
                mainToolBar, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        
        // Two thirds of the screen, e.g. 857 x 686 on a 1280 x 1024 screen; pack() below sizes the
        // frame from this preferred size.
        mainSplitPane.setPreferredSize(
                new Dimension((int)(0.67 * screenSize.width),
                              (int)(0.67 * screenSize.height)));
        mainSplitPane.setOneTouchExpandable(true);
        Constraints.constrain(getContentPane(),
                mainSplitPane, 0, 2, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

        Constraints.constrain(getContentPane(),
                mainStatusPanel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

        
        // pack() right after replaces this size with the preferred size of the contents.
        setSize(new Dimension((int)(0.75 * screenSize.width),
                              (int)(0.75 * screenSize.height)));
        pack();
        
        //Now that everything is packed, set minimum sizes and the divider
        appSplitPane.setMinimumSize(MIN_DIM);
        mainHelpPanel.setMinimumSize(MIN_DIM);
        // Three quarters of the split height go to the application views and one quarter to help;
        // set after pack so it applies to the final size.
        mainSplitPane.setDividerPercent(0.75);

        // Center the frame onscreen
        setLocation((screenSize.width / 2) - (getSize().width / 2),
                (screenSize.height / 2) - (getSize().height / 2));

    }

    /**
     * Each "admin.app" property value is a class name. If the list cannot be read, the vector
     * stays empty and no application is loaded.
     */
    void loadClientApps() {
        // gather applications & register them
        Vector appVect = new Vector();

        try {
            appVect = 
                    adminContext.getAdminClientInfo().getClientPropertyList("admin.app");
        } catch (AdminException aes) {
            AdminCommonTools.CMN_HandleOutput(
                    "Can't getClientPropertyList");
            aes.printStackTrace();
        }

        String appClassName;
        AdminClientComponent appObj;
        // This loop only logs the names; creation happens in the next loop.
        for(int i = 0; i < appVect.size(); i++) {
            appClassName = new String((String) appVect.elementAt(i));
            AdminCommonTools.CMN_HandleOutput(
                    new StringBuffer("App names =").
                        append(appClassName).toString());
        }

        // Next create an instance of each of the application client
        // components and place them in the AppList vector  in AdminContext
        Vector appList = new Vector(appVect.size());
        try {
            // An exception stops the loop: applications already created are kept and the rest are
            // skipped.
            for(int i = 0; i < appVect.size(); i++) {
                appObj = createAdminClientComponent(
                        (String)appVect.elementAt(i));
                if (appObj != null)
                    appList.addElement(appObj);
            }
        } catch (Exception tmpAes) {
            AdminCommonTools.CMN_HandleOutput(
                    "Can't getClientPropertyList");
            tmpAes.printStackTrace();
        }

        // The context receives only the components that were actually created, in property order.
        adminContext.setAdminClientComponents(appList);
        // Lays out and repaints the frame again after the applications were created.
        invalidate();
        validate();
        repaint();
        mainSplitPane.requestDefaultFocus();
    }

    /**
     * Get the directory we need to read help files from.
     * It will return the the locale-specific dir if it exists, dropping
     * trailing locale parts until a match is found.
     * Otherwise, it will return the default directory name.
     *
     * @param helplocation  the help base directory.
     * @param packagename   the name of the package being looked for.
     * @param helpFileName  the name of the help file being looked for.
     * @param separator     the file separator, or null for the platform one.
     *
     * @return  the locale directory name, or the default directory name if
     *          none is found.
     */
    private String getHelpLocaleDirectory(String helplocation,
            String packagename, String helpFileName, String separator) {
        String localedir;
        String infile;
        if (separator == null) {
            separator = File.separator;
        }
        // A null default locale skips the search and leads straight to the default directory.
        Locale l = Locale.getDefault();
        String localestr = "";
        localedir = "";
        File f = null;
        if (l != null) {
            localestr = l.toString();
            boolean keepgoing = true;
            while (keepgoing) {
                infile = new StringBuffer(helplocation).append(separator)
                        .append(localestr).append(separator).append(packagename).append(separator)
                        .append(helpFileName).toString();
                try {
                    f = new File(infile);
                    if ((f == null) || (!f.exists())) {
                        f = null;
                    }
                } catch (Exception e) {
                    f = null;
                }

                if (f != null) {
                    keepgoing = false;
                    break;
                } else {
                    //Didn't find the file, try parsing the country code
                    int inx = localestr.lastIndexOf('_');
                    // Trailing parts are dropped one at a time, e.g. "en_US_POSIX", then "en_US",
                    // then "en"; once only the first part is left and fails, the search stops. A
                    // string starting with "_" is tried only as is.
                    if (inx > 0) {
                      localestr = localestr.substring(0,inx);
                    } else {
                      keepgoing = false;
                    }
                }
            }
        }

        // If none is found then we guess we'll have to use default
        if (f == null) {
            // f is non-null only when a file was found, so every failed search ends at the default
            // directory.
            localestr = HELP_DFLT_PATH;
        }

        return localestr;
    }


/*
 * instance initializer
 */
    private AdminFrame() {
        // Attempt to create & use metal Look & Feel.
        // If unsuccessful, print the error and use default L & F.
        try {
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        } catch (UnsupportedLookAndFeelException ulafe) {
            ulafe.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set/unset the busy cursor for the entire Admin frame.
     * By using a glass pane over the content pane, there will be no disconnect
     * between the menu and toolbar buttons and the busy cursor.  Users will
     * not be able to use the buttons over the help dialog.
     * @param busy true will put the cursor into wait mode.  False will take
     * it back to the default cursor.
     */
    private void setBusy(final boolean busy) {
        // The count and the glass pane are kept on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setBusy(busy);
                }
            });
            return;
        }
        // Until startUmbrella installs the glass pane, calls are ignored and not counted.
        if (glassPane == null) {
            return;
        }

        if (busy == true) {
            busyCount++;
            // Only the first nested waitOn shows the glass pane, and only the waitOff that brings
            // the count back to zero hides it.
            if (busyCount == 1) {
                glassPane.setVisible(true);
            }
        } else {
            busyCount--;
            // Keeps an unmatched waitOff from driving the count negative, so the next waitOn still
            // shows the glass pane.
            busyCount = Math.max(0, busyCount);
            if (busyCount == 0) {
                glassPane.setVisible(false);
                // The wait cursor itself is set on the glass pane; this resets the frame cursor as
                // well.
                setCursor(Cursor.getPredefinedCursor(
                        Cursor.DEFAULT_CURSOR));
            }
        }
    }

    /**
     * WindowListener class to handle the user-forced close of the
     * frame window.
     */
    static class JFWindowListener extends WindowAdapter {

        private AdminFrame frame;

        JFWindowListener(AdminFrame inFrame) {
            frame = inFrame;
        }

        public void windowClosing(WindowEvent e) {

            // A failure to close the session is only logged; the process exits with status 0
            // either way.
            if (AdminContext.instance().getAdminSession() != null) {
                // Let's do a safe clean up
                try {
                    AdminCommonTools.CMN_HandleOutput("Closing session");
                    AdminContext.instance().getAdminSession().close();
                } catch (AdminException ae) {
                    AdminCommonTools.CMN_HandleOutput("Unable close Session");
                }
            }
            System.exit(0);
        }
    }

    public void startUmbrella() {
        // Order matters: the client info must be stored in the context before the base and package
        // paths are read from its properties.
        adminContext = AdminContext.instance();
        try {
            adminClientInfo = new AdminClientInfo(null);
        } catch (AdminException ae) {
            AdminCommonTools.CMN_HandleOutput("Can't create AdminClientInfo");
            new ErrorDialog(this, ae.getLocalizedMessage());
            dispose();
            // nothing below can run without the client settings
            return;
        }
        adminContext.setAdminClientInfo(adminClientInfo);
        adminClientInfo.initTrace(CLIENT_TRACE_FILE,
                "Management client application");
        //Set layout to grid bags
        GridBagLayout fLayout = new GridBagLayout();
        
        getContentPane().setLayout(fLayout);

        // read the base dir path
        basePath = getBaseDirectory();
        pkgPath = setUpPackagePath();
        // Starts empty; getHelpUrl fills it on demand.
        helpCache = new Hashtable();

        // Acquire connection to the Umbrella service
        umbrellaConnection = new UmbrellaConnection(this);

        //Put up a little splash screen for visual feedback
        adminSplash = new AdminSplash(this);
        // The splash shows a wait cursor until after the main window is shown below.
        adminSplash.setVisible(true);
        adminSplash.setCursor(Cursor.getPredefinedCursor(
                Cursor.WAIT_CURSOR));

        LogOnDialog tmpLogOnDialog = new LogOnDialog(this, true);
        // Show the log on dialog window.
        tmpLogOnDialog.setVisible(true);

        // Closing the window ends the whole process through System.exit.
        addWindowListener(new JFWindowListener(this));

        // Bring up the main GUI window
        initializeGUIComponents();

        layoutGUIComponents();

        // A missing icon image is not fatal.
        try {
            setIconImage((new ImageIcon(new StringBuffer(getImagePath()).
                          append("/cis/client/images/").append("app_icon.gif").toString())).getImage());
        } catch (Exception e) {
            //Not getting the image isn't fatal
            AdminCommonTools.CMN_HandleOutput("Can't set Umbrella image");
        }

        //Set the title
        updateTitle();

        //Load up the app panels
        loadClientApps();

        // The applications are loaded before the frame is shown, so it first appears already
        // populated.
        this.show();
        adminSplash.setCursor(Cursor.getPredefinedCursor(
                Cursor.DEFAULT_CURSOR));
        adminSplash.dispose();


        //Install the paint protector (glass)
        glassPane = getGlassPane();
        // The glass pane is installed last, so waitOn calls made before this point have no effect.
        glassPane.setCursor(Cursor.getPredefinedCursor(
            Cursor.WAIT_CURSOR));
        // The empty listener is still needed: with a mouse listener the visible glass pane
        // receives the clicks, so they do not reach the controls below.
        glassPane.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent me){
            }
        });
    }
}
