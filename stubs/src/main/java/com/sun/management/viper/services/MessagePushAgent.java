/*
 * Stand-in for the console host: sends messages on named channels and
 * pushes the messages of the channels it subscribed to its listeners.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.VMessage;

public interface MessagePushAgent {

    public void init(ServiceInfrastructure infrastructure)
	throws MessageException;

    public void createChannel(String channel) throws MessageException;

    public void subscribe(String channel, MessageListener listener)
	throws MessageException;

    public void sendMessage(String channel, VMessage message)
	throws MessageException;
}
