package com.sun.admin.perfmgr.client;

/**
 * Viper Tool information for PerfMgr Viper Bean
 * This class contains all the static information that is to be used for initializing the tool 
 * and Viper Tool Framework. 
 */

public class VPerfMgrInfo {
    /**
     * Full path of the package where the initializing bean resides. 
     * Its value is &quot;com.sun.admin.perfmgr.client&quot; 
     */
    static public final String PKGPATH = "com.sun.admin.perfmgr.client";
    /**
     * The class name of the initializing bean. 
     * Its value is &quot;com.sun.admin.perfmgr.client.VPerfMgr&quot;.
     */
    static public final String BEANCLASS = PKGPATH + ".VPerfMgr";
    /**
     * The resource class for the tool.  
     * Its value is &quot;com.sun.admin.perfmgr.client.resources.Resources&quot;.
     */
    static public final String RESOURCECLASS = 
	PKGPATH + ".resources.Resources";
    /**
     * The name of the Help HelpSet.
     * Its value is &quot;com/sun/admin/perfmgr/client/helpset/performance&quot;
     */
    static public final String HELPNAME = 
	"com/sun/admin/perfmgr/client/helpset/performance";
    /**
     * The version of the Tool.
     * Its value is &quot;1.0-dev&quot;.
     */
    static public final String VERSION = "1.0-dev";
     /**
      * The current API version supported by Viper. 
      * Its value is &quot;1.0&quot;
      */
    static public final String API_VERSION = "1.0";
    /**
     * The mgmt scopes this tool supports 
     */
    private static String[] scopes = {"file"};

    /** The contexts this tool can run in
     */
    private static String[] contexts = {"TC_APPLICATION_GUI", 
					"TC_APPLET_GUI"};

}
