/*
 * Constants describing the serial port command-line bean: its class and resource bundle names
 * built from one package path, its version strings, and the scope and context lists it declares;
 * it is hidden and takes no parameters.
 */
package com.sun.admin.serialmgr.cli;

public class SerialMgrCliInfo {
    public static final String PKGPATH = "com.sun.admin.serialmgr.cli";
    public static final String BEANCLASS = PKGPATH + "." + "SerialMgrCli";
    public static final String RESOURCECLASS = PKGPATH + ".resources." + "Resources";
    public static final String HELPNAME = null;
    public static final String VERSION = "4.0-dev";
    public static final String API_VERSION = "1.0";
    public static final boolean VISIBLE = false;
    public static final String[] paramList = null;
    public static final String[] scopeList = {"file"};
    public static final String[] contextList = {"TC_APPLICATION_NONGUI"};
}
