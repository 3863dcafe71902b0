package com.sun.admin.volmgr.client.wizards;

/**
 * Holds the name of the disk set a wizard works in ("" or null for the
 * local set).
 */
public interface HasDiskSet {

    public void setDiskSetName(String name);

    public String getDiskSetName();
}
