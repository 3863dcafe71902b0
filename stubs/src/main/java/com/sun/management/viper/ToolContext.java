/*
 * Stand-in for the console host: the context a Tool runs in.
 */
package com.sun.management.viper;

public interface ToolContext {

    /** The key of the management scope (an AdminMgmtScope). */
    public static final String MGMTSCOPE = "ToolContext.MGMTSCOPE";

    /**
     * @param name the name of the parameter
     * @return its value, or null when it is not set
     */
    public Object getParameter(String name);
}
