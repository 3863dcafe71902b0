/*
 * Declares the RMI interface that clients call to reach the volume manager service in another
 * process. It has nineteen methods, each taking the caller's SecurityToken first and then the
 * arguments of the operation it carries. Each method can throw AuthenticationException as well as
 * RemoteException, so a caller must handle a refused token apart from a failed connection. The
 * interface keeps no state and needs no order of calls.
 */
package com.sun.admin.volmgr.server;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.volmgr.common.Device;
import com.sun.admin.volmgr.common.util.CommandResult;
import com.sun.management.viper.services.AuthenticationException;
import com.sun.management.viperimpl.services.authentication.SecurityToken;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote interface of the container around SVMServices: each call of
 * SVMServicesIF, led by the security token of the caller's message.
 */
public interface SVMServices_IContainer extends Remote {

    public boolean canCreateSps(SecurityToken token, Device device, int number, long size) throws AuthenticationException, RemoteException;
    /**
     * The boolean is passed on with the command lines; the test passes true so that lines outside
     * the service's own tool directory are turned down.
     */
    public CommandResult[] exec(SecurityToken token, String[] commands, boolean validate) throws AuthenticationException, RemoteException;
    public Vector getAllAntecedents(SecurityToken token, Device device) throws AuthenticationException, RemoteException;
    public Vector getAllDependents(SecurityToken token, Device device) throws AuthenticationException, RemoteException;
    public Vector getAntecedents(SecurityToken token, Device device, String relation) throws AuthenticationException, RemoteException;
    public Vector getAvailableDisks(SecurityToken token) throws AuthenticationException, RemoteException;
    public Device[] getAvailableSlices(SecurityToken token, Device device) throws AuthenticationException, RemoteException;
    public String getBasedir(SecurityToken token) throws AuthenticationException, RemoteException;
    public Vector getDependents(SecurityToken token, Device device, String relation) throws AuthenticationException, RemoteException;
    /**
     * Overloaded: both forms list devices of the given type name, and the second also takes a
     * ListProperties whose filters can narrow the listing.
     */
    public Vector getDevices(SecurityToken token, String type) throws AuthenticationException, RemoteException;
    public Vector getDevices(SecurityToken token, String type, ListProperties properties) throws AuthenticationException, RemoteException;
    public Device[] getDevicesAvailableForAttach(SecurityToken token, String type, String setName) throws AuthenticationException, RemoteException;
    public Device[] getDevicesAvailableForUseAs(SecurityToken token, String type, String setName) throws AuthenticationException, RemoteException;
    /**
     * Sizes and counts come back as primitives, so a failure can only surface as one of the
     * declared exceptions and not as a null.
     */
    public long getFreeSpace(SecurityToken token, Device device) throws AuthenticationException, RemoteException;
    public int getNumberOfPossibleSps(SecurityToken token, Device device, long size) throws AuthenticationException, RemoteException;
    public long getPosssibleSpSize(SecurityToken token, Device device, int number) throws AuthenticationException, RemoteException;
    public int[] getUsedHspNumbers(SecurityToken token, String setName) throws AuthenticationException, RemoteException;
    public int[] getUsedVolumeNumbers(SecurityToken token, String setName) throws AuthenticationException, RemoteException;
    public Device updateState(SecurityToken token, Device device) throws AuthenticationException, RemoteException;
}
