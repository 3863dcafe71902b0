package com.sun.admin.cis.common;

public class AdminVersion {
    /**
     * Version major/minor/micro should be increased as appropriate.
     * Build VERSION is calculated in the following way:
     *
     * VERSION = (major * 10000) + (minor * 100) + micro
     *
     */
    
    public static int getMajorVersionNumber() {
        return(BuildVersion.MAJOR_VERSION);
    }
    public static int getMinorVersionNumber() {
        return(BuildVersion.MINOR_VERSION);
    }
    public static int getMicroVersionNumber() {
        return(BuildVersion.MICRO_VERSION);
    }
    
    public static long getVersionNumber() {
        // Computed in int, then widened to long; with 3, 0 and 1 this gives 30001.
        return(getMajorVersionNumber() * 10000) + (getMinorVersionNumber() * 100) + getMicroVersionNumber();
    }
    
    public static String getVersionString() {
        return(getMicroVersionNumber() > 0) ?
            (getMajorVersionNumber() + "." + getMinorVersionNumber() + "." + getMicroVersionNumber()) :
            (getMajorVersionNumber() + "." + getMinorVersionNumber()) ;
    }
    
    /**
     * Gets a version string as version_number
     * @param version (as full version number)
     * @return version (as version string)
     */
    public static String getVersionString(long version) {
        // major * 10000 + minor * 100 + micro
        long _PP = (version / 10000);
        // With 30001, major 3 leaves remainder 1, giving minor 0 and micro 1, so "3.0.1"; a zero
        // micro prints as "3.0".
        long _v = version - (_PP * 10000);
        long _mm = (_v / 100);
        long _MM = (_v - (_mm * 100));
        return(_MM > 0) ? (_PP + "." + _mm + "." + _MM) : (_PP + "." + _mm);
    }
    
    public static String getVersionBuild() {
        return(BuildVersion.BUILD_VERSION);
    }
    
    public static String getVersionSuffix() {
        return("_" + getMajorVersionNumber() + "_" + getMinorVersionNumber());
    }
    
    // Client and server are compatible when major and minor versions match.
    public static boolean checkClientVersion(long version) {
        boolean compareResult = true;

        // Integer division by 100 drops the micro digits, so 30001 and 30099 both reduce to 300
        // and match; a different major or minor does not.
        long MM = version / 100;
        long vV = getVersionNumber() / 100;
        if (MM != vV) {
            compareResult = false;
        }
        return compareResult;
    }
}
