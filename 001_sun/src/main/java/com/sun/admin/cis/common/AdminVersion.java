/*
 * Reports the GUI version as three numbers, as one packed long and as display strings, and checks
 * a client's packed version against its own. Major, minor and micro are packed as major*10000 +
 * minor*100 + micro, so 3.0.0 becomes 30000, and getVersionString(long) undoes that packing. The
 * build string comes from BuildVersion.
 */
package com.sun.admin.cis.common;

public class AdminVersion {
    public static int getMajorVersionNumber() {
        // | Admin GUI major version number
        return 3;
    }

    public static int getMinorVersionNumber() {
        // | Admin GUI minor version number
        // | 01 format
        return 0;
    }

    public static int getMicroVersionNumber() {
        // | Admin GUI micro version number
        return 0;
    }

    /**
     * Minor and micro each have to stay within 0 to 99 to keep their two decimal places; a minor
     * of 100 would carry into the major digits.
     */
    public static long getVersionNumber() {
        // | Admin GUI version number
        return ( ( AdminVersion.getMajorVersionNumber() * 10000 ) +
                ( AdminVersion.getMinorVersionNumber() * 100 ) +
                ( AdminVersion.getMicroVersionNumber() ) );
    }

    public static String getVersionString() {
        // | Admin GUI version string
        String v;
        v = (new StringBuffer()).append( AdminVersion.getMajorVersionNumber() ). 
                        append(".").
                        append( AdminVersion.getMinorVersionNumber() ).
                        toString();

        if  ( AdminVersion.getMicroVersionNumber() > 0 ) {
            v = (new StringBuffer() ).append( v ).append(".").
                            append( AdminVersion.getMicroVersionNumber() ).
                            toString();
        }

        return v;
    }

    /**
     * Unpacks by division: 30102 gives maj 3, remainder 102, min 1 and mic 2, so "3.1.2". A micro
     * of 0 is left off, so 30000 gives "3.0".
     */
    public static String getVersionString( long v ) {

        long maj = v / 10000L,  v2;
        v2 = v - ( maj * 10000L );

        long min = v2 / 100L;
        v2 = v2 - ( min * 100L );

        long mic = v2;
        
        String out = (new StringBuffer()).append( maj ).append(".").append( min ).toString();
        
        if  ( mic > 0 ) {
            out = (new StringBuffer() ).append( out ).append(".").append( mic ).toString();
        }

        return out;
    }

    public static String getVersionBuild() {
        // | Admin GUI version build string
        return BuildVersion.BUILD_VERSION;
    }

    public static String getVersionSuffix() {
        // | Version string suffix
        String v;
        v = (new StringBuffer()).append("_").
                        append( AdminVersion.getMajorVersionNumber() ).
                        append(  "_").
                        append( AdminVersion.getMinorVersionNumber() ).
                        toString();

        return v;
    }

    /**
     * Dropping the last two digits means only major and minor are compared: 30005 is accepted
     * against 30000, while 30100 is not.
     */
    public static boolean checkClientVersion(long clientVersion) {
        boolean accepted = true;

        if  ( (clientVersion / 100L) != (AdminVersion.getVersionNumber() / 100L) )  {
            accepted = false;
        }

        return accepted;
    }
}
