package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.ResourceStrings;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *  Simple singleton bundle lookup key/value pairs in localized
 *  resource file.  The resource bundle is loaded only once,
 *  on first use, with the default Locale.
 */
public class FsMgrResourceStrings {

    private static ResourceBundle bundle = null;
    private static String bundleName = 
	"com.sun.admin.fsmgr.resources.ResourceBundle";

    public static String getString(String key) {
	// The bundle is loaded on the first lookup with the locale current at that moment. Later
	// changes to the default locale are not picked up.
	if (bundle == null)
	    bundle = 
		ResourceBundle.getBundle(bundleName, 
				      Locale.getDefault());
	return ResourceStrings.getString(bundle, key);
    }
}
