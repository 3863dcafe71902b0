package com.sun.admin.sysinfo.client;

/**
 * Passed to ContentListener.itemPressed; no listener reads the content or the count of
 * selected items it is made with.
 */
public class ContentEvent {

    public ContentEvent(Content source, int count) {
    }
}
