package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.usermgr.common.PDCAccessAttr;
import com.sun.admin.usermgr.common.PDCCliException;
import com.sun.admin.usermgr.common.PDCGroupAttr;
import com.sun.admin.usermgr.common.PDCPasswordAttr;
import com.sun.admin.usermgr.common.PDCPolicyAttr;
import com.sun.admin.usermgr.common.PDCUserEnvAttr;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads and sets the attributes of an NT domain user, its groups and the
 * domain's account policy through the domain's net command line in the
 * given directory ("net user", "net group", "net localgroup",
 * "net accounts").  A command that does not complete throws a
 * PDCCliException.
 */
public class NTCommandLines {

    private static final String NT_OK = "The command completed successfully.";

    private String netCmd;
    private String netDomain;

    /**
     * @param dir the directory of the net command, ending in a separator
     */
    public NTCommandLines(String dir) {
        // the same command as PDCUserMgrFactoryImpl's
        if (System.getProperty("os.name").equals("Windows NT")) {
            netCmd = dir + "net1";
            netDomain = "/DOMAIN";
        } else {
            netCmd = dir + "net";
            netDomain = null;
        }
    }

    /*
     * Runs net with the given arguments and returns its output lines
     */
    private String[] runNet(String[] args) throws PDCCliException {
        Vector cmd = new Vector();
        cmd.addElement(netCmd);
        if (netDomain != null)
            cmd.addElement(netDomain);
        for (int i = 0; i < args.length; i++)
            cmd.addElement(args[i]);
        String[] cmdArr = new String[cmd.size()];
        cmd.copyInto(cmdArr);

        String[] env = {"LC_ALL=C", "LC_MESSAGES=C", "LANG=C"};
        Vector result = AdminCommonTools.CMN_exec(cmdArr, false, env);
        String[] lines = null;
        if (result.size() > 0)
            lines = (String[])result.elementAt(0);
        if (lines == null || !completed(lines)) {
            AdminCommonTools.CMN_Trace1("NTCommandLines: net " + args[0] + " failed");
            throw new PDCCliException("EXM_CLI1");
        }
        return lines;
    }

    private boolean completed(String[] lines) {
        for (int i = 0; i < lines.length; i++)
            if (lines[i] != null && lines[i].indexOf(NT_OK) != -1)
                return true;
        return false;
    }

    private static boolean isYes(String value) {
        return value.equalsIgnoreCase("Yes");
    }

    private static String yesNo(boolean value) {
        return value ? "YES" : "NO";
    }

    private static String quote(String value) {
        return "\"" + (value == null ? "" : value) + "\"";
    }

