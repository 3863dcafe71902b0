/*
 * Stand-in for the console host: receives the messages of a channel.
 */
package com.sun.management.viper.services;

import com.sun.management.viper.VMessage;

public interface MessageListener {

    public void handleMessage(VMessage message) throws MessageException;
}
