package com.sun.admin.cis.common;

//final to indicate that this class is final and cannot be extended
public final class BuildVersion {
    //Easiest way to implement immutable data using a set of constant variable fields
    //public when you think you will need it outside the package
    //static so these values are initialize when the class is loaded

    public static final int MAJOR_VERSION = 3;
    /**
     * AdminVersion returns its own numbers and reads only BUILD_VERSION from here, so these must
     * be kept in step by hand.
     */
    public static final int MINOR_VERSION = 0;
    public static final int MICRO_VERSION = 0;
    //Admin GUI version build string
    public static final String BUILD_VERSION = "fcs 06/24/99 16:43";
}
