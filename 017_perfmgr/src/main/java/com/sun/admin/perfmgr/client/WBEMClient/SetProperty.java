/*
 * Common type for the single-field setters in this package; the shown subclasses each map one
 * string onto one SystemObjectData setter.
 */
package com.sun.admin.perfmgr.client.WBEMClient;

import com.sun.admin.perfmgr.common.SystemObjectData;

abstract class SetProperty {
    public abstract void set(SystemObjectData data, final String data1);
}
