package com.sun.admin.cis.common;

/**
 * This class provides static methods for various formats of administration tool
 * major version and minor version numbers.
 * The format of the version string is <major>.<minor>.<micro>.
 * and the format of the version number is <major> * 10000 + <minor> * 100 + <micro>
 * The format of the version build is "<fcs | beta> <date of build in MM/DD/YY HH:MM>"
 * For example, in version 3.0.1 of AdminSuite, getMajorVersionNumber() would return 3,
 * getMinorVersionNumber() would return 0, getVersionNumber() would return 30001,
 * getVersionString() would return "3.0.1", getVersionSuffix() would return "_3_0"
 */
public class AdminVersion {
    /**
     * Returns the adminsuite major version number.
     * @return a <code>int</code> version number.
     */
    public static int getMajorVersionNumber() {
        return BuildVersion.MAJOR_VERSION;
    }

    /**
     * Returns the adminsuite minor version number.
     * @return a <code>int</code> version number.
     */
    public static int getMinorVersionNumber() {
        return BuildVersion.MINOR_VERSION;
    }

    /**
     * Returns the adminsuite micro version number.
     * @return a <code>int</code> version number.
     */
    public static int getMicroVersionNumber() {
        return BuildVersion.MICRO_VERSION;
    }

    /**
     * Returns the adminsuite complete version number, major number multiplied
     * by 10000 plus the minor number multiplied by 100 plus the micro number.
     * @return a <code>long</code> version number.
     */
    public static long getVersionNumber () {
        // The packing stays reversible only while minor and micro are each 0 to 99. For 3.0.1 it
        // gives 3*10000 + 0*100 + 1 = 30001.
        return ((getMajorVersionNumber()*10000) +
            (getMinorVersionNumber()*100) + getMicroVersionNumber() );
    }

    /**
     * Returns a string describing the adminsuite version level.
     * @return a <code>String</code> describing the version level.
     */
    public static String getVersionString() {
        String retStr = new StringBuffer(String.valueOf(getMajorVersionNumber())).
            append(".").append(getMinorVersionNumber()).toString();
        // A zero micro version is left out, so 3.0.0 prints as "3.0" and never as "3.0.0".
        if (getMicroVersionNumber() > 0)
            retStr = new StringBuffer(retStr).append(".").
                append(getMicroVersionNumber()).toString();
        return retStr;
    }

    /**
     * Returns a string describing the adminsuite version level from the
     * version number derived from getVersionNumber().
     * The string will contain the major and minor version levels, followed
     * by the micro version level when it is greater than zero.
     * @param version a <code>long</code> representing the version number.
     * @return a <code>String</code> describing the version level.
     */
    public static String getVersionString(long version) {
        // This reverses the packing from getVersionNumber(). For 30001: major 3, remainder 1,
        // minor 0, micro 1, printed as "3.0.1".
        long major = version/10000;
        long remainder = version - (major*10000);
        long minor = remainder / 100;
        long micro = remainder - (minor*100);

        String retStr = new StringBuffer(String.valueOf(major)).
            append(".").append(minor).toString();
        // This follows the same rule as getVersionString(): a zero micro part is dropped, so 30000
        // prints as "3.0".
        if (micro > 0)
            retStr = new StringBuffer(retStr).append(".").append(micro).toString();
        return retStr;
    }

    /**
     * Returns a string describing the build version.
     * The string will be in the format "fcs | beta <date>".
     * @return a <code>String</code> describing the build version.
     */
    public static String getVersionBuild() {
         return BuildVersion.BUILD_VERSION;
    }


    /**
     * Returns the version suffix in the format "_<major>_<minor>".
     * @return the version suffix.
     */
    public static String getVersionSuffix() {
        // The micro version never appears here, so 3.0.1 and 3.0.0 both give "_3_0".
        String retStr = new StringBuffer("_").
            append(getMajorVersionNumber()).toString();
        retStr = new StringBuffer(retStr).append("_").
            append(getMinorVersionNumber()).toString();
        return retStr;
    }

    /**
     * Checks whether the version of the client console is the same as the version
     * of the server side.   Only match the major and minor version numbers, let
     * micro version numbers differ.
     * @param version a <code>long</code> representing the version
     * number of the calling client.
     * @return <code>true</code> if the major and minor versions match.
     */
    public static boolean checkClientVersion(long version) {
        boolean versionsMatch = true;

        // Dividing by 100 drops the micro part and keeps major and minor. 30001 and 30000 both
        // give 300 and match; 30100 gives 301 and does not.
        if ( (version / 100) != (getVersionNumber() / 100) ) {
            versionsMatch = false;
        }
        return ( versionsMatch );
    }
}
