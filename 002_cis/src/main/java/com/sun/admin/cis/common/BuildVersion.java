/*
 * Holds the major, minor and micro version numbers and a build label as compile-time constants.
 */
package com.sun.admin.cis.common;

public final class BuildVersion {

    public static final int MAJOR_VERSION = 3;
    public static final int MINOR_VERSION = 0;
    public static final int MICRO_VERSION = 1;

    public static final String BUILD_VERSION = "fcs 03/26/03 19:17";

}
