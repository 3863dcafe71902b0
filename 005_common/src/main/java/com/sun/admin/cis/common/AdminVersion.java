/*
 * Exposes the build's version parts and packs them into one number, major * 10000 + minor * 100 +
 * micro, so 3.0.1 gives 30001; getVersionString(long) reverses that packing, and
 * checkClientVersion compares packed numbers after dropping the micro part.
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
	return getMajorVersionNumber() * 10000 +
		getMinorVersionNumber() * 100 + getMicroVersionNumber();
    }

    public static String getVersionString() {
	String version =
	    getMajorVersionNumber() + "." + getMinorVersionNumber();
	if (getMicroVersionNumber() > 0)
	    version += "." + getMicroVersionNumber();
	return version;
    }

    /**
     * Splits a packed number back into its parts: 30001 gives major 3, rest 1, minor 0 and micro
     * 1, so "3.0.1"; a zero micro part is left out.
     */
    public static String getVersionString(long versionNumber) {
	long major = versionNumber / 10000L;
	long rest = versionNumber - major * 10000L;
	long minor = rest / 100L;
	long micro = rest - minor * 100L;

	String version = major + "." + minor;
	if (micro > 0)
	    version += "." + micro;
	return version;
    }

    public static String getVersionBuild() {
	return BuildVersion.BUILD_VERSION;
    }

    public static String getVersionSuffix() {
	return "_" + getMajorVersionNumber() + "_" + getMinorVersionNumber();
    }

    public static boolean checkClientVersion(long serverVer) {
	boolean compatible = true;

	// Integer division by 100 drops the micro part, so 30001 and 30099 match but 30101 does not.
	long ver = getVersionNumber() / 100;
	serverVer = serverVer / 100;
	if (serverVer != ver)
	    compatible = false;

	return compatible;
    }
}
