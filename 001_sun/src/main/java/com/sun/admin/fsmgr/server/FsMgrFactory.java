/*
 * Declares the remote file-system management service. Each method takes a SecurityToken first and
 * may throw RemoteException, and most also throw FsMgrException and AuthNoAccessException. Methods
 * fall into groups for files, shares, mounts, disk usage, netconfig entries and NFS security
 * modes, exchanging FsMgrShare, FsMgrMount, FsMgrUsage, FsMgrRemoteFile and Vectors. Share and
 * mount changes come in two forms, one taking a single table file name and one taking an array of
 * names.
 */
package com.sun.admin.fsmgr.server;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.server.AdminFactory;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.cis.service.security.SecurityToken;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.admin.fsmgr.common.FsMgrMount;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;
import com.sun.admin.fsmgr.common.FsMgrShare;
import com.sun.admin.fsmgr.common.FsMgrUsage;

import java.rmi.RemoteException;
import java.util.Vector;

public interface FsMgrFactory extends AdminFactory {
    /**
     * Unlike the other methods, this one declares AdminException instead of FsMgrException and
     * AuthNoAccessException.
     */
    public void initializeLogging(SecurityToken token) throws RemoteException, AdminException;

    public FsMgrRemoteFile makeDirectory(SecurityToken token, String path) throws RemoteException, FsMgrException, AuthNoAccessException;

    public FsMgrRemoteFile getFile(SecurityToken token, String path) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * Returns a raw Vector for the given path; the element type is not fixed by this signature.
     */
    public Vector getList(SecurityToken token, String path) throws RemoteException, FsMgrException, AuthNoAccessException;

    // Share interface
    public Vector getShareList(SecurityToken token, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * FsMgrDfsTable.getShareEntry, which matches on exact pathname, returns null when no row
     * matches.
     */
    public FsMgrShare getShareEntry(SecurityToken token, String pathName, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * Array form of addShare; the single-name overload below takes one file name.
     */
    public void addShare(SecurityToken token, FsMgrShare newShare, String[] fileNames) throws RemoteException, FsMgrException, AuthNoAccessException;

    public void addShare(SecurityToken token, FsMgrShare newShare, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * When the table side is FsMgrDfsTable, removal relies on the share's recorded raw text, so
     * pass a share obtained from a list or lookup call.
     */
    public void removeShare(SecurityToken token, FsMgrShare oldShare, String[] fileNames) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * Despite the parameter names, FsMgrFactoryImpl and FsMgrClient take the first share as the
     * old one and the second as the new one, the order of FsMgrDfsTable.modifyShare(old, new).
     */
    public void modifyShare(SecurityToken token, FsMgrShare newShare, FsMgrShare oldShare, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    public void removeShare(SecurityToken token, FsMgrShare oldShare, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    // Mount interface
    public Vector getMountList(SecurityToken token, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * FsMgrMountTable.getMountEntry requires both resource and mount point to match and returns
     * null otherwise.
     */
    public FsMgrMount getMountEntry(SecurityToken token, String pathName, String fileName, String mntPnt) throws RemoteException, FsMgrException, AuthNoAccessException;

    public void addMount(SecurityToken token, FsMgrMount newMount, String[] fileNames) throws RemoteException, FsMgrException, AuthNoAccessException;

    public void addMount(SecurityToken token, FsMgrMount newMount, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    public void removeMount(SecurityToken token, FsMgrMount oldMount, String[] fileNames) throws RemoteException, FsMgrException, AuthNoAccessException;

    public void removeMount(SecurityToken token, FsMgrMount oldMount, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * Despite the parameter names, FsMgrFactoryImpl and FsMgrClient take the first mount as the
     * old one and the second as the new one, the order of FsMgrMountInterface.modifyMount(old,
     * new).
     */
    public void modifyMount(SecurityToken token, FsMgrMount newMount, FsMgrMount oldMount, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * Returns plain strings, unlike getMountList, which returns a Vector.
     */
    public String[] showMounts(SecurityToken token, String fileName) throws RemoteException, FsMgrException, AuthNoAccessException;

    // Usage interface
    public Vector getUsageList(SecurityToken token) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * Looks up usage for one path, the single-entry counterpart of getUsageList.
     */
    public FsMgrUsage getUsageEntry(SecurityToken token, String pathName) throws RemoteException, FsMgrException, AuthNoAccessException;

    // Net Config list interface.
    public Vector getNetCfgList(SecurityToken token) throws RemoteException, FsMgrException, AuthNoAccessException;

    // NfsSec information:

    // Returns a Vector of strings describing the NfsSec security mechanisms.
    public Vector getNfsSecList(SecurityToken token) throws RemoteException, FsMgrException, AuthNoAccessException;

    // Returns the name of the default NfsSec security mechanism.
    public String getDefaultNfsSecMode(SecurityToken token) throws RemoteException, FsMgrException, AuthNoAccessException;

    /**
     * Shared constant holding the string solaris.admin.fsmgr.write, so every user of it refers to
     * the same value.
     */
    public static final String AUTH_FSMGR_WRITE = "solaris.admin.fsmgr.write";
}
