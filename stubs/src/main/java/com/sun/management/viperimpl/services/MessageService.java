/*
 * Stand-in for the console host: the message service.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.VMessage;
import com.sun.management.viper.services.Message;
import com.sun.management.viper.services.MessageException;
import com.sun.management.viper.services.MessageListener;
import com.sun.management.viper.services.MessagePushAgent;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The agents talk to the message hub of this machine (MessageHubImpl),
 * so the tools and the service containers, in one program or in
 * several, share the channels.
 */
public class MessageService implements Message {

    public MessagePushAgent getMessagePushAgent() {
	return new Agent();
    }

    private static class Agent implements MessagePushAgent {

	private MessageHub hub = null;

	public void init(ServiceInfrastructure infrastructure)
	    throws MessageException {
	    try {
		hub = MessageHubImpl.get();
	    } catch (RemoteException e) {
		throw new MessageException("MessageServiceUnavailable",
		    new String[] { e.getMessage() }, e);
	    }
	}

	public void createChannel(String channel) throws MessageException {
	    try {
		hub().createChannel(channel);
	    } catch (RemoteException e) {
		throw failed(channel, e);
	    }
	}

	public void subscribe(String channel, MessageListener listener)
	    throws MessageException {
	    try {
		if (!hub().subscribe(channel, new Receiver(listener)))
		    throw new MessageException("NoSuchChannel",
			new String[] { channel });
	    } catch (RemoteException e) {
		throw failed(channel, e);
	    }
	}

	public void sendMessage(String channel, VMessage message)
	    throws MessageException {
	    try {
		if (!hub().send(channel, message))
		    throw new MessageException("NoSuchChannel",
			new String[] { channel });
	    } catch (RemoteException e) {
		throw failed(channel, e);
	    }
	}

	private MessageHub hub() throws MessageException {
	    if (hub == null)
		init(null);
	    return hub;
	}

	private MessageException failed(String channel, RemoteException e) {
	    return new MessageException("MessageNotDelivered",
		new String[] { channel, e.getMessage() }, e);
	}
    }

    /**
     * Hands the messages the hub delivers to a local listener.
     */
    private static class Receiver extends UnicastRemoteObject
	implements RemoteMessageListener {

	private MessageListener listener;

	Receiver(MessageListener listener) throws RemoteException {
	    super();
	    this.listener = listener;
	}

	public void deliver(VMessage message) {
	    try {
		listener.handleMessage(message);
	    } catch (MessageException e) {
		com.sun.management.viper.util.Debug.trace("Message Service",
		    com.sun.management.viper.util.Debug.ERROR,
		    e.getMessage(), e);
	    }
	}
    }
}
