/*
 * Holds the version parts as constants and the build label that AdminVersion returns.
 */
package com.sun.admin.cis.common;

public final class BuildVersion {
	public static final int MAJOR_VERSION = 3;
	public static final int MINOR_VERSION = 0;
	public static final int MICRO_VERSION = 1;
	public static final String BUILD_VERSION = "fcs 10/19/00 11:18";
}
