package com.sun.admin.volmgr.server;

import com.sun.admin.volmgr.common.Device;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;
import java.util.Vector;

import volmgr.VolumeManager;

/**
 * This JNI interface aggregates the set of libsvm operations exposed to
 * FS.
 * The former native calls are Java bodies handing on to the stand-in of
 * the volume manager (volmgr.VolumeManager), which answers devices as
 * tables of their properties.
 */

public class SVM extends UnicastRemoteObject implements SVMAPI, Remote {

    /**
     * Initializer. It returns 0 (SUCCESS) on success, and the constructor treats any other
     * value as a failure code.
     */
    private int SVMInit() {
	return SUCCESS;
    }

    /**
     * Private so that callers obtain the object through instance(). Each construction initializes
     * the volume manager layer.
     */
    private SVM() throws RemoteException {
	int val = SVMInit();
	// A nonzero init code is thrown as an Error whose message is the code, so no SVM object is
	// left with an uninitialized native layer.
	if (val != SUCCESS) {
	    throw new Error(String.valueOf(val));
	}
	// The router is created only after native init succeeds, so no event port is opened against an
	// uninitialized library.
	router = new SVMEventRouter();
    }

    /**
     * Status the native SVMInit returns on success. Any other value aborts construction.
     */
    private static final int SUCCESS = 0;


    /**
     * Returns SVM singleton.
     */
    public static SVM instance() throws RemoteException {
	// Created on first call. Once a construction succeeds, later calls return the same object and
	// do not reload the library.
	if (singleInstance == null)
	    singleInstance = new SVM();
	return(singleInstance);
    }


    /**
     * Adds the given <code>SVMEventListener</code> to an internal
     * event routing layer.

     * @param svmListener the listener whose
     * <code>handleSvmEvent</code> method should be invoked whenever
     * SVM event of interest occurs; not <code>null</code>.
     *
     * @see SVMEventListener
     */
    public void addEventListener(SVMEventListener svmListener)
	throws RemoteException {
	// The null check runs before routing, so a null listener never gets an event port or thread.
	assertNonNull(svmListener);
	// Each call adds a new port with its own thread, even for a listener already added.
	// removeEventListener takes away only one such port per call.
	router.addListener(svmListener);
    }

    private boolean SVMCanCreateSps(Device comp, int newSp, long spSize) {
	return VolumeManager.canCreateSps(comp, newSp, spSize);
    }

    /**
     * Determines whether or not the requested number of
     * soft partitions of given size can be created for
     * the given container.
     *
     * @param comp the container in which soft parititons are to be created;
     * not <code>null</code>.
     * @param newSp the number of soft partitions to be created (> 1).
     * @param spSize the size of each soft partition in blocks (> 0).
     *
     * @return <code>true</code> if the requested number of soft partitions
     * of given size can be created; <code>false</code> otherwise.
     *
     */
    public boolean canCreateSps(Device comp, int newSp, long spSize)
	throws RemoteException {
	// A null comp throws NullPointerException here instead of reaching native code. newSp and
	// spSize are passed on unchecked.
	assertNonNull(comp);
	return (SVMCanCreateSps(comp, newSp, spSize));
    }


    private String SVMGetBasedir() {
	return VolumeManager.basedir();
    }

    /**
     * Gets the sdb node location (on solaris).
     *
     * @return the full path and file name of the temporary SDB node
     * or <code>null</code> if SDB cannot open the temporary SDB node.
     *
     */
    public String getBasedir() throws RemoteException {
	// Takes no arguments. The native result, including null, is returned as is.
	return (SVMGetBasedir());
    }


    private Vector SVMGetAllAntecedents(Device comp) {
	return devices(VolumeManager.antecedents(comp, null));
    }

    /**
     * Gets a vector of pairs identifying antecedents of the given
     * component.  Note that the search goes down to slices by
     * exploiting same mechanism as getAvailableSlices.
     *
     * @param comp the component whose antecedents are being sought;
     * not <code>null</code>.
     *
     * @return a vector of <code>Device</code> antecedents, each of which
     * describes a component that contains part of <code>comp</code>
     * through any relation.  The method guarantees that the
     * vector of <code>Device</code> antecedents will be sorted by device name.
     * If no antecedents are defined for <code>comp</code> or if
     * <code>comp</code> does not exist, the method will return an empty vector.
     *
     * @see Device
     * <see>SVM::getAvailableSlices( Device disk )</see>
     */
    public Vector getAllAntecedents(Device comp) throws RemoteException {
	assertNonNull(comp);
	return (SVMGetAllAntecedents(comp));
    }


