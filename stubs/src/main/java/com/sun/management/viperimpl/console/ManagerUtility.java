/*
 * Stand-in for the console host: helpers for "host[:port]" strings.
 */
package com.sun.management.viperimpl.console;

public class ManagerUtility {

    /**
     * @return the host of "host[:port]"
     */
    public static String parseHostFromString(String s) {
	if (s == null)
	    return null;
	int colon = s.lastIndexOf(':');
	return (colon < 0) ? s.trim() : s.substring(0, colon).trim();
    }

    /**
     * @return the port of "host[:port]", 0 when none (or not a number)
     */
    public static int parsePortFromString(String s) {
	if (s == null)
	    return 0;
	int colon = s.lastIndexOf(':');
	if (colon < 0)
	    return 0;
	try {
	    return Integer.parseInt(s.substring(colon + 1).trim());
	} catch (NumberFormatException e) {
	    return 0;
	}
    }
}
