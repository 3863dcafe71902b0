/*
 * Stand-in for the "net" command line of the NT domain controller (user,
 * group, localgroup, accounts, logon, logoff), which this machine lacks; it
 * works on the domain of ntdomain.Domain.  The user manager runs it as the
 * program "net" in the folder its server setting admin.server.net_cli.path
 * names, with an environment that holds no class path, and first asks the
 * SVR4 package tool pkginfo for the folder of the domain package.
 *
 *   java ntdomain.Net -install DIR   writes DIR/net, which runs this class
 *                                    with the java, class path and
 *                                    standin.root of this call, and
 *                                    DIR/pkginfo, a stand-in that knows no
 *                                    package (put DIR on the server's PATH)
 *   java ntdomain.Net user|group|localgroup|accounts|logon|logoff ...
 *
 * Options are /NAME:value or /NAME; a value may be quoted.  The output and
 * the messages are those of the real command; errors exit with 2.
 */
package ntdomain;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class Net {

    static final String OK = "The command completed successfully.";
    static final String DASHES =
	"-------------------------------------------------------------------------------";

    // user options and the labels they set
    static final String[][] USER_OPTIONS = {
	{ "FULLNAME", "Full Name" }, { "COMMENT", "Comment" },
	{ "USERCOMMENT", "User's comment" }, { "ACTIVE", "Account active" },
	{ "EXPIRES", "Account expires" }, { "PASSWORDREQ", "Password required" },
	{ "PASSWORDCHG", "User may change password" },
	{ "WORKSTATIONS", "Workstations allowed" }, { "SCRIPTPATH", "Logon script" },
	{ "PROFILEPATH", "User profile" }, { "HOMEDIR", "Home directory" },
	{ "TIMES", "Logon hours allowed" }, { "LOGONPASSWORDCHG", null } };

    static final String[][] POLICY_OPTIONS = {
	{ "FORCELOGOFF", Domain.POLICY_LABELS[0] }, { "MINPWAGE", Domain.POLICY_LABELS[1] },
	{ "MAXPWAGE", Domain.POLICY_LABELS[2] }, { "MINPWLEN", Domain.POLICY_LABELS[3] },
	{ "UNIQUEPW", Domain.POLICY_LABELS[4] } };

    static class Failure extends Exception {
	Failure(String msg) {
	    super(msg);
	}
    }

    Vector words = new Vector();	// the words that are not options
    Hashtable options = new Hashtable();	// upper case option name -> value ("" for none)

    public static void main(String[] args) {
	if (args.length == 2 && args[0].equals("-install")) {
	    try {
		install(new File(args[1]));
	    } catch (IOException e) {
		System.err.println(e.getMessage());
		System.exit(2);
	    }
	    return;
	}
	Net net = new Net();
	try {
	    net.parse(args);
	    net.run();
	} catch (Failure f) {
	    System.out.println(f.getMessage());
	    System.out.println();
	    System.out.println("More help is available by typing NET HELPMSG.");
	    System.exit(2);
	}
    }

    static void install(File dir) throws IOException {
	dir.mkdirs();
	String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	write(new File(dir, "net"), "#!/bin/sh\n"
	    + "# Stand-in for the net command line of the NT domain (ntdomain.Net of the stand-ins)\n"
	    + "exec '" + java + "' -cp '" + System.getProperty("java.class.path")
	    + "' '-Dstandin.root=" + cimom.StandIn.root().getPath() + "' ntdomain.Net \"$@\"\n");
	write(new File(dir, "pkginfo"), "#!/bin/sh\n"
	    + "# Stand-in for pkginfo: this machine has no SVR4 package database (ntdomain.Net)\n"
	    + "for p; do :; done\n"
	    + "echo \"ERROR: information for \\\"$p\\\" was not found\" >&2\n"
	    + "exit 1\n");
	System.out.println("net and pkginfo written to " + dir);
    }

    static void write(File f, String text) throws IOException {
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
	f.setExecutable(true, false);
    }

    /**
     * The words of the command line; a caller that runs a single line
     * splits it at blanks, so the line is joined again and split at the
     * blanks outside quotes.
     */
    void parse(String[] args) {
	StringBuffer line = new StringBuffer();
	for (int i = 0; i < args.length; i++)
	    line.append(i > 0 ? " " : "").append(args[i]);
	Vector split = new Vector();
	StringBuffer word = null;
	boolean quoted = false;
	for (int i = 0; i < line.length(); i++) {
	    char c = line.charAt(i);
	    if (c == '"')
		quoted = !quoted;
	    else if (Character.isWhitespace(c) && !quoted) {
		if (word != null)
		    split.addElement(word.toString());
		word = null;
		continue;
	    }
	    if (word == null)
		word = new StringBuffer();
	    if (c != '"')
		word.append(c);
	}
	if (word != null)
	    split.addElement(word.toString());
	for (int i = 0; i < split.size(); i++) {
	    String w = (String)split.elementAt(i);
	    if (w.startsWith("/")) {
		int colon = w.indexOf(':');
		if (colon < 0)
		    options.put(w.substring(1).toUpperCase(), "");
		else
		    options.put(w.substring(1, colon).toUpperCase(), w.substring(colon + 1));
	    } else
		words.addElement(w);
	}
	// /DOMAIN is dropped rather than followed, so every command works on the single domain of
	// ntdomain.Domain, whereas the real command would send the request to a domain controller.
	options.remove("DOMAIN");
    }

    String word(int i) {
	return i < words.size() ? (String)words.elementAt(i) : null;
    }

    /**
     * logoff only prints the success message: this stub keeps no session, so there is nothing to
     * end, unlike the real command, which ends the logon session.
     */
    void run() throws Failure {
	String cmd = word(0) == null ? "" : word(0).toLowerCase();
	if (cmd.equals("user") || cmd.equals("users"))
	    user();
	else if (cmd.equals("group") || cmd.equals("localgroup"))
	    group(cmd.equals("group"));
	else if (cmd.equals("accounts"))
	    accounts();
	else if (cmd.equals("logon"))
	    logon();
	else if (cmd.equals("logoff"))
	    System.out.println(OK);
	else
	    throw new Failure("The syntax of this command is:\n\nNET [ ACCOUNTS | GROUP | LOCALGROUP | LOGOFF | LOGON | USER ]");
    }

    static String server() {
	return "\\\\" + cimom.StandIn.hostName().toUpperCase();
    }

    // names in columns of 25, three to a line
    static void columns(String title, String[] names, String prefix) {
	System.out.println(title);
	System.out.println();
	System.out.println(DASHES);
	StringBuffer line = new StringBuffer();
	for (int i = 0; i < names.length; i++) {
	    String n = prefix + names[i];
	    line.append(n);
	    if (i % 3 == 2 || i == names.length - 1) {
		System.out.println(line.toString());
		line.setLength(0);
	    } else
		for (int j = n.length(); j < 25; j++)
		    line.append(' ');
	}
	System.out.println(OK);
    }

    static String pad(String label, int width) {
	StringBuffer sb = new StringBuffer(label);
	while (sb.length() < width)
	    sb.append(' ');
	return sb.append(' ').toString();
    }

    static String yesNo(String option, String value) throws Failure {
	if (value.equalsIgnoreCase("YES"))
	    return "Yes";
	if (value.equalsIgnoreCase("NO"))
	    return "No";
	throw new Failure("You entered an invalid value for the /" + option + " option.");
    }

    void user() throws Failure {
	String name = word(1);
	if (name == null) {
	    columns("User accounts for " + server(), Domain.userNames(), "");
	    return;
	}
	Properties user = Domain.getUser(name);
	if (options.containsKey("DELETE")) {
	    if (!Domain.deleteUser(name))
		throw new Failure("The user name could not be found.");
	    System.out.println(OK);
	    return;
	}
	if (options.containsKey("ADD")) {
	    if (user != null)
		throw new Failure("The account already exists.");
	    // A password of * is stored as that literal text here, both on /ADD and on a change,
	    // unlike the real net user, which takes * as a request to prompt for the password.
	    user = Domain.newUser(name, word(2), true);
	    options.remove("ADD");
	} else if (user == null)
	    throw new Failure("The user name could not be found.");
	else if (words.size() == 2 && options.isEmpty()) {
	    for (int i = 0; i < Domain.USER_LABELS.length; i++)
		System.out.println(pad(Domain.USER_LABELS[i], 28) + user.getProperty(Domain.USER_LABELS[i], ""));
	    System.out.println(OK);
	    return;
	} else if (word(2) != null)
	    Domain.setPassword(user, word(2));
	for (Enumeration e = options.keys(); e.hasMoreElements(); ) {
	    String option = (String)e.nextElement();
	    String value = (String)options.get(option);
	    String label = null;
	    int i;
	    for (i = 0; i < USER_OPTIONS.length && !USER_OPTIONS[i][0].equals(option); i++)
		;
	    if (i == USER_OPTIONS.length)
		throw new Failure("The option /" + option + " is unknown.");
	    label = USER_OPTIONS[i][1];
	    if (option.equals("LOGONPASSWORDCHG"))
		Domain.setMustChange(user, yesNo(option, value).equals("Yes"));
	    else if (option.equals("ACTIVE") || option.startsWith("PASSWORD"))
		user.setProperty(label, yesNo(option, value));
	    else
		user.setProperty(label, value);
	}
	Domain.putUser(user);
	System.out.println(OK);
    }

    void group(boolean global) throws Failure {
	Properties groups = Domain.groups();
	String name = word(1);
	String kind = global ? "global" : "local";
	if (name == null) {
	    Vector v = new Vector();
	    for (Enumeration e = groups.keys(); e.hasMoreElements(); ) {
		String g = (String)e.nextElement();
		if (kind.equals(groups.getProperty(g)))
		    v.addElement(g);
	    }
	    String[] names = new String[v.size()];
	    v.copyInto(names);
	    java.util.Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
	    columns((global ? "Group Accounts for " : "Aliases for ") + server(), names, "*");
	    return;
	}
	boolean add = options.containsKey("ADD");
	boolean delete = options.containsKey("DELETE");
	if (!kind.equals(groups.getProperty(name))) {
	    if (!add || words.size() > 2)
		throw new Failure("The group name could not be found.");
	    groups.setProperty(name, kind);
	    Domain.putGroups(groups);
	    System.out.println(OK);
	    return;
	}
	if (words.size() == 2 && delete) {
	    groups.remove(name);
	    Domain.putGroups(groups);
	    System.out.println(OK);
	    return;
	}
	if (words.size() == 2) {
	    System.out.println(pad(global ? "Group name" : "Alias name", 14) + name);
	    System.out.println("Members");
	    System.out.println();
	    System.out.println(DASHES);
	    String[] users = Domain.userNames();
	    for (int i = 0; i < users.length; i++) {
		String[] member = Domain.memberships(Domain.getUser(users[i]), global);
		for (int j = 0; j < member.length; j++)
		    if (member[j].equalsIgnoreCase(name))
			System.out.println(users[i]);
	    }
	    System.out.println(OK);
	    return;
	}
	if (!add && !delete)
	    throw new Failure("The syntax of this command is:\n\nNET GROUP name user ... /ADD | /DELETE");
	for (int i = 2; i < words.size(); i++) {
	    Properties user = Domain.getUser(word(i));
	    if (user == null)
		throw new Failure("The user name could not be found.");
	    Domain.setMembership(user, name, add);
	    Domain.putUser(user);
	}
	System.out.println(OK);
    }

    void accounts() throws Failure {
	Properties policy = Domain.accounts();
	for (Enumeration e = options.keys(); e.hasMoreElements(); ) {
	    String option = (String)e.nextElement();
	    int i;
	    for (i = 0; i < POLICY_OPTIONS.length && !POLICY_OPTIONS[i][0].equals(option); i++)
		;
	    if (i == POLICY_OPTIONS.length)
		throw new Failure("The option /" + option + " is unknown.");
	    String value = (String)options.get(option);
	    if (value.equalsIgnoreCase("NO") || value.equalsIgnoreCase("UNLIMITED"))
		value = "Never";
	    else if (option.equals("UNIQUEPW") && value.equals("0"))
		value = "None";
	    policy.setProperty(POLICY_OPTIONS[i][1], value);
	}
	// Only the five policy lines of Domain.POLICY_LABELS are shown, while the real net accounts
	// also lists the lockout settings and the computer role.
	if (options.isEmpty()) {
	    for (int i = 0; i < Domain.POLICY_LABELS.length; i++)
		System.out.println(pad(Domain.POLICY_LABELS[i], 54) + policy.getProperty(Domain.POLICY_LABELS[i]));
	} else
	    Domain.putAccounts(policy);
	System.out.println(OK);
    }

    /**
     * A missing password word is checked as the empty password, so an account whose password is
     * empty logs on without one.
     */
    void logon() throws Failure {
	Properties user = word(1) == null ? null : Domain.getUser(word(1));
	if (user == null || !Domain.checkPassword(user, word(2)))
	    throw new Failure("The user name or password is incorrect.");
	if (!"Yes".equals(user.getProperty("Account active")))
	    throw new Failure("The account is disabled.");
	System.out.println("The server " + server() + " successfully logged you on as "
	    + user.getProperty("User name") + ".");
	System.out.println("Your privilege level on this domain is "
	    + (Domain.isAdmin(user) ? "ADMINISTRATOR" : "USER") + ".");
	System.out.println(OK);
    }

} // Net
