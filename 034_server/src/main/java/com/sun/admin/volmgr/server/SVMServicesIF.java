package com.sun.admin.volmgr.server;

import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.Service;

import java.util.Vector;

/**
 * Remote service contract. Every method declares RemoteException, so a caller has to treat each
 * call as one that can fail in transport or authentication, not only in the operation itself.
 */
public interface SVMServicesIF extends Service {

    public boolean canCreateSps(Device metadevice, int model, long size) throws java.rmi.RemoteException;
    public java.lang.String getBasedir() throws java.rmi.RemoteException;
    public com.sun.admin.volmgr.common.util.CommandResult[] exec(java.lang.String[] cmdObj, boolean root) throws java.rmi.RemoteException;
    public Vector getAvailableDisks() throws java.rmi.RemoteException;
    public Device[] getAvailableSlices(Device metadevice) throws java.rmi.RemoteException;
    public Vector getAllAntecedents(Device metadevice) throws java.rmi.RemoteException;
    public Vector getAllDependents(Device metadevice) throws java.rmi.RemoteException;
    public Vector getAntecedents(Device metadevice, java.lang.String type) throws java.rmi.RemoteException;
    public Vector getDependents(Device metadevice, java.lang.String type) throws java.rmi.RemoteException;
    public Vector getDevices(java.lang.String category) throws java.rmi.RemoteException;
    /**
     * Overload of getDevices that also passes ListProperties. The agent forwards it unchanged and
     * includes it in the argument array used for the message token.
     */
    public Vector getDevices(java.lang.String category, com.sun.admin.cis.common.ListProperties p) throws java.rmi.RemoteException;
    public Device[] getDevicesAvailableForAttach(java.lang.String metaType, java.lang.String metaName) throws java.rmi.RemoteException;
    public Device[] getDevicesAvailableForUseAs(java.lang.String metadeviceType, java.lang.String metaname) throws java.rmi.RemoteException;
    public Device updateState(Device metadevice) throws java.rmi.RemoteException;
    public long getFreeSpace(Device metadevice) throws java.rmi.RemoteException;
    public int getNumberOfPossibleSps(Device metadevice, long minimumSize) throws java.rmi.RemoteException;
    public long getPosssibleSpSize(Device metadevice, int model) throws java.rmi.RemoteException;
    public int[] getUsedHspNumbers(java.lang.String setName) throws java.rmi.RemoteException;
    public int[] getUsedVolumeNumbers(java.lang.String syntax) throws java.rmi.RemoteException;
}
