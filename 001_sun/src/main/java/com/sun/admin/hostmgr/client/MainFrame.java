/*
 * Builds the standalone Host Manager window and serves as the IClientComm that Main and its panels
 * call back into. The constructor reads the arguments, loads the client settings and, outside the
 * demo, logs on to the system scope of the chosen server, failing if the user gives up. After that
 * it lays out the tree, main view, help splitter, toolbar and status bar, and creates Main. The
 * later methods are callbacks that place components, build image and help paths, report the
 * session and user, and keep a nesting busy count that shows a wait cursor over the frame.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.client.AdminClientComponent;
import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.client.AdminContext;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.client.LogOnDialog;
import com.sun.admin.cis.client.MainHelpPanel;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SplitterPane;
import com.sun.admin.cis.common.StatusBar;
import com.sun.admin.cis.common.UmbrellaConnection;
import com.sun.admin.hostmgr.common.HostException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The window of the Host Manager on its own, as HostMgrApp and the applet
 * start it: the host manager's tree on the left, its panel on the right,
 * the help below them. It is the host manager's IClientComm. Arguments:
 * "-s host" names the management server, whose File scope is managed
 * (default: the server of the client settings, admin.client.properties);
 * "-d" runs the demo, on a database in memory and without a server.
 */
public class MainFrame extends JFrame implements IClientComm {

    /**
     * Set by the constructor, so it holds the most recently built frame and is null before any
     * frame exists.
     */
    private static MainFrame theFrame;

    private JApplet applet;
    private boolean demo = false;
    private String serverName;
    private AdminClientInfo clientInfo;
    private AdminMgmtScope scope;
    private String basePath = "";
    private String pkgPath = ".";
    private ResourceBundle resourceBundle;

    private MainFrameTreeHolderPanel treeHolder;
    private JPanel mainView;
    private JSplitPane appSplitPane;
    private SplitterPane verticalSplitPane;
    private StatusBar statusBar;
    private Component appInFocus;
    private int busyCount = 0;

