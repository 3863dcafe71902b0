package com.sun.admin.cis.common;

/**
 * This class provides public static constant field values for various
 * format of administration tool major version and minor version numbers.
 * The format of the version string is <major>.<minor>.<micro>.
 * and the format of the version number is <major> * 10000 + <minor> * 100 + <micro>
 * For example, in version 3.0.1 of AdminSuite, MAJOR_VERSION would be 3
 * and MINOR_VERSION would be 0.
 */
public final class BuildVersion {
    /**
     * These are compile-time constants, so Java copies their values into the classes that read
     * them. Changing one means recompiling those classes too.
     */
    public static final int MAJOR_VERSION = 3;
    public static final int MINOR_VERSION = 0;
    public static final int MICRO_VERSION = 0;
    public static final String BUILD_VERSION = "fcs 03/27/03 16:01";
}
