package com.sun.admin.projmgr.client;

/**
 * This class is used to define various tool specific constants used by the
 * infrastructure and the tool developer.
 *
 *@see com.sun.admin.projmgr.client.VProjMgr
 */

public class VProjMgrInfo {

     /**
     *	The fully qualified package path name of this tool for use in resource
     *	and code bundle loading
     */
    public static final String PKGPATH =
        "com.sun.admin.projmgr.client";

    /**
     * Specifies the complete bean class name of this tool.
     */
    public static final String BEANCLASS =
         "com.sun.admin.projmgr.client.VProjMgr";

    /**
     * The fully qualified name of the resource bundle to use when
     * displaying name and description of the tool.
     */
    public static final String RESOURCECLASS =
        "com.sun.admin.projmgr.client.resources.Resources";

    /**
     * The name to use for the javahelp to correctly format it
     */
    public static final String HELPNAME = "com/sun/admin/projmgr/client/helpset/Project_Mgr_Java";

    /**
     * The contexts the tool runs in
     */
    private static String[] contexts =
        {"TC_APPLICATION_GUI", "TC_APPLET_GUI" };

    /**
     * Specifies the release version of this tool.
     */
    public final static String VERSION = "4.0-dev";

    /**
     * This String[] holds a list of all scopes that the tool supports.
     */
    private static String[] scopes = { "file", "ldap" };

    /**
     * This is used to indicate how compatible the current version of
     * the tool is with previous versions.
     */
    public static final String API_VERSION = "1.0";
}
