package com.sun.admin.volmgr.server;

import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.VMessage;
import com.sun.management.viper.services.Message;
import com.sun.management.viper.services.MessageException;
import com.sun.management.viper.services.MessageListener;
import com.sun.management.viper.services.MessagePushAgent;
import com.sun.management.viper.services.ServiceList;

import java.rmi.RemoteException;

/**
 * A class which encapsulates access to a message channel and its MessagePushAgent.
 *
 */
public class SVMRefreshMessenger implements MessageListener {

    /**
     * Construct a new SVMRefreshMessenger using a specified ServiceInfrastructure.
     *
     * @param infrastructure - the currently utilized ServiceInfrastructure.
     * @param channelName - a channel to be used for communication between
     * two or more subscribers.
     * @exception VException -- if a Viper-related error occurred when trying to do the Messenger setup.
     * @exception RemoteException -- if a remote access exception occurred when trying to do the Messenger setup.
     *
     */
    public SVMRefreshMessenger(ServiceInfrastructure infrastructure, String channelName)
	throws VException, RemoteException {

	// The channel name is stored first so that sendMessage and getChannel use the same channel the
	// agent creates and subscribes to below.
	setChannel(channelName);

	Message msgService =
	    (Message)infrastructure.getServiceByName(ServiceList.MESSAGE);

	agent = msgService.getMessagePushAgent();
	// The agent must be initialized with the infrastructure before the channel is created. The
	// channel is created before it is subscribed to.
	agent.init(infrastructure);
	agent.createChannel(channelName);
	// This object subscribes to its own channel, so messages sent on it also come back through
	// handleMessage.
	agent.subscribe(channelName, (MessageListener) this);
	return;
    }

    private void setChannel(String theChannel) {
	channel = theChannel;
    }

    /**
     * Gets the channel on which communication is take place.
     *
     * @return the channel.
     */
    public String getChannel() {
	return(channel);
    }


    /**
     * Asynchronously send a message to the channel.
     *
     * @param theMessage - message payload.
     * @exception MessageException -- if the theMessage was not delivered to the Channel successfully.
     */
    public void sendMessage(VMessage theMessage)
	throws MessageException {
	// Always sends on the channel given to the constructor, through the agent set up there.
	agent.sendMessage(channel, theMessage);
    }

    /**
     * Gets the operation mode for this MessageListener.
     *
     * @return the mode.
     */
    public int  getMode() {
	// Always reports mode 0.
	return(0);
    }

    /**
     * Function invoked when we receive a notification on a channel
     * we had previously subscribed to.
     *
     * @param msg - the message to be handled.
     * @exception MessageException -- if the gived Msg was not processed.
     */
    public void handleMessage(VMessage msg)
	throws MessageException {

	// Incoming messages are accepted and dropped. Nothing is done with them and no exception is
	// thrown.
	return;
    }

    // our agent
    private MessagePushAgent agent;

    // the channel we use to send messages to each other
    private String channel;
}
