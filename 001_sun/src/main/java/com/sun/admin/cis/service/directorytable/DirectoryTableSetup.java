package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminCommonTools;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is generic helper class which provides access to static methods
 * implemented in the <CODE>DirectoryTableXXXX</CODE> classes.
 *
 */
public class DirectoryTableSetup implements TableSetup {

    /**
     * This must equal the length of dirServiceName, because setup and refreshSetup index that
     * array up to this count.
     */
    protected final static int NUM_OF_DIRSERVICES = 4;
    private final static String grepCmd = "/bin/grep";
    private final static String sedCmd = "/bin/sed";
    private final static String nssFileName =
            "/etc/nsswitch.conf";
    protected final static String[] dirServiceName =
            {"File", "Nis", "Nisplus", "Dns"};

    /**
     * Get the name services listed in the name service switch file for
     * a database, in lookup order.
     *
     * @return Vector of name service names ("file", "nis", "nisplus",
     *         "dns") up to a NOTFOUND=return action, or null if none
     */
    public Vector getNameServiceSwitchOrder(String service) {

        String[] cmdout = null;
        String[] cmdarray = null;
        Vector scopes = null;

        // escape single quotes for the shell command below
        String quoted = String.valueOf(service).replace("'", "'\\''");
        cmdarray = new String[3];
        cmdarray[0] = "sh";
        cmdarray[1] = "-c";
        cmdarray[2] =
                grepCmd + " '^" + quoted + ":' " +
                        nssFileName + " | " + sedCmd + " 's/^" + quoted + "://'";
        cmdout = AdminCommonTools.CMN_exec(cmdarray);

        // If no line matches, null is returned.
        if (cmdout.length < 1) return scopes;
        cmdout[0].trim();
        // have the output now, extract name service info
        StringTokenizer st = new StringTokenizer(cmdout[0], " \t\n\r");
        String name = null;

        // walk though all the values in the list of tokens
        while (st.hasMoreTokens()) {
            name = st.nextToken();
            name.trim();

            // The switch word "files" is reported as "file". Any source other than files, nisplus,
            // nis and dns is skipped.
            if (name.equals("files")) {
                if (scopes == null) scopes = new Vector();
                scopes.addElement(new String("file"));
            }
            if (name.equals("nisplus")) {
                if (scopes == null) scopes = new Vector();
                scopes.addElement(new String("nisplus"));
            }
            if (name.equals("nis")) {
                if (scopes == null) scopes = new Vector();
                scopes.addElement(new String("nis"));
            }
            if (name.equals("dns")) {
                if (scopes == null) scopes = new Vector();
                scopes.addElement(new String("dns"));
            }
            // A token containing NOTFOUND=return ends the list, because later sources are not
            // consulted after a not-found result. Sources added before it are kept.
            if (name.indexOf("NOTFOUND=return") != -1) break;
        }
        // This is null, not an empty Vector, when no known source was found.
        return scopes;
    }

    /**
     * Get the vector of scopes which are supported by a name service.
     *
     * @return Vector of strings detailing the scopes (name service plus scope
     *         identifier) (so the name service can be reconstructed) that
     *         are manageable as part of this subsystem or null if no scopes
     *         are manageable
     */
    public Vector getScopes(String nameService, int flags) {

        Vector scopes = null;
        // Case is normalized the same way as in the factory. An empty nameService throws
        // StringIndexOutOfBoundsException.
        String nsName =
                nameService.substring(0, 1).toUpperCase() +
                        nameService.substring(1, nameService.length()).toLowerCase();
        String tableClass = "com.sun.admin.cis.service.directorytable." +
                nsName + "DirectoryTable";
        TableSetup helper = null;
        try {
            // A service whose class cannot be loaded or instantiated yields null scopes with no
            // error.
            helper = (TableSetup) Class.forName(tableClass).newInstance();
            if (helper != null) scopes = helper.getScopes(flags);
        } catch (ClassNotFoundException e) {
            helper = null;
        } catch (InstantiationException e) {
            helper = null;
        } catch (IllegalAccessException e) {
            helper = null;
        }
        helper = null;

        return scopes;
    }

