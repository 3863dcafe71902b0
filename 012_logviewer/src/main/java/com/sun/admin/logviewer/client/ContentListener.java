package com.sun.admin.logviewer.client;

/**
 * This is a ContentListener which serves as a listener for Content
 * sources.
 */

public interface ContentListener {
    /**
     * Content calls this once per registered listener each time it fires, on the firing thread.
     */
    void itemPressed(ContentEvent ce);
}
