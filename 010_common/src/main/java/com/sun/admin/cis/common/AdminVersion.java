/*
 * Gives the fixed 3.0.1 version as parts, a packed number or dotted text, and checks a client's
 * packed number against it.
 */
package com.sun.admin.cis.common;

public class AdminVersion {
	public static int getMajorVersionNumber() {
		return 3;
	}
	public static int getMinorVersionNumber() {
		return 0;
	}
	public static int getMicroVersionNumber() {
		return 1;
	}
	public static long getVersionNumber() {
		// Packs 3.0.1 as 30001; the parts stay separable only while minor and micro are below 100.
		return getMajorVersionNumber()*10000 + getMinorVersionNumber()*100 + getMicroVersionNumber();
	}
	public static String getVersionString() {
		String version = ""+getMajorVersionNumber()+"."+getMinorVersionNumber();
		if (getMicroVersionNumber() > 0)
			version += "." + getMicroVersionNumber();
		return version;
	}
	/**
	 * Unpacks by the same factors: 30001 gives 3, 0 and 1, so "3.0.1"; a zero last part is
	 * dropped.
	 */
	public static String getVersionString(long number) {
		long major = number/10000;
		number = number-(major*10000);
		long minor = number/100;
		long fix = number-(minor*100);
		String version = ""+major+"."+minor;
		if (fix > 0)
			version += "." + fix;
		return version;
	}
	public static String getVersionBuild() {
		return BuildVersion.BUILD_VERSION;
	}
	public static String getVersionSuffix() {
		return "_"+getMajorVersionNumber()+"_"+getMinorVersionNumber();
	}
	public static boolean checkClientVersion(long clientVersion){
		boolean compatiblity = true;

		// Dividing by 100 ignores micro, so 30005 matches 30001 but 30101 does not.
		if( ((clientVersion / 100) != (getVersionNumber() / 100)))
			compatiblity = false;
		return compatiblity;
	}
}