    private Vector SVMGetAllDependents(Device comp) {
	return devices(VolumeManager.dependents(comp, null));
    }

    /**
     * Gets a vector of pairs naming dependents of the given
     * component.
     *
     * @param comp the component whose dependents are sought;
     * not <code>null</code>.
     *
     * @return a vector of <code>Device</code> dependents, each of which
     * describes a component containing part of <code>comp</code>
     * through any relation.  The method guarantees that the vector of <code>Device</code>
     * dependents will be sorted by device name.
     * If no dependents are defined for
     * <code>comp</code> or if <code>comp</code> does not exist,
     * the method will return an empty vector.
     *
     * @see Device
     */
    public Vector getAllDependents(Device comp) throws RemoteException {
	assertNonNull(comp);
	return (SVMGetAllDependents(comp));
    }


    // callers name the relation to follow ("BasedOn", "ResidesOn", ...)
    private Vector SVMGetAntecedents(Device comp, String relation) {
	return devices(VolumeManager.antecedents(comp, relation));
    }

    /**
     * Gets a vector of pairs naming antecedents of the specified
     * component.
     *
     * @param comp the component whose antecedents are being sought;
     * not <code>null</code>.
     * @param relation the relation to follow ("BasedOn", "ResidesOn",
     * ...); not <code>null</code>.
     *
     * @return a vector of <code>Device</code> antecedents, each of which
     * describes a component that contains part of <code>comp</code>
     * through <code>relation</code>.  The method guarantees that the
     * vector of <code>Device</code> antecedents will be sorted by device name.
     * If no antecedents are defined for <code>comp</code> or if
     * <code>comp</code> does not exist, the method will return an empty vector.
     *
     * @see Device
     */
    public Vector getAntecedents(Device comp, String relation)
	throws RemoteException {
	assertNonNull(comp);
	// relation is required as well; getAllAntecedents is the call that follows every relation.
	assertNonNull(relation);
	return (SVMGetAntecedents(comp, relation));
    }


    private Vector SVMGetAvailableDisks() {
	return devices(VolumeManager.availableDisks());
    }

    /**
     * Gets a list of disks available for SDS.
     *
     * @return a vector of strings identifying the disks known to SDS, each
     * element of which has the form "c#t#d#s#".
     *
     */
    public Vector getAvailableDisks() throws RemoteException {
	return (SVMGetAvailableDisks());
    }


    private Device[] SVMGetAvailableSlices(Device disk) {
	Vector v = devices(VolumeManager.availableSlices(disk));
	return (Device[]) v.toArray(new Device[v.size()]);
    }

    /**
     * Gets vector of partitions of the specified disk available to be
     * used by SDS for state database replicas or a new disk set.
     * An available slice is one that is not currently being used by SDS
     * or by any file system and is at least 4 MB.
     *
     * @param disk identifies a disk.
     *
     * @return a vector of <code>Device</code> objects, each of which identifies
     * a partition on the given disk.
     *
     * @see Device
     * @see <see>class DiskSet</see>
     */
    public Device[] getAvailableSlices(Device disk) throws RemoteException {
	// disk is passed to the native call without a null check.
	return (SVMGetAvailableSlices(disk));
    }


    private Vector SVMGetDependents(Device comp, String relation) {
	return devices(VolumeManager.dependents(comp, relation));
    }

    /**
     * Gets a vector of pairs naming dependents of the specified
     * component.
     *
     * @param comp the component whose dependents are sought;
     * not <code>null</code>.
     * @param relation the relation to follow ("BasedOn", "ResidesOn",
     * ...); not <code>null</code>.
     *
     * @return a vector of <code>Device</code> dependents, each of which
     * describes a component containing part of <code>comp</code>
     * through <code>relation</code>.  The method guarantees that the vector of <code>Device</code>
     * dependents will be sorted by device name.
     * If no dependents are defined for
     * <code>comp</code> or if <code>comp</code> does not exist,
     * the method will return an empty vector.
     *
     * @see Device
     */
    public Vector getDependents(Device comp, String relation)
	throws RemoteException {
	assertNonNull(comp);
	assertNonNull(relation);
	return (SVMGetDependents(comp, relation));
    }


    // callers name the type of the devices ("Concat", "Diskset", ...)
    private Vector SVMGetDevices(String type) {
	return devices(VolumeManager.devices(type));
    }

