package com.sun.admin.fsmgr.client;

/*
 * ContentListener.java
 *
 * A listener for Content.
 *
 * Description:
 *   The ContentListener interface should be implemented by classes that
 *   want to receive events from Content.  To receive events from a particular
 *   object, implement this interface and register with the Content using
 *   Content.addContentListener().
 *
 *   When a change occurs in Content, the Content will call the appropriate
 *   method in each listener, passing it a ContentEvent, which includes the
 *   Content that is the source of the event.
 *
 *   Content and ContentEvent implements a basic observer pattern.
 *
 */

public interface ContentListener {

    /*
     * Called when an item is pressed (selected)
     * @param ContentEvent including reference to the selected content
     */
    public void itemPressed(ContentEvent ce);

}
