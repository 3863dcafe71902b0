package com.sun.admin.volmgr.client.util;

import com.sun.admin.cis.common.sort.Compare;

/**
 * Orders device numbers (Integers) from the smallest up.
 */
public class DeviceCompare implements Compare {

    public int doCompare(Object a, Object b) {
        return ((Integer) a).compareTo((Integer) b);
    }
}
