/*
 * Stand-in for the console host: the message service.
 */
package com.sun.management.viper.services;

public interface Message {

    /**
     * @return a new agent to send and receive messages with
     */
    public MessagePushAgent getMessagePushAgent() throws MessageException;
}
