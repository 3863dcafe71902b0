/*
 * Constants the tool uses to locate its bean class, resource bundle and help set, together with
 * its version strings and the scope and context names it declares.
 */
package com.sun.admin.serialmgr.client;

public class VSerialMgrInfo {

    public static final String	PKGPATH		= "com.sun.admin.serialmgr.client";
    public static final String	BEANCLASS	= PKGPATH + ".VSerialMgr";
    public static final String	RESOURCECLASS	= PKGPATH + ".resources.Resources";
    public static final String	HELPNAME	= "com/sun/admin/serialmgr/client/helpset/serial_ports";
    public static final String	VERSION		= "4.0-dev";
    public static final String	API_VERSION	= "1.0";

    private static String [] scopes = {
	"file",
    };

    private static String [] contexts = {
	"TC_APPLICATION_GUI",
	"TC_APPLET_GUI",
    };

}
