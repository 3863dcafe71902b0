package com.sun.admin.cis.common;

/**
 * Names shared by the console tools.
 */
public class VCommonInfo {

    /**
     * The bundle of the messages and labels all tools share.
     */
    public static final String resourceClass =
	"com.sun.admin.cis.resources.Resources";
}
