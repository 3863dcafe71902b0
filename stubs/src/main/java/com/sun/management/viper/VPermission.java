/*
 * Stand-in for the console host: a right (authorization) such as
 * "solaris.admin.logsvc.read".
 */
package com.sun.management.viper;

import java.security.BasicPermission;

/**
 * A right named with dots.  A name ending in ".*" (or "*" alone) grants
 * every right below it, as in "solaris.admin.*".
 */
public class VPermission extends BasicPermission {

    public VPermission(String name) {
	super(name);
    }
}
