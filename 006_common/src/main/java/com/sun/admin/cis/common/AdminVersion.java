/*
 * Reads the constant version parts from BuildVersion and packs them into one long, major times
 * 10000 plus minor times 100 plus micro, which getVersionString(long) splits again.
 * checkClientVersion compares a client's packed number with this one, ignoring micro.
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

	// With 3, 0 and 1 this gives 30001; minor and micro must stay below 100 or the parts overlap.
	return (long)(getMajorVersionNumber() * 10000) +
	    (long)(getMinorVersionNumber() * 100) +
	    (long)(getMicroVersionNumber());
    }

    public static String getVersionString() {

	String ver = new StringBuffer(String.valueOf(getMajorVersionNumber())).
	    append(".").append(getMinorVersionNumber()).toString();

	// A zero micro is left out, so version 3.0.0 prints as "3.0".
	if (getMicroVersionNumber() > 0) {

	    ver = new StringBuffer(String.valueOf(ver))
		.append(".").append(getMicroVersionNumber()).toString();
	}

	return ver;
    }

    public static String getVersionString(long version) {

	long major = version / 10000;
	long minor = (version - major * 10000) / 100;
	// For 30001: major 3, minor 0, micro 1, giving "3.0.1".
	long micro = (version - major * 10000) - (minor * 100);

	String ver = new StringBuffer(String.valueOf(major)).
	    append(".").append(minor).toString();

	if (micro > 0) {
	    ver = new StringBuffer(String.valueOf(ver))
		.append(".").append(micro).toString();
	}

	return ver;
    }

    public static String getVersionBuild() {

	return BuildVersion.BUILD_VERSION;
    }

    public static String getVersionSuffix() {

	return new StringBuffer("_").append(getMajorVersionNumber()).append("_").append(getMinorVersionNumber()).toString();
    }

    public static boolean checkClientVersion(long clientVer) {

	boolean compatible = true;

	// Dividing by 100 drops micro, so 30001 and 30099 match while 30101 does not.
	if ((clientVer / 100) != (getVersionNumber() / 100)) { // check major and minor versions
	    compatible = false;
	}

	return compatible;
    }
}
