/*
 * Looks up strings by key in the License resource bundle. The bundle is loaded on the first call
 * with the default locale of that moment and reused afterwards, and the lookup itself is done by
 * ResourceStrings.getString.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.ResourceStrings;

import java.util.Locale;
import java.util.ResourceBundle;

public class LicenseResourceStrings {


                // Cache the default bundle
    private     static ResourceBundle       bundle  = null;
    private     static String               bundleName = "com.sun.admin.cis.resources.License";

    public static String getString(String key) {
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
        }
        return ResourceStrings.getString (bundle, key);
    }

}
