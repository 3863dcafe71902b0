/*
 * Stand-in for the console host: a subscriber of a channel as the
 * message hub reaches it.
 */
package com.sun.management.viperimpl.services;

import com.sun.management.viper.VMessage;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteMessageListener extends Remote {

    public void deliver(VMessage message) throws RemoteException;
}
