/*
 * Stand-in for the console host: trace output.
 */
package com.sun.management.viper.util;

/**
 * Traces go to standard error when the setting console.debug asks for
 * their level: "error" for errors only, "warning" for warnings too,
 * "information" (or "true") for all.
 */
public class Debug {

    public static final int ERROR = 1;
    public static final int WARNING = 2;
    public static final int INFORMATION = 3;

    /**
     * @param source who traces
     * @param level ERROR, WARNING or INFORMATION
     * @param message the text
     * @param t an exception whose stack is printed too, or null
     */
    public static void trace(String source, int level, String message,
	Throwable t) {
	if (level > getLevel())
	    return;
	System.err.println("[" + source + "] " + message);
	if (t != null)
	    t.printStackTrace();
    }

    private static int getLevel() {
	String s = System.getProperty("console.debug");
	if (s == null)
	    return 0;
	s = s.toLowerCase();
	if (s.equals("error"))
	    return ERROR;
	if (s.equals("warning"))
	    return WARNING;
	if (s.equals("information") || s.equals("true"))
	    return INFORMATION;
	return 0;
    }
}
