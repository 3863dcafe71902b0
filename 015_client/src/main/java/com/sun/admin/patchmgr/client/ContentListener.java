package com.sun.admin.patchmgr.client;

/**
 * Listener of the selections made in a Content.
 */
public interface ContentListener {

    public void itemPressed(ContentEvent e);
}
