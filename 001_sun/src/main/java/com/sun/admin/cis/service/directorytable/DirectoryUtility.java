package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminProps;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Some generic utilities for <CODE>DirectoryTable</CODE> and
 * <CODE>TableDefinitions</CODE>.
 *
 */
public class DirectoryUtility {


    public static final String DEFAULT_DIRECTORY_TABLE_NIS_DIR =
            "/etc";

    public static final String DEFAULT_DIRECTORY_TABLE_NIS_MAKEPATH =
            "/var/yp";

    public static final String DEFAULT_DIRECTORY_TABLE_NIS_MAKEFILE =
            "Makefile";

    public static final String DEFAULT_DIRECTORY_TABLE_NIS_PWDIR =
            "/etc";

    public static final String DEFAULT_DIRECTORY_TABLE_NIS_ISMASTER =
            "check";

    public static final String DEFAULT_DIRECTORY_TABLE_NIS_UPDATESCHEDULE =
            "always";

    public static final String DEFAULT_DIRECTORY_TABLE_NIS_ALIASES =
            "/etc/mail/aliases";

    /**
     * Helper routine for doing comparisons between values of different
     * typed columns.
     *
     * @param val1  String value to compare (from database)
     * @param val2  String value to compare (from user)
     * @param match Column match type for the two values (a fraction of the
     *              <CODE>DirectoryFilter.FILTER_</CODE> flags)
     */
    protected static int compareColumns(String val1, String val2,
                                        int match) {
        int compvalue = 0;

        if ((match & 8) == 8) {
            compvalue = val2.compareTo(val1);
        } else if ((match & 4) == 4) {
            compvalue = (Integer.valueOf(val1).intValue() -
                    Integer.valueOf(val2).intValue());
        } else if ((match & 2) == 2) {
            compvalue = DirectoryTableLibrary.addressCompare(val1, val2);
        }

        return compvalue;
    }

    /**
     * Utility for getting a Admin Server property.
     *
     * @param name Property name
     * @return Property value
     */
    protected static String getDirectoryTableProperty(String name)
            throws AdminException {

        AdminProps srvprops = new AdminProps(
                "admin.server.properties",
                "AdminServer.properties", 0);

        return srvprops.getAdminProp(name);

    }

    /**
     * Utility for getting a list of Admin Server property values.
     *
     * @param name Property name
     * @return Property value vector
     */
    protected static Vector getDirectoryTablePropertyList(String name)
            throws AdminException {

        AdminProps srvprops = new AdminProps(
                "admin.server.properties",
                "AdminServer.properties",
                0);
        return srvprops.getAdminPropList(name);

    }

    /**
     * Utility for setting the Admin Server property.
     *
     * @param name  Property name
     * @param value Property value
     */
    protected static void setDirectoryTableProperty(String name, String value)
            throws AdminException {

        AdminProps srvprops = new AdminProps(
                "admin.server.properties",
                "AdminServer.properties", 1);
        srvprops.putAdminProp(name, value);
        srvprops.saveAdminProps("Management Server Properties - Do Not Edit");

    }

    /**
     * Utility for extracting the server from the context.
     *
     * @param context The context string
     * @return Server name, or the local host name if the context has none
     * @Note The context is of the form &lt;server&gt;/&lt;domain&gt;.
     */
    protected static String getServerFromContext(String context) {
        String server = "";
        int start = 0;
        int lastindex = 0;
        try {
            server = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            server = new String("");
        }

        lastindex = context.indexOf("/");
        if (lastindex == -1)
            lastindex = context.length();
        if (lastindex > 0) {
            server = context.substring(start, lastindex);
        }

        return server;

    }

    /**
     * Utility for extracting the domain from the context.
     *
     * @param context The context string
     * @return Domain name or ""
     * @Note The context is of the form &lt;server&gt;/&lt;domain&gt;.
     */
    protected static String getDomainFromContext(String context) {
        String domain = new String("");
        int start = 0;
        int lastindex = 0;

        lastindex = context.indexOf("/");
        if (lastindex == -1)
            return domain;
        if (lastindex == context.length())
            return domain;

        start = lastindex + 1;
        lastindex = context.indexOf("/", start);
        if (lastindex == -1)
            lastindex = context.length();
        if (lastindex - start > 0) {
            domain = context.substring(start, lastindex);
        }

        return domain;
    }

}
