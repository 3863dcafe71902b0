package com.sun.admin.volmgr.server;

import volmgr.VolumeManager;

/**
 * This is the port that polls the DMF events and posts them
 * to its listener.
 * An instance of this is created when somebody calls SVM.addEventListener.
 * It is destroyed when SVM.removeEventListener is called with the same
 * listener.
 *
 * This is a runnable whose thread is started by <code>open</code>.
 * It must be closed to shutdown the native event queue.
 * <em>Note: This stops and destroys an <code>svm Event Port</code>.
 * If it is closed, the object cannot be used again. </em>
 *
 * @see SVM
 */

public class SVMEventPort implements Runnable{

    public SVMEventPort(SVMEventListener listener) {
        this.listener = listener;
    }

    public synchronized void close() {
	closed = true;
	// A negative number means the queue was never opened, so there is nothing to close natively.
	if (eventQueueNumber >= 0) {
	    int val = SVMCloseEventQueue(eventQueueNumber);
	    if (val != SVM_SUCCESS) {
		throw new Error(String.valueOf(val));
	    }
	}
    }
  
    /**
     * Identity comparison, not equals.
     */
    public boolean leadsTo(SVMEventListener l) {
	return (l == listener);
    }

    public void open() {
	portThread = new Thread(this);
	portThread.start();
    }

    public void run() {
	synchronized (this) {
	    eventQueueNumber = SVMOpenEventQueue();
	    if (closed && eventQueueNumber >= 0) {
		SVMCloseEventQueue(eventQueueNumber);
		return;
	    }
	}
	if (eventQueueNumber >= 0) {
	    int val = SVMRouteEvents(listener, eventQueueNumber);
	    // SVMRouteEvents blocks on the port thread while delivering events. SVM_EVENT_QUEUE_CLOSED
	    // is its normal end after close(), so it is not treated as an error.
	    if (!((val == SVM_SUCCESS) || (val == SVM_EVENT_QUEUE_CLOSED))) {
		throw new Error(String.valueOf(val));
	    }
	} else {
	    // This Error is thrown on the port thread, not to the caller of open().
	    throw new Error(String.valueOf(SVM_CANT_CREATE_EVENT_QUEUE));
	}
    }

    private final static int SVM_SUCCESS = 0;
    private final static int SVM_EVENT_QUEUE_CLOSED = 31;
    private final static int SVM_CANT_CREATE_EVENT_QUEUE = 42;

    // the event queue is the volume manager stand-in's (volmgr.VolumeManager)
    private int SVMOpenEventQueue() {
	return VolumeManager.openQueue();
    }

    private int SVMRouteEvents(SVMEventListener listener,
					  int eNumber) {
	Object[] e;
	while ((e = VolumeManager.nextEvent(eNumber)) != null) {
	    listener.handleSVMEvent(new SVMEvent((String)e[0], (String)e[1],
		((Integer)e[2]).intValue(), (String)e[3]));
	}
	return SVM_EVENT_QUEUE_CLOSED;
    }

    private int SVMCloseEventQueue(int eNumber) {
	return VolumeManager.closeQueue(eNumber) ? SVM_SUCCESS :
	    SVM_EVENT_QUEUE_CLOSED;
    }

    // listener that receives events from this port
    private SVMEventListener listener;
    private int eventQueueNumber = -1;
    private boolean closed;
    private Thread portThread;
}
