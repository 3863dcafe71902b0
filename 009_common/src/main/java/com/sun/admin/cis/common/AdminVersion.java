/*
 * Turns the constants in BuildVersion into a packed version number, dotted strings and a suffix,
 * and checks a client's packed number against them.
 */
package com.sun.admin.cis.common;

public class AdminVersion {

    public static int getMajorVersionNumber() { return BuildVersion.MAJOR_VERSION; }

    public static int getMinorVersionNumber() { return BuildVersion.MINOR_VERSION; }

    public static int getMicroVersionNumber() { return BuildVersion.MICRO_VERSION; }

    public static long getVersionNumber() {
        // Each part takes two decimal digits: 3, 0, 1 packs to 30001, which holds only while minor
        // and micro stay below 100.
        return ((getMajorVersionNumber()) * 10000 +
                         (getMinorVersionNumber()) * 100 +
                        (getMicroVersionNumber()));
    }
    
    public static String getVersionString() {
        String s = (getMajorVersionNumber()) + "." + (getMinorVersionNumber());
        if ( (getMicroVersionNumber()) > 0) {
            s += "." + getMicroVersionNumber();
        }
        return s;
    }
    
    /**
     * Undoes that packing by division and remainder: 30001 yields "3.0.1", while a zero micro part
     * is dropped, so 30000 yields "3.0".
     */
    public static String getVersionString(long vnum) {
        long v1 = vnum / 10000;
        vnum = vnum - v1 * 10000;
        long v2 = vnum / 100;
        vnum = vnum - v2 * 100;
        long v3 = vnum;
        String s = v1 + "." + v2;
        if (v3 > 0) {
            s += "." + v3;
        }
        return s;
    }
    
    public static String getVersionBuild() {
        return BuildVersion.BUILD_VERSION;
    }
 
    public static String getVersionSuffix() {
        return ("_" + getMajorVersionNumber() + "_" + getMinorVersionNumber());
    }

    /**
     * Integer division by 100 drops the micro part, so 30001 and 30099 match while 30101 does not.
     */
    public static boolean checkClientVersion(long incomingVersion) {
        boolean sameVersion = true;
        // Check if major and minor version are the same
        if ((incomingVersion / 100)  != (getVersionNumber() / 100)) {
            sameVersion = false;
        }
        return sameVersion;
    }

}
