package com.sun.admin.cis.common;

/**
 * The version information. <br>
 * The version number is encoded as major * 10000 + minor * 100 + micro. <br>
 * x - major version <br>
 * y - minor version <br>
 * z - micro version <br>
 */
public class AdminVersion {
	
	/**
	 * Returns the major version number.
	 * @return the major version number
	 */
    public static int getMajorVersionNumber() { return 3; }
	
	/**
	 * Returns the minor version number.
	 * @return the minor version number
	 */
    public static int getMinorVersionNumber() { return 0; }    
	
	/**
	 * Returns the micro version number.
	 * @return the micro version number
	 */
    public static int getMicroVersionNumber() { return 1; }

    /**
	 * Returns the version number.
	 * @return the version number.
	 */
    public static long getVersionNumber() {
        // Encodes major, minor and micro as decimal fields: 3, 0, 1 gives 3*10000 + 0*100 + 1 =
        // 30001. Minor and micro must stay below 100 or they run into the next field.
        return (long)(getMajorVersionNumber()*10000 + 
                getMinorVersionNumber()*100 + getMicroVersionNumber());
    }

    /**
	 * Returns the printable string version.
	 * @return the printable string version.
	 */
    public static String getVersionString() {
        String version = (getMajorVersionNumber() + "." + getMinorVersionNumber()); 
        if (getMicroVersionNumber() > 0) version += ("." + getMicroVersionNumber());
        return version;
    }
    
    /**
	 * Returns the printable string version.
	 * @param version version number 
	 * @return the printable string version.
	 */
    public static String getVersionString(long version) {
        // Reverses the encoding: 30001 gives major 3, remainder 1, minor 0, micro 1, so "3.0.1". A
        // micro of 0 is left out, giving "3.0".
        long major = version/10000;
        version = version -major*10000;
        long minor = version/100;
        long micro = version - minor * 100;
        String vStr = (major + "." + minor); 
        if (micro > 0) vStr += ("." + micro);
        return vStr;
    }
    
    /**
	 * Returns the version build date.
	 * @return the version build date.
	 */
    public static String getVersionBuild() {
        return "fcs 03/26/03 19:17";
    }

    /**
	 * Returns the suffix printable string version.
	 * @return the suffix printable string version.
	 */
    public static String getVersionSuffix() {
        // Only major and minor are used, for example "_3_0", so micro releases share a suffix.
        return ("_" + getMajorVersionNumber() + "_" + getMinorVersionNumber());
    }

	/**
	 * Checks if the input client verion is compliant with the server version,
	 * by comparing the major and minor version number
	 * @param clientVersionNumber the client version number to check
	 * @return true if major and minor versions match
	 */
	public static boolean checkClientVersion(long clientVersionNumber) {
		boolean retV = true;
		// Integer division by 100 drops the micro field, so 30001 and 30007 are accepted but 30101
		// is not.
		if ((clientVersionNumber / 100) != (getVersionNumber() / 100)) {
			retV = false;
		}
		return retV;
	}

}
