package com.sun.admin.volmgr.server;

import java.util.EventListener;

/**
 * This is the interface that passes DMF event notifications up
 * to the manager tree.
 * It defines the method to call for handling an SVM event.
 * This is basically the inverse of the SVMEventPort class,
 * which posts the event notices to this call.
 *
 * @see SVM
 */
public interface SVMEventListener extends EventListener {
    /**
     * Invoked with <code>SVMEvent</code> information when an event of
     * interest occurs to DMF Volumes, disk sets, or replicas.
     *
     * @param svmEvent a non-<code>null</code> object which describes
     * what type of changes occurred for a DMF object, such as device
     * failure and recovery.
     *
     * @see SVMEvent
     */
    public void handleSVMEvent(SVMEvent svmEvent);
}
