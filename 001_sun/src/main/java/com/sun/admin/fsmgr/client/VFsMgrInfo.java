package com.sun.admin.fsmgr.client;

/**
 * Fixed names the console uses to locate this tool; all of them are derived from PKGPATH.
 */
public class VFsMgrInfo {

    public static final String PKGPATH =
                                "com.sun.admin.fsmgr.client";
    /**
     * Gives "com.sun.admin.fsmgr.client.VFsMgr"; it must match the tool class name.
     */
    public static final String BEANCLASS =
                                VFsMgrInfo.PKGPATH + ".VFsMgr";
    /**
     * Must match the bundle name loaded in the VFsMgr constructor.
     */
    public static final String RESOURCECLASS =
                                VFsMgrInfo.PKGPATH + ".resources.Resources";

    public static final String HELPNAME = "com/sun/admin/fsmgr/client/helpset/mounts_shares";

    public static final String VERSION = "4.0-dev";
    public static final String API_VERSION = "1.0";

    /**
     * The user navigates with this tool by choosing scopes. Here you specify
     * what scopes you support.
     */
    private static String scopes[] = { "file" };

    /**
     * The contexts that this tool supports.
     */
    private static String contexts[] = {
        "TC_APPLICATION_GUI",
	"TC_APPLET_GUI"
    };
    
}
