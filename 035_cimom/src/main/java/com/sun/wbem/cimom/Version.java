package com.sun.wbem.cimom;

/**
 * This class represents the version numbers being used.
 */
final class Version {
    /**
     * Compile-time constants get inlined, so recompile users after changing them.
     */
    final static int major = 2;
    final static int minor = 5;
    final static int revision = 1;
    final static String productName = "WBEMSource CIMOM";
    final static String buildID = "02/13/08:19:00";

    /**
     * Private so this constants-only class is never instantiated.
     */
    private Version() {}
}
