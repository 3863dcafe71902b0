/*
 * Holds fixed strings naming the tool's package, main class, resource bundle, help set and version
 * numbers, plus private lists of scopes and tool contexts.
 */
package com.sun.admin.procmgr.client;

public class VProcMgrInfo {

    // Version information
    static public final String PKGPATH = "com.sun.admin.procmgr.client";
    static public final String BEANCLASS = "com.sun.admin.procmgr.client.VProcMgr";
    /**
     * VProcMgr's constructor loads its resource bundle by this name; if loading throws, the bundle
     * is left null.
     */
    static public final String RESOURCECLASS = "com.sun.admin.procmgr.client.resources.Resources";
    static public final String HELPNAME = "com/sun/admin/procmgr/client/helpset/proc_mgr_conc";
    static public final String VERSION = "4.0-dev";
    static public final String API_VERSION = "1.0";

    // Private class members
    private static String scopes[] = {"file"};

    private static String contexts[] = {"TC_APPLICATION_GUI", "TC_APPLET_GUI"};
}
