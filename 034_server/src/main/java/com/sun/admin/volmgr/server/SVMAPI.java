package com.sun.admin.volmgr.server;

import com.sun.admin.volmgr.common.Device;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This interface defines the calls that an executive server
 * utilizes for local communication with the JNI layer.
 */
public interface SVMAPI  {

    /**
     * Adds the given <code>SVMEventListener</code> to an internal
     * event routing layer.

     * @param l the listener whose <code>handleSvmEvent</code> method
     * should be invoked whenever SVM event of interest occurs;
     * not <code>null</code>.
     *
     * @see SVMEventListener
     */
    public void addEventListener(SVMEventListener l) throws RemoteException;

    /**
     * Gets the sdb node location (on solaris).
     *
     * @return the full path and file name of the temporary SDB node
     * or <code>null</code> if SDB cannot open the temporary SDB node.
     *
     */
    public String getBasedir() throws RemoteException;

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
    public Vector getAllAntecedents(Device comp) throws RemoteException;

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
    public Vector getAllDependents(Device comp) throws RemoteException;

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
	throws RemoteException;

    /**
     * Gets a list of disks available for SDS.
     *
     * @return a vector of strings identifying the disks known to SDS, each
     * element of which has the form "c#t#d#s#".
     *
     */
    public Vector getAvailableDisks() throws RemoteException;


    /**
     * Gets vector of partitions of the specified disk available to be
     * used by SDS for state database replicas or a new disk set.
     * An available slice is one that is not currently being used by SDS
     * or by any file system and is at least 4 MB.
     *
     * @param disk identifies a disk; not <code>null</code>.
     *
     * @return a vector of <code>Device</code> objects, each of which identifies
     * a partition on the given disk.
     *
     * @see Device
     * @see <see>class DiskSet</see>
     */
    public Device[] getAvailableSlices(Device disk) throws RemoteException;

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
	throws RemoteException;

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
    public Vector getDevices(String type) throws RemoteException;


    /**
     * Removes the <code>SVMEventListener</code> from router for internal
     * event routing layer.

     * @param l the listener to be removed from router for internal
     * event routing layer; not <code>null</code>.
     *
     * @see SVMEventListener
     */
    public void removeEventListener(SVMEventListener l)  throws RemoteException;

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
    public Device updateState(Device comp) throws RemoteException;

}
