package com.sun.admin.volmgr.client;

/**
 * Listens to the items pressed (selected) in a Content, e.g. to enable
 * the menu items that fit the selection.
 *
 * @see Content
 * @see ContentEvent
 */
public interface ContentListener {

    /**
     * Action performed due to a click on an Item in a content
     */
    public void itemPressed(ContentEvent contentEvent);
}
