/*
 * Stand-in for the console host: the context of a Tool.
 */
package com.sun.management.viperimpl;

import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolContext;

/**
 * The management scope is given; every other parameter P is the setting
 * console.P (for example console.policy).
 */
public class ToolContextImpl implements ToolContext {

    private AdminMgmtScope scope;

    public ToolContextImpl(AdminMgmtScope scope) {
	this.scope = scope;
    }

    public Object getParameter(String name) {
	if (MGMTSCOPE.equals(name))
	    return scope;
	return System.getProperty("console." + name);
    }
}
