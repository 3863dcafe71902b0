/*
 * Declares the remote operations on Device objects and named sets that SVMServices_Agent in this
 * package implements, each able to fail with java.rmi.RemoteException.
 */
package com.sun.admin.volmgr.server;

import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.Service;

import java.util.Vector;

/**
 * Extends Service, so an implementation answers to both the viper service contract and these
 * calls; list results come back as raw Vector, while device choices come back as Device arrays.
 */
public interface SVMServicesIF extends Service {

    public boolean canCreateSps(Device device, int number, long size) throws java.rmi.RemoteException;
    public java.lang.String getBasedir() throws java.rmi.RemoteException;
    /**
     * Takes a batch of command strings and a validate flag and returns a CommandResult array for
     * the batch.
     */
    public com.sun.admin.volmgr.common.util.CommandResult[] exec(java.lang.String[] commands, boolean validate) throws java.rmi.RemoteException;
    public Vector getAvailableDisks() throws java.rmi.RemoteException;
    public Device[] getAvailableSlices(Device device) throws java.rmi.RemoteException;
    public Vector getAllAntecedents(Device device) throws java.rmi.RemoteException;
    public Vector getAllDependents(Device device) throws java.rmi.RemoteException;
    public Vector getAntecedents(Device device, java.lang.String relation) throws java.rmi.RemoteException;
    public Vector getDependents(Device device, java.lang.String relation) throws java.rmi.RemoteException;
    public Vector getDevices(java.lang.String type) throws java.rmi.RemoteException;
    /**
     * Overload of getDevices(String) that adds a ListProperties argument after type; implementers
     * forward both in this order.
     */
    public Vector getDevices(java.lang.String type, com.sun.admin.cis.common.ListProperties p) throws java.rmi.RemoteException;
    public Device[] getDevicesAvailableForAttach(java.lang.String type, java.lang.String setName) throws java.rmi.RemoteException;
    public Device[] getDevicesAvailableForUseAs(java.lang.String type, java.lang.String setName) throws java.rmi.RemoteException;
    public Device updateState(Device device) throws java.rmi.RemoteException;
    public long getFreeSpace(Device device) throws java.rmi.RemoteException;
    public int getNumberOfPossibleSps(Device device, long minimumSize) throws java.rmi.RemoteException;
    public long getPosssibleSpSize(Device device, int number) throws java.rmi.RemoteException;
    public int[] getUsedHspNumbers(java.lang.String setName) throws java.rmi.RemoteException;
    public int[] getUsedVolumeNumbers(java.lang.String setName) throws java.rmi.RemoteException;
}
