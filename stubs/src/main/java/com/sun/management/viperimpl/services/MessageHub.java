/*
 * Stand-in for the console host: the channels of the message service,
 * one object on this machine shared by every console program.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.VMessage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MessageHub extends Remote {

    public void createChannel(String channel) throws RemoteException;

    /**
     * @return false when there is no such channel
     */
    public boolean subscribe(String channel, RemoteMessageListener listener)
	throws RemoteException;

    /**
     * @return false when there is no such channel
     */
    public boolean send(String channel, VMessage message)
	throws RemoteException;
}
