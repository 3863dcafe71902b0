package com.sun.admin.usermgr.common;

import com.sun.admin.cis.common.ResourceStrings;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is used for getting a String based upon a key.
 *
 * @see com.sun.admin.cis.common.ResourceStrings
 */


public class UMgrResourceStrings {

    /**
     * The bundle is loaded on first use with the default locale of that moment. Later locale
     * changes are not picked up.
     */
    private static ResourceBundle bundle=null;

    /**
     * Get the resource string by a property name.
     *
     * @param key name of property.
     * @return value of property.
     *
     */
    public static String getString(String key) {

        // The lookup is not synchronized, so concurrent first calls may each load the bundle.
        if (bundle == null) {
            bundle=ResourceBundle.getBundle(
	    "com.sun.admin.usermgr.resources.ResourceBundle",
	      Locale.getDefault());
        }
        return ResourceStrings.getString(bundle, key);
    }

    /**
     * This shares the same lazily loaded bundle as getString.
     */
    public static ResourceBundle getBundle() {
        if (bundle == null) {
            bundle=ResourceBundle.getBundle(
                "com.sun.admin.usermgr.resources.ResourceBundle",
                Locale.getDefault());
        }
        return bundle;
    }
}
