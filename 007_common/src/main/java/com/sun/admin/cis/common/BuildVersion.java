/*
 * Holds the version constants AdminVersion combines into 30001, shown as 3.0.1 because micro
 * exceeds zero.
 */
package com.sun.admin.cis.common;

public final class BuildVersion {
    public static final int MAJOR_VERSION = 3;
    public static final int MINOR_VERSION = 0;
    public static final int MICRO_VERSION = 1;

    public static final String BUILD_VERSION = "fcs 11/30/00 13:50";
}
