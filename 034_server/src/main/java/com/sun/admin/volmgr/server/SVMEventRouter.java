package com.sun.admin.volmgr.server;

import java.util.Vector;

/**
 * A class to handle routing of SVM events.  This is a straight-forward
 * implementation of the Vector "delegation" approach.
 *
 * @see SVM
 */
public class SVMEventRouter  {

    private Vector portList;

    public SVMEventRouter() {
	portList = new Vector();
    }
    /**
     * Add given event listener to list of objects that will handle
     * until <code>removeListener</code> is called with the
     * given listener.
     *
     * @param l the listener whose <code>handleSVMEvent</code> method
     * should be invoked whenever an SVM event occurs; not <code>null</code>.
     *
     * @see SVMEventListener
     * @see SVMEvent
     * @see #removeListener
     */
    public void addListener(SVMEventListener l) {
	synchronized (this) {
	    // One port and one thread per call. Adding the same listener twice creates two ports.
	    SVMEventPort port = new SVMEventPort(l);
	    portList.add(port);
	    port.open();
	}
    }

    /**
     * Removes the given listener for which events have already been
     * subscribed from the list of listeners. No <code>SVMEvents</code>
     * will be posted
     * to it.
     *
     * @param l the listener to be removed; not <code>null</code>.
     *
     * @see SVMEventListener
     * @see #addListener
     */
    public void removeListener(SVMEventListener l) {
	synchronized (this) {
	    int size = portList.size();
	    boolean found = false;
	    int index = 0;
	    // Only the first matching port is closed and removed. The scan stops there, and an unknown
	    // listener changes nothing.
	    while (!found && (index < size)) {
		SVMEventPort port = (SVMEventPort)portList.elementAt(index);
		if (port.leadsTo(l)) {
		    found = true;
		    port.close();
		    portList.removeElementAt(index);
		} else {
		    index++;
		}
	    }
	}
    }


    /**
     * Stops the Router.
     *
     * @see SVMEventListener
     */
    public void stop() {
	synchronized (this) {
	    int size = portList.size();
	    // Every port is closed before the list is cleared. After stop, portList is null, so a
	    // later addListener or removeListener throws NullPointerException.
	    for (int i = 0 ; i < size ; i++ ) {
		SVMEventPort port = (SVMEventPort)portList.elementAt(i);
		port.close();
	    }
	    portList.removeAllElements();

	    // mark for garbage collection
	    portList = null;
	}
    }

}
