/*
 * Constant metadata for the non-GUI log viewer command-line bean: class names built from one
 * package prefix, plus version, visibility, scope and context.
 */
package com.sun.admin.logviewer.cli;

public class LogViewerCliInfo {

	public static final String PKGPATH = "com.sun.admin.logviewer.cli"; 
	/**
	 * PKGPATH plus a dot gives "com.sun.admin.logviewer.cli.LogViewerCli".
	 */
	public static final String BEANCLASS = PKGPATH + "." + "LogViewerCli";
	public static final String RESOURCECLASS = PKGPATH + "." + "resources.Resources";
	public static final String HELPNAME = null;
	public static final String VERSION = "4.0-dev"; 
	public static final boolean VISIBLE = false;

	/* SPI-defined stuff */

	public static final String API_VERSION = "1.0";

	public static final String [] paramList = null;

	public static final String [] scopeList = {
		"file",
	};

	public static final String [] contextList = {
		"TC_APPLICATION_NONGUI",
	};
}
