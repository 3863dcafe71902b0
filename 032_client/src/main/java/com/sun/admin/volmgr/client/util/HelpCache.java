package com.sun.admin.volmgr.client.util;

import com.sun.admin.volmgr.client.VVolMgr;
import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.util.ResourceManager;

import java.util.Hashtable;

/**
 * The tool's help pages (html/<name> beside the tool's classes, in the
 * version for the locale), each read once. A page the tool does not have
 * gives null.
 */
public class HelpCache {

    // pages read, by name; "" for a page there is none of
    private static Hashtable cache = new Hashtable();

    private HelpCache() {}

    public static synchronized String getHelpText(String name) {
        String text = (String) cache.get(name);

        if (text == null) {
            text = ResourceManager.getLocalizedTextFile("html/" + name,
                VVolMgr.class);
            if (text == null)
                text = "";
            cache.put(name, text);
        }
        return (text.length() == 0) ? null : text;
    }

    /**
     * The help page on devices of the device's type, e.g. "Mirror.html".
     */
    public static String getHelpText(Device device) {
        return getHelpText(device.getProperty("type") + ".html");
    }
}
