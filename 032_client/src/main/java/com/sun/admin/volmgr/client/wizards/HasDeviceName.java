package com.sun.admin.volmgr.client.wizards;

/**
 * Holds the name of the device a wizard makes or changes.
 */
public interface HasDeviceName {

    public void setDeviceName(String name);
}