    public MainFrame(JApplet applet, String[] args) throws Exception {
	theFrame = this;
	this.applet = applet;
	// Unknown arguments are skipped, and a trailing "-s" with no value is ignored. For example
	// {"-s", "h1"} sets serverName to "h1". In the demo, serverName is always replaced by "demo"
	// further down.
	for (int i = 0; i < args.length; i++) {
	    if (args[i].equals("-d"))
		demo = true;
	    else if (args[i].equals("-s") && i + 1 < args.length)
		serverName = args[++i];
	}
	resourceBundle = ResourceBundle.getBundle(
	    "com.sun.admin.hostmgr.resources.ResourceBundle", Locale.getDefault());
	setTitle(ResourceStrings.getString(resourceBundle, "toolname"));

	// the client settings give the folders of the images and help; the
	// demo does without them
	try {
	    // If the settings fail to load in the demo, construction continues with clientInfo null,
	    // basePath "" and pkgPath ".". Outside the demo the error is shown and rethrown.
	    clientInfo = new AdminClientInfo(null);
	    AdminContext.instance().setAdminClientInfo(clientInfo);
	    basePath = clientInfo.getClientProperty("admin.base.dir");
	    String images = clientInfo.getClientProperty("admin.images.basedir");
	    if (images != null && images.length() > 0)
		pkgPath = images;
	} catch (AdminException e) {
	    if (!demo) {
		new ErrorDialog(this, e.getLocalizedMessage());
		throw e;
	    }
	}
	// A missing admin.base.dir would leave null here. getImagePath and getHelpUrl call length() on
	// basePath and concatenate it, so it is reset to "".
	if (basePath == null)
	    basePath = "";
	new UmbrellaConnection(this);

	if (demo) {
	    serverName = "demo";
	} else {
	    // clientInfo is non-null on this path, because a settings failure outside the demo has
	    // already been rethrown.
	    if (serverName == null)
		serverName = clientInfo.getServerHostName();
	    scope = new AdminMgmtScope(AdminMgmtScope.ADM_SCOPE_SYSTEM, null,
		serverName, null);
	    // Logging on happens before any layout, so a refused log-on ends the constructor without
	    // building the window.
	    if (!logOn())
		throw new HostException("EXM_HST_NO_LOGON");
	}

	layoutComponents();
	// Closing the window goes through the same EXIT action as the menus.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		(new MainFrameActionsListener()).actionPerformed(new ActionEvent(
		    this, ActionEvent.ACTION_PERFORMED, MainFrameActionsListener.EXIT));
	    }
	});

	Main main;
	try {
	    // If Main cannot be built, the error is shown, the frame is disposed and the exception is
	    // passed to the caller.
	    main = new Main(this);
	} catch (Exception e) {
	    new ErrorDialog(this, e.getLocalizedMessage());
	    dispose();
	    throw e;
	}
	// Focus is given to Main before the frame is shown, so it receives appReceivingMainFocus
	// first.
	setAppFocus(main);
	setVisible(true);
	// show the networks of the scope
	main.getTree().setSelectionRow(0);
    }

    // Asks the user name and password and logs on to the scope; false when
    // the user gives up
    private boolean logOn() {
	JPanel panel = new JPanel(new GridBagLayout());
	JTextField user = new JTextField(System.getProperty("user.name"), 16);
	JPasswordField password = new JPasswordField(16);
	Constraints.constrain(panel, new JLabel(ResourceStrings.getString(
	    resourceBundle, "LogOnUser")), 0, 0, 1, 1, 5, 5, 5, 5);
	Constraints.constrain(panel, user, 1, 0, 1, 1, 5, 5, 5, 5);
	Constraints.constrain(panel, new JLabel(ResourceStrings.getString(
	    resourceBundle, "LogOnPassword")), 0, 1, 1, 1, 5, 5, 5, 5);
	Constraints.constrain(panel, password, 1, 1, 1, 1, 5, 5, 5, 5);
	String title = ResourceStrings.getString(resourceBundle, "LogOnTitle") +
	    " " + serverName;
	// The same panel is shown again after each failure, so the user name and password stay filled
	// in. Cancel or closing the box returns false, and each failed setUpConnection shows an error
	// and asks again.
	while (true) {
	    if (JOptionPane.showConfirmDialog(this, panel, title,
		    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE)
		    != JOptionPane.OK_OPTION)
		return false;
	    try {
		LogOnDialog.setUpConnection(user.getText(),
		    new String(password.getPassword()), scope);
		return true;
	    } catch (Exception e) {
		new ErrorDialog(this, e.getLocalizedMessage());
	    }
	}
    }

    private void layoutComponents() {
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	treeHolder = new MainFrameTreeHolderPanel();
	mainView = new JPanel(new BorderLayout());
	appSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeHolder, mainView);
	// The tree gets the first 220 pixels of width.
	appSplitPane.setDividerLocation(220);
	MainHelpPanel helpPanel = MainHelpPanel.instance();
	verticalSplitPane = new SplitterPane(JSplitPane.VERTICAL_SPLIT,
	    appSplitPane, helpPanel);
	verticalSplitPane.setOneTouchExpandable(true);
	// The preferred size is two thirds of the screen, cut to whole pixels. On a 1280x1024 screen
	// that gives 857x686.
	verticalSplitPane.setPreferredSize(new Dimension(
	    (int) (0.67 * screenSize.width), (int) (0.67 * screenSize.height)));
	// The small minimums let the vertical splitter move almost to either edge.
	appSplitPane.setMinimumSize(new Dimension(10, 10));
	helpPanel.setMinimumSize(new Dimension(10, 10));
	statusBar = new StatusBar();

	setJMenuBar(new MainFrameMenuBar());
	getContentPane().setLayout(new GridBagLayout());
	Constraints.constrain(getContentPane(), new MainFrameToolBar(), 0, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
	Constraints.constrain(getContentPane(), verticalSplitPane, 0, 1, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
	Constraints.constrain(getContentPane(), statusBar, 0, 2, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 2, 5, 2, 5);
	pack();
	// This runs after pack, once the pane has a real height, and gives the upper area 75% of it.
	verticalSplitPane.setDividerPercent(0.75);
	// Centers the packed frame. A 900-pixel-wide frame on a 1280-pixel screen sits at x = 640 -
	// 450 = 190.
	setLocation(screenSize.width / 2 - getSize().width / 2,
		    screenSize.height / 2 - getSize().height / 2);

	// the glass pane takes the clicks while the frame waits
	getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	// With a mouse listener registered, the visible glass pane receives the mouse events, so they
	// do not reach the components under it.
	getGlassPane().addMouseListener(new MouseAdapter() {
	});
    }

    public static MainFrame getTheFrame() {
	return theFrame;
    }

    public ResourceBundle getResourceBundle() {
	return resourceBundle;
    }

    public boolean isApplet() {
	return (applet != null);
    }

    /**
     * The area above the help, whose size follows the splitter.
     */
    public JComponent getContentPanel() {
	// This is the horizontal split of tree and main view.
	return appSplitPane;
    }

    public SplitterPane getVerticalSplitPane() {
	return verticalSplitPane;
    }

    public void toggleHelpPanel() {
	// If the help is collapsed, the last divider percentage before snapping is restored; otherwise
	// the help is collapsed to the bottom.
	if (verticalSplitPane.isSplitterAtExtremeBottom())
	    verticalSplitPane.setDividerPercent(
		verticalSplitPane.getNonSnappedDividerPercent());
	else
	    verticalSplitPane.setSplitterAtExtremeBottom();
    }

    public ImageIcon loadImageIcon(String gifName, String description) {
	// With basePath "/opt/adm" and pkgPath ".", this gives "/opt/adm/./hostmgr/client/images/"
	// followed by the gif name.
	return new ImageIcon(getImagePath() + "/hostmgr/client/images/" + gifName,
	    description);
    }

    /*
     * IClientComm
     */

    public void addToTreePanel(Component component) {
	treeHolder.addToTreePanel(component);
    }

    public void addToMainView(JComponent component) {
	// Only one component is shown at a time. Revalidate and repaint are needed because the panel
	// changes while it is on screen.
	mainView.removeAll();
	mainView.add(component, BorderLayout.CENTER);
	mainView.revalidate();
	mainView.repaint();
    }

    public void addToHelpPanel(URL url) {
	MainHelpPanel.instance().addToHelpPanel(url);
    }

    public void addToStatusPanel(String label, int row) {
	statusBar.setText(label);
    }

    public AdminClientInfo getAdminClientInfo() {
	return clientInfo;
    }

    public AdminSession getAdminSession() {
	return AdminContext.instance().getAdminSession();
    }

    public String getBasePath() {
	return basePath;
    }

    public String getImagePath() {
	// A separator is inserted only when there is a base folder and pkgPath is relative. So
	// "/opt/adm" with "." gives "/opt/adm/.", while an empty base gives pkgPath alone.
	if (basePath.length() > 0 && !pkgPath.startsWith(File.separator))
	    return basePath + File.separator + pkgPath;
	return basePath + pkgPath;
    }

    public String getPackagePath() {
	return pkgPath;
    }

    public JFrame getFrame() {
	return this;
    }

    public String getUserName() {
	// The demo has no log-on, so it reports the local user name and an empty password.
	return demo ? System.getProperty("user.name") : AdminContext.instance().getUserName();
    }

    public String getUserPassword() {
	return demo ? "" : AdminContext.instance().getUserPwd();
    }

    public String getScopeName() {
	// In the demo the scope name is the server name, "demo".
	return demo ? serverName : scope.getMgmtScopeName();
    }

    public String getSolServerName() {
	return serverName;
    }

    public String getServerType() {
	return demo ? AdminMgmtScope.ADM_SCOPE_SYSTEM : scope.getMgmtDomainName();
    }

    /**
     * The help page in the help folder of the base folder:
     * help/default/package/page.
     */
    public String getHelpUrl(String helpPackage, String helpFile) {
	// The suffix is added when missing. With basePath "/opt/adm", getHelpUrl("hostmgr", "intro")
	// gives "file:/opt/adm/help/default/hostmgr/intro.html".
	if (!helpFile.endsWith(".html"))
	    helpFile = helpFile + ".html";
	File file = new File(basePath + File.separator + "help" + File.separator +
	    "default" + File.separator + helpPackage, helpFile);
	return "file:" + file.getAbsolutePath();
    }

    /**
     * Tells the application in focus that it loses it, and the new one
     * that it gets it.
     */
    public void setAppFocus(Component component) {
	// Re-focusing the current component is a no-op, so neither callback runs twice.
	if (component == appInFocus)
	    return;
	// Only AdminClientComponent instances are notified; any other component is just recorded.
	if (appInFocus instanceof AdminClientComponent)
	    ((AdminClientComponent) appInFocus).appLosingMainFocus();
	appInFocus = component;
	if (component instanceof AdminClientComponent)
	    ((AdminClientComponent) component).appReceivingMainFocus();
    }

    // busyCount and the glass pane are kept on the event thread
    public void waitOn() {
	// A call from another thread is reposted to the event thread, so the count changes only when
	// that task runs.
	if (!SwingUtilities.isEventDispatchThread()) {
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    waitOn();
		}
	    });
	    return;
	}
	busyCount++;
	// Calls nest, and only the first one shows the glass pane. After two waitOn calls and one
	// waitOff, the wait cursor stays.
	if (busyCount == 1)
	    getGlassPane().setVisible(true);
    }

    public void waitOff() {
	if (!SwingUtilities.isEventDispatchThread()) {
	    SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    waitOff();
		}
	    });
	    return;
	}
	// The count is clamped at zero, so an extra waitOff cannot leave a negative count that would
	// absorb the next waitOn.
	busyCount = Math.max(0, busyCount - 1);
	if (busyCount == 0)
	    getGlassPane().setVisible(false);
    }

    public boolean isWaitOn() {
	return (busyCount > 0);
    }
}
