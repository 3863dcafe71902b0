/*
 * Reports the build version from BuildVersion constants as separate numbers, a packed long, dotted
 * strings and an underscore suffix, and checks a client's packed version against it. The packed
 * form is decoded by getVersionString(long) and compared by checkClientVersion.
 */
package com.sun.admin.cis.common;

public class AdminVersion {

    public static int getMajorVersionNumber() {
        return BuildVersion.MAJOR_VERSION;
    }

    public static int getMinorVersionNumber() {
        return BuildVersion.MINOR_VERSION;
    }

    public static int getMicroVersionNumber() {
        return BuildVersion.MICRO_VERSION;
    }

    public static long getVersionNumber() {
        // Encoded as major*10000 + minor*100 + micro
        long version = 0;

        // With major 3, minor 0 and micro 1 this gives 30001; the fields stay separable only while
        // minor and micro are below 100.
        version = getMajorVersionNumber()*10000+
            getMinorVersionNumber()*100+getMicroVersionNumber();

        return version;
    }

    public static String getVersionString() {

        // Major
        // Minor
        // Micro - dropped if 0
        String version = new StringBuffer(
                String.valueOf(getMajorVersionNumber()))
            .append(".").append(getMinorVersionNumber()).toString();

        if (getMicroVersionNumber() > 0) {
            version = new StringBuffer(version).append(".").append(
                    getMicroVersionNumber()).toString();
        }

        return version;
    }

    public static String getVersionString(long version) {

        // Peels fields off by division and subtraction: 30001 yields major 3, remainder 1, minor
        // 0, micro 1, giving "3.0.1".
        long major = version/10000;
        version -= (major*10000);
        long minor = version/100;
        version -= (minor*100);
        String vstring =
            new StringBuffer(String.valueOf(major)).append(".").
            append(minor).toString();

        // A zero micro is omitted, so 30000 gives "3.0".
        if (version > 0)
            vstring = new StringBuffer(vstring).append(".").
                append(version).toString();
        return vstring;
    }

    public static String getVersionBuild() {
        return BuildVersion.BUILD_VERSION;
    }

    public static String getVersionSuffix() {
        String suffix;

        // Yields "_3_0" for version 3.0.1; micro is never included.
        suffix = new StringBuffer("_").append(getMajorVersionNumber()).
                    append("_").append(getMinorVersionNumber()).toString();

        return suffix;
    }


    // Check whether a client version has the same major and minor
    // numbers as this version
    public static boolean checkClientVersion(long clientVersion) {

        boolean versionMatches = true;

        // Dividing by 100 drops micro, so 30005 matches 30001 but 30101 does not.
        if ((clientVersion/100) != (getVersionNumber()/100))
            versionMatches = false;

        return versionMatches;
    }
}
