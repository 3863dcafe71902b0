/*
 * Runs one user or role command from its arguments. runCommandLine builds the option objects,
 * parses only -K and -h to fix the operation, then rebuilds them and parses the option set that
 * operation accepts. That leaves in vObjs the single account to add, delete or modify, or the
 * accounts named for a listing. doOperation, inherited from UMgrCliTool, then dispatches to
 * addObject, deleteObject, modifyObject or viewObjectProps, which pass vObjs to the service
 * wrapper. The service wrapper must be connected through init before the arguments are parsed,
 * because reading accounts and picking a free UID both go through it. The setXOption helpers and
 * verifyXArgsOK serve the subclasses' -x parsers.
 */
package com.sun.admin.usermgr.common.cli;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CommandLineOption;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.common.Permissions;
import com.sun.admin.usermgr.common.SolAccountAttr;
import com.sun.admin.usermgr.common.SolGroupAttr;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UserAttrObj;
import com.sun.admin.usermgr.common.UserException;
import com.sun.admin.usermgr.common.UserMgrCliArgParsingException;
import com.sun.admin.usermgr.common.UserMgrCliHelpException;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.management.viper.util.CommandParser;
import com.sun.management.viper.util.ResourceManager;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Command line interface shared by users and roles. The arguments are
 * parsed in two passes: the first finds the task (-K), the second reads
 * that task's options into the UserObj to work on. A subclass names its
 * resource bundle and user type ("normal" or "role"), prints the
 * accounts, checks shells and reads its -x key=value options.
 */
public abstract class BaseUserMgrCli extends UMgrCliTool {

    // accounts to work on (the command line handles one at a time,
    // except for listing)
    private Vector vObjs = new Vector();
    /**
     * Set when a view names no -n account; viewObjectProps then replaces vObjs with every account
     * of this type.
     */
    private boolean bListAll = false;
    private boolean bLongList = false;
    // the name of the account being modified before any rename
    private String strOldName = null;
    /**
     * Checked against the type of every account read, and it chooses the default shell, whether -R
     * is accepted and which full list a view fetches.
     */
    private String userType;

    /**
     * Each option object records what the last parse set, so initCommandLineOptions recreates all
     * of them before each pass.
     */
    private CommandLineOption coTask;
    private CommandLineOption coHelp;
    private CommandLineOption coName;
    private CommandLineOption coNewName;
    private CommandLineOption coUid;
    private CommandLineOption coGroup;
    private CommandLineOption coGroups;
    private CommandLineOption coComment;
    private CommandLineOption coFullName;
    private CommandLineOption coHomeDir;
    private CommandLineOption coShell;
    private CommandLineOption coProfiles;
    private CommandLineOption coRoles;
    private CommandLineOption coAuths;
    private CommandLineOption coXProps;
    private CommandLineOption coLongList;

    /**
     * Tries the ResourceManager lookup first; if it throws or returns null, the standard lookup
     * with the default locale and this class's loader is used, and that one throws
     * MissingResourceException when the bundle is absent.
     */
    public BaseUserMgrCli(String bundleName, String userType) {
	this.userType = userType;
	ResourceBundle rb = null;
	try {
	    rb = ResourceManager.getBundle(bundleName, getClass());
	} catch (Exception e) {
	    rb = null;
	}
	if (rb == null) {
	    rb = ResourceBundle.getBundle(bundleName, Locale.getDefault(),
		getClass().getClassLoader());
	}
	setResourceBundle(rb);
    }

    /**
     * Prints an account, in the long form if isDisplayLongList.
     */
    public abstract void viewUserOutput(UserObj obj);

    /**
     * True if the shell may be given to an account of this type.
     */
    public abstract boolean isValidShellEntry(String shell);

    /**
     * Reads the -x key=value options of an add into the object.
     */
    public abstract UserObj parseXAddOptions(Vector xprops, UserObj obj)
	throws UserException;

    /**
     * Reads the -x key=value options of a modify into the object.
     */
    public abstract UserObj parseXModifyOptions(Vector xprops, UserObj obj)
	throws UserException;

    public boolean isDisplayLongList() {
	return bLongList;
    }