    /**
     * Gets a list of the devices of the given type.
     *
     * @param type the device type ("Concat", "Diskset", ...); not
     * <code>null</code>.
     *
     * @return a vector of <code>Device</code> objects of that type, sorted
     * by device name.
     *
     * @see DiskSet
     * @see Device
     */
    public Vector getDevices(String type) throws RemoteException {
	// A null type throws NullPointerException here and never reaches the native call.
	assertNonNull(type);
	return (SVMGetDevices(type));
    }


    private long SVMGetFreeSpace(Device comp) {
	return VolumeManager.freeSpace(comp);
    }

    /**
     * Determines amount of free space on given container.
     *
     * @param comp the container whose free space is sought;
     * not <code>null</code>.
     *
     * @return amount of free space in given container (in blocks).
     *
     *
     */
    public long getFreeSpace(Device comp) throws RemoteException {
	assertNonNull(comp);
	return (SVMGetFreeSpace(comp));
    }


    private int SVMGetNumberOfPossibleSps
	(Device comp, long newSpSize) {
	return VolumeManager.possibleSps(comp, newSpSize);
    }

    /**
     * Determines number of soft partitions of given size that can be
     * created for the given container.
     *
     * @param comp the container in which soft parititons are to be created;
     * not <code>null</code>.
     * @param newSpSize the size of each soft partition.
     *
     * @return number of soft partitions of given size that can be
     * created for the given container.
     *
     */
    public int getNumberOfPossibleSps(Device comp, long newSpSize)
	throws RemoteException {

	assertNonNull(comp);
	// newSpSize is passed on unchecked. Only comp is tested.
	return (SVMGetNumberOfPossibleSps(comp, newSpSize));
    }


    private long SVMGetPossibleSpSize
	(Device comp, int newSp) {
	return VolumeManager.possibleSpSize(comp, newSp);
    }

    /**
     * Determines the largest acceptable size for new soft partition(s)
     * that can be created in the given container.  If, say, two soft
     * partitions of equal size are to be created on a slice (1024 blocks)
     * of an existing soft partition then the largest possible size for
     * each soft partition must be less than (1024 - <size of replicas>).
     *
     * @param comp the container in which soft parititons are to be
     * created; not <code>null</code>.
     * @param newSp the number of soft partitions to be created.
     *
     * @return the largest possible size (in blocks) for soft
     * partition(s) that are to be created in the given container.
     *
     */
    public long getPossibleSpSize(Device comp, int newSp)
	throws RemoteException {

	assertNonNull(comp);
	// newSp is passed on unchecked. Only comp is tested.
	return (SVMGetPossibleSpSize(comp, newSp));
    }


    /**
     * Removes the <code>SVMEventListener</code> from router for internal
     * event routing layer.

     * @param svmListener the listener to be removed from router for internal
     * event routing layer; not <code>null</code>.
     *
     * @see SVMEventListener
     */
    public void removeEventListener(SVMEventListener svmListener)
	throws RemoteException {
	assertNonNull(svmListener);
	// Closes and drops the first port found for this listener. If the listener has no port,
	// nothing happens.
	router.removeListener(svmListener);
    }


    private Device SVMUpdateState(Device comp) {
	Map state = VolumeManager.update(comp);
	return (state == null) ? null : new Device(state);
    }

    /**
     * Obtains the current state of a DMF object.
     *
     * @param comp identifies the DMF object whose state will be
     * obtained (available on any of it's descendents).
     *
     * @return a <code>Device</code> object having up-to-date state
     * information, or <code>null</code> if state could not be obtained.
     *
     * @see Device
     */
    public Device updateState(Device comp) throws RemoteException {
	// comp goes to native code without a null check. A null result means the state could not be
	// obtained, so callers must test for it.
	return (SVMUpdateState(comp));
    }


    // the stand-in's property tables as devices
    private static Vector devices(Vector tables) {
	Vector v = new Vector(tables.size());
	for (int i = 0; i < tables.size(); i++)
	    v.add(new Device((Map) tables.get(i)));
	return v;
    }

    // rejects null arguments before they reach the native layer
    private void assertNonNull(Object obj) {
	// Called before each native call that takes an object, so a null reference is stopped on the
	// Java side. The exception has no message.
	if (obj == null) {
	    throw new NullPointerException();
	}
    }

    // singleton instance of this class
    private static SVM singleInstance = null;

    // helper object used to allow manager classes to subscribe
    // to SVM event notifications
    private SVMEventRouter router = null;
}
