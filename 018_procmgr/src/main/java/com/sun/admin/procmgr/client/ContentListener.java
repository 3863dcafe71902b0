package com.sun.admin.procmgr.client;

/**
 * ContentListener - is the interface that defines the callbacks
 * used to tie the Content classes to the visual component
 * (i.e usually the ViperConsole)
 *
 * In particular that component listens for this event 
 * and fires its own event to the ViperFrameworrk so 
 * that the Viper can update various state information 
 * depending on the "action" the UI is doing.
 * The Console will fire an event to the framework only 
 * when it acts as a "mouse-event" dispatcher rather than a 
 * mouse-event processor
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
