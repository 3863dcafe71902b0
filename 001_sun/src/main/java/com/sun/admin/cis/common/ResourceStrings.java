/*
 * Looks up localized strings in one resource bundle, loaded for the default locale on first use
 * and then cached in a static field. A key with no entry comes back as itself.
 */
package com.sun.admin.cis.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceStrings {

    private static ResourceBundle bundle = null;
    private static String bundleName = "com.sun.admin.cis.resources.ResourceBundle";

    public static String getString(String stringKey) {
        if (bundle == null) {
                Locale defaultLocale = Locale.getDefault();
                bundle = ResourceBundle.getBundle(bundleName, defaultLocale);
        }
        return (getString(bundle, stringKey));
    }

    /**
     * Returns the key unchanged for a null bundle or a missing entry. For example, getString(null,
     * "Foo") gives "Foo", so labels fall back to the key text.
     */
    public static String getString(ResourceBundle theBundle, String stringKey) {
        String retval;
        if (theBundle == null)
                return(stringKey);
        try {
                retval = theBundle.getString(stringKey);
        } catch (MissingResourceException e) {
                retval = stringKey;
        }
        return retval;
    }

    public static ResourceBundle getBundle() {
	if (bundle == null) {
	    Locale defaultLocale = Locale.getDefault();
	    bundle = ResourceBundle.getBundle(bundleName, defaultLocale);
	}

	return bundle;
    }
}