    /*
     * The names listed after the dashed line, "*" taken off; the array
     * ends with a null entry, as PDCGroupAttr.getAvailGroups reads it
     */
    private static String[] listedNames(String[] lines) {
        Vector names = new Vector();
        boolean listed = false;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i] == null)
                continue;
            if (lines[i].indexOf("--------") != -1) {
                listed = true;
                continue;
            }
            if (!listed || lines[i].indexOf(NT_OK) != -1)
                continue;
            StringTokenizer st = new StringTokenizer(lines[i], "*\n");
            while (st.hasMoreTokens()) {
                String name = st.nextToken().trim();
                if (name.length() > 0)
                    names.addElement(name);
            }
        }
        String[] result = new String[names.size() + 1];
        names.copyInto(result);
        result[names.size()] = null;
        return result;
    }

    /**
     * The password attributes of a user from the output of "net user name".
     */
    public void getAllPWDAttrs(PDCPasswordAttr attr, String[] cli_output)
        throws PDCCliException {
        if (cli_output == null || !completed(cli_output))
            throw new PDCCliException("EXM_CLI1");

        String expires = AdminCommonTools.CMN_parseLinesForData(cli_output, "Password expires");
        attr.setPWDRequired(isYes(AdminCommonTools.CMN_parseLinesForData(cli_output, "Password required")));
        attr.setPWDChangeAllowedByUser(isYes(AdminCommonTools.CMN_parseLinesForData(cli_output, "User may change password")));
        attr.setPWDExpireDate(expires.toUpperCase());
        attr.setPWDNeverExpires(expires.equalsIgnoreCase("Never"));
        // a password the user must change at the next logon shows as never set
        attr.setPWDChangeAtNextLogon(AdminCommonTools.CMN_parseLinesForData(cli_output, "Password last set").equalsIgnoreCase("Never"));
        attr.setAccountLockedOutVal(AdminCommonTools.CMN_parseLinesForData(cli_output, "Account active").equalsIgnoreCase("Locked"));
    }

    /**
     * The global and local groups of the domain.
     */
    public void getAllGroupAttrs(PDCGroupAttr attr) throws PDCCliException {
        attr.setGlobalGroups(listedNames(runNet(new String[] {"group"})));
        attr.setLocalGroups(listedNames(runNet(new String[] {"localgroup"})));
    }

    /**
     * The access attributes of a user.
     */
    public void getAllAccessAttrs(PDCAccessAttr attr, String userName)
        throws PDCCliException {
        String[] lines = runNet(new String[] {"user", userName});
        String[] policy = runNet(new String[] {"accounts"});

        String active = AdminCommonTools.CMN_parseLinesForData(lines, "Account active");
        attr.setLockAccount(isYes(active) ? "NEVER" : "NOW");
        attr.setExpiresInfo(AdminCommonTools.CMN_parseLinesForData(lines, "Account expires").toUpperCase());
        attr.setAvailTimes(AdminCommonTools.CMN_parseLinesForData(lines, "Logon hours allowed").toUpperCase());

        String ws = AdminCommonTools.CMN_parseLinesForData(lines, "Workstations allowed");
        if (ws.length() == 0 || ws.equalsIgnoreCase("All")) {
            attr.setAccessFrom(new String[] {"*"});
        } else {
            StringTokenizer st = new StringTokenizer(ws, ", ");
            String[] from = new String[st.countTokens()];
            for (int i = 0; i < from.length; i++)
                from[i] = st.nextToken();
            attr.setAccessFrom(from);
        }

        String logoff = AdminCommonTools.CMN_parseLinesForData(policy, "Force user logoff");
        logoff = logoff.substring(logoff.indexOf(':') + 1).trim();
        attr.setForceLogoff(logoff.equalsIgnoreCase("Never") ? "NO" : "YES");
    }

    /**
     * The environment of a user (profile, home directory) from the output
     * of "net user name"; a home directory \\server\share is shared.
     */
    public void getAllENVAttributes(PDCUserEnvAttr attr, String[] cli_output)
        throws PDCCliException {
        if (cli_output == null || !completed(cli_output))
            throw new PDCCliException("EXM_CLI1");

        attr.setProfilePath(AdminCommonTools.CMN_parseLinesForData(cli_output, "User profile"));
        String home = AdminCommonTools.CMN_parseLinesForData(cli_output, "Home directory");
        if (home.startsWith("\\\\")) {
            int end = home.indexOf('\\', 2);
            attr.setServer(end > 0 ? home.substring(2, end) : home.substring(2));
            attr.setSharedHomeDir(home);
        } else {
            attr.setLocalPath(home);
        }
    }

    /**
     * The account policy of the domain.
     */
    public void getAllPolicyAttrs(PDCPolicyAttr attr) throws PDCCliException {
        String[] lines = runNet(new String[] {"accounts"});

        attr.setPWDMaxDaysValid(AdminCommonTools.CMN_parseLinesForData(lines, "Maximum password age (days):"));
        attr.setPWDMinDaysValid(AdminCommonTools.CMN_parseLinesForData(lines, "Minimum password age (days):"));
        attr.setPWDLength(AdminCommonTools.CMN_parseLinesForData(lines, "Minimum password length:"));
        String history = AdminCommonTools.CMN_parseLinesForData(lines, "Length of password history maintained:");
        attr.setPWDUnique(!history.equalsIgnoreCase("None"));
        attr.setPWDUniqueNum(history.equalsIgnoreCase("None") ? "0" : history);
    }

    /**
     * Sets the password and its attributes of a user.
     */
    public void setAllPWDAttrs(String password, PDCPasswordAttr attr,
        String userName) throws PDCCliException {
        Vector args = new Vector();
        args.addElement("user");
        args.addElement(userName);
        if (password != null && password.length() > 0)
            args.addElement(password);
        args.addElement("/PASSWORDREQ:" + yesNo(attr.getPWDRequired()));
        args.addElement("/PASSWORDCHG:" + yesNo(attr.getPWDChangeAllowedByUser()));
        args.addElement("/LOGONPASSWORDCHG:" + yesNo(attr.getPWDChangeAtNextLogon()));
        String[] argArr = new String[args.size()];
        args.copyInto(argArr);
        runNet(argArr);
    }

    /**
     * Sets the environment of a user; a shared home directory comes
     * before a local path.
     */
    public void setAllENVAttributes(PDCUserEnvAttr attr, String userName)
        throws PDCCliException {
        String home = attr.getSharedHomeDir();
        if (home == null || home.length() == 0)
            home = attr.getLocalPath();
        runNet(new String[] {"user", userName,
            "/PROFILEPATH:" + quote(attr.getProfilePath()),
            "/HOMEDIR:" + quote(home)});
    }

    /**
     * Sets the access attributes of a user.
     */
    public void setAllAccessAttrs(PDCAccessAttr attr, String userName)
        throws PDCCliException {
        String[] from = attr.getAccessFrom();
        StringBuffer ws = new StringBuffer();
        for (int i = 0; from != null && i < from.length; i++)
            ws.append(i > 0 ? "," : "").append(from[i]);
        runNet(new String[] {"user", userName,
            "/ACTIVE:" + yesNo(attr.getLockAccount().equalsIgnoreCase("NEVER")),
            "/EXPIRES:" + quote(attr.getExpiresInfo()),
            "/TIMES:" + quote(attr.getAvailTimes()),
            "/WORKSTATIONS:" + quote(ws.toString())});
    }

    /**
     * Sets the account policy of the domain.
     */
    public void setAllPolicyAttrs(PDCPolicyAttr attr) throws PDCCliException {
        runNet(new String[] {"accounts",
            "/MAXPWAGE:" + attr.getPWDMaxDaysValid(),
            "/MINPWAGE:" + attr.getPWDMinDaysValid(),
            "/MINPWLEN:" + attr.getPWDLength(),
            "/UNIQUEPW:" + (attr.getPWDUnique() ? attr.getPWDUniqueNum() : "0")});
    }
}