    public void setDisplayLongList(boolean b) {
	bLongList = b;
    }

    /**
     * Logs a message of the parsing for the user.
     */
    public void logit(String msg) {
	System.err.println(msg);
    }

    /**
     * Runs the command. Returns 0 on success or help, 1 on bad
     * arguments, 2 when the task fails.
     */
    public int runCommandLine(String[] args, InputStream in,
	PrintStream out, PrintStream err) {
	// Help ends with 0, argument errors with 1 and anything else, such as an unknown account or no
	// service, with 2; in all three cases the operation is not run.
	try {
	    initCommandLineOptions();
	    doFirstArgPass(args);
	    // fresh options, so nothing of the first pass carries over
	    initCommandLineOptions();
	    parseAndValidateArgs(args);
	} catch (UserMgrCliHelpException e) {
	    return 0;
	} catch (UserMgrCliArgParsingException e) {
	    handleErrors(e.getLocalizedMessage());
	    return 1;
	} catch (Exception e) {
	    handleErrors(e.getLocalizedMessage());
	    if (getDebugStatus()) {
		e.printStackTrace();
	    }
	    return 2;
	}

	// Argument errors raised by the operation itself, such as viewObjectProps on a tool with no
	// view task, still end with 1.
	try {
	    doOperation();
	} catch (UserMgrCliArgParsingException e) {
	    handleErrors(e.getLocalizedMessage());
	    return 1;
	} catch (Exception e) {
	    handleErrors(e.getLocalizedMessage());
	    if (getDebugStatus()) {
		e.printStackTrace();
	    }
	    return 2;
	}
	return 0;
    }

    // first pass: the task only
    private void doFirstArgPass(String[] args) throws Exception {
	// Only -K and -h are registered here, so the task is known before the task-specific options
	// are chosen.
	CommandParser cp = new CommandParser(getClass().getName(),
	    "", true, null, null);
	cp.addOption(coTask);
	cp.addOption(coHelp);
	if (!cp.parseArgs(args)) {
	    throw new UserMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
	}
	if (coTask.wasSet()) {
	    String strTask = (String) coTask.getValue();
	    // An empty -K value leaves the operation at -1. Only the first letter counts, so -K Add
	    // selects add just as -K A does.
	    if (strTask.length() > 0) {
		setTaskOperation(strTask.charAt(0));
	    }
	}
	// With no recognised task, -h prints the general usage and ends with status 0; without -h the
	// status is 1.
	if (getOperation() == -1) {
	    if (coHelp.wasSet()) {
		cp.printUsage(null);
		throw new UserMgrCliHelpException(null);
	    }
	    throw new UserMgrCliArgParsingException("EXM_CLI_NO_TASK");
	}
    }

    // second pass: the options of the task
    private void parseAndValidateArgs(String[] args) throws Exception {
	String prefix;
	// The first pass has already rejected -1, so the default branch is reached only by view.
	switch (getOperation()) {
	    case ADD_OBJECT:
		prefix = "cmd_add";
		break;
	    case DELETE_OBJECT:
		prefix = "cmd_delete";
		break;
	    case MODIFY_OBJECT:
		prefix = "cmd_modify";
		break;
	    default:
		prefix = "cmd_list";
		break;
	}
	// The usage texts come from the bundle keys built from the prefix; for -K M these are
	// cmd_modify_name and cmd_modify_desc.
	CommandParser cp = new CommandParser(getString(prefix + "_name"),
	    getString(prefix + "_desc"), true, null, null);
	cp.addOption(coTask);
	cp.addOption(coHelp);
	cp.addOption(coName);
	// Add and modify accept the account options, -N only on modify and -R only for normal users.
	// Delete takes only -n, and view adds -l.
	if (getOperation() == ADD_OBJECT || getOperation() == MODIFY_OBJECT) {
	    if (getOperation() == MODIFY_OBJECT) {
		cp.addOption(coNewName);
	    }
	    cp.addOption(coUid);
	    cp.addOption(coGroup);
	    cp.addOption(coGroups);
	    cp.addOption(coComment);
	    cp.addOption(coFullName);
	    cp.addOption(coHomeDir);
	    cp.addOption(coShell);
	    cp.addOption(coProfiles);
	    if (UserAttrObj.SOLARIS_USER.equals(userType)) {
		cp.addOption(coRoles);
	    }
	    cp.addOption(coAuths);
	    cp.addOption(coXProps);
	} else if (getOperation() == VIEW_OBJECT) {
	    cp.addOption(coLongList);
	}

	if (!cp.parseArgs(args)) {
	    cp.printUsage(null);
	    throw new UserMgrCliArgParsingException("EXM_CLI_MISSING_ARG");
	}
	if (coHelp.wasSet()) {
	    cp.printUsage(null);
	    throw new UserMgrCliHelpException(null);
	}
	String[] unmatched = cp.getUnmatchedOptions();
	// Anything the parser left unmatched fails with status 1, and the error names the first such
	// argument.
	if (unmatched.length >= 1) {
	    cp.printUsage(null);
	    throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_ARG",
		unmatched[0]);
	}

