/*
 * Looks up log viewer UI strings in one resource bundle. The bundle is loaded for the default
 * locale on first use and kept in a static field shared by getString and getBundle.
 */
package com.sun.admin.logviewer.common;

import com.sun.admin.cis.common.ResourceStrings;

import java.util.Locale;
import java.util.ResourceBundle;

/** LogViewer resource String utility class
 *
 */
public class LogVResourceStrings {

    private static ResourceBundle bundle = null;
    private static final String  bundleName = "com.sun.admin.logviewer.resources.ResourceBundle";

    /** Returns resource strings.
     */
    public static String getString(String key) {
	if (bundle == null) {
	    bundle = ResourceBundle.getBundle(bundleName,
		Locale.getDefault());
	}
	// The lookup goes through the common ResourceStrings helper rather than calling
	// bundle.getString directly.
	return ResourceStrings.getString(
	    bundle, key);
    }

    public static ResourceBundle getBundle() {
	if (bundle == null) {
	    bundle = ResourceBundle.getBundle(bundleName,
		Locale.getDefault());
	}
	return bundle;
    }
}
