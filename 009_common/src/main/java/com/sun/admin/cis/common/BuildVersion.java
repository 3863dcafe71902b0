/*
 * Holds the release number parts and build label that AdminVersion reads and formats.
 */
package com.sun.admin.cis.common;

public final class BuildVersion {

    public static final int MAJOR_VERSION = 3;
    public static final int MINOR_VERSION = 0;
    public static final int MICRO_VERSION = 1;
    public static final String BUILD_VERSION = "fcs 05/15/02 17:22";

}