    /**
     * Get the vector of scopes which are supported by this subsystem.
     *
     * @return Vector of strings detailing the scopes (name service plus scope
     *         identifier) (so the name service can be reconstructed) that
     *         are manageable as part of this subsystem or null if no scopes
     *         are manageable
     */
    public Vector getScopes(int flags) {

        Vector scopes = null;
        Vector nsDomains = null;

        // With bit 1 set, only the sources listed for "group" in the switch file are queried, in
        // that order. Otherwise all four services are queried. The flags are passed unchanged to
        // each service.
        if ((flags & 1) == 1) {
            nsDomains = getNameServiceSwitchOrder("group");
            // If there is no "group" entry or no known source, null is returned.
            if (nsDomains == null) return scopes;
        } else {
            nsDomains = new Vector(NUM_OF_DIRSERVICES);
            nsDomains.addElement("File");
            nsDomains.addElement("Nis");
            nsDomains.addElement("Nisplus");
            nsDomains.addElement("Dns");
        }

        int i = 0;
        while (i < nsDomains.size()) {
            String service = (String) nsDomains.elementAt(i);
            // Names from the switch file are lower case, so "file" is normalized to "File" here.
            Vector set = getScopes(service.substring(0, 1).toUpperCase() +
                    service.substring(1, service.length()).toLowerCase(),
                    flags);
            // Services without scopes add nothing. The result stays null if no service has any.
            if (set != null) {
                if (scopes == null)
                    scopes = new Vector();
                int j = 0;
                while (j < set.size()) {
                    scopes.addElement(set.elementAt(j));
                    j++;
                }
            }
            i++;
        }

        return scopes;
    }

    /**
     * Initial setup of the subsystem.  This calls the setup of each
     * directory service table class (File, Nis, Nisplus, Dns) that
     * can be loaded.  This may be a no-op depending on the subsystem
     * directory service backend.
     */
    public void setup() {
        int i = 0;
        while (i < NUM_OF_DIRSERVICES) {
            String tableClass = "com.sun.admin.cis.service.directorytable." +
                    dirServiceName[i] + "DirectoryTable";
            TableSetup helper = null;
            try {
                // Each service is handled on its own: a missing class is skipped so the others
                // still run. An unchecked exception from helper.setup() stops the loop.
                helper = (TableSetup) Class.forName(tableClass).newInstance();
                if (helper != null) helper.setup();
            } catch (ClassNotFoundException e) {
                helper = null;
            } catch (InstantiationException e) {
                helper = null;
            } catch (IllegalAccessException e) {
                helper = null;
            }
            helper = null;
            i++;
        }
    }

    /**
     * Configuration change refresh setup of the subsystem.  This calls
     * the refresh setup of each directory service table class that can
     * be loaded.  This may be a no-op depending on the subsystem
     * directory service backend.
     */
    public void refreshSetup() {
        int i = 0;
        while (i < NUM_OF_DIRSERVICES) {
            String tableClass = "com.sun.admin.cis.service.directorytable." +
                    dirServiceName[i] + "DirectoryTable";
            TableSetup helper = null;
            try {
                helper = (TableSetup) Class.forName(tableClass).newInstance();
                if (helper != null) helper.refreshSetup();
            } catch (ClassNotFoundException e) {
                helper = null;
            } catch (InstantiationException e) {
                helper = null;
            } catch (IllegalAccessException e) {
                helper = null;
            }
            helper = null;
            i++;
        }
    }

    /**
     * Unit Test.
     */
    public static void main(String[] args) {
        DirectoryTableSetup setup = new DirectoryTableSetup();
        // One argument is required: "initial", "refresh" or "scopes". Any other value does
        // nothing, and none at all throws ArrayIndexOutOfBoundsException.
        if (args[0].equals("initial")) {
            setup.setup();
        } else if (args[0].equals("refresh")) {
            setup.refreshSetup();
        } else if (args[0].equals("scopes")) {
            System.out.println("Getting list of managable scopes...");
            // Flags 0 query all four services rather than the switch-file order.
            Vector scopes = setup.getScopes(0);
            if (scopes != null) {
                int i = 0;
                while (i < scopes.size()) {
                    Object scoping = scopes.elementAt(i);
                    System.out.println("Scope " + (i + 1) + " " + scoping);
                    i++;
                }
            }
        }
    }

}
