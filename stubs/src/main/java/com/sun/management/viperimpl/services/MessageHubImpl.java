/*
 * Stand-in for the console host: the message hub, bound in the
 * ServiceRegistry under ServiceList.MESSAGE by the first program that
 * needs it.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.VMessage;
import com.sun.management.viper.services.ServiceList;
import com.sun.management.viperimpl.ServiceRegistry;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Messages are delivered in the order sent, on a thread of their own;
 * a subscriber that cannot be reached is dropped.
 */
public class MessageHubImpl extends UnicastRemoteObject implements MessageHub {

    private Hashtable channels = new Hashtable();
    private Vector queue = new Vector();

    private MessageHubImpl() throws RemoteException {
	super();
	Thread t = new Thread("message delivery") {
	    public void run() {
		deliverAll();
	    }
	};
	t.setDaemon(true);
	t.start();
    }

    /**
     * @return the hub of this machine, made and bound here if there is
     *         none
     */
    public static synchronized MessageHub get() throws RemoteException {
	Remote r = null;
	try {
	    r = ServiceRegistry.lookup(ServiceList.MESSAGE);
	    if (r instanceof MessageHub) {
		((MessageHub) r).createChannel("");
		return (MessageHub) r;
	    }
	} catch (RemoteException e) {
	    // its program is gone
	}
	MessageHubImpl hub = new MessageHubImpl();
	ServiceRegistry.bind(ServiceList.MESSAGE, hub);
	return (MessageHub) UnicastRemoteObject.toStub(hub);
    }

    public synchronized void createChannel(String channel) {
	if (!channels.containsKey(channel))
	    channels.put(channel, new Vector());
    }

    public synchronized boolean subscribe(String channel,
	RemoteMessageListener listener) {
	Vector v = (Vector) channels.get(channel);
	if (v == null)
	    return false;
	if (!v.contains(listener))
	    v.addElement(listener);
	return true;
    }

    public synchronized boolean send(String channel, VMessage message) {
	Vector v = (Vector) channels.get(channel);
	if (v == null)
	    return false;
	queue.addElement(new Object[] { v, message });
	notifyAll();
	return true;
    }

    private void deliverAll() {
	while (true) {
	    Object[] item;
	    Vector listeners;
	    synchronized (this) {
		while (queue.isEmpty()) {
		    try {
			wait();
		    } catch (InterruptedException e) {
			return;
		    }
		}
		item = (Object[]) queue.elementAt(0);
		queue.removeElementAt(0);
		listeners = (Vector) ((Vector) item[0]).clone();
	    }
	    for (int i = 0; i < listeners.size(); i++) {
		RemoteMessageListener l =
		    (RemoteMessageListener) listeners.elementAt(i);
		try {
		    l.deliver((VMessage) item[1]);
		} catch (RemoteException e) {
		    synchronized (this) {
			((Vector) item[0]).removeElement(l);
		    }
		}
	    }
	}
    }
}