	switch (getOperation()) {
	    case ADD_OBJECT:
		vObjs.addElement(checkForAddOptions());
		break;
	    case DELETE_OBJECT:
		vObjs.addElement(readAccount(getName()));
		break;
	    case MODIFY_OBJECT:
		vObjs.addElement(checkForModifyOptions());
		break;
	    default:
		// A view may repeat -n, and each name is read now, so one unknown name fails the whole
		// listing before anything is printed.
		setDisplayLongList(coLongList.wasSet());
		if (coName.wasSet()) {
		    Vector names = coName.getValues();
		    for (int i = 0; i < names.size(); i++) {
			vObjs.addElement(readAccount((String) names.elementAt(i)));
		    }
		} else {
		    bListAll = true;
		}
		break;
	}
    }

    // the single -n name of add, delete and modify
    private String getName() throws UserException {
	// Add, delete and modify need exactly one -n; giving none or several is an argument error.
	if (!coName.wasSet()) {
	    throw new UserMgrCliArgParsingException("EXM_CLI_MISSING_NAME");
	}
	Vector names = coName.getValues();
	if (names.size() != 1) {
	    throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_ARG",
		"-n");
	}
	return (String) names.elementAt(0);
    }

    /**
     * Reads an account of this tool's type, which must exist.
     */
    private UserObj readAccount(String name) throws Exception {
	// The wrapper stays null until init has connected, so without it delete, modify and views of
	// named accounts fail with status 2.
	if (getUserMgr() == null) {
	    throw new UserException("EXM_CLI_NO_SERVICE");
	}
	UserObj uobj = null;
	try {
	    uobj = getUserMgr().getFullAttributes(new UserObj(name));
	} catch (AdminException e) {
	    trace("read of " + name + ": " + e.getLocalizedMessage());
	}
	// An account of the other type, such as a role read by the user tool, also counts as not
	// existing.
	if (uobj == null || !userType.equals(uobj.getUserType())) {
	    throw new UserException("EXM_CLI_USER_NOT_EXIST", name);
	}
	return uobj;
    }

    /**
     * Builds the new account from defaults, then lets the options override them. The defaults are
     * the default primary group, no secondary groups, a home directory of the default prefix plus
     * "/" plus the name, /bin/pfsh for roles or /bin/sh otherwise, an empty description, and empty
     * password and account attributes.
     */
    private UserObj checkForAddOptions() throws Exception {
	String name = getName();
	UserObj uobj = new UserObj(name);
	uobj.setUserType(userType);
	uobj.setUserDescription("");

	SolGroupAttr g = new SolGroupAttr();
	g.setPrimaryGroup(UserObj.DEFAULT_PRIMARY_GROUP_NAME);
	g.setSecondaryGroups(new String[0]);
	uobj.setSolGroupAttr(g);

	SolHomedirAttr h = new SolHomedirAttr();
	h.setPathname(SolHomedirAttr.DEFAULT_HOME_DIRECTORY_PREFIX + "/" + name);
	uobj.setSolHomedirAttr(h);

	SolServicesAttr s = new SolServicesAttr();
	if (UserAttrObj.SOLARIS_ROLE.equals(userType)) {
	    s.setInitialShell("/bin/pfsh");
	} else {
	    s.setInitialShell("/bin/sh");
	}
	uobj.setSolServicesAttr(s);
	uobj.setSolPasswordAttr(new SolPasswordAttr());
	uobj.setSolAccountAttr(new SolAccountAttr());
	uobj.setSolUserAttrs(new UserAttrObj(name, userType));

	applyOptions(uobj);
	// A free UID is asked of the service only when -u is absent.
	if (!coUid.wasSet()) {
	    if (getUserMgr() == null) {
		throw new UserException("EXM_CLI_NO_SERVICE");
	    }
	    uobj.setUserID(getUserMgr().getNextAvailableUID());
	}
	// -x values are applied after the regular options, so where both set a field the -x value
	// wins, and only here are the password day limits then checked.
	if (coXProps.wasSet()) {
	    uobj = verifyXArgsOK(parseXAddOptions(coXProps.getValues(), uobj),
		false, false);
	}
	return uobj;
    }

    private UserObj checkForModifyOptions() throws Exception {
	strOldName = getName();
	// The options are applied to a clone of the account read. strOldName keeps the -n name, which
	// modifyObject uses to find the account even after a rename.
	UserObj uobj = (UserObj) readAccount(strOldName).clone();
	if (coNewName.wasSet()) {
	    String newName = (String) coNewName.getValue();
	    // Renames both the account and its user attributes so the two names agree.
	    uobj.setUserName(newName);
	    uobj.getSolUserAttrs().setUserName(newName);
	}
	applyOptions(uobj);
	if (coXProps.wasSet()) {
	    uobj = parseXModifyOptions(coXProps.getValues(), uobj);
	}
	return uobj;
    }

    // the options add and modify share
    private void applyOptions(UserObj uobj) throws UserException {
	if (coUid.wasSet()) {
	    String uid = (String) coUid.getValue();
	    // The value must be one or more digits, so -u 12a or an empty value is rejected.
	    if (!isNumber(uid)) {
		throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_ARG",
		    "-u " + uid);
	    }
	    uobj.setUserID(uid);
	}
	if (coGroup.wasSet()) {
	    uobj.getSolGroupAttr().setPrimaryGroup((String) coGroup.getValue());
	}
	if (coGroups.wasSet()) {
	    String[] groups = toArray(coGroups.getValues());
	    // -G may be repeated; more names than SolGroupAttr.getMaximumGroupNumber() is an argument
	    // error, and the count is stored along with the list.
	    if (groups.length > SolGroupAttr.getMaximumGroupNumber()) {
		throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_ARG",
		    "-G");
	    }
	    uobj.getSolGroupAttr().setSecondaryGroups(groups);
	    uobj.getSolGroupAttr().setNumberSecondaryGroups(groups.length);
	}
	if (coComment.wasSet()) {
	    uobj.setUserDescription((String) coComment.getValue());
	}
	if (coFullName.wasSet()) {
	    uobj.setUserFullName((String) coFullName.getValue());
	}
	if (coHomeDir.wasSet()) {
	    uobj.getSolHomedirAttr().setPathname((String) coHomeDir.getValue());
	}
	if (coShell.wasSet()) {
	    String shell = (String) coShell.getValue();
	    // The subclass decides which shells suit this account type.
	    if (!isValidShellEntry(shell)) {
		throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_SHELL",
		    shell);
	    }
	    uobj.getSolServicesAttr().setInitialShell(shell);
	}
	UserAttrObj ua = uobj.getSolUserAttrs();
	if (coProfiles.wasSet()) {
	    ua.setProfNamesVector(coProfiles.getValues());
	}
	// -R is registered only for normal users, so for a role tool this option is never set.
	if (coRoles.wasSet()) {
	    ua.setRoleNamesVector(coRoles.getValues());
	}
	if (coAuths.wasSet()) {
	    ua.setAuthNamesVector(coAuths.getValues());
	}
    }

    /**
     * Add, delete and modify each act on the one object the second pass stored in vObjs.
     */
    public void addObject() throws Exception {
	getUserMgr().addUser((UserObj) vObjs.elementAt(0));
    }

    public void deleteObject() throws Exception {
	getUserMgr().deleteUser((UserObj) vObjs.elementAt(0));
    }

    public void modifyObject() throws Exception {
	UserObj newObj = (UserObj) vObjs.elementAt(0);
	// The old account is found by its former name alone and replaced by the edited clone.
	getUserMgr().modifyUser(new UserObj(strOldName), newObj);
    }

    public void viewObjectProps() throws Exception {
	// With no -n, the list is replaced by every role or every user known to the service.
	if (bListAll) {
	    if (UserAttrObj.SOLARIS_ROLE.equals(userType)) {
		vObjs = getUserMgr().getAllRoles();
	    } else {
		vObjs = getUserMgr().getAllUsers();
	    }
	}
	for (Enumeration e = vObjs.elements(); e.hasMoreElements(); ) {
	    viewUserOutput((UserObj) e.nextElement());
	}
    }

    // -x helpers for the subclasses

    public UserObj setXOptionServ(String val, UserObj uobj) {
	getHomedirAttr(uobj).setServer(val);
	return uobj;
    }

    /**
     * Home directory permissions, three octal digits such as 750.
     */
    public UserObj setXOptionPerm(String val, UserObj uobj)
	throws UserException {
	// The value must be exactly three digits from 0 to 7. Each digit is its character minus '0',
	// so 750 gives owner 7, group 5 and world 0.
	if (val.length() != 3 || !isOctal(val)) {
	    throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_X_VALUE",
		val);
	}
	Permissions p = new Permissions();
	p.setOwner(val.charAt(0) - '0');
	p.setGroup(val.charAt(1) - '0');
	p.setWorld(val.charAt(2) - '0');
	getHomedirAttr(uobj).setPerms(p);
	return uobj;
    }

    /**
     * Minimum days between password changes.
     */
    public UserObj setXOptionPwmin(String val, UserObj uobj)
	throws UserException {
	// The day counts are stored as strings once they pass the digit check, so pwmin=abc fails
	// while pwmin=7 is kept as "7".
	getPasswordAttr(uobj).setCannotChangeDays(checkDays(val));
	return uobj;
    }

    /**
     * Maximum days a password is valid.
     */
    public UserObj setXOptionPwmax(String val, UserObj uobj)
	throws UserException {
	getPasswordAttr(uobj).setMustChangeDays(checkDays(val));
	return uobj;
    }

    /**
     * Days of warning before a password expires.
     */
    public UserObj setXOptionPwwarn(String val, UserObj uobj)
	throws UserException {
	getPasswordAttr(uobj).setAlertChangeDays(checkDays(val));
	return uobj;
    }

    public UserObj setXOptionMail(String val, UserObj uobj) {
	// Creates the services attributes when the account has none, so the mail server can still be
	// set.
	if (uobj.getSolServicesAttr() == null) {
	    uobj.setSolServicesAttr(new SolServicesAttr());
	}
	uobj.getSolServicesAttr().setMailServer(val);
	return uobj;
    }

    /**
     * Whether the home directory is automounted: Y or N.
     */
    public UserObj setXOptionAutohome(String val, UserObj uobj)
	throws UserException {
	// Case is ignored, so y works as Y; any other value fails.
	if (val.equalsIgnoreCase("Y")) {
	    getHomedirAttr(uobj).setAutomount(true);
	} else if (val.equalsIgnoreCase("N")) {
	    getHomedirAttr(uobj).setAutomount(false);
	} else {
	    throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_X_VALUE",
		val);
	}
	return uobj;
    }

    /**
     * Checks that the -x values fit together: a password cannot have to
     * be kept longer than it is valid.
     */
    public UserObj verifyXArgsOK(UserObj uobj, boolean bOpt1, boolean bOpt2)
	throws UserException {
	SolPasswordAttr p = uobj.getSolPasswordAttr();
	// The check runs only when both values are all digits. For example, min 10 with max 7 fails,
	// while min 7 with max 7 passes.
	if (p != null && isNumber(p.getCannotChangeDays())
	    && isNumber(p.getMustChangeDays())
	    && Integer.parseInt(p.getCannotChangeDays())
		> Integer.parseInt(p.getMustChangeDays())) {
	    throw new UserMgrCliArgParsingException("EXM_CLI_PW_MIN_MAX");
	}
	return uobj;
    }

    private SolHomedirAttr getHomedirAttr(UserObj uobj) {
	// Creates the home directory attributes on first use, so -x values can be set on an account
	// that had none.
	if (uobj.getSolHomedirAttr() == null) {
	    uobj.setSolHomedirAttr(new SolHomedirAttr());
	}
	return uobj.getSolHomedirAttr();
    }

    private SolPasswordAttr getPasswordAttr(UserObj uobj) {
	if (uobj.getSolPasswordAttr() == null) {
	    uobj.setSolPasswordAttr(new SolPasswordAttr());
	}
	return uobj.getSolPasswordAttr();
    }

    private String checkDays(String val) throws UserException {
	if (!isNumber(val)) {
	    throw new UserMgrCliArgParsingException("EXM_CLI_INVALID_X_VALUE",
		val);
	}
	return val;
    }

    private static boolean isNumber(String s) {
	// Null and empty strings are not numbers. Any character Character.isDigit accepts counts, with
	// no sign allowed and no length limit.
	if (s == null || s.length() == 0) {
	    return false;
	}
	for (int i = 0; i < s.length(); i++) {
	    if (!Character.isDigit(s.charAt(i))) {
		return false;
	    }
	}
	return true;
    }

    private static boolean isOctal(String s) {
	// Only the characters are checked, so an empty string passes; setXOptionPerm checks the length
	// itself.
	for (int i = 0; i < s.length(); i++) {
	    if (s.charAt(i) < '0' || s.charAt(i) > '7') {
		return false;
	    }
	}
	return true;
    }

    private static String[] toArray(Vector v) {
	String[] arr = new String[v.size()];
	v.copyInto(arr);
	return arr;
    }

    private String getString(String key) {
	return ResourceStrings.getString(getResourceBundle(), key);
    }

    private void initCommandLineOptions() {
	// Each option takes its description from the bundle, and the letter given here is the one
	// typed on the command line, such as K for the task.
	coTask = new CommandLineOption("task", getString("arg_task_desc"),
	    "K", 1, false, false, "V", true, true);
	coHelp = new CommandLineOption("help", getString("arg_help_desc"),
	    "h", 0, true, false, "", false);
	coHelp.setPriority(true);
	coName = new CommandLineOption("name", getString("arg_name_desc"),
	    "n", 1, true, true, null, true);
	coNewName = new CommandLineOption("newname",
	    getString("arg_newname_desc"), "N", 1, true, false, null, true);
	coUid = new CommandLineOption("uid", getString("arg_uid_desc"),
	    "u", 1, true, false, null, true);
	coGroup = new CommandLineOption("group", getString("arg_group_desc"),
	    "g", 1, true, false, null, true);
	coGroups = new CommandLineOption("groups", getString("arg_groups_desc"),
	    "G", 1, true, true, null, true);
	coComment = new CommandLineOption("comment",
	    getString("arg_comment_desc"), "c", 1, true, false, null, true);
	coFullName = new CommandLineOption("fullname",
	    getString("arg_fullname_desc"), "F", 1, true, false, null, true);
	coHomeDir = new CommandLineOption("homedir",
	    getString("arg_homedir_desc"), "d", 1, true, false, null, true);
	coShell = new CommandLineOption("shell", getString("arg_shell_desc"),
	    "s", 1, true, false, null, true);
	coProfiles = new CommandLineOption("profiles",
	    getString("arg_profiles_desc"), "P", 1, true, true, null, true);
	coRoles = new CommandLineOption("roles", getString("arg_roles_desc"),
	    "R", 1, true, true, null, true);
	coAuths = new CommandLineOption("auths", getString("arg_auths_desc"),
	    "A", 1, true, true, null, true);
	coXProps = new CommandLineOption("xprops", getString("arg_xprop_desc"),
	    "x", 1, true, true, null, true);
	coLongList = new CommandLineOption("longDisplay",
	    getString("arg_longdisplay_desc"), "l", 0, true, false, "", true);
    }
}
