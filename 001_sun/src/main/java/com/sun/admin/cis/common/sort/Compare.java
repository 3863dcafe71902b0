package com.sun.admin.cis.common.sort;

/**
 * The order Sort puts objects in.
 */
public interface Compare {

    /**
     * Returns a negative number if first comes before second, 0 if they
     * are equal in this order, a positive number if first comes after.
     */
    public int doCompare(Object first, Object second);
}
