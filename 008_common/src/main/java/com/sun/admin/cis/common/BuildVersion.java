/*
 * Holds the compile-time constants that AdminVersion reads for every version number and build
 * string.
 */
package com.sun.admin.cis.common;

public final class BuildVersion {

    public static final int MAJOR_VERSION = 3;

    public static final int MINOR_VERSION = 0;

    public static final int MICRO_VERSION = 1;

    public static final String BUILD_VERSION = "fcs 03/26/03 19:00";

}
