package com.sun.admin.cis.common;

/**
 * Used as a closed set of alignment values that are compared by reference. The private constructor
 * means these seven constants are the only instances.
 */
public class LAYOUT_ALIGNMENT
{
    static public String sccs_id = "@(#)LAYOUT_ALIGNMENT.java 1.3 98/09/11 SMI" ;
    public static final LAYOUT_ALIGNMENT CENTER   = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT LEFT     = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT RIGHT    = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT TOP      = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT BOTTOM   = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT EXPAND   = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT FIT      = new LAYOUT_ALIGNMENT();

    /**
     * Cannot instantiate from outside this class, which is ok. This type
     * will be used as enumerables.
     */
    private LAYOUT_ALIGNMENT(){} 

}
