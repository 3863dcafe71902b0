package com.sun.admin.taskschedmgr.client;

/**
 * Package level information for the task sched application.
 *
 */

public class VTaskSchedMgrInfo {

    /**
     * Which package does the client implementation live in?
     */

    public static final String PKGPATH = "com.sun.admin.taskschedmgr.client";

    /**
     * What is the class that implements Tool?
     */

    public static final String BEANCLASS = PKGPATH + ".VTaskSchedMgr";

    /**
     * What is the fully qualified class for the resources, minus .class? The resources are in the client.
     */

    public static final String RESOURCECLASS = PKGPATH + ".resources.Resources";

    /**
     * What is the name of the index of the helpset to show in the online help
     */

    public static final String HELPNAME = "com/sun/admin/taskschedmgr/client/helpset/job_sched";

    /**
     * What is the version number of the system?
     */

    public static final String VERSION = "4.0-dev";

    /**
     * What is the API version of the system.
     */

    public static final String API_VERSION = "1.0";


    /*
     * The context in which this package works.
     */
    private static String scopes[] = { "file" };
    /**
     * Together with the single file scope above, the tool declares two contexts: running as a GUI
     * application and as a GUI applet. Both arrays are private static and fixed when the class
     * loads.
     */
    private static String contexts[] = { "TC_APPLICATION_GUI", "TC_APPLET_GUI" };
}
