/*
 * Stand-in for the NT domain controller that the user manager's domain
 * factory (through the net command line, ntdomain.Net) and NTNativeAPI
 * manage, which this machine lacks.  The domain lies under
 * <standin.root>/ntdomain: users/<name> holds an account by the labels
 * "net user <name>" shows (and its password hash), groups the domain's
 * groups (name=global or local) and accounts the account policy by the
 * labels "net accounts" shows.  A new domain has the usual groups and no
 * accounts.
 */
package ntdomain;

import cimom.StandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class Domain {

    // The labels of "net user <name>", in the order it shows them
    static final String[] USER_LABELS = {
	"User name", "Full Name", "Comment", "User's comment",
	"Account active", "Account expires", "Password last set",
	"Password expires", "Password required", "User may change password",
	"Workstations allowed", "Logon script", "User profile",
	"Home directory", "Logon hours allowed", "Local Group Memberships",
	"Global Group memberships" };

    static final String[] POLICY_LABELS = {
	"Force user logoff how long after time expires?:",
	"Minimum password age (days):", "Maximum password age (days):",
	"Minimum password length:", "Length of password history maintained:" };

    static final String LOCAL = "Local Group Memberships";
    static final String GLOBAL = "Global Group memberships";

    static File dir() {
	File d = new File(StandIn.root(), "ntdomain");
	if (!new File(d, "groups").exists()) {
	    new File(d, "users").mkdirs();
	    Properties g = new Properties();
	    g.setProperty("Domain Admins", "global");
	    g.setProperty("Domain Users", "global");
	    g.setProperty("Administrators", "local");
	    g.setProperty("Users", "local");
	    g.setProperty("Guests", "local");
	    store(g, new File(d, "groups"));
	    Properties a = new Properties();
	    String[] v = { "Never", "0", "42", "0", "None" };
	    for (int i = 0; i < POLICY_LABELS.length; i++)
		a.setProperty(POLICY_LABELS[i], v[i]);
	    store(a, new File(d, "accounts"));
	}
	return d;
    }

    static Properties load(File f) {
	Properties p = new Properties();
	try {
	    FileInputStream in = new FileInputStream(f);
	    p.load(in);
	    in.close();
	} catch (IOException e) {
	    return null;
	}
	return p;
    }

    static void store(Properties p, File f) {
	try {
	    FileOutputStream out = new FileOutputStream(f);
	    p.store(out, null);
	    out.close();
	} catch (IOException e) {
	    throw new RuntimeException("cannot write " + f + ": " + e.getMessage());
	}
    }

    // The names of the accounts, sorted
    public static String[] userNames() {
	String[] names = new File(dir(), "users").list();
	if (names == null)
	    names = new String[0];
	java.util.Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
	return names;
    }

    // An account, or null; names are not case sensitive
    public static Properties getUser(String name) {
	String[] names = userNames();
	for (int i = 0; i < names.length; i++)
	    if (names[i].equalsIgnoreCase(name))
		return load(new File(new File(dir(), "users"), names[i]));
	return null;
    }

    public static void putUser(Properties user) {
	store(user, new File(new File(dir(), "users"), user.getProperty("User name")));
    }

    public static boolean deleteUser(String name) {
	Properties user = getUser(name);
	if (user == null)
	    return false;
	return new File(new File(dir(), "users"), user.getProperty("User name")).delete();
    }

    /**
     * A new account, not yet stored: a global account is a member of
     * Domain Users and Users, a local one of Users only.
     */
    public static Properties newUser(String name, String password, boolean global) {
	Properties u = new Properties();
	for (int i = 0; i < USER_LABELS.length; i++)
	    u.setProperty(USER_LABELS[i], "");
	u.setProperty("User name", name);
	u.setProperty("Account active", "Yes");
	u.setProperty("Account expires", "Never");
	u.setProperty("Password expires", "Never");
	u.setProperty("User may change password", "Yes");
	u.setProperty("Workstations allowed", "All");
	u.setProperty("Logon hours allowed", "All");
	u.setProperty(LOCAL, "*Users");
	u.setProperty(GLOBAL, global ? "*Domain Users" : "");
	setPassword(u, password);
	return u;
    }

    public static void setPassword(Properties user, String password) {
	if (password == null)
	    password = "";
	user.setProperty("password", hash(password));
	user.setProperty("Password required", password.length() > 0 ? "Yes" : "No");
	user.setProperty("Password last set",
	    new SimpleDateFormat("MM/dd/yyyy h:mm a").format(new Date()));
    }

    // a password that must be changed at the next logon counts as never set
    public static void setMustChange(Properties user, boolean mustChange) {
	if (mustChange)
	    user.setProperty("Password last set", "Never");
	else if ("Never".equals(user.getProperty("Password last set")))
	    user.setProperty("Password last set",
		new SimpleDateFormat("MM/dd/yyyy h:mm a").format(new Date()));
    }

    public static boolean checkPassword(Properties user, String password) {
	return user.getProperty("password", "").equals(hash(password == null ? "" : password));
    }

    static String hash(String s) {
	try {
	    byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < d.length; i++)
		sb.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
	    return sb.toString();
	} catch (Exception e) {
	    throw new RuntimeException(e.toString());
	}
    }

    // The global (or local) groups an account is a member of
    public static String[] memberships(Properties user, boolean global) {
	Vector v = new Vector();
	StringTokenizer st = new StringTokenizer(user.getProperty(global ? GLOBAL : LOCAL, ""), "*");
	while (st.hasMoreTokens()) {
	    String g = st.nextToken().trim();
	    if (g.length() > 0)
		v.addElement(g);
	}
	String[] groups = new String[v.size()];
	v.copyInto(groups);
	return groups;
    }

    public static void setMembership(Properties user, String group, boolean member) {
	boolean global = "global".equals(groups().getProperty(group));
	String[] groups = memberships(user, global);
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < groups.length; i++)
	    if (!groups[i].equalsIgnoreCase(group))
		sb.append(sb.length() > 0 ? " *" : "*").append(groups[i]);
	if (member)
	    sb.append(sb.length() > 0 ? " *" : "*").append(group);
	user.setProperty(global ? GLOBAL : LOCAL, sb.toString());
    }

    // An administrator is a member of Administrators or Domain Admins
    public static boolean isAdmin(Properties user) {
	String[] local = memberships(user, false);
	String[] global = memberships(user, true);
	for (int i = 0; i < local.length; i++)
	    if (local[i].equalsIgnoreCase("Administrators"))
		return true;
	for (int i = 0; i < global.length; i++)
	    if (global[i].equalsIgnoreCase("Domain Admins"))
		return true;
	return false;
    }

    // group name = global or local
    public static Properties groups() {
	return load(new File(dir(), "groups"));
    }

    public static void putGroups(Properties groups) {
	store(groups, new File(dir(), "groups"));
    }

    public static Properties accounts() {
	return load(new File(dir(), "accounts"));
    }

    public static void putAccounts(Properties accounts) {
	store(accounts, new File(dir(), "accounts"));
    }

} // Domain
