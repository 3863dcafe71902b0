package com.sun.admin.cis.server;

import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.client.AdminContext;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.client.LogOnDialog;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminUserContext;
import com.sun.admin.cis.service.authorization.AuthSetup;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.usermgr.client.UserMgrClient;
import com.sun.admin.usermgr.common.Permissions;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UserObj;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The settings of a management server and desktop for the tests, in a
 * folder: the File scope of this host on the tables under root/, whose
 * users all have the password "secret" (root's is locked), "admin" the
 * primary administrator over the rights of AuthAttr.properties; the
 * server's settings are AdminServer.properties, the desktop's
 * AdminClient.properties and AdminScopes.properties.
 */
public class TestServer {

    public static final String PASSWORD = "secret";

    public static File dir;
    public static String host;
    public static int port;

    /**
     * @param flavor   the security flavor, weak or digest
     * @param users    the lines of root/etc/passwd
     * @param rights   the lines of AuthAttr.properties besides solaris.*
     *                 and solaris.grant
     * @param settings the server's own lines: its applications, services
     *                 and other settings
     */
    public static void setUp(File d, String flavor, String users, String rights,
			     String settings) throws Exception {
	dir = d;
	host = InetAddress.getLocalHost().getHostName();
	ServerSocket s = new ServerSocket(0);
	port = s.getLocalPort();
	s.close();

	File root = new File(dir, "root");
	write(new File(root, "etc/passwd"), users);
	String hash = AdminSecurityUtil.createUnixPassword(PASSWORD);
	StringBuffer shadow = new StringBuffer();
	String[] lines = users.split("\n");
	for (int i = 0; i < lines.length; i++) {
	    String name = lines[i].substring(0, lines[i].indexOf(':'));
	    shadow.append(name).append(':').append(name.equals("root") ? "*" : hash)
		.append(":19000::::::\n");
	}
	write(new File(root, "etc/shadow"), shadow.toString());

	String common =
	    "admin.server.name=AdminServer\n" +
	    "admin.server.port=" + port + "\n" +
	    "admin.security.auth.flavor=" + flavor + "\n" +
	    "admin.security.provider=SUN\n" +
	    "admin.base.dir=" + dir.getPath() + "\n";
	write(new File(dir, "AdminServer.properties"), common + settings +
	    "admin.logging.file.dir=" + new File(dir, "log").getPath() + "\n" +
	    "admin.logging.syslog=off\n" +
	    "admin.directorytable.file.root=" + root.getPath() + "\n");
	write(new File(dir, "AdminClient.properties"), common +
	    "admin.server.default=localhost\n" +
	    "admin.client.workdir=" + dir.getPath() + "\n");
	write(new File(dir, "AdminScopes.properties"),
	    "server=file:/" + host + "/" + host + "\n");
	System.setProperty("admin.server.properties", dir.getPath());
	System.setProperty("admin.client.properties", dir.getPath());

	write(new File(dir, "AuthAttr.properties"),
	    "solaris.*=All:AllSolAuthsHeader\n" +
	    "solaris.grant=Grant:PriAdmin\n" + rights);
	AuthSetup setup = new AuthSetup(new AdminMgmtScope("scope0", "file:/" + host + "/" + host));
	setup.setupData(new File(dir, "AuthAttr.properties").getPath());
	setup.setupAdmin("admin");
    }

    /**
     * The settings of the user manager's tests: users root, admin and bob
     * (only the password right), the groups staff and sysadmin, the alias
     * postmaster; the home directory skeleton skel/ (local.profile),
     * mailboxes in mail/, the NT domain's net in ntdomain/.
     */
    public static void setUpUserMgr(File d) throws Exception {
	setUp(d, "weak",
	    "root:x:0:0:Super-User:/:/bin/sh\n" +
	    "admin:x:1000:10::/home/admin:/bin/sh\n" +
	    "bob:x:1001:10::/home/bob:/bin/sh\n",
	    "solaris.admin.usermgr.write=Manage Users:UserMgrWrite\n" +
	    "solaris.admin.usermgr.pswd=Change Passwords:UserMgrPswd\n",
	    "admin.service.1=com.sun.admin.cis.service.logging.LogServiceFactoryImpl\n" +
	    "admin.app.1=com.sun.admin.usermgr.server.UserMgrFactoryImpl\n" +
	    "admin.app.2=com.sun.admin.usermgr.server.PDCUserMgrFactoryImpl\n" +
	    "admin.server.usermgr.source.directory=" + new File(d, "skel").getPath() + "\n" +
	    "admin.server.usermgr.mail.directory=" + new File(d, "mail").getPath() + "\n" +
	    "admin.server.net_cli.path=" + new File(d, "ntdomain").getPath() + "\n");
	File root = new File(dir, "root");
	write(new File(root, "etc/group"),
	    "root::0:root\nother::1:root\nstaff::10:\nsysadmin::14:admin\n");
	write(new File(root, "etc/mail/aliases"), "postmaster: root\n");
	write(new File(dir, "skel/local.profile"), "PATH=/usr/bin\n");
	new File(dir, "mail").mkdirs();
	FileWriter w = new FileWriter(new File(root, "etc/user_attr"), true);
	w.write("bob::::auths=solaris.admin.usermgr.pswd;type=normal\n");
	w.close();
    }

    /**
     * A user of the File scope as the user manager's add user wizard
     * builds it: group staff, shell /bin/sh, mail on this host, the home
     * directory home/NAME of mode 750 there, the password given.
     */
    public static UserObj newUser(UserMgrClient client, String name, String uid,
				  String password) {
	UserObj u = new UserObj(name);
	u.setUserDescription(name + " test");
	u.setUserID(uid);
	SolPasswordAttr pa = new SolPasswordAttr();
	pa.setMustChangeDays("");
	pa.setCannotChangeDays("");
	pa.setAlertChangeDays("");
	pa.setInactiveDays("");
	u.setSolPasswordAttr(pa);
	u = client.setUpPassword(password, u);
	SolGroupAttr ga = new SolGroupAttr();
	ga.setPrimaryGroup("staff");
	ga.setNumberSecondaryGroups(0);
	u.setSolGroupAttr(ga);
	SolServicesAttr sa = new SolServicesAttr();
	sa.setInitialShell("/bin/sh");
	sa.setMailServer(host);
	u.setSolServicesAttr(sa);
	SolHomedirAttr ha = new SolHomedirAttr();
	ha.setPathname(new File(dir, "home/" + name).getPath());
	ha.setServer(host);
	Permissions p = new Permissions();
	p.setOwner(7);
	p.setGroup(5);
	p.setWorld(0);
	ha.setPerms(p);
	ha.setAutomount(false);
	u.setSolHomedirAttr(ha);
	return u;
    }

    // The server in this JVM
    public static void start() throws Exception {
	AdminServerImpl.main(new String[] {
	    new File(dir, "AdminServer.properties").getPath() });
    }

    /**
     * A session of the user with the server whose settings are in the
     * folder, connected.
     */
    public static AdminSession session(File d, String user, String password)
	throws Exception {
	AdminClientInfo aci = new AdminClientInfo(
	    new File(d, "AdminClient.properties").getPath());
	AdminMgmtScope scope = (AdminMgmtScope)aci.getMgmtScopeList().elementAt(0);
	AdminSession session = new AdminSession(aci,
	    new AdminUserContext(0, user, password), scope);
	session.connect();
	return session;
    }

    /**
     * Logs on to the server as the user, as the desktop's log-on does, and
     * hands back the desktop's side of the connection for the applications.
     */
    public static IClientComm logOn(String user) throws Exception {
	AdminClientInfo aci = new AdminClientInfo(
	    new File(dir, "AdminClient.properties").getPath());
	final AdminContext context = AdminContext.instance();
	context.setAdminClientInfo(aci);
	LogOnDialog.setUpConnection(user, PASSWORD, LogOnDialog.getMgmtScope(scopeName()));
	return new IClientComm() {
	    public void addToTreePanel(Component c) {}
	    public void addToMainView(JComponent c) {}
	    public void addToHelpPanel(URL u) {}
	    public void addToStatusPanel(String s, int r) {}
	    public AdminClientInfo getAdminClientInfo() { return context.getAdminClientInfo(); }
	    public AdminSession getAdminSession() { return context.getAdminSession(); }
	    public String getBasePath() { return dir.getPath(); }
	    public String getImagePath() { return dir.getPath(); }
	    public String getPackagePath() { return ""; }
	    public JFrame getFrame() { return null; }
	    public String getUserName() { return context.getUserName(); }
	    public String getUserPassword() { return context.getUserPwd(); }
	    public String getScopeName() { return context.getScopeName(); }
	    public String getSolServerName() { return context.getSolServerName(); }
	    public String getServerType() { return context.getServerType(); }
	    public String getHelpUrl(String f, String id) { return null; }
	    public void setAppFocus(Component c) {}
	    public void waitOff() {}
	    public void waitOn() {}
	    public boolean isWaitOn() { return false; }
	};
    }

    // The name the desktop lists the scope of this host under
    public static String scopeName() throws Exception {
	AdminClientInfo aci = new AdminClientInfo(
	    new File(dir, "AdminClient.properties").getPath());
	return ((AdminMgmtScope)aci.getMgmtScopeList().elementAt(0)).getMgmtScopeName();
    }

    public static void write(File f, String text) throws Exception {
	f.getParentFile().mkdirs();
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
    }

    // The line of a table file that starts with the key and a colon, or null
    public static String line(String table, String key) throws Exception {
	BufferedReader in = new BufferedReader(new FileReader(new File(dir, "root/etc/" + table)));
	String line;
	while ((line = in.readLine()) != null)
	    if (line.startsWith(key + ":") || line.startsWith(key + " "))
		break;
	in.close();
	return line;
    }
}
