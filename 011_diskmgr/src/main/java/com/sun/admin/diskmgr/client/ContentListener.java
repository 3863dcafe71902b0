package com.sun.admin.diskmgr.client;

/**
 * A listener for Content: told when items of the content are pressed
 * (selected or double-clicked).
 */
public interface ContentListener {

    public void itemPressed(ContentEvent e);
}
